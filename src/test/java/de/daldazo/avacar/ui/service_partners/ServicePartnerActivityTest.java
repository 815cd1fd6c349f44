/*
 * Drives the partner screen end to end under Robolectric. It waits for the partner table to be
 * filled, then for the fragment's list to show more than one row. It then narrows the list with a
 * submitted search query, opens the single hit's web page and marks that partner as preferred.
 * Last, a freshly built main activity must show that partner on its card pager with the preferred
 * logo. Background work is advanced by polling: each loop sleeps 100 ms and then idles the main
 * looper so posted callbacks run, and each wait ends at its own deadline, after which the next
 * assertion reports the failure.
 */
package de.daldazo.avacar.ui.service_partners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.CarProfileManager;
import cz.skodaauto.connectlite.R;
import de.daldazo.avacar.model.car.ServicePartner;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.ui.home.adapter.impl.ServicePartnerCardAdapter;
import de.daldazo.avacar.ui.views.CardPagerView;
import de.daldazo.weconnect.ui.MainActivityProvider;

/**
 * Job 1: the partner screen lists the chosen country's partners nearest first, finds one by name,
 * opens its web page and makes it the car's preferred partner, which the home screen's partner card
 * then shows.
 */
@RunWith(RobolectricTestRunner.class)
public class ServicePartnerActivityTest {

    @Test
    public void findSearchOpenAndChooseAPartner() throws Exception {
        // The app's start fills the partner table from its bundled list in the background; the
        // screen's first search reads that table.
        long filled = System.currentTimeMillis() + 30000;
        // Polls the DAO itself, not the screen; if the table is still empty after 30 s the loop
        // gives up and the list assertion below fails instead.
        while (AvaCarDatabase.getInstance().getServicePartnerDao().getAllPartners().isEmpty() && System.currentTimeMillis() < filled) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ServicePartnerActivity activity = Robolectric.buildActivity(ServicePartnerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ServicePartnerActivity.class)).setup().get();
        // Runs the callbacks that setup posted to the main looper before the fragment and its list
        // are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ServicePartnersFragment partners = (ServicePartnersFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
        ListView list = partners.getView().findViewById(R.id.servicePartnersList);
        // The first search runs 350 ms after the screen is created; the list fills from it alone.
        long deadline = System.currentTimeMillis() + 20000;
        // A do-while, so at least one sleep and idle always pass; a count of 0 or 1 keeps it
        // waiting until more rows are listed or 20 s pass.
        do {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        } while (list.getAdapter().getCount() <= 1 && System.currentTimeMillis() < deadline);
        assertTrue(list.getAdapter().getCount() > 1);

        SearchView search = partners.getView().findViewById(R.id.servicePartnerSearchView);
        // The second argument true submits the query rather than only changing the text; the idle
        // lets the filtered result reach the adapter.
        search.setQuery("Linden", true);
        shadowOf(Looper.getMainLooper()).idle();
        // Collects every listed name, each followed by ';', only so that a failing count assertion
        // prints what matched, e.g. two hits would print both names.
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.append(((ServicePartner) list.getAdapter().getItem(i)).getName()).append(';');
        }
        assertEquals(names.toString(), 1, list.getAdapter().getCount());
        ServicePartner found = (ServicePartner) list.getAdapter().getItem(0);
        assertEquals("Autohaus Lindenhof", found.getName());

        // Selects the partner by calling the fragment's handler directly instead of clicking a
        // list row.
        partners.onPartnerSelected(found);
        shadowOf(Looper.getMainLooper()).idle();
        // Drops the intents started so far, so getNextStartedActivity returns the one the web
        // click starts.
        shadowOf(activity).clearNextStartedActivities();
        partners.getView().findViewById(R.id.container_partner_web).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        // Only the scheme prefix is checked, so both http and https addresses pass.
        assertTrue(web.getData().toString().startsWith("http"));

        partners.getView().findViewById(R.id.btn_add_as_favorite).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The preferred partner is stored as the partner's unique key in the selected car's notes.
        assertEquals(found.getUniqueKey(), CarProfileManager.getInstance().getSelectedCar().getNotes());

        // The home screen's partner card shows the chosen partner's name, marked as preferred.
        android.app.Activity home = Robolectric.buildActivity(MainActivityProvider.getActivityClass()).setup().get();
        CardPagerView cards = home.findViewById(R.id.container_service_partner_card);
        long shown = System.currentTimeMillis() + 30000;
        View card = null;
        // Repeats until a pager child shows the partner's name or 30 s pass; on early rounds the
        // adapter may not be set yet, hence the instanceof check.
        while (card == null && System.currentTimeMillis() < shown) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            if (cards.getPager().getAdapter() instanceof ServicePartnerCardAdapter) {
                // Moves the pager to the partner's position so its page is among the created
                // children; indexOf relies on ServicePartner equality and gives -1 when the list
                // does not hold it yet.
                cards.getPager().setCurrentItem(((ServicePartnerCardAdapter) cards.getPager().getAdapter()).getPartners().indexOf(found));
                shadowOf(Looper.getMainLooper()).idle();
            }
            for (int i = 0; i < cards.getPager().getChildCount(); i++) {
                View page = cards.getPager().getChildAt(i);
                if (found.getName().equals(((TextView) page.findViewById(R.id.tv_header_headline)).getText().toString())) card = page;
            }
        }
        assertTrue(card != null);
        ImageView mark = card.findViewById(R.id.iv_header_logo);
        // The logo's drawable must have been created from the preferred-mark resource.
        assertEquals(R.drawable.service_fav_yes, shadowOf(mark.getDrawable()).getCreatedFromResId());
    }
}
