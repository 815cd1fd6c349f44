package app.core;

import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Each subclass runs its step through the given executor. Both codes are fixed at construction;
 * they are the schema versions the step goes from and to.
 */
public abstract class Migration extends androidx.room.migration.Migration {
    public final int typeCode;
    public final int subCode;

    public Migration(int typeCode, int subCode) {
        super(typeCode, subCode);
        this.typeCode = typeCode;
        this.subCode = subCode;
    }

    public abstract void run(SqlExecutor executor);

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        run(new SqlExecutor(database));
    }
}
