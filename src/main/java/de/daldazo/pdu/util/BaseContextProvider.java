/*
 * Supplies an Android Context through getBaseContext to code that needs one.
 */
package de.daldazo.pdu.util;

import android.content.Context;

public interface BaseContextProvider {
     Context getBaseContext();
}
