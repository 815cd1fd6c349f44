/*
 * Declares the app's Room database: abstract getters expose each DAO, and a process-wide instance
 * is built lazily by getInstance through buildDatabase, which picks the file name, permits
 * main-thread queries and registers the migrations from DatabaseMigrations. Both getInstance
 * overloads and buildDatabase lock on the class object, so concurrent first calls build only one
 * instance, and the context of the first call is the one used. getAllDaos gathers every DAO getter
 * into one list for code that must visit all tables, and getCacheHolder keeps one challenge DAO in
 * a static field.
 */
package de.daldazo.avacar.persistence;

import android.content.Context;
import android.os.Environment;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.settings.AppSettings;

import java.util.Arrays;
import java.util.List;

import app.core.AddressDao;
import app.core.BaseDao;
import app.core.AppointmentDao;
import app.core.BackUpEntryDao;
import app.core.CarDao;
import app.core.CarPortDao;
import app.core.CarRecordDao;
import app.core.AdditionalUrlDao;
import app.core.CommonDao;
import app.core.ConsentDaoBase;
import app.core.DatabaseMigrations;
import app.core.DongleDao;
import app.core.EntityDao;
import app.core.ChallengeDao;
import app.core.GuideInformDaoBase;
import app.core.InsuranceDaoBase;
import app.core.LogSettingsDao;
import app.core.AppLogger;
import app.core.MarkerFactory;
import app.core.ParkingRepository;
import app.core.ProValuesDao;
import app.core.RefuelStopDao;
import app.core.ServiceLeadDao;
import app.core.SmoothDriveCriteria;
import app.core.SmoothDriveSnapper;
import app.core.TireRepository;
import app.core.TripStatisticDao;
import app.core.VehicleDao;
import app.core.WarningRepository;

public abstract class AvaCarDatabase extends RoomDatabase {

    private static final String TAG = AvaCarDatabase.class.getSimpleName();
    /**
     * Read once when the class loads; getDirectoryPath and getDatabasePath build on it, and
     * buildDatabase uses that path only when useExternalDatabase returns true.
     */
    public static final String externalStorageDir = Environment.getExternalStorageDirectory().toString();

    // --- SINGLETON ---
    private static AvaCarDatabase instance;


    // --- GETTERS ---
    public abstract EntityDao getProductCodeDao();

    public abstract GuideInformDaoBase getGuideInformDao();

    public abstract AdditionalUrlDao getAdditionalUrlDao();

    public abstract SmoothDriveSnapper getSmoothDriveDao();

    public abstract CommonDao getScoreDao();

    public abstract ParkingRepository getParkingDao();

    /**
     * Returns the same DAO type as getProductCodeDao; both appear as separate entries in
     * getAllDaos.
     */
    public abstract EntityDao getPrCodeDao();

    public abstract CarPortDao getCarportDao();

    public abstract MarkerFactory getServicePartnerDao();

    public abstract VehicleDao getCarDataDao();

    /**
     * Alias that delegates to getCarDataDao.
     */
    public VehicleDao carDao() {
        return getCarDataDao();
    }

    public abstract RefuelStopDao getRefuelStopDao();

    public abstract TripStatisticDao getTripStatisticDao();

    public abstract TireRepository getTireDao();

    public abstract DongleDao getDongleDao();

    public abstract ServiceLeadDao getAutomaticServiceLeadDao();

    public abstract ProValuesDao getProValuesDao();

    public abstract CarRecordDao getContractMaintenanceDao();

    public abstract AddressDao getTripDao();

    public abstract SmoothDriveCriteria getSmoothDriveCriteriaDao();

    public abstract ChallengeDao getChallengeDao();

    public abstract BackUpEntryDao getBackUpDao();

    public abstract LogSettingsDao getLogSettingsDao();

    public abstract ConsentDaoBase getConsentDao();

    public abstract AppointmentDao getServiceAppointmentDao();

    public abstract CarDao getContractWarrantyDao();

    public abstract InsuranceDaoBase getContractInsuranceDao();

    public abstract WarningRepository getWarningDao();

    /**
     * Static, so one challenge DAO is shared across the process; it is taken on the first
     * getCacheHolder call.
     */
    private static ChallengeDao cacheHolder = null;

    public ChallengeDao getCacheHolder() {
        if (cacheHolder == null) {
            cacheHolder = getChallengeDao();
        }

        return cacheHolder;
    }

    /**
     * Lists each of the 27 abstract DAO getters once, in a fixed order; a DAO getter added to the
     * class but not to this array is skipped by callers that iterate the list. Arrays.asList
     * returns a fixed-size view over the array, so add or remove on the result throws
     * UnsupportedOperationException, while set works.
     */
    public List<BaseDao<?>> getAllDaos() {
        BaseDao<?>[] daos = new BaseDao<?>[]{
                getAdditionalUrlDao(),
                getProductCodeDao(),
                getAutomaticServiceLeadDao(),
                getBackUpDao(),
                getCarportDao(),
                getChallengeDao(),
                getConsentDao(),
                getDongleDao(),
                getScoreDao(),
                getServicePartnerDao(),
                getLogSettingsDao(),
                getSmoothDriveDao(),
                getSmoothDriveCriteriaDao(),
                getTireDao(),
                getTripDao(),
                getTripStatisticDao(),
                getParkingDao(),
                getPrCodeDao(),
                getRefuelStopDao(),
                getCarDataDao(),
                getServiceAppointmentDao(),
                getContractWarrantyDao(),
                getProValuesDao(),
                getContractMaintenanceDao(),
                getContractInsuranceDao(),
                getGuideInformDao(),
                getWarningDao()
        };

        return Arrays.asList(daos);
    }

    // The setting is read, but the external database is always disabled.
    private static boolean useExternalDatabase() {
        final AppSettings settings = AppSettings.INSTANCE;
        settings.getInt("USE_EXTERNAL_DATABASE", -1);
        return false;
    }

    // --- BUILDER ---
    public static AvaCarDatabase getInstance(Context context) {
        // Holding the lock across the null check and the build keeps two threads from both seeing
        // null and building two databases; buildDatabase takes the same monitor again, which is
        // allowed because Java monitors are reentrant.
        synchronized (AvaCarDatabase.class) {
            if (instance == null) {
                instance = buildDatabase(context, "avacar.db");
            }
            return instance;
        }
    }

    private static AvaCarDatabase buildDatabase(Context context, String databaseFilePath) {
        synchronized (AvaCarDatabase.class) {
            String dbFileName;
            if (useExternalDatabase()) {
                dbFileName = getDatabasePath();
            } else {
                // Room places a bare name such as avacar.db in the app's private database
                // directory, while the external branch would pass an absolute path under shared
                // storage.
                dbFileName = databaseFilePath;
            }
            AppLogger.log(TAG, "Intialized Database with path: " + dbFileName);
            RoomDatabase.Builder<AvaCarDatabase> builder = Room.databaseBuilder(context, AvaCarDatabase.class, dbFileName);
            // Lets DAO calls run on the UI thread without Room's main-thread check throwing; the
            // job service also uses these DAOs from a background thread.
            builder.allowMainThreadQueries();

            // Room applies these migrations when the stored schema version is older than the
            // declared one; if no chain of migrations covers the gap, opening the database throws.
            builder.addMigrations(DatabaseMigrations.getMigrations());

            return builder.build();
        }
    }

    /**
     * Same as getInstance(Context) but uses the application object as the context, so
     * AvaCarApp.getInstance() must return a usable context on the first call.
     */
    public static AvaCarDatabase getInstance() {
        synchronized (AvaCarDatabase.class) {
            if (instance == null) {
                instance = buildDatabase(AvaCarApp.getInstance(), "avacar.db");
            }
            return instance;
        }
    }

    public static String getDirectoryPath() {
        return externalStorageDir + "/";
    }

    public static String getDatabasePath() {
        // For a storage root R this yields R/avacar.db, the same file name that getInstance passes
        // for the internal case.
        return getDirectoryPath() + "avacar.db";
    }

}
