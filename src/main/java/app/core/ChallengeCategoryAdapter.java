/*
 * Drives an expandable list of challenge groups: one group per country passed in, followed by one
 * group per ChallengeCategory value except the last. Group rows show either a welcome header with
 * a flag for a country, or a category badge with an unseen-count bubble. Each group has exactly
 * one child. Building it marks the category's new challenges as skipped, records the category as
 * selectedCategory, and swaps a ChallengeCategoryFragment holding getChallengesOfCategory's list
 * into the category container. Because country groups come first, code indexing by category, such
 * as updateUnseenCounts, must offset by the number of countries.
 */
package app.core;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.model.car.Trip;
import de.daldazo.avacar.ui.challenges.ChallengeCategoryFragment;
import de.daldazo.avacar.ui.language.Country;
import de.daldazo.avacar.ui.views.FlagView;
import de.daldazo.avacar.ui.views.VWTypeFaceTextView;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class ChallengeCategoryAdapter extends BaseExpandableListAdapter {
    private static final String TAG = ChallengeCategoryAdapter.class.getSimpleName();

    private Activity activity;
    private FragmentManager fragmentManager;
    private ChallengeCategory selectedCategory;

    /**
     * Country groups occupy indexes 0 to countries.size()-1, and category groups follow in
     * ChallengeCategory declaration order.
     */
    private List<ChallengeCategoryAdapter.CategoryGroup> groups = new ArrayList();
    /**
     * Kept as an empty list when none are given, so updateUnseenCounts can use its size as the
     * index offset.
     */
    private List<Country> countries = new ArrayList<>();

    public ChallengeCategoryAdapter(Activity activity, FragmentManager fragmentManager, List<Country> countries) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;

        // Null and empty both leave countries empty and add no country groups.
        if (countries == null || countries.isEmpty()) {
            //do nothing, if list empty
        } else {
            this.countries = countries;

            for (Country country: countries) {
                // one group per foreign country
                groups.add(new CategoryGroup(null, country));
            }
        }

        for (ChallengeCategory category : ChallengeCategory.values()) {
            groups.add(new CategoryGroup(category, null));
        }

        // the last category is never shown
        groups.remove(groups.size() -1);
    }

    /**
     * Looks up the country's display name as a string resource named "country_" plus the
     * lowercased constant name; for example, a constant AT gives "country_at". An unknown name
     * yields id 0, getString then throws, and the catch logs the exception and returns "".
     */
    private String getCountryName(Country country){
        String s = "";
        String countryStringName = "country_"+country.name();
        int countryResId = this.activity.getResources().getIdentifier(countryStringName.toLowerCase(), "string", AvaCarApp.getInstance().getPackageName());
        try {
            s = this.activity.getResources().getString(countryResId);
        } catch (Exception e) {
            AppLogger.logException(e);
        }
        return s;
    }


    /**
     * Lists are appended in this order, and a challenge several lists give stays once, where it
     * came first. Pending challenges are removed last, so they never appear even if an earlier
     * list added them.
     */
    public List<Challenge> getChallengesOfCategory(ChallengeCategory challengeCategory) {
        List result = new ArrayList();
        result.addAll(ChallengeManager.getInstance().getOverCategories(challengeCategory));
        ChallengeManager.getInstance().collectLinkedChallenges(challengeCategory, result);
        result.addAll(ChallengeManager.getInstance().getStartableChallenges(challengeCategory));
        result.addAll(ChallengeManager.getInstance().getSpecialChallengesOf(challengeCategory));
        result.addAll(ChallengeManager.getInstance().getAvailableStandaloneChallenges(challengeCategory));
        result.addAll(ChallengeManager.getInstance().getStandardChallenges(challengeCategory));
        result = new ArrayList(new LinkedHashSet(result));
        result.removeAll(ChallengeManager.getInstance().getPendingChallenges(challengeCategory));

        // filter out electromaniac related content for online trips
        if (CarProfileManager.getInstance().isOnlineCapable()) {
            final List<Challenge> electroChallenges = ChallengeManager.getInstance().getElectroChallenges();
            result.removeAll(electroChallenges);
        }

        AppLogger.log(TAG, "getChallengesOfCategory " + challengeCategory.name() + ": " + result.toString());
        return result;
    }

    public ChallengeCategory getSelectedCategory() {
        return selectedCategory;
    }

    /**
     * Entry i sets the unseen count of the i-th category group, and the last entry of the array is
     * never read. For example, with two countries and counts {3,0,5}, group 2 gets 3, group 3 gets
     * 0, and 5 is ignored. More entries than category groups would run past the end of groups.
     */
    public void updateUnseenCounts(int[] updateCounts) {
        for (int i = 0; i < updateCounts.length - 1; i++) {
            CategoryGroup group = groups.get(i + countries.size()); //add size of countries to index to get correct group out of groups (with list containing countries)
            AppLogger.log(TAG, "Newcount[" + i + "] : " + updateCounts[i] + " Challenges unseen in Kategorie " + group.category);
            group.unseenCount = updateCounts[i];
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns an entry of the group's trips list, or null only when there are no groups.
        if (groups != null && !isEmpty()) {
            return groups.get(groupPosition).trips.get(childPosition);
        }

        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Combines both positions into one id; for example, group 2, child 3 gives 2003. This
        // stays unique while a group has fewer than 1000 children, and here each group has one.
        return (groupPosition * 1000) + childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        // These side effects run before the country check, so opening a country group also resets
        // its count and sets selectedCategory to null.
        ChallengeCategoryAdapter.CategoryGroup category = (CategoryGroup) getGroup(groupPosition);

        ChallengeManager.getInstance().skipNewChallenges(category.category);
        category.unseenCount = 0;
        selectedCategory = category.category;

        if (category.country != null) {
            // country groups have no child view
            return null;
        }

        if (convertView == null) {
            ContainerTag holder = new ContainerTag();
            convertView = LayoutInflater.from(activity).inflate(R.layout.expanded_category_container, null);

            convertView.setTag(holder);
        }
        // Only the last group's fragment is created with startNewChallenge set.
        boolean startNewChallenge = groupPosition == getGroupCount() - 1;
        ChallengeCategoryFragment fragment = ChallengeCategoryFragment.newInstance(startNewChallenge);
        // Reads the selectedCategory assigned above, so this call must come after that assignment.
        fragment.setChallenges(getChallengesOfCategory(getSelectedCategory()));
        fragment.setBottomView(convertView);
        // Replacing content
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // Each build of a child view commits a new transaction that replaces whatever fragment was
        // in the container.
        transaction.replace(R.id.category_framelayout_container, fragment);
        transaction.commit();

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group reports exactly one child, the container that hosts the category fragment.
        return (groups == null || groups.isEmpty()) ? 0 : 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns null only when the group list is empty.
        return (groups == null || groups.isEmpty()) ? null : groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        CategoryGroup group = (CategoryGroup) getGroup(groupPosition);
        ChallengeCategory category = group.category;
        Country country = group.country;

        CategoryViewHolder holder;
        // View lookups happen once per inflated row, and later calls read them back from the tag.
        // A recycled row may come from either kind of group, so each branch sets the visibility of
        // subtitle, flag, badge and indicator.
        if (convertView == null) {
            holder = new CategoryViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.row_challenge_category2, null);

            holder.title = (VWTypeFaceTextView) convertView.findViewById(R.id.category_name);
            holder.subtitle = (VWTypeFaceTextView) convertView.findViewById(R.id.category_name_sub);
            holder.badge = (ImageView) convertView.findViewById(R.id.badgeView);
            holder.flag = (FlagView) convertView.findViewById(R.id.flagView);
            holder.unseenBubble = (ImageView) convertView.findViewById(R.id.unseenItems_bubble);
            holder.indicator = (ImageView) convertView.findViewById(R.id.iv_group_indicator);
            holder.separator = convertView.findViewById(R.id.separator_smooth_end);

            convertView.setTag(holder);
        } else {
            holder = (CategoryViewHolder) convertView.getTag();
        }

        // foreign country
        if (country != null) {
            String s = getCountryName(country);
            // The welcome header is translated into the country's own language and gets a trailing
            // "!". The subtitle uses the app's current strings with the country name filled in.
            String welcome = StringUtils.getTranslation(R.string.onboarding_opener_welcome_header, AvaCarApp.getInstance(), country.getLanguage())+"!";
            holder.title.setText(welcome);
            // For countries the unseen bubble shows an arrow icon instead, tinted in legacy
            // builds, with its background cleared.
            holder.unseenBubble.setImageResource(R.drawable.miniicons_arrow);
            if (AvaCarApp.isLegacyBuild())
                holder.unseenBubble.setColorFilter(ContextCompat.getColor(this.activity, R.color.blue200));
            holder.unseenBubble.setBackground(null);
            holder.unseenBubble.setVisibility(View.VISIBLE);
            holder.indicator.setVisibility(View.INVISIBLE);
            String res = String.format(this.activity.getString(R.string.challenge_category_foreign_subtitle), s);
            holder.subtitle.setText(res);
            holder.subtitle.setVisibility(View.VISIBLE);
            holder.badge.setVisibility(View.GONE);
            holder.flag.setVisibility(View.VISIBLE);
            holder.flag.setCountryCode(country.getIsoCode());
            holder.flag.invalidate();
            holder.separator.setVisibility(View.VISIBLE);

            return convertView;
        }

        //country is always null at this point



        // in all other cases
        holder.subtitle.setVisibility(View.GONE);
        holder.flag.setVisibility(View.GONE);
        holder.badge.setVisibility(View.VISIBLE);
        holder.indicator.setVisibility(View.VISIBLE);

        holder.badge.setImageResource(category.getIcon());
        holder.title.setText(category.getTextId());

        // A count of zero hides the bubble, and a positive count is drawn as text on the circle
        // shape; for example, 4 shows "4".
        boolean showUnseen = (group.unseenCount > 0);

        if (showUnseen) {
            Bitmap bitmap = ImageUtils.createTextBitmap(AvaCarApp.getInstance().getApplicationContext(), String.valueOf(group.unseenCount), R.drawable.shape_challenge_notification_circle);
            holder.unseenBubble.setImageBitmap(bitmap);
            holder.unseenBubble.setVisibility(View.VISIBLE);
        } else holder.unseenBubble.setVisibility(View.GONE);



        // The separator under the last group appears only while it is expanded. Other groups show
        // it when collapsed and keep their current setting when expanded.
        boolean isLast = (groupPosition == groups.size() - 1);

        if (isExpanded) {
            holder.indicator.setImageResource(R.drawable.miniicons_lessinfos);
            if (isLast)
                holder.separator.setVisibility(View.VISIBLE);
        } else {
            holder.indicator.setImageResource(R.drawable.miniicons_moreinfos);
            if (!isLast) holder.separator.setVisibility(View.VISIBLE);
            else holder.separator.setVisibility(View.INVISIBLE);

        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are derived from positions (see getGroupId and getChildId), and the list treats them
        // as stable.
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable, because the single child only hosts the fragment.
        return false;
    }





    /**
     * One list entry, with either category or country set, as the constructor's two loops show.
     * unseenCount is filled by updateUnseenCounts and cleared when the child view is built; trips
     * is read only by getChild.
     */
    private class CategoryGroup {
        private ChallengeCategory category;
        private Country country;
        private List<Trip> trips = new ArrayList<>();

        private int unseenCount;

        private CategoryGroup(ChallengeCategory category, Country country) {
            this.category = category;
            this.country = country;
        }
    }

    /**
     * Caches the row's views so getGroupView looks them up once per inflated row.
     */
    private static class CategoryViewHolder {
        TextView subtitle;
        TextView title;
        FlagView flag;
        ImageView indicator;
        ImageView badge;
        ImageView unseenBubble; //contains number of new challenges or arrow icon for foreign countries
        View separator;
    }

    private static class ContainerTag {
    }
}
