// Stand-in for MSAL's authentication result (no identity service here): the stand-in's bearer
// access token and the signed-in account.
package com.microsoft.identity.client;

public interface IAuthenticationResult {
    String getAccessToken();

    IAccount getAccount();
}
