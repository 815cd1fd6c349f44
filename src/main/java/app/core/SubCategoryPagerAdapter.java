/*
 * Supplies a ViewPager with one page per Challenge in a replaceable list, each page a
 * ForeignChallengeItemFragment made for the app's chosen country at the time the page is built;
 * setItems swaps the list and every page is then rebuilt.
 */
package app.core;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.ui.challenges.ForeignChallengeItemFragment;

/**
 * Pages of a sub-category: one challenge item per sub-challenge, for the chosen country.
 */
public class SubCategoryPagerAdapter extends FragmentStatePagerAdapter {

    private List<Challenge> items = new ArrayList<>();

    public SubCategoryPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        return ForeignChallengeItemFragment.newInstance(items.get(position), AvaCarApp.getChosenCountry());
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and recreate every page after notifyDataSetChanged,
        // so a new list never shows old fragments.
        return POSITION_NONE;
    }

    public Challenge getChallengeAt(int position) {
        return items.get(position);
    }

    public void setItems(List<Challenge> challenges) {
        this.items = challenges;
        notifyDataSetChanged();
    }
}
