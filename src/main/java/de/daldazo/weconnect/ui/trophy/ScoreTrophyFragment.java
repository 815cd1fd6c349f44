package de.daldazo.weconnect.ui.trophy;

import kotlin.jvm.functions.Function1;
import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.ViewIds;
import de.daldazo.avacar.ui.challenges.gameprofile.CompletedTrophiesFragment;
import de.daldazo.avacar.ui.challenges.gameprofile.LevelDetailFragment;
import de.daldazo.avacar.ui.challenges.gameprofile.ScoreFragment;
import de.daldazo.avacar.ui.views.VWTypeFaceTextView;
import de.daldazo.weconnect.ui.VwBaseActivity;

import java.util.HashMap;

import de.daldazo.avacar.analytics.ga.AnalyticsBaseFragment;
import kotlin.reflect.KClass;
import kotlin.reflect.KProperty;
import kotlin.jvm.internal.Lambda;
import kotlin.Lazy;
import androidx.navigation.NavArgsLazy;
import app.core.NavigationHelper;
import kotlin.jvm.internal.PropertyReference0Impl;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.Unit;

@Metadata(d1 = "\0V\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\0\n\u0002\u0018\u0002\n\u0002\b\t\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u000b\u0018\u00002\u00020\u00012\u00020\u0002:\u0001/B\u0005\u00a2\u0006\u0002\u0010\u0003J\u0006\u0010\u001a\u001a\u00020\u001bJ\u0010\u0010\u001c\u001a\u00020\u001b2\u0006\u0010\u001d\u001a\u00020\u001eH\u0016J&\u0010\u001f\u001a\u0004\u0018\u00010\u001e2\u0006\u0010 \u001a\u00020!2\b\u0010\"\u001a\u0004\u0018\u00010#2\b\u0010$\u001a\u0004\u0018\u00010%H\u0016J\b\u0010&\u001a\u00020\u001bH\u0016J\b\u0010'\u001a\u00020\u001bH\u0016J\u001a\u0010(\u001a\u00020\u001b2\u0006\u0010\u001d\u001a\u00020\u001e2\b\u0010$\u001a\u0004\u0018\u00010%H\u0016J\u0010\u0010)\u001a\u00020\u001b2\u0006\u0010*\u001a\u00020\u000fH\u0002J\u001a\u0010+\u001a\u00020\u001b2\b\u0010,\u001a\u0004\u0018\u00010\u000b2\u0006\u0010*\u001a\u00020\u000fH\u0002J\b\u0010-\u001a\u00020\u001bH\u0002J\b\u0010.\u001a\u00020\u001bH\u0002R\u001b\u0010\u0004\u001a\u00020\u00058BX\u0082\u0084\u0002\u00a2\u0006\f\n\u0004\b\b\u0010\t\u001a\u0004\b\u0006\u0010\u0007R\u0010\u0010\n\u001a\u0004\u0018\u00010\u000bX\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\f\u001a\u0004\u0018\u00010\rX\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u000e\u001a\u00020\u000fX\u0082\u000e\u00a2\u0006\u0002\n\0R\u001c\u0010\u0010\u001a\u0004\u0018\u00010\u0011X\u0080\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0012\u0010\u0013\"\u0004\b\u0014\u0010\u0015R\u0010\u0010\u0016\u001a\u0004\u0018\u00010\u000bX\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\u0017\u001a\u0004\u0018\u00010\rX\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\u0018\u001a\u0004\u0018\u00010\u000bX\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\u0019\u001a\u0004\u0018\u00010\rX\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u00060\u00b2\u0006\n\u0010\u0004\u001a\u00020\u0005X\u008a\u0084\u0002", d2 = {"Lde/daldazo/weconnect/ui/trophy/ScoreTrophyFragment;", "Lde/daldazo/avacar/analytics/ga/AnalyticsBaseFragment;", "Landroid/view/View$OnClickListener;", "()V", "args", "Lde/daldazo/weconnect/ui/trophy/ScoreTrophyFragmentArgs;", "getArgs", "()Lde/daldazo/weconnect/ui/trophy/ScoreTrophyFragmentArgs;", "args$delegate", "Landroidx/navigation/NavArgsLazy;", "historyIcon", "Landroid/widget/TextView;", "historyTitle", "Landroid/widget/ImageView;", "mPosition", "", "pager", "Landroidx/viewpager/widget/ViewPager;", "getPager$app_skodaRelease", "()Landroidx/viewpager/widget/ViewPager;", "setPager$app_skodaRelease", "(Landroidx/viewpager/widget/ViewPager;)V", "scoreIcon", "scoreTitle", "trophyIcon", "trophyTitle", "finish", "", "onClick", "view", "Landroid/view/View;", "onCreateView", "inflater", "Landroid/view/LayoutInflater;", "container", "Landroid/view/ViewGroup;", "savedInstanceState", "Landroid/os/Bundle;", "onPause", "onResume", "onViewCreated", "selectTab", "position", "setTextStyle", "aText", "setupViews", "updateTextColor", "ViewPageAdapter", "app_skodaRelease"}, mv = {1, 1, 15})
public final class ScoreTrophyFragment extends AnalyticsBaseFragment implements View.OnClickListener {
    static final KProperty[] $$delegatedProperties = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ScoreTrophyFragment.class), "args", "getArgs()Lde/daldazo/weconnect/ui/trophy/ScoreTrophyFragmentArgs;")), Reflection.property0(new PropertyReference0Impl(Reflection.getOrCreateKotlinClass(ScoreTrophyFragment.class), "args", "<v#0>"))};
    private ImageView trophyIcon;
    private TextView trophyTitle;
    private HashMap viewCache;
    private ImageView historyIcon;
    private int mPosition;
    private TextView historyTitle;
    private ViewPager pager;
    private TextView scoreTitle;
    private ImageView scoreIcon;

    public ScoreTrophyFragment() {
        new NavArgsLazy<>(Reflection.getOrCreateKotlinClass(ScoreTrophyFragmentArgs.class), new ScoreTrophyFragment$ArgsBundleProvider(this));
    }

    public final class ViewPageAdapter extends FragmentPagerAdapter {
        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return ScoreFragment.newInstance();
            }
            if (position == 1) {
                return CompletedTrophiesFragment.newInstance();
            }
            if (position != 2) {
                return null;
            }
            return LevelDetailFragment.newInstance();
        }

        @Override
        public int getCount() {
            return 3;
        }

        public ViewPageAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            Intrinsics.checkParameterIsNotNull(fragmentManager, "fm");
        }
    }

    private final void selectTab(int position) {
        ViewPager viewPager = this.pager;
        if (viewPager == null || position != viewPager.getCurrentItem()) {
            this.mPosition = position;
            ViewPager tabPager = this.pager;
            if (tabPager != null) {
                tabPager.setCurrentItem(this.mPosition, true);
            }
            updateTextColor();
        }
    }

    private final void updateTextColor() {
        setTextStyle(this.scoreTitle, 0);
        setTextStyle(this.trophyTitle, 1);
        setTextStyle(this.historyTitle, 2);
    }

    private final void setupViews() {
        TextView labelView = this.scoreTitle;
        if (labelView == null) {
            Intrinsics.throwNpe();
        }
        labelView.setText(getString(R.string.score_button));
        TextView capsView = this.scoreTitle;
        if (capsView == null) {
            Intrinsics.throwNpe();
        }
        boolean allCaps = (AvaCarApp.isStandardBuild() || AvaCarApp.isLegacyBuild()) ? false : true;
        capsView.setAllCaps(allCaps);
        TextView trophyLabelView = this.trophyTitle;
        if (trophyLabelView == null) {
            Intrinsics.throwNpe();
        }
        trophyLabelView.setText(getString(R.string.trophy_wall));
        TextView trophyCapsView = this.trophyTitle;
        if (trophyCapsView == null) {
            Intrinsics.throwNpe();
        }
        allCaps = (AvaCarApp.isStandardBuild() || AvaCarApp.isLegacyBuild()) ? false : true;
        trophyCapsView.setAllCaps(allCaps);
        labelView = this.historyTitle;
        if (labelView == null) {
            Intrinsics.throwNpe();
        }
        labelView.setText(getString(R.string.score_history));
        capsView = this.historyTitle;
        if (capsView == null) {
            Intrinsics.throwNpe();
        }
        allCaps = (AvaCarApp.isStandardBuild() || AvaCarApp.isLegacyBuild()) ? false : true;
        capsView.setAllCaps(allCaps);
        ImageView imageView = this.scoreIcon;
        if (imageView == null) {
            Intrinsics.throwNpe();
        }
        imageView.setImageResource(R.drawable.mychallenges_gameprofile_score);
        imageView = this.trophyIcon;
        if (imageView == null) {
            Intrinsics.throwNpe();
        }
        imageView.setImageResource(R.drawable.mychallenges_gameprofile_trophy);
        imageView = this.historyIcon;
        if (imageView == null) {
            Intrinsics.throwNpe();
        }
        imageView.setImageResource(R.drawable.mychallenges_gameprofile_history);
        updateTextColor();
    }

    private final void setTextStyle(TextView textView, int position) {
        Resources resources;
        int colorResId;
        if (position == this.mPosition) {
            if (textView == null) {
                Intrinsics.throwNpe();
            }
            textView.setTypeface(AvaCarApp.fontTextBold);
            resources = getResources();
            colorResId = R.color.primaryColor;
        } else {
            if (textView == null) {
                Intrinsics.throwNpe();
            }
            textView.setTypeface(AvaCarApp.fontTextRegularAlt);
            resources = getResources();
            colorResId = R.color.vwGreyDark;
        }
        textView.setTextColor(resources.getColor(colorResId));
    }

    public final void finish() {
        View view = getView();
        if (view == null) {
            Intrinsics.throwNpe();
        }
        NavigationHelper.findNavController(view).navigateUp();
    }

    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onClick(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        int id = view.getId();
        if (id != R.id.tab1) {
            if (id != R.id.tab2) {
                if (id == R.id.tab3) {
                    selectTab(2);
                }
            } else {
                selectTab(1);
            }
        } else {
            selectTab(0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.fragment_score_trophy, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onPause() {
        super.onPause();
        Object activity = getActivity();
        if (!(activity instanceof VwBaseActivity)) {
            activity = null;
        }
        VwBaseActivity vwBaseActivity = (VwBaseActivity) activity;
        if (vwBaseActivity != null) {
            vwBaseActivity.showToolbar();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Object activity = getActivity();
        if (!(activity instanceof VwBaseActivity)) {
            activity = null;
        }
        VwBaseActivity vwBaseActivity = (VwBaseActivity) activity;
        if (vwBaseActivity != null) {
            vwBaseActivity.hideToolbar();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, bundle);
        View scoreTab = view.findViewById(ViewIds.tab1);
        View trophyTab = view.findViewById(ViewIds.tab2);
        View historyTab = view.findViewById(ViewIds.tab3);
        Intrinsics.checkExpressionValueIsNotNull(scoreTab, "tabView1");
        this.scoreIcon = (ImageView) scoreTab.findViewById(ViewIds.tab_score_img);
        Intrinsics.checkExpressionValueIsNotNull(trophyTab, "tabView2");
        this.trophyIcon = (ImageView) trophyTab.findViewById(ViewIds.tab_score_img);
        Intrinsics.checkExpressionValueIsNotNull(historyTab, "tabView3");
        this.historyIcon = (ImageView) historyTab.findViewById(ViewIds.tab_score_img);
        this.scoreTitle = (VWTypeFaceTextView) scoreTab.findViewById(ViewIds.tab_score_text);
        this.trophyTitle = (VWTypeFaceTextView) trophyTab.findViewById(ViewIds.tab_score_text);
        this.historyTitle = (VWTypeFaceTextView) historyTab.findViewById(ViewIds.tab_score_text);
        scoreTab.setOnClickListener(this);
        trophyTab.setOnClickListener(this);
        historyTab.setOnClickListener(this);

        // Closes the screen when one of the close areas is tapped.
        final class CloseAction extends Lambda implements Function1 {
            CloseAction(View rootView) {
                super(1);
            }

            @Override
            public Object invoke(Object item) {
                invoke((View) item);
                return Unit.INSTANCE;
            }

            public final void invoke(View clicked) {
                Intrinsics.checkParameterIsNotNull(clicked, "<anonymous parameter 0>");
                ScoreTrophyFragment.this.finish();
            }
        }

        CloseAction closeAction = new CloseAction(view);
        view.findViewById(ViewIds.challenge_simple_dialog_close_area).setOnClickListener(new ClickDelegate(closeAction));
        view.findViewById(ViewIds.challenge_simple_dialog_close).setOnClickListener(new ClickDelegate(closeAction));
        this.pager = (ViewPager) view.findViewById(R.id.viewpager);
        ViewPager viewPager = this.pager;
        if (viewPager != null) {
            FragmentManager childFragmentManager = getChildFragmentManager();
            Intrinsics.checkExpressionValueIsNotNull(childFragmentManager, "childFragmentManager");
            viewPager.setAdapter(new ViewPageAdapter(childFragmentManager));
        }
        viewPager = this.pager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int state) {
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    ScoreTrophyFragment.this.mPosition = position;
                    ScoreTrophyFragment.this.updateTextColor();
                }
            });
        }
        // The initially selected tab comes from the navigation arguments.
        KClass argsClass = Reflection.getOrCreateKotlinClass(ScoreTrophyFragmentArgs.class);
        ScoreTrophyFragment$ArgsBundleSupplier argsBundle = new ScoreTrophyFragment$ArgsBundleSupplier(this);
        Lazy args = new NavArgsLazy<>(argsClass, argsBundle);
        KProperty kProperty = $$delegatedProperties[1];
        this.mPosition = ((ScoreTrophyFragmentArgs) args.getValue()).getInitalSection().ordinal();
        setupViews();
        selectTab(this.mPosition);
    }
}
