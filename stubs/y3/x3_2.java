// Stand-in for the Google Mobile Ads SDK: an ad size configuration, read from its first size.
package y3;

import android.content.Context;

import r3.f_2;

public final class x3_2 {
    /** Whether the first size is the fluid one. */
    public final boolean p;
    /** Width and height of the first size (0 when there is none). */
    public final int l;
    public final int i;

    public x3_2(Context context, f_2[] sizes) {
        f_2 first = sizes.length > 0 ? sizes[0] : null;
        p = first == f_2.o;
        l = first != null ? first.width : 0;
        i = first != null ? first.height : 0;
    }
}
