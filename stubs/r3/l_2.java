// Stand-in for the Google Mobile Ads SDK: a callback interface with a no-argument event.
package r3;

public interface l_2 {
    void d();
}
