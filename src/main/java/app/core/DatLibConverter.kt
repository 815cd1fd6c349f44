package app.core

import com.mivanix.datlib.PDUProtocol
import com.mivanix.datlib.PDUResponse
import com.mivanix.datlib.TPDUCommunicationParameter
import com.mivanix.datlib.TPDURequest

/**
 * Helper-Klasse, um zwischen C#- und Java-Klassen (Modelle der DatLib) zu konvertieren
 */
class DatLibConverter {

    companion object {

        /**
         * Konvertiert eine C#-PDUResponse in eine Java-PDUResponse
         */
        fun toResponse(from: PDUResponse, index: Long): PduResponseWithInt {
            // Null rows give an empty array, so callers always receive a non-null row array.
            val rows = from.rows?.map { toResponseRow(it) }?.toTypedArray() ?: arrayOf()
            return PduResponseWithInt(from.ErrorCode, from.FragmentID, index, rows)
        }

        /**
         * Konvertiert eine C#-PDU Row in ein [PduResponseByte]
         */
        fun toResponseRow(from: PDUResponse.PduRow): PduResponseByte =
            PduResponseByte(from.pduIndex, from.errorCode, from.dataField.map { it.unsigned() }.toTypedArray())

        /**
         * Konvertiert ein C#-Byte (Signed Byte) in ein unsigned Byte (Java)
         */
        private fun Byte.unsigned() = if (toInt() < 0) {
            // Negative signed bytes are shifted into 128..255, e.g. -1 becomes 255 and -128
            // becomes 128. Values 0..127 stay unchanged.
            toInt() + 256
        } else {
            toInt()
        }

        /**
         * Konvertiert einen Int-Wert in ein [PDUProtocol].
         */
        fun toPduProtocol(value: Int) = PDUProtocol.fromValue(value)

        /**
         * Konvertiert ein [RequestModel] in ein [TPDURequest]-Objekt (C#-Klasse der DatLib)
         */
        fun toTpduRequest(from: RequestModel) = TPDURequest().apply {
            CP_P2Max = from.p2Max
            CP_RepeatReqCountApp = from.repeatReqCountApp
            // The flag is passed on as an Int: true becomes 1, false 0.
            ContinueIfFail = if (from.continueIfFail) 1 else 0
            // toByte keeps only the low 8 bits, so 255 goes back to -1. This reverses unsigned(),
            // and values above 255 wrap around.
            DataField = from.data.map { it.toByte() }.toByteArray()
            index = from.index
        }

        /**
         * Konvertiert einen [CommunicationParameterSource] in eine
         * [TPDUCommunicationParameter]-Klasse der C#-Welt.
         */
        fun toCommunicationParameter(from: CommunicationParameterSource) = TPDUCommunicationParameter().apply {
            ID = from.id
            Value = from.value
        }

    }

}
