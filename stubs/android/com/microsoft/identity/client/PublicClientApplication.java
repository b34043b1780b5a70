// Stand-in for MSAL (Microsoft identity sign-in; no identity service or browser here): the client
// is built from the app's raw auth config JSON (client_id, account_mode SINGLE, authorities).
// signIn signs one local account in at once (the login hint, else testUsername) and hands out a
// bearer token for that sign-in (an unsigned JWT whose preferred_username is the account); the account and token are kept in the app's
// SharedPreferences ("msal_stand_in") until signOut. Callbacks arrive on the main thread.
package com.microsoft.identity.client;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.microsoft.identity.client.exception.MsalClientException;
import com.microsoft.identity.client.exception.MsalException;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PublicClientApplication implements ISingleAccountPublicClientApplication {

    /** For tests only: the user signed in when signIn gets no login hint. */
    public static volatile String testUsername = "driver@example.com";

    private static final String PREFS = "msal_stand_in";
    private static final String KEY_USERNAME = "username";
    private static final String KEY_TOKEN = "access_token";

    private final PublicClientApplicationConfiguration configuration;
    private final SharedPreferences store;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private PublicClientApplication(Context context, PublicClientApplicationConfiguration configuration) {
        this.configuration = configuration;
        Context app = context.getApplicationContext();
        this.store = (app != null ? app : context).getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Reads and checks the raw JSON config; throws MsalClientException when it is unusable. */
    public static ISingleAccountPublicClientApplication createSingleAccountPublicClientApplication(
            Context context, int configFileResourceId) throws MsalException {
        try (InputStream in = context.getResources().openRawResource(configFileResourceId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
            // Only client_id, account_mode and each authority_url are read; other keys MSAL uses,
            // such as redirect_uri, are ignored here.
            JSONObject json = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
            if (!"SINGLE".equalsIgnoreCase(json.optString("account_mode", "SINGLE"))) {
                throw new MsalClientException("single_account_pca_init_fail",
                        "The config's account_mode is not SINGLE");
            }
            List<Authority> authorities = new ArrayList<>();
            JSONArray array = json.optJSONArray("authorities");
            for (int i = 0; array != null && i < array.length(); i++) {
                String url = array.getJSONObject(i).optString("authority_url", null);
                if (url != null) authorities.add(new Authority(Uri.parse(url)));
            }
            return new PublicClientApplication(context,
                    new PublicClientApplicationConfiguration(json.getString("client_id"), authorities));
        } catch (MsalException e) {
            throw e;
        } catch (Exception e) {
            throw new MsalClientException("invalid_configuration", "Cannot read the MSAL config: " + e, e);
        }
    }

    @Override
    public PublicClientApplicationConfiguration getConfiguration() {
        return configuration;
    }

    /**
     * No browser or sign-in screen appears: activity and scopes are ignored and the account is
     * signed in at once, unlike MSAL, which shows its interactive sign-in UI.
     */
    @Override
    public void signIn(Activity activity, String loginHint, String[] scopes, AuthenticationCallback callback) {
        final MsalException error;
        final IAuthenticationResult result;
        synchronized (store) {
            if (store.getString(KEY_USERNAME, null) != null) {
                error = new MsalClientException(MsalClientException.INVALID_PARAMETER,
                        "An account is already signed in.");
                result = null;
            } else {
                String username = loginHint != null && !loginHint.isEmpty() ? loginHint : testUsername;
                String token = accessToken(username);
                store.edit().putString(KEY_USERNAME, username).putString(KEY_TOKEN, token).commit();
                error = null;
                result = new Result(username, token);
            }
        }
        mainHandler.post(() -> {
            if (error != null) callback.onError(error);
            else callback.onSuccess(result);
        });
    }

    /**
     * Scopes and authority are ignored; the stored token is returned as is and is never expired or
     * refreshed, unlike MSAL, which gets tokens per scope from the identity service.
     */
    @Override
    public void acquireTokenSilentAsync(String[] scopes, String authority, SilentAuthenticationCallback callback) {
        final IAuthenticationResult result = currentResult();
        mainHandler.post(() -> {
            if (result == null) {
                callback.onError(new MsalClientException(MsalClientException.NO_CURRENT_ACCOUNT,
                        "No account is signed in."));
            } else {
                callback.onSuccess(result);
            }
        });
    }

    @Override
    public void signOut(SignOutCallback callback) {
        final boolean wasSignedIn;
        synchronized (store) {
            wasSignedIn = store.getString(KEY_USERNAME, null) != null;
            if (wasSignedIn) store.edit().remove(KEY_USERNAME).remove(KEY_TOKEN).commit();
        }
        mainHandler.post(() -> {
            if (wasSignedIn) {
                callback.onSignOut();
            } else {
                callback.onError(new MsalClientException(MsalClientException.NO_CURRENT_ACCOUNT,
                        "No account is signed in."));
            }
        });
    }

    /** An unsigned JWT naming the account (preferred_username), as the identity service's tokens do; unique per sign-in. */
    private static String accessToken(String username) {
        try {
            String header = new JSONObject().put("alg", "none").put("typ", "JWT").toString();
            String payload = new JSONObject().put("preferred_username", username)
                    .put("jti", UUID.randomUUID().toString()).toString();
            return base64Url(header) + "." + base64Url(payload) + ".";
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String base64Url(String s) {
        return android.util.Base64.encodeToString(s.getBytes(StandardCharsets.UTF_8),
                android.util.Base64.URL_SAFE | android.util.Base64.NO_WRAP | android.util.Base64.NO_PADDING);
    }

    private IAuthenticationResult currentResult() {
        synchronized (store) {
            String username = store.getString(KEY_USERNAME, null);
            String token = store.getString(KEY_TOKEN, null);
            return username != null && token != null ? new Result(username, token) : null;
        }
    }

    private static final class Result implements IAuthenticationResult, IAccount {
        private final String username;
        private final String accessToken;

        Result(String username, String accessToken) {
            this.username = username;
            this.accessToken = accessToken;
        }

        @Override
        public String getAccessToken() {
            return accessToken;
        }

        @Override
        public IAccount getAccount() {
            return this;
        }

        @Override
        public String getUsername() {
            return username;
        }
    }
}
