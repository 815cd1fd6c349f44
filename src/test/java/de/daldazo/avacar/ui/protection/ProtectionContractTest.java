package de.daldazo.avacar.ui.protection;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.core.CarDao;
import app.core.CarProfileManager;
import app.core.DateUtils;
import app.core.StandInSession;
import app.core.StandInTest;
import app.core.VehicleDao;
import cz.skodaauto.connectlite.R;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.Setting;
import de.daldazo.avacar.model.car.Threshold;
import de.daldazo.avacar.ui.firststart.MainScreenTest;
import de.daldazo.avacar.ui.views.layout_view.LayoutViewEditText;
import de.daldazo.avacar.ui.views.layout_view.LayoutViewTextInfoImage;
import de.daldazo.weconnect.ui.MainActivityProvider;

/**
 * Protection: the start screen's tiles have their words; a maintenance package applied for on the
 * leasing provider's page (the stand-in's, at the configured address) is taken over with Apply,
 * stored on the car and shown in the contract package.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ProtectionContractTest.PageView.class)
public class ProtectionContractTest extends StandInTest {

    static final String VIN = "WVWZZZ1JZ3W386752";

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tapPositive() {
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Signed in at the stand-in with its dongle paired: Services tab > protection, whose tiles have
     * their titles, then the given tile with its disclaimer confirmed opens the landing screen.
     */
    static ProtectionLandingActivity openProtection(int tile) throws Exception {
        StandInSession.signIn(server);
        StandInSession.pairDongle(VIN);

        Activity main = Robolectric.buildActivity(MainActivityProvider.getActivityClass(), MainScreenTest.launchAsReturningUser()).setup().get();
        idle();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.services_overview);
        idle();
        main.findViewById(R.id.row_service_aroundTheCar).performClick();
        idle();
        for (int each : new int[]{R.id.maintenance_intent, R.id.warranty_intent, R.id.insurance_intent}) {
            assertTrue(((LayoutViewTextInfoImage) main.findViewById(each)).getTitleText().length() > 0);
        }
        main.findViewById(tile).performClick();
        tapPositive();
        return Robolectric.buildActivity(ProtectionLandingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aMaintenancePackageAppliedForOnTheProvidersPageIsStoredOnTheCarAndShown() throws Exception {
        ProtectionLandingActivity landing = openProtection(R.id.maintenance_intent);
        CarData car = CarProfileManager.getInstance().getSelectedCar();
        View back = landing.findViewById(R.id.bu_return_to_app);
        assertEquals(View.GONE, back.getVisibility());

        // More info, OK: the form goes to the provider's page at its configured address.
        landing.findViewById(R.id.bu_inform).performClick();
        tapPositive();
        WebView web = landing.findViewById(R.id.protection_webview);
        PageView page = Shadow.extract(web);
        StandInSession.waitFor(() -> page.form != null);
        assertEquals(server.baseUrl() + "finance/", web.getUrl());
        assertTrue(page.form, page.form.contains("vehiclenumber=" + VIN));

        // On the page the user picks 36 months and 15,000 km a year and applies; the page ends at its success address.
        web.postUrl(URI.create(web.getUrl()).resolve(find(page.html, "action=\"([^\"]+)\"")).toString(),
                ("application=" + find(page.html, "name=\"application\" value=\"([^\"]+)\"")
                        + "&contractperiod=36&milageperyear=15000").getBytes(UTF_8));
        ((ProtectionLandingActivity.HtmlBridge) page.getJavascriptInterface("HTMLOUT")).processHTML("<head>" + page.html + "</head>");
        page.getWebChromeClient().onReceivedTitle(web, find(page.html, "<title>([^<]+)</title>"));
        back.performClick();
        tapPositive();

        Setting stored = VehicleDao.getVehicleDao().getVehicleById(car.getId()).getEngineSpec();
        assertEquals(find(page.html, "name=\"price_price\" value=\"([^\"]+)\""), stored.getValue());
        assertEquals(36, stored.getPriority());
        assertEquals(15000, stored.getVersion());
        assertEquals(DateUtils.formatDateLong(System.currentTimeMillis()), DateUtils.formatDateLong(stored.getRemoteId()));
        assertEquals(View.VISIBLE, landing.findViewById(R.id.layoutcontainer_contract_package).getVisibility());
        assertEquals(DateUtils.formatDateLong(stored.getRemoteId()), ((LayoutViewTextInfoImage) landing.findViewById(R.id.contract_begin)).getTitleText());
        assertEquals(stored.getValue(), text(landing, R.id.contract_monthly_fee));
        assertEquals("36 " + landing.getString(R.string.months), text(landing, R.id.contract_duration));
        assertEquals("15000 Km", text(landing, R.id.contract_mileage));

        // The user corrects the fee in the contract package; moving on to the next field stores it.
        TextView fee = ((LayoutViewEditText) landing.findViewById(R.id.contract_monthly_fee)).getEditText();
        fee.requestFocus();
        fee.setText("59,90");
        ((LayoutViewEditText) landing.findViewById(R.id.contract_duration)).getEditText().requestFocus();
        assertEquals("59,90", VehicleDao.getVehicleDao().getVehicleById(car.getId()).getEngineSpec().getValue());
    }

    @Test
    public void theWarrantyMileageClearedByTheUserKeepsTheStoredMileage() throws Exception {
        ProtectionLandingActivity landing = openProtection(R.id.warranty_intent);
        Threshold contract = new Threshold();
        contract.setLevel(24);
        contract.setVersion(30000);
        // Stored on the car and handed to the package as a contract taken over from the page is.
        CarData car = CarProfileManager.getInstance().getSelectedCar();
        car.setDataSource(contract);
        CarDao.getInstance().insertReportingFailure(contract);
        VehicleDao.getVehicleDao().deleteVehicle(car);
        ((ValueConsumer<Threshold>) landing.getSupportFragmentManager().findFragmentById(R.id.contract_package_placeholder)).accept(contract);

        // The user empties the mileage and moves on to the next field.
        TextView mileage = ((LayoutViewEditText) landing.findViewById(R.id.contract_mileage)).getEditText();
        mileage.requestFocus();
        mileage.setText("");
        ((LayoutViewEditText) landing.findViewById(R.id.contract_duration)).getEditText().requestFocus();

        assertEquals("30000 Km", text(landing, R.id.contract_mileage));
        assertEquals(30000, contract.getVersion());
    }

    private static String text(Activity activity, int field) {
        return ((LayoutViewEditText) activity.findViewById(field)).getEditText().getText().toString();
    }

    private static String find(String html, String pattern) {
        Matcher m = Pattern.compile(pattern).matcher(html);
        assertTrue(html, m.find());
        return m.group(1);
    }

    /**
     * The app's web view under the test host, which runs no page: a form posted to a web address is
     * sent there and the page answered is kept (the host's part); a javascript: address runs in the
     * page shown, which keeps its address.
     */
    @Implements(WebView.class)
    public static class PageView extends ShadowWebView {
        volatile String form;
        String html;

        @Implementation
        protected void postUrl(String url, byte[] postData) {
            super.loadUrl(url);
            if (URLUtil.isNetworkUrl(url)) {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setDoOutput(true);
                    connection.getOutputStream().write(postData);
                    try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                        html = new String(in.readAllBytes(), UTF_8);
                    }
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
            form = new String(postData, UTF_8);
        }

        @Implementation
        @Override
        protected void loadUrl(String url) {
            if (!url.startsWith("javascript:")) {
                super.loadUrl(url);
            }
        }
    }
}
