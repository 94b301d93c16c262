// Stand-in for the Google Mobile Ads SDK: the initialization complete listener.
package w3;

public interface b_2 {
    /** Initialization is complete. */
    void a();
}
