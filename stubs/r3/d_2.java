// Stand-in for the Google Mobile Ads SDK: the native ad loader and its builder.
package r3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.ads.LoadAdError;

import ads.AdLoadRequest;
import y3.o3_2;
import z4.qt;
import z4.s30;
import z4.t30;

public final class d_2 {
    private final String adUnitId;
    private final Settings settings;

    private d_2(String adUnitId, Settings settings) {
        this.adUnitId = adUnitId;
        this.settings = settings;
    }

    /** Loads a native ad; the listeners hear of it after this call returns. */
    public void a(AdLoadRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId != null && !adUnitId.isEmpty()) {
                if (settings.nativeAdListener != null) {
                    settings.nativeAdListener.a.a(new s30());
                }
            } else if (settings.adListener != null) {
                settings.adListener.a.onAdFailedToLoad(new LoadAdError(1, "Invalid request: the ad unit id is empty.", "com.google.android.gms.ads"));
            }
        });
    }

    public static final class a_2 {
        public final Settings b = new Settings();
        private final String adUnitId;

        public a_2(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public d_2 a() {
            return new d_2(adUnitId, b);
        }
    }

    /** What the builder gathers: the native ad listener, the ad options, the ad listener. */
    public static final class Settings {
        private t30 nativeAdListener;
        private qt options;
        private o3_2 adListener;

        public void r1(t30 listener) throws RemoteException {
            nativeAdListener = listener;
        }

        public void N3(qt adOptions) throws RemoteException {
            options = adOptions;
        }

        public void O2(o3_2 listener) throws RemoteException {
            adListener = listener;
        }
    }
}
