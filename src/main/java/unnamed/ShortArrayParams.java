/*
 * Key parameters made of two short matrices and one short vector, passed to KeyParametersBase with
 * false and the item count; t, s and bee become matrix1, matrix2 and vector, stored and returned
 * without copying.
 */
package unnamed;

/** Key parameters held as short arrays */
public class ShortArrayParams extends KeyParametersBase {
    private short[][] matrix1;
    private short[][] matrix2;
    private short[] vector;

    public ShortArrayParams(int items, short[][] t, short[][] s,
            short[] bee) {
        super(false, items);
        matrix1 = t;
        matrix2 = s;
        vector = bee;
    }

    public short[][] getMatrix1() {
        return matrix1;
    }

    public short[] getVector() {
        return vector;
    }

    public short[][] getMatrix2() {
        return matrix2;
    }
}
