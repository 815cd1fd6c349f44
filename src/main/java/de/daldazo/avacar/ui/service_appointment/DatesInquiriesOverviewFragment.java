/*
 * Shows the selected car's upcoming appointments, with a button for adding a new inquiry, and
 * reloads them on every resume. Add and select actions go through the nav graph on legacy builds,
 * opening the create-appointment screen. On other builds they go to the host, which onAttach has
 * required to implement ServiceAppointmentListener. A long press starts an
 * InquiryAppointmentClickListener, which calls back into loadInquiries after a deletion so the
 * list refreshes. The adapter is created in onCreateView and must exist before loadInquiries runs.
 */
package de.daldazo.avacar.ui.service_appointment;

import app.core.DialogHelper;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.model.car.ServiceAppointment;
import de.daldazo.weconnect.ui.service_appointment.ServiceOverviewDirections;

import java.util.List;

import app.core.AppointmentDao;
import app.core.CarProfileManager;
import app.core.FeatureFlag;
import app.core.NavigationHelper;
import app.core.ServiceAppointmentAdapter;
import app.core.ServiceAppointmentListener;

public class DatesInquiriesOverviewFragment extends Fragment {

    private ServiceAppointmentAdapter inquiryAdapter;
    /**
     * Null on legacy builds, where no method of this class reads it.
     */
    private ServiceAppointmentListener listener;

    /**
     * Legacy builds open an empty inquiry form (null appointment) through navigation. Other builds
     * pass adding to the host, which onAttach has required to be a listener.
     */
    private void onAddInquiryClicked() {
        if (AvaCarApp.isLegacyBuild()) {
            openInquiry(null);
        } else {
            listener.onAddAppointment();
        }
    }

    /**
     * Routes a tapped inquiry either to navigation (legacy) or to the host listener.
     */
    private void onInquirySelected(ServiceAppointment appointment) {
        if (AvaCarApp.isLegacyBuild()) {
            // An expiration time of exactly 0 first shows a yes/no dialog; only the yes button
            // opens the inquiry, and no listener is given for the no button. Any other value, for
            // example 1, opens the inquiry directly.
            if (appointment.getExpirationTime() == 0L) {
                DialogHelper.showDialogWithTwoButtons(getActivity(),
                    R.string.appointment_message_dialog_for_reminder_setting,
                    R.string.add_appointment,
                    R.string.yes,
                    R.string.no,
                    (dialog, which) -> {
                        openInquiry(appointment);
                    },
                    null);
            } else {
                openInquiry(appointment);
            }
        } else {
            listener.onAppointmentSelected(appointment);
        }
    }

    // load appointments
    final void loadInquiries() {
        // Queried with the current time and the selected car's id; unlike the history list, no
        // attachments are loaded onto these appointments.
        List<ServiceAppointment> list = AppointmentDao.getInstance().getUpcomingAppointments(System.currentTimeMillis(), CarProfileManager.getInstance().getSelectedCar().getId());
        // An empty list makes the ListView show its empty view.
        inquiryAdapter.replaceAll(list);
    }

    private void openInquiry(ServiceAppointment serviceAppointment) {
        // Passes the appointment, or null for a blank form, with a null second argument; it needs
        // the fragment's view to be attached.
        NavigationHelper.findNavController(getView())
            .navigate(ServiceOverviewDirections.actionToCreateAppointment(serviceAppointment, null));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!AvaCarApp.isLegacyBuild()) {
            try {
                // Fails fast at attach time if the host does not implement the listener, rather
                // than on the first click.
                listener = (ServiceAppointmentListener) context;
            } catch (ClassCastException e) {
                throw new ClassCastException(context.toString()
                        + " IServiceAppointmentSelectListener");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_sad_dates_and_inquiries_overview, container, false);

        Button button = view.findViewById(R.id.buttonAddDateInquiry);
        // Adding goes through onAddInquiryClicked, so the legacy/non-legacy choice is made in one
        // place.
        button.setOnClickListener(v -> this.onAddInquiryClicked());

        if (AvaCarApp.isLegacyBuild()) {
            // The statistic icon is hidden on legacy builds.
            view.findViewById(R.id.iv_statistic_cat).setVisibility(View.GONE);
        }

        inquiryAdapter = new ServiceAppointmentAdapter(getContext());
        ListView listView = (ListView) view.findViewById(R.id.date_inquiries);
        listView.setEmptyView(view.findViewById(R.id.empty_list_view));
        listView.setAdapter(inquiryAdapter);

        listView.setOnItemClickListener((parent, itemView, position, id) -> {
            ServiceAppointment serviceAppointment = inquiryAdapter.getItem(position);

            this.onInquirySelected(serviceAppointment);
        });

        // Returning true consumes the long press, so no item click follows it.
        listView.setOnItemLongClickListener((parent, itemView, position, id) -> {
            ServiceAppointment serviceAppointment = inquiryAdapter.getItem(position);
            // This listener calls loadInquiries once its appointment is deleted, which keeps the
            // list in step with storage.
            new InquiryAppointmentClickListener(this, getActivity(), serviceAppointment).onClick(itemView);
            return true;
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume so inquiries added or changed on other screens appear.
        loadInquiries();
    }
}
