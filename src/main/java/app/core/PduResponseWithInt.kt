/*
 * Holds one response: an error code, a fragment id, a timestamp and an array of PduResponseByte
 * rows, compared by value. The id and the accepted vehicleVin take no part in equals or hashCode,
 * so two responses that differ only in id compare equal and hash alike.
 */
package app.core

class PduResponseWithInt(
    private val id: Long = 0,
    val errorCode: Int = 0,
    private val fragmentId: Int = 0,
    val timestamp: Long = 0,
    val rows: Array<PduResponseByte> = arrayOf(),
    // accepted for compatibility, not stored
    vehicleVin: String = ""
) {

    /**
     * Leaves id at 0.
     */
    constructor(errorCode: Int, fragmentId: Int, timestamp: Long, rows: Array<PduResponseByte>) :
            this(0, errorCode, fragmentId, timestamp, rows)

    fun setVehicleVin(vehicleVin: String) {
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PduResponseWithInt

        if (errorCode != other.errorCode) return false
        if (fragmentId != other.fragmentId) return false
        if (timestamp != other.timestamp) return false
        // Array equals on its own checks identity, so contentEquals is used to compare the rows
        // element by element, in order.
        if (!rows.contentEquals(other.rows)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = errorCode
        result = 31 * result + fragmentId
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + (rows.contentHashCode())
        return result
    }


    override fun toString(): String {
        // The timestamp is left out, and rows appear only as a count, e.g. "rows: [3]".
        return "id: $id, errorCode: $errorCode, fragmentId: $fragmentId, rows: [${rows.size}]"
    }

}
