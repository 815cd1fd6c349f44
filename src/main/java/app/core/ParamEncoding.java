package app.core;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

// Gives a parameter a name and the encoding it is sent with.
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface ParamEncoding {
    /**
     * The encoding the parameter is sent with, which is "binary" unless set.
     */
    String encoding() default "binary";

    /**
     * The parameter's name, readable at runtime because retention is RUNTIME.
     */
    String value() default "";
}
