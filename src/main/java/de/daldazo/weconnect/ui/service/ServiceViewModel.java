package de.daldazo.weconnect.ui.service;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import app.core.Profile;

public final class ServiceViewModel extends ViewModel {

    /**
     * Holds no value until a Profile is set, so observers get nothing before that.
     */
    private MutableLiveData<Profile> stateLiveData = new MutableLiveData();

    public final MutableLiveData<Profile> getStateLiveData() {
        return this.stateLiveData;
    }
}
