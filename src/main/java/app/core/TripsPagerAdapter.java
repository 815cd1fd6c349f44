/*
 * Supplies a view pager with one fragment per TripValue in the current list, built by
 * ProValueInvestDialog.instance.newInstance with the same close and invest listeners for every
 * page. setTrips swaps the list and asks the pager to refresh, while getCount and getItem read
 * that list by position.
 */
package app.core;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import de.daldazo.avacar.ui.trips.provalues.TripValue;

/**
 * Pages of the pro value show reel: one invest card per pro value that can be unlocked.
 */
public final class TripsPagerAdapter extends FragmentStatePagerAdapter {
    private final ProValueInvestDialog.IOnCloseListener onCloseListener;
    private final ProValueInvestDialog.IOnInvestListener onInvestListener;
    private List<? extends TripValue> trips = new ArrayList<>();

    public TripsPagerAdapter(FragmentManager fragmentManager, ProValueInvestDialog.IOnCloseListener onCloseListener,
                             ProValueInvestDialog.IOnInvestListener onInvestListener) {
        // Only the page on screen moves to the resumed state; the pages kept beside it stop at
        // started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.onCloseListener = onCloseListener;
        this.onInvestListener = onInvestListener;
    }

    /**
     * The list is held as given and must not be null, since getCount calls size on it.
     */
    public void setTrips(List<? extends TripValue> trips) {
        this.trips = trips;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return ProValueInvestDialog.instance.newInstance(trips.get(position), onCloseListener, onInvestListener);
    }

    @Override
    public int getCount() {
        return trips.size();
    }
}
