// Stand-in for MSAL's account (no identity service here): the locally signed-in user.
package com.microsoft.identity.client;

public interface IAccount {
    String getUsername();
}
