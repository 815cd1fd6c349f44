/*
 * Shows a legal text in a WebView, either as a dialog-styled screen when opened from onboarding or
 * as a full screen with a toolbar and up navigation. Intent extras pick the layout, whether
 * JavaScript runs, and the URL. A URL ending in .pdf is treated as an asset path: it is copied
 * into private app storage, rendered page by page with PdfRenderer into inline images, and shown
 * with an accept button that records acceptance of the terms of use. Any other URL is loaded
 * directly. activeDialog is static, so a dialog registered through setActiveDialog is dismissed by
 * the accept button of any instance.
 */
package de.daldazo.avacar.ui.lawfull;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.ensighten_integration.EnsightenTaggingUtil;
import de.daldazo.avacar.ensighten_integration.TrackingEvent;
import de.daldazo.avacar.ui.MenuProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.core.BaseActivity;
import app.core.LegalText;
import app.core.AppLogger;
import app.core.LinkOpeningWebViewClient;

public class LawfulActivity extends BaseActivity implements MenuProvider {

    private WebView webView;
    private boolean calledFromOnboarding = false;
    private static LawfulActivity instance;

    boolean needsJs;
    private static AlertDialog activeDialog = null;

    /**
     * Only URL_PARAMETER is set here, so a screen started this way reads false for the onboarding
     * and JavaScript flags and gets the full-screen layout. FLAG_ACTIVITY_CLEAR_TOP closes
     * activities above an existing instance of this screen in the task.
     */
    public static void launch(Context context, LegalText legalText) {
        Intent intent = new Intent(context, LawfulActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("URL_PARAMETER", legalText.getUrlParameter());
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getIntent().getExtras().getBoolean("HIDE_SCORE_BUTTON", false);
        // Extras that are absent default to false.
        calledFromOnboarding = getIntent().getExtras().getBoolean("CALLED_ONBOARDING", false);
        needsJs = getIntent().getExtras().getBoolean("NEED_JS", false);

        // setTheme runs before setContentView so the chosen theme applies to the inflated layout.
        if (calledFromOnboarding) {
            setTheme(R.style.Theme_Transparent);
            setContentView(R.layout.activity_lawful_dialog);
            // A click on more_info_close_area finishes the screen.
            findViewById(R.id.more_info_close_area).setOnClickListener(v -> finish());
        } else {
            setTheme(R.style.AppTheme);
            setContentView(R.layout.activity_lawful);
            LinearLayout toolbarLayout = findViewById(R.id.tool_bar_layout);
            Toolbar toolbar = toolbarLayout.findViewById(R.id.tool_bar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        }

        // The same string is either a web URL or, when it ends in .pdf, a path inside the app
        // assets, since the PDF path is opened through the AssetManager.
        String url = getIntent().getExtras().getString("URL_PARAMETER");

        webView = findViewById(R.id.web_view_tos);
        webView.setWebViewClient(new LinkOpeningWebViewClient(this));
        webView.setHorizontalScrollBarEnabled(false);

        if (needsJs)
        {
            webView.getSettings().setJavaScriptEnabled(true);
        }
        // The suffix check is case-insensitive, so a path ending in .PDF also takes the PDF
        // branch.
        if (url.toLowerCase().endsWith(".pdf")) {
            Button btnAccept = findViewById(R.id.btn_accept);
            btnAccept.setVisibility(View.VISIBLE);
            btnAccept.setOnClickListener(v -> {
                // Acceptance is stored for TERMS_OF_USE whichever PDF is being shown.
                LegalText.TERMS_OF_USE.saveAcceptedDate();
                if (activeDialog != null) {
                    activeDialog.dismiss();
                }
                finish();
            });

            // When invoked, this copies the PDF to external storage and offers it through a share
            // chooser. A failure to start the chooser is logged, and the item still reports the
            // click as handled.
            MenuItem.OnMenuItemClickListener listener = item -> {
                String file = copyAssetToExternal(url);
                Uri uri = Uri.fromFile(new File(file));
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_STREAM, uri);
                share.setType("application/pdf");
                Intent chooser = Intent.createChooser(share, getString(R.string.carport_export_button));
                try {
                    startActivity(chooser);
                } catch (Exception ex) {
                    AppLogger.log("Lawful", "Exception " + ex);
                }
                return true;
            };
            renderPdfToWebView(url);
        } else {
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
            webView.loadUrl(url);
        }

        trackScreen("Lawfulscreen");

        TrackingEvent event = new TrackingEvent(LawfulActivity.class);
        // Slot 2 carries the preference name, a '>' and the EnsightenPath extra; when that extra
        // is absent, string concatenation inserts "null".
        event.put(2, event.getPreferenceName() + ">" + getIntent().getStringExtra("EnsightenPath"));
        EnsightenTaggingUtil.sendEvent(event);
        if (calledFromOnboarding) {
            // Replaces both the enter and exit transitions with R.anim.do_nothing for the
            // dialog-style variant.
            overridePendingTransition(R.anim.do_nothing, R.anim.do_nothing);
        }
    }

    @Override
    public void onPrepareMenu(Menu menu) {

    }


    /**
     * copyAssetToInternal has to run first, because the renderer reads back the pdf.pdf file it
     * writes into getFilesDir(). If opening or rendering fails, the IOException is only logged and
     * no HTML is loaded.
     */
    private void renderPdfToWebView(String assetPath) {
        copyAssetToInternal(assetPath);
        File file = new File(getFilesDir() + "/pdf.pdf");
        try (ParcelFileDescriptor fileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)) {
            try (PdfRenderer renderer = new PdfRenderer(fileDescriptor)) {
                int pageCount = renderer.getPageCount();
                StringBuilder htmlBuilder = new StringBuilder();
                htmlBuilder.append("<html><body>");
                // Every page is rendered to a PNG and embedded inline as a base64 image.
                for (int i = 0; i < pageCount; i++) {
                    try (PdfRenderer.Page page = renderer.openPage(i)) {
                        // PdfRenderer reports page size in points, and the bitmap uses one pixel
                        // per point, so an A4 page of 595 by 842 points becomes a 595x842 image.
                        Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
                        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        // PNG is lossless and ignores the quality value of 100.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                        String base64Image = "data:image/png;base64," + Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
                        htmlBuilder.append("<img src='").append(base64Image).append("' />");
                        // Recycling frees the pixel memory before the next page is rendered. A
                        // page that throws is logged and skipped while the remaining pages are
                        // still added.
                        bitmap.recycle();
                    } catch (Exception e) {
                        AppLogger.logException(e);
                    }
                }
                htmlBuilder.append("</body></html>");
                String html = htmlBuilder.toString();

                // The asset base URL lets relative references in the HTML resolve against the app
                // assets; the page images are self-contained data URIs.
                webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", "");
            }
        } catch (IOException e) {
            AppLogger.logException(e);
        }
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
    }

    /**
     * Copies in 1 KB chunks until read returns -1; the caller opens and closes both streams.
     */
    private void copyStream(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = input.read(buffer)) != -1) {
            output.write(buffer, 0, read);
        }
    }

    public static LawfulActivity getInstance() {
        if (instance == null) {
            instance = new LawfulActivity();
        }
        return instance;
    }

    /**
     * Writes the asset to Attachment.pdf at the root of external storage, overwriting any earlier
     * copy. The path is returned whether or not the copy succeeded.
     */
    private String copyAssetToExternal(String path) {
        AssetManager mgr = getAssets();
        String name = Environment.getExternalStorageDirectory() + File.separator + "Attachment.pdf";
        File file = new File(name);
        try (InputStream inp = mgr.open(path);
             OutputStream out = new FileOutputStream(file)) {
            copyStream(inp, out);
            inp.close();
            out.flush();
            out.close();
        } catch (Exception oh) {
            AppLogger.log("Lawful", "copyToExternal - Exception : " + oh);
            return name;
        }
        return name;
    }

    /**
     * Each call replaces pdf.pdf in private app storage, since MODE_PRIVATE overwrites an existing
     * file. Errors are only logged, and the caller still goes on to open the file.
     */
    private void copyAssetToInternal(String path) {
        AssetManager mgr = getAssets();
        try (InputStream inp = mgr.open(path);
             OutputStream out = (AvaCarApp.getInstance().getApplicationContext()).openFileOutput("pdf.pdf", Context.MODE_PRIVATE)) {
            copyStream(inp, out);
            out.flush();
        } catch (IOException oh) {
            AppLogger.logException(oh);
        }
    }

    /**
     * The dialog is stored in the static field, so it is shared by every instance until replaced;
     * passing null means the accept button dismisses nothing.
     */
    public void setActiveDialog(AlertDialog dialog) {
        activeDialog = dialog;
    }
}
