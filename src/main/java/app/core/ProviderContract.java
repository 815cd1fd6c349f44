/*
 * Contract that adds access to a ServiceProvider.
 */
package app.core;

public interface ProviderContract extends BaseContract {
    ServiceProvider getProvider();
}
