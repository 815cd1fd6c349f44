package de.daldazo.pdu.persistence;


import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.os.Environment;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.core.CarDataDAO;
import app.core.DMPConfigurationDAO;
import app.core.EcuConfigurationDAO;
import app.core.FingerprintEcuDAO;
import app.core.ConfigurationDao;
import app.core.WarningLightDAO;

import kotlin.jvm.internal.DefaultConstructorMarker;

@Metadata(
   d1 = {"\u0000@\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0002\b'\u0018\u0000 \u00142\u00020\u0001:\u0001\u0014B\u0005¢\u0006\u0002\u0010\u0002J\b\u0010\u0003\u001a\u00020\u0004H&J\u0006\u0010\u0005\u001a\u00020\u0006J\u000e\u0010\u0007\u001a\u00020\u00062\u0006\u0010\b\u001a\u00020\tJ\b\u0010\n\u001a\u00020\u000bH&J\b\u0010\f\u001a\u00020\rH&J\b\u0010\u000e\u001a\u00020\u000fH&J\b\u0010\u0010\u001a\u00020\u0011H&J\b\u0010\u0012\u001a\u00020\u0013H&¨\u0006\u0015"},
   d2 = {"Lde/daldazo/pdu/persistence/PduDatabase;", "Landroidx/room/RoomDatabase;", "()V", "carDataDao", "Lde/daldazo/pdu/persistence/dao/CarDataDAO;", "clearAll", "", "clearDataForVin", "vin", "", "dmpConfigurationDao", "Lde/daldazo/pdu/persistence/dao/DMPConfigurationDAO;", "ecuConfigurationDao", "Lde/daldazo/pdu/persistence/dao/EcuConfigurationDAO;", "fingerprintEcuDao", "Lde/daldazo/pdu/persistence/dao/FingerprintEcuDAO;", "vcfConfigurationDao", "Lde/daldazo/pdu/persistence/dao/VCFConfigurationDAO;", "warningLightsDao", "Lde/daldazo/pdu/persistence/dao/WarningLightDAO;", "Companion", "pdulib_release"},
   mv = {1, 1, 15}
)
public abstract class PduDatabase extends RoomDatabase {
   private static final String storageDirectory;
   private static String databaseName;
   private static PduDatabase instance;
   public static final PduDatabase.Companion Companion;

   public abstract EcuConfigurationDAO ecuConfigurationDao();

   public abstract FingerprintEcuDAO fingerprintEcuDao();

   public abstract DMPConfigurationDAO dmpConfigurationDao();

   public abstract ConfigurationDao vcfConfigurationDao();

   public abstract CarDataDAO carDataDao();

   public abstract WarningLightDAO warningLightsDao();

   public final void clearDataForVin(String vin) {
      Intrinsics.checkNotNullParameter(vin, "vin");
      this.ecuConfigurationDao().delete(vin);
      this.vcfConfigurationDao().delete(vin);
      this.carDataDao().deleteByVin(vin);
      this.dmpConfigurationDao().deleteByVin(vin);
      this.warningLightsDao().deleteByVin(vin);
   }

   public final void clearAll() {
      this.ecuConfigurationDao().deleteAll();
      this.dmpConfigurationDao().deleteAll();
      this.carDataDao().deleteAll();
      this.fingerprintEcuDao().deleteAll();
      this.vcfConfigurationDao().deleteAll();
      this.warningLightsDao().deleteAll();
   }

   public static final String getStorageDirectory() {
      return storageDirectory;
   }

   public static final String getDatabaseName() {
      return databaseName;
   }

   public static final void setInstance(PduDatabase database) {
      instance = database;
   }

   public static final PduDatabase getInstance() {
      return instance;
   }

   static {
      databaseName = "pdu.db";
      Companion = new PduDatabase.Companion((DefaultConstructorMarker)null);
      String path = Environment.getExternalStorageDirectory().toString();
      Intrinsics.checkNotNullExpressionValue(path, "Environment.getExternalS…ageDirectory().toString()");
      storageDirectory = path;
      databaseName = "pdu.db";
   }

   public static final class Companion {
      public final PduDatabase getInstance() {
         PduDatabase database = PduDatabase.getInstance();
         if (database == null) {
            Intrinsics.throwUninitializedPropertyAccessException("INSTANCE");
            throw null;
         }

         return database;
      }

      public final PduDatabase getDatabase(Context context) {
         Intrinsics.checkNotNullParameter(context, "context");
         String databasePath = this.isExternalStorage(context) ? PduDatabase.getStorageDirectory() + '/' + PduDatabase.getDatabaseName() : PduDatabase.getDatabaseName();
         RoomDatabase.Builder<PduDatabase> builder = Room.databaseBuilder(context, PduDatabase.class, databasePath);
         builder.allowMainThreadQueries();
         builder.fallbackToDestructiveMigration();
         builder.addMigrations(MigrationConstants.Companion.getMigration22To27());
         PduDatabase database = (PduDatabase)builder.build();
         Intrinsics.checkNotNullExpressionValue(database, "Room.databaseBuilder(con…                 .build()");
         PduDatabase.setInstance(database);
         return this.getInstance();
      }

      // The database is never placed on external storage.
      private final boolean isExternalStorage(Context context) {
         return false;
      }

      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
