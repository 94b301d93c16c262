// Stand-in for the Google Mobile Ads SDK: a listener told of an event through e2().
package z3;

public interface p_2 {
    void e2();
}
