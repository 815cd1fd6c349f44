package app.core;

/**
 * Each subclass runs its step through the given executor. Both codes are fixed at construction.
 */
public abstract class Migration {
    public final int typeCode;
    public final int subCode;

    public Migration(int typeCode, int subCode) {
        this.typeCode = typeCode;
        this.subCode = subCode;
    }

    public abstract void run(SqlExecutor executor);
}
