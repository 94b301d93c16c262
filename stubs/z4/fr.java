// Stand-in for the Google Mobile Ads SDK: the SDK flags.
package z4;

import android.content.Context;

public final class fr {
    /** Whether initialization may run on a background thread. */
    public static final Flag Y7 = new Flag(false);

    /** Loads the flags: the stand-in keeps its defaults. */
    public static void b(Context context) {
    }

    public static final class Flag {
        private final Object value;

        Flag(Object value) {
            this.value = value;
        }

        public Object d() {
            return value;
        }
    }
}
