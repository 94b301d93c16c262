// Stand-in for the Google Mobile Ads SDK: a marker interface, with no members of its own.
package z4;

public interface ax1 {
}
