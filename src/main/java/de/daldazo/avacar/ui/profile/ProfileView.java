package de.daldazo.avacar.ui.profile;

import app.core.UserProfile;

public interface ProfileView {

    /**
     * Receives the profile together with its JSON form for display.
     */
    void bindProfile(UserProfile p_profile, String p_profileJson);
    void refresh();
    void reset();

    boolean hasProfile();
}
