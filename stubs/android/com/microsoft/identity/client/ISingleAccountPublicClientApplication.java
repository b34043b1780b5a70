// Stand-in for MSAL's single-account client (no identity service here); see PublicClientApplication.
package com.microsoft.identity.client;

import android.app.Activity;

import com.microsoft.identity.client.exception.MsalException;

/**
 * Declares only configuration, sign-in, silent token and sign-out, fewer methods than MSAL's
 * interface.
 */
public interface ISingleAccountPublicClientApplication {

    interface SignOutCallback {
        void onSignOut();

        void onError(MsalException exception);
    }

    PublicClientApplicationConfiguration getConfiguration();

    void signIn(Activity activity, String loginHint, String[] scopes, AuthenticationCallback callback);

    void acquireTokenSilentAsync(String[] scopes, String authority, SilentAuthenticationCallback callback);

    void signOut(SignOutCallback callback);
}
