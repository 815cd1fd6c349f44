package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Test;

import java.util.List;

/**
 * The parking heater screen takes the heater's state from the car's last messages: a message with
 * a mode is a HeaterStatus, in the mode words the commands send.
 */
public class HeaterMessagesTest {

    @Test
    public void messageWithModeIsHeaterStatus() {
        Gson gson = new GsonBuilder().registerTypeAdapter(FeedbackResponse.class, new DataResponseDeserializer()).create();
        FeedbackResponse response = gson.fromJson("{\"messages\":["
                + "{\"title\":\"Heater\",\"timestamp\":1500,\"mode\":\"warm\",\"runtime\":30},"
                + "{\"title\":\"Info\",\"message\":\"Battery low\",\"timestamp\":1000}]}", FeedbackResponse.class);

        List<FeedbackEntry> messages = response.getMessages();
        assertEquals(2, messages.size());
        assertTrue(messages.get(0) instanceof HeaterStatus);
        HeaterStatus status = (HeaterStatus) messages.get(0);
        assertEquals(CarApi.ClimateMode.HEAT, status.getMode());
        assertEquals(30, status.getRuntime());
        assertEquals(1500L, status.getTimestamp());
        assertFalse(messages.get(1) instanceof HeaterStatus);
        assertEquals("Battery low", messages.get(1).getMessage());
    }
}
