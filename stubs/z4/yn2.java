// Stand-in for the Google Mobile Ads SDK: a supplier of one object.
package z4;

public interface yn2 {
    Object zza_2();
}
