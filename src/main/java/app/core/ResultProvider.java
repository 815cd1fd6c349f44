/*
 * A Named object that can supply a Task as its result.
 */
package app.core;

public interface ResultProvider extends Named {
    Task getResult();
}
