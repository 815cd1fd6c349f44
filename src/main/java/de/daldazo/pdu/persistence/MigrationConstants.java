package de.daldazo.pdu.persistence;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import kotlin.jvm.internal.DefaultConstructorMarker;

@Metadata(
   d1 = {"\u0000\f\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0002\b\u0003\u0018\u0000 \u00032\u00020\u0001:\u0001\u0003B\u0005¢\u0006\u0002\u0010\u0002¨\u0006\u0004"},
   d2 = {"Lde/daldazo/pdu/persistence/MigrationConstants;", "", "()V", "Companion", "pdulib_release"},
   mv = {1, 1, 15}
)
public final class MigrationConstants {
   // Database migration from schema version 22 to 27
   private static final Migration migration22To27 = new Migration(22, 27) {
      @Override
      public void migrate(SupportSQLiteDatabase database) {
         Intrinsics.checkNotNullParameter(database, "database");
         database.execSQL("alter table configurations add column healthCheckConfiguration text");
      }
   };
   public static final MigrationConstants.Companion Companion = new MigrationConstants.Companion((DefaultConstructorMarker)null);

   public static final Migration getMigration22To27() {
      return migration22To27;
   }

   public static final class Companion {
      private Companion() {
      }

      public final Migration getMigration22To27() {
         return MigrationConstants.getMigration22To27();
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
