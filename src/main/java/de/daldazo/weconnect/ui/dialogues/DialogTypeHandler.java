package de.daldazo.weconnect.ui.dialogues;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import cz.skodaauto.connectlite.R;
import de.daldazo.avacar.data_processing.AvaCarNotifier;

import app.core.ConfirmDialog;
import app.core.MappingUpdateManager;

/**
 * Shows the dialog a notification asked for when it opened the main screen ("dialog_type"): 1 for
 * a new mapping table version, 2 for a finished mapping table update.
 */
public final class DialogTypeHandler {

    private static final String EXTRA_DIALOG_TYPE = "dialog_type";

    private final FragmentActivity activity;
    private final Intent intent;

    public DialogTypeHandler(FragmentActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    /**
     * The extra is removed once handled, so a later resume with the same intent does not show the
     * dialog again.
     */
    public void handleDialogType(int dialogType) {
        if (dialogType == 1) {
            intent.removeExtra(EXTRA_DIALOG_TYPE);
            new ConfirmDialog(activity)
                    .setMessage(R.string.mapping_table_update_info_text)
                    .setTitle(R.string.mapping_table_update_info_title)
                    .setPositiveButton(R.string.OK, (dialog, which) ->
                            MappingUpdateManager.getInstance().setFirstDialogShown())
                    .show();
        } else if (dialogType == 2) {
            intent.removeExtra(EXTRA_DIALOG_TYPE);
            AvaCarNotifier.getInstance().cancelMappingTableUpdate();
            new ConfirmDialog(activity)
                    .setMessage(R.string.mapping_table_update_success_text)
                    .setTitle(R.string.mapping_table_update_info_title)
                    .setPositiveButton(R.string.OK, null)
                    .show();
        }
    }
}
