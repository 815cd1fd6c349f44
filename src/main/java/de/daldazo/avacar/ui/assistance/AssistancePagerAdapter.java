/*
 * Supplies the two assistance pages to a ViewPager: position 0 builds the SOS page and position 1
 * the emergency behaviour page, each as a new fragment.
 */
package de.daldazo.avacar.ui.assistance;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class AssistancePagerAdapter extends FragmentPagerAdapter {

    public AssistancePagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return SosFragment.newInstance();
            case 1:
                return EmergencyBehaviourFragment.newInstance();
        }
        return null;
    }

    @Override
    public int getCount() {
        // Must match the number of cases in getItem; any other position makes getItem return null.
        return 2;
    }
}
