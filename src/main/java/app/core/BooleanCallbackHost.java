/*
 * Nests a callback interface whose single method receives a boolean result.
 */
package app.core;

public interface BooleanCallbackHost extends app.core.OffersLifecycle
{
    public interface BooleanCallback
    {

        public abstract void onResult(boolean flag);
    }


}
