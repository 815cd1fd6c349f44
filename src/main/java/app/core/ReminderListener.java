/*
 * Callback contract notified with a reminder title when it is shown or cleared.
 */
package app.core;

public interface ReminderListener {
    void onReminderShown(String title);

    void onReminderCleared(String title);
}
