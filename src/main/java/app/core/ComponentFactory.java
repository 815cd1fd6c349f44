package app.core;

import android.content.Context;

/**
 * Has a single method, so a lambda can implement it.
 */
public interface ComponentFactory {

    /**
       Creates a boolean callback host.
    **/
    BooleanCallbackHost create(Context context, BooleanCallbackHost.BooleanCallback callback);

}
