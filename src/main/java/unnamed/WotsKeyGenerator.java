/*
 * Builds one-time hash-chain signatures over a BouncyCastle Digest. The constructor derives one
 * start value per chain from the public seed. computePublicKey hashes every chain to its last step
 * and digests the concatenated ends. computeSignature splits the message hash into base-2^wBits
 * digits plus checksum digits, and hashes each chain start as many times as its digit. One digest
 * object, reset by each doFinal, serves every method.
 */
package unnamed;

public class WotsKeyGenerator
{
    /**
     * One start value per chain, each digestSize bytes long; getChains returns this array itself.
     */
    private byte[][] chains;
    private org.bouncycastle.crypto.Digest digest;
    private int digestSize;
    private int chainCount;
    /**
     * len1 counts the message digits; len2 is the bit length of the largest possible checksum.
     */
    private int len1, len2;
    private int wBits;
    private CarryAddDigest seedGenerator;

    public WotsKeyGenerator(byte[] publicSeed, org.bouncycastle.crypto.Digest pDigest, int wotsWBits)
    {
        wBits = wotsWBits;
        digest = pDigest;
        seedGenerator = new CarryAddDigest(pDigest);
        digestSize = digest.getDigestSize();
        // Example with a 32-byte digest and wBits 4: len1 = (256 + 3) / 4 = 64 digits. len2 =
        // ceilLog2(64 * 16 + 1) = ceilLog2(1025) = 11 bits. chainCount = 64 + (11 + 3) / 4 = 67.
        len1 = (8 * digestSize + wBits - 1) / wBits;
        len2 = ceilLog2((len1 << wBits) + 1);
        chainCount = len1 + (len2 + wBits - 1) / wBits;

        chains = new byte[chainCount][];

        byte[] chainSeed = new byte[digestSize];
        // Only the first digestSize bytes of publicSeed are copied, so it must hold at least that
        // many or arraycopy throws.
        System.arraycopy(publicSeed, 0, chainSeed, 0, chainSeed.length);

        for (int i = 0; i < chainCount; i++)
        {
            // Chains are filled in index order, each from a seedGenerator.derive call on
            // chainSeed.
            chains[i] = seedGenerator.derive(chainSeed);
        }
    }

    /**
     * Writes into privKeyBuf at privKeyOff the start of chain beginStep hashed endStep times;
     * endStep 3 gives H(H(H(start))). For endStep 0 or less the start is copied unchanged.
     */
    private void iterateChain(int beginStep, int endStep, byte[] privKeyBuf, int privKeyOff)
    {
        if (endStep >= 1)
        {
            digest.update(chains[beginStep], 0, digestSize);
            for (; ; )
            {
                digest.doFinal(privKeyBuf, privKeyOff);

                endStep--;
                if (endStep > 0)
                {
                    digest.update(privKeyBuf, privKeyOff, digestSize);
                }
                else
                {
                    break;
                }
            }
        }
        else
        {
            System.arraycopy(chains[beginStep], 0, privKeyBuf, privKeyOff, digestSize);
        }
    }

    /**
     * Returns the smallest k >= 1 with 2^k >= n; for example 1025 gives 11, and any n up to 2
     * gives 1.
     */
    public int ceilLog2(int n)
    {
        int log = 1, i = 2;
        while (i < n)
        {
            i <<= 1;
            log++;
        }
        return log;
    }

    public byte[][] getChains()
    {
        return chains;
    }

    public byte[] computePublicKey()
    {
        // Each chain is hashed to its last step, 2^wBits - 1 times (15 for wBits 4). The
        // concatenated ends are then digested into one digestSize-byte key.
        int messDigestLength = digestSize * chainCount;
        byte[] message = new byte[messDigestLength];

        int offset = 0;
        for (int i = 0, iterations = (1 << wBits) - 1; i < chainCount; i++, offset += digestSize)
        {
            iterateChain(i, iterations, message, offset);
        }

        digest.update(message, 0, messDigestLength);
        byte[] out = new byte[digestSize];
        digest.doFinal(out, 0);

        return out;
    }

    public byte[] computeSignature(byte[] message)
    {
        // Holds one digestSize-byte value per chain, in chain order.
        byte[] out = new byte[digestSize * chainCount];

        //
        // hash message
        //
        byte[] messageHash = new byte[digestSize];
        this.digest.update(message, 0, message.length);
        this.digest.doFinal(messageHash, 0);

        //
        // build signature
        //
        if (8 % wBits == 0)
        {
            int steps = 8 / wBits;
            int base = 1 << wBits;
            int mask = base - 1;
            int hashInt, totalSum = 0;
            for (int i = 0, chainNumber = 0; i < digestSize; i++)
            {
                for (int j = 0; j < steps; j++, chainNumber++)
                {
                    hashInt = messageHash[i] & mask;
                    totalSum += hashInt;
                    iterateChain(chainNumber, hashInt, out, chainNumber * digestSize);
                    messageHash[i] >>>= wBits;
                }
            }
            // Checksum = len1 * 2^wBits minus the digit sum. It is signed with ceil(len2 / wBits)
            // more chains starting at chain len1, lowest digit first.
            totalSum = (len1 << wBits) - totalSum;
            for (int i = 0, chainNumber = len1; i < len2; i += wBits, chainNumber++)
            {
                iterateChain(chainNumber, totalSum & mask, out, chainNumber * digestSize);
                totalSum >>>= wBits;
            }
        }
        else if (wBits < 8)
        {
            // For wBits below 8 that do not divide 8, wBits bytes are read little-endian into a
            // long. That gives 8 * wBits bits, i.e. exactly 8 digits per group.
            int steps = digestSize / wBits;
            int base = 1 << wBits;
            int mask = base - 1;
            int hashInt, totalSum = 0;
            for (int i = 0, chainNumber = 0, pos = 0; i < steps; i++, pos += wBits)
            {
                long x = 0;
                for (int j = 0; j < wBits; j++)
                {
                    // the byte is widened to long before the shift
                    x ^= ((long)(messageHash[pos + j] & 0xff)) << (j << 3);
                }
                for (int j = 0; j < 8; j++, chainNumber++)
                {
                    hashInt = (int)x & mask;
                    totalSum += hashInt;
                    iterateChain(chainNumber, hashInt, out, chainNumber * digestSize);
                    x >>>= wBits;
                }
            }
            // Leftover bytes give ceil(rest * 8 / wBits) more digits. With a 32-byte hash and
            // wBits 3, 10 groups give 80 digits and 2 leftover bytes give 6, totalling 86 = len1.
            int first = steps * wBits;
            int rest = digestSize - first;
            if (rest > 0)
            {
                long x = 0;
                for (int j = 0; j < rest; j++)
                {
                    x ^= ((long)(messageHash[first + j] & 0xff)) << (j << 3);
                }
                for (int i = 0, chainNumber = steps * 8; i < rest << 3; i += wBits, chainNumber++)
                {
                    hashInt = (int)x & mask;
                    totalSum += hashInt;
                    iterateChain(chainNumber, hashInt, out, chainNumber * digestSize);
                    x >>>= wBits;
                }
            }
            totalSum = (len1 << wBits) - totalSum;
            for (int i = 0, chainNumber = len1; i < len2; i += wBits, chainNumber++)
            {
                iterateChain(chainNumber, totalSum & mask, out, chainNumber * digestSize);
                totalSum >>>= wBits;
            }
        }
        else if (wBits < 57)
        {
            int base = 1 << wBits;
            int mask = base - 1;
            int bits = 8 * digestSize;

            byte[] privKey = new byte[digestSize];
            int hashInt, totalSum = 0;
            int bigPos = 0;
            int chainNumber = 0;
            // For larger wBits a bit cursor walks the hash. Each digit comes from the bytes
            // spanning bigPos to bigPos + wBits, read little-endian and shifted by the bit offset.
            // With wBits 12 and a 32-byte hash, 21 full digits end at bit 252.
            while (bigPos <= bits - wBits)
            {
                int byteNumber = bigPos >>> 3;
                int bitOff = bigPos % 8;
                bigPos += wBits;
                int rest = ((bigPos + 7) >>> 3) - byteNumber;
                long x = 0;
                for (int j = 0; j < rest; j++)
                {
                    x ^= ((long)(messageHash[byteNumber + j] & 0xff)) << (j << 3);
                }
                hashInt = (int)((x >>> bitOff) & mask);
                totalSum += hashInt;

                // Chains are hashed inline here, giving the same value iterateChain would.
                System.arraycopy(chains[chainNumber], 0, privKey, 0, digestSize);
                while (hashInt-- > 0)
                {
                    digest.update(privKey, 0, privKey.length);
                    digest.doFinal(privKey, 0);
                }
                System.arraycopy(privKey, 0, out, chainNumber * digestSize, digestSize);
                chainNumber++;
            }

            // A tail shorter than wBits bits becomes one more digit; in the example above, the top
            // 4 bits of byte 31 make the 22nd digit, so len1 = 22.
            if ((bigPos >>> 3) < digestSize)
            {
                int byteNumber = bigPos >>> 3;
                int bitOff = bigPos % 8;
                long x = 0;
                for (int j = 0; byteNumber + j < digestSize; j++)
                {
                    x ^= ((long)(messageHash[byteNumber + j] & 0xff)) << (j << 3);
                }
                hashInt = (int)((x >>> bitOff) & mask);
                totalSum += hashInt;

                System.arraycopy(chains[chainNumber], 0, privKey, 0, digestSize);
                while (hashInt-- > 0)
                {
                    digest.update(privKey, 0, privKey.length);
                    digest.doFinal(privKey, 0);
                }
                System.arraycopy(privKey, 0, out, chainNumber * digestSize, digestSize);
                chainNumber++;
            }

            // Checksum digits are taken as in the other branches and signed on the chains that
            // follow the message digits.
            totalSum = (len1 << wBits) - totalSum;

            for (int i = 0; i < len2; i += wBits)
            {
                long x = totalSum & mask;

                System.arraycopy(chains[chainNumber], 0, privKey, 0, digestSize);
                while (x-- > 0)
                {
                    digest.update(privKey, 0, privKey.length);
                    digest.doFinal(privKey, 0);
                }
                System.arraycopy(privKey, 0, out, chainNumber * digestSize, digestSize);

                totalSum >>>= wBits;
                chainNumber++;
            }
        }
        return out;
    }
}
