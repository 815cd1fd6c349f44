/*
 * Three states tracking a position relative to a dot.
 */
package app.core;

enum DotState {
    BEGINNING,
    MIDDLE,
    AFTER_DOT
}
