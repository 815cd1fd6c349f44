/*
 * Dialog click listener whose onClick ignores both the dialog and the button index, so a button
 * given this shared instance runs no action of its own.
 */
package de.daldazo.weconnect.ui.tires;

import android.content.DialogInterface;

final class TireOverviewFragment$NoOpClickListener implements DialogInterface.OnClickListener {
    public static final TireOverviewFragment$NoOpClickListener INSTANCE = new TireOverviewFragment$NoOpClickListener();

    TireOverviewFragment$NoOpClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
    }
}
