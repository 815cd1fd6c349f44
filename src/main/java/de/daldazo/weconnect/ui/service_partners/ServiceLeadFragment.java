package de.daldazo.weconnect.ui.service_partners;

import android.view.View;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.analytics.ga.AnalyticsBaseFragment;
import de.daldazo.avacar.ui.service_lead.ServiceLeadContactHandler;

import app.core.NavigationHelper;
import app.core.ServiceLeadViewModel;

/**
 * Base of the redesigned service lead screens: the shared lead state of the activity
 * (ServiceLeadViewModel, set by the subclass), and the accept and cancel buttons of the lead.
 * Accept contacts the service partner about the lead's warning, as ServiceLeadActivity does;
 * cancel leaves the screen.
 */
public class ServiceLeadFragment extends AnalyticsBaseFragment implements View.OnClickListener {
    private ServiceLeadViewModel viewModel;

    public ServiceLeadViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(ServiceLeadViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_accept_default_sp) {
            new ServiceLeadContactHandler(requireActivity(), viewModel.getWarning(), null, requireView()).onClick(v);
        } else if (id == R.id.btn_cancel_default_sp) {
            NavigationHelper.getNavController(requireView()).navigateUp();
        }
    }
}
