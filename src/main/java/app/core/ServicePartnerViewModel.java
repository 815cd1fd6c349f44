package app.core;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import de.daldazo.avacar.model.car.ServicePartner;
import de.daldazo.avacar.model.car.Warning;

/**
 * Activity-scoped state shared by the service-partner screens and the screens that lead to them:
 * the warning being handled, the partner picked in the list or on the map, whether that choice
 * should go on to the contact step or the next screen, and the outcome of a sent warning.
 */
public class ServicePartnerViewModel extends ViewModel {
    private final MutableLiveData<Boolean> navigateEvent = new MutableLiveData<>();
    private final MutableLiveData<Boolean> contactActive = new MutableLiveData<>();
    private Warning warning;
    private String selectedPartnerKey;
    private long submittedAt;
    private int status;

    public Warning getWarning() {
        return warning;
    }

    /** Keeps the warning the next screen handles. */
    public void setInfo(Warning warning) {
        this.warning = warning;
    }

    public void setSelectedPartnerKey(String uniqueKey) {
        this.selectedPartnerKey = uniqueKey;
    }

    /** Same as {@link #setSelectedPartnerKey(String)}. */
    public void selectPartner(String uniqueKey) {
        setSelectedPartnerKey(uniqueKey);
    }

    /** The name of the picked partner, whom a sent request went to; null when none is picked or stored. */
    public String getRequestedFrom() {
        ServicePartner partner = selectedPartnerKey != null ? MarkerFactory.getInstance().findByUniqueKey(selectedPartnerKey) : null;
        return partner != null ? partner.getName() : null;
    }

    public MutableLiveData<Boolean> getNavigateEvent() {
        return navigateEvent;
    }

    public MutableLiveData<Boolean> getContactActive() {
        return contactActive;
    }

    public void setSubmittedAt(long submittedAt) {
        this.submittedAt = submittedAt;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
