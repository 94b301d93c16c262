// Stand-in for the Google Mobile Ads SDK: an ad size, width by height; o is the fluid size.
package r3;

public final class f_2 {
    public static final f_2 o = new f_2(-3, 0);

    public final int width;
    public final int height;

    public f_2(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
