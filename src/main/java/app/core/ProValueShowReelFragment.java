package app.core;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.ViewIds;
import de.daldazo.avacar.ui.trips.provalues.TripValue;
import de.daldazo.avacar.ui.views.MeasuredViewPager;
import de.daldazo.avacar.ui.views.pagination.ViewPagerIndicatorLayout;

import java.util.HashMap;
import java.util.List;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Dialog that pages through the unlockable pro values, starting at the one passed in its arguments.
 */
@Metadata(d1 = "\0R\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\b\n\u0002\b\u0005\n\u0002\u0010 \n\u0002\b\u0005\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\u0018\0 (2\u00020\u00012\u00020\u0002:\u0001(B\u0005\u00a2\u0006\u0002\u0010\u0003J\b\u0010\u001c\u001a\u00020\u001dH\u0016J\u0012\u0010\u001e\u001a\u00020\u001d2\b\u0010\u001f\u001a\u0004\u0018\u00010 H\u0016J$\u0010!\u001a\u00020\"2\u0006\u0010#\u001a\u00020$2\b\u0010%\u001a\u0004\u0018\u00010&2\b\u0010\u001f\u001a\u0004\u0018\u00010 H\u0016J\b\u0010'\u001a\u00020\u001dH\u0016R\u001a\u0010\u0004\u001a\u00020\u0005X\u0086.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0006\u0010\u0007\"\u0004\b\b\u0010\tR\u001a\u0010\n\u001a\u00020\u000bX\u0086.\u00a2\u0006\u000e\n\0\u001a\u0004\b\f\u0010\r\"\u0004\b\u000e\u0010\u000fR\u001a\u0010\u0010\u001a\u00020\u0011X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0012\u0010\u0013\"\u0004\b\u0014\u0010\u0015R \u0010\u0016\u001a\b\u0012\u0004\u0012\u00020\u00050\u0017X\u0086.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0018\u0010\u0019\"\u0004\b\u001a\u0010\u001b\u00a8\u0006)", d2 = {"Lde/daldazo/avacar/ui/provalues/adapter/ProValueInvestShowReelDialogFragment;",
        "Landroidx/fragment/app/DialogFragment;",
        "Lde/daldazo/avacar/ui/provalues/adapter/ProValueInvestDialog$IOnCloseListener;", "()V", "initialProValue",
        "Lde/daldazo/avacar/ui/trips/provalues/TripInfo;", "getInitialProValue",
        "()Lde/daldazo/avacar/ui/trips/provalues/TripInfo;", "setInitialProValue",
        "(Lde/daldazo/avacar/ui/trips/provalues/TripInfo;)V", "onInvestListener",
        "Lde/daldazo/avacar/ui/provalues/adapter/ProValueInvestDialog$IOnInvestListener;", "getOnInvestListener",
        "()Lde/daldazo/avacar/ui/provalues/adapter/ProValueInvestDialog$IOnInvestListener;", "setOnInvestListener",
        "(Lde/daldazo/avacar/ui/provalues/adapter/ProValueInvestDialog$IOnInvestListener;)V", "startPos", "",
        "getStartPos", "()I", "setStartPos", "(I)V", "unlockableProValues", "", "getUnlockableProValues",
        "()Ljava/util/List;", "setUnlockableProValues", "(Ljava/util/List;)V", "onClose", "", "onCreate",
        "savedInstanceState", "Landroid/os/Bundle;", "onCreateView", "Landroid/view/View;", "inflater",
        "Landroid/view/LayoutInflater;", "container", "Landroid/view/ViewGroup;", "onStart", "Companion",
        "app_skodaRelease"}, mv = {1, 1, 15})
public final class ProValueShowReelFragment extends DialogFragment implements ProValueInvestDialog.IOnCloseListener {
    public static final Companion companion = new Companion(null);
    private static String argumentKey = "PROVALUE_PARAM";
    private HashMap viewCache;
    private int initialPage;
    public TripValue initialProValue;
    public ProValueInvestDialog.IOnInvestListener onInvestListener;
    public List<? extends TripValue> unlockableProValues;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final ProValueShowReelFragment newInstance(TripValue proValue, ProValueInvestDialog.IOnInvestListener onInvestListener) {
            ProValueShowReelFragment fragment = new ProValueShowReelFragment();
            Bundle args = new Bundle();
            args.putParcelable(ProValueShowReelFragment.getArgumentKey(), proValue);
            fragment.setArguments(args);
            fragment.setOnInvestListener(onInvestListener);
            return fragment;
        }
    }

    public ProValueShowReelFragment() {
    }

    public static final String getArgumentKey() {
        return argumentKey;
    }

    public static final ProValueShowReelFragment newInstance(TripValue proValue, ProValueInvestDialog.IOnInvestListener onInvestListener) {
        return companion.newInstance(proValue, onInvestListener);
    }

    public final void setOnInvestListener(ProValueInvestDialog.IOnInvestListener iOnInvestListener) {
        this.onInvestListener = iOnInvestListener;
    }

    @Override
    public void onClose() {
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.unlockableProValues = ProValuesDao.Companion.getInstance().getLockedTypes(CarProfileManager.getInstance().getSelectedCar().getId());
        Bundle args = getArguments();
        if (args != null) {
            TripValue tripValue = (TripValue) args.getParcelable(argumentKey);
            if (tripValue != null) {
                this.initialProValue = tripValue;
                List<? extends TripValue> list = this.unlockableProValues;
                TripValue initialValue = this.initialProValue;
                // Start on the passed pro value, or on the first page if it is not in the list
                Integer index = Integer.valueOf(list.indexOf(initialValue));
                if (!(index.intValue() != -1)) {
                    index = null;
                }
                this.initialPage = index != null ? index.intValue() : 0;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Window window;
        View dialogView = inflater.inflate(R.layout.fragment_showreel_trophy, (ViewGroup) null);
        Dialog dialog = getDialog();
        if (!(dialog == null || (window = dialog.getWindow()) == null)) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View pagerView = dialogView.findViewById(ViewIds.viewpager);
        MeasuredViewPager viewPager = (MeasuredViewPager) pagerView;
        FragmentManager fragmentManager = getChildFragmentManager();
        TripsPagerAdapter adapter = new TripsPagerAdapter(fragmentManager, this, this.onInvestListener);
        adapter.setTrips(this.unlockableProValues);
        viewPager.setPageTransformer(true, new ScalePageTransformer(0.7f, 0.9f));
        viewPager.setAdapter(adapter);
        Context context = getContext();
        Resources resources = context.getResources();
        float density = resources.getDisplayMetrics().density;
        // Side padding with a negative page margin lets the neighbouring pages show beside the current one
        int margin = (int) (25.0f * density);
        int pagerMargin = (int) (50.0f * density) * -1;
        viewPager.setPadding(margin, 0, margin, 0);
        viewPager.setClipToPadding(false);
        viewPager.setCurrentItem(this.initialPage);
        viewPager.setPageMargin(pagerMargin);
        ((ViewPagerIndicatorLayout) dialogView.findViewById(R.id.viewPagerIndicator)).setViewPager(viewPager);
        return dialogView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onStart() {
        Window window;
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && (window = dialog.getWindow()) != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
