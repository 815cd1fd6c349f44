package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Interprets the identification responses of the tingel tour with its configuration: the ASAM file
 * name and version are read as text, and the sub-ECU rows name node ids that are looked up among
 * the configured ECUs, so the tour can queue them.
 */
public final class EcuQueueBuilder implements PduResponseInterpreter {
    // Positive response to a read-by-identifier request: the response id and two id bytes come
    // before the data.
    private static final int POSITIVE_READ_RESPONSE = 0x62;
    private static final int HEADER_LENGTH = 3;

    private final TingelTourConfig configuration;

    public EcuQueueBuilder(TingelTourConfig configuration) {
        this.configuration = configuration;
    }

    @Override
    public String getAsamFileName(PduResponseWithInt response) {
        return readText(response, ResponseIndex.ASAM_FILE_NAME.getSubEcuIndex());
    }

    @Override
    public String getAsamFileVersion(PduResponseWithInt response) {
        return readText(response, ResponseIndex.ASAM_FILE_VERSION.getSubEcuIndex());
    }

    @Override
    public List<ScheduleItem> getSubEcus(PduResponseWithInt response) {
        return readEcus(response, ResponseIndex.SUB_ECUS.getSubEcuIndex());
    }

    @Override
    public List<ScheduleItem> getOtherSubEcus(PduResponseWithInt response) {
        return readEcus(response, ResponseIndex.SUB_ECUS.getOtherSubEcuIndex());
    }

    /** The data of the row without the response header; empty when the row is missing. */
    private Integer[] payload(PduResponseWithInt response, int index) {
        PduResponseByte[] rows = response.getRows();
        if (index < 0 || index >= rows.length) {
            return new Integer[0];
        }
        Integer[] data = rows[index].getData();
        if (data.length >= HEADER_LENGTH && data[0] == POSITIVE_READ_RESPONSE) {
            Integer[] rest = new Integer[data.length - HEADER_LENGTH];
            System.arraycopy(data, HEADER_LENGTH, rest, 0, rest.length);
            return rest;
        }
        return data;
    }

    /** The row's data as text, up to the first zero byte, trimmed. */
    private String readText(PduResponseWithInt response, int index) {
        StringBuilder text = new StringBuilder();
        for (Integer value : payload(response, index)) {
            if (value == 0) {
                break;
            }
            text.append((char) value.intValue());
        }
        return text.toString().trim();
    }

    /** The configured ECUs whose node ids the row lists (one byte each), in the row's order. */
    private List<ScheduleItem> readEcus(PduResponseWithInt response, int index) {
        List<ScheduleItem> ecus = new ArrayList<>();
        for (Integer nodeId : payload(response, index)) {
            for (ScheduleItem ecu : configuration.getEcus()) {
                if (ecu.getNodeId() == nodeId) {
                    ecus.add(ecu);
                    break;
                }
            }
        }
        return ecus;
    }
}
