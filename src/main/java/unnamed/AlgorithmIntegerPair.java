/*
 * Holds an eu0 algorithm together with a t value and converts between that pair and a two-element
 * f0 form. getInstance parses element 0 and then element 1, and b() writes them back in the same
 * order.
 */
package unnamed;

import java.math.BigInteger;

import org.bouncycastle.asn1.c0;
import org.bouncycastle.asn1.f0;
import org.bouncycastle.asn1.i;
import org.bouncycastle.asn1.j2;
import org.bouncycastle.asn1.t;
import org.bouncycastle.asn1.w;
import org.bouncycastle.asn1.x509.w1;

//AlgorithmIntegerPair是用来表示一对值对，值对的第一个值是算法ID，第二个是一个整数值。
public class AlgorithmIntegerPair extends w {
    eu0 algorithm;  //指定特定的算法ID
    t value;   //与算法关联的整数值
    public AlgorithmIntegerPair(eu0 algorithmIdentifier, BigInteger algorithmValue) {
        this.algorithm=algorithmIdentifier;
        this.value=new t(algorithmValue);
    }

    /**
     * Index 0 becomes the algorithm and index 1 is cast to t, so a second element that is not a t
     * throws ClassCastException here.
     */
    private AlgorithmIntegerPair(f0 algorithmIntegerPair) {
        this.algorithm=eu0.w(algorithmIntegerPair.H(0));
        this.value=(t) algorithmIntegerPair.H(1);
    }

    public AlgorithmIntegerPair(w1 algorithmObject,BigInteger value){
        algorithm=eu0.w(algorithmObject.b());
        this.value=new t(value);
    }
    public AlgorithmIntegerPair(w1 algorithmObject,t value){
        algorithm=eu0.w(algorithmObject.b());
        this.value=value;
    }

    /**
     * An existing instance is returned as is and null yields null; anything else goes through f0.F
     * before parsing.
     */
    public static AlgorithmIntegerPair getInstance(Object object) {
        if (object instanceof AlgorithmIntegerPair) {
            return (AlgorithmIntegerPair) object;
        }

        if (object != null) {
            return new AlgorithmIntegerPair(f0.F(object));
        }

        return null;
    }

    @Override
    public c0 b() {
        // Order matters: the private constructor expects the algorithm first and the value second.
        i v=new i(2);
        v.a(algorithm);
        v.a(value);
        return new j2(v);
    }

    public t getValue() {
        return value;
    }

    public eu0 getAlgorithm() {
        return algorithm;
    }
}
