package unnamed;

public class RainbowParameters
        implements org.bouncycastle.crypto.k {
    /* default layer values */
    private final int[] DEFAULT_LAYERS = {6, 12, 17, 22, 33};

    private int[] layers;

    public RainbowParameters() {
        this.layers = DEFAULT_LAYERS;
    }

    /**
     * Needs at least two strictly increasing values, e.g. {6, 12, 17}; anything else throws
     * IllegalArgumentException.
     */
    public RainbowParameters(int[] layers) {
        this.layers = layers;
        validateLayers();
    }

    /**
     * Checks the vis for invalid configurations.
     */
    private void validateLayers() {
        if (layers == null) {
            throw new IllegalArgumentException("no layers defined.");
        }

        // A single value is rejected too, since at least one pair is needed to compare.
        if (layers.length <= 1) {
            throw new IllegalArgumentException("Rainbow needs at least 1 layer," + " such that v1 < v2.");
        }

        for (int i = 0; i < layers.length - 1; i++) {
            if (layers[i] >= layers[i + 1]) {
                throw new IllegalArgumentException("v[i] has to be smaller than v[i+1]");
            }
        }
    }

    /**
     * Returns the difference between the last and the first layer value.
     *
     * @return The span
     */
    public int getSpan() {
        // With the defaults, 33 - 6 = 27.
        return layers[layers.length - 1] - layers[0];
    }

    /**
     * Returns the number of layers.
     *
     * @return number of layers
     */
    public int getLayerCount() {
        // Counts the gaps between consecutive values: the five defaults give 4.
        return layers.length - 1;
    }

    /**
     * Returns an array of vis.
     *
     * @return vis
     */
    public int[] getLayers() {
        return layers;
    }
}
