// Stand-in for the Google Mobile Ads SDK: an ad size report, width a, height b, fluid c.
package z4;

public final class in1 {
    public final int a;
    public final int b;
    public final boolean c;

    public in1(int a, int b, boolean c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
