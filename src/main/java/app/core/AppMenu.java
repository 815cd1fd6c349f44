/*
 * Interface extending the platform Menu without adding any members.
 */
package app.core;

import android.view.Menu;

public interface AppMenu extends Menu {
}
