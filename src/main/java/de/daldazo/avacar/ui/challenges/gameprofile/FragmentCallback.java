/*
 * Declares one callback that hands a Fragment to a listener once it is ready.
 */
package de.daldazo.avacar.ui.challenges.gameprofile;

import androidx.fragment.app.Fragment;

public interface FragmentCallback {
    void onFragmentReady(Fragment fragment);
}
