// Stand-in for Google Pay (com.google.android.gms.wallet; no Google Play services here): the payment data JSON a Google Pay sheet returns, carried in a result Intent.
package com.google.android.gms.wallet;

import android.content.Intent;

public final class PaymentData {
    private static final String EXTRA_JSON = "com.google.android.gms.wallet.standin.PAYMENT_DATA_JSON";

    private final String json;

    PaymentData(String json) {
        this.json = json;
    }

    public String toJson() {
        return json;
    }

    /** Null when the Intent carries no payment data. */
    public static PaymentData getFromIntent(Intent data) {
        if (data == null) return null;
        String json = data.getStringExtra(EXTRA_JSON);
        return json == null ? null : new PaymentData(json);
    }

    void putInto(Intent data) {
        data.putExtra(EXTRA_JSON, json);
    }
}
