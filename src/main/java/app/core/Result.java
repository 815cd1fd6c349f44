/*
 * Declares an empty generic interface; no member uses its parameter R.
 */
package app.core;

public interface Result<R> {

}
