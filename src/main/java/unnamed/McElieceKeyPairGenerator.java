/*
 * Builds McEliece public/private key pairs, using default parameters and a new SecureRandom when
 * init was never called. Key building runs a fixed chain. SeedHolder and RootHolder come from the
 * code length, dimension and extension degree. A check matrix from them is put into systematic
 * form with the shared random source. The transposed, left-extended matrix is mixed with a random
 * invertible pair and then permuted by a random StateHolder. The public side keeps only the error
 * capacity, extension degree and mixed matrix; the private side keeps the pieces needed to undo
 * the mixing.
 */
package unnamed;

import java.security.SecureRandom;

import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.AsymmetricCipherKeyPairGenerator;
import org.bouncycastle.crypto.KeyGenerationParameters;

public class McElieceKeyPairGenerator implements AsymmetricCipherKeyPairGenerator {
    private static final String OID = "1.3.6.1.4.1.8301.3.1.3.4.1";

    private McElieceKeyGenParameters keyParams;

    private int codeLength;

    private int errorCapacity;

    private int extensionDegree;

    private int dimension;

    private SecureRandom random;

    private boolean initialized = false;

    /**
     * generateKeyPair may come before init; in that case defaults are installed once, and later
     * calls reuse them.
     */
    private AsymmetricCipherKeyPair buildKeyPair() {
        if (!initialized)
            initializeDefault();

        SeedHolder gp = new SeedHolder(codeLength, dimension);
        RootHolder gf = new RootHolder(gp, extensionDegree, 'I', random);

        PolynomialRing gen = new PolynomialRing(gp, gf);
        // compute runs before the check matrix is built, which is derived from the same SeedHolder
        // and RootHolder.
        gen.compute();
        CheckMatrixUtils.SystematicForm sfSource = CheckMatrixUtils.computeSystematicForm(CheckMatrixUtils.createCheckMatrix(gp, gf), random);
        BinaryMatrix irp = sfSource.getMatrix();
        StateHolder sp = sfSource.getState();

        BinaryMatrix S = (BinaryMatrix) irp.transpose();
        BinaryMatrix Sr = S.extendLeft();

        // The row count sets the size of the random invertible pair, so both matrices fit the
        // product formed below.
        int s = S.getRowCount();

        BinaryMatrix[] hh = BinaryMatrix.createRandomInvertiblePair(s, random);

        StateHolder sInv = new StateHolder(errorCapacity, random);

        // The first matrix of the pair multiplies the extended matrix, and the second is stored in
        // the private parameters.
        BinaryMatrix h = (BinaryMatrix) ((BinaryMatrix) hh[0].multiply(Sr)).permute(sInv);

        McEliecePublicParams puk = new McEliecePublicParams(errorCapacity, extensionDegree, h);

        McEliecePrivateParams prk = new McEliecePrivateParams(errorCapacity, s, gp, gf, sp, sInv, hh[1]);

        return new AsymmetricCipherKeyPair(puk, prk);
    }

    private void initializeParams(KeyGenerationParameters param) {
        // The cast throws ClassCastException for any KeyGenerationParameters that is not a
        // McElieceKeyGenParameters.
        keyParams = (McElieceKeyGenParameters) param;

        random = param.getRandom();
        codeLength = keyParams.getParameters().getCodeLength();
        errorCapacity = keyParams.getParameters().getErrorCapacity();
        extensionDegree = keyParams.getParameters().getExtensionDegree();
        dimension = keyParams.getParameters().getDimension();

        this.initialized = true;
    }

    private void initializeDefault() {
        McElieceKeyGenParameters param = new McElieceKeyGenParameters(new SecureRandom(), new CodeParameters());

        initializeParams(param);
    }

    @Override
    public void init(KeyGenerationParameters param) {
        initializeParams(param);
    }

    @Override
    public AsymmetricCipherKeyPair generateKeyPair() {
        return buildKeyPair();
    }
}
