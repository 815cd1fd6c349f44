/*
 * Names two packaging kinds, source and binary, as enum constants.
 */
package app.core;

public enum PackagingKind {
   SOURCE,
   BINARY;
}
