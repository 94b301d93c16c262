// Stand-in for the Google Mobile Ads SDK: the native ad's media content.
package y3;

import android.os.RemoteException;

import r3.o_2;

public final class t2_2 {
    public final Content a = new Content();
    public final o_2 b = new o_2();

    public static final class Content {
        /** The video of the content: the stand-in has none. */
        public Object e() throws RemoteException {
            return null;
        }
    }
}
