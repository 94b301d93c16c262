package app.api;

public final class MissingFeatureException extends UnsupportedOperationException {
    public final o4.d_2 feature;
    public MissingFeatureException(o4.d_2 feature) {
        this.feature = feature;
    }

    @Override
    public final String getMessage() {
        String valueOf = String.valueOf(this.feature);
        // The message is "Missing " plus the feature's string form, or "null" when absent.
        return "Missing ".concat(valueOf);
    }
}
