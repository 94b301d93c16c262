// Stand-in for the Google Mobile Ads SDK: the full-screen content callback.
package androidx.activity.result;

public abstract class c_2 {
    /** Clicked. */
    public void b() {
    }

    /** Dismissed. */
    public void c() {
    }

    /** Failed to show. */
    public void d() {
    }

    /** Impression recorded. */
    public void e() {
    }

    /** Shown. */
    public void f() {
    }
}
