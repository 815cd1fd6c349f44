/*
 * Lists the visited countries that still have challenges left as groups of an expandable list, and
 * opens a country's foreign challenges when its group is tapped. On each resume it registers as a
 * ChallengeManager listener, filters the visited countries, builds a fresh adapter and resets the
 * remembered open group; on pause it unregisters. Every challenge callback refreshes the list by
 * collapsing and re-expanding the open group. The expand and collapse listeners keep at most one
 * group open and track it in expandedGroup, which refreshList relies on.
 */
package de.daldazo.avacar.ui.challenges;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.settings.AppSettings;
import de.daldazo.avacar.ui.language.Country;

import java.util.ArrayList;
import java.util.List;

import app.core.ChallengeManager;
import app.core.ChallengeCategoryAdapter;
import app.core.BaseFragment;
import app.core.Challenge;
import app.core.ChallengeListener;
import app.core.AppLogger;
import app.core.NavigationHelper;
import app.core.ChallengeTracker;

public class ChallengeCategoryOverviewFragment extends BaseFragment implements ChallengeListener {

	private static final String TAG = ChallengeCategoryOverviewFragment.class.getSimpleName();

	private RelativeLayout container;

	/**
	 * Index of the open group, or -1 when every group is collapsed; only the expand and collapse
	 * listeners and onResume change it.
	 */
	private int expandedGroup = -1;

	private ExpandableListView listView;

	private ChallengeCategoryAdapter adapter;

	private List<Country> countries;

	/**
	 * Switches both the container and the list between wrap-content and match-parent height; only
	 * groups at or past the end of the country list reach this, from the group click listener.
	 */
	private void setExpandedHeight(boolean listExpanded) {
		RelativeLayout.LayoutParams paramsList;
		FrameLayout.LayoutParams paramsContainer;

		if (listExpanded) {
			paramsContainer = (FrameLayout.LayoutParams) container.getLayoutParams();
			paramsContainer.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			paramsList = (RelativeLayout.LayoutParams) listView.getLayoutParams();
			paramsList.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		}
		else {
			paramsContainer = (FrameLayout.LayoutParams) container.getLayoutParams();
			paramsContainer.height = ViewGroup.LayoutParams.MATCH_PARENT;
			paramsList = (RelativeLayout.LayoutParams) listView.getLayoutParams();
			paramsList.height = ViewGroup.LayoutParams.MATCH_PARENT;
		}

		container.setLayoutParams(paramsContainer);
		listView.setLayoutParams(paramsList);
	}

	private void refreshList() {
		listView.invalidate();
		// Copied before collapsing because collapseGroup fires the collapse listener, which sets
		// expandedGroup to -1; the expand listener then sets it back to the same group.
		int group = expandedGroup;
		if (group != -1) {
			listView.collapseGroup(group);
			listView.expandGroup(group);
		}
	}

	private void setupCountries() {
		AppLogger.logDebug(TAG, "SetupVisitedCountries");
		countries = ChallengeTracker.getInstance().getVisitedCountries();
		// Matches are gathered first and removed after the loop, since removing from the list
		// while iterating it would throw ConcurrentModificationException.
		List<Country> toRemove = new ArrayList<>();

		for (Country country : countries) {
			if (!hasPendingChallenges(country)) {
				toRemove.add(country);
			}
		}

		AppLogger.logDebug(TAG, "visited countries before : " + countries.size() + " " + countries.toString());
		countries.removeAll(toRemove);
		AppLogger.logDebug(TAG, "visited countries after : " + countries.size() + " " + countries.toString());

		adapter = new ChallengeCategoryAdapter(getActivity(), getChildFragmentManager(), countries);
	}

	private void openChallenges(View target, int index) {
		String selectedCountry = countries.get(index).getIsoCode();
		AppLogger.logDebug(TAG, "Starting ForeignChallengeswith Country " + selectedCountry);
		// Legacy builds move through the navigation graph; the others start
		// ForeignChallengesActivity with the ISO code in the "countrycode" extra.
		if (AvaCarApp.isLegacyBuild()) {
			NavigationHelper.findNavController(target).navigate(ChallengeNavDirections.actionToForeign(selectedCountry));
		}
		else {
			Intent intent = new Intent(getActivity(), ForeignChallengesActivity.class);
			intent.putExtra("countrycode", selectedCountry);
			startActivity(intent);
		}
	}

	/**
	 * A country is kept only when it is not the chosen country and at least one of its challenges
	 * reports isEnabled() as false; a country with no challenges returns false.
	 */
	private boolean hasPendingChallenges(Country country) {
		AppSettings settings = AppSettings.INSTANCE;
		// The default "-" applies when no country was chosen; the match ignores case, so "DE"
		// against "de" drops the country.
		String chosenCountry = settings.getString("chosen_country", "-");
		if (chosenCountry.equalsIgnoreCase(country.getIsoCode())) {
			return false;
		}

		List<Challenge> challenges = ChallengeManager.getInstance().getChallengesForCountry(country);
		boolean hasChallenges = false;

		for (Challenge challenge : challenges) {
			if (!challenge.isEnabled()) {
				hasChallenges = true;
				break;
			}
		}

		return hasChallenges;
	}

	@Override
	public void onChallengesAdded(List<Challenge> challenges) {
		refreshList();
	}

	@Override
	public void onChallengeStarted(Challenge challenge) {
		refreshList();
	}

	@Override
	public void onChallengeFinished(Challenge challenge) {
		refreshList();
	}

	@Override
	public void onChallengesChanged(List<Challenge> challenges) {
		refreshList();
	}

	@Override
	public void onChallengeUpdated(Challenge challenge) {
		refreshList();
	}

	@Override
	public void onChallengeCompleted(Challenge challenge) {
		refreshList();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		return inflater.inflate(R.layout.fragment_challenge_category_overview2, container, false);
	}

	/**
	 * The category fragments sit in the list's rows, which go with the view: kept, they would be
	 * restored into the rebuilt view before any row exists (the adapter is set in onResume).
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		for (Fragment fragment : getChildFragmentManager().getFragments()) {
			getChildFragmentManager().beginTransaction().remove(fragment).commitNowAllowingStateLoss();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		ChallengeManager.getInstance().removeListener(this);
	}

	/**
	 * The adapter is rebuilt on every resume so the filtered countries and unseen counts are
	 * current; a new adapter starts with all groups collapsed, which is why expandedGroup is
	 * reset.
	 */
	@Override
	public void onResume() {
		super.onResume();
		ChallengeManager.getInstance().addListener(this);
		setupCountries();
		adapter.updateUnseenCounts(ChallengeManager.getInstance().countNewChallenges());
		listView.setAdapter(adapter);
		expandedGroup = -1;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		container = view.findViewById(R.id.expandableListContainer);
		listView = view.findViewById(R.id.list_view_categories);

		listView.setOnGroupClickListener((parent, v, groupPosition, id) -> {
			int size = countries.size();

			// Group indexes below the country count are countries: the tap opens that country and
			// returns true, so the list does not expand the group itself.
			if (size > 0 && groupPosition < size) {
				openChallenges(v, groupPosition);
				listView.collapseGroup(groupPosition);
				return true;
			}
			else {
				// This reads the state before the list toggles the group, since returning false
				// lets the default expand or collapse run after this listener.
				boolean groupExpanded = parent.isGroupExpanded(groupPosition);
				setExpandedHeight(groupExpanded);
				return false;
			}
		});

		// Collapsing the previous group keeps at most one group open, and setSelection scrolls the
		// new one into view.
		listView.setOnGroupExpandListener(groupPosition -> {
			if (expandedGroup != -1 && expandedGroup != groupPosition) {
				listView.collapseGroup(expandedGroup);
			}
			expandedGroup = groupPosition;
			listView.setSelection(groupPosition);
		});

		listView.setOnGroupCollapseListener(groupPosition -> {
			if (expandedGroup == groupPosition) {
				expandedGroup = -1;
			}
		});
	}

}
