package de.daldazo.avacar.ui.protection;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.core.ContractInsurance;
import app.core.StandInSession;
import app.core.StandInTest;
import cz.skodaauto.connectlite.R;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.settings.AppSettings;

/**
 * Short-term insurance through the app: signed in, the stand-in dongle paired, Services > protection >
 * insurance > More info; on the insurer's page (the stand-in's) the user buys an insurance for the car,
 * Apply takes it back into the app, and the two bought are listed under the concluded contracts. A page
 * with an unknown id adds nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class InsuranceTest extends StandInTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void twoInsurancesBoughtOnTheInsurersPageAreListedAsConcludedContracts() throws Exception {
        // The country chosen at the first start (the profile's tenant).
        AppSettings.INSTANCE.setString("chosen_country", "DE");
        ProtectionLandingActivity landing = ProtectionContractTest.openProtection(R.id.insurance_intent);
        WebView page = landing.findViewById(R.id.protection_webview);

        String[][] bought = {{"PRIVATE_TEST_DRIVE", "2025-03-15T08:00", "2025-03-22T08:00"},
                {"YOUNG_DRIVER", "2025-04-01T10:00", "2025-04-08T10:00"}};
        for (int i = 0; i < bought.length; i++) {
            moreInfo(landing);
            // What the user enters on the insurer's page: the car's VIN, product, period, insured person.
            buyOnPage(page, Map.of("vehiclenumber", ProtectionContractTest.VIN, "productname", bought[i][0], "insurancestart", bought[i][1],
                    "insuranceend", bought[i][2], "firstname", "Max", "lastname", "Muster"));
            apply(landing);
            int count = i + 1;
            StandInSession.waitFor(() -> AvaCarDatabase.getInstance().getContractInsuranceDao().getAll().size() == count);
        }
        // A page that confirms an id the insurer never gave: Apply stores nothing.
        moreInfo(landing);
        showPage(page, shadowOf(page).getLastLoadedUrl() + "/success", "<form><input name=\"id\" value=\"404\"></form>");
        apply(landing);
        StandInSession.waitFor(() -> landing.findViewById(R.id.progressBarLayout).getVisibility() == View.GONE);

        List<ContractInsurance> stored = AvaCarDatabase.getInstance().getContractInsuranceDao().getAll();
        assertEquals(2, stored.size());
        assertEquals(ProtectionContractTest.VIN, stored.get(0).getVin());
        assertEquals("BackendStandIn", stored.get(1).getProvider());
        landing.findViewById(R.id.bu_contact).performClick();
        Activity history = Robolectric.buildActivity(InsuranceHistoryActivity.class, shadowOf(landing).getNextStartedActivity()).setup().get();
        ListView list = history.findViewById(R.id.insurance_history_list);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals(history.getString(R.string.insurance_young_driver),
                ((TextView) row.findViewById(R.id.layoutAdditionalTextView)).getText().toString());
        assertEquals("01.04.2025 10:00 - 08.04.2025 10:00",
                ((TextView) row.findViewById(R.id.layoutAdditionalDataDescription)).getText().toString());
    }

    /** "More info", OK: the app opens the insurance and loads the insurer's page. */
    private static void moreInfo(ProtectionLandingActivity landing) throws InterruptedException {
        WebView page = landing.findViewById(R.id.protection_webview);
        String before = shadowOf(page).getLastLoadedUrl();
        landing.findViewById(R.id.bu_inform).performClick();
        ProtectionContractTest.tapPositive();
        StandInSession.waitFor(() -> shadowOf(page).getLastLoadedUrl() != null && !shadowOf(page).getLastLoadedUrl().equals(before));
    }

    /** "Back to the app", then Apply: the app takes the page's data. */
    private static void apply(ProtectionLandingActivity landing) {
        assertEquals(View.VISIBLE, landing.findViewById(R.id.bu_return_to_app).getVisibility());
        landing.findViewById(R.id.bu_return_to_app).performClick();
        ProtectionContractTest.tapPositive();
    }

    /**
     * The page the app loaded in its web view, played as its browser would (under the test host a
     * WebView runs no page): fetched from its host and shown, then its form filled in with the user's
     * entries and sent; the page the host answers with is shown too.
     */
    private static void buyOnPage(WebView view, Map<String, String> entries) throws Exception {
        String url = shadowOf(view).getLastLoadedUrl();
        HttpURLConnection get = (HttpURLConnection) new URL(url).openConnection();
        String form = read(get.getInputStream());
        showPage(view, url, form);
        Matcher action = Pattern.compile("<form[^>]*action=\"([^\"]*)\"").matcher(form);
        action.find();
        Map<String, String> fields = new LinkedHashMap<>();
        Matcher input = Pattern.compile("<input name=\"([^\"]*)\" value=\"([^\"]*)\"").matcher(form);
        while (input.find()) {
            fields.put(input.group(1), input.group(2));
        }
        fields.putAll(entries);
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            body.append(body.length() == 0 ? "" : "&").append(field.getKey()).append('=')
                    .append(URLEncoder.encode(field.getValue(), "UTF-8"));
        }
        HttpURLConnection post = (HttpURLConnection) new URL(new URL(url), action.group(1)).openConnection();
        post.setDoOutput(true);
        post.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        String answer = read(post.getInputStream());
        showPage(view, post.getURL().toString(), answer);
    }

    /**
     * Shows a page in the app's web view as the web view reports it: its address through the app's
     * WebView callbacks, its markup through the app's HTMLOUT interface, as the script the app runs on
     * the page hands it.
     */
    private static void showPage(WebView view, String url, String markup) {
        ShadowWebView shadow = shadowOf(view);
        shadow.pushEntryToHistory(url);
        shadow.getWebChromeClient().onReceivedTitle(view, url);
        shadow.getWebViewClient().onPageFinished(view, url);
        String inner = markup.replaceAll("(?is)^.*?<html[^>]*>|</html>.*$", "");
        ((ProtectionLandingActivity.HtmlBridge) shadow.getJavascriptInterface("HTMLOUT")).processHTML("<head>" + inner + "</head>");
        idle();
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }
}
