package app.core;

/**
 * The answer of a distance request, as the offers SDK hands it to its callback.
 */
public final class DistanceDataHolder {
    private final DistanceMatrixResponse response;

    public DistanceDataHolder(DistanceMatrixResponse response) {
        this.response = response;
    }

    public DistanceMatrixResponse getResponse() {
        return response;
    }
}
