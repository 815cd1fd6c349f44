/*
 * Declares the contract for a car-connection store. It covers session, token, user, vehicle and
 * VIN state, the saving of commands, messages, connections, endpoints and key-value pairs, and a
 * climate-mode command. It also declares the climate modes and the command kinds this contract
 * uses.
 */
package app.core;

public interface CarApi {
    void clearAll();

    void clearSession();

    long[] getHistoryTimes(String vehicle_id);

    String[] getMessageIds(String sid);

    String getServerUrl();

    String getSessionId();

    String getToken();

    String getUserName();

    String getVehicleId();

    String getVin();

    void saveConnection(String host, int port, String service, int protocol);

    void saveLastCommand(CommandRequest command);

    void saveMessage(CommandRequest message);

    void setClimateMode(String vin, ClimateMode mode, int temperature);

    void setSessionId(String sid);

    void setToken(String token);

    void setUserName(String username);

    void setVehicleId(String vehicle_id);

    void storeEndpoint(String name, int type, String host, int port);

    void storeKeyValue(String key, String value);

    public enum ClimateMode {
        AUTO,
        HEAT,
        COOL,
        OFF
    }

    /**
     * The kinds of request the car interface distinguishes, from login through heater control to
     * status, message and schedule queries.
     */
    public enum CommandType {
        Login,
        GetCars,
        StartHeater,
        ProgramHeater,
        Status,
        CancelProgram,
        LastMessages,
        LastSchedule
    }
}
