// Stand-in for MSAL's client-side exception (no identity service here): errors the local stand-in
// raises itself, e.g. "no_current_account" or "invalid_parameter".
package com.microsoft.identity.client.exception;

public class MsalClientException extends MsalException {
    public static final String NO_CURRENT_ACCOUNT = "no_current_account";
    public static final String INVALID_PARAMETER = "invalid_parameter";

    public MsalClientException(String errorCode, String message) {
        super(errorCode, message);
    }

    public MsalClientException(String errorCode, String message, Throwable cause) {
        super(errorCode, message, cause);
    }
}
