/*
 * Contract for a view that binds, refreshes and resets a profile and reports whether it has one.
 */
package de.daldazo.avacar.ui.profile;

import app.core.VwProfile;

public interface ProfileView {

    void bindProfile(VwProfile p_profile, String p_profileJson);
    void refresh();
    void reset();

    boolean hasProfile();
}
