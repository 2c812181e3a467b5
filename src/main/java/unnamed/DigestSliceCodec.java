/*
 * Hashes a message, splits the hash into chunkBits-wide values plus a checksum, and for each value
 * hashes the matching digestSize-byte block of encode's second argument up to the chunk maximum.
 * It then hashes all the resulting blocks into one digest. encode drives this; emitBlock and the
 * inline loops of the wide-chunk branch do the repeated hashing, and ceilLog2 sizes the checksum.
 * getOutputLength uses the same length formula, so it gives the exact length encode requires.
 * Every step goes through the single Digest field and relies on each doFinal resetting it, so
 * calls on one instance must not overlap.
 */
package unnamed;

/**
 * Recomputes the Winternitz one-time public key digest from a message and its signature.
 */
public class DigestSliceCodec
{

    private org.bouncycastle.crypto.Digest digest;
    private int digestSize;
    /**
     * Chunk width in bits: divisors of 8 take the first branch of encode, 3, 5, 6 and 7 take the
     * word branch, and 9 to 56 take the bit-offset branch.
     */
    private int chunkBits;

    public DigestSliceCodec(org.bouncycastle.crypto.Digest digest, int chunkLength)
    {
        this.chunkBits = chunkLength;
        this.digest = digest;
        digestSize = digest.getDigestSize();
    }

    /**
     * Puts in sig at sigOffset the digestSize block found at byte offset blockIndex of secret
     * after count hash rounds, rehashing in place in sig after the first round; a count of zero,
     * which a chunk equal to the mask gives, copies the block as is.
     */
    private void emitBlock(byte[] secret, int blockIndex, int count, byte[] sig, int sigOffset)
    {
        if (count >= 1)
        {
            digest.update(secret, blockIndex, digestSize);
            for (;;)
            {
                digest.doFinal(sig, sigOffset);
                if (--count <= 0)
                {
                    break;
                }
                digest.update(sig, sigOffset, digestSize);
            }
        }
        else
        {
            System.arraycopy(secret, blockIndex, sig, sigOffset, digestSize);
        }
    }

    public byte[] encode(byte[] msg, byte[] secret)
    {
        int j, m;

        byte[] msgHash = new byte[digestSize];
        int len1, len2, totalLength;
        // Hash the input message
        digest.update(msg, 0, msg.length);
        digest.doFinal(msgHash, 0);

        // Compute the length of the message hash, including check sum
        // in chunks
        len1 = ((digestSize << 3) + (chunkBits - 1)) / chunkBits;
        len2 = (ceilLog2((len1 << chunkBits) + 1) + chunkBits - 1) / chunkBits;
        totalLength = len1 + len2;

        // Make sure that the input has the expected length.
        if (totalLength * digestSize != secret.length)
        {
            return null;
        }
        byte[] sig_msg = new byte[totalLength * digestSize];
        int sigIndex = 0;
        int sigOff = 0;

        if (8 % chunkBits == 0) // chunks fit evenly into a byte
        {
            int checksum = 0, cnt;
            int cPerB = 8 / chunkBits;
            int mask = (1 << chunkBits) - 1;
            // Each byte yields 8 / chunkBits chunks, lowest bits first; chunk m gets mask - m
            // rounds, so a zero chunk is hashed mask times.
            for (j = 0; j < msgHash.length; j++)
            {
                for ( cnt = 0; cnt < cPerB; cnt++)
                {
                    m = msgHash[j] & mask;
                    checksum += m;
                    emitBlock(secret, sigIndex * digestSize, mask - m, sig_msg, sigOff);
                    sigIndex++;
                    sigOff += digestSize;
                    // A negative byte is sign-extended before the shift, so ones can enter its top
                    // bits, but only 8 / chunkBits chunks are read per byte and none of them comes
                    // from those bits.
                    msgHash[j] >>>= chunkBits;
                }
            }
            // Compute and add the checksum
            checksum = ((1 << chunkBits) * len1) - checksum;
            for (int l = 0; l < len2 * chunkBits; l += chunkBits)
            {
                m = checksum & mask;
                emitBlock(secret, sigIndex * digestSize, mask - m, sig_msg, sigOff);
                sigIndex++;
                sigOff += digestSize;
                checksum >>>= chunkBits;
            }
        }
        else
        {
            int checksum = 0, cnt;
            int k, count, d;
            int cPerB, mask;
            if (chunkBits < 8)
            {
                // Splitting the hash into words of chunkBits bytes, each holding 8 chunks
                cPerB = digestSize / chunkBits;

                mask = (1 << chunkBits) - 1;
                j = 0;

                for (k = 0; k < cPerB; k++)
                {
                    long wrd = 0;
                    for (m = 0; m < chunkBits; m++)
                    {
                        wrd ^= ((long)(msgHash[j] & 0xff)) << (m << 3);
                        j++;
                    }
                    for (cnt = 0; cnt < 8; cnt++)
                    {
                        d = (int)(wrd & mask);
                        checksum += d;
                        emitBlock(secret, sigIndex * digestSize, mask - d, sig_msg, sigOff);
                        sigIndex++;
                        sigOff += digestSize;
                        wrd >>>= chunkBits;
                    }
                }
                // Number of bytes left over
                count = digestSize % chunkBits;
                long l = 0;
                for (m = 0; m < count; m++)
                {
                    l ^= ((long)(msgHash[j] & 0xff)) << (m << 3);
                    j++;
                }
                // Leftover bits are read chunkBits at a time, so the last chunk may hold fewer
                // real bits: at width 5 a 32-byte hash gives 6 words of 48 chunks, then 16
                // leftover bits give 4 chunks, the last with one bit, 52 in all as len1 says.
                count = count << 3;
                long bigMask = mask;
                for (int n = 0; n < count; n += chunkBits)
                {
                    k = (int)(l & bigMask);
                    checksum += k;
                    emitBlock(secret, sigIndex * digestSize, mask - k, sig_msg, sigOff);
                    l >>>= chunkBits;
                    sigIndex++;
                    sigOff += digestSize;
                }
                // Compute and add the checksum
                checksum = (len1 << chunkBits) - checksum;
                for (int n = 0; n < len2 * chunkBits; n += chunkBits)
                {
                    m = checksum & mask;
                    emitBlock(secret, sigIndex * digestSize, mask - m, sig_msg, sigOff);
                    sigIndex++;
                    sigOff += digestSize;
                    checksum >>>= chunkBits;
                }
            }
            else if (chunkBits < 57)
            {
                // chunkBits is between 8 and 56
                cPerB = ((digestSize << 3) - chunkBits);
                mask = (1 << chunkBits) - 1;
                int r, mCnt = 0, bCnt = 0;
                byte[] blkBuf = new byte[digestSize];
                // Whole chunks are read while one still fits: at width 12 and 32 bytes, offsets 0
                // to 240 give 21 chunks and leave mCnt at 252.
                while (mCnt <= cPerB)
                {
                    // j is the byte holding bit mCnt, k the bit inside it, and count one past the
                    // last byte the chunk touches; those bytes are packed little-endian into l,
                    // shifted by k and masked. At width 12, mCnt 12 packs bytes 1 and 2 and shifts
                    // by 4.
                    j = mCnt >>> 3;                 //byte
                    k = mCnt % 8;                   //bit
                    mCnt += chunkBits;
                    count = (mCnt + 7) >>> 3;       //byte
                    long l = 0;
                    for (m = j, r = 0; m < count; m++, r++)
                    {
                        l ^= ((long)(msgHash[m] & 0xff)) << (r << 3);
                    }
                    long bigMask = mask;
                    long bigL = (l >>> k) & bigMask;
                    checksum = (int)(checksum + bigL);
                    System.arraycopy(secret, bCnt * digestSize, blkBuf, 0, digestSize);
                    while (bigL < bigMask)
                    {
                        digest.update(blkBuf, 0, digestSize);
                        digest.doFinal(blkBuf, 0);
                        bigL++;
                    }
                    System.arraycopy(blkBuf, 0, sig_msg, bCnt * digestSize, digestSize);
                    bCnt++;
                }
                j = mCnt >>> 3;
                // Fewer than chunkBits bits remain; in that example byte 31 supplies its top 4
                // bits as chunk 22, matching len1.
                if (j < digestSize)
                {
                    // Still some more to pick from, but no more to add.
                    k = mCnt % 8;
                    long l = 0;
                    for (r = 0; j < digestSize; j++, r++)
                    {
                        l ^= ((long)(msgHash[j] & 0xff)) << (r << 3);
                    }
                    long bigMask = mask;
                    long bigL = (l >>> k) & bigMask;

                    checksum = (int)(checksum + bigL);
                    System.arraycopy(secret, bCnt * digestSize, blkBuf, 0, digestSize);
                    while (bigL < bigMask)
                    {
                        digest.update(blkBuf, 0, digestSize);
                        digest.doFinal(blkBuf, 0);
                        bigL++;
                    }
                    System.arraycopy(blkBuf, 0, sig_msg, bCnt * digestSize, digestSize);
                    bCnt++;
                }
                checksum = (len1 << chunkBits) - checksum;
                long bigMsk = mask;
                for (j = 0; j < len2 * chunkBits; j += chunkBits)
                {
                    long cs = checksum & mask;
                    System.arraycopy(secret, bCnt * digestSize, blkBuf, 0, digestSize);
                    while (cs < bigMsk)
                    {
                        digest.update(blkBuf, 0, digestSize);
                        digest.doFinal(blkBuf, 0);
                        cs++;
                    }
                    System.arraycopy(blkBuf, 0, sig_msg, bCnt * digestSize, digestSize);
                    bCnt++;
                    checksum >>>= chunkBits;
                }
            }

        }

        digest.update(sig_msg, 0, sig_msg.length);
        byte[] sigHash = new byte[digestSize];
        digest.doFinal(sigHash, 0);

        return sigHash;
    }

    public int ceilLog2(int i)
    {
        // Finds the smallest log of at least 1 with 2^log >= i by doubling i2: ceilLog2(1025) =
        // 11, and any i <= 2 gives 1.
        int log = 1;
        int i2 = 2;
        while (i2 < i)
        {
            log++;
            i2 <<= 1;
        }
        return log;
    }

    public int getOutputLength()
    {
        int m, len1, len2, totalLength;
        m = digest.getDigestSize();
        len1 = ((m << 3) + (chunkBits - 1)) / chunkBits;
        len2 = (ceilLog2((len1 << chunkBits) + 1) + chunkBits - 1) / chunkBits;
        totalLength = len1 + len2;
        return m * totalLength;
    }
}
