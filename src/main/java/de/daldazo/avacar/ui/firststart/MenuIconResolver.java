/*
 * Returns drawable resource ids for four onboarding menu icons and chooses them by build type.
 * Standard builds look up onboarding_* drawables by name at runtime through
 * Resources.getIdentifier, which returns 0 if no drawable of that name exists in the package.
 * Other builds return compiled menu_* resources. The Context is needed only for the name lookup.
 */
package de.daldazo.avacar.ui.firststart;

import android.content.Context;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;

public class MenuIconResolver {
    static int getChallengesIcon(Context context) {
        if (AvaCarApp.isStandardBuild()) {
            // A lookup by name needs no compiled R field, so this class builds even where the
            // onboarding drawable is not among the compiled resources.
            return context.getResources()
                    .getIdentifier("onboarding_challenges", "drawable", context.getPackageName());
        } else {
            return R.drawable.menu_challenges;
        }
    }

    static int getServicePartnerIcon(Context context) {
        if (AvaCarApp.isStandardBuild()) {
            return context.getResources()
                    .getIdentifier(
                            "onboarding_service_partner", "drawable", context.getPackageName());
        } else {
            return R.drawable.menu_service_partner;
        }
    }

    static int getMyVwIcon(Context context) {
        if (AvaCarApp.isStandardBuild()) {
            return context.getResources()
                    .getIdentifier("onboarding_myvw", "drawable", context.getPackageName());
        } else {
            return R.drawable.menu_myvw;
        }
    }

    static int getTripsIcon(Context context) {
        if (AvaCarApp.isStandardBuild()) {
            return context.getResources()
                    .getIdentifier("onboarding_trips", "drawable", context.getPackageName());
        } else {
            return R.drawable.menu_trips;
        }
    }
}
