/*
 * Connects a WebView contract form to the app. Callers fill a map of form fields with putField,
 * then buildQuery turns them into a URL-encoded query string and empties the map. The PageContent
 * set through setContractSource supplies the HTTP auth credentials, the download URL prefix and
 * the user name and password getters, so it must be set before any of those run. The WebViewClient
 * pushes each finished page's HTML to a JavaScript interface. DownloadStarter hands WebView
 * downloads to the system DownloadManager, and the receiver built in the constructor checks their
 * completion broadcasts.
 */
package app.core;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.HttpAuthHandler;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.model.car.Setting;
import de.daldazo.avacar.model.car.Threshold;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ContractWebBridge {
    private static final String TAG = "w9UV9EFmSc";
    /**
     * Created on the first getInstance call; the public constructor still allows separate
     * instances.
     */
    private static ContractWebBridge instance;
    private PageContent contractSource;
    /**
     * Holds the id of the most recently enqueued download; each new download overwrites it, so the
     * receiver only reacts to the latest one.
     */
    private long downloadId;
    private BroadcastReceiver downloadReceiver;
    /**
     * Keyed by FormField, so putting the same key twice keeps only the last value; HashMap has no
     * fixed iteration order, and buildQuery writes its parameters in that order.
     */
    private Map<FormField, String> fields = new HashMap();
    private WebViewClient webViewClient = new WebViewClient() {
        // The injected call needs a JavaScript interface registered under the name HTMLOUT on the
        // WebView; without it the call fails inside the page.
        public void onPageFinished(WebView webView, String url) {
            // Hands the rendered HTML to the HTMLOUT JavaScript interface.
            webView.loadUrl("javascript:window.HTMLOUT.processHTML('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
            super.onPageFinished(webView, url);
        }

        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
            // Answers every HTTP auth challenge, whatever the host or realm, with the page
            // source's hint as user name and its subtitle as password; contractSource must already
            // be set.
            handler.proceed(ContractWebBridge.this.contractSource.getHint(), ContractWebBridge.this.contractSource.getSubtitle());
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
        }
    };

    /**
     * Maps form fields onto a Threshold: the INSURANCE_BEGIN date becomes the minimum,
     * CONTRACT_BEGIN the maximum, CONTRACT_PERIOD the level and MILAGE_TOTAL the version, with 0
     * for a missing integer field.
     */
    public static Threshold buildContractWarranty(Map<FormField, String> fields) {
        Threshold contractWarrantyObject = new Threshold();
        try {
            long beginStart = DateUtils.parseDateToMillis(fields.get(FormField.INSURANCE_BEGIN));
            long beginEnd = DateUtils.parseDateToMillis(fields.get(FormField.CONTRACT_BEGIN));
            contractWarrantyObject.setMinimum(beginStart);
            contractWarrantyObject.setMaximum(beginEnd);
            contractWarrantyObject.setLevel(fields.containsKey(FormField.CONTRACT_PERIOD) ? Integer.parseInt(fields.get(FormField.CONTRACT_PERIOD)) : 0);
            contractWarrantyObject.setVersion(fields.containsKey(FormField.MILAGE_TOTAL) ? Integer.parseInt(fields.get(FormField.MILAGE_TOTAL)) : 0);
        } catch (Exception e) {
            // Any failure, such as an unparsable date or number, skips the remaining setters, so
            // the returned object keeps only the values set before it.
            AppLogger.log(TAG, "error during fill the contractWarrantyObject");
        }
        return contractWarrantyObject;
    }

    /**
     * Same pattern for a Setting: APPLIED_FOR_DATE in milliseconds becomes the remote id,
     * MONTHLY_FEE the value (empty if absent), CONTRACT_PERIOD the priority and MILAGE_PER_YEAR
     * the version.
     */
    public static Setting buildContractMaintenance(Map<FormField, String> fields) {
        Setting contractMaintenanceObject = new Setting();
        try {
            contractMaintenanceObject.setRemoteId(DateUtils.parseDateToMillis(fields.get(FormField.APPLIED_FOR_DATE)));
            contractMaintenanceObject.setValue(fields.containsKey(FormField.MONTHLY_FEE) ? fields.get(FormField.MONTHLY_FEE) : "");
            contractMaintenanceObject.setPriority(fields.containsKey(FormField.CONTRACT_PERIOD) ? Integer.parseInt(fields.get(FormField.CONTRACT_PERIOD)) : 0);
            contractMaintenanceObject.setVersion(fields.containsKey(FormField.MILAGE_PER_YEAR) ? Integer.parseInt(fields.get(FormField.MILAGE_PER_YEAR)) : 0);
        } catch (Exception e) {
            // As above, a failure returns the object only partly filled.
            AppLogger.log(TAG, "error during fill the contractMaintenanceObject");
        }
        return contractMaintenanceObject;
    }

    /**
     * Each constant carries the form parameter name that buildQuery writes as the key.
     */
    public enum FormField {
        MODEL_CODE("modelcode"),
        HSN("hsn"),
        TSN("tsn"),
        REGISTER_DATE("registerdate"),
        MILAGE("milagecurrent"),
        CONTRACT_PERIOD("contractperiod"),
        MILAGE_PER_YEAR("milageperyear"),
        MILAGE_TOTAL("milagetotal"),
        LICENSE_PLATE("licenseplate"),
        VIN("vehiclenumber"),
        TITLE("title"),
        FIRSTNAME("firstname"),
        LASTNAME("lastname"),
        ORGANISATION("organisation"),
        STREET("street"),
        ZIP_CODE("postalcode"),
        CITY("city"),
        PHONE("telephonenumber"),
        EMAIL("email"),
        BIRTHDAY("birthday"),
        SALUTATION("salutation"),
        GENDER("gender"),
        INSURANCE_BEGIN("insurancebeginn"),
        CONTRACT_BEGIN("contractbegin"),
        INSURANCE_START("insurancestart"),
        INSURANCE_END("insuranceend"),
        PRODUCT_NAME("productname"),
        APPLIED_FOR_DATE("metacompleteddatetime"),
        MONTHLY_FEE("price_price"),
        DATA_ID("id");
        
        String value;

        private FormField(String value) {
            this.value = value;
        }

        /**
         * Exact, case-sensitive comparison against the parameter name.
         */
        public boolean matches(String _value) {
            return this.value.equals(_value);
        }
    }

    public static ContractWebBridge getInstance() {
        if (instance == null) {
            instance = new ContractWebBridge();
        }
        return instance;
    }

    public WebViewClient getWebViewClient() {
        return this.webViewClient;
    }

    public DownloadListener createDownloadListener() {
        return new DownloadStarter();
    }

    public String getUserName() {
        return this.contractSource.getKey();
    }

    public DownloadListener createAuthDownloadListener() {
        // The Authorization header is added only when the page source reports itself refreshable.
        return new DownloadStarter(this.contractSource.isRefreshable());
    }

    public String getField(FormField key) {
        return this.fields.get(key);
    }

    /**
     * Joins each non-blank field as key=value with UTF-8 URL encoding, separated by "&". For
     * example, hsn "0603" and city "Los Angeles" give "hsn=0603&city=Los+Angeles", in map order.
     * Blank values are left out entirely.
     */
    public String buildQuery(boolean withSend) {
        StringBuilder builder = new StringBuilder();
        Iterator<Map.Entry<FormField, String>> it = this.fields.entrySet().iterator();
        boolean first = true;
        while (it.hasNext()) {
            Map.Entry<FormField, String> pair = it.next();
            String key = pair.getKey().value;
            String value = pair.getValue();
            if (!value.trim().isEmpty()) {
                if (first) {
                    first = false;
                } else {
                    builder.append("&");
                }
                try {
                    builder.append(key).append("=").append(URLEncoder.encode(value, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    AppLogger.logException(e);
                }
            }
        }
        if (withSend) {
            // "&" is added only if at least one pair was written, so an empty map with withSend
            // gives just "send=true".
            builder.append(first ? "" : "&");
            builder.append("send=true");
        }
        // Each built query uses up the fields, so getField and getDownloadUrl see nothing
        // afterwards until fields are put again.
        this.fields.clear();
        return builder.toString();
    }

    public ContractWebBridge putField(FormField key, String value) {
        // A REGISTER_DATE value must be an epoch-millisecond string, or Long.parseLong throws, and
        // it is stored as formatted by DateUtils. In a LICENSE_PLATE, dashes turn into spaces and
        // then only the first space turns back into a dash, so "AB-CD-123" becomes "AB CD 123" and
        // then "AB-CD 123". Other keys are stored as given.
        String mValue = key == FormField.REGISTER_DATE ? DateUtils.formatDate(new Date(Long.parseLong(value))) : key == FormField.LICENSE_PLATE ? value.replace("-", " ").replaceFirst(" ", "-") : value;
        this.fields.put(key, mValue);
        // Returns this so calls can be chained.
        return this;
    }

    public void setContractSource(PageContent contractSource) {
        this.contractSource = contractSource;
    }

    public String getDownloadUrl() {
        // Appends the DATA_ID field to the source title, so it must run before buildQuery clears
        // the fields.
        return this.contractSource.getTitle() + getField(FormField.DATA_ID);
    }

    public String getPassword() {
        return this.contractSource.getDescription();
    }

    public class DownloadStarter implements DownloadListener {
        private boolean withAuth = false;

        private DownloadStarter() {
        }

        private DownloadStarter(boolean withAuth) {
            this.withAuth = withAuth;
        }

        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setMimeType(mimetype);
            // Passes on the WebView's cookies for this URL and its user agent, so the download
            // request carries the same session as the page.
            String cookie = CookieManager.getInstance().getCookie(url);
            request.addRequestHeader("cookie", cookie);
            request.addRequestHeader("User-Agent", userAgent);
            request.setDescription("Downloading file...");
            // The name is guessed from the URL, Content-Disposition and MIME type, and serves as
            // both the notification title and the stored file name.
            String filename = URLUtil.guessFileName(url, contentDisposition, mimetype);
            request.setTitle(filename);
            request.allowScanningByMediaScanner();
            if (this.withAuth) {
                // Basic credentials are hint:subtitle, encoded with NO_WRAP so that no line break
                // ends up inside the header value.
                request.addRequestHeader("Authorization", "Basic " + Base64.encodeToString((ContractWebBridge.this.contractSource.getHint() + ":" + ContractWebBridge.this.contractSource.getSubtitle()).getBytes(), Base64.NO_WRAP));
            }
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalFilesDir(AvaCarApp.getInstance(), Environment.DIRECTORY_DOWNLOADS, filename);
            // Stores the id so the completion receiver can match its broadcast.
            ContractWebBridge.this.downloadId = ((DownloadManager) AvaCarApp.getInstance().getSystemService("download")).enqueue(request);
            // The receiver is registered again for each download started.
            AvaCarApp.getInstance().registerReceiver(ContractWebBridge.this.downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
    }

    public ContractWebBridge() {
        this.downloadReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                if ("android.intent.action.DOWNLOAD_COMPLETE".equalsIgnoreCase(intent.getAction())) {
                    // A broadcast without the id extra yields 0, which matches only if downloadId
                    // is also 0.
                    long downloadIdDone = intent.getLongExtra("extra_download_id", 0);
                    if (ContractWebBridge.this.downloadId == downloadIdDone) {
                        DownloadManager.Query query = new DownloadManager.Query();
                        query.setFilterById(downloadIdDone);
                        Cursor cursor = ((DownloadManager) context.getSystemService("download")).query(query);
                        if (cursor.moveToFirst()) {
                            // Only a status other than successful shows a toast, which carries
                            // DownloadManager's numeric reason code; successful downloads finish
                            // silently.
                            if (cursor.getInt(cursor.getColumnIndex("status")) != DownloadManager.STATUS_SUCCESSFUL) {
                                Toast.makeText(context, "Failed: " + cursor.getInt(cursor.getColumnIndex("reason")), Toast.LENGTH_LONG).show();
                            }
                            // Unregisters only once the row is found, so the receiver keeps
                            // listening if the query returns no rows.
                            context.unregisterReceiver(this);
                        }
                        cursor.close();
                    }
                }
            }
        };
    }
}
