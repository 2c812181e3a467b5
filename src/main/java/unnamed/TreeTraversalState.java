package unnamed;

import org.bouncycastle.util.Arrays;
import org.bouncycastle.util.encoders.h;

/**
 * This class stores the traversal state for a leaf. The state can be produced and is used by the
 * next state producing algorithm.
 */
public class TreeTraversalState {
    private org.bouncycastle.crypto.s treeDigest;
    private int mdsize;
    private int len;
    private CarryAddDigest sk;
    private byte[] root;
    private byte[] rightNodeStack;
    private int indexR;
    private int tauR;
    private int heightR;
    private int indexL;
    private int heightL;
    private byte[] privateSeed;

    byte[] currentNodeStack;

    /**
     * Creates a new, empty tree traversal state
     *
     * @param treeDigest The digest that will be used for the tree calculation
     * @param leafNumber The chain parameter; each chain has 2^leafNumber nodes
     * @param k          The divisor for the number of update steps
     */
    TreeTraversalState(org.bouncycastle.crypto.s treeDigest, int leafNumber, int k) {
        // len is the number of tauR-bit chunks in a digest plus the chunks for their checksum. For
        // a 32-byte digest and tauR 4: ceil(256/4) = 64, ceilLog2(64*16 + 1) = 11, ceil(11/4) = 3,
        // so len = 67.
        tauR = leafNumber;
        this.treeDigest = treeDigest;
        sk = new CarryAddDigest(treeDigest);
        mdsize = this.treeDigest.i();
        len = (int) Math.ceil((8 * mdsize) / (double) tauR);
        int v1 = (len << tauR) + 1;
        int v2 = (int) Math.ceil(ceilLog2(v1) / (double) tauR);
        len = len + v2;

        // heightR = 2^tauR nodes per chain, and heightL is the total step count divided by k. With
        // tauR 4 and len 67: 15*67 + 1 + 67 = 1073, which gives 537 for k = 2.
        heightR = 1 << tauR;
        heightL = ((heightR - 1) * len + 1 + len);
        heightL = (int) Math.ceil(heightL / (double) k);

        currentNodeStack = new byte[mdsize];
        root = new byte[mdsize];
        privateSeed = new byte[mdsize];
        rightNodeStack = new byte[len * mdsize];
    }

    /**
     * Creates a new tree traversal state using a given start seed
     *
     * @param treeDigest The digest that will be used for the tree calculation
     * @param leafNumber The chain parameter; each chain has 2^leafNumber nodes
     * @param k          The divisor for the number of update steps
     * @param startSeed  The start seed for this state
     */
    public TreeTraversalState(org.bouncycastle.crypto.s treeDigest, int leafNumber, int k,
                              byte[] startSeed) {
        // Same derivation as the first constructor, then the seed is derived and the indices are
        // reset.
        this.tauR = leafNumber;
        this.treeDigest = treeDigest;
        this.sk = new CarryAddDigest(treeDigest);
        this.mdsize = this.treeDigest.i();

        len = (int) Math.ceil((8 * mdsize) / (double) tauR);
        int v1 = (len << tauR) + 1;
        int v2 = (int) Math.ceil(ceilLog2(v1) / (double) tauR);
        len = len + v2;

        heightR = 1 << tauR;
        heightL = ((heightR - 1) * len + 1 + len);
        heightL = (int) Math.ceil(heightL / (double) k);

        this.currentNodeStack = new byte[mdsize];
        this.root = new byte[mdsize];
        this.privateSeed = new byte[mdsize];
        this.rightNodeStack = new byte[len * mdsize];

        setSeed(startSeed);

    }

    /**
     * Creates a new tree traversal state using a given complete state array
     *
     * @param treeDigest The digest that will be used for the tree calculation
     * @param data       The byte arrays holding the state
     * @param index      The integer array holding the index information.
     */
    public TreeTraversalState(org.bouncycastle.crypto.s treeDigest, byte[][] data, int[] index) {
        // Restores from getParams and getState. The order must stay indexR, indexL, heightL, tauR,
        // and current node, seed, chain ends, root. heightL is read back because k is not kept.
        // The data arrays are used as given, not copied.
        this.indexR = index[0];
        this.indexL = index[1];
        this.heightL = index[2];
        this.tauR = index[3];

        this.treeDigest = treeDigest;
        this.sk = new CarryAddDigest(treeDigest);
        this.mdsize = this.treeDigest.i();

        len = (int) Math.ceil((8 * mdsize) / (double) tauR);
        int v1 = (len << tauR) + 1;
        int v2 = (int) Math.ceil(ceilLog2(v1) / (double) tauR);
        len = len + v2;

        heightR = 1 << tauR;

        this.currentNodeStack = data[0];
        this.privateSeed = data[1];
        this.rightNodeStack = data[2];
        this.root = data[3];
    }

    /**
     * Computes the ceiling of the binary logarithm of an integer, but at least 1.
     *
     * @param x the integer
     * @return ceil(log(x)), at least 1
     */
    private int ceilLog2(int x) {
        // Gives 1 for x <= 2. For 1025 it gives 11, since 1024 < 1025 <= 2048.
        int r = 1;
        int p = 2;
        while (p < x) {
            p <<= 1;
            r++;
        }
        return r;
    }

    /**
     * Updates the state to new values i.e. moves from node (r,h,i) to node (r,h,i+1).
     */
    private void updateLeaf() {
        // Runs until all len chains are finished. It throws if that takes more than heightL +
        // 10000 iterations, and the chain-starting iterations count too.
        int w = len;
        int lv = heightL;
        byte[] sdiv = new byte[treeDigest.i()];

        // bounded number of steps
        for (int l = 0; l < lv + 10000; l++) {
            // reached an accepting state
            if (indexR == w && indexL == heightR - 1) {
                treeDigest.update(rightNodeStack, 0, rightNodeStack.length);
                root = new byte[treeDigest.i()];
                treeDigest.d(root, 0);
                return;
            }

            // Starts chain indexR + 1 from sk.derive(privateSeed). indexR is 0 only before the
            // first chain, so chain i ends in slot i - 1.
            if (indexR == 0 || indexL == heightR - 1) {
                indexR++;
                indexL = 0;
                currentNodeStack = sk.derive(privateSeed);
                continue;
            }
            // currentNodeStack may be sdiv itself. The update must feed it to the digest before d
            // overwrites sdiv with the next node.
            byte[] concat = currentNodeStack;
            treeDigest.update(concat, 0, concat.length);

            currentNodeStack = sdiv;
            treeDigest.d(sdiv, 0);
            indexL++;

            // After heightR - 1 hashes the chain is complete, and its end is kept at slot indexR -
            // 1 of rightNodeStack.
            if (indexL == heightR - 1) {
                System.arraycopy(
                        currentNodeStack, 0, rightNodeStack, (indexR - 1) * mdsize, mdsize);
            }
        }
        throw new IllegalStateException(
                "unable to updateLeaf in steps: " + heightL + " " + indexR + " " + indexL);
    }

    public byte[] getRoot() {
        return Arrays.clone(root);
    }

    /**
     * Returns the byte arrays of this state: the current node, the seed, the collected chain ends
     * and the root.
     *
     * @return Byte array of the state data structure
     */
    public byte[][] getState() {
        // Returns the internal arrays themselves, in the order the restoring constructor expects.
        return new byte[][]{currentNodeStack, privateSeed, rightNodeStack, root};
    }

    public int[] getParams() {
        return new int[]{indexR, indexL, heightL, tauR};
    }

    /**
     * Sets a new start seed and resets the indices.
     */
    void setSeed(byte[] seed) {
        // Resetting both indices makes the next update start a new chain from the new seed.
        indexR = 0;
        indexL = 0;
        byte[] concat;

        concat = new byte[mdsize];
        // Only mdsize bytes are taken. A seed shorter than mdsize makes arraycopy throw.
        System.arraycopy(seed, 0, concat, 0, this.privateSeed.length);
        privateSeed = sk.derive(concat);
    }

    /**
     * Returns a new tree traversal state object equivalent to this one. All internal states of both
     * state objects are then independent, i.e., updating one does not affect the other.
     *
     * @return A new tree traversal state object
     */
    TreeTraversalState nextState() {
        // The copy is advanced, so this state is left unchanged.
        TreeTraversalState newState = new TreeTraversalState(this);
        // instantiate update
        newState.updateLeaf();
        return newState;
    }

    /**
     * A simple copy constructor to create a real copy of a given state object
     *
     * @param toCopy State object to copy
     */
    private TreeTraversalState(TreeTraversalState toCopy) {
        // copy
        this.treeDigest = toCopy.treeDigest;
        // The digest and sk are shared with the copy, not cloned, so copies must not be updated
        // concurrently.
        this.mdsize = toCopy.mdsize;
        this.len = toCopy.len;
        this.sk = toCopy.sk;
        // copy arrays
        this.root = Arrays.clone(toCopy.root);
        this.rightNodeStack = Arrays.clone(toCopy.rightNodeStack);
        //copy indices
        this.indexR = toCopy.indexR;
        this.indexL = toCopy.indexL;
        this.heightR = toCopy.heightR;
        this.tauR = toCopy.tauR;
        this.heightL = toCopy.heightL;
        // copy arrays
        this.privateSeed = Arrays.clone(toCopy.privateSeed);
        this.currentNodeStack = Arrays.clone(toCopy.currentNodeStack);
    }

    @Override
    public String toString() {
        // Lists the params, then mdsize, len and heightR, then each state array encoded by h.h, or
        // "null".
        String out = "";
        for (int i = 0; i < this.getParams().length; i++) {
            out += this.getParams()[i] + " ";
        }
        out =
                out
                        + " "
                        + this.mdsize
                        + " "
                        + this.len
                        + " "
                        + this.heightR
                        + " ";
        byte[][] b = this.getState();
        for (int i = 0; i < 4; i++) {
            if (b[i] != null) {
                out = out + new String(h.h(b[i])) + " ";
            } else {
                out = out + "null ";
            }
        }
        return out;
    }
}
