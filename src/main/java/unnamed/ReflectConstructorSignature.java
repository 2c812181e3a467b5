/*
 * Describes a constructor signature, whose name is always <init>, and resolves the matching
 * Constructor on demand from the declaring type and the parameter types.
 */
package unnamed;

import java.lang.reflect.Constructor;

class ReflectConstructorSignature extends MemberSignatureBase implements org.aspectj.lang.reflect.g {
	private Constructor<?> constructor;

	ReflectConstructorSignature(int modifiers, Class<?> declaringType,
			Class[] parameterTypes, String[] parameterNames,
			Class[] exceptionTypes) {
		super(modifiers, "<init>", declaringType, parameterTypes,
				parameterNames, exceptionTypes);
	}

	ReflectConstructorSignature(String signatureString) {
		super(signatureString);
	}

	@Override
	public String getName() {
		return "<init>";
	}

	@Override
	public Constructor i() {
		// The lookup runs only while constructor is null. A failed lookup leaves it null, so the
		// next call tries again.
		if (constructor == null) {
			try {
				// getDeclaredConstructor matches the exact parameter types and also finds
				// non-public constructors declared on that type.
				constructor = getDeclaringType().getDeclaredConstructor(
						getParameterTypes());
			} catch (Exception ex) {
				// leave null when the constructor cannot be resolved
			}
		}
		return constructor;
	}

	@Override
	protected String describe(StringMaker sm) {
		// Appends the modifiers, then the declaring type with the name, then the parameter types
		// and the exception types, in that order.
		StringBuffer sb = new StringBuffer();
		sb.append(sm.makeModifiers(getModifiers()));
		sb.append(sm
				.makeDeclaringTypeAndName(getDeclaringType(), getDeclaringTypeName()));
		sm.addParameterTypes(sb, getParameterTypes());
		sm.addExceptionTypes(sb, getExceptionTypes());
		return sb.toString();
	}
}
