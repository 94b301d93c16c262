// Stand-in for the Google Mobile Ads SDK: the ad request parameters.
package y3;

import java.util.HashMap;
import java.util.HashSet;

public final class f2_2 {
    /** Keywords. */
    public final HashSet<String> a = new HashSet<>();
    /** Network extras. */
    public final HashMap<String, Object> c = new HashMap<>();
    /** Test device ids. */
    public final HashSet<String> d = new HashSet<>();
    /** Neighboring content URLs. */
    public final HashSet<String> f = new HashSet<>();
}
