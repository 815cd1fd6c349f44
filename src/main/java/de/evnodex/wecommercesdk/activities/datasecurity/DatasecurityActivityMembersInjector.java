package de.evnodex.wecommercesdk.activities.datasecurity;

import app.core.InstanceProvider;
import vehiclecore.Injector;

public final class DatasecurityActivityMembersInjector implements Injector<DatasecurityActivity> {
    private final InstanceProvider<DatasecurityPresenter> presenterProvider;

    public static Injector<DatasecurityActivity> create(InstanceProvider<DatasecurityPresenter> presenterProvider) {
        return new DatasecurityActivityMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(DatasecurityActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.presenter = (DatasecurityPresenter)this.presenterProvider.get();
        }
    }

    public DatasecurityActivityMembersInjector(InstanceProvider<DatasecurityPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }
}
