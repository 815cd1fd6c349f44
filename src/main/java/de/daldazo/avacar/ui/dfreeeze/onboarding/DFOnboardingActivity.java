/*
 * Hosts the onboarding flow as a series of fragments in one container, starting with a question
 * screen whose answers lead to a sign-in path, a neutral screen or a contact screen.
 * setupFragments builds each fragment and wires its buttons to showFragment or to dialogs.
 * showFragment swaps the container and records the screen it leaves on backStack, and
 * onBackPressed pops that stack. The sign-in path confirms a disclaimer, shows an external-link
 * screen and may open a WebView at a URL taken from HeaterManager; it reaches LoginFragment when
 * the WebView returns to one of two known URLs.
 */
package de.daldazo.avacar.ui.dfreeeze.onboarding;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.model.car.Warning;
import de.daldazo.avacar.ui.BaseVehicleActivity;
import de.daldazo.avacar.ui.service_lead.ServiceLeadContactHandler;

import java.util.Stack;

import app.core.ConfirmDialog;
import app.core.HeaterManager;
import app.core.ImageDisplayUtils;
import app.core.LegalDialogManager;
import app.core.LegalText;

public class DFOnboardingActivity extends BaseVehicleActivity {
    private LoginFragment loginFragment;
    private Fragment positiveFragment;
    /**
     * showFragment pushes this value on a forward move, so it must be set before the first forward
     * move; setupFragments sets it to the question screen.
     */
    private Fragment currentFragment;
    /**
     * Screens left by forward moves, newest on top. Back moves pop from it without pushing, so
     * going back never grows it.
     */
    private Stack<Fragment> backStack = new Stack<>();

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest url) {

            // Returning to one of the known URLs closes the web view and continues with the login
            String returningUrl = url.getUrl().toString();
            // Both return URLs are read from the manager on every navigation. A match returns
            // true, so the WebView does not load the matched page.
            String urlSuccess = HeaterManager.requireInstance().getUserName();
            String urlCancel = HeaterManager.requireInstance().getToken();
            if (returningUrl.equals(urlSuccess) || returningUrl.equals(urlCancel)) {
                view.stopLoading();
                view.setVisibility(View.GONE);
                showFragment(loginFragment, true);
                return true;
            }

            return super.shouldOverrideUrlLoading(view, url);
        }
    };

    @Override
    public void onBackPressed() {
        WebView webView = findViewById(R.id.dfreeeze_onboarding_webview);
        // Back is handled in order: WebView history first, then hiding a visible WebView that has
        // no history, then the fragment stack, and the default back only when the stack is empty.
        // For example, after question, then positive, then external link, two presses return to
        // question and a third leaves the activity.
        if (webView.getVisibility() == View.VISIBLE && webView.canGoBack()) {
            webView.goBack();
        } else if (webView.getVisibility() == View.VISIBLE) {
            webView.stopLoading();
            webView.setVisibility(View.GONE);
        } else if (!backStack.empty()) {
            showFragment(backStack.pop(), false);
        } else {
            super.onBackPressed();
        }
    }

    private Warning createWarning(String name) {
        Warning warning = new Warning();
        warning.setName(name);
        return warning;
    }

    /**
     * isNext true is a forward move: the current screen is pushed and the slide-right-in and
     * slide-left-out animations are used. False is a back move, with the mirrored animations and
     * no push.
     */
    private void showFragment(Fragment fragment, boolean isNext) {
        if (isNext) {
            backStack.push(currentFragment);
        }
        currentFragment = fragment;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        int animIn = isNext ? R.anim.slide_right_in : R.anim.slide_left_in;
        int animOut = isNext ? R.anim.slide_left_out : R.anim.slide_right_out;
        fragmentTransaction.setCustomAnimations(animIn, animOut);
        fragmentTransaction.replace(R.id.dfreeeze_container, fragment);
        fragmentTransaction.commit();
    }

    private void setupToolbar() {
        LinearLayout toolBarLayout = findViewById(R.id.tool_bar_layout);
        Toolbar toolBar = toolBarLayout.findViewById(R.id.tool_bar);
        setSupportActionBar(toolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void loadWebView() {
        // The start URL also comes from the manager. JavaScript is enabled and webViewClient is
        // set before loadUrl, so the return URLs are caught from the first page on.
        String url = HeaterManager.requireInstance().getSessionId();
        WebView webView = findViewById(R.id.dfreeeze_onboarding_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(webViewClient);
        webView.loadUrl(url);
        webView.setVisibility(View.VISIBLE);
    }

    private void setupFragments() {
        // On the standard build the title image gets top and bottom margins of 10 dp, converted to
        // pixels for the screen density.
        if (AvaCarApp.isStandardBuild()) {
            ImageView imgView = findViewById(R.id.challenge_simple_dialog_titleImage);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) imgView.getLayoutParams();
            layoutParams.setMargins(0, ImageDisplayUtils.dpToPx(this, 10), 0, ImageDisplayUtils.dpToPx(this, 10));
        }

        loginFragment = new LoginFragment();

        ExternalLinkOnboardingFragment externalLink = new ExternalLinkOnboardingFragment();


        // Going to the external site needs a confirmation. Only OK opens the WebView; Cancel just
        // closes the dialog.
        externalLink.setPositiveClickListener(v -> {
            ConfirmDialog builder = new ConfirmDialog(DFOnboardingActivity.this);
            builder.setMessage(R.string.forwarded_external_website);
            builder.setPositiveButton(R.string.OK, (dialog, which) -> {
                loadWebView();
            });
            builder.setNegativeButton(R.string.cancel, null);
            builder.show();
        });

        // The negative answer skips the web flow and moves straight to the login screen.
        externalLink.setNegativeClickListener(v -> showFragment(loginFragment, true));

        Warning warning2 = createWarning("WN_dfreeeze_2");
        Warning warning1 = createWarning("WN_dfreeeze_1");
        Warning warning3 = createWarning("WN_dfreeeze_3");

        // All three warnings carry the same limit resource and differ only by name, one for each
        // contact button below.
        warning2.setLimit(R.string.pre_heater);
        warning1.setLimit(R.string.pre_heater);
        warning3.setLimit(R.string.pre_heater);

        BaseOnboardingFragment positive = new PositiveOnboardingFragment();

        // Signing in first requires the disclaimer to be accepted; OK moves forward to the
        // external-link screen.
        positive.setPositiveClickListener(v -> {
            new ConfirmDialog(DFOnboardingActivity.this)
                    .setTitle(R.string.disclaimer)
                    .setMessage(R.string.disclaimer_for_dfreeeze_content)
                    .setCancelable(true)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.OK, (dialog, which) -> {
                    showFragment(externalLink, true);
                    })
                    .show();
        });

        // The contact buttons on the positive, contact and neutral screens each get a
        // ServiceLeadContactHandler built with its own warning.
        positive.setNegativeClickListener(new ServiceLeadContactHandler(this, warning2, null));
        positiveFragment = positive;
        BaseOnboardingFragment contactSP = new ContactSupportFragment();
        contactSP.setPositiveClickListener(new ServiceLeadContactHandler(this, warning1, null));

        BaseOnboardingFragment neutral = new NeutralOnboardingFragment();
        neutral.setPositiveClickListener(new ServiceLeadContactHandler(this, warning3, null));

        BaseOnboardingFragment question = new QuestionOnboardingFragment();
        // All three answers are forward moves, so each one pushes the question screen onto
        // backStack.
        question.setPositiveClickListener(v -> showFragment(positiveFragment, true));
        question.setNeutralClickListener(v -> showFragment(neutral, true));
        question.setNegativeClickListener(v -> showFragment(contactSP, true));

        // The first screen is placed without animation and without touching backStack.
        // currentFragment is set so that the first forward move can push it.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.dfreeeze_container, question);
        fragmentTransaction.commit();
        currentFragment = question;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dfreeeze_onboarding);

        LegalText legalTermsOfUse = LegalText.TERMS_OF_USE;
        // If newer terms of use are available, their dialog is opened before the toolbar and
        // fragments are set up.
        if (legalTermsOfUse.isUpdateAvailable()) {
            LegalDialogManager.getInstance().showTermsOfUse(this, true);
        }

        setupToolbar();
        setupFragments();
    }
}
