/*
 * Exposes an entity's registration, service activation, installation and authentication-result
 * status.
 */
package app.core;

public interface AppStatus extends Entity {

    boolean isRegistered();

    boolean isServiceActive();

    boolean isInstalled();

    AuthResult getStatusType();
}
