// Stand-in for the Google Mobile Ads SDK: the native ad, with only what a stand-in can say.
package z4;

import android.graphics.drawable.Drawable;

import y3.t2_2;

public final class s30 extends f4.b_2 {
    /** The icon: none. */
    public Image c;
    private final t2_2 mediaContent = new t2_2();

    /** Destroys the ad: it holds nothing to release. */
    @Override
    public void a() {
    }

    /** Advertiser. */
    public String d() {
        return null;
    }

    /** Body. */
    public String e() {
        return null;
    }

    /** Call to action. */
    public String f() {
        return null;
    }

    /** Headline. */
    public String g() {
        return "Stand-in ad";
    }

    /** Media content, without video. */
    public t2_2 h() {
        return mediaContent;
    }

    /** Price. */
    public String i() {
        return null;
    }

    /** Star rating. */
    public Double j() {
        return null;
    }

    /** Store. */
    public String k() {
        return null;
    }

    public static final class Image {
        public Drawable b;
    }
}
