package app.core;

import java.io.Serializable;

import de.evnodex.wecommercesdk.activities.base.BasePresenterImpl;

/**
 * Joins view awareness of V with state of type S through StatefulPresenter and declares no members
 * of its own.
 */
public abstract class BaseComponent<V extends BaseView, S extends Serializable> extends BasePresenterImpl<V> implements StatefulPresenter<V, S> {
}
