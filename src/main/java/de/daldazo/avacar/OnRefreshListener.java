/*
 * Declares a single no-argument callback method, onRefresh, for implementers.
 */
package de.daldazo.avacar;

public interface OnRefreshListener {
    void onRefresh();
}
