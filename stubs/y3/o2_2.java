// Stand-in for the Google Mobile Ads SDK: the initialization manager.
package y3;

import android.content.Context;
import android.os.RemoteException;

import java.util.ArrayList;

import z4.a10;

public final class o2_2 {
    private static o2_2 instance;

    /** Lock for b, c and d. */
    public final Object a = new Object();
    /** Listeners waiting for initialization to complete. */
    public final ArrayList<w3.b_2> b = new ArrayList<>();
    /** Initialization has started. */
    public boolean c;
    /** Initialization is complete. */
    public boolean d;
    /** Lock for the settings manager. */
    public final Object e = new Object();
    /** The settings manager, made by e(context). */
    public SettingManager f;

    public static synchronized o2_2 b() {
        if (instance == null) {
            instance = new o2_2();
        }
        return instance;
    }

    /** The initialization status: complete or not. */
    public boolean a() {
        return d;
    }

    /** Initializes on the calling thread, then tells each waiting listener. */
    public void d(Context context) {
        ArrayList<w3.b_2> listeners;
        synchronized (a) {
            c = false;
            d = true;
            listeners = new ArrayList<>(b);
            b.clear();
        }
        for (w3.b_2 listener : listeners) {
            listener.a();
        }
    }

    /** Makes the settings manager if there is none yet. */
    public void e(Context context) {
        if (f == null) {
            f = new SettingManager();
        }
    }

    /** The stand-in has no remote settings service, so what is handed to it is not used. */
    public static final class SettingManager {
        public void E1(n2_2 initListener) throws RemoteException {
        }

        public void p1(a10 adapterCreator) throws RemoteException {
        }
    }
}
