/*
 * Handles a tap on the link in the delete-vehicle message by opening that message's first URL with
 * a view intent.
 */
package de.daldazo.weconnect.ui.guide_inform;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import cz.skodaauto.connectlite.R;

import app.core.StringUtils;

final class GuideAndInformUtil$Companion$VehicleDeleteWebLinkAction implements StringUtils.ClickCallback {
    final FragmentActivity activity;

    // Opens the link contained in the delete-vehicle message.
    @Override
    public final void onClick() {
        Intent intent = new Intent("android.intent.action.VIEW");
        // The URL is pulled from the same string resource shown to the user, so the link target
        // follows the message text.
        intent.setData(Uri.parse(StringUtils.firstUrl(activity.getString(R.string.gi_delete_vehicle_message))));
        activity.startActivity(intent);
    }

    GuideAndInformUtil$Companion$VehicleDeleteWebLinkAction(FragmentActivity activity) {
        this.activity = activity;
    }
}
