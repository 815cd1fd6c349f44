package app.core

/**
 * One row of a response from the car: the index of the request it answers, its error code (0 when
 * the request succeeded) and its data bytes as unsigned values (0..255).
 */
class PduResponseByte(val index: Int, val errorCode: Int, val data: Array<Int>) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as PduResponseByte
        return index == other.index && errorCode == other.errorCode && data.contentEquals(other.data)
    }

    override fun hashCode(): Int {
        var result = index
        result = 31 * result + errorCode
        result = 31 * result + data.contentHashCode()
        return result
    }

    override fun toString(): String = "index: $index, errorCode: $errorCode, data: ${data.contentToString()}"
}
