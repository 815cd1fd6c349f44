package de.daldazo.weconnect.ui;

import retrofit2.Response;
import okhttp3.ResponseBody;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.model.car.Warning;
import de.daldazo.avacar.ui.ServicePartnerDataActivity;
import de.daldazo.avacar.ui.profile.VWProfileActivity;

import de.daldazo.avacar.analytics.ga.AnalyticsBaseFragment;
import app.core.ConfirmDialog;
import app.core.DialogHelper;
import app.core.LifecycleListener;
import app.core.NetworkUtils;
import app.core.PhoneUtils;
import app.core.VwProfile;

@Metadata(
        d1 = {"\u0000>\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0005\b&\u0018\u00002\u00020\u00012\u00020\u0002B\u0005¢\u0006\u0002\u0010\u0003J\b\u0010\u000e\u001a\u00020\u000fH\u0002J\u0006\u0010\u0010\u001a\u00020\u000fJ\b\u0010\u0011\u001a\u00020\u000fH\u0002J\u0006\u0010\u0012\u001a\u00020\u000fJ\u0016\u0010\u0013\u001a\u00020\u000f2\f\u0010\u0014\u001a\b\u0012\u0004\u0012\u00020\u00160\u0015H\u0016J\u0016\u0010\u0017\u001a\u00020\u000f2\f\u0010\u0014\u001a\b\u0012\u0004\u0012\u00020\u00180\u0015H\u0016J\b\u0010\u0019\u001a\u00020\u000fH\u0016J\u0016\u0010\u001a\u001a\u00020\u000f2\f\u0010\u0014\u001a\b\u0012\u0004\u0012\u00020\u00160\u0015H\u0016J\u0016\u0010\u001b\u001a\u00020\u000f2\f\u0010\u0014\u001a\b\u0012\u0004\u0012\u00020\u00160\u0015H\u0016J\u000e\u0010\u001c\u001a\u00020\u000f2\u0006\u0010\b\u001a\u00020\tR\u000e\u0010\u0004\u001a\u00020\u0005X\u0082\u0004¢\u0006\u0002\n\u0000R\u0010\u0010\u0006\u001a\u0004\u0018\u00010\u0007X\u0082\u000e¢\u0006\u0002\n\u0000R\u001a\u0010\b\u001a\u00020\tX\u0084.¢\u0006\u000e\n\u0000\u001a\u0004\b\n\u0010\u000b\"\u0004\b\f\u0010\r¨\u0006\u001d"},
        d2 = {"Lde/daldazo/weconnect/ui/AlertDetailFragment;", "Lde/daldazo/avacar/analytics/ga/AnalyticsBaseFragment;", "Lde/daldazo/dmplib/IDMPOperationsListener;", "()V", "TAG", "", "overlayDialog", "Landroid/app/Dialog;", "warning", "Lde/daldazo/avacar/model/car/Warning;", "getWarning", "()Lde/daldazo/avacar/model/car/Warning;", "setWarning", "(Lde/daldazo/avacar/model/car/Warning;)V", "forceEnterProfileData", "", "freeMask", "gotoServicePartner", "logMask", "onCarportReady", "response", "Lretrofit2/Response;", "Lokhttp3/ResponseBody;", "onGetProfileReady", "Lde/daldazo/dmplib/model/VWProfile;", "onPause", "onProfileChangeReady", "onRestRequestReady", "startSendAlert", "app_skodaRelease"},
        mv = {1, 1, 15}
)
public abstract class AlertDetailFragment extends AnalyticsBaseFragment implements LifecycleListener {
    private Dialog overlayDialog;

    protected Warning warning;

    public AlertDetailFragment() {
        Intrinsics.checkNotNullExpressionValue(ServicePartnerDataActivity.class.getSimpleName(), "AlertDetailActivity::class.java.simpleName");
    }

    public static final Dialog getOverlayDialog$p(AlertDetailFragment $this) {
        return $this.overlayDialog;
    }

    private void openServicePartnerProfile() {
        Intent profileIntent = new Intent(AvaCarApp.getInstance(), VWProfileActivity.class);
        profileIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        profileIntent.putExtra("FIRST_START", false);
        profileIntent.putExtra("FORCE_PROFILE", false);
        profileIntent.putExtra("FORCE_PROFILE_KEY_FOR_SERVICE_PARTNER", true);
        Warning currentWarning = this.warning;
        if (currentWarning != null) {
            profileIntent.putExtra("warningSpReminder", currentWarning);
            this.startActivityForResult(profileIntent, 789);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("warning");
        }

    }

    public static final void startServicePartnerProfile(AlertDetailFragment $this) {
        $this.openServicePartnerProfile();
    }

    public final void hideProgress() {
        FragmentActivity activity = this.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    View rootView = AlertDetailFragment.this.getView();
                    View progressView;
                    if (rootView != null) {
                        progressView = rootView.findViewById(R.id.progressBarLayout);
                        if (progressView != null) {
                            progressView.setVisibility(View.GONE);
                        }
                    }

                    rootView = AlertDetailFragment.this.getView();
                    if (rootView != null) {
                        progressView = rootView.findViewById(R.id.progressBar);
                        if (progressView != null) {
                            progressView.setVisibility(View.GONE);
                        }
                    }

                    if (AlertDetailFragment.getOverlayDialog$p(AlertDetailFragment.this) != null) {
                        Dialog it = AlertDetailFragment.getOverlayDialog$p(AlertDetailFragment.this);
                        if (it != null) {
                            it.dismiss();
                        } else {
                            Intrinsics.throwNpe();
                        }
                    }

                }
            });
        }

    }

    @Override
    public void onGetProfileReady(final Response<VwProfile> response) {
        Intrinsics.checkNotNullParameter(response, "response");
        this.hideProgress();
        FragmentActivity activity = this.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    VwProfile profile = response.body();
                    int titleResId;
                    FragmentActivity dialogActivity;
                    String message;
                    Fragment fragment;
                    if (profile != null) {
                        if (!PhoneUtils.hasProfileData(profile)) {
                            ConfirmDialog dialog = new ConfirmDialog(AlertDetailFragment.this.getActivity());
                            dialog.setMessage(R.string.not_all_fields_filled_for_sp_contact);
                            dialog.setTitle(R.string.not_all_fields_filled_for_sp_contact_title);
                            dialog.setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(DialogInterface dialogInterface, int which) {
                                    AlertDetailFragment.startServicePartnerProfile(AlertDetailFragment.this);
                                }
                            });
                            dialog.setCancelable(false);
                            dialog.show();
                        }
                    } else {

                        if (!NetworkUtils.isOnline(AvaCarApp.getInstance())) {
                            dialogActivity = AlertDetailFragment.this.getActivity();
                            message = AlertDetailFragment.this.getString(R.string.sp_data_sent_internet_problem);
                            fragment = AlertDetailFragment.this;
                            titleResId = R.string.no_internet_connection;
                        } else {
                            dialogActivity = AlertDetailFragment.this.getActivity();
                            message = AlertDetailFragment.this.getString(PhoneUtils.getErrorMessageRes(response));
                            fragment = AlertDetailFragment.this;
                            titleResId = R.string.sp_data_sent_problem_sorry_title;
                        }

                        String title = fragment.getString(titleResId);
                        DialogHelper.showTextDialog(dialogActivity, message, title);
                    }

                }

            });
        }

        AvaCarApp app = AvaCarApp.getInstance();
        Intrinsics.checkNotNullExpressionValue(app, "AvaCarApp.getInstance()");
        app.getProfileStore().unregisterVWProfileOperationsListener(this);

    }

    @Override
    public void onProfileChangeReady(Response<ResponseBody> response) {
        Intrinsics.checkNotNullParameter(response, "response");
    }

    @Override
    public void onRestRequestReady(Response<ResponseBody> response) {
        Intrinsics.checkNotNullParameter(response, "response");
    }

    @Override
    public void onCarportReady(Response<ResponseBody> response) {
        Intrinsics.checkNotNullParameter(response, "response");
    }

    public abstract void clearViewBindings();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewBindings();

    }

    @Override
    public void onPause() {
        super.onPause();
        AvaCarApp app = AvaCarApp.getInstance();
        Intrinsics.checkNotNullExpressionValue(app, "AvaCarApp.getInstance()");
        app.getProfileStore().unregisterVWProfileOperationsListener(this);
        Dialog dialog = this.overlayDialog;
        if (dialog != null) {
            if (dialog != null) {
                dialog.dismiss();
                return;
            }

            Intrinsics.throwNpe();
        }

    }

}
