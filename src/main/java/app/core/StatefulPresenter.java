package app.core;

import java.io.Serializable;

import de.evnodex.wecommercesdk.activities.base.BasePresenter;

/** A presenter whose state survives the view's recreation: the screen saves getState() and hands it back through setState(). */
public interface StatefulPresenter<V extends BaseView, S extends Serializable> extends BasePresenter<V> {

    void setState(S state);

    S getState();
}
