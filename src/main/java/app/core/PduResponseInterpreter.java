package app.core;

import java.util.List;

/** Reads what the tingel tour needs from an ECU's identification response. */
public interface PduResponseInterpreter {
    String getAsamFileName(PduResponseWithInt response);

    String getAsamFileVersion(PduResponseWithInt response);

    /** The ECUs named in the response's sub-ECU row. */
    List<ScheduleItem> getSubEcus(PduResponseWithInt response);

    /** The ECUs named in the response's other sub-ECU row. */
    List<ScheduleItem> getOtherSubEcus(PduResponseWithInt response);
}
