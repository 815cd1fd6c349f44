/*
 * Two-method callback for an accept or cancel outcome.
 */
package app.core;

public interface ImageLoadCallback {
   void onAccept();

   void onCancel();
}
