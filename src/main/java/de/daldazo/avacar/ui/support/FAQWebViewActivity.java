/*
 * Shows the app's FAQ page in an embedded WebView under a toolbar with up navigation and the
 * support title. onCreate inflates the layout, sets up the toolbar, configures the WebView
 * (client, chrome client, JavaScript, DOM storage) and then loads the URL from BuildStage. Every
 * view lookup goes through findCachedViewById, which remembers each view it finds by id, so later
 * lookups of the same id read the map.
 */
package de.daldazo.avacar.ui.support;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.ViewIds;
import de.daldazo.avacar.ui.BaseVehicleActivity;

import java.util.HashMap;

import app.core.BuildStage;

public final class FAQWebViewActivity extends BaseVehicleActivity {
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be inflated before any lookup, or findViewById returns null and the
		// checks below throw.
		setContentView(R.layout.activity_faq_webview);

		setSupportActionBar((Toolbar) findCachedViewById(ViewIds.tool_bar));
		ActionBar actionBar = getSupportActionBar();
		// Fails at once with a NullPointerException if no action bar is available after setting
		// the toolbar.
		if (actionBar == null) {
			throw new NullPointerException();
		}
		actionBar.setDisplayHomeAsUpEnabled(true);
		super.setTitle(R.string.support_title);

		//setup webview
		if (findCachedViewById(ViewIds.faq_web_view) == null) {
			throw new NullPointerException();
		}
		((WebView) findCachedViewById(ViewIds.faq_web_view)).setWebViewClient(new WebViewClient());
		if (findCachedViewById(ViewIds.faq_web_view) == null) {
			throw new NullPointerException();
		}
		((WebView) findCachedViewById(ViewIds.faq_web_view)).setWebChromeClient(new WebChromeClient());
		// Enable JavaScript
		if (findCachedViewById(ViewIds.faq_web_view) == null) {
			throw new NullPointerException();
		}
		WebSettings webSettings = ((WebView) findCachedViewById(ViewIds.faq_web_view)).getSettings();
		webSettings.setJavaScriptEnabled(true);
		// Enable DOM storage
		if (findCachedViewById(ViewIds.faq_web_view) == null) {
			throw new NullPointerException();
		}
		WebSettings webSettings1 = ((WebView) findCachedViewById(ViewIds.faq_web_view)).getSettings();
		webSettings1.setDomStorageEnabled(true);

		if (findCachedViewById(ViewIds.faq_web_view) == null) {
			throw new NullPointerException();
		}
		((WebView) findCachedViewById(ViewIds.faq_web_view)).loadUrl(BuildStage.getInstance().getFaqUrl());
	}

	/**
	 * Maps Integer ids to View instances; it is created on the first lookup.
	 */
	private HashMap _$_findViewCache;

	public View findCachedViewById(int id) {
		if (this._$_findViewCache == null) {
			this._$_findViewCache = new HashMap();
		}
		View view = (View) this._$_findViewCache.get(Integer.valueOf(id));
		// A null from findViewById is stored, but it still reads as null next time, so a missing
		// view is looked up again on each call.
		if (view == null) {
			view = findViewById(id);
			this._$_findViewCache.put(Integer.valueOf(id), view);
		}
		return view;
	}
}
