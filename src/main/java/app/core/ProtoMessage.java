/*
 * Defines a serializable message: it reports its size, writes to a CodedOutputStream2, and yields
 * a Builder that merges input and builds a new message.
 */
package app.core;

import java.io.IOException;

public interface ProtoMessage extends LiteMessage {

    public interface Builder extends Cloneable, LiteMessage {
        ProtoMessage build();

        Builder mergeFrom(CodedInputStream2 codedInputStream2, ExtensionRegistryLite2 extensionRegistryLite2) throws IOException;
    }

    MessageParser<? extends ProtoMessage> getParserForType();

    int getSerializedSize();

    Builder newBuilderForType();

    Builder toBuilder();

    void writeTo(CodedOutputStream2 codedOutputStream2) throws IOException;
}
