/*
 * Describes a declare-parents declaration from pattern strings. The constructor wraps the target
 * pattern in a SimpleTypePattern and parses the parent list with TypeListParser against
 * declaringType.f0(). A ClassNotFoundException there is not thrown; it is stored and rethrown by
 * d() on every call. a() always returns the negation of isExtends(), and toString rebuilds the
 * text from the pattern's a() and the raw parent string.
 */
package unnamed;

import java.lang.reflect.Type;

/**
 * Any aspect declaration that adds extends/implements
 * to a type, written as:
 * 
 * declare parents : ... extends ...;
 */
public class DeclareParentsImpl implements org.aspectj.lang.reflect.i {
	
	private org.aspectj.lang.reflect.a0 typePattern;
	private boolean extendsMode;
	private org.aspectj.lang.reflect.c<?> declaringType;
	private Type[] parentTypes;
	private String parentPattern; 
	private boolean unresolved = false;
	private String errorMessage;
	
	public DeclareParentsImpl(String targetTypesPattern,String parentTypes, boolean isExtends, org.aspectj.lang.reflect.c<?> declaringType) { 
		this.typePattern = new SimpleTypePattern(targetTypesPattern);
		this.extendsMode = isExtends;
		this.declaringType = declaringType;
		this.parentPattern = parentTypes;
		try {
			this.parentTypes = TypeListParser.parseTypes(parentPattern, declaringType.f0());
		} catch (ClassNotFoundException ex) {
			this.unresolved  = true;
			this.errorMessage = ex.getMessage();
		}
	}
	
	public org.aspectj.lang.reflect.a0 c() {
		return typePattern;
	}

	public Type[] d() throws ClassNotFoundException {
		if (unresolved) throw new ClassNotFoundException(errorMessage);
		return parentTypes;
	}

	public boolean a() {
		return !extendsMode;
	}

	public boolean isExtends() {
		return extendsMode;
	}

	public org.aspectj.lang.reflect.c b() {
		return declaringType;
	}


	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("declare parents : ");
		sb.append(c().a());
		sb.append(isExtends() ? " extends " : " implements ");
		sb.append(parentPattern);
		return sb.toString();
	}
	
}
