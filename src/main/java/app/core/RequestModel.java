package app.core;

/**
 * One request of a {@link ScheduleRequest}: its index in the batch, the P2 max time, the repeat
 * count, whether the batch goes on when it fails, and the data bytes (0..255).
 */
public final class RequestModel {
    private int index;
    private int p2Max;
    private int repeatReqCountApp;
    private boolean continueIfFail;
    private int[] data = new int[0];

    public RequestModel(int index, int p2Max, int repeatReqCountApp, boolean continueIfFail, int[] data) {
        this.index = index;
        this.p2Max = p2Max;
        this.repeatReqCountApp = repeatReqCountApp;
        this.continueIfFail = continueIfFail;
        this.data = data;
    }

    public int getIndex() {
        return index;
    }

    public int getP2Max() {
        return p2Max;
    }

    public int getRepeatReqCountApp() {
        return repeatReqCountApp;
    }

    public boolean getContinueIfFail() {
        return continueIfFail;
    }

    public int[] getData() {
        return data;
    }
}
