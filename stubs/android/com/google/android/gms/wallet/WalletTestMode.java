// Stand-in for Google Pay (com.google.android.gms.wallet; no Google Play services here): the test-only switch of the Google Pay billing stand-in.
package com.google.android.gms.wallet;

/**
 * FOR TESTS ONLY. Google Pay answers "not ready to pay" and fails every payment request unless a
 * test sets {@link #ready} to true; then the wallet holds one card, described by
 * {@link #cardNetwork} and {@link #cardLast4}. App code must never set these.
 */
public final class WalletTestMode {
    public static boolean ready = false;
    public static String cardNetwork = "VISA";
    public static String cardLast4 = "4242";

    private WalletTestMode() {}
}
