/*
 * Declares a single inject method that fills a DatasecurityActivity's dependencies.
 */
package de.evnodex.wecommercesdk.activities.datasecurity;

public interface DatasecurityActivityInjector {
    void inject(DatasecurityActivity activity);
}
