// Stand-in for the Google Mobile Ads SDK: the SDK's executors.
package z4;

import java.util.concurrent.Executor;

public final class m90 {
    public static final Executor a = task -> new Thread(task, "ads-a").start();
    public static final Executor b = task -> new Thread(task, "ads-b").start();
}
