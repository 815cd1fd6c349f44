package de.evnodex.wecommercesdk.activities.base;

import app.core.BaseView;

/** Contract of the offers SDK's presenters: the screen attaches its view and detaches it when it goes. */
public interface BasePresenter<V extends BaseView> {

    void attachView(V view);

    void detachView();

    V getView();

    void onDestroy();
}
