/*
 * Feeds an ExpandableListView with FAQ categories built once in the constructor from string
 * resources looked up by name. Each category is one group, and each question/answer pair is one
 * child row. Which categories appear depends on three feature toggles checked at construction
 * time. Group and child views are recycled through holder objects stored in the view tag. Tapping
 * a child sends a tracking event, opens the FAQ detail screen with the entry's data, and then
 * hands the entry to the active challenges.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.ensighten_integration.EnsightenTaggingUtil;
import de.daldazo.avacar.ensighten_integration.TrackingEvent;
import de.daldazo.avacar.ui.support.FAQDetailActivity;
import de.daldazo.avacar.ui.support.FAQFragment;
import de.daldazo.avacar.ui.support.FaqCategory;
import de.daldazo.avacar.ui.support.FaqEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FaqExpandableListAdapter extends BaseExpandableListAdapter {
    /**
     * Group order in this list is the display order; every position-based getter indexes into it
     * directly, so out-of-range positions throw.
     */
    private List<FaqCategory> groups = new ArrayList();
    private Context context;

    private class ChildViewHolder {
        TextView descriptionText;

        private ChildViewHolder() {
        }
    }

    private class GroupViewHolder {
        ImageView imageView;
        ImageView indicatorView;
        TextView titleText;

        private GroupViewHolder() {
        }
    }

    /**
     * All ids are 0 and hasStableIds is false, so the list cannot tell rows apart by id and relies
     * on positions alone.
     */
    @Override // android.widget.ExpandableListAdapter
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override // android.widget.ExpandableListAdapter
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override // android.widget.ExpandableListAdapter
    public boolean hasStableIds() {
        return false;
    }

    @Override // android.widget.ExpandableListAdapter
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Categories are added in a fixed order, and the toggled ones are inserted at their slot only
     * when enabled. Positions after them therefore shift when a toggle changes: with DFREEEZE off,
     * the statistics group moves up one place.
     */
    public FaqExpandableListAdapter(Context context) {
        this.context = context;
        this.groups.add(createFaqGroup("faq_tipps_", R.drawable.faq_tipstricks, "faq_tipps_title"));
        this.groups.add(createFaqGroup("faq_allgemein_", R.drawable.faq_all, "faq_allgemein_title"));
        this.groups.add(createFaqGroup("faq_dongle_", R.drawable.faq_dataplug, "faq_dongle_title"));
        this.groups.add(createFaqGroup("faq_app_", R.drawable.faq_app, "faq_app_title"));
        this.groups.add(createFaqGroup("faq_my_vw_", R.drawable.faq_myvw, "faq_my_vw_title"));
        this.groups.add(createFaqGroup("faq_drive_history_", R.drawable.faq_trips, "faq_drive_history_title"));
        this.groups.add(createFaqGroup("faq_drive_behavior_", R.drawable.faq_behavior, "faq_drive_behavior_title"));
        this.groups.add(createFaqGroup("faq_challenges_", R.drawable.faq_challenges, "faq_challenges_title"));
        this.groups.add(createFaqGroup("faq_service_partner_", R.drawable.faq_servicepartner, "faq_service_partner_title"));
        this.groups.add(createFaqGroup("faq_service_lead_", R.drawable.faq_servicelead, "faq_service_lead_title"));
        this.groups.add(createFaqGroup("faq_parking_area_", R.drawable.faq_location, "faq_parking_area_title"));
        this.groups.add(createFaqGroup("faq_fuel_monitor_", R.drawable.faq_fuel, "faq_fuel_monitor_title"));
        this.groups.add(createFaqGroup("faq_sos_", R.drawable.faq_assistance, "faq_sos_title"));
        this.groups.add(createFaqGroup("faq_registration_", R.drawable.faq_registrations, "faq_registration_title"));
        // Toggles are read only here, so changing one later has no effect on an existing adapter.
        if (FeatureToggle.DFREEEZE.isEnabled()) {
            this.groups.add(createFaqGroup("faq_heater_", R.drawable.faq_dfreeeze, "faq_heater_title"));
        }
        this.groups.add(createFaqGroup("faq_statistics_", R.drawable.faq_statistics, "faq_statistics_title"));
        this.groups.add(createFaqGroup("faq_databackup_", cz.skodaauto.connectlite.R.drawable.faq_backup_data, "faq_databackup_title"));
        if (FeatureToggle.AROUND_THE_CAR.isEnabled()) {
            this.groups.add(createFaqGroup("faq_around_the_car_", R.drawable.faq_insurance, "faq_around_the_car_title"));
        }
        if (FeatureToggle.PDU.isEnabled()) {
            this.groups.add(createFaqGroup("faq_warning_lights_", R.drawable.faq_pdu, "faq_warning_lights_title"));
        }
    }

    /**
     * keyPrefix starts every entry key, drawableId is the group drawable and titleName the title
     * string name. If the title resource is missing, identifier is 0.
     */
    private FaqCategory createFaqGroup(String keyPrefix, int drawableId, String titleName) {
        Resources resources = this.context.getResources();
        String packageName = this.context.getPackageName();
        int titleId = resources.getIdentifier(titleName, "string", packageName);
        FaqCategory faqCategory = new FaqCategory(drawableId, titleId, new ArrayList());
        int index = 0;
        // Look up up to 30 numbered request/response string pairs, falling back to the "_android" variants.
        while (index < 30) {
            StringBuilder sb = new StringBuilder();
            // Indexes are zero-padded to two digits: index 3 gives "03" and 12 gives "12". So
            // prefix "faq_app_" with index 3 looks up "faq_app_03_request" and
            // "faq_app_03_response".
            sb.append(index < 10 ? "0" : "");
            sb.append(index);
            String indexText = sb.toString();
            int requestId = resources.getIdentifier(keyPrefix + indexText + "_request", "string", packageName);
            int responseId = resources.getIdentifier(keyPrefix + indexText + "_response", "string", packageName);
            // Each half falls back independently, so a plain request name can pair with an
            // "_android" response name.
            if (requestId == 0) {
                requestId = resources.getIdentifier(keyPrefix + indexText + "_request_android", "string", packageName);
            }
            if (responseId == 0) {
                responseId = resources.getIdentifier(keyPrefix + indexText + "_response_android", "string", packageName);
            }
            // An entry is added only when both a question and an answer resolve. A missing pair is
            // skipped rather than ending the loop, so gaps in the numbering are allowed and later
            // indexes still load.
            if (!(requestId == 0 || responseId == 0)) {
                // The key inserts another underscore after the prefix, so "faq_app_" and index 3
                // give "faq_app__03".
                StringBuilder entryKeyBuilder = new StringBuilder();
                entryKeyBuilder.append(keyPrefix);
                entryKeyBuilder.append("_");
                entryKeyBuilder.append(indexText);
                String entryKey = entryKeyBuilder.toString();
                // Texts are resolved now with the context's current configuration, so they keep
                // that language until the adapter is rebuilt.
                String requestText = this.context.getString(requestId);
                String responseText = this.context.getString(responseId);
                faqCategory.addItem(new FaqEntry(entryKey, requestText, responseText));
            }
            index++;
        }
        return faqCategory;
    }

    public int getGroupCount() {
        return this.groups.size();
    }

    /**
     * Children per group equal the pairs found by createFaqGroup, which can be zero for a category
     * with no resolved entries.
     */
    public int getChildrenCount(int groupPosition) {
        return this.groups.get(groupPosition).getItems().size();
    }

    public Object getGroup(int groupPosition) {
        return this.groups.get(groupPosition);
    }

    public Object getChild(int groupPosition, int childPosition) {
        return this.groups.get(groupPosition).getItems().get(childPosition);
    }

    /**
     * Child rows show only the answer text. The click listener is replaced on every bind, so it
     * captures the entry shown at this position now, not the one the recycled view held before.
     */
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        final FaqCategory faqCategory = this.groups.get(groupPosition);
        final FaqEntry faqEntry = faqCategory.getItems().get(childPosition);
        final String answer = faqEntry.getAnswer();
        ChildViewHolder childViewHolder;
        // A null view means there is nothing to recycle: inflate, look up the text view once and
        // keep it in the tag; otherwise reuse the holder from the tag.
        if (view == null) {
            childViewHolder = new ChildViewHolder();
            view = LayoutInflater.from(this.context).inflate(R.layout.row_faq_child, null);
            childViewHolder.descriptionText = (TextView) view.findViewById(R.id.faq_entry_text_description);
            view.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) view.getTag();
        }
        childViewHolder.descriptionText.setText(answer);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String link = faqEntry.getLink();
                Intent intent = new Intent(AvaCarApp.getInstance(), FAQDetailActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP means that if the detail activity is already in the
                // task, the activities above it are finished instead of another copy being
                // stacked.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The category's getId value, which getGroupView uses as an image resource,
                // travels as FAQ_IMAGE; FAQ_TITLE carries the answer text and FAQ_TEXT the entry
                // link.
                intent.putExtra("FAQ_IMAGE", faqCategory.getId());
                intent.putExtra("FAQ_TITLE", answer);
                intent.putExtra("FAQ_TEXT", link);
                TrackingEvent trackingEvent = new TrackingEvent(FAQFragment.class, "VWConnect_FAQOpen_Click");
                Resources resources = AvaCarApp.getInstance().getApplicationContext().getResources();
                Configuration configuration = new Configuration(resources.getConfiguration());
                configuration.locale = Locale.ENGLISH;
                trackingEvent.put(5, answer);
                trackingEvent.put(3, "Click_FAQ_Question");
                // The tracking event is sent before the activity starts, on every tap.
                EnsightenTaggingUtil.sendEvent(trackingEvent);
                FaqExpandableListAdapter.this.context.startActivity(intent);
                // Runs after the activity has been started; challenges that count read answers
                // get the entry.
                ChallengeManager.getInstance().processActiveChallenges(faqEntry);
            }
        });
        return view;
    }

    /**
     * isExpanded selects the collapse or expand indicator.
     */
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        GroupViewHolder groupViewHolder;
        FaqCategory faqCategory = this.groups.get(groupPosition);
        // Same holder pattern as child rows: the three views are found once per inflated row and
        // reused through the tag.
        if (view == null) {
            GroupViewHolder newHolder = new GroupViewHolder();
            view = LayoutInflater.from(this.context).inflate(R.layout.row_faq_group, null);
            newHolder.titleText = (TextView) view.findViewById(R.id.faq_titleText);
            newHolder.imageView = (ImageView) view.findViewById(R.id.faq_image_view);
            newHolder.indicatorView = (ImageView) view.findViewById(R.id.faq_group_indicator);
            view.setTag(newHolder);
            groupViewHolder = newHolder;
        } else {
            groupViewHolder = (GroupViewHolder) view.getTag();
        }
        // Title text comes from getOrder and the icon from getId, the same value passed to the
        // detail screen as FAQ_IMAGE.
        groupViewHolder.titleText.setText(faqCategory.getOrder());
        groupViewHolder.imageView.setImageResource(faqCategory.getId());
        groupViewHolder.indicatorView.setImageResource(isExpanded ? R.drawable.miniicons_lessinfos : R.drawable.miniicons_moreinfos);
        return view;
    }
}
