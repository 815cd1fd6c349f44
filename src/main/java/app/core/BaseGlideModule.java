/*
 * Abstract base that supplies an empty registerComponents, so subclasses registering no Glide
 * components need not override it.
 */
package app.core;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

import app.core.s8DlGMpYaR;

public abstract class BaseGlideModule implements s8DlGMpYaR {
    public void registerComponents(Context context, Glide glide, Registry registry) {}
}
