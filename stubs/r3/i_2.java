// Stand-in for the Google Mobile Ads SDK: the ad error.
package r3;

public final class i_2 {
    public final int i;
    public final String j;
    public final String k;

    public i_2(int code, String message, String domain) {
        i = code;
        j = message;
        k = domain;
    }

    @Override
    public String toString() {
        return "{ Code: " + i + ", Message: " + j + ", Domain: " + k + " }";
    }
}
