/*
 * Holds an immutable list of strings encoded as repeated field 1 in the protocol buffer wire
 * format, with a nested Builder to assemble instances and a shared PARSER to decode them. Parsing
 * reads tags until the input ends and collects field 1 values into a list. The raw bytes of every
 * other field are kept as unknownFields, so writeTo emits them again. The list is shared
 * copy-on-write between messages and builders: a bit flag records whether the current list is a
 * private mutable copy, and a list is frozen with getUnmodifiableView before a message owns it.
 */
package app.core;

import java.io.IOException;

public final class StringListMessage extends GeneratedMessage2 implements ModelMarker {

    public static MessageParser<StringListMessage> PARSER = new AbstractMessageParser<StringListMessage>() {
        @Override
        public StringListMessage parseFrom(CodedInputStream2 input,
                                           ExtensionRegistryLite2 extensionRegistry)
                throws InvalidProtocolBufferException2 {
            return new StringListMessage(input, extensionRegistry);
        }
    };
    /**
     * Created through the constructor that skips field setup, so the static block must run
     * initFields before use; its items become the shared empty list.
     */
    private static final StringListMessage defaultInstance = new StringListMessage(true);

    static {
        defaultInstance.initFields();
    }

    private final ByteString2 unknownFields;

    private StringListMessage(CodedInputStream2 input, ExtensionRegistryLite2 extensionRegistry)
            throws InvalidProtocolBufferException2 {
        initFields();
        // Bit 0 records that items was replaced by a new mutable list during this parse. The first
        // field 1 value allocates that list, and the finally block uses the bit to know it must
        // freeze it.
        int mutable_bitField0_ = 0;
        ByteString2.Output unknownFieldsOutput = ByteString2.newOutput();
        CodedOutputStream2 output = CodedOutputStream2.newInstance(unknownFieldsOutput, 1);
        try {
            boolean done = false;
            while (!done) {
                int tag = input.readTag();
                switch (tag) {
                    // Tag 0 means the input has no more data.
                    case 0:
                        done = true;
                        break;
                    default: {
                        // Unknown tags are copied into output; a false return stops parsing, as
                        // for a tag that ends a group.
                        if (!parseUnknownField(input, output,
                                extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                    // Tag 10 is field number 1 with the length-delimited wire type, (1 << 3) | 2,
                    // so each occurrence appends one string in its encoded byte form.
                    case 10: {
                        ByteString2 bs = input.readBytes();
                        if ((mutable_bitField0_ & 0x00000001) != 0x00000001) {
                            items = new LazyStringArrayList();
                            mutable_bitField0_ |= 0x00000001;
                        }
                        items.addElement(bs);
                        break;
                    }
                }
            }
        } catch (InvalidProtocolBufferException2 e) {
            // The partly filled message travels with the exception, so a caller can still merge
            // what was read.
            e.setUnfinishedMessage(this);
            throw e;
        } catch (IOException e) {
            InvalidProtocolBufferException2 exception = new InvalidProtocolBufferException2(
                    e.getMessage());
            exception.setUnfinishedMessage(this);
            throw exception;
        } finally {
            // Runs on both success and error, so items is frozen, unknownFields is assigned and
            // the message is made immutable before anyone sees it.
            if (((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
                items = items.getUnmodifiableView();
            }
            try {
                output.flush();
            } catch (IOException e) {
            } finally {
                // Assigned in an inner finally so the final field is set even when flushing fails.
                unknownFields = unknownFieldsOutput.toByteString();
            }
            makeImmutable();
        }
    }

    private StringListMessage(GeneratedMessage2.GeneratedBuilder builder) {
        super(builder);
        this.unknownFields = builder.getUnknownFields();
    }

    private StringListMessage(boolean noInit) {
        this.unknownFields = ByteString2.EMPTY;
    }

    public static Builder newBuilder() {
        return Builder.create();
    }

    public static Builder newBuilderFrom(StringListMessage prototype) {
        Builder builder = newBuilder();
        builder.mergeFrom(prototype);
        return builder;
    }

    public static StringListMessage getDefaultInstance() {
        return defaultInstance;
    }

    private void initFields() {
        items = LazyStringArrayList.EMPTY;
    }

    /**
     * -1 means not yet checked. There are no required fields to test, so the first call caches 1
     * and returns true.
     */
    private byte memoizedIsInitialized = -1;

    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        memoizedIsInitialized = 1;
        return true;
    }

    public static final class Builder extends GeneratedMessage2.GeneratedBuilder
            implements ModelMarker {

        private void maybeForceBuilderInitialization() {
        }

        private static Builder create() {
            return new Builder();
        }

        private Builder() {
            maybeForceBuilderInitialization();
        }

        @Override
        public GeneratedMessage2.GeneratedBuilder mergeFrom(GeneratedMessage2 other) {
            return mergeFrom((StringListMessage) other);
        }

        private void ensureItemsIsMutable() {
            // Copies only when the builder does not already own a mutable copy, so a list shared
            // with a message or another builder is never changed in place.
            if (!((bitField0 & 0x00000001) == 0x00000001)) {
                items = new LazyStringArrayList(items);
                bitField0 |= 0x00000001;
            }
        }

        public StringListMessage buildPartial() {
            StringListMessage result = new StringListMessage(this);
            // Freezes the builder's own copy and clears the bit. The built message and the builder
            // then share one frozen list, and the next builder edit copies it first.
            if (((bitField0 & 0x00000001) == 0x00000001)) {
                items = items.getUnmodifiableView();
                bitField0 = (bitField0 & ~0x00000001);
            }
            result.items = items;
            return result;
        }

        @Override
        public Builder clone() {
            // buildPartial freezes this builder's list, so the clone and the original share it
            // until either one is modified.
            return create().mergeFrom(buildPartial());
        }

        @Override
        public StringListMessage build() {
            StringListMessage result = buildPartial();
            if (!result.isInitialized()) {
                throw AbstractMessage2.BaseBuilder.newUninitializedMessageException(result);
            }
            return result;
        }

        public Builder mergeFrom(StringListMessage other) {
            // Identity check against the default instance, which has nothing to merge.
            if (other == StringListMessage.getDefaultInstance()) return this;
            if (!other.items.isEmpty()) {
                // An empty builder list adopts the other message's frozen list and clears the bit,
                // so a later add copies it; otherwise the other values are appended. Example:
                // builder [a] merged with [b, c] gives [a, b, c].
                if (items.isEmpty()) {
                    items = other.items;
                    bitField0 = (bitField0 & ~0x00000001);
                } else {
                    ensureItemsIsMutable();
                    items.addAll(other.items);
                }
            }
            this.setUnknownFields(
                    this.getUnknownFields().concat(other.unknownFields));
            return this;
        }

        public Builder mergeFromStream(CodedInputStream2 input, ExtensionRegistryLite2 extensionRegistry)
                throws IOException {
            StringListMessage parsedMessage = null;
            try {
                parsedMessage = PARSER.parseFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException2 e) {
                // On a parse error the partial message is still merged in the finally block before
                // the exception propagates, so the builder keeps whatever was decoded.
                parsedMessage = (StringListMessage) e.getUnfinishedMessage();
                throw e;
            } finally {
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
            }
            return this;
        }

        @Override
        public AbstractMessage2.BaseBuilder mergeFrom(CodedInputStream2 input, ExtensionRegistryLite2 extensionRegistry)
                throws IOException {
            mergeFromStream(input, extensionRegistry);
            return this;
        }

        private int bitField0;

        private ElementView items = LazyStringArrayList.EMPTY;
    }

    private ElementView items;

    public StringListView getItemsList() {
        return items;
    }

    private int memoizedSerializedSize = -1;

    @Override
    public void writeTo(CodedOutputStream2 output)
            throws IOException {
        // Called for its side effect of caching the serialized size before bytes are written.
        getSerializedSize();
        {
            for (int i = 0; i < items.size(); i++) {
                output.writeBytes(1, items.getElement(i));
            }
        }
        output.writeUnknownFields(unknownFields);
    }

    @Override
    public MessageParser<StringListMessage> getParserForType() {
        return PARSER;
    }

    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        {
            int dataSize = 0;
            for (int i = 0; i < items.size(); i++) {
                // Each element costs its length prefix plus its bytes, and one tag byte per
                // element is added after the loop because tag 10 fits in a single byte. Example:
                // items "ab" and "c" give 3 + 2 = 5 data bytes plus 2 tag bytes, 7 in total before
                // unknown fields.
                dataSize += CodedOutputStream2
                        .computeBytesSizeNoTag(items.getElement(i));
            }
            size += dataSize;
            size += 1 * getItemsList().size();
        }
        size += unknownFields.size();
        memoizedSerializedSize = size;
        return size;
    }

    public String getItem(int index) {
        return items.get(index);
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public Builder toBuilder() {
        return newBuilderFrom(this);
    }

}
