/*
 * Intercepts every link a WebView tries to load and hands it to an Activity intent instead;
 * returning true keeps the WebView from loading it itself.
 */
package app.core;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class LinkOpeningWebViewClient extends WebViewClient {
    private Activity activity;

    public LinkOpeningWebViewClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // mailto: links get a send intent, four exact in-app pseudo URLs open the matching
        // LegalText screen, and anything else gets a view intent; a URL differing only by its
        // trailing slash falls through to view.
        Intent intent = url.startsWith("mailto:") ? new Intent("android.intent.action.SENDTO", Uri.parse(url)) : url.equals("http://cookie-guideline_in_app/") ? LegalText.COOKIE.createIntent(this.activity) : url.equals("http://datenschutzerklaerung_in_app/") ? LegalText.PRIVACY.createIntent(this.activity) : url.equals("http://terms-of-use_in_app/") ? LegalText.TERMS_OF_USE.createIntent(this.activity) : url.equals("http://skoda-services_in_app/") ? LegalText.SERVICES.createIntent(this.activity) : new Intent("android.intent.action.VIEW", Uri.parse(url));
        this.activity.startActivity(intent);
        return true;
    }
}
