package de.evnodex.wecommercesdk.activities.base;

import app.core.BaseView;

/** Holds the attached view; getView() is null once the view is detached. */
public abstract class BasePresenterImpl<V extends BaseView> implements BasePresenter<V> {
    private V view;

    @Override
    public void attachView(V view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    @Override
    public V getView() {
        return this.view;
    }

    @Override
    public void onDestroy() {
        detachView();
    }
}
