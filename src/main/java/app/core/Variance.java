/*
 * Declares the constants INVARIANT, IN and OUT, whose ordinals follow that order.
 */
package app.core;

public enum Variance {
   INVARIANT,
   IN,
   OUT
}
