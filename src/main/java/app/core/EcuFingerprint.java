/*
 * Holds the identifying data of one ECU reading: vehicle VIN, node and ECU ids, ASAM file name and
 * version, retrieval time and job id. The constructor fixes the values and getters read them;
 * there are no setters. equals, hashCode and toString all cover the same seven fields, so two
 * fingerprints are equal and hash alike only when every field matches.
 */
package app.core;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * Represents all relevant info of an ECU.
 */
@SuppressWarnings({"PMD.ShortVariable"})
public final class EcuFingerprint {
    private String vin;
    private int nodeId;

    private int ecuId;

    // Only the two ASAM fields carry @Expose, so a Gson instance built to exclude fields without
    // that annotation reads and writes just these two and leaves the rest at their constructor
    // values.
    @Expose
    @SerializedName("asamFileName")
    private String asamFileName;
    @Expose
    @SerializedName("asamFileVersion")
    private String asamFileVersion;

    private long timeNeededToRetrieve;

    private String jobId;

    // Sets the strings to "", the ids to 0 and the retrieval time to -1L, so no field starts out
    // null.
    public EcuFingerprint() {
        this("", 0, 0, "", "", -1L, "");
    }

    public EcuFingerprint(String vin, int nodeId, int ecuId,
            String asamFileName, String asamFileVersion,
            long timeNeededToRetrieve, String jobId) {
        this.vin = vin;
        this.nodeId = nodeId;
        this.ecuId = ecuId;

        this.asamFileName = asamFileName;
        this.asamFileVersion = asamFileVersion;

        this.timeNeededToRetrieve = timeNeededToRetrieve;

        this.jobId = jobId;
    }

    public final String getVin() {
        return vin;
    }

    public final int getNodeId() {
        return nodeId;
    }

    public final long getTimeNeededToRetrieve() {
        return timeNeededToRetrieve;
    }

    public final String getAsamFileVersion() {
        return asamFileVersion;
    }

    public final int getEcuId() {
        return ecuId;
    }

    public final String getAsamFileName() {
        return asamFileName;
    }

    public final String getJobId() {
        return jobId;
    }

    @Override
    public String toString() {
        return "FingerprintEcu("
                + "vin=" + vin + ", "
                + "nodeId=" + nodeId + ", "
                + "ecuId=" + ecuId + ", "
                + "asamFileName=" + asamFileName + ", "
                + "asamFileVersion=" + asamFileVersion + ", "
                + "timeNeededToRetrieve=" + timeNeededToRetrieve + ", "
                + "jobId=" + jobId
                + ")";
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof EcuFingerprint)) {
            return false;
        }

        EcuFingerprint fp = (EcuFingerprint) other;

        // Strings are compared with Objects.equals, so two null values count as equal.
        return Objects.equals(vin, fp.vin) && nodeId == fp.nodeId && ecuId == fp.ecuId &&
                Objects.equals(asamFileName, fp.asamFileName) && Objects.equals(asamFileVersion, fp.asamFileVersion) &&
                timeNeededToRetrieve == fp.timeNeededToRetrieve && Objects.equals(jobId, fp.jobId);
    }

    @Override
    public int hashCode() {
        // A null string contributes 0, which matches the null-tolerant equals.
        int result = vin != null ? vin.hashCode() : 0;
        result = 31 * result + nodeId;
        result = 31 * result + ecuId;
        result = 31 * result + (asamFileName != null ? asamFileName.hashCode() : 0);
        result = 31 * result + (asamFileVersion != null ? asamFileVersion.hashCode() : 0);
        // Folds the long into an int by XOR-ing its high and low 32 bits; for -1L that gives
        // 0xFFFFFFFF00000000, which casts to 0.
        result = 31 * result + (int) (timeNeededToRetrieve ^ (timeNeededToRetrieve >>> 32));
        result = 31 * result + (jobId != null ? jobId.hashCode() : 0);
        return result;
    }
}
