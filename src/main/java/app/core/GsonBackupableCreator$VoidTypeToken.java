/*
 * Gson TypeToken subclass whose type argument is Void.
 */
package app.core;

import com.google.gson.reflect.TypeToken;

public final class GsonBackupableCreator$VoidTypeToken extends TypeToken<Void> {
    GsonBackupableCreator$VoidTypeToken() {}
}
