/*
 * Static helpers that convert short, byte and int arrays of one to three dimensions into each
 * other, and compare short arrays element by element. The short-to-byte and int-to-byte direction
 * keeps only the low 8 bits, and the reverse direction reads each byte as unsigned. Values 0 to
 * 255 therefore survive a round trip unchanged.
 */
package unnamed;

public class NumericArrays {
  /**
   * The cast keeps the low 8 bits, so 200 becomes (byte) -56 and 256 becomes 0.
   */
  public static byte[] shortsToBytes(short[] in) {
    byte[] out = new byte[in.length];
    for (int i = 0; i < in.length; i++) {
      out[i] = (byte) in[i];
    }

    return out;
  }

  public static short[] bytesToShorts(byte[] in) {
    short[] out = new short[in.length];
    for (int i = 0; i < in.length; i++) {
      // Masking with 0xff reads the byte as unsigned, so -56 comes back as 200.
      out[i] = (short) (in[i] & 0xff);
    }

    return out;
  }

  public static byte[][] shortGridToBytes(short[][] in) {
    // The output is sized from the first row, so the grid must be rectangular. An empty outer
    // array throws ArrayIndexOutOfBoundsException at in[0], a shorter row throws inside the loop,
    // and extra elements in a longer row are not copied.
    byte[][] out = new byte[in.length][in[0].length];
    for (int i = 0; i < in.length; i++) {
      for (int j = 0; j < in[0].length; j++) {
        out[i][j] = (byte) in[i][j];
      }
    }

    return out;
  }

  public static short[][] byteGridToShorts(byte[][] in) {
    short[][] out = new short[in.length][in[0].length];
    for (int i = 0; i < in.length; i++) {
      for (int j = 0; j < in[0].length; j++) {
        out[i][j] = (short) (in[i][j] & 0xff);
      }
    }

    return out;
  }

  public static byte[][][] shortCubeToBytes(short[][][] in) {
    // The sizes come from in[0] and in[0][0], so the same rectangular rule as the two-dimensional
    // version applies, now at both inner levels.
    byte[][][] out = new byte[in.length][in[0].length][in[0][0].length];
    for (int i = 0; i < in.length; i++) {
      for (int j = 0; j < in[0].length; j++) {
        for (int k = 0; k < in[0][0].length; k++) {
          out[i][j][k] = (byte) in[i][j][k];
        }
      }
    }

    return out;
  }

  public static short[][][] byteCubeToShorts(byte[][][] in) {
    short[][][] out = new short[in.length][in[0].length][in[0][0].length];
    for (int i = 0; i < in.length; i++) {
      for (int j = 0; j < in[0].length; j++) {
        for (int k = 0; k < in[0][0].length; k++) {
          out[i][j][k] = (short) (in[i][j][k] & 0xff);
        }
      }
    }

    return out;
  }

  // Bytes are read as unsigned values
  public static int[] bytesToInts(byte[] in) {
    int[] out = new int[in.length];
    for (int i = 0; i < in.length; i++) {
      out[i] = in[i] & 0xff;
    }

    return out;
  }

  public static byte[] intsToBytes(int[] in) {
    byte[] out = new byte[in.length];
    for (int i = 0; i < in.length; i++) {
      // For example, 300 (256 + 44) becomes 44 and -1 becomes (byte) -1.
      out[i] = (byte) in[i];
    }

    return out;
  }

  public static boolean shortArraysEqual(short[] a1, short[] a2) {
    if (a1.length != a2.length) {
      return false;
    }

    // The non-short-circuit & visits every index even after a mismatch. The result is true only
    // when every pair matches, and two empty arrays compare equal.
    boolean acc = true;
    for (int i = a1.length - 1; i >= 0; i--) {
      acc = acc & (a1[i] == a2[i]);
    }
    return acc;
  }

  public static boolean shortGridsEqual(short[][] g1, short[][] g2) {
    if (g1.length != g2.length) {
      return false;
    }

    boolean acc = true;
    for (int i = g1.length - 1; i >= 0; i--) {
      // When a row pair differs in length, that pair yields false and the loop goes on. A null row
      // in only one of the grids throws NullPointerException.
      acc = acc & shortArraysEqual(g1[i], g2[i]);
    }
    return acc;
  }

  public static boolean shortCubesEqual(short[][][] c1, short[][][] c2) {
    if (c1.length != c2.length) {
      return false;
    }

    boolean acc = true;
    for (int i = c1.length - 1; i >= 0; i--) {
      acc = acc & shortGridsEqual(c1[i], c2[i]);
    }
    return acc;
  }
}
