/*
 * Shows a challenge summary for the selected car: a header with the car's total challenge count,
 * then six ChallengeCntView slots filled with the regular challenge categories, ranked by how many
 * challenges the car holds in each. onCreate resolves the car, fills the header, collects the six
 * views into challengeViews in display order and sets their edge flags. It then calls
 * fillTopChallenges, which reads both car and that list and so must run last. Each slot's text and
 * bar colours come from its category and its count.
 */
package de.daldazo.avacar.ui.statistics;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.ui.BaseVehicleActivity;
import de.daldazo.avacar.ui.statistics.views.ChallengeCntView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import app.core.CarProfileManager;
import app.core.ChallengeCategory;
import app.core.ChallengeManager;
import app.core.StatBarColorizer;

public class StatisticsChallengesActivity extends BaseVehicleActivity {
	
	/**
	 * The selected car, set in onCreate before any challenge query reads it.
	 */
	private CarData car;
	
	/**
	 * Slots in rank order: indices 0 and 1 are the two top views and 2 to 5 the smaller ones. The
	 * list is filled once in onCreate.
	 */
	List<ChallengeCntView> challengeViews = new ArrayList<ChallengeCntView>();

	/**
	 * Binds categories to challengeViews by rank. The list must hold at least as many views as
	 * getRegularCategories() returns, or get(count) throws IndexOutOfBoundsException. Equal counts keep
	 * the HashMap's iteration order, which is not fixed.
	 */
	private void fillTopChallenges() {
		Map<ChallengeCategory, Integer> countByCategory = new HashMap<ChallengeCategory, Integer>(); 
		for (ChallengeCategory category : ChallengeCategory.getRegularCategories()) { 
			List<?> challenges = ChallengeManager.getInstance().getChallengesForCarAndCategory(
					car,
					category);
			countByCategory.put(category, challenges.size());
		}
		
		// sort categories by challenge count, highest first
		List<Map.Entry<ChallengeCategory, Integer>> entries = new LinkedList<Map.Entry<ChallengeCategory, Integer>>(countByCategory.entrySet());
		// Compares b to a, so larger counts come first; counts A=3, B=7, C=0 sort as B, A, C.
		Collections.sort(entries, (a,b) -> b.getValue().compareTo(a.getValue()));
		
		int count = 0;
		// count serves as both the rank and the index into challengeViews.
		for (Map.Entry<ChallengeCategory, Integer> entry : entries) {
			ChallengeCntView view = challengeViews.get(count);
			view.setChallengeCategory(entry.getKey());
			view.setCount(entry.getValue());
			// Ranks 0 and 1 keep the default text size; rank 2 and below switch to small text.
			if (count > 1) {
				view.setSmallText(true);
			}
			// The bar uses the category's dark and normal colours and is scaled by the same count
			// shown in the view.
			StatBarColorizer.colorize(view, entry.getValue(), 
					getResources().getColor(entry.getKey().getColorDarkId()),
					getResources().getColor(entry.getKey().getColorId()));
			count = count + 1;	
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_statistics_challenges);
		
		Toolbar tool_bar = ((LinearLayout) findViewById(R.id.tool_bar_layout)).findViewById(R.id.tool_bar);
		setSupportActionBar(tool_bar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		super.setTitle(R.string.title_section_statistic);
		
		View headerView = findViewById(R.id.layout_header_challenges);
		// The car must be set before the header count and before fillTopChallenges. MessageFormat
		// groups the count by locale, so 1234 reads "1,234" in an English locale.
		car = CarProfileManager.getInstance().getSelectedCar();
		
		// fill title
		int count = ChallengeManager.getInstance().getChallengesForCar(car).size();
		((TextView) headerView.findViewById(R.id.titleText)).setText(MessageFormat
				.format("{0}: {1}", getString(R.string.title_section_MeineChallenges), count));
		 ((TextView) headerView.findViewById(R.id.description)).setText(R.string.succeeded_challenges);
	        
	    // set activity category icon
	    ImageView ivHeaderIcon = headerView.findViewById(R.id.headerIcon);
	    ivHeaderIcon.setImageResource(R.drawable.statistics_challenges);
		
		// get references to individual challenge views
	    ChallengeCntView topChallenge1 = findViewById(R.id.view_topChallenge1);
	    ChallengeCntView topChallenge2 = findViewById(R.id.view_topChallenge2);
	    
	    ChallengeCntView challenge3 = findViewById(R.id.view_challenge3);
	    ChallengeCntView challenge4 = findViewById(R.id.view_challenge4);
	    ChallengeCntView challenge5 = findViewById(R.id.view_challenge5);
	    ChallengeCntView challenge6 = findViewById(R.id.view_challenge6);
	    
	    // The order of these additions fixes which rank each view shows, so reordering them
	    // reorders the screen.
	    challengeViews.add(topChallenge1);
	    challengeViews.add(topChallenge2);
	    challengeViews.add(challenge3);
	    challengeViews.add(challenge4);
	    challengeViews.add(challenge5);
	    challengeViews.add(challenge6);
	    
	    // The flags are applied in sequence, so topChallenge1 ends with top set to true: the later
	    // call overrides the earlier false.
	    topChallenge1.setBottom(false);
	    topChallenge1.setTop(false);
	    topChallenge2.setBottom(false);
	    topChallenge2.setBottom(false);
	    challenge6.setBottom(true);
	    topChallenge1.setTop(true);
	    
	    // Runs only after challengeViews holds all six views and car is set.
	    fillTopChallenges();
		
	}
}
