/*
 * Holds a variable count, two short matrices and a short vector as a KeySpec. The arrays are
 * stored and returned by reference, so changes made through the caller's arrays or through the
 * getters' results show up in the spec.
 */
package unnamed;

import java.security.spec.KeySpec;

public class MultivariateKeySpec implements KeySpec {
  private int variableCount;
  private short[][] matrixA;
  private short[][] matrixB;
  private short[] vectorC;

  public MultivariateKeySpec(int variableCount, short[][] matrixA, short[][] matrixB, short[] vectorC) {
    this.variableCount = variableCount;
    this.matrixA = matrixA;
    this.matrixB = matrixB;
    this.vectorC = vectorC;
  }

  public short[][] getMatrixA() { 
	  return this.matrixA; 
  }

  public short[] getVectorC() { 
	  return this.vectorC; 
  }

  public short[][] getMatrixB() {
	  return this.matrixB; 
  }

  public int getVariableCount() { 
	  return this.variableCount; 
  }
}
