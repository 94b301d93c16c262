// Stand-in for the Google Mobile Ads SDK: a task that initializes the ads on an executor.
package y3;

import android.content.Context;

public class k2_2 implements Runnable {
    private final o2_2 manager;
    private final Context context;

    public k2_2(o2_2 manager, Context context, w3.b_2 listener) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run() {
        manager.d(context);
    }
}
