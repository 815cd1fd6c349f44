/*
 * Looks up a vehicle's data collector configuration section by VIN, reading the local database
 * first and, when asked, replacing the result with one fetched through RemoteService. Two local
 * tables are used, and the remote variants keep the local section only when the fetch returns no
 * entity.
 */
package de.daldazo.pdu.util;

import kotlin.jvm.internal.Intrinsics;
import de.daldazo.pdu.persistence.PduDatabase;

import app.core.ConfigSection;
import app.core.ConfigurationEntity;
import app.core.RemoteService;
import app.core.VwcLogger;

public final class DataCollectorConfigProvider {
    public static final DataCollectorConfigProvider INSTANCE = new DataCollectorConfigProvider();

    private DataCollectorConfigProvider() {
        //empty
    }

    /**
     * Reads from dmpConfigurationDao; with remote false this local read is the whole lookup.
     */
    public final ConfigSection findCollectorConfig(String vin, boolean remote) {
        Intrinsics.checkNotNullParameter(vin, "vin");
        PduDatabase database = PduDatabase.Companion.getInstance();
        ConfigurationEntity holder = database.dmpConfigurationDao().findByVin(vin);

        ConfigSection latest = holder != null ? holder.getDataCollectorConfiguration() : null;

        if(remote) {
            holder = RemoteService.INSTANCE.fetchCollectorConfig(vin);
            // A fetched entity wins even if its section is null, so the result can become null
            // despite a stored local value.
            if(holder != null) {
                latest = holder.getDataCollectorConfiguration();

                if(latest == null){
                    VwcLogger.Companion.logWarning("pdulib", "Fetched DataCollectorConfiguration was null.. returning..");
                }
            }
        }

        return latest;
    }

    public final ConfigSection findConfiguration(String vin) {
        Intrinsics.checkNotNullParameter(vin, "vin");
        PduDatabase database = PduDatabase.Companion.getInstance();
        ConfigurationEntity entity;
        // Local only, from vcfConfigurationDao; returns null when no entity is stored for the VIN.
        entity = database.vcfConfigurationDao().get(vin);

        return entity != null ? entity.getDataCollectorConfiguration() : null;
    }

    public final ConfigSection findConfigurationOrRemote(String vin, boolean remote) {
        Intrinsics.checkNotNullParameter(vin, "vin");
        PduDatabase database = PduDatabase.Companion.getInstance();
        ConfigurationEntity entity = database.vcfConfigurationDao().get(vin);
        ConfigSection latest = entity != null ? entity.getDataCollectorConfiguration() : null;

        if(remote) {
            entity = RemoteService.INSTANCE.fetchConfiguration(vin);
            if(entity != null) {
                latest = entity.getDataCollectorConfiguration();
                if(latest == null){
                    VwcLogger.Companion.logWarning("pdulib", "Fetched DataCollectorConfiguration was null.. returning..");
                }
            } else {
                // In this case the local section, possibly null, is kept and returned.
                VwcLogger.Companion.logWarning("pdulib", "Fetched Configuration was null.. returning..");
            }
        }

        return latest;
    }
}
