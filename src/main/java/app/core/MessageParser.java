/*
 * Declares a parser that reads one MessageType from a stream, a byte string or a coded input. Each
 * method resolves extensions through the registry and signals malformed input by throwing.
 */
package app.core;

import java.io.InputStream;

public interface MessageParser<MessageType> {
    MessageType parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite2 extensionRegistry) throws InvalidProtocolBufferException2;

    MessageType parseFrom(InputStream inputStream, ExtensionRegistryLite2 extensionRegistry) throws InvalidProtocolBufferException2;

    MessageType parseFrom(ByteString2 bytes, ExtensionRegistryLite2 extensionRegistry) throws InvalidProtocolBufferException2;

    MessageType parseFrom(CodedInputStream2 input, ExtensionRegistryLite2 extensionRegistry) throws InvalidProtocolBufferException2;
}
