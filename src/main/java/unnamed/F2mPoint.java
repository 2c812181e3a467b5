/*
 * Implements point arithmetic for a curve over a binary field, keeping one extra coordinate in
 * zs[0]. Each operation first handles the point at infinity and points whose x is zero, then
 * builds a new F2mPoint from field-element formulas. When the new x comes out zero, the result is
 * the point (0, curve.getSqrtB()). The stored y is not returned as is: getY derives it from x, y
 * and z, and hasYBitMismatch compares the raw values.
 */
package unnamed;

/**
 * 二元域椭圆曲线上的点
 */
public class F2mPoint extends ECPoint.ECPointBase {
    F2mPoint(ECCurve curve, FieldElement x, FieldElement y) {
        super(curve, x, y);
    }

    F2mPoint(ECCurve curve, FieldElement x, FieldElement y, FieldElement[] zs) {
        super(curve, x, y, zs);
    }

    @Override
    public ECPoint negate() {
        // Negation changes only y, by adding z; a point with zero x is returned unchanged as its
        // own negative.
        if(isInfinity()) {
            return this;
        } else {
            FieldElement X = x;
            if(X.isZero()) {
                return this;
            } else {
                FieldElement Y = y;
                FieldElement Z = zs[0];
                return new F2mPoint(curve, X, Y.add(Z), new FieldElement[]{Z});
            }
        }
    }

    @Override
    public ECPoint twice() {
        if(isInfinity()) {
            return this;
        } else {
            ECCurve curve = getCurve();
            FieldElement X1 = x;
            // A point with zero x doubles to infinity.
            if(X1.isZero()) {
                return curve.getInfinity();
            } else {
                FieldElement Y1 = y;
                FieldElement Z1 = zs[0];
                // When z is one, its square and fourth power are also one, so Z1 stands in for
                // Z1Squared and W and those multiplications are skipped.
                boolean Z1IsOne = Z1.isOne();
                FieldElement Z1Squared = Z1IsOne? Z1 : Z1.square();
                FieldElement T = !Z1IsOne? Y1.add(Z1).multiply(Y1):Y1.square().add(Y1);
                if(T.isZero()) {
                    return new F2mPoint(curve, T, curve.getSqrtB());
                } else {
                    FieldElement X3 = T.square();
                    FieldElement Z3 = !Z1IsOne?T.multiply(Z1Squared):T;
                    FieldElement X1Y1Squared = Y1.add(X1).square();
                    FieldElement W = !Z1IsOne?Z1Squared.square():Z1;
                    FieldElement Y3 = X1Y1Squared.add(T).add(Z1Squared).multiply(X1Y1Squared).add(W).add(X3).add(Z3);
                    return new F2mPoint(curve, X3, Y3, new FieldElement[]{Z3});
                }
            }
        }
    }

    @Override
    public ECPoint add(ECPoint b) {
        // Every branch yields twice this point plus b. Infinity gives b, b at infinity gives
        // twice(), and zero x (which twice() maps to infinity) gives b. The fallback computes
        // twice().addGeneral(b).
        if(this.isInfinity()) {
            return b;
        } else if(b.isInfinity()) {
            return this.twice();
        } else {
            ECCurve curve = this.getCurve();
            FieldElement X1 = this.x;
            if(X1.isZero()) {
                return b;
            }
            FieldElement X2 = b.getRawX();
            FieldElement Z2 = b.getZ(0);
            // The combined formula below runs only when b has nonzero x and z equal to one; any
            // other b takes the two-step fallback.
            if(!X2.isZero() && Z2.isOne()) {
                FieldElement Y1 = this.y;
                FieldElement Z1 = this.zs[0];
                FieldElement Y2 = b.getRawY();
                FieldElement T1 = X1.square();
                FieldElement T2 = Y1.square();
                FieldElement T3 = Z1.square();
                FieldElement T4 = T2.add(Y1.multiply(Z1));
                FieldElement T5 = Y2.addOne();
                FieldElement T6 = T5.multiply(T3).add(T2).multiplyPlusProduct(T4, T1, T3);
                FieldElement T7 = X2.multiply(T3);
                FieldElement T8 = T7.add(T4).square();
                if(T8.isZero()) {
                    return T6.isZero()?b.twice():curve.getInfinity();
                } else if(T6.isZero()) {
                    return new F2mPoint(curve, T6, curve.getSqrtB());
                } else {
                    FieldElement X3 = T6.square().multiply(T7);
                    FieldElement Zl3 = T6.multiply(T8).multiply(T3);
                    FieldElement Y3 = T6.add(T8).square().multiplyPlusProduct(T4, T5, Zl3);
                    return new F2mPoint(curve, X3, Y3, new FieldElement[]{Zl3});
                }
            } else {
                return this.twice().addGeneral(b);
            }
        }
    }

    @Override
    public ECPoint addGeneral(ECPoint b) {
        if(this.isInfinity()) {
            return b;
        } else if(b.isInfinity()) {
            return this;
        } else {
            ECCurve curve = this.getCurve();
            FieldElement X1 = this.x;
            FieldElement X2 = b.getRawX();
            // With zero x on this point, the work is handed to b.addGeneral(this), whose x is
            // nonzero; two zero-x points give infinity.
            if(X1.isZero()) {
                return X2.isZero()?curve.getInfinity():b.addGeneral(this);
            } else {
                FieldElement Y1 = this.y;
                FieldElement Z1 = this.zs[0];
                FieldElement Y2 = b.getRawY();
                FieldElement Z2 = b.getZ(0);
                boolean Z1IsOne = Z1.isOne();
                // U and S bring both points to a common z by multiplying by the other point's z,
                // and skip the product when that z is one.
                FieldElement U2 = X2;
                FieldElement S2 = Y2;
                if(!Z1IsOne) {
                    U2 = X2.multiply(Z1);
                    S2 = Y2.multiply(Z1);
                }

                boolean Z2IsOne = Z2.isOne();
                FieldElement U1 = X1;
                FieldElement S1 = Y1;
                if(!Z2IsOne) {
                    U1 = X1.multiply(Z2);
                    S1 = Y1.multiply(Z2);
                }

                FieldElement B = S1.add(S2);
                FieldElement A = U1.add(U2);
                // Equal cross-multiplied x together with equal S means the same point, so it is
                // doubled; equal x with different S gives infinity.
                if(A.isZero()) {
                    return B.isZero()?this.twice():curve.getInfinity();
                } else {
                    FieldElement X3;
                    FieldElement Y3;
                    FieldElement Z3;
                    if(X2.isZero()) {
                        // When b has zero x, this point is normalized and the sum is computed in
                        // affine form, so the result's z is set to one.
                        ECPoint V = this.normalize();
                        FieldElement F = V.getX();
                        FieldElement G = V.getY();
                        FieldElement L = G.add(Y2).divide(F);
                        X3 = L.square().add(L).add(F);
                        if(X3.isZero()) {
                            return new F2mPoint(curve, X3, curve.getSqrtB());
                        }

                        FieldElement Y31 = L.multiply(F.add(X3));
                        Y3 = Y31.add(X3).add(G).divide(X3).add(X3);
                        Z3 = curve.fromBigInteger(CurveConstants.ONE);
                    } else {
                        FieldElement A2 = A.square();
                        FieldElement ADUSquared = B.multiply(U1);
                        FieldElement AESTSquared = B.multiply(U2);
                        X3 = ADUSquared.multiply(AESTSquared);
                        if(X3.isZero()) {
                            return new F2mPoint(curve, X3, curve.getSqrtB());
                        }

                        FieldElement B2xA = B.multiply(A2);
                        Z3 = B2xA;
                        // B2xA gains the factor Z2 when it is not one, and Z3 then also gains Z1.
                        // The Y3 formula uses B2xA without Z1.
                        if(!Z2IsOne) {
                            B2xA = B2xA.multiply(Z2);
                            Z3 = B2xA;
                        }

                        if(!Z1IsOne) {
                            Z3 = B2xA.multiply(Z1);
                        }

                        FieldElement Z2T = AESTSquared.add(A2);
                        Y3 = Z2T.squarePlusProduct(B2xA, Y1.add(Z1));
                    }

                    return new F2mPoint(curve, X3, Y3, new FieldElement[]{Z3});
                }
            }
        }
    }

    @Override
    protected ECPoint copy() {
        return new F2mPoint(null, getAffineX(), getAffineY());
    }

    @Override
    protected boolean hasYBitMismatch() {
        // A point with zero x never reports a mismatch; otherwise the result is true when bit zero
        // of the raw y differs from that of the raw x.
        FieldElement x = getRawX();
        boolean isZero = x.isZero();
        if (isZero) {
            return false;
        }
        FieldElement y = getRawY();
        return y.testBitZero() != x.testBitZero();
    }

    @Override
    public FieldElement getY() {
        // At infinity or with zero x, the raw y is returned. Otherwise y is (y + x)·x, divided by
        // z unless z is one.
        FieldElement x = this.x;
        FieldElement y = this.y;
        if (isInfinity() || x.isZero()) {
            return y;
        }

        FieldElement yToX = y.add(x).multiply(x);
        FieldElement z = zs[0];
        if (!z.isOne()) {
            yToX = yToX.divide(z);
        }
        return yToX;
    }
}
