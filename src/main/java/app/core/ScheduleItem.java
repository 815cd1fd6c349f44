package app.core;

/**
 * One control unit (ECU) of the car as the tingel tour knows it: its ECU id, its node id and the
 * request that identifies it (the item sent for it). Kept in the ECU queue table.
 */
public final class ScheduleItem {
    private int ecuId;
    private int nodeId;
    private ScheduleRequest pduBatchRequest;

    public ScheduleItem(int ecuId, int nodeId, ScheduleRequest pduBatchRequest) {
        this.ecuId = ecuId;
        this.nodeId = nodeId;
        this.pduBatchRequest = pduBatchRequest;
    }

    public int getEcuId() {
        return ecuId;
    }

    public int getNodeId() {
        return nodeId;
    }

    /** The request sent to identify this ECU. */
    public ScheduleRequest getItemId() {
        return pduBatchRequest;
    }
}
