/*
 * Extends Container with one getter that supplies an AuthResult.
 */
package app.core;

public interface AuthResultProvider extends Container {
    AuthResult getResult();
}
