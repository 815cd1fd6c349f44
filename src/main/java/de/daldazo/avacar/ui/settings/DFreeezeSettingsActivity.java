/*
 * Settings screen for a heater connection handled by HeaterManager. One button clears the stored
 * session after confirmation and turns onboarding back on. The other button opens an external page
 * in an embedded WebView once the user accepts a redirect notice. The shared webViewClient watches
 * that WebView, and when navigation reaches the URL equal to HeaterManager's token it hides the
 * WebView, closes the screen and clears the session. The back key first walks the WebView's
 * history, then hides the WebView, and only then does the default back behavior apply.
 */
package de.daldazo.avacar.ui.settings;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.settings.AppSettings;
import de.daldazo.avacar.ui.BaseVehicleActivity;

import app.core.ConfirmDialog;
import app.core.HeaterManager;

public class DFreeezeSettingsActivity extends BaseVehicleActivity {

    /**
     * Only a navigation whose full URL string exactly equals getToken() is intercepted; any other
     * URL goes to the default handling, so the WebView loads it itself.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest webResourceRequest) {
            if (!webResourceRequest.getUrl().toString().equals(HeaterManager.requireInstance().getToken())) {
                return super.shouldOverrideUrlLoading(view, webResourceRequest);
            }

            // Returning true after stopping tells the WebView that the navigation was handled, so
            // the token URL itself is never loaded. finish() only schedules the close, so
            // clearSession() on the following line still runs.
            view.stopLoading();
            view.setVisibility(View.GONE);
            finish();
            HeaterManager.requireInstance().clearSession();
            return true;
        }
    };

    private void setupButtonListeners() {
        final Button deleteConnectionBtn = findViewById(R.id.dfreeeze_delete_connection_button);
        deleteConnectionBtn.setOnClickListener(v -> {
            final ConfirmDialog dialog = new ConfirmDialog(this);

            dialog.setTitle(R.string.dfreeeze_delete_connection_dialog_title);
            dialog.setMessage(R.string.dfreeeze_delete_connection_dialog_msg);
            // Confirming clears the session and sets DFREEEZE_SHOW_ONBOARDING to true so
            // onboarding appears again, then closes this screen; the cancel button only dismisses
            // the dialog.
            dialog.setPositiveButton(R.string.remove, (dialogInterface, which) -> {
                HeaterManager.requireInstance().clearSession();
                AppSettings.INSTANCE.setFlag("DFREEEZE_SHOW_ONBOARDING", true);
                finish();
            });
            dialog.setNegativeButton(R.string.cancel, null);
            dialog.show();
        });

        final Button deleteAltImportButton = findViewById(R.id.dfreeeze_delete_account_button);
        deleteAltImportButton.setOnClickListener(v -> {

            final ConfirmDialog dialog = new ConfirmDialog(this, false);
            dialog.setMessage(R.string.forwarded_external_website);
            dialog.setPositiveButton(R.string.OK,(dialogInterface,which) -> {
                // The value returned by getVin() is used directly as the URL to load. JavaScript
                // is switched on for the page, and webViewClient is attached so that the token
                // check above applies to later navigation inside it.
                final String dataDeleteUrl = HeaterManager.requireInstance().getVin();
                final WebView webView = findViewById(R.id.dfreeeze_settings_webview);
                webView.getSettings().setJavaScriptEnabled(true);
                webView.loadUrl(dataDeleteUrl);
                webView.setWebViewClient(webViewClient);
                webView.setVisibility(View.VISIBLE);
            });
            dialog.setNegativeButton(R.string.cancel, null);
            dialog.show();
        });
    }
  
    private void setupToolbar() {
        final LinearLayout toolBarLayout = findViewById(R.id.tool_bar_layout);
        final Toolbar toolbar = toolBarLayout.findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dfreeeze_settings);
        setupButtonListeners();
        setupToolbar();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only key-down events are handled. For the back key, the WebView's history is used up
        // first, then a visible WebView is hidden. Only when neither applies does the press reach
        // the default handling. Other keys always fall through to it.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    final WebView webView = findViewById(R.id.dfreeeze_settings_webview);
                    if (webView.canGoBack()) {
                        webView.goBack();
                        return true;
                    }
                    else if (webView.getVisibility() == View.VISIBLE) {
                        webView.stopLoading();
                        webView.setVisibility(View.GONE);
                        return true;
                    }
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
