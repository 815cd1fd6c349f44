package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * One batch of diagnostic requests sent to the car in one go (a "PDU batch request"): the pin and
 * protocol of the connection, the timeout, the communication parameters and the requests. Read
 * from the configurations (Gson) and stored as JSON.
 */
public final class ScheduleRequest {
    private int pin;
    private int proto;
    private int timeOut;
    private List<CommunicationParameterSource> params = new ArrayList<>();
    private List<RequestModel> requests = new ArrayList<>();

    public ScheduleRequest(int pin, int proto, int timeOut, List<CommunicationParameterSource> params, List<RequestModel> requests) {
        this.pin = pin;
        this.proto = proto;
        this.timeOut = timeOut;
        this.params = params;
        this.requests = requests;
    }

    public int getPin() {
        return pin;
    }

    public int getProto() {
        return proto;
    }

    public int getTimeOut() {
        return timeOut;
    }

    public List<CommunicationParameterSource> getParams() {
        return params;
    }

    public List<RequestModel> getRequests() {
        return requests;
    }

    /** A one-line description for the log: pin, protocol, timeout and the number of requests. */
    public String describe() {
        return "pin=" + pin + ", proto=" + proto + ", timeOut=" + timeOut
                + ", params=" + (params != null ? params.size() : 0)
                + ", requests=" + (requests != null ? requests.size() : 0);
    }
}
