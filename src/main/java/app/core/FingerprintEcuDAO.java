package app.core;

import java.util.List;

/**
 * Data access for the PDU library's `fingerprintEcus` table; the database's implementation is
 * FingerprintEcuDaoImpl.
 */
public abstract class FingerprintEcuDAO {

    public abstract void insert(EcuFingerprint fingerprint);

    public abstract void deleteAll();

    public abstract void deleteAllForVin(String vin);

    public abstract List<EcuFingerprint> getAll();

    public abstract List<EcuFingerprint> getAllForVin(String vin);

    public abstract int getCountForVin(String vin);
}
