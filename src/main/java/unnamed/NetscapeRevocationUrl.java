/*
 * Builds its value from str.c() and, when printed, prefixes that value with the label
 * NetscapeRevocationURL.
 */
package unnamed;

import org.bouncycastle.asn1.c2;
import org.bouncycastle.asn1.r;

public class NetscapeRevocationUrl
    extends c2
{
    public NetscapeRevocationUrl(r str)
    {
        super(str.c());
    }

    @Override
    public String toString()
    {
        return "NetscapeRevocationURL: " + c();
    }
}
