/*
 * Single-method contract: implementers return a Locatable from getResult.
 */
package app.core;

public interface ValueSource {
   Locatable getResult();
}
