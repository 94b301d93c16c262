// Stand-in for the Google Mobile Ads SDK: the video options as carried in the ad options.
package y3;

public final class m3_2 {
    /** Start muted. */
    public final boolean a;

    public m3_2(r3.p_2 videoOptions) {
        a = videoOptions.a;
    }
}
