/*
 * Mutable holder pairing a CurveMapping with an ECPoint as a PrecomputedInfo; both fields stay
 * null until their setters run.
 */
package unnamed;

public class CurvePointPair implements PrecomputedInfo {
    protected CurveMapping curve;
    protected ECPoint point;


    public CurveMapping getCurve() {
        return curve;
    }

    public ECPoint getPoint() {
        return point;
    }

    public void setCurve(CurveMapping curve) {
        this.curve = curve;
    }

    public void setPoint(ECPoint point) {
        this.point = point;
    }
}
