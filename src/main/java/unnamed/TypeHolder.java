/*
 * Holds a reflected Type and passes it through TypeChecks.checkType each time getType hands it
 * out.
 */
package unnamed;

import java.lang.reflect.Type;

public final class TypeHolder implements TypeProvider {

	public final Type type;

	public TypeHolder(Type type) {
		this.type = type;
	}

	@Override
	public Type getType() {
		Type temp = type;
		TypeChecks.checkType(temp);
		return temp;
	}

}
