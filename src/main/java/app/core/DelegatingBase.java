/*
 * Delegate base that answers Callback calls by forwarding to its delegate and to get.
 */
package app.core;

public abstract class DelegatingBase extends BaseDelegate
    implements app.core.Callback
{

    @Override
    public app.core.Callback.Handle getDelegateCallback()
    {
        // Throws ClassCastException if the delegate does not implement Callback.
        return ((app.core.Callback)getDelegate()).getDelegateCallback();
    }

    @Override
    public Object lookup(Object obj)
    {
        return get(obj);
    }

    @Override
    protected Binding createBinding()
    {
        return DelegateFactory.create(this);
    }
}
