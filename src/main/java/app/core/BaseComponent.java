package app.core;

/**
 * Joins view awareness of V with state of type S through StatefulComponent and declares no members
 * of its own.
 */
public abstract class BaseComponent<V extends BaseView, S extends SerializableMarker> extends ViewAwareComponent<V> implements StatefulComponent<V, S> {
}
