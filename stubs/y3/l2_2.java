// Stand-in for the Google Mobile Ads SDK: the second executor's initialization task, as k2_2.
package y3;

import android.content.Context;

public final class l2_2 extends k2_2 {
    public l2_2(o2_2 manager, Context context, w3.b_2 listener) {
        super(manager, context, listener);
    }
}
