/*
 * Replaces the stored service partners with the list from a bundled JSON asset. Before that, if
 * one cached challenge is ongoing and its info key is not a run of capital letters followed by
 * digits, the key is parsed as a partner id, rewritten to that partner's unique key and saved.
 * Progress is logged under a fixed tag.
 */
package app.core;

import de.daldazo.avacar.model.car.ServicePartner;
import de.daldazo.avacar.persistence.AvaCarDatabase;

import java.util.List;

public class PartnerSync {

    private static final String TAG = "o.fTLjkYVBng";

    public static void syncPartners() throws AdditionalUrlException {
        final List<ServicePartner> partners;
        // Loaded up front, so an exception while loading stops the method before any stored
        // partner is removed.
        partners = ServicePartnerLoader.loadPartnersFromAssets("json/partners");
        Challenge challenge = AvaCarDatabase.getInstance().getCacheHolder().findById(19L);
        if(challenge != null && challenge.getInfoKey() != null && challenge.isOngoing()) {
            AppLogger.log(TAG, "Aktive Challenge " + challenge.getNameText());
            String extra = challenge.getInfoKey();
            // matches tests the whole string: "AB123" gives true, while "123" and "ab1" give
            // false.
            AppLogger.log(TAG, "Extra (kvps) : " + extra + " (" + extra.matches("[A-Z]+[0-9]+") + ")");
            // An info key that is not a KVPS id holds a numeric service partner id; replace it with the partner's unique key.
            if(extra != null && !extra.matches("[A-Z]+[0-9]+")) {
                try {
                    AppLogger.log(TAG, "Kein KVPS");
                    long servicePartnerId = Long.parseLong(extra);
                    AppLogger.log(TAG, "servicePartnerId: " + servicePartnerId);
                    ServicePartner sp = AvaCarDatabase.getInstance().getServicePartnerDao().getPartnerById(servicePartnerId);
                    AppLogger.log(TAG, "sp: " + sp);
                    String kvpsId = sp.getUniqueKey();
                    AppLogger.log(TAG, "kvpsId: " + kvpsId);
                    challenge.setInfoKey(kvpsId);
                    AvaCarDatabase.getInstance().getCacheHolder().update(challenge);
                } catch(Exception e) {
                    // Parse failures such as "12x", a null partner and database errors all end
                    // here and are only logged; the partner replace below still runs.
                    AppLogger.log(TAG, "CATCH " + e.getMessage());
                }
            } else {
                AppLogger.log(TAG, "ELSE (MATCHT KVPS ODER EXTRA==NULL)");
            }
        }

        // Runs whether or not the fix-up happened and drops every stored partner, which is why the
        // partner lookup above has to come first.
        AvaCarDatabase.getInstance().getServicePartnerDao().deleteAllPartners();
        AvaCarDatabase.getInstance().getServicePartnerDao().insertPartners(partners);
    }
}
