package app.core;

import de.evnodex.wecommercesdk.activities.base.BasePresenter;

/** A presenter of the offers SDK bound to one view type. */
public interface ViewRefresher<V extends BaseView> extends BasePresenter<V> {
}
