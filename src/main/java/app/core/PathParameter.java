/*
 * Annotation for method parameters, kept at runtime so it can be read by reflection; value must be
 * given and encoded defaults to false.
 */
package app.core;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target({ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
public @interface PathParameter {
    boolean encoded() default false;

    String value();
}
