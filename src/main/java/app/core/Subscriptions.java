/*
 * Runtime-visible annotation on types that lists subscription names; the element defaults to one
 * entry.
 */
package app.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface Subscriptions {
  String[] subcribtions() default "";
}
