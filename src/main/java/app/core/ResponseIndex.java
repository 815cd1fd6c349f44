package app.core;

/**
 * Which row of an ECU's identification response carries what. The response answers the requests
 * of the ECU's identifying batch in order; SUB_ECUS has two rows, of which the one that succeeded
 * carries the list.
 */
public enum ResponseIndex {
    ASAM_FILE_NAME(0, -1),
    ASAM_FILE_VERSION(1, -1),
    SUB_ECUS(3, 4);

    private final int subEcuIndex;
    private final int otherSubEcuIndex;

    ResponseIndex(int subEcuIndex, int otherSubEcuIndex) {
        this.subEcuIndex = subEcuIndex;
        this.otherSubEcuIndex = otherSubEcuIndex;
    }

    /** The row index (for SUB_ECUS: of the first sub-ECU row). */
    public int getSubEcuIndex() {
        return subEcuIndex;
    }

    /** The row index of the other sub-ECU row, -1 where there is none. */
    public int getOtherSubEcuIndex() {
        return otherSubEcuIndex;
    }
}
