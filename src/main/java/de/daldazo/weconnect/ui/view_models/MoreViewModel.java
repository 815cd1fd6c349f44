package de.daldazo.weconnect.ui.view_models;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.core.AuthStateActions;
import app.core.AuthenticationManager;
import app.core.DialogHelper;
import app.core.LegalText;
import app.core.LogoutDialogHandler;
import app.core.NavigationHelper;
import app.core.NetworkUtils;
import app.core.PhoneUtils;
import app.core.StateListener;
import cz.skodaauto.connectlite.R;

import de.evnodex.wecommercesdk.WeCommerceManager;
import de.daldazo.avacar.AvaCarApp;
import de.daldazo.weconnect.ui.more.MoreDirections;

@Metadata(d1 = "\0D\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\u0018\u00002\u00020\u00012\u00020\u0002:\u0001\u0017B\u0005\u00a2\u0006\u0002\u0010\u0003J\f\u0010\u0007\u001a\b\u0012\u0004\u0012\u00020\u00060\bJ\b\u0010\t\u001a\u00020\nH\u0016J\b\u0010\u000b\u001a\u00020\nH\u0014J\b\u0010\f\u001a\u00020\nH\u0016J\u0010\u0010\r\u001a\u00020\n2\b\u0010\u000e\u001a\u0004\u0018\u00010\u000fJ\u0016\u0010\u0010\u001a\u00020\n2\u0006\u0010\u0011\u001a\u00020\u00122\u0006\u0010\u000e\u001a\u00020\u0013J\u000e\u0010\u0014\u001a\u00020\n2\u0006\u0010\u0015\u001a\u00020\u0016R\u0014\u0010\u0004\u001a\b\u0012\u0004\u0012\u00020\u00060\u0005X\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006\u0018", d2 = {"Lde/daldazo/weconnect/ui/view_models/MoreViewModel;", "Landroidx/lifecycle/ViewModel;", "Lde/daldazo/weidlib/authentication/IAuthenticationListener;", "()V", "state", "Landroidx/lifecycle/MutableLiveData;", "Lde/daldazo/weconnect/ui/view_models/MoreViewModel$State;", "getState", "Landroidx/lifecycle/LiveData;", "onAuthenticationSuccess", "", "onCleared", "onDeauthentication", "onLoginButtonClicked", "activity", "Landroidx/appcompat/app/AppCompatActivity;", "showLegalDetailScreen", "legalText", "Lde/daldazo/avacar/model/lawfull/LegalText;", "Landroid/app/Activity;", "showWeExperiencePrivacyStatement", "context", "Landroid/content/Context;", "State", "app_skodaRelease"}, mv = {1, 1, 15})
public final class MoreViewModel extends ViewModel implements StateListener {
  private MutableLiveData<State> state = new MutableLiveData<>();
  
  public MoreViewModel() {
    AvaCarApp avaCarApp = AvaCarApp.getInstance();
    Intrinsics.checkNotNullExpressionValue(avaCarApp, "AvaCarApp.getInstance()");
    AuthenticationManager avaCarUserSession = avaCarApp.getUserSession();
    avaCarUserSession.registerStateListener(this);
    if (avaCarUserSession.isAuthenticated()) {
      this.state.setValue(State.LOGGED_IN);
    } else {
      this.state.setValue(State.LOGGED_OUT);
    } 
  }
  
  public enum State {
    LOGGED_IN, LOGGED_OUT;
  }
  
  public final LiveData<State> getState() { return this.state; }
  
  @Override
  public void onRefresh() { AuthStateActions.logout(this); }
  
  public final void showWeExperiencePrivacyStatement(Context context) {
    Intrinsics.checkNotNullParameter(context, "context");
    WeCommerceManager.getInstance().startDatasecurityActivity(context);
  }
  
  public final void onLoginButtonClicked(AppCompatActivity activity) {
    if (activity != null) {
      State state = getState().getValue();
      if (state != null)
        switch (state) {
          default:
            return;
          case LOGGED_OUT:
            if (NetworkUtils.isNetworkAvailable(activity)) {
              PhoneUtils.launchTokenActivity(activity);
              return;
            } 
            DialogHelper.showToast(R.string.no_internet_connection);
            return;
          case LOGGED_IN:
            (new LogoutDialogHandler(activity)).handleLogout();
            return;
        }  
    } 
  }
  
  @Override
  public void onResult(net.openid.appauth.AuthorizationException result) { AuthStateActions.updateState(this, result); }
  
  public final void showLegalDetailScreen(LegalText legalText, Activity activity) {
    int legalTitleStringId;
    Intrinsics.checkNotNullParameter(legalText, "legalText");
    Intrinsics.checkNotNullParameter(activity, "activity");
    switch (legalText) {
      default:
        legalTitleStringId = legalText.getTitleResId();
        break;
      case SERVICES:
        legalTitleStringId = activity.getResources().getIdentifier("title_section_services", "string", activity.getPackageName());
        break;
    } 
    String title = activity.getString(legalTitleStringId);
    Intrinsics.checkNotNullExpressionValue(title, "when (legalText) {\n     \u2026titleResId)\n            }");
    NavigationHelper.getNavController(activity, R.id.main_bottom_nav_host_fragment).navigate(MoreDirections.actionToLegalDetail(legalText.getUrlParameter(), title));
  }
  
  @Override
  public void onStart2() { AuthStateActions.persistState(this); }
  
  @Override
  public void onCancel() { AuthStateActions.refreshToken(this); }
  
  @Override
  public void onOpen() { AuthStateActions.clearSession(this); }
  
  @Override
  public void onClose() { AuthStateActions.invalidateState(this); }
  
  @Override
  protected void onCleared() {
    AvaCarApp avaCarApp = AvaCarApp.getInstance();
    Intrinsics.checkNotNullExpressionValue(avaCarApp, "AvaCarApp.getInstance()");
    avaCarApp.getUserSession().unregisterStateListener(this);
  }
  
  // The session calls from its own threads (sign-out from its executor), so the state is posted.
  @Override
  public void onReset() { this.state.postValue(State.LOGGED_IN); }
  
  @Override
  public void onSelect() { this.state.postValue(State.LOGGED_OUT); }
}
