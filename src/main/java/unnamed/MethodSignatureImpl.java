/*
 * Describes a method for the aspect runtime and resolves the return type and the reflected Method
 * lazily, caching both in fields. m() first looks up getName() with parameter types a() on the
 * class returned by b(). If that fails, it searches superclasses first and then interfaces,
 * depth-first, through a visited set. formatSignature builds its text from the same accessors with
 * a SignatureStringMaker.
 */
package unnamed;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

class MethodSignatureImpl extends MemberSignatureBase implements org.aspectj.lang.reflect.t {
    Class<?> returnType;
    private Method method;

    MethodSignatureImpl(int modifiers, String name, Class<?> declaringType, Class[] parameterTypes,
                        String[] parameterNames, Class[] exceptionTypes, Class<?> returnType) {
        super(modifiers, name, declaringType, parameterTypes, parameterNames, exceptionTypes);
        this.returnType = returnType;
    }

    /**
     * With only a string, returnType stays null here, so getReturnType falls back to
     * extractType(6).
     */
    MethodSignatureImpl(String methodName) {
        super(methodName);
    }

    /**
     * 本类及其父类以及接口中查找方法
     */
    private Method findMethodInHierarchy(Class<?> clazz,
                                         String name,
                                         Class[] params,
                                         Set<Class<?>> hasAlreadyBeenVisited) {
        // getSuperclass returns null for Object, interfaces and primitives, which ends that branch
        // of the search.
        if (clazz == null) {
            return null;
        }
        // 检索过的类，跳过
        if (!hasAlreadyBeenVisited.contains(clazz)) {
            // A visited class is not queried again, but its supertypes are still walked; because
            // m() pre-adds the starting class, the first call goes straight to its superclass and
            // interfaces.
            hasAlreadyBeenVisited.add(clazz);
            try {
                // getDeclaredMethod finds a method of any access level declared on this exact
                // class but never an inherited one, which is why the hierarchy is walked by hand.
                return clazz.getDeclaredMethod(name, params);
            } catch (NoSuchMethodException nsme) {
                // 继续在父类和接口中查找
            }
        }
        // 父类中检索
        Method ret = findMethodInHierarchy(clazz.getSuperclass(), name, params, hasAlreadyBeenVisited);
        if (ret != null) {
            return ret;
        }
        // 接口中检索
        Class<?>[] interfaces = clazz.getInterfaces();
        if (interfaces != null) {
            for (Class<?> anInterface : interfaces) {
                ret = findMethodInHierarchy(anInterface, name, params, hasAlreadyBeenVisited);
                if (ret != null) {
                    return ret;
                }
            }
        }
        return null;
    }

    @Override
    public Class getReturnType() {
        // A null result from extractType is not cached, so it is recomputed on each call.
        if (returnType == null) {
            returnType = this.extractType(6);
        }
        return returnType;
    }

    @Override
    public Method m() {
        // A failed search leaves method null, so later calls repeat the whole lookup.
        if (method == null) {
            Class<?> cl = b();
            try {
                method = cl.getDeclaredMethod(getName(), a());
            } catch (NoSuchMethodException NoSuchMethodEx) {
                // 递归查找方法
                Set<Class<?>> hasAlreadyBeenVisited = new HashSet<Class<?>>();
                hasAlreadyBeenVisited.add(cl);
                method = findMethodInHierarchy(cl, getName(), a(), hasAlreadyBeenVisited);
            }
        }
        return method;
    }

    @Override
    protected String formatSignature(SignatureStringMaker stringMaker) {
        StringBuffer buf = new StringBuffer();
        buf.append(stringMaker.makeModifiersString(c()));
        // The two checks add the return type and its trailing space only together; with the flag
        // off, the text goes straight from the modifiers to the primary type name.
        if (stringMaker.includeReturnType) {
            buf.append(stringMaker.makeTypeName(getReturnType()));
        }
        if (stringMaker.includeReturnType) {
            buf.append(" ");
        }
        buf.append(stringMaker.makePrimaryTypeName(b(), p()));
        buf.append(".");
        buf.append(getName());
        stringMaker.addSignature(buf, a());
        stringMaker.addThrows(buf, e());

        return buf.toString();
    }
}
