package unnamed;

/**
 * In java.util.regex these classes test Character.isJavaIdentifierStart and isJavaIdentifierPart.
 */
@RegexPattern("\\p{javaJavaIdentifierStart}\\p{javaJavaIdentifierPart}*")
public @interface JavaIdentifier {
}
