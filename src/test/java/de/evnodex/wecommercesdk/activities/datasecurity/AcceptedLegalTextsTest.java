/*
 * Checks that legal texts loaded from a local BackendStandIn server are shown on the data security
 * screen and the terms of use screen. Two further tests feed HTML straight into the data security
 * screen to check list numbering and links. Setup resets the SDK, initialises the user and waits
 * for a session, because the download and the screens depend on it.
 */
package de.evnodex.wecommercesdk.activities.datasecurity;

import static de.evnodex.wecommercesdk.OffersStart.waitFor;
import static de.evnodex.wecommercesdk.OffersStart.into;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import app.core.WeCommerceUtil;
import cz.skodaauto.connectlite.R;
import de.evnodex.wecommercesdk.TermsType;
import de.evnodex.wecommercesdk.WeCommerceManager;
import de.evnodex.wecommercesdk.WeCommerceSDK;
import de.evnodex.wecommercesdk.OffersStart;
import de.evnodex.wecommercesdk.activities.termsOfUse.TermsOfUseActivity;
import standin.BackendStandIn;

/** Job 3: the accepted terms of use and the data-security text are shown. */
@RunWith(RobolectricTestRunner.class)
public class AcceptedLegalTextsTest {

    private BackendStandIn server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // A new server per test keeps the stored texts and versions separate.
        server = BackendStandIn.start(0, new File("stubs/standin/data"));
        System.setProperty("backend.url", server.baseUrl());
        app = RuntimeEnvironment.getApplication();
        // Runs after backend.url is set, so the restarted SDK talks to this server.
        OffersStart.restart(app);
        WeCommerceManager.getInstance().initializeUser2("user-a", "DE", "phone", "en", "Mr");
        AtomicReference<Object> answer = new AtomicReference<>();
        WeCommerceSDK.getWeCommerceService().createSession("tok-a", into(answer));
        // Waits only until some answer arrives, whether a session or an error.
        waitFor(() -> answer.get() != null);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("backend.url");
    }

    @Test
    public void theTermsOfUseAndTheDataSecurityTextAreShown() throws Exception {
        // The download runs in the background, so the stored versions are polled below.
        WeCommerceUtil.downloadLegalTexts(null);
        // Both texts must be stored, shown by non-empty versions, before either screen can show
        // them.
        waitFor(() -> !WeCommerceManager.getInstance().getStoredVersion(app, TermsType.DATA_SECURITY).isEmpty()
                && !WeCommerceManager.getInstance().getStoredVersion(app, TermsType.ACCEPT_TERMS).isEmpty());

        // A plain Activity acts as the screen that opens the data security page, so the started
        // intent can be read from its shadow.
        Activity more = Robolectric.buildActivity(Activity.class).setup().get();
        WeCommerceManager.getInstance().startDatasecurityActivity(more);
        // Reads the intent that was recorded and builds the real screen from it.
        Intent started = shadowOf(more).getNextStartedActivity();
        Activity security = Robolectric.buildActivity(DatasecurityActivity.class, started).setup().get();
        assertTrue(((TextView) security.findViewById(R.id.dsa_text_terms)).getText().toString().contains("Data security"));

        // This start is recorded on the application, not on an activity, so it is read from
        // shadowOf(app).
        WeCommerceSDK.getWeCommerceService().displayConsentScreen(into(new AtomicReference<>()));
        Intent terms = shadowOf(app).getNextStartedActivity();
        assertEquals(TermsOfUseActivity.class.getName(), terms.getComponent().getClassName());
        Activity termsOfUse = Robolectric.buildActivity(TermsOfUseActivity.class, terms).setup().get();
        TextView text = termsOfUse.findViewById(R.id.ta_text_terms);
        // The text arrives asynchronously, so the test waits for the versioned content instead of
        // checking once.
        waitFor(() -> text.getText().toString().contains("Version 2"));
    }

    @Test
    public void aNumberedListWithASubListIsShownNumbered() {
        DatasecurityActivity security = Robolectric.buildActivity(DatasecurityActivity.class).setup().get();
        // The inner list numbers from 1 again: "Trips" is expected as item 2 of the sub-list and
        // "Offers" as item 2 of the outer list.
        security.showSecurityText("<ol><li>Data<ol><li>Location</li><li>Trips</li></ol></li><li>Offers</li></ol>");
        String shown = ((TextView) security.findViewById(R.id.dsa_text_terms)).getText().toString();
        // Passes the shown text as the message, so a failure prints what was actually rendered.
        assertTrue(shown, shown.contains("2. Trips") && shown.contains("2. Offers"));
    }

    @Test
    public void anAnchorInTheTextStaysALink() {
        DatasecurityActivity security = Robolectric.buildActivity(DatasecurityActivity.class).setup().get();
        security.showSecurityText("<p>Read the <a href=\"https://example.com/privacy\">privacy notice</a>.</p>");
        Spanned shown = (Spanned) ((TextView) security.findViewById(R.id.dsa_text_terms)).getText();
        // Exactly one URLSpan must cover the anchor, and it must carry the href unchanged.
        URLSpan[] links = shown.getSpans(0, shown.length(), URLSpan.class);
        assertEquals(1, links.length);
        assertEquals("https://example.com/privacy", links[0].getURL());
    }
}
