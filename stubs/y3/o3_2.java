// Stand-in for the Google Mobile Ads SDK: the holder of the ad listener handed to the loader.
package y3;

public final class o3_2 {
    public final r3.c_2 a;

    public o3_2(r3.c_2 listener) {
        a = listener;
    }
}
