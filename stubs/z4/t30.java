// Stand-in for the Google Mobile Ads SDK: the holder of the native ad listener handed to the loader.
package z4;

public final class t30 {
    public final f4.b_2.c_2 a;

    public t30(f4.b_2.c_2 listener) {
        a = listener;
    }
}
