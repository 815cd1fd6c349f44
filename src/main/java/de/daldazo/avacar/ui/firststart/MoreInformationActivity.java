/*
 * Shows a full-window list of support, website and legal entries, each made of an icon, a title
 * and an intent, built once when the adapter is created. onCreate reads the integer extra "type"
 * from the launching intent and passes it to InfoAdapter, whose buildItems fills the list in
 * display order. getView binds each row and attaches a click handler that dispatches on the
 * intent's action. Call entries open a dialog instead of being started, email entries first check
 * for a mail client, and every other entry starts its intent and closes this screen. Both opening
 * and closing replace the window transition with a no-op animation.
 */
package de.daldazo.avacar.ui.firststart;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;

import java.util.ArrayList;
import java.util.List;

import app.core.BaseActivity;
import app.core.CallDialogs;
import app.core.EmailUtil;
import app.core.LegalText;
import app.core.SupportHelper;

public class MoreInformationActivity extends BaseActivity {

    private static class InfoItem {
        int titleRes;
        int iconRes;
        Intent intent;

        public InfoItem(int iconRes, int titleRes, Intent intent) {
            this.iconRes = iconRes;
            this.titleRes = titleRes;
            this.intent = intent;
        }
    }

    private class InfoAdapter extends BaseAdapter {
        List<InfoItem> items = new ArrayList<>();

        /**
         * Value of the "type" extra; only 1 adds the identity information entry, and any other
         * value, including the default 0, leaves it out.
         */
        int type;

        public InfoAdapter(Context ctx, int type) {
            this.type = type;
            buildItems();
        }

        private void buildItems() {
            // The first entry depends on the chosen country. The call entry holds a bare
            // ACTION_CALL intent with no number, because the click handler uses only its action
            // and startCall reads the number itself; otherwise a support email entry is added.
            if (AvaCarApp.getChosenCountry().hasCustomerCareTollFreeNumber()) {
                items.add(new InfoItem(R.drawable.onboarding_info_phone,
                        R.string.support_call_request,
                        new Intent(Intent.ACTION_CALL)));
            } else {
                items.add(new InfoItem(R.drawable.onboarding_info_mail,
                        R.string.support_title,
                        SupportHelper.createSupportEmailIntent(MoreInformationActivity.this)));
            }

            String webLink = getString(R.string.vwconnect_website);

            if (!webLink.startsWith("http://")) {
                webLink = "http://" + webLink;
            }

            items.add(new InfoItem(R.drawable.onboarding_info_earth,
                    R.string.vwconnect_website,
                    new Intent(Intent.ACTION_VIEW, Uri.parse(webLink))));

            if (type == 1) {
                String idkIdentiyLink = getString(R.string.idk_landing_page);
                items.add(new InfoItem(R.drawable.onboarding_info_earth,
                        R.string.vw_id_information,
                        new Intent(Intent.ACTION_VIEW, Uri.parse(idkIdentiyLink))));
            }

            addLegalItem(LegalText.IMPRINT, R.string.title_section_Impressum);
            addLegalItem(LegalText.TERMS_OF_USE, R.string.title_activity_terms_of_use);

            addLegalItem(LegalText.PRIVACY, R.string.vw_lawfull_datenschutzbedingung);
            addLegalItem(LegalText.COOKIE, R.string.vw_lawfull_cookie_guideline);
            addLegalItem(LegalText.THIRD_PARTY_LICENCE,
                    R.string.vw_lawfull_license_agreements);

            // The services title is looked up by name at runtime rather than through R. With type
            // 0 in a standard build the list holds 8 entries: support, website, five legal texts
            // and services.
            if (AvaCarApp.isStandardBuild()) {
                int titleResId = getResources().getIdentifier(
                        "title_section_services",
                        "string",
                        MoreInformationActivity.this.getPackageName());
                addLegalItem(LegalText.SERVICES, titleResId);
            }
        }

        private void startCall() {
            String title = getString(R.string.support_call_request);
            String number = AvaCarApp.getChosenCountry().getCustomerCareTollFreeNumber();
            // The callback handed to the dialog closes this screen.
            CallDialogs.showCallDialog(MoreInformationActivity.this, number, title, () -> {
                MoreInformationActivity.this.finish();
            });
        }

        private void addLegalItem(final LegalText legalText, final int title) {
            Intent intent = legalText.createIntent(MoreInformationActivity.this);

            // Every legal entry carries these same two boolean extras for the target screen.
            intent.putExtra("HIDE_SCORE_BUTTON", true);
            intent.putExtra("CALLED_ONBOARDING", true);

            items.add(new InfoItem(R.drawable.onboarding_info_imprint, title, intent));
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convView, ViewGroup group) {
            final InfoItem item = (InfoItem) getItem(position);
            if (convView == null) {
                LayoutInflater mInflater = LayoutInflater.from(MoreInformationActivity.this);
                convView = mInflater.inflate(R.layout.row_listitem_icon, group, false);
            }

            ((ImageView) convView.findViewById(R.id.item_image_view)).setImageResource(
                    item.iconRes);
            ((TextView) convView.findViewById(R.id.item_titleText)).setText(item.titleRes);
            // Rows are recycled, so the separator must be set both ways. With 8 entries only
            // position 7 hides it, and a row last used for position 7 but reused for position 3
            // gets it back.
            if (position == getCount() - 1) {
                convView.findViewById(R.id.separator).setVisibility(View.GONE);
            } else {
                convView.findViewById(R.id.separator).setVisibility(View.VISIBLE);
            }

            // A new listener is attached on each bind, so a recycled row never keeps the item of
            // its previous position.
            convView.setOnClickListener(v -> {
                if (item.intent != null) {
                    if (Intent.ACTION_CALL.equals(item.intent.getAction())) {
                        startCall();
                    } else if (Intent.ACTION_SENDTO.equals(item.intent.getAction())) {
                        if (EmailUtil.Companion.hasEmailClient()) {
                            startActivity(item.intent);
                        } else {
                            EmailUtil.Companion.createNoEmailDialog(
                                    MoreInformationActivity.this).show();
                        }
                    } else {
                        // Only this branch finishes the screen; the email branch leaves the list
                        // open behind the mail app.
                        startActivity(item.intent);
                        finish();
                    }
                }
            });

            return convView;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish() so the closing transition uses the no-op animation; onCreate
        // does the same for the opening one.
        overridePendingTransition(R.anim.do_nothing, R.anim.do_nothing);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call has to stay first.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_more_info);

        findViewById(R.id.more_info_close_area).setOnClickListener(v -> MoreInformationActivity.this.finish());

        ListView listView = (ListView) findViewById(R.id.list_view_info);
        int type = getIntent().getIntExtra("type", 0);
        listView.setAdapter(new InfoAdapter(this, type));

        overridePendingTransition(R.anim.do_nothing, R.anim.do_nothing);
    }
}
