/*
 * Records, at construction, the type that a concrete subclass binds to T, and bases equality,
 * hashing and the string form on that type. The description string is built once in the
 * constructor and returned by toString.
 */
package unnamed;

import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.Map;

import org.apache.commons.lang3.Validate;

/**
 * 内含 Type 的 TypeToken.
 *
 * @param <T> runtimeType
 */
public abstract class AbstractTypeToken<T> implements TypeProvider<T> {
  private static final TypeVariable<Class<AbstractTypeToken>> TYPE_PARAMETER = AbstractTypeToken.class.getTypeParameters()[0];
  
  public final Type runtimeType;
  
  private final String description;
  
  protected AbstractTypeToken() {
    Map<TypeVariable<?>, Type> map = TypeHelper.getTypeArguments(getClass(), AbstractTypeToken.class);
    // Throws NullPointerException, naming the subclass and the variable, when the resolved
    // type-arguments map has no entry for T.
    runtimeType = Validate.notNull(map.get(TYPE_PARAMETER), "%s does not assign type parameter %s", getClass(), TypeHelper.variableToString(TYPE_PARAMETER));
    description = String.format("%s<%s>", AbstractTypeToken.class.getSimpleName(), TypeHelper.typeToString(runtimeType));
  }
  
  @Override
  public final boolean equals(final Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof AbstractTypeToken)) {
      return false;
    }
    AbstractTypeToken<?> that = (AbstractTypeToken<?>)o;
    // Equality depends only on the two types as judged by TypeHelper.typesEqual, whatever the
    // concrete subclasses are.
    return TypeHelper.typesEqual(this.runtimeType, that.runtimeType);
  }
  
  @Override
  public Type getType() {
    return runtimeType;
  }
  
  @Override
  public int hashCode() {
    // The OR always sets bits 0x250 in the result.
    return runtimeType.hashCode() | 0x250;
  }
  
  @Override
  public String toString() {
    return description;
  }
}
