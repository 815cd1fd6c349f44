package app.core;

/** Result that carries nothing, handed on where the caller needs no details. */
public final class EmptyResult extends BaseEntity {
}
