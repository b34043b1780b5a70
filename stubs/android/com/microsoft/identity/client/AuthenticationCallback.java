// Stand-in for MSAL's interactive sign-in callback (no identity service here).
package com.microsoft.identity.client;

public interface AuthenticationCallback extends SilentAuthenticationCallback {
    void onCancel();
}
