// Stand-in for the Google Mobile Ads SDK: the holder of the ad listener handed to the loader.
package y3;

import com.google.android.gms.ads.AdListener;

public final class o3_2 {
    public final AdListener a;

    public o3_2(AdListener listener) {
        a = listener;
    }
}
