// Stand-in for the Google Mobile Ads SDK: the native ad and its loaded listener.
package f4;

import z4.s30;

public abstract class b_2 {
    /** Destroys the ad. */
    public abstract void a();

    public interface c_2 {
        /** A native ad has loaded. */
        void a(s30 ad);
    }
}
