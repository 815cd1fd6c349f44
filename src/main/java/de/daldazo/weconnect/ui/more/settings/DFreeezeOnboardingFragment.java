/*
 * Runs an onboarding flow for the heater service inside one container. A question page branches to
 * a disclaimer, a support page or an alternative support page. The disclaimer leads, after a
 * confirm dialog, to an external-link page, and that page loads the URL from HeaterManager's
 * getSessionId into a WebView. Each forward step pushes the previous page onto pageHistory. Back
 * first goes back inside the WebView, then hides it, then pops history. The WebView client watches
 * navigations. When one matches HeaterManager's user name or token string, it hides the WebView
 * and moves to the login page.
 */
package de.daldazo.weconnect.ui.more.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.model.car.Warning;
import de.daldazo.avacar.ui.dfreeeze.onboarding.BaseOnboardingFragment;
import de.daldazo.avacar.ui.dfreeeze.onboarding.ContactSupportFragment;
import de.daldazo.avacar.ui.dfreeeze.onboarding.ExternalLinkOnboardingFragment;
import de.daldazo.avacar.ui.dfreeeze.onboarding.LoginFragment;
import de.daldazo.avacar.ui.dfreeeze.onboarding.NeutralOnboardingFragment;
import de.daldazo.avacar.ui.dfreeeze.onboarding.PositiveOnboardingFragment;
import de.daldazo.avacar.ui.dfreeeze.onboarding.QuestionOnboardingFragment;
import de.daldazo.avacar.ui.service_lead.ServiceLeadContactHandler;

import java.util.Stack;

import de.daldazo.avacar.analytics.ga.AnalyticsBaseFragment;
import app.core.ConfirmDialog;
import app.core.HeaterManager;
import app.core.FeatureFlag;
import app.core.LegalDialogManager;
import app.core.LegalText;

public class DFreeezeOnboardingFragment extends AnalyticsBaseFragment implements FeatureFlag {
    /**
     * Created in setupOnboardingPages. The WebView client and the external page's negative button
     * both navigate to it.
     */
    private LoginFragment firstPage;
    /**
     * The page now in the container. showPage pushes it onto the history before replacing it on a
     * forward step.
     */
    private Fragment currentPage;
    private Fragment disclaimerPage;
    /**
     * Holds only pages left by forward steps. An empty stack means back is not handled here.
     */
    private Stack<Fragment> pageHistory = new Stack<>();
    /**
     * Set in onCreateView. loadOnboardingWebPage and onBackPressed look up the WebView through it,
     * so they need the view to have been created first.
     */
    private View rootView;

    private WebViewClient onboardingWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            String userName = HeaterManager.requireInstance().getUserName();
            String token = HeaterManager.requireInstance().getToken();
            // The whole URL string must equal one of the two values exactly; prefixes or partial
            // matches fall through to default loading.
            if (url.equals(userName) || url.equals(token)) {
                view.stopLoading();
                view.setVisibility(View.GONE);
                showPage(firstPage, true);
                // Returning true tells the WebView the URL was handled here, so the page is not
                // loaded.
                return true;
            } else {
                return super.shouldOverrideUrlLoading(view, request);
            }
        }
    };

    private void setupOnboardingPages() {
        firstPage = new LoginFragment();

        // Setup page that opens the external website
        BaseOnboardingFragment secondPage = new ExternalLinkOnboardingFragment();
        // Leaving for the web page needs confirmation. Cancel keeps the external-link page
        // showing.
        secondPage.setPositiveClickListener(v -> {
            ConfirmDialog dialog = new ConfirmDialog(getContext());
            dialog.setMessage(R.string.forwarded_external_website);
            dialog.setPositiveButton(R.string.OK, (clickedDialog, which) -> {
                loadOnboardingWebPage();
            });
            dialog.setNegativeButton(R.string.cancel, null);
            dialog.show();
        });
        // The negative choice is a forward step, so back returns to the external-link page.
        secondPage.setNegativeClickListener(v -> {
            showPage(firstPage, true);
        });

        // Each warning carries only a name and the pre_heater limit string, and is passed to one
        // support contact handler below.
        Warning contactSupportTempProblems = createWarning("WN_dfreeeze_2");
        Warning contactSupportProblems = createWarning("WN_dfreeeze_1");
        Warning contactSupportLogin = createWarning("WN_dfreeeze_3");
        contactSupportTempProblems.setLimit(R.string.pre_heater);
        contactSupportProblems.setLimit(R.string.pre_heater);
        contactSupportLogin.setLimit(R.string.pre_heater);

        // Setup page with disclaimer
        BaseOnboardingFragment disclaimerPage = new PositiveOnboardingFragment();
        disclaimerPage.setPositiveClickListener(v -> {
            new ConfirmDialog(getContext())
                    .setTitle(R.string.disclaimer)
                    .setMessage(R.string.disclaimer_for_dfreeeze_content)
                    .setCancelable(true)
                    .setPositiveButton(R.string.OK, (clickedDialog, which) -> showPage(secondPage, true))
                    .show();
        });
        // getContext is read during setup, so each handler keeps the context from the time the
        // view was created.
        disclaimerPage.setNegativeClickListener(new ServiceLeadContactHandler(getContext(), contactSupportTempProblems, null));
        this.disclaimerPage = disclaimerPage;

        // Setup page with support contact
        BaseOnboardingFragment contactSupportPage = new ContactSupportFragment();
        contactSupportPage.setPositiveClickListener(new ServiceLeadContactHandler(getContext(), contactSupportProblems, null));

        // Setup alternative page with support contact
        BaseOnboardingFragment contactSupportAlternativePage = new NeutralOnboardingFragment();
        contactSupportAlternativePage.setPositiveClickListener(new ServiceLeadContactHandler(getContext(), contactSupportLogin, null));

        // Setup page with question
        BaseOnboardingFragment questionPage = new QuestionOnboardingFragment();
        questionPage.setPositiveClickListener(v -> {
            showPage(disclaimerPage, true);
        });
        questionPage.setNeutralClickListener((v) -> {
            showPage(contactSupportAlternativePage, true);
        });
        questionPage.setNegativeClickListener(v -> {
            showPage(contactSupportPage, true);
        });

        // Show question page first
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.dfreeeze_container, questionPage);
        transaction.commit();
        currentPage = questionPage;
    }

    private void loadOnboardingWebPage() {
        String session = HeaterManager.requireInstance().getSessionId();
        WebView webView = rootView.findViewById(R.id.dfreeeze_onboarding_webview);
        // JavaScript is enabled and the client is set before loadUrl, so navigations the page
        // starts pass through the URL check.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(onboardingWebViewClient);
        webView.loadUrl(session);
        webView.setVisibility(View.VISIBLE);
    }

    /**
     * true is a forward step: push the current page and slide in from the right. false is a back
     * step: no push, and the animations are mirrored. Example: on the question page, choosing Yes
     * pushes the question page and shows the disclaimer; back pops the question page and shows it
     * with slide_left_in and slide_right_out.
     */
    private void showPage(Fragment fragment, boolean forwardOrBack) {
        if (forwardOrBack) pageHistory.push(currentPage);
        currentPage = fragment;

        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        int inAnim = forwardOrBack ? R.anim.slide_right_in : R.anim.slide_left_in;
        int outAnim = forwardOrBack ? R.anim.slide_left_out : R.anim.slide_right_out;
        transaction.setCustomAnimations(inAnim, outAnim);
        transaction.replace(R.id.dfreeeze_container, fragment);
        transaction.commit();
    }

    private Warning createWarning(String name) {
        Warning warning = new Warning();
        warning.setName(name);
        return warning;
    }

    @Override
    public boolean onBackPressed() {
        // The order matters: WebView history first, then closing a visible WebView, then page
        // history. A visible WebView therefore always takes back presses before the pages do.
        WebView webView = rootView.findViewById(R.id.dfreeeze_onboarding_webview);
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        if (webView.getVisibility() == View.VISIBLE) {
            webView.stopLoading();
            webView.setVisibility(View.GONE);
            return true;
        }
        if (!pageHistory.empty()) {
            showPage(pageHistory.pop(), false);
            return true;
        }
        // false leaves the back press to the caller.
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_dfreeeze_onboarding, container, false);
        // The terms-of-use dialog is shown when an update is available, but setup continues either
        // way.
        if (LegalText.TERMS_OF_USE.isUpdateAvailable()) {
            LegalDialogManager.getInstance().showTermsOfUse(getActivity(), true);
        }
        // The pages are rebuilt every time the view is created, and the question page replaces
        // whatever the container held.
        setupOnboardingPages();
        return rootView;
    }
}
