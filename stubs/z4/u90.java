// Stand-in for the Google Mobile Ads SDK: the SDK's logging.
package z4;

import android.util.Log;

public final class u90 {
    public static void b(String message) {
        Log.d("Ads", message);
    }

    public static void e(String message, Throwable error) {
        Log.e("Ads", message, error);
    }

    public static void h(String message, Throwable error) {
        Log.w("Ads", message, error);
    }
}
