/*
 * Pairs a y identifier with an optional h parameter and maps it to and from a one- or two-element
 * f0 form. Missing parameters are null in the object and left out of the encoding.
 */
package unnamed;

import java.util.Enumeration;

import org.bouncycastle.asn1.c0;
import org.bouncycastle.asn1.f0;
import org.bouncycastle.asn1.h;
import org.bouncycastle.asn1.i;
import org.bouncycastle.asn1.j2;
import org.bouncycastle.asn1.w;

/**
 * 对象标识符及可选的参数
 */
public class OidParameterPair
        extends w
        implements Identifiable, Tagged
{
    org.bouncycastle.asn1.y oid;
    h        params;

    /**
     * The first element is always read as the identifier, and only a second element, if present,
     * becomes params; any further elements are ignored.
     */
    private OidParameterPair(f0 seq)
    {
        Enumeration  e = seq.I();

        oid = org.bouncycastle.asn1.y.J(e.nextElement());
        if (e.hasMoreElements())
        {
            params = (h)e.nextElement();
        }
    }

    public OidParameterPair(org.bouncycastle.asn1.y oid)
    {
        this.oid = oid;
        this.params = null;
    }

    public OidParameterPair(org.bouncycastle.asn1.y oid, h params)
    {
        this.oid = oid;
        this.params = params;
    }

    public static OidParameterPair getInstance(Object o)
    {
        if (o instanceof OidParameterPair)
        {
            return (OidParameterPair)o;
        }
        else if (o != null)
        {
            return new OidParameterPair(f0.F(o));
        }

        return null;
    }

    @Override
    public c0 b()
    {
        // Params are appended only when non-null, so an object parsed from a one-element form
        // encodes back to one element.
        i  v = new i(2);

        v.a(oid);
        if (params != null)
        {
            v.a(params);
        }

        return new j2(v);
    }

    public org.bouncycastle.asn1.y getOid()
    {
        return oid;
    }

    public h getParams()
    {
        return params;
    }
}
