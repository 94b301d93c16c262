// Stand-in for the Google Mobile Ads SDK: a consumer of one object.
package z4;

public interface ur0 {
    void c_4(Object obj);
}
