package app.api;

import java.util.Collections;
import java.util.WeakHashMap;

/**
 * Holds only the deprecated callback interfaces used by Api.ClientBuilder.buildLegacyClient.
 */
@Deprecated
public abstract class LegacyApi {
    static {
        Collections.newSetFromMap(new WeakHashMap());
    }

    @Deprecated
    public interface LegacyConnectionFailedListener extends q4.i_2 {
    }

    @Deprecated
    public interface LegacyConnectionCallbacks extends q4.c_2 {
    }
}
