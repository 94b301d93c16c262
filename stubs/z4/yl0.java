// Stand-in for the Google Mobile Ads SDK: a tick value; nothing reads its argument.
package z4;

public final class yl0 {
    public yl0(int unused) {
    }
}
