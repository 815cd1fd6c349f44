/*
 * A documented marker for method parameters, kept at runtime so reflection can read it, with an
 * encoded flag that defaults to false.
 */
package app.core;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented @Target(ElementType.PARAMETER) @Retention(RetentionPolicy.RUNTIME)
public @interface Encoded {
	boolean encoded() default false;
}
