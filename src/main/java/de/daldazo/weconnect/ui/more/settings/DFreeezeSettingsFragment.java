/*
 * Settings screen for an existing heater connection, with two actions. Removing the connection
 * clears the HeaterManager session, sets the DFREEEZE_SHOW_ONBOARDING flag and leaves the screen
 * through the activity's back handling. Deleting the account, after confirmation, loads the URL
 * from HeaterManager's getVin into an in-page WebView. When a navigation targets the token string,
 * the WebView is hidden, the screen is left and the session is cleared. Back first navigates
 * within the WebView, then hides it, then leaves the press to the caller.
 */
package de.daldazo.weconnect.ui.more.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.settings.AppSettings;

import de.daldazo.avacar.analytics.ga.AnalyticsBaseFragment;
import app.core.ConfirmDialog;
import app.core.HeaterManager;
import app.core.FeatureFlag;

public class DFreeezeSettingsFragment extends AnalyticsBaseFragment implements FeatureFlag {
    /**
     * Set in onCreateView. The buttons and onBackPressed find their views through it.
     */
    View rootView;

    private WebViewClient settingsWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            // Only an exact match with the token string ends the flow. Any other URL loads
            // normally.
            if (url.equals(HeaterManager.requireInstance().getToken())) {
                view.stopLoading();
                view.setVisibility(View.GONE);
                getActivity().onBackPressed();
                HeaterManager.requireInstance().clearSession();
                // Returning true stops the WebView from loading the matched URL.
                return true;
            } else {
                return super.shouldOverrideUrlLoading(view, request);
            }
        }
    };

    private void setupButtons() {
        Button deleteConnectionButton = rootView.findViewById(R.id.dfreeeze_delete_connection_button);
        deleteConnectionButton.setOnClickListener(v -> {
            ConfirmDialog dialog = new ConfirmDialog(getContext());
            dialog.setTitle(R.string.dfreeeze_delete_connection_dialog_title);
            dialog.setMessage(R.string.dfreeeze_delete_connection_dialog_msg);
            // Clearing the session and setting the flag both happen before leaving, so they are
            // done before the screen closes.
            dialog.setPositiveButton(R.string.remove, (clickedDialog, which) -> {
                HeaterManager.requireInstance().clearSession();
                AppSettings.INSTANCE.setFlag("DFREEEZE_SHOW_ONBOARDING", true);
                getActivity().onBackPressed();
            });
            dialog.setNegativeButton(R.string.cancel, null);
            dialog.show();
        });
        Button deleteAccountButton = rootView.findViewById(R.id.dfreeeze_delete_account_button);
        deleteAccountButton.setOnClickListener(v -> {
            ConfirmDialog dialog = new ConfirmDialog(getContext(), false);
            dialog.setMessage(R.string.forwarded_external_website);
            dialog.setPositiveButton(R.string.OK, (clickedDialog, which) -> {
                String vin = HeaterManager.requireInstance().getVin();
                WebView webView = rootView.findViewById(R.id.dfreeeze_settings_webview);
                webView.getSettings().setJavaScriptEnabled(true);
                webView.loadUrl(vin);
                webView.setWebViewClient(settingsWebViewClient);
                // The WebView is shown only after loading starts. Until then, the buttons stay
                // visible underneath it.
                webView.setVisibility(View.VISIBLE);
            });
            dialog.setNegativeButton(R.string.cancel, null);
            dialog.show();
        });
    }

    @Override
    public boolean onBackPressed() {
        WebView webView = rootView.findViewById(R.id.dfreeeze_settings_webview);
        // Going back inside the WebView comes before hiding it, so back steps through pages
        // visited on the external site.
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        if (webView.getVisibility() == View.VISIBLE) {
            webView.stopLoading();
            webView.setVisibility(View.GONE);
            return true;
        }
        // false lets the activity handle back once the WebView is closed.
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_dfreeeze_settings, container, false);
        setupButtons();
        return rootView;
    }
}
