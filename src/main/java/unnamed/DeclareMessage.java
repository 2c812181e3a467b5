/*
 * Holds one declared message: its text, whether it is an error or a warning, a pointcut, and a
 * signature built from the pattern string. toString renders it as declare, then error or warning,
 * the signature's a() text and the quoted message, for example declare warning : p : "msg" when
 * that text is p.
 */
package unnamed;

public class DeclareMessage implements org.aspectj.lang.reflect.h {

    private org.aspectj.lang.reflect.x signature;

    private String message;

    private boolean error;

    private org.aspectj.lang.reflect.c<?> pointcut;

    public DeclareMessage(String pattern, String message, boolean error, org.aspectj.lang.reflect.c pointcut) {
        this.signature = new StringSignature(pattern);
        this.message = message;
        this.error = error;
        this.pointcut = pointcut;
    }

    @Override
    public String a() {
        return message;
    }

    @Override
    public org.aspectj.lang.reflect.c b() {
        return pointcut;
    }

    @Override
    public org.aspectj.lang.reflect.x d() {
        return signature;
    }

    @Override
    public boolean isError() {
        return error;
    }

    @Override
    public String toString() {
        return "declare " + (isError() ? "error" : "warning") + " : " + d().a() + " : " + "\"" + a() + "\"";
    }
}
