/*
 * Filters and ranks reflective constructors and methods against an array of argument classes.
 * Applicability checks decide whether a call with those classes could bind at all. Fit comparison
 * then scores each candidate by summing per-argument conversion costs for superclass steps,
 * interface matches, unboxing and primitive widening, and the lower total wins. Constructors and
 * methods are both reduced to ExecutableInfo, so one costing routine and one applicability routine
 * serve both.
 */
package unnamed;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Constructor;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import org.apache.commons.lang3.ClassUtils;

final class MemberUtils {
    private static final Class<?>[] PRIMITIVE_CLASSES = { byte.class, short.class, char.class, int.class, long.class, float.class, double.class };

    private static final int ACCESS_MASK = Modifier.PUBLIC | Modifier.PRIVATE | Modifier.PROTECTED;

    static int compareConstructorFit(final Constructor<?> left, final Constructor<?> right, final Class<?>[] actual) {
        return compareExecutableFit(ExecutableInfo.fromConstructor(left), ExecutableInfo.fromConstructor(right), actual);
    }

    static int compareMethodFit(final Method left, final Method right, final Class<?>[] actual) {
        return compareExecutableFit(ExecutableInfo.fromMethod(left), ExecutableInfo.fromMethod(right), actual);
    }

    /**
     * Negative when left is the cheaper fit, positive when right is, zero on a tie.
     */
    private static int compareExecutableFit(final ExecutableInfo left, final ExecutableInfo right, final Class<?>[] actualClasses) {
        return Float.compare(computeFitCost(actualClasses, left), computeFitCost(actualClasses, right));
    }

    /**
     * Adds one per superclass step from srcClass up to destClass: Integer to Number costs 1,
     * Integer to Object costs 2. An interface destination that passes the ClassUtils.P check ends
     * the walk with 0.25 added.
     */
    private static float getObjectTransformationCost(Class<?> srcClass, final Class<?> destClass) {
        if (destClass.isPrimitive()) {
            return getPrimitivePromotionCost(srcClass, destClass);
        }

        float cost = 0.0f;
        // A null srcClass, as for a null argument, skips this loop and then costs 1.5 below.
        while (srcClass != null && !destClass.equals(srcClass)) {
            if (destClass.isInterface() && ClassUtils.P(srcClass, destClass)) {
                cost += 0.25f;
                break;
            }
            cost++;
            srcClass = srcClass.getSuperclass();
        }

        /*
         * If the source class is null, the whole hierarchy was walked
         * without a match. We'll penalize this by adding 1.5 to the cost.
         */
        if (srcClass == null) {
            cost += 1.5f;
        }

        return cost;
    }

    /**
     * Scores a primitive destination: 0.1 for unwrapping a non-primitive source through
     * ClassUtils.l0, plus 0.1 per step along PRIMITIVE_CLASSES until destClass is reached; a null
     * source costs 1.5, as on the object path.
     */
    private static float getPrimitivePromotionCost(final Class<?> srcClass, final Class<?> destClass) {
        if (srcClass == null) {
            return 1.5f;
        }
        float cost = 0.0f;
        Class<?> cls = srcClass;
        if (!cls.isPrimitive()) {
            // slight unwrapping penalty
            cost += 0.1f;
            cls = ClassUtils.l0(cls);
        }
        // Each match moves cls one entry on while the index keeps rising, so the walk only goes
        // forward through the table. Example: int to double matches int, long and float, giving
        // 0.3; Integer to long gives 0.1 for unwrapping plus 0.1, total 0.2. If destClass is never
        // reached, the loop stops at the table's end with the cost so far.
        for (int i = 0; cls != destClass && i < PRIMITIVE_CLASSES.length; i++) {
            if (cls == PRIMITIVE_CLASSES[i]) {
                cost += 0.1f;
                if (i < PRIMITIVE_CLASSES.length - 1) {
                    cls = PRIMITIVE_CLASSES[i + 1];
                }
            }
        }
        return cost;
    }

    private static float computeFitCost(final Class<?>[] actualClasses, final ExecutableInfo executableInfo) {
        float fitCost = 0.0f;
        final Class<?>[] executableParameterTypes = executableInfo.getParameterTypes();
        final boolean isVarArgs = executableInfo.isVarArgs();

        // Number of fixed parameters; an argument array too short to cover them returns
        // Float.MAX_VALUE, so that candidate sorts last.
        final long varArgsCount = isVarArgs ? executableParameterTypes.length - 1 : executableParameterTypes.length;
        if (actualClasses.length < varArgsCount) {
            return Float.MAX_VALUE;
        }

        for (int i = 0; i < varArgsCount; i++) {
            fitCost += getObjectTransformationCost(actualClasses[i], executableParameterTypes[i]);
        }

        if (isVarArgs) {
            /*
             * Compute the cost of the varargs parameters
             */
            final boolean isJavaVarArgs = actualClasses.length < executableParameterTypes.length;
            final boolean isArrayArgument = actualClasses.length == executableParameterTypes.length
                    && actualClasses[actualClasses.length - 1] != null
                    && actualClasses[actualClasses.length - 1].isArray();
            final Class<?> varArgsClass = executableParameterTypes[executableParameterTypes.length - 1].getComponentType();
            // Three cases: no argument at all for the varargs slot, one array passed in its place,
            // or loose trailing arguments; each scored item adds 0.001.
            if (isJavaVarArgs) {
                fitCost += getObjectTransformationCost(varArgsClass, Object.class) + 0.001f;
            } else if (isArrayArgument) {
                // the array argument is used as is
                fitCost += getObjectTransformationCost(
                        actualClasses[actualClasses.length - 1].getComponentType(),
                        varArgsClass) + 0.001f;
            } else {
                // Example: f(String, Object...) called with (String, Integer, Integer) adds 0 for
                // the String and 2.001 per Integer, total 4.002.
                for (int i = executableParameterTypes.length - 1; i < actualClasses.length; i++) {
                    fitCost += getObjectTransformationCost(actualClasses[i], varArgsClass) + 0.001f;
                }
            }
        }

        return fitCost;
    }

    static boolean isPublicMember(final Member m) {
        return isPublic(m) && !m.isSynthetic();
    }

    static boolean isApplicableConstructor(final Constructor<?> method, final Class<?>[] classes) {
        return isApplicableExecutable(ExecutableInfo.fromConstructor(method), classes);
    }

    /**
     * A match of the whole array via ClassUtils.S accepts at once. Otherwise only a varargs
     * executable gets a second pass, checking each fixed position against its parameter and every
     * further class against the varargs component type. Both loops stop at classes.length, so a
     * shorter array is checked only as far as it goes.
     */
    private static boolean isApplicableExecutable(final ExecutableInfo method, final Class<?>[] classes) {
        final Class<?>[] methodArgsClasses = method.getParameterTypes();
        if (ClassUtils.S(classes, methodArgsClasses, true)) {
            return true;
        }
        if (method.isVarArgs()) {
            int i;
            for (i = 0; i < methodArgsClasses.length - 1 && i < classes.length; i++) {
                if (!ClassUtils.Q(classes[i], methodArgsClasses[i], true)) {
                    return false;
                }
            }
            final Class<?> varArgClass = methodArgsClasses[methodArgsClasses.length - 1].getComponentType();
            for (; i < classes.length; i++) {
                if (!ClassUtils.Q(classes[i], varArgClass, true)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    static boolean isApplicableMethod(final Method method, final Class<?>[] classes) {
        return isApplicableExecutable(ExecutableInfo.fromMethod(method), classes);
    }

    /**
     * True when none of the public, private or protected bits is set, that is, package-private.
     */
    static boolean isPackageAccess(final int modifiers) {
        return (modifiers & ACCESS_MASK) == 0;
    }

    static boolean isPublic(final Member m) {
        return m != null && Modifier.isPublic(m.getModifiers());
    }

    static boolean isStatic(final Member m) {
        return m != null && Modifier.isStatic(m.getModifiers());
    }

    /**
     * Calls setAccessible(true) only for a public member, not yet accessible, whose declaring
     * class is package-private; any other object, and null, comes back untouched. A
     * SecurityException is swallowed, leaving the object as it was.
     */
    static <T extends AccessibleObject> T makeAccessible(final T accessibleObject) {
        if (accessibleObject != null && !accessibleObject.isAccessible()) {
            final Member member = (Member) accessibleObject;
            if (accessibleObject.isAccessible() || !isPublic(member) || !isPackageAccess(member.getDeclaringClass().getModifiers())) {
                return accessibleObject;
            }

            try {
                accessibleObject.setAccessible(true);
            } catch (final SecurityException ignored) {
            }
        }
        return accessibleObject;
    }

    /**
     * Holds a constructor's or method's parameter types and varargs flag, so the costing and
     * applicability code can take either.
     */
    private static final class ExecutableInfo {

        private final Class<?>[] parameterTypes;

        private final boolean varArgs;

        private ExecutableInfo(final Constructor<?> constructor) {
            parameterTypes = constructor.getParameterTypes();
            varArgs = constructor.isVarArgs();
        }

        private ExecutableInfo(final Method method) {
            parameterTypes = method.getParameterTypes();
            varArgs = method.isVarArgs();
        }

        private static ExecutableInfo fromConstructor(final Constructor<?> constructor) {
            return new ExecutableInfo(constructor);
        }

        private static ExecutableInfo fromMethod(final Method method) {
            return new ExecutableInfo(method);
        }

        public Class<?>[] getParameterTypes() {
            return parameterTypes;
        }

        public boolean isVarArgs() {
            return varArgs;
        }
    }
}
