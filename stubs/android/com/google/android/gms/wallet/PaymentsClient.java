// Stand-in for Google Pay (com.google.android.gms.wallet; no Google Play services here): a billing stand-in.
// By default it is NOT ready to pay: isReadyToPay and loadPaymentData return Tasks that fail with an
// ApiException (API_NOT_CONNECTED), as without Google Play services. Only when a test has set
// WalletTestMode.ready = true does isReadyToPay succeed with true and loadPaymentData return
// PaymentData for the wallet's test card, with a Stripe-style token when the request's
// tokenization gateway is "stripe".
package com.google.android.gms.wallet;

import android.app.Activity;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import java.util.Locale;
import java.util.UUID;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentsClient {
    private final Activity activity;
    private final Wallet.WalletOptions options;

    PaymentsClient(Activity activity, Wallet.WalletOptions options) {
        this.activity = activity;
        this.options = options;
    }

    /**
     * The Task completes at once, and in test mode any non-empty list of allowed methods gives
     * true, whatever the methods are; the real client asks Google Play services about the device.
     */
    public Task<Boolean> isReadyToPay(IsReadyToPayRequest request) {
        TaskCompletionSource<Boolean> source = new TaskCompletionSource<>();
        if (!WalletTestMode.ready) {
            source.setException(notAvailable("Google Pay is not ready to pay (no Google Play services here)."));
        } else {
            source.setResult(!request.allowedPaymentMethods.isEmpty());
        }
        return source.getTask();
    }

    public Task<PaymentData> loadPaymentData(PaymentDataRequest request) {
        TaskCompletionSource<PaymentData> source = new TaskCompletionSource<>();
        if (!WalletTestMode.ready) {
            source.setException(notAvailable("The Google Pay payment was not confirmed: Google Pay is not ready to pay."));
            return source.getTask();
        }
        try {
            // No payment sheet is shown and the Task is already complete when returned, while the
            // real client waits for the user to confirm a card in the Google Pay sheet.
            source.setResult(new PaymentData(paymentDataJson(request.json).toString()));
        } catch (JSONException | IllegalArgumentException e) {
            source.setException(new ApiException(new Status(CommonStatusCodes.DEVELOPER_ERROR, e.getMessage())));
        }
        return source.getTask();
    }

    private static ApiException notAvailable(String message) {
        return new ApiException(new Status(CommonStatusCodes.API_NOT_CONNECTED, message));
    }

    /** Picks the first CARD method that accepts the wallet's card network and answers for it. */
    private static JSONObject paymentDataJson(JSONObject request) throws JSONException {
        String network = WalletTestMode.cardNetwork;
        String last4 = WalletTestMode.cardLast4;
        JSONArray methods = request.getJSONArray("allowedPaymentMethods");
        for (int i = 0; i < methods.length(); i++) {
            JSONObject method = methods.getJSONObject(i);
            if (!"CARD".equals(method.optString("type"))) continue;
            JSONArray networks = method.getJSONObject("parameters").getJSONArray("allowedCardNetworks");
            boolean accepted = false;
            for (int n = 0; n < networks.length(); n++) {
                if (network.equalsIgnoreCase(networks.getString(n))) accepted = true;
            }
            if (!accepted) continue;

            JSONObject spec = method.getJSONObject("tokenizationSpecification");
            String gateway = spec.optJSONObject("parameters") == null
                    ? "" : spec.getJSONObject("parameters").optString("gateway");
            String token;
            // This token is made up locally with a random id and livemode false rather than issued
            // by the gateway; other gateways get a bare random id.
            if ("stripe".equals(gateway)) {
                token = new JSONObject()
                        .put("id", "tok_" + randomId())
                        .put("object", "token")
                        .put("type", "card")
                        .put("livemode", false)
                        .put("card", new JSONObject()
                                .put("object", "card")
                                .put("brand", brandName(network))
                                .put("last4", last4))
                        .toString();
            } else {
                token = randomId();
            }
            return new JSONObject()
                    .put("apiVersion", request.optInt("apiVersion", 2))
                    .put("apiVersionMinor", request.optInt("apiVersionMinor", 0))
                    .put("paymentMethodData", new JSONObject()
                            .put("type", "CARD")
                            .put("description", brandName(network) + " \u2022\u2022\u2022\u2022 " + last4)
                            .put("info", new JSONObject()
                                    .put("cardNetwork", network.toUpperCase(Locale.ROOT))
                                    .put("cardDetails", last4))
                            .put("tokenizationData", new JSONObject()
                                    .put("type", spec.optString("type", "PAYMENT_GATEWAY"))
                                    .put("token", token)));
        }
        throw new IllegalArgumentException("No allowed payment method accepts the wallet's " + network + " card.");
    }

    private static String brandName(String network) {
        switch (network.toUpperCase(Locale.ROOT)) {
            case "VISA": return "Visa";
            case "MASTERCARD": return "MasterCard";
            case "AMEX": return "American Express";
            default: return network;
        }
    }

    private static String randomId() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 24);
    }
}
