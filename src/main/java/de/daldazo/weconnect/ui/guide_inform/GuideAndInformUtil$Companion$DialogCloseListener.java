/*
 * Closes the Guide and Inform dialog it was built with when the user presses the positive button
 * of the eyecatcher dialog.
 */
package de.daldazo.weconnect.ui.guide_inform;

import de.daldazo.avacar.ui.views.EyecatcherDialog;

public final class GuideAndInformUtil$Companion$DialogCloseListener extends EyecatcherDialog.EyecatcherListenerAdapter {
    final GuideInformDialog dialog;

    @Override
    public void onPositiveClick() {
        dialog.close();
    }

    GuideAndInformUtil$Companion$DialogCloseListener(GuideInformDialog dialog) {
        this.dialog = dialog;
    }
}
