/*
 * Annotation, kept at runtime so reflection can read it, that carries a single TypeKind value.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface TypeOverride {
    TypeKind value();
}
