/*
 * Holds one byte array and an array of byte arrays in final fields, storing and returning both by
 * reference without copying.
 */
package unnamed;

class ByteArrayPair {
    final byte[] key;
    final byte[][] chunks;

    public ByteArrayPair(byte[] key, byte[][] chunks) {
        this.key = key;
        this.chunks = chunks;
    }

    public byte[] getKey() {
        return key;
    }

    public byte[][] getChunks() {
        return chunks;
    }
}
