/*
 * Annotation pattern that accepts a Java identifier: one start character followed by any number of
 * identifier-part characters.
 */
package unnamed;

import org.intellij.lang.annotations.Pattern;

@Pattern("\\p{javaJavaIdentifierStart}\\p{javaJavaIdentifierPart}*")
public @interface JavaIdentifier {
}
