/*
 * Binds service appointments to rows of the row_service_date layout. Each row shows the reason's
 * icon and name, then either a "sent" note with an inquiry button or the formatted expiration
 * time, a paperclip when an attachment file exists on disk, and a separator on every row but the
 * last. Rows are recycled through a ViewHolder kept in the view tag.
 */
package app.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.model.car.Attachment;
import de.daldazo.avacar.model.car.ServiceAppointment;
import de.daldazo.avacar.ui.views.VWTypeFaceTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ServiceAppointmentAdapter extends ArrayAdapter<ServiceAppointment> {

    /**
     * Caches a row's child views so recycled rows skip findViewById.
     */
    static class ViewHolder {
        ImageView logo;
        VWTypeFaceTextView title;
        VWTypeFaceTextView subtitle;
        View paperclip;
        View addInquiryButton;
        View separator;
    }

    public ServiceAppointmentAdapter(Context context) {
        // Starts with a new empty ArrayList, which clear and addAll can modify.
        this(context, new ArrayList<>());
    }

    public ServiceAppointmentAdapter(Context context, List<ServiceAppointment> objects) {
        super(context, R.layout.row_service_date, objects);
    }

    /**
     * Empties the adapter before adding, so it ends up holding exactly the given items in their
     * order; a null list fails in addAll.
     */
    public void replaceAll(List<ServiceAppointment> items) {
        super.clear();
        super.addAll(items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        View view;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            view = inflater.inflate(R.layout.row_service_date, parent, false);
            viewHolder.logo = view.findViewById(R.id.iv_header_logo);
            viewHolder.title = view.findViewById(R.id.tv_title);
            viewHolder.subtitle = view.findViewById(R.id.tv_subTitle);
            viewHolder.paperclip = view.findViewById(R.id.iv_paperclip);
            viewHolder.addInquiryButton = view.findViewById(R.id.button_addDateInquiry);
            viewHolder.separator = view.findViewById(R.id.row_separator);

            view.setTag(viewHolder);
        } else {
            view = convertView;
            // A recycled row carries the holder stored in its tag when it was inflated.
            viewHolder = (ViewHolder) view.getTag();
        }

        final ServiceAppointment serviceAppointment = getItem(position);

        // getReason must be non-null; its icon and name resource ids feed the logo and the title.
        viewHolder.logo.setImageResource(serviceAppointment.getReason().getIconId());
        viewHolder.title.setText(getContext().getString(serviceAppointment.getReason().getNameId()));

        // Both branches set the button's visibility and the subtitle, because a recycled row may
        // still show another appointment's state.
        if (serviceAppointment.getExpirationTime() == 0L) {
            viewHolder.addInquiryButton.setVisibility(View.VISIBLE);
            viewHolder.subtitle.setText(getContext().getString(R.string.appointment_sent));
        } else {
            final String formattedDate = DateUtils.formatDateTimeMinute(serviceAppointment.getExpirationTime());
            viewHolder.subtitle.setText(formattedDate);
            viewHolder.addInquiryButton.setVisibility(View.GONE);
        }

        // Show the paperclip only if at least one attachment file exists on disk
        if (serviceAppointment.getServices() != null && !serviceAppointment.getServices().isEmpty()) {
            // Each attachment without an existing file hides the paperclip, and the first one with
            // a file shows it and stops the loop; for example [missing, present] goes GONE, then
            // VISIBLE.
            for (Attachment attachment : serviceAppointment.getServices()){
                if (StringUtils.hasText(attachment.getFileName())
                    && new File(attachment.getFileName()).exists()) {
                    viewHolder.paperclip.setVisibility(View.VISIBLE);
                    break;
                } else {
                    viewHolder.paperclip.setVisibility(View.GONE);
                }
            }
        } else {
            viewHolder.paperclip.setVisibility(View.GONE);
        }

        // With 5 items, only position 4 hides its separator.
        if (position == getCount() - 1) {
            viewHolder.separator.setVisibility(View.GONE);
        } else {
            viewHolder.separator.setVisibility(View.VISIBLE);
        }

        return view;
    }
}
