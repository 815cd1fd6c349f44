/*
 * Singleton that turns a string-resource name into its text using the context's own package
 * resources. A null or empty name gives an empty string. A name with no matching resource is
 * returned unchanged.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.content.res.Resources;

import kotlin.jvm.internal.Intrinsics;

public final class ResourceResolver {

    public static final ResourceResolver INSTANCE;

    static {
        ResourceResolver resourceResolver = new ResourceResolver();
        INSTANCE = resourceResolver;
    }


    public final String resolveStringResource(String stringResourceName, Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (stringResourceName == null || stringResourceName.length() == 0) {
            return "";
        }

        // getIdentifier returns 0 when the package has no string resource with that name.
        int resourceId = context.getResources().getIdentifier(stringResourceName, "string", context.getPackageName());
        if (resourceId != 0) {
            try {
                String resourceString = context.getResources().getString(resourceId);
                Intrinsics.checkNotNullExpressionValue(resourceString, "context.resources.getString(id)");
                return resourceString;
            } catch (Resources.NotFoundException ex) {
                // fall back to the resource name
            }
        }

        // Reached when the identifier was 0 or getString threw NotFoundException.
        return stringResourceName;
    }

    private ResourceResolver() {
    }
}
