/*
 * Stores incoming car data records per vehicle, counting each as new or already known, and reports
 * an error once the already-known count reaches the expected count. Callers reset the counters and
 * set the expected count before a collection, then pass each record to onNewCarData.
 */
package de.daldazo.pdu.util;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.content.ContextWrapper;

import de.daldazo.pdu.persistence.PduDatabase;

import de.daldazo.pdu.model.CarData;
import app.core.CarDataDAO;
import app.core.IConsentHolder;
import app.core.PDUManager;
import app.core.VwcLogger;

public final class CarDataCollector extends ContextWrapper {
    private int alreadyKnownCount;
    private int expectedCount;
    private int newCount;
    private IConsentHolder consentHolder;

    public CarDataCollector(Context context, IConsentHolder consentHolder) {
        super(context);
        Intrinsics.checkNotNullParameter(consentHolder,"consentHolder");
        this.consentHolder = consentHolder;
    }

    /**
     * Leaves expectedCount as it was; only the two tallies start again.
     */
    public final void resetCounters(){
        newCount = 0;
        alreadyKnownCount = 0;
    }

    public final void setExpectedCount(int count){
        expectedCount = count;
    }

    public final void onNewCarData(CarData carData){
        if(carData != null && !carData.getCarDataItemList().isEmpty()) {
            VwcLogger.Companion.logError("pdulib", "onNewCarData: " + carData);

            //save CarData in Database
            CarDataDAO dao = PduDatabase.Companion.getInstance().carDataDao();
            CarData foundCar = dao.getByIdAndVin(carData.getId(), carData.getVin());
            // True when no stored record matches the id and VIN, or when the stored one has a
            // different hashCode.
            boolean alreadyKnown = foundCar == null || foundCar.hashCode() != carData.hashCode();
            // Counted as known only if a stored record with an equal hashCode exists and is marked
            // sent; an equal but unsent record is inserted again and counted as new.
            if(!alreadyKnown && (foundCar == null || foundCar.isSentToBackend())) {
                alreadyKnownCount++;
            } else {
                newCount++;
                dao.insert(carData);
                if(consentHolder.isDataCollectionAllowed()) {
                    PduJobScheduling.Companion.scheduleIngestor(this);
                }
            }
            DiagnosticLogger.INSTANCE.logMessage(-1337, "CarData -  NEW: " + newCount + " / ALREADY KNOWN: " + (alreadyKnownCount) + " / IN DB: " + dao.getCount());

            // The check is exact equality, so with expectedCount 3 the error is raised when the
            // third known record arrives.
            if (alreadyKnownCount == expectedCount) {
                VwcLogger.Companion companion = VwcLogger.Companion;
                companion.setTag("pdulib");
                companion.logError("no new Data received in this DataCollection");
                PDUManager.INSTANCE.onError(new IllegalStateException("no new Data received in this DataCollection"));
            }
        }
    }
}
