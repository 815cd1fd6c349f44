/*
 * Dialog click listener that sets the persisted "tires_visited" flag to true in app settings,
 * whatever button index it receives.
 */
package de.daldazo.weconnect.ui.tires;

import android.content.DialogInterface;

import de.daldazo.avacar.settings.AppSettings;

final class TireOverviewFragment$MarkTiresVisitedListener implements DialogInterface.OnClickListener {
    /**
     * It holds no state, so this one shared instance can serve every dialog.
     */
    public static final TireOverviewFragment$MarkTiresVisitedListener INSTANCE = new TireOverviewFragment$MarkTiresVisitedListener();

    TireOverviewFragment$MarkTiresVisitedListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        AppSettings.INSTANCE.setFlag("tires_visited", true);
    }
}
