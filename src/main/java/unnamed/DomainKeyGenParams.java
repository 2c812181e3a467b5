/*
 * Pairs a SecureRandom with DomainParameters for key generation, passing -1 as the superclass's
 * second argument, and exposes the parameters only within the package.
 */
package unnamed;

import java.security.SecureRandom;

public class DomainKeyGenParams
        extends org.bouncycastle.crypto.y
{
    private final DomainParameters params;

    public DomainKeyGenParams(SecureRandom random, DomainParameters params)
    {
        super(random, -1);
        this.params = params;
    }

    DomainParameters getParams()
    {
        return params;
    }
}
