// Stand-in for the Google Mobile Ads SDK: the video options and their builder.
package r3;

public final class p_2 {
    /** Start muted. */
    public final boolean a;

    public p_2(a_2 builder) {
        a = builder.a;
    }

    public static final class a_2 {
        /** Start muted. */
        public boolean a = true;
    }
}
