// Stand-in for the Google Mobile Ads SDK: the mediation adapter creator.
package z4;

public final class a10 {
}
