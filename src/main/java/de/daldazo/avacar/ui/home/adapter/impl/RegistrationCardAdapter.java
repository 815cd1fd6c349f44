/*
 * A pager adapter that shows either no page or one registration card. The card lists the account's
 * advantages and has a button that launches the token activity. getCount decides whether the card
 * exists: on standard builds when the user is logged out and the popup has been shown fewer than
 * five times, and on other builds when the user is logged out and at least one dongle is stored.
 * The last count is kept in a static field, and the adapter is notified whenever it changes.
 */
package de.daldazo.avacar.ui.home.adapter.impl;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.settings.AppSettings;

import app.core.PhoneUtils;
import app.core.PagerAdapterBase;

public class RegistrationCardAdapter extends PagerAdapterBase {

    private Activity activity;
    /**
     * Static, so all instances share it; it starts at 0, matching an adapter with no page.
     */
    private static int cachedCount;

    public RegistrationCardAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Adds one page only for a logged-out user with stored dongles; for example, logged out with 2
     * dongles gives 0 + 1 = 1, and logged in gives 0.
     */
    private int adjustForVehicleCount(int count) {
        boolean hasVehicles = AvaCarDatabase.getInstance().getDongleDao().count() > 0;

        if (!AvaCarApp.getInstance().getUserSession().isLoggedIn() && hasVehicles) {
            count++;
        }

        return count;
    }

    private View createCard(int position, ViewGroup container) {
        LayoutInflater inflater = (LayoutInflater) container.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return inflateCard(container, inflater);
    }

    private View inflateCard(ViewGroup container, LayoutInflater inflater) {
        Context context = container.getContext();

        View cardView = inflater.inflate(R.layout.view_card_registration, container, false);

        ImageView logo = cardView.findViewById(R.id.iv_header_logo);
        logo.setImageResource(R.drawable.menu_login);

        TextView headline = cardView.findViewById(R.id.tv_header_headline);
        headline.setText(R.string.registration_reminder_popup_title);

        View subHeadline = cardView.findViewById(R.id.tv_header_subheadline);
        subHeadline.setVisibility(View.GONE);

        // Rendered in this order under the bold list title.
        int[] advantageList = {
                R.string.settings_backup_title,
                R.string.carport_vehicle_details,
                R.string.registration_reminder_popup_list_fuel,
                R.string.last_parking,
                R.string.registration_reminder_popup_list_statistics,
                R.string.registration_reminder_popup_list_more,
        };

        // Builds HTML: the bold title, then each item on a new line after a bullet entity and an
        // em space. Html.fromHtml turns it into styled text.
        String advantages = "<b>" + context.getString(R.string.registration_reminder_popup_list_title) + "</b>";
        for (int advantage : advantageList) {
            advantages += "<br/>&#8226;&emsp;" + context.getString(advantage);
        }

        TextView advantagesListTextView = cardView.findViewById(R.id.registration_card_advantage_list);
        advantagesListTextView.setText(Html.fromHtml(advantages));

        View buttonValue = cardView.findViewById(R.id.registration_card_button);
        // Launches the token activity from the activity passed to the constructor, not from the
        // container's context.
        buttonValue.setOnClickListener(e -> PhoneUtils.launchTokenActivity(activity));

        return cardView;
    }

    /**
     * TIMES_POPUP_SHOWN defaults to 0 when absent; logged out with 3 showings gives 1, and with 5
     * or more gives 0.
     */
    private int adjustForPopupCount(int count) {
        long timesShown = AppSettings.INSTANCE.getLong("TIMES_POPUP_SHOWN", 0L);

        if (!AvaCarApp.getInstance().getUserSession().isLoggedIn() && timesShown < 5L) {
            count++;
        }

        return count;
    }

    @Override
    public int getCount() {
        int count;
        if (AvaCarApp.isStandardBuild()) {
            count = adjustForPopupCount(0);
        } else {
            count = adjustForVehicleCount(0);
        }
        // Notifies only when the count differs from the shared cached value, so repeated getCount
        // calls do not keep notifying.
        if (count != cachedCount) {
            cachedCount = count;
            notifyDataSetChanged();
        }
        return count;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        this.container = container;

        View cardView = createCard(position, container);
        container.addView(cardView, 0);
        views.add(cardView);
        notifyDataSetChanged();
        return cardView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Unlike the challenges adapter, removing the card also triggers a data-set-changed
        // notification.
        notifyDataSetChanged();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public boolean isViewValid() {
        // Goes through getCount, so checking validity can itself update cachedCount and notify.
        return getCount() > 0;
    }
}
