package app.core;

import android.content.Intent;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import de.daldazo.avacar.model.car.Warning;

/**
 * State of a service lead shared by the fragments of one activity: the warning it is about, the
 * chosen partner, and the result of the lead or mail screen that was started for it.
 */
public class ServiceLeadViewModel extends ViewModel {
    private final MutableLiveData<Boolean> partnerLiveData = new MutableLiveData<>();
    private Warning warning;
    private String partnerKey;
    private String partnerName;
    private int pendingAction;
    private int requestCode;
    private int resultCode;
    private Intent resultData;

    /**
     * Observers learn that a partner was chosen and the partner data is to be read again.
     */
    public MutableLiveData<Boolean> getPartnerLiveData() {
        return partnerLiveData;
    }

    public void refresh() {
        partnerLiveData.setValue(true);
    }

    /**
     * Shows the service partners again after a partner was chosen in the redesigned flow.
     */
    public void showServicePartners() {
        partnerLiveData.setValue(true);
    }

    public Warning getWarning() {
        return warning;
    }

    public void setWarning(Warning warning) {
        this.warning = warning;
    }

    public String getPartnerKey() {
        return partnerKey;
    }

    public void setPartnerKey(String partnerKey) {
        this.partnerKey = partnerKey;
    }

    public String getPartnerName() {
        return partnerName;
    }

    public void setPartnerName(String partnerName) {
        this.partnerName = partnerName;
    }

    public int getPendingAction() {
        return pendingAction;
    }

    public void setPendingAction(int pendingAction) {
        this.pendingAction = pendingAction;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public Intent getResultData() {
        return resultData;
    }

    public void setResultData(Intent resultData) {
        this.resultData = resultData;
    }

    /**
     * The time the lead was sent, as the service lead screen reports it; null without a result.
     */
    public Long getScheduledTime() {
        if (resultData == null || !resultData.hasExtra("SERVICELEAD_SUCCESS_SENT_TIME")) {
            return null;
        }
        return resultData.getLongExtra("SERVICELEAD_SUCCESS_SENT_TIME", 0);
    }
}
