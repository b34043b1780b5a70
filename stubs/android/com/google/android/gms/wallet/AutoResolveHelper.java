// Stand-in for Google Pay (com.google.android.gms.wallet; no Google Play services here): delivers a
// finished payment Task to the Activity's onActivityResult, on the main thread. There is no
// payment sheet; the result is handed straight to the (protected) Activity.onActivityResult,
// called through reflection, so the app's override receives it as from a real activity result:
// RESULT_OK with the PaymentData in the Intent, RESULT_CANCELED for a CANCELED status, otherwise
// RESULT_ERROR with the Status in the Intent (read it with getStatusFromIntent).
package com.google.android.gms.wallet;

import android.app.Activity;
import android.content.Intent;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import java.lang.reflect.Method;

public final class AutoResolveHelper {
    public static final int RESULT_ERROR = 1;

    private static final String EXTRA_STATUS_CODE = "com.google.android.gms.wallet.standin.STATUS_CODE";
    private static final String EXTRA_STATUS_MESSAGE = "com.google.android.gms.wallet.standin.STATUS_MESSAGE";

    private AutoResolveHelper() {}

    public static void resolveTask(Task<PaymentData> task, Activity activity, int requestCode) {
        // Listeners without an executor run on the main thread.
        task.addOnCompleteListener(done -> {
            Intent data = new Intent();
            int resultCode;
            if (done.isSuccessful()) {
                done.getResult().putInto(data);
                resultCode = Activity.RESULT_OK;
            } else {
                Exception e = done.getException();
                Status status = e instanceof ApiException
                        ? ((ApiException) e).getStatus()
                        : new Status(CommonStatusCodes.INTERNAL_ERROR, e == null ? "canceled" : e.getMessage());
                data.putExtra(EXTRA_STATUS_CODE, status.getStatusCode());
                data.putExtra(EXTRA_STATUS_MESSAGE, status.getStatusMessage());
                resultCode = status.getStatusCode() == CommonStatusCodes.CANCELED
                        ? Activity.RESULT_CANCELED : RESULT_ERROR;
            }
            if (activity.isFinishing() || activity.isDestroyed()) return;
            try {
                Method onActivityResult = Activity.class.getDeclaredMethod(
                        "onActivityResult", int.class, int.class, Intent.class);
                onActivityResult.setAccessible(true);
                onActivityResult.invoke(activity, requestCode, resultCode, data);
            } catch (ReflectiveOperationException ex) {
                throw new IllegalStateException("Could not deliver the Google Pay result", ex);
            }
        });
    }

    /** The Status of a failed result, or null when the Intent carries none. */
    public static Status getStatusFromIntent(Intent data) {
        if (data == null || !data.hasExtra(EXTRA_STATUS_CODE)) return null;
        return new Status(data.getIntExtra(EXTRA_STATUS_CODE, CommonStatusCodes.INTERNAL_ERROR),
                data.getStringExtra(EXTRA_STATUS_MESSAGE));
    }
}
