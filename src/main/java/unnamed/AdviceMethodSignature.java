/*
 * Describes an advice method as a code signature that has a return type. The return type comes
 * from the first constructor, or after the string constructor is parsed once by extractType(6) and
 * cached. n() caches the reflected Method in the same way once a lookup succeeds. formatSignature
 * prints the advice name cut down to its before, after or around segment.
 */
package unnamed;

import java.lang.reflect.Method;
import java.util.StringTokenizer;

class AdviceMethodSignature extends BaseCodeSignature implements org.aspectj.lang.reflect.b {
    Class<?> returnType;
    private Method method = null;

    AdviceMethodSignature(int modifiers, String name,
                          Class<?> declaringType, Class[] parameterTypes,
                          String[] parameterNames, Class[] exceptionTypes,
                          Class<?> returnType) {
        super(modifiers, name, declaringType, parameterTypes,
                parameterNames, exceptionTypes);

        this.returnType = returnType;
    }

    AdviceMethodSignature(String stringRep) {
        super(stringRep);
    }

    /**
     * Returns the first '$'-separated token that starts with before, after or around, e.g.
     * "ajc$before$Foo$1" gives "before"; a name without '$', or with no such token, comes back
     * unchanged.
     */
    private String extractAdviceName(String input)
    {
        if (input.indexOf('$') == -1) {
            return input;
        }

        StringTokenizer strTok = new StringTokenizer(input, "$");
        while (strTok.hasMoreTokens()) {
            String s = strTok.nextToken();
            if (s.startsWith("before")) {
                return s;
            } else if (s.startsWith("after")) {
                return s;
            } else if (s.startsWith("around")) {
                return s;
            }
        }
        return input;
    }

    @Override
    public Class getReturnType() {
        if (this.returnType == null) {
            this.returnType = extractType(6);
        }
        return this.returnType;
    }

    @Override
    public Method n() {
        if (method == null) {
            // A failed lookup is swallowed and leaves method null, so n() returns null and tries
            // again on the next call.
            try {
                method = b().getDeclaredMethod(getName(), a());
            } catch (Exception ignore) {
            }
        }
        return method;
    }

    @Override
    protected String formatSignature(StringMaker sm) {
        StringBuffer buf = new StringBuffer();
        // Both checks test the same flag, so the return type and the space after it are printed
        // together or not at all.
        if (sm.b) {
            buf.append(sm.g(getReturnType()));
        }
        if (sm.b) {
            buf.append(" ");
        }
        buf.append(sm.f(b(), p()));
        buf.append(".");
        String simpleName = getName();
        buf.append(extractAdviceName(simpleName));
        sm.a(buf, a());
        sm.b(buf, e());
        return buf.toString();
    }
}
