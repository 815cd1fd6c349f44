/*
 * Hosts three swipeable pages, score, trophies and history, under a custom three-tab header in an
 * activity that slides in from the bottom. Tab taps go through selectTab to the pager. Swipes
 * report back through onPageSelected. Both paths update selectedTab and restyle the tab labels, so
 * the header always matches the visible page. The starting page comes from the "START_FRAGMENT"
 * intent extra, which defaults to the score page.
 */
package de.daldazo.avacar.ui.challenges.gameprofile;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.ui.BaseVehicleActivity;

import app.core.ImageDisplayUtils;

public class ScoreTrophyActivity extends BaseVehicleActivity implements View.OnClickListener {
    ViewPager viewPager;

    /**
     * Page index 0 to 2, matching the adapter positions; styleTab reads it to decide which label
     * is bold.
     */
    private int selectedTab;
    private ImageView scoreTabIcon;
    private ImageView trophyTabIcon;
    private ImageView historyTabIcon;
    private TextView scoreTabText;
    private TextView trophyTabText;
    private TextView historyTabText;

    /**
     * Does nothing when the pager already shows the tab. onCreate relies on bindTabs having styled
     * the tabs first for that case.
     */
    private void selectTab(int nextTabId) {
        if (nextTabId != viewPager.getCurrentItem()) {
            selectedTab = nextTabId;
            viewPager.setCurrentItem(selectedTab, true);
            updateTabStyles();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the exit slides down, mirroring the entry transition set in
        // onCreate.
        overridePendingTransition(R.anim.do_nothing, R.anim.slide_bottom_out);
    }

    private void styleTab(TextView textView, int tabId) {
        if (tabId == selectedTab) {
            textView.setTypeface(AvaCarApp.fontTextBold);
            textView.setTextColor(getResources().getColor(R.color.primaryColor));
        } else {
            textView.setTypeface(AvaCarApp.fontTextRegularAlt);
            textView.setTextColor(getResources().getColor(R.color.vwGreyDark));
        }
    }

    private void updateTabStyles() {
        styleTab(scoreTabText, 0);
        styleTab(trophyTabText, 1);
        styleTab(historyTabText, 2);
    }

    private void bindTabs() {
        scoreTabText.setText(getString(R.string.score_button));
        // Labels are upper-cased only when the build is neither standard nor legacy.
        scoreTabText.setAllCaps(!AvaCarApp.isStandardBuild() && !AvaCarApp.isLegacyBuild());
        trophyTabText.setText(getString(R.string.trophy_wall));
        trophyTabText.setAllCaps(!AvaCarApp.isStandardBuild() && !AvaCarApp.isLegacyBuild());
        historyTabText.setText(getString(R.string.score_history));
        historyTabText.setAllCaps(!AvaCarApp.isStandardBuild() && !AvaCarApp.isLegacyBuild());

        scoreTabIcon.setImageResource(R.drawable.mychallenges_gameprofile_score);
        trophyTabIcon.setImageResource(R.drawable.mychallenges_gameprofile_trophy);
        historyTabIcon.setImageResource(R.drawable.mychallenges_gameprofile_history);

        updateTabStyles();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // animate from bottom
        overridePendingTransition(R.anim.slide_bottom_in, R.anim.do_nothing);
        setContentView(R.layout.activity_score_trophy);

        // Status bar color is set manually for the standard build
        if (AvaCarApp.isStandardBuild()) {
            ImageDisplayUtils.setStatusBarColor(this, R.color.white);
        }

        // Tab bar
        View tab1 = findViewById(R.id.tab1);
        View tab2 = findViewById(R.id.tab2);
        View tab3 = findViewById(R.id.tab3);

        // Every tab layout reuses the same child ids, so each lookup is scoped to its own tab
        // view.
        scoreTabIcon = tab1.findViewById(R.id.tab_score_img);
        trophyTabIcon = tab2.findViewById(R.id.tab_score_img);
        historyTabIcon = tab3.findViewById(R.id.tab_score_img);
        scoreTabText = tab1.findViewById(R.id.tab_score_text);
        trophyTabText = tab2.findViewById(R.id.tab_score_text);
        historyTabText = tab3.findViewById(R.id.tab_score_text);

        tab1.setOnClickListener(this);
        tab2.setOnClickListener(this);
        tab3.setOnClickListener(this);

        findViewById(R.id.challenge_simple_dialog_close_area)
                .setOnClickListener(v -> this.finish());
        findViewById(R.id.challenge_simple_dialog_close)
                .setOnClickListener(v -> this.finish());

        selectedTab = getIntent().getIntExtra("START_FRAGMENT", 0);

        viewPager = findViewById(R.id.viewpager);
        TrophyPagerAdapter mTrophyPagerAdapter = new TrophyPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mTrophyPagerAdapter);
        // Keeps selectedTab and the label styles in step when the user swipes instead of tapping.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectedTab = position;
                updateTabStyles();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Text, icons and styles are bound before selectTab, so a start tab of 0 is styled even
        // though selectTab then does nothing.
        bindTabs();
        selectTab(selectedTab);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        getImprintMenuItem().setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onClick(View v) {
        // Views other than the three tabs leave tabId at -1 and are ignored.
        int tabId = -1;
        switch (v.getId()) {
            case R.id.tab1:
                tabId = 0;
                break;
            case R.id.tab2:
                tabId = 1;
                break;
            case R.id.tab3:
                tabId = 2;
                break;
        }
        if (tabId != -1) {
            selectTab(tabId);
        }
    }

    /**
     * FragmentStatePagerAdapter asks getItem for a new fragment whenever a page is built, so each
     * page starts fresh; positions 0 to 2 match the tab indexes.
     */
    class TrophyPagerAdapter extends FragmentStatePagerAdapter {
        TrophyPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int pos) {
            switch (pos) {
                case 0:
                    return ScoreFragment.newInstance();
                case 1:
                    return CompletedTrophiesFragment.newInstance();
                case 2:
                    return LevelDetailFragment.newInstance();
                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            return 3;
        }
    }

}
