/*
 * Shared stateless click handler that dismisses the clicked dialog whatever the button; the unlock
 * confirmation uses it for Cancel.
 */
package app.core;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
   public static final DismissClickListener instance = new DismissClickListener();

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}
