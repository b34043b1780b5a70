// Stand-in for an MSAL authority entry of the app's auth config (no identity service here).
package com.microsoft.identity.client;

import android.net.Uri;

public class Authority {
    private final Uri authorityUri;

    public Authority(Uri authorityUri) {
        this.authorityUri = authorityUri;
    }

    public Uri getAuthorityUri() {
        return authorityUri;
    }
}
