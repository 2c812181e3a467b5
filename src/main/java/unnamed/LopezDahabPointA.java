/*
 * Implements negation, doubling, addition and a combined double-then-add for a binary-field curve
 * point stored as x, a lambda value in place of y, and one Z coordinate. Each operation first
 * handles infinity and the point with zero x, which negate returns unchanged, so it is its own
 * negative. add and twiceAdd fall back on twice when their inputs coincide. getAffineY turns the
 * stored lambda back into y.
 */
package unnamed;

public class LopezDahabPointA extends ECPoint.ECPointBase
{
    LopezDahabPointA(ECCurve curve, FieldElement x, FieldElement y)
    {
        super(curve, x, y);
    }
    
    LopezDahabPointA(ECCurve curve, FieldElement x, FieldElement y, FieldElement[] zs)
    {
        super(curve, x, y, zs);
    }

    /**
     * Negation keeps X and Z and adds Z to the lambda value.
     */
    @Override
    public ECPoint negate()
    {
        if (this.isInfinity())
        {
            return this;
        }

        FieldElement X1 = this.x;
        if (X1.isZero())
        {
            return this;
        }

        FieldElement Y1 = this.y, Z1 = this.zs[0];

        return new LopezDahabPointA(this.curve, X1, Y1.add(Z1), new FieldElement[]{ Z1 });
    }

    @Override
    public ECPoint twice()
    {
        if (this.isInfinity())
        {
            return this;
        }

        ECCurve c = this.getCurve();
        
        FieldElement X1 = this.x;
        if (X1.isZero())
        {
            return c.getInfinity();
        }

        FieldElement Y1 = this.y, Z1 = this.zs[0];

        // When Z1 is one, Y1·Z1 and Z1² reduce to Y1 and Z1, which saves a multiplication and a
        // squaring.
        boolean Z1IsOne = Z1.isOne();
        FieldElement Y1Z1 = Z1IsOne ? Y1 : Y1.multiply(Z1);
        FieldElement Z1Squared = Z1IsOne ? Z1 : Z1.square();

        // T1 = Y1² + Y1·Z1 + Z1², which is Y1² + Y1 + 1 when Z1 is one. The doubling in
        // LopezDahabPointB has no Z1² term.
        FieldElement T1 = Y1.square().add(Y1Z1).add(Z1Squared);
        // A zero T1 means the double is the zero-x point, which is built with the square root of
        // the curve's B as its raw y.
        if (T1.isZero())
        {
            return new LopezDahabPointA(c, T1, c.getB().sqrt());
        }

        FieldElement T2 = T1.square();
        // The new X is T1² and the new Z is T1·Z1², and T3 becomes the matching lambda numerator.
        FieldElement T1Z1Squared = Z1IsOne ? T1 : T1.multiply(Z1Squared);

        FieldElement X1Z1 = Z1IsOne ? X1 : X1.multiply(Z1);
        FieldElement T3 = X1Z1.mulSub(T1, Y1Z1).add(T2).add(T1Z1Squared);

        return new LopezDahabPointA(c, T2, T3, new FieldElement[]{ T1Z1Squared });
    }

    @Override
    public ECPoint twiceAdd(ECPoint b)
    {
        if (this.isInfinity())
        {
            return b;
        }
        if (b.isInfinity())
        {
            return this.twice();
        }

        ECCurve c = this.getCurve();

        FieldElement X1 = this.x;
        if (X1.isZero())
        {
            return b;
        }

        // The combined formula only applies when the other point is affine (Z2 == 1)
        FieldElement X2 = b.getRawX();
        // A b with zero x also takes the general route, because add finishes that case in affine
        // form.
        if (X2.isZero() || !b.getZCoord(0).isOne())
        {
            return this.twice().add(b);
        }

        FieldElement X1Sqr, Y1Sqr, Z1Sqr, Y1Z1, T, M, X2Z1Sqr, B, X3, Z3, Y3;

        FieldElement Y1 = this.y;
        FieldElement Z1 = this.zs[0];
        FieldElement Y2 = b.getRawY();

        X1Sqr = X1.square();
        Y1Sqr = Y1.square();
        Z1Sqr = Z1.square();
        Y1Z1 = Y1.multiply(Z1);

        // T reuses the doubling term. M and B then compare 2·this with b, so no doubled point is
        // built.
        T = Z1Sqr.add(Y1Sqr).add(Y1Z1);
        M = Y2.multiply(Z1Sqr).add(Y1Sqr).mulAdd(T, X1Sqr, Z1Sqr);
        X2Z1Sqr = X2.multiply(Z1Sqr);
        B = X2Z1Sqr.add(T).square();

        // When B and M are both zero, 2·this is taken to equal b and the result is b doubled. When
        // only B is zero, the result is infinity.
        if (B.isZero())
        {
            if (M.isZero())
            {
                return b.twice();
            }

            return c.getInfinity();
        }

        // A zero M with non-zero B gives the zero-x point.
        if (M.isZero())
        {
            return new LopezDahabPointA(c, M, c.getB().sqrt());
        }

        X3 = M.square().multiply(X2Z1Sqr);
        Z3 = M.multiply(B).multiply(Z1Sqr);
        Y3 = M.add(B).square().mulAdd(T, Y2.addOne(), Z3);

        return new LopezDahabPointA(c, X3, Y3, new FieldElement[]{ Z3 });
    }

    @Override
    public ECPoint add(ECPoint b)
    {
        if (this.isInfinity())
        {
            return b;
        }
        if (b.isInfinity())
        {
            return this;
        }

        ECCurve c = this.getCurve();

        FieldElement X1 = this.x;
        FieldElement X2 = b.getRawX();
        // If this has zero x, the operands are swapped so that the zero-x branch below runs with b
        // as this. Two zero-x points sum to infinity because that point is its own negative.
        if (X1.isZero())
        {
            if (X2.isZero())
            {
                return c.getInfinity();
            }

            return b.add(this);
        }

        FieldElement Y1 = this.y, Z1 = this.zs[0];
        FieldElement Y2 = b.getRawY();
        FieldElement Z2 = b.getZCoord(0);

        // Multiplying each point's coordinates by the other's Z puts both over the common
        // denominator Z1·Z2, and a Z of one skips those products.
        boolean Z1IsOne = Z1.isOne();
        FieldElement X2Z1 = X2;
        FieldElement Y2Z1 = Y2;
        if (!Z1IsOne)
        {
            X2Z1 = X2.multiply(Z1);
            Y2Z1 = Y2.multiply(Z1);
        }

        boolean Z2IsOne = Z2.isOne();
        FieldElement X1Z2 = X1;
        FieldElement Y1Z2 = Y1;
        if (!Z2IsOne)
        {
            X1Z2 = X1.multiply(Z2);
            Y1Z2 = Y1.multiply(Z2);
        }

        FieldElement A = Y1Z2.add(Y2Z1);
        FieldElement B = X1Z2.add(X2Z1);
        // B is zero when the scaled x values match, and A then decides between equal points, which
        // are doubled, and negatives, which give infinity.
        if (B.isZero())
        {
            if (A.isZero())
            {
                return this.twice();
            }

            return c.getInfinity();
        }

        FieldElement X3, Y3, Z3;

        if (X2.isZero())
        {
            // The other point has x == 0: finish the sum in affine coordinates
            ECPoint affine = this.normalize();
            FieldElement affineX1 = affine.getAffineX();
            FieldElement affineY1 = affine.getAffineY();

            // L = (y1 + y2)/x1 uses the normalized y of this, and dividing by x1 is valid here
            // because x1 is not zero. X3 = L² + L + x1 + 1, and LopezDahabPointB omits the + 1.
            FieldElement L = affineY1.add(Y2).divide(affineX1);
            X3 = L.square().add(L).add(affineX1).addOne();
            if (X3.isZero())
            {
                return new LopezDahabPointA(c, X3, c.getB().sqrt());
            }
            // L·(x1 + x3) + x3 + y1 is the y of the sum. Dividing it by X3 and adding X3 turns it
            // into the lambda form that getAffineY reverses, with Z3 one.
            Y3 = L.multiply(affineX1.add(X3)).add(X3).add(affineY1).divide(X3).add(X3);
            Z3 = c.fromConstant(CurveConstants.ONE);
        }
        else
        {
            FieldElement BSqr = B.square();
            FieldElement AX1Z2 = A.multiply(X1Z2);
            FieldElement AX2Z1 = A.multiply(X2Z1);
            // X3 = A²·X1Z2·X2Z1, and a zero value means the sum is the zero-x point.
            X3 = AX1Z2.multiply(AX2Z1);
            if (X3.isZero())
            {
                return new LopezDahabPointA(c, X3, c.getB().sqrt());
            }
            FieldElement ABSqr = A.multiply(BSqr);
            if (!Z2IsOne)
            {
                ABSqr = ABSqr.multiply(Z2);
            }
            Y3 = AX2Z1.add(BSqr).mulSub(ABSqr, Y1.add(Z1));
            // Z3 = A·B²·Z2·Z1, where each factor equal to one is skipped.
            Z3 = !Z1IsOne ? ABSqr.multiply(Z1) : ABSqr;
        }

        return new LopezDahabPointA(c, X3, Y3, new FieldElement[]{ Z3 });
    }

    @Override
    protected ECPoint copy()
    {
        // The copy has no curve and is built from normalized coordinates through the constructor
        // without Z values.
        return new LopezDahabPointA(null, this.getNormalizedX(), this.getNormalizedY());
    }

    @Override
    protected boolean hasMismatchedYParity()
    {
        // Compares the low bits of the raw x and lambda without normalizing, so the result depends
        // on the current Z, and a zero x gives false.
        FieldElement x = getRawX();
        if (x.isZero())
        {
            return false;
        }
        FieldElement y = getRawY();
        return y.isOdd() != x.isOdd();
    }

    @Override
    public FieldElement getAffineY()
    {
        FieldElement x = this.x;
        FieldElement y = this.y;
        if (this.isInfinity() || x.isZero())
        {
            return y;
        }
        
        // y is stored in lambda form; recover the actual y coordinate
        FieldElement result = y.add(x).multiply(x);
        // The value (y + x)·x is divided by Z only when Z is not one. Infinity and zero-x points
        // return the raw y unchanged.
        FieldElement z0 = this.zs[0];
        boolean z0IsOne = z0.isOne();

        if (!z0IsOne)
        {
            result = result.divide(z0);
        }

        return result;
    }
}
