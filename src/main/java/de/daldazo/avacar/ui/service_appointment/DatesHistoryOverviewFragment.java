/*
 * Lists the selected car's service appointments, each with its service attachments, and reloads
 * the list on every resume. The adapter is created in onCreateView, so loadAppointments can only
 * run once the view exists, which onResume guarantees. Tapping a row opens the appointment: legacy
 * builds navigate within the nav graph, while other builds hand it to the host activity. onAttach
 * makes sure, on non-legacy builds, that the host is a ServiceAppointmentListener. A long press
 * hands the row to a DeleteAppointmentCallback.
 */
package de.daldazo.avacar.ui.service_appointment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.model.car.Attachment;
import de.daldazo.avacar.model.car.ServiceAppointment;
import de.daldazo.weconnect.ui.service_appointment.ServiceOverviewDirections;

import java.util.List;

import app.core.AppointmentDao;
import app.core.CarProfileManager;
import app.core.AdditionalUrlDao;
import app.core.NavigationHelper;
import app.core.ServiceAppointmentAdapter;
import app.core.ServiceAppointmentListener;

public class DatesHistoryOverviewFragment extends Fragment {

    /**
     * Created in onCreateView and filled by loadAppointments; it is null before the view exists.
     */
    private ServiceAppointmentAdapter historyAdapter;
    /**
     * Holds the last loaded list and is replaced wholesale on each load.
     */
    private List<ServiceAppointment> appointments;
    /**
     * Assigned only on non-legacy builds, so it stays null on legacy builds and openAppointment
     * touches it only in the non-legacy branch.
     */
    private ServiceAppointmentListener historyListener;

    // load appointments
    final void loadAppointments() {
        // The query takes the current time and the selected car's id, so the result changes over
        // time and with the car selection.
        appointments = AppointmentDao.getInstance().getAppointmentsInRange(System.currentTimeMillis(), CarProfileManager.getInstance().getSelectedCar().getId());
        for (ServiceAppointment appointment : appointments) {
            // Each appointment gets its attachments of category SERVICE_AND_DATE, keyed by its own
            // id, before the adapter sees it.
            appointment.setServices(AdditionalUrlDao.getInstance().findAllByType(Attachment.Category.SERVICE_AND_DATE, appointment.getId()));
        }
        // Replaces the whole adapter content; an empty result shows the empty view set in
        // onCreateView.
        historyAdapter.replaceAll(appointments);
    }

    private void openAppointment(ServiceAppointment serviceAppointment) {
        // Navigation needs getView() to be non-null, which holds while the list is showing and a
        // row is clicked.
        if (AvaCarApp.isLegacyBuild()) {
            NavigationHelper.findNavController(getView())
                    .navigate(ServiceOverviewDirections.actionToHistory(serviceAppointment));
        } else {
            historyListener.onAppointmentSelected(serviceAppointment);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!AvaCarApp.isLegacyBuild()) {
            try {
                // Fails fast at attach time with a ClassCastException naming the context, instead
                // of failing later on the first click.
                historyListener = (ServiceAppointmentListener) context;
            } catch (ClassCastException e) {
                throw new ClassCastException(context.toString()
                        + " IServiceAppointmentSelectListener");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_sad_dates_history_overview, container, false);
        if (AvaCarApp.isLegacyBuild()) {
            // The statistic icon is hidden on legacy builds.
            view.findViewById(R.id.iv_statistic_cat).setVisibility(View.GONE);
        }
        historyAdapter = new ServiceAppointmentAdapter(getContext());
        ListView listView = (ListView) view.findViewById(R.id.date_history_list);
        listView.setEmptyView(view.findViewById(R.id.empty_list_view));
        listView.setAdapter(historyAdapter);

        listView.setOnItemClickListener((parent, view1, position, id) -> {
            ServiceAppointment serviceAppointment = historyAdapter.getItem(position);

            openAppointment(serviceAppointment);
        });

        // Returning true consumes the long press, so the item click listener does not also fire
        // for the same touch.
        listView.setOnItemLongClickListener((AdapterView<?> parent, View view12, int position, long id) -> {
            ServiceAppointment serviceAppointment = historyAdapter.getItem(position);
            // The callback gets this fragment, the activity and the pressed appointment, and is
            // triggered at once with the pressed row view.
            new DeleteAppointmentCallback(this, getActivity(), serviceAppointment).onClick(view12);
            return true;
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here picks up appointments changed on other screens while this fragment was
        // paused.
        loadAppointments();
    }

}
