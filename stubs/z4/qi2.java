// Stand-in for the Google Mobile Ads SDK: an empty value object.
package z4;

public final class qi2 {
}
