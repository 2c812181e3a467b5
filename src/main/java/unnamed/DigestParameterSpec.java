/*
 * Carries the name of a digest algorithm as a parameter spec, and falls back to SHA512-256 when no
 * name is given.
 */
package unnamed;

import java.security.spec.AlgorithmParameterSpec;

public class DigestParameterSpec
    implements AlgorithmParameterSpec
{
    public static final String SHA512_256 = "SHA512-256";
    public static final String SHA3_256 = "SHA3-256";

    private final String algorithm;

    public DigestParameterSpec()
    {
        this(SHA512_256);
    }

    public DigestParameterSpec(String algorithm)
    {
        // The name is stored as given and not checked against the constants.
        this.algorithm = algorithm;
    }

    public String getAlgorithm()
    {
        return algorithm;
    }
}
