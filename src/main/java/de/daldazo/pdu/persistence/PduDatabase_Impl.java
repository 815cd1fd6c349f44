/*
 * Implements PduDatabase on Room with six SQLite tables. createOpenHelper hands RoomOpenHelper a
 * delegate that creates a new file's tables, checks the schema after a migration, and runs the
 * registered callbacks. onOpen stores the connection and starts invalidation tracking over the
 * table names listed in createInvalidationTracker. clearAllTables empties every table in one
 * transaction. The six DAO accessors each create their DAO once, when it is first asked for, and
 * share it between all callers.
 */
package de.daldazo.pdu.persistence;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.room.util.TableInfo;
import androidx.room.util.DBUtil;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import androidx.sqlite.db.SupportSQLiteDatabase;

import app.core.CarDataDAO;
import app.core.CarDataRoomDao;
import app.core.ConfigurationDao;
import app.core.ConfigurationDaoImpl;
import app.core.DMPConfigurationDAO;
import app.core.DMPConfigurationDaoImpl;
import app.core.EcuConfigurationDAO;
import app.core.EcuConfigurationDaoImpl;
import app.core.FingerprintEcuDAO;
import app.core.FingerprintEcuDaoImpl;
import app.core.WarningLightDAO;
import app.core.WarningLightDaoImpl;

public final class PduDatabase_Impl extends PduDatabase {
  /**
   * Volatile, so a DAO set inside a synchronized block is fully visible to threads that read the
   * field on the unsynchronized fast path.
   */
  private volatile EcuConfigurationDAO ecuConfigurationDao;

  private volatile FingerprintEcuDAO fingerprintEcuDao;

  private volatile DMPConfigurationDAO dmpConfigurationDao;

  private volatile CarDataDAO carDataDao;

  private volatile ConfigurationDao vcfConfigurationDao;

  private volatile WarningLightDAO warningLightDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Room passes 28 to the delegate as the schema version. RoomOpenHelper compares the two hash
    // strings passed after the delegate with the value stored in room_master_table and rejects a
    // file whose schema does not match.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(28) {
      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // Runs before any migration steps, so Room's full-text sync triggers are out of the way
        // while tables change.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // Composite key (ecuId, nodeId): the same ecuId may appear once per nodeId, and inserting
        // an existing pair conflicts.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ecuConfigurations` (`ecuId` INTEGER NOT NULL, `nodeId` INTEGER NOT NULL, `pduBatchRequest` TEXT NOT NULL, PRIMARY KEY(`ecuId`, `nodeId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `fingerprintEcus` (`vin` TEXT NOT NULL, `nodeId` INTEGER NOT NULL, `ecuId` INTEGER NOT NULL, `asamFileName` TEXT NOT NULL, `asamFileVersion` TEXT NOT NULL, `timeNeededToRetrieve` INTEGER NOT NULL, `jobId` TEXT NOT NULL, PRIMARY KEY(`vin`, `asamFileName`))");
        // Only vin is the key, so each vin holds at most one configuration row. The three
        // configuration columns have no NOT NULL, so they may stay empty.
        db.execSQL("CREATE TABLE IF NOT EXISTS `configurations` (`tingelTourConfiguration` TEXT, `dataCollectorConfiguration` TEXT, `healthCheckConfiguration` TEXT, `createdAt` INTEGER NOT NULL, `vin` TEXT NOT NULL, PRIMARY KEY(`vin`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `dmp_configurations` (`tingelTourConfiguration` TEXT, `dataCollectorConfiguration` TEXT, `healthCheckConfiguration` TEXT, `createdAt` INTEGER NOT NULL, `vin` TEXT NOT NULL, PRIMARY KEY(`vin`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `carData` (`id` INTEGER NOT NULL, `vin` TEXT NOT NULL, `carDataItemList` TEXT NOT NULL, `sentToBackend` INTEGER NOT NULL, PRIMARY KEY(`id`, `vin`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `warning_lights` (`name` TEXT NOT NULL, `status` TEXT NOT NULL, `timeStamp` TEXT NOT NULL, `vin` TEXT NOT NULL, PRIMARY KEY(`vin`, `name`))");
        // room_master_table holds the schema identity that RoomOpenHelper checks each time the
        // database is opened.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row under a fixed id. Running this again, for example
        // after a destructive migration recreates the tables, overwrites the hash instead of
        // failing on a duplicate key.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7adb13e45faec47050a13de302b3ac13')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // Drops only the six entity tables. room_master_table survives and is rewritten when
        // createAllTables runs afterwards.
        db.execSQL("DROP TABLE IF EXISTS `ecuConfigurations`");
        db.execSQL("DROP TABLE IF EXISTS `fingerprintEcus`");
        db.execSQL("DROP TABLE IF EXISTS `configurations`");
        db.execSQL("DROP TABLE IF EXISTS `dmp_configurations`");
        db.execSQL("DROP TABLE IF EXISTS `carData`");
        db.execSQL("DROP TABLE IF EXISTS `warning_lights`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase db) {
        // Runs only for a newly created file, after createAllTables. Callbacks fire in
        // registration order; the list may be null, hence the check.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // Set before tracking starts, because the invalidation tracker and later queries work
        // through this stored connection.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      // Nothing needs to happen after migration, since validateMigration has already checked every
      // table.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase db) {
        // Each block below builds the expected TableInfo by hand and compares it with what is
        // actually on disk, table by table. It stops at the first mismatch.
        final HashMap<String, TableInfo.Column> _columnsecuConfigurations = new HashMap<String, TableInfo.Column>(3);
        // The last argument is the column's 1-based position in the primary key, or 0 if it is not
        // a key column. Here ecuId is 1 and nodeId is 2, matching PRIMARY KEY(ecuId, nodeId).
        _columnsecuConfigurations.put("ecuId", new TableInfo.Column("ecuId", "INTEGER", true, 1));
        _columnsecuConfigurations.put("nodeId", new TableInfo.Column("nodeId", "INTEGER", true, 2));
        _columnsecuConfigurations.put("pduBatchRequest", new TableInfo.Column("pduBatchRequest", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysecuConfigurations = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesecuConfigurations = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoecuConfigurations = new TableInfo("ecuConfigurations", _columnsecuConfigurations, _foreignKeysecuConfigurations, _indicesecuConfigurations);
        final TableInfo _existingecuConfigurations = TableInfo.read(db, "ecuConfigurations");
        // TableInfo equality covers columns, foreign keys and indices. A migration that left any
        // of these different throws, showing both descriptions, instead of running on a wrong
        // schema.
        if (!_infoecuConfigurations.equals(_existingecuConfigurations)) {
          throw new IllegalStateException("Migration didn't properly handle ecuConfigurations(de.daldazo.pdu.model.EcuConfiguration).\n"
                  + " Expected:\n" + _infoecuConfigurations + "\n"
                  + " Found:\n" + _existingecuConfigurations);
        }
        final HashMap<String, TableInfo.Column> _columnsfingerprintEcus = new HashMap<String, TableInfo.Column>(7);
        // vin is key position 1 and asamFileName position 2, following PRIMARY KEY(vin,
        // asamFileName) rather than the order in which the columns were declared.
        _columnsfingerprintEcus.put("vin", new TableInfo.Column("vin", "TEXT", true, 1));
        _columnsfingerprintEcus.put("nodeId", new TableInfo.Column("nodeId", "INTEGER", true, 0));
        _columnsfingerprintEcus.put("ecuId", new TableInfo.Column("ecuId", "INTEGER", true, 0));
        _columnsfingerprintEcus.put("asamFileName", new TableInfo.Column("asamFileName", "TEXT", true, 2));
        _columnsfingerprintEcus.put("asamFileVersion", new TableInfo.Column("asamFileVersion", "TEXT", true, 0));
        _columnsfingerprintEcus.put("timeNeededToRetrieve", new TableInfo.Column("timeNeededToRetrieve", "INTEGER", true, 0));
        _columnsfingerprintEcus.put("jobId", new TableInfo.Column("jobId", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysfingerprintEcus = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesfingerprintEcus = new HashSet<TableInfo.Index>(0);
        final TableInfo _infofingerprintEcus = new TableInfo("fingerprintEcus", _columnsfingerprintEcus, _foreignKeysfingerprintEcus, _indicesfingerprintEcus);
        final TableInfo _existingfingerprintEcus = TableInfo.read(db, "fingerprintEcus");
        if (!_infofingerprintEcus.equals(_existingfingerprintEcus)) {
          throw new IllegalStateException("Migration didn't properly handle fingerprintEcus(de.daldazo.pdu.model.FingerprintEcu).\n"
                  + " Expected:\n" + _infofingerprintEcus + "\n"
                  + " Found:\n" + _existingfingerprintEcus);
        }
        final HashMap<String, TableInfo.Column> _columnsconfigurations = new HashMap<String, TableInfo.Column>(5);
        // notNull is false to match the nullable TEXT columns. A migration that added NOT NULL
        // here would fail validation.
        _columnsconfigurations.put("tingelTourConfiguration", new TableInfo.Column("tingelTourConfiguration", "TEXT", false, 0));
        _columnsconfigurations.put("dataCollectorConfiguration", new TableInfo.Column("dataCollectorConfiguration", "TEXT", false, 0));
        _columnsconfigurations.put("healthCheckConfiguration", new TableInfo.Column("healthCheckConfiguration", "TEXT", false, 0));
        _columnsconfigurations.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0));
        _columnsconfigurations.put("vin", new TableInfo.Column("vin", "TEXT", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysconfigurations = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesconfigurations = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoconfigurations = new TableInfo("configurations", _columnsconfigurations, _foreignKeysconfigurations, _indicesconfigurations);
        final TableInfo _existingconfigurations = TableInfo.read(db, "configurations");
        if (!_infoconfigurations.equals(_existingconfigurations)) {
          throw new IllegalStateException("Migration didn't properly handle configurations(de.daldazo.pdu.configuration.Configuration).\n"
                  + " Expected:\n" + _infoconfigurations + "\n"
                  + " Found:\n" + _existingconfigurations);
        }
        // Same five columns as configurations but a separate table. A migration must keep the two
        // tables matching their own definitions independently.
        final HashMap<String, TableInfo.Column> _columnsdmpConfigurations = new HashMap<String, TableInfo.Column>(5);
        _columnsdmpConfigurations.put("tingelTourConfiguration", new TableInfo.Column("tingelTourConfiguration", "TEXT", false, 0));
        _columnsdmpConfigurations.put("dataCollectorConfiguration", new TableInfo.Column("dataCollectorConfiguration", "TEXT", false, 0));
        _columnsdmpConfigurations.put("healthCheckConfiguration", new TableInfo.Column("healthCheckConfiguration", "TEXT", false, 0));
        _columnsdmpConfigurations.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0));
        _columnsdmpConfigurations.put("vin", new TableInfo.Column("vin", "TEXT", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysdmpConfigurations = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesdmpConfigurations = new HashSet<TableInfo.Index>(0);
        final TableInfo _infodmpConfigurations = new TableInfo("dmp_configurations", _columnsdmpConfigurations, _foreignKeysdmpConfigurations, _indicesdmpConfigurations);
        final TableInfo _existingdmpConfigurations = TableInfo.read(db, "dmp_configurations");
        if (!_infodmpConfigurations.equals(_existingdmpConfigurations)) {
          throw new IllegalStateException("Migration didn't properly handle dmp_configurations(de.daldazo.pdu.configuration.ElectricConfiguration).\n"
                  + " Expected:\n" + _infodmpConfigurations + "\n"
                  + " Found:\n" + _existingdmpConfigurations);
        }
        final HashMap<String, TableInfo.Column> _columnscarData = new HashMap<String, TableInfo.Column>(4);
        // Key positions: id is 1 and vin is 2, so rows with the same id but different vins can
        // coexist.
        _columnscarData.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnscarData.put("vin", new TableInfo.Column("vin", "TEXT", true, 2));
        _columnscarData.put("carDataItemList", new TableInfo.Column("carDataItemList", "TEXT", true, 0));
        _columnscarData.put("sentToBackend", new TableInfo.Column("sentToBackend", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeyscarData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicescarData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infocarData = new TableInfo("carData", _columnscarData, _foreignKeyscarData, _indicescarData);
        final TableInfo _existingcarData = TableInfo.read(db, "carData");
        if (!_infocarData.equals(_existingcarData)) {
          throw new IllegalStateException("Migration didn't properly handle carData(de.daldazo.pdu.model.CarData).\n"
                  + " Expected:\n" + _infocarData + "\n"
                  + " Found:\n" + _existingcarData);
        }
        // HashMap order does not matter. vin is key position 1 even though it is put last, because
        // the DDL declares PRIMARY KEY(vin, name).
        final HashMap<String, TableInfo.Column> _columnswarningLights = new HashMap<String, TableInfo.Column>(4);
        _columnswarningLights.put("name", new TableInfo.Column("name", "TEXT", true, 2));
        _columnswarningLights.put("status", new TableInfo.Column("status", "TEXT", true, 0));
        _columnswarningLights.put("timeStamp", new TableInfo.Column("timeStamp", "TEXT", true, 0));
        _columnswarningLights.put("vin", new TableInfo.Column("vin", "TEXT", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeyswarningLights = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indiceswarningLights = new HashSet<TableInfo.Index>(0);
        final TableInfo _infowarningLights = new TableInfo("warning_lights", _columnswarningLights, _foreignKeyswarningLights, _indiceswarningLights);
        final TableInfo _existingwarningLights = TableInfo.read(db, "warning_lights");
        if (!_infowarningLights.equals(_existingwarningLights)) {
          throw new IllegalStateException("Migration didn't properly handle warning_lights(de.daldazo.pdu.model.WarningLight).\n"
                  + " Expected:\n" + _infowarningLights + "\n"
                  + " Found:\n" + _existingwarningLights);
        }
      }
    }, "7adb13e45faec47050a13de302b3ac13", "bc9904da4fdfd75f832718bb11230398");
    // The file name comes from the Room configuration. A null name, as Room uses for in-memory
    // builds, gives a database without a file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The configured factory decides which SQLite helper implementation opens the file. The
    // callback above is what ties it to this schema.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless main-thread queries were allowed, because the deletes and
    // VACUUM can be slow.
    super.assertNotMainThread();
    // Getting the writable database may open the file and run creation or migration first.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction is opened through RoomDatabase rather than _db, so the invalidation
      // tracker sees the deletions when it ends.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `ecuConfigurations`");
      _db.execSQL("DELETE FROM `fingerprintEcus`");
      _db.execSQL("DELETE FROM `configurations`");
      _db.execSQL("DELETE FROM `dmp_configurations`");
      _db.execSQL("DELETE FROM `carData`");
      _db.execSQL("DELETE FROM `warning_lights`");
      // Without this mark endTransaction rolls back. If any DELETE throws, none of the six tables
      // is emptied.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The full WAL checkpoint moves committed pages into the main file before compaction. The
      // cursor is closed right away because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so when the caller holds an outer one, compaction
      // is skipped and only the deletes take effect.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty: no table has full-text shadow tables and no views depend on these
    // tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The names must match the DDL exactly. A table left out here would change without notifying
    // observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ecuConfigurations","fingerprintEcus","configurations","dmp_configurations","carData","warning_lights");
  }

  @Override
  public EcuConfigurationDAO ecuConfigurationDao() {
    // Fast path: after the first creation, callers return without taking the lock.
    if (ecuConfigurationDao != null) {
      return ecuConfigurationDao;
    } else {
      // The lock is the database object itself and is shared by all six accessors, so the first
      // creation of one DAO briefly blocks the first calls to the others.
      synchronized(this) {
        // Checked again under the lock, so two threads arriving together still create only one
        // instance.
        if(ecuConfigurationDao == null) {
          ecuConfigurationDao = new EcuConfigurationDaoImpl(this);
        }
        return ecuConfigurationDao;
      }
    }
  }

  @Override
  public FingerprintEcuDAO fingerprintEcuDao() {
    if (fingerprintEcuDao != null) {
      return fingerprintEcuDao;
    } else {
      synchronized(this) {
        if(fingerprintEcuDao == null) {
          fingerprintEcuDao = new FingerprintEcuDaoImpl(this);
        }
        return fingerprintEcuDao;
      }
    }
  }

  @Override
  public DMPConfigurationDAO dmpConfigurationDao() {
    if (dmpConfigurationDao != null) {
      return dmpConfigurationDao;
    } else {
      synchronized(this) {
        if(dmpConfigurationDao == null) {
          dmpConfigurationDao = new DMPConfigurationDaoImpl(this);
        }
        return dmpConfigurationDao;
      }
    }
  }

  /**
   * Same lazy single-instance pattern, applied to carDataDao.
   */
  @Override
  public CarDataDAO carDataDao() {
    if (carDataDao != null) {
      return carDataDao;
    } else {
      synchronized(this) {
        if(carDataDao == null) {
          // The DAO is built with this database, so its queries run through this class's open
          // helper and transactions.
          carDataDao = new CarDataRoomDao(this);
        }
        return carDataDao;
      }
    }
  }

  @Override
  public ConfigurationDao vcfConfigurationDao() {
    if (vcfConfigurationDao != null) {
      return vcfConfigurationDao;
    } else {
      synchronized(this) {
        if(vcfConfigurationDao == null) {
          // Created at most once; every later caller receives this same ConfigurationDaoImpl.
          vcfConfigurationDao = new ConfigurationDaoImpl(this);
        }
        return vcfConfigurationDao;
      }
    }
  }

  @Override
  public WarningLightDAO warningLightsDao() {
    if (warningLightDao != null) {
      return warningLightDao;
    } else {
      synchronized(this) {
        // The field is only ever assigned here and never reset, so the same WarningLightDaoImpl
        // serves this database object for its whole life.
        if(warningLightDao == null) {
          warningLightDao = new WarningLightDaoImpl(this);
        }
        return warningLightDao;
      }
    }
  }
}
