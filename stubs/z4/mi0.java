// Stand-in for the Google Mobile Ads SDK: a tick value; nothing reads its argument.
package z4;

public final class mi0 {
    public mi0(int unused) {
    }
}
