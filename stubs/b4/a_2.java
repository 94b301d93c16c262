// Stand-in for the Google Mobile Ads SDK: the interstitial ad.
package b4;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.result.c_2;

import ads.AdLoadRequest;
import r3.i_2;

public final class a_2 {
    private c_2 fullScreenCallback;

    private a_2() {
    }

    /** Loads an interstitial; the callback hears of it after this call returns. */
    public static void b(Context context, String adUnitId, AdLoadRequest request, b_2 loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId != null && !adUnitId.isEmpty()) {
                loadCallback.c(new a_2());
            } else {
                loadCallback.b(new i_2(1, "Invalid request: the ad unit id is empty.", "com.google.android.gms.ads"));
            }
        });
    }

    /** Sets the full-screen content callback. */
    public void c(c_2 callback) {
        fullScreenCallback = callback;
    }

    /** Shows the ad: the full-screen callback hears it shown, then dismissed. */
    public void e(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            c_2 callback = fullScreenCallback;
            if (callback != null) {
                callback.f();
                callback.c();
            }
        });
    }
}
