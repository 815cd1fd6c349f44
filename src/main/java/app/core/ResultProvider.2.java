package app.core;

/**
 * A Container that also supplies an AuthResult through getResult.
 */
public interface ResultProvider extends Container {
    AuthResult getResult();
}
