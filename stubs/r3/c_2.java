// Stand-in for the Google Mobile Ads SDK: the ad listener.
package r3;

public abstract class c_2 {
    /** The ad failed to load. */
    public void c(i_2 error) {
    }
}
