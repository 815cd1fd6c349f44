/*
 * Shared stateless click handler that dismisses the clicked dialog; the insufficient-points popup
 * uses it for OK.
 */
package app.core;

import android.content.DialogInterface;

final class OkDismissListener implements DialogInterface.OnClickListener {
   public static final OkDismissListener instance = new OkDismissListener();

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}
