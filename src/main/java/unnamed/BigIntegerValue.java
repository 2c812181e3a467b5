/*
 * Wraps a BigInteger as a NumberProvider whose equality and hash both come from the wrapped value,
 * so two instances holding equal numbers match as map keys.
 */
package unnamed;

import java.math.BigInteger;

/**
 * @description 大整数
 */
class BigIntegerValue implements NumberProvider {
    protected final BigInteger value;

    BigIntegerValue(BigInteger value) {
        this.value = value;
    }

    @Override
    public int getInt() {
        return 1;
    }

    @Override
    public BigInteger getBigInteger() {
        return this.value;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Subclass instances also pass this check, since it uses instanceof.
        if (obj instanceof BigIntegerValue) {
            BigIntegerValue that = (BigIntegerValue) obj;
            return this.value.equals(that.value);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.value.hashCode();
    }
}
