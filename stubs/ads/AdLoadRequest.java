// Stand-in for the Google Mobile Ads SDK: the ad request and its builder.
package ads;

public final class AdLoadRequest {
    public AdLoadRequest(Builder builder) {
    }

    public static final class Builder {
    }
}
