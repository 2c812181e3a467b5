package unnamed;

/**
 * Helper methods that feed input through extendable-output digests.
 */
class DigestHelper {
    static final int VARIANT_A = 168;
    static final int VARIANT_B = 136;

    /**
     * Digests the input and writes the requested number of output bytes.
     *
     * @param output    var for output
     * @param outOff    var start offset of output data
     * @param outLen    var data length of output
     * @param inputTail short passed to the digest as its customization bytes, little endian.
     * @param input     var
     * @param inOff     var start offset of input data
     * @param inLen     var length of input data
     */
    static void processWith128Short(byte[] output, int outOff, int outLen, short inputTail, byte[] input, int inOff, int inLen) {
        // The short is split low byte first, so 0x1234 becomes {0x34, 0x12}. output needs room for
        // outOff + outLen bytes.
        CustomizedXofDigest cd = new CustomizedXofDigest(128, null, new byte[]{(byte) inputTail, ((byte) ((inputTail) >> 8))});
        cd.update(input, inOff, inLen);
        cd.doFinal(output, outOff, outLen);
    }

    static void processWith256Short(byte[] output, int outOff, int outLen, short inputTail,
                                    byte[] input, int inOff, int inLen) {
        CustomizedXofDigest cd = new CustomizedXofDigest(256, null, new byte[]{(byte) inputTail, ((byte) ((inputTail) >> 8))});
        cd.update(input, inOff, inLen);
        cd.doFinal(output, outOff, outLen);
    }

    /**
     * Same flow without customization bytes. Apart from the short, the variants differ only in the
     * number given to the digest constructor.
     */
    static void processWith128(byte[] output, int outOff, int outLen, byte[] input, int inOff, int inLen) {
        XofDigest cd = new XofDigest(128);
        cd.update(input, inOff, inLen);
        cd.doFinal(output, outOff, outLen);
    }

    static void processWith256(byte[] output, int outOff, int outLen, byte[] input, int inOff, int inLen) {
        XofDigest cd = new XofDigest(256);
        cd.update(input, inOff, inLen);
        cd.doFinal(output, outOff, outLen);
    }
}
