/*
 * Holds one string and returns it unchanged from both a() and toString().
 */
package unnamed;

public class StringSignature implements org.aspectj.lang.reflect.x {

    private String value;

    public StringSignature(String value) {
        this.value = value;
    }

    @Override
    public String a() {
        return value;
    }

    @Override
    public String toString() {
        return a();
    }

}
