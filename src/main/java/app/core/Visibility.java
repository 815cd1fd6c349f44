/*
 * Three plain constants with no attached data or behavior.
 */
package app.core;

public enum Visibility {
  FLEXIBLE_LOWER,
  FLEXIBLE_UPPER,
  INFLEXIBLE,
}
