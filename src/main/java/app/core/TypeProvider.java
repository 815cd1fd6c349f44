/*
 * Adds to EmptyMarker one method reporting a data type as a Class.
 */
package app.core;

public interface TypeProvider extends EmptyMarker {
  Class<?> getDataType();
}
