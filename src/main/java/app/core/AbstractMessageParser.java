/*
 * Turns bytes from a ByteString2 or an InputStream into messages in two layers. The parsePartial
 * methods wrap the source in a CodedInputStream2, parse through the CodedInputStream2 overload and
 * require the last tag to be 0. The parse methods then pass that result through checkInitialized,
 * which rejects a message whose isInitialized is false. Delimited reads first take a varint length
 * from the stream.
 */
package app.core;

import java.io.IOException;
import java.io.InputStream;

public abstract class AbstractMessageParser<MessageType extends ProtoMessage> implements MessageParser<MessageType> {
    static {
        // Runs once when the class is loaded, so it comes before any parse made through a
        // subclass.
        ExtensionRegistryLite2.initialize();
    }

    /**
     * A LazyMessageWrapper supplies its own exception; any other message gets a new
     * UninitializedMessageException built from it.
     */
    private UninitializedMessageException toExceptionHelper(MessageType messageType) {
        if (messageType instanceof LazyMessageWrapper) {
            return ((LazyMessageWrapper) messageType).getUninitializedException();
        }
        return new UninitializedMessageException(messageType);
    }

    /**
     * Null passes through unchanged, so a delimited read at end of stream still yields null; an
     * uninitialized message becomes an InvalidProtocolBufferException2 that still carries what was
     * read.
     */
    private MessageType checkInitialized(MessageType messageType) throws InvalidProtocolBufferException2 {
        if (messageType == null || messageType.isInitialized()) {
            return messageType;
        }
        InvalidProtocolBufferException2 invalidProtocolBufferExceptionAsInvalidProtocolBufferException = toExceptionHelper(messageType).asInvalidProtocolBufferException();
        invalidProtocolBufferExceptionAsInvalidProtocolBufferException.setUnfinishedMessage(messageType);
        throw invalidProtocolBufferExceptionAsInvalidProtocolBufferException;
    }

    @Override
    public MessageType parseDelimitedFrom(InputStream input, ExtensionRegistryLite2 extensionRegistry) throws InvalidProtocolBufferException2 {
        return checkInitialized(parsePartialDelimitedFrom(input, extensionRegistry));
    }

    public MessageType parsePartialFrom(ByteString2 data, ExtensionRegistryLite2 extensionRegistry) throws InvalidProtocolBufferException2 {
        try {
            CodedInputStream2 input = data.newCodedInput();
            MessageType message = (MessageType) parsePartialFrom(input, extensionRegistry);
            try {
                // Requires that the last tag read was 0; otherwise the exception gets the partial
                // message attached before it is rethrown.
                input.checkLastTagWas(0);
                return message;
            } catch (InvalidProtocolBufferException2 e) {
                e.setUnfinishedMessage(message);
                throw e;
            }
        } catch (InvalidProtocolBufferException2 e2) {
            throw e2;
        }
    }

    public MessageType parsePartialDelimitedFrom(InputStream input, ExtensionRegistryLite2 extensionRegistry) throws InvalidProtocolBufferException2 {
        int firstByte;
        try {
            int firstByte2 = input.read();
            // A stream already at its end before any length byte is reported as null rather than
            // as an error.
            if (firstByte2 == -1) {
                return null;
            }
            // The first byte starts the varint length prefix of the message.
            firstByte = CodedInputStream2.readRawVarint32(firstByte2, input);
        } catch (IOException e) {
            // A read failure inside the length prefix keeps only the original message text.
            throw new InvalidProtocolBufferException2(e.getMessage());
        }
        // The decoded length and the raw stream are wrapped together, and the message is parsed
        // from that wrapper.
        return parsePartialFrom(new LazyMessageWrapper.UninitializedError.SizeLimitedInputStream(input, firstByte), extensionRegistry);
    }

    @Override
    public MessageType parseFrom(ByteString2 data, ExtensionRegistryLite2 extensionRegistry) throws InvalidProtocolBufferException2 {
        return checkInitialized(parsePartialFrom(data, extensionRegistry));
    }

    public MessageType parsePartialFrom(InputStream input, ExtensionRegistryLite2 extensionRegistry) throws InvalidProtocolBufferException2 {
        CodedInputStream2 inputWrapped = CodedInputStream2.newInstance(input);
        MessageType message = (MessageType) parsePartialFrom(inputWrapped, extensionRegistry);
        try {
            inputWrapped.checkLastTagWas(0);
            return message;
        } catch (InvalidProtocolBufferException2 e) {
            e.setUnfinishedMessage(message);
            throw e;
        }
    }

    @Override
    public MessageType parseFrom(InputStream input, ExtensionRegistryLite2 extensionRegistry) throws InvalidProtocolBufferException2 {
        return checkInitialized(parsePartialFrom(input, extensionRegistry));
    }
}
