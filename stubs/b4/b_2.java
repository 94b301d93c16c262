// Stand-in for the Google Mobile Ads SDK: the interstitial load callback.
package b4;

public abstract class b_2 {
    /** The ad (a b4.a_2) has loaded. */
    public void c(Object ad) {
    }

    /** The ad failed to load. */
    public void b(r3.i_2 error) {
    }
}
