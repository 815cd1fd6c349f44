package app.core;

import kotlin.jvm.functions.Function0;

/**
 * Adds no members and only gives a Function0 this type.
 */
public interface ExtendedCallback extends Function0 {
}
