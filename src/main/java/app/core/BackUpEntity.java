package app.core;

/**
 * One entry of the back_up journal: a change of a row of another table (its table name and row id)
 * that still has to reach the backup, or has reached it under the given server id.
 */
public class BackUpEntity implements HasId {
    private long id;
    private String tableName;
    private long refId;
    private boolean mobileFlag;
    private long time;
    private long serverId;
    private String vin;
    private String extra;

    @Override
    public long getId() {
        return id;
    }

    @Override
    public void setId(long id) {
        this.id = id;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public long getRefId() {
        return refId;
    }

    public void setRefId(long refId) {
        this.refId = refId;
    }

    public boolean isMobileFlag() {
        return mobileFlag;
    }

    public void setMobileFlag(boolean mobileFlag) {
        this.mobileFlag = mobileFlag;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public long getServerId() {
        return serverId;
    }

    @Override
    public void setServerId(long serverId) {
        this.serverId = serverId;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getExtra() {
        return extra;
    }

    // The names the backup service reads the journal entry by: the row id the local id, the
    // server id the remote id and the extra the reference. The entry key is the change key of the
    // row ("table/id/..."), which the settings listener tracks while the backup writes the row.
    public String getEntryKey() {
        return getTableName() + "/" + getRefId() + "/";
    }

    public long getLocalId() {
        return getRefId();
    }

    public long getRemoteId() {
        return getServerId();
    }

    public String getReference() {
        return getExtra();
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
