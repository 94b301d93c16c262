// Stand-in for the Google Mobile Ads SDK: the client singletons, with the flag reader.
package y3;

import z4.fr;

public final class p_2 {
    public static final p_2 d = new p_2();
    public final FlagReader c = new FlagReader();

    public static final class FlagReader {
        public Object a(fr.Flag flag) {
            return flag.d();
        }
    }
}
