// Stand-in for the Google Mobile Ads SDK: the flags choosing a background executor for initialization.
package z4;

public final class os {
    public static final fr.Flag a = new fr.Flag(false);
    public static final fr.Flag b = new fr.Flag(false);
}
