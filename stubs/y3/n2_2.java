// Stand-in for the Google Mobile Ads SDK: the initialization listener handed to the settings manager.
package y3;

public final class n2_2 {
    public n2_2(o2_2 manager) {
    }
}
