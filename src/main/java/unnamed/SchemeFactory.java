/*
 * Hands out a new signer and a new verifier on every call.
 */
package unnamed;

public class SchemeFactory implements SchemeProvider {
    @Override
    public SchemeSigner createSigner() {
        return new SchemeSignerImpl();
    }

    @Override
    public SchemeVerifier createVerifier() {
        return new SchemeVerifierImpl();
    }
}
