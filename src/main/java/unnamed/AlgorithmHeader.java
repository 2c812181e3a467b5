/*
 * Holds four header values (version, level, count and algorithm). A header can be built directly
 * with version 0 or parsed back from an encoded object through getInstance. b() writes the values
 * in the same index order that the parsing constructor reads them, so the two must change together
 * or round trips break.
 */
package unnamed;

/**
 * @Description: 算法头部
 */
public class AlgorithmHeader extends org.bouncycastle.asn1.w {

    private final org.bouncycastle.asn1.t version;

    private final int level;

    public int getLevel() {
        return level;
    }

    private final int count;

    public int getCount() {
        return count;
    }

    private final org.bouncycastle.asn1.x509.b algorithm;

    /**
     * Returns the argument itself when it is already a header and null for null. Any other object
     * is passed through f0.F to the parsing constructor.
     */
    public static AlgorithmHeader getInstance(Object obj) {
        if (obj instanceof AlgorithmHeader) {
            return (AlgorithmHeader) obj;
        }

        return obj != null ? new AlgorithmHeader(org.bouncycastle.asn1.f0.F(obj)) : null;
    }

    /**
     * 构造算法头部，版本号为0
     *
     * @param level     层级
     * @param count     数量
     * @param algorithm 算法标识
     */
    public AlgorithmHeader(int level, int count, org.bouncycastle.asn1.x509.b algorithm) {
        version = new org.bouncycastle.asn1.t(0L);
        this.level = level;
        this.count = count;
        this.algorithm = algorithm;

    }

    /**
     * 从序列中解析
     *
     * @param seq
     */
    private AlgorithmHeader(org.bouncycastle.asn1.f0 seq) {
        // Elements are read by fixed position 0 to 3. The version is kept as read, while level and
        // count become plain ints.
        version = org.bouncycastle.asn1.t.E(seq.H(0));
        level = org.bouncycastle.asn1.t.E(seq.H(1)).N();
        count = org.bouncycastle.asn1.t.E(seq.H(2)).N();
        algorithm = org.bouncycastle.asn1.x509.b.v(seq.H(3));
    }

    /**
     * 得到算法
     *
     * @return 算法
     */
    public org.bouncycastle.asn1.x509.b getAlgorithm() {
        return algorithm;
    }

    @Override
    public org.bouncycastle.asn1.c0 b() {
        org.bouncycastle.asn1.i v = new org.bouncycastle.asn1.i();
// 版本
        v.a(version);

        // Level and count are rebuilt from the ints on each call, while the version object is
        // written as stored, so a parsed header keeps its parsed version.
        v.a(new org.bouncycastle.asn1.t(level));

        v.a(new org.bouncycastle.asn1.t(count));

        v.a(algorithm);
        return new org.bouncycastle.asn1.j2(v);
    }

}
