package app.core;

/**
 * Unchecked exception with a fixed message about missing required fields.
 * asInvalidProtocolBufferException converts it into an InvalidProtocolBufferException2 carrying
 * the same message.
 */
public class UninitializedMessageException extends RuntimeException {
    public UninitializedMessageException(ProtoMessage protoMessage) {
        super("Message was missing required fields.  (Lite runtime could not determine which fields were missing).");
    }

    public InvalidProtocolBufferException2 asInvalidProtocolBufferException() {
        return new InvalidProtocolBufferException2(getMessage());
    }
}
