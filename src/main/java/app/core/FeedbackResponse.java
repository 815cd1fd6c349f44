package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * A car's last messages on the parking heater server, newest first.
 */
public class FeedbackResponse {
    private List<FeedbackEntry> messages = new ArrayList<>();

    public List<FeedbackEntry> getMessages() {
        return messages;
    }

    public void setMessages(List<FeedbackEntry> messages) {
        this.messages = messages;
    }
}
