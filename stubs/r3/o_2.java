// Stand-in for the Google Mobile Ads SDK: the video controller.
package r3;

public final class o_2 {
    public final Object a = new Object();
    /** The video, or null when the ad has none. */
    public Object b;
    private a_2 callbacks;

    public void a(a_2 videoCallbacks) {
        synchronized (a) {
            callbacks = videoCallbacks;
        }
    }

    public void b(Object video) {
        synchronized (a) {
            b = video;
        }
    }

    /** Video lifecycle callbacks. */
    public abstract static class a_2 {
        /** The video has ended. */
        public void a() {
        }
    }
}
