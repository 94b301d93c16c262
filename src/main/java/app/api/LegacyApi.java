/*
 * Declares two deprecated marker interfaces extending OnConnectionFailedListener and
 * ConnectionCallbacks, so their implementations pass through ClientBuilder.buildLegacyClient into
 * buildClient unchanged.
 */
package app.api;

import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;

import java.util.Collections;
import java.util.WeakHashMap;

@Deprecated
public abstract class LegacyApi {
    static {
        Collections.newSetFromMap(new WeakHashMap());
    }

    @Deprecated
    public interface LegacyConnectionFailedListener extends OnConnectionFailedListener {
    }

    @Deprecated
    public interface LegacyConnectionCallbacks extends ConnectionCallbacks {
    }
}
