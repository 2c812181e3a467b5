/*
 * Supplies a number both as an int and as a BigInteger.
 */
package unnamed;

import java.math.BigInteger;

/**
 * Java数字提供者
 */
public interface NumberProvider {
  
  int getInt();
  
  BigInteger getBigInteger();
  
}
