package de.daldazo.weconnect.ui.service;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import app.core.VwProfile;

public final class ServiceViewModel extends ViewModel {

    /**
     * Holds no value until a profile is set, so observers get nothing before that.
     */
    private MutableLiveData<VwProfile> stateLiveData = new MutableLiveData();

    public final MutableLiveData<VwProfile> getStateLiveData() {
        return this.stateLiveData;
    }
}
