/*
 * Declares a number-like contract. It has operations that return a new result (add, subtract,
 * multiply, invert) and in-place variants that change the receiver (addAssign, multiplyAssign,
 * assign). It also has zero and one tests and conversions to text in any radix, bytes and
 * BigInteger.
 */
package unnamed;

import java.math.BigInteger;

public interface Arithmetic {

    Arithmetic add(Arithmetic NumberObject) throws RuntimeException;

    void addAssign(Arithmetic NumberObject) throws RuntimeException;

    Arithmetic subtract(Arithmetic NumberObject) throws RuntimeException;

    Arithmetic multiply(Arithmetic NumberObject) throws RuntimeException;

    void multiplyAssign(Arithmetic NumberObject) throws RuntimeException;

    Arithmetic invert() throws ArithmeticException;

    Object clone();

    boolean equals(Object NumberObject);

    String toString();

    String toStringRadix(int radix);

    byte[] toBytes();

    BigInteger toBigInteger();

    int hashCode();

    void assign(Arithmetic NumberObject);

    boolean isZero();

    boolean isOne();
}
