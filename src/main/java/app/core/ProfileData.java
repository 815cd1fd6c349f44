/*
 * Profile that can be loaded, exposing its dealer and two flags.
 */
package app.core;

public interface ProfileData extends Loadable {
    DealerInfo getDealer();

    boolean isDefault();

    boolean isReadOnly();
}
