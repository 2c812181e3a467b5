/*
 * Splits a flat signature byte array into a leading seed, vinegar layers and oil layers, copying
 * each piece out in order. The seed is digestSize bytes. Each vinegar layer is one digestSize
 * block followed by vinegarVectorPerLayerCount more such blocks. Each oil layer is one block of
 * vinegarVectorSize times digestSize bytes followed by oilVectorPerLayerCount digestSize blocks.
 */
package unnamed;

class SignatureParts {
    private final byte[] seed;

    private final VinegarLayer[] vinegarLayers;
    private final ByteArrayPair[] oilLayers;

    public SignatureParts(int digestSize, int vinegarLayerCount, int vinegarVectorPerLayerCount,
                          int oilLayerCount, int oilVectorPerLayerCount, int vinegarVectorSize, byte[] signature) {
        seed = new byte[digestSize];
        System.arraycopy(signature, 0, seed, 0, digestSize);

        // offset always points at the next unread byte. With digestSize 32, one vinegar layer of
        // two vectors and no oil layers, the array must be 32 + 32 + 64 = 128 bytes.
        int offset = digestSize;

        vinegarLayers = new VinegarLayer[vinegarLayerCount];

        for (int i = 0; i != vinegarLayerCount; i++) {
            byte[] first = new byte[digestSize];
            System.arraycopy(signature, offset, first, 0, digestSize);
            offset += digestSize;

            byte[][] second = new byte[vinegarVectorPerLayerCount][];
            for (int j = 0; j != vinegarVectorPerLayerCount; j++) {
                second[j] = new byte[digestSize];
                System.arraycopy(signature, offset, second[j], 0, digestSize);
                offset += digestSize;
            }

            vinegarLayers[i] = new VinegarLayer(
                    first,
                    second);
        }

        oilLayers = new ByteArrayPair[oilLayerCount];

        for (int i = 0; i != oilLayerCount; i++) {
            byte[] first = new byte[vinegarVectorSize * digestSize];
            System.arraycopy(signature, offset, first, 0, vinegarVectorSize * digestSize);
            offset += vinegarVectorSize * digestSize;

            byte[][] second = new byte[oilVectorPerLayerCount][];

            for (int j = 0; j != oilVectorPerLayerCount; j++) {
                second[j] = new byte[digestSize];
                System.arraycopy(signature, offset, second[j], 0, digestSize);
                offset += digestSize;
            }

            oilLayers[i] = new ByteArrayPair(
                    first,
                    second);
        }

        // An array that is too short fails earlier with an arraycopy bounds exception, so only
        // surplus trailing bytes reach this check.
        if (offset != signature.length) {
            throw new IllegalArgumentException("signature wrong length");
        }
    }

    public byte[] getSeed() {
        return seed;
    }

    public VinegarLayer[] getVinegarLayers() {
        return vinegarLayers;
    }

    public ByteArrayPair[] getOilLayers() {
        return oilLayers;
    }
}
