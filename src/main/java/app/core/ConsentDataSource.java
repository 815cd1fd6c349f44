/*
 * Adds to DataSourceBase a readiness check plus settings and policy getters.
 */
package app.core;

public interface ConsentDataSource extends DataSourceBase {

    boolean isReady();

    Variance2 getSettings();

    KotlinType getPolicy();
}
