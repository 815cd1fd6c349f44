/*
 * Three severity levels: warning, error and hidden.
 */
package app.core;

public enum Severity {
   WARNING,
   ERROR,
   HIDDEN;
}
