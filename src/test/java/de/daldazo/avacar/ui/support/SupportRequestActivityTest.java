/*
 * Walks through the FAQ and support request screens against a backend server shared by the class,
 * which ServiceScreensBackend starts before all tests and stops after them. The test hosts
 * FAQFragment in a bare FragmentActivity and checks the request button and the rows. It opens the
 * first answer and checks that its detail screen holds one link, then opens the FAQ web page.
 * After signing in and saving a profile with email and phone, it sends a support request. It
 * checks that the request text, the manifest's version name and the OS reached the server.
 */
package de.daldazo.avacar.ui.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.core.VwProfile;
import cz.skodaauto.connectlite.R;
import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.ui.ServiceScreensBackend;
import de.daldazo.avacar.ui.views.layout_view.LayoutViewMultilineText;
import standin.BackendStandIn;

/**
 * Job 3: the FAQ lists its answers, one opens with its web link and the FAQ web page opens; a
 * signed-in user's support request reaches the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SupportRequestActivityTest {

    /**
     * Static because it is started once for all tests in the class.
     */
    private static BackendStandIn server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ServiceScreensBackend.start();
    }

    @AfterClass
    public static void stopServer() {
        ServiceScreensBackend.stop(server);
    }

    @Test
    public void readTheFaqAndSendASupportRequest() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A FrameLayout with the R.id.container id gives the fragment transaction somewhere to add
        // FAQFragment; commitNow adds it at once, so its views can be found on the next lines.
        FrameLayout container = new FrameLayout(host);
        container.setId(R.id.container);
        host.setContentView(container);
        host.getSupportFragmentManager().beginTransaction().add(R.id.container, new FAQFragment()).commitNow();
        ExpandableListView faq = host.findViewById(R.id.faq_expandable_list);
        // The answer list gets its adapter asynchronously, so the test waits for it before reading
        // any answers.
        ServiceScreensBackend.waitFor(() -> faq.getExpandableListAdapter() != null);
        ExpandableListAdapter answers = faq.getExpandableListAdapter();
        TextView requestButton = host.findViewById(R.id.support_email_button).findViewById(R.id.layoutAdditionalTextView);
        assertEquals(host.getString(R.string.support_request), requestButton.getText().toString());
        assertTrue(((TextView) host.findViewById(R.id.faq_title)).length() > 0);
        for (int row : new int[]{R.id.faq, R.id.tutorial_content, R.id.provalues_tutorial_content, R.id.support_call_button}) {
            assertTrue(((TextView) host.findViewById(row).findViewById(R.id.layoutAdditionalTextView)).length() > 0); // each row says where it leads
        }
        // Starts at group 0 and moves up until it reaches a group with at least one answer.
        int group = 0;
        while (answers.getChildrenCount(group) == 0) {
            group++;
        }
        // Builds the first answer's row with faq as its parent and clicks it; the resulting start
        // request is recorded, not run.
        answers.getChildView(group, 0, false, null, faq).performClick();
        // getNextStartedActivity takes the recorded intent off the list, so the later check sees
        // only the FAQ web page start.
        Intent answer = shadowOf(host).getNextStartedActivity();
        assertEquals(FAQDetailActivity.class.getName(), answer.getComponent().getClassName());
        FAQDetailActivity detail = Robolectric.buildActivity(FAQDetailActivity.class, answer).setup().get();
        TextView text = detail.findViewById(R.id.faqDetailTextView);
        // The answer's text must contain exactly one URL, its web link.
        assertEquals(1, text.getUrls().length);

        host.findViewById(R.id.faq).performClick();
        assertEquals(FAQWebViewActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // The request screen needs a signed-in user with email and phone, so the profile is saved
        // first and the test waits until the server has logged a PUT profile call.
        ServiceScreensBackend.signIn();
        VwProfile profile = new VwProfile();
        profile.setEmail("user@example.invalid");
        profile.setMobilePhone("+49 30 0000009");
        AvaCarApp.getInstance().getProfileStore().changeProfileAsync(profile);
        ServiceScreensBackend.waitFor(() -> server.requests().stream().anyMatch(r -> r.startsWith("PUT profile")), server.requests());

        SupportRequestActivity request = Robolectric.buildActivity(SupportRequestActivity.class).setup().get();
        ((LayoutViewMultilineText) request.findViewById(R.id.feedbackLayout)).getTextView().setText("The app stops at start.");
        // The send button is enabled only after the screen is ready and the text has been entered,
        // so the test waits for it.
        ServiceScreensBackend.waitFor(() -> request.findViewById(R.id.sendSupportRequest).isEnabled(), server.requests());
        request.findViewById(R.id.sendSupportRequest).performClick();
        // Waits until the server has logged the POST to support/sendRequest before reading what it
        // stored.
        ServiceScreensBackend.waitFor(() -> server.requests().contains("POST support/sendRequest"), server.requests());
        assertTrue(server.stored("support/sendRequest").toString().contains("The app stops at start."));
        // The app's data the request carries: the manifest's version and the phone's OS.
        com.google.gson.JsonArray sent = server.stored("support/sendRequest").getAsJsonArray();
        // The stored value is an array of requests, and the last element is the one just sent.
        com.google.gson.JsonObject ticket = sent.get(sent.size() - 1).getAsJsonObject();
        // Reads versionName from the package manager, the version the request is expected to
        // carry.
        String version = request.getPackageManager().getPackageInfo(request.getPackageName(), 0).versionName;
        assertTrue(version != null && !version.isEmpty());
        assertEquals(version, ticket.get("appVersion").getAsString());
        // The phoneOS field must be "Android".
        assertEquals("Android", ticket.get("phoneOS").getAsString());
    }
}
