/*
 * Holds a single optional 32-bit integer as field 1 of a protocol-buffer style message, together
 * with extensions and any unrecognized fields read from input. Values come either from Builder,
 * which records presence in bit 0 of its bitField and copies into a new message in buildPartial,
 * or from PARSER, which reads tag by tag from a CodedInputStream2. Serialized size and
 * initialization status are computed once and memoized in fields that start at -1. A shared
 * default instance with the field unset backs getDefaultInstance and lets merges skip it.
 */
package app.core;

import java.io.IOException;

public final class IntValueMessage extends GeneratedMessage2.ExtendableMessage<IntValueMessage> implements MessageOrBuilder2 {
    /**
     * Parsing goes through the private stream constructor; on failure the exception carries the
     * partly read message.
     */
    public static MessageParser<IntValueMessage> PARSER = new AbstractMessageParser<IntValueMessage>() {
        @Override
        public IntValueMessage parseFrom(CodedInputStream2 input, ExtensionRegistryLite2 extensionRegistry) throws InvalidProtocolBufferException2 {
            return new IntValueMessage(input, extensionRegistry);
        }
    };
    
    /**
     * Built in the static block with the no-init constructor, so it has empty unknown fields and
     * intValue 0 with the presence bit clear.
     */
    private static final IntValueMessage DEFAULT_INSTANCE;
    
    static {
        DEFAULT_INSTANCE = new IntValueMessage(true);
        DEFAULT_INSTANCE.initFields();
    }
    
    /**
     * Bit 0 set means the value field was present; hasValue and serialization test only this bit,
     * not intValue.
     */
    private int bitField;
    private int intValue;
    private final ByteString2 unknownFields;
    /**
     * -1 means not yet computed; getSerializedSize and isInitialized fill these on first call and
     * reuse them afterwards.
     */
    private int memoizedSerializedSize;
    private byte memoizedIsInitialized;
    
    public static final class Builder extends GeneratedMessage2.ExtendableBuilder implements MessageOrBuilder2 {
        private int bitField;
        private int value;
        
        private Builder() {
            super();
            this.maybeForceBuilderInitialization();
        }
        
        private static Builder create() {
            return new Builder();
        }
        
        private void maybeForceBuilderInitialization() {
        }
        
        @Override
        public Builder clone() {
            // Copies by building a partial message from the current state and merging it into a
            // fresh builder.
            return create().mergeFromMessage(this.buildPartial());
        }
        
        @Override
        public IntValueMessage build() {
            IntValueMessage result = this.buildPartial();
            // Only extensions can fail this check, since the single field is optional.
            if (!result.isInitialized()) {
                throw LazyMessageWrapper.UninitializedError.newUninitializedMessageException(result);
            }
            return result;
        }
        
        public IntValueMessage buildPartial() {
            IntValueMessage result = new IntValueMessage(this);
            int from_bitField = this.bitField;
            int to_bitField = 0;
            // The presence bit is carried over but the value is copied unconditionally, so an
            // unset builder yields intValue 0 with hasValue false.
            if ((from_bitField & 1) == 1) {
                to_bitField |= 1;
            }
            result.intValue = this.value;
            result.bitField = to_bitField;
            return result;
        }
        
        public Builder setValue(int value) {
            this.bitField |= 1;
            this.value = value;
            return this;
        }
    
        @Override
        public GeneratedMessage2.GeneratedBuilder mergeFrom(GeneratedMessage2 is) {
            mergeFromMessage((IntValueMessage)is);
            return this;
        }
    
        public Builder mergeFromMessage(IntValueMessage other) {
            // Merging the default instance changes nothing, so it returns before touching
            // extensions or unknown fields.
            if (other == IntValueMessage.getDefaultInstance()) {
                return this;
            }
            // Only a present value overwrites; for example a builder holding 5 merged with an
            // unset message keeps 5.
            if (other.hasValue()) {
                this.setValue(other.getValue());
            }
            this.mergeExtensionFields(other);
            this.mergeUnknownFields(this.getUnknownFields().mergeFrom(other.unknownFields));
            return this;
        }
    
        @Override
        public Builder mergeFrom(CodedInputStream2 input, ExtensionRegistryLite2 extensionRegistry) throws IOException {
            mergeFromStream(input, extensionRegistry);
            return this;
        }
    
        public Builder mergeFromStream(CodedInputStream2 input, ExtensionRegistryLite2 extensionRegistry) throws IOException {
            IntValueMessage parsedMessage = null;
            try {
                parsedMessage = IntValueMessage.PARSER.parseFrom(input, extensionRegistry);
            }
            catch (InvalidProtocolBufferException2 e) {
                // The parser attached what it read before failing; the finally block merges that
                // partial message, then the exception still propagates.
                parsedMessage = (IntValueMessage)e.getUnfinishedMessage();
                throw e;
            }
            finally {
                if (parsedMessage != null) {
                    this.mergeFromMessage(parsedMessage);
                }
            }
            return this;
        }
    }
    
    private IntValueMessage(GeneratedMessage2.ExtendableBuilder<IntValueMessage, ?> builder) {
        super(builder);
        this.memoizedSerializedSize = -1;
        this.memoizedIsInitialized = -1;
        // bitField and intValue are filled in afterwards by Builder.buildPartial.
        this.unknownFields = builder.getUnknownFields();
    }
    
    private IntValueMessage(CodedInputStream2 input, ExtensionRegistryLite2 extensionRegistry) throws InvalidProtocolBufferException2 {
        this.memoizedSerializedSize = -1;
        this.memoizedIsInitialized = -1;
        this.initFields();
        ByteString2.Builder unknownFieldBuilder = ByteString2.newBuilder();
        // Unrecognized fields are re-encoded into this buffer and become unknownFields when
        // parsing ends.
        CodedOutputStream2 unknownFieldOutput = CodedOutputStream2.newInstance(unknownFieldBuilder, 1);
        boolean done = false;
        try {
            while (!done) {
                int tag = input.readTag();
                // Tag 8 is field 1 with the varint wire type and tag 0 means end of input; any
                // other tag goes to parseUnknownField, and a false return from it also stops
                // parsing.
                switch (tag) {
                    default: {
                        if (this.parseUnknownField(input, unknownFieldOutput, extensionRegistry, tag)) {
                            continue;
                        }
                        done = true;
                        continue;
                    }
                    case 0: {
                        done = true;
                        continue;
                    }
                    case 8: {
                        this.bitField |= 0x1;
                        this.intValue = input.readInt32();
                        continue;
                    }
                }
            }
        }
        catch (InvalidProtocolBufferException2 e) {
            // Attaching this partial message lets callers such as Builder.mergeFromStream still
            // merge what was read.
            e.setUnfinishedMessage(this);
            throw e;
        }
        catch (IOException e) {
            // Other I/O errors are wrapped so callers only ever see
            // InvalidProtocolBufferException2.
            InvalidProtocolBufferException2 wrapped = new InvalidProtocolBufferException2(e.getMessage());
            wrapped.setUnfinishedMessage(this);
            throw wrapped;
        }
        finally {
            // Runs on success and failure alike, so even a partial message gets its unknownFields
            // and immutable extensions; a flush error is ignored so unknownFields is still
            // assigned.
            try {
                unknownFieldOutput.flush();
            }
            catch (IOException ioException) {}
            finally {
                this.unknownFields = unknownFieldBuilder.build();
            }
            this.makeExtensionsImmutable();
        }
    }
    
    /**
     * Used only for DEFAULT_INSTANCE; the flag value is never read.
     */
    private IntValueMessage(boolean noInit) {
        this.memoizedSerializedSize = -1;
        this.memoizedIsInitialized = -1;
        this.unknownFields = ByteString2.EMPTY;
    }
    
    private void initFields() {
        this.intValue = 0;
    }
    
    public static Builder newBuilder() {
        return Builder.create();
    }
    
    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }
    
    public static Builder newBuilder(IntValueMessage prototype) {
        return newBuilder().mergeFromMessage(prototype);
    }
    
    @Override
    public IntValueMessage getDefaultInstanceForType() {
        return IntValueMessage.DEFAULT_INSTANCE;
    }
    
    public boolean hasValue() {
        return (this.bitField & 0x1) == 0x1;
    }
    
    public int getValue() {
        return this.intValue;
    }
    
    @Override
    public final boolean isInitialized() {
        // Memo states: 1 means true, 0 means false, -1 means not yet checked.
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        }
        if (isInitialized == 0) {
            return false;
        }
        if (!this.extensionsAreInitialized()) {
            this.memoizedIsInitialized = 0;
            return false;
        }
        this.memoizedIsInitialized = 1;
        return true;
    }
    
    @Override
    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        // Field 1 counts only when present; extension size and the raw unknown bytes are always
        // added.
        if ((this.bitField & 0x1) == 0x1) {
            size += CodedOutputStream2.computeInt32Size(1, this.intValue);
        }
        size += this.extensionsSerializedSize();
        size += this.unknownFields.size();
        this.memoizedSerializedSize = size;
        return size;
    }
    
    @Override
    public void writeTo(CodedOutputStream2 output) throws IOException {
        // Computes and caches the size before anything is written; the return value is not needed
        // here.
        this.getSerializedSize();
        final GeneratedMessage2.ExtendableMessage<IntValueMessage>.ExtensionWriter extensionWriter = this.newExtensionWriter();
        if ((this.bitField & 0x1) == 0x1) {
            output.writeInt32(1, this.intValue);
        }
        // Extensions go out after field 1 with 200 as the writer's bound, then unknown bytes are
        // appended exactly as they were read.
        extensionWriter.writeUntil(200, output);
        output.writeRawBytes(this.unknownFields);
    }
    
    @Override
    public MessageParser<IntValueMessage> getParserForType() {
        return IntValueMessage.PARSER;
    }
    
    @Override
    public Builder toBuilder() {
        return newBuilder(this);
    }
    
    public static IntValueMessage getDefaultInstance() {
        return IntValueMessage.DEFAULT_INSTANCE;
    }
}
