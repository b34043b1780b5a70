// Stand-in for MSAL's client configuration (no identity service here): the values read from the
// app's raw auth config JSON.
package com.microsoft.identity.client;

import java.util.Collections;
import java.util.List;

public class PublicClientApplicationConfiguration {
    private final String clientId;
    private final List<Authority> authorities;

    public PublicClientApplicationConfiguration(String clientId, List<Authority> authorities) {
        this.clientId = clientId;
        this.authorities = Collections.unmodifiableList(authorities);
    }

    public String getClientId() {
        return clientId;
    }

    public List<Authority> getAuthorities() {
        return authorities;
    }
}
