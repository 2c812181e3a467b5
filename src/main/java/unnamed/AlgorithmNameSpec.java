/*
 * Carries one algorithm name through the AlgorithmParameterSpec interface; two public name
 * constants are read from NameTable when the class loads.
 */
package unnamed;

import java.security.spec.AlgorithmParameterSpec;

/** Generic AlgorithmParameterSpec holding the name of an algorithm */
public class AlgorithmNameSpec implements AlgorithmParameterSpec {
    public static final String KEY_NAME =
        NameTable.get(5);
    public static final String ALT_KEY_NAME =
        NameTable.get(6);
    private String name;

    public AlgorithmNameSpec(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
