/*
 * Binary message with one repeated field, number 1, holding ItemEntry submessages, in the shape of
 * a protocol-buffer message. PARSER hands a stream to the private reading constructor, which
 * collects entries and keeps unrecognised fields as raw bytes so writeTo can emit them again.
 * Builder accumulates entries by merging messages or streams, and buildPartial hands its list to a
 * new message. A message's list is unmodifiable once built. Lists are shared between builder and
 * message until the builder has to append, at which point it copies them.
 */
package app.core;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ItemListMessage extends GeneratedMessage2 implements ExtendedModel {
    /**
     * Every parse, including Builder.parsePartialFrom, goes through this parser, which simply runs
     * the stream-reading constructor.
     */
    public static MessageParser<ItemListMessage> PARSER = new AbstractMessageParser<ItemListMessage>() {
        @Override
        public ItemListMessage parsePartialFrom(CodedInputStream2 input, ExtensionRegistryLite2 extensionRegistry) throws InvalidProtocolBufferException2 {
            return new ItemListMessage(input, extensionRegistry);
        }
    };
    /**
     * Created by the constructor that skips field setup, so items stays null until the static
     * block below runs initFields.
     */
    private static final ItemListMessage DEFAULT_INSTANCE = new ItemListMessage(true);
    private List<ItemEntry> items;
    /**
     * -1 means not yet computed, 1 means initialized and 0 means not initialized.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * -1 marks the size as not yet computed; getSerializedSize fills it on first call.
     */
    private int memoizedSerializedSize = -1;
    private final ByteString2 unknownFields;

    /**
     * Used by buildPartial, which sets items right after this constructor returns.
     */
    private ItemListMessage(GeneratedMessage2.GeneratedBuilder builder) {
        super(builder);
        this.unknownFields = builder.getUnknownFields();
    }

    private ItemListMessage(boolean noInit) {
        this.unknownFields = ByteString2.EMPTY;
    }

    static {
        // Without this the shared default would have a null items list, and getItemCount or
        // writeTo on it would throw.
        DEFAULT_INSTANCE.initFields();
    }

    /**
     * Reads tags until tag 0 or a field that parseUnknownField declines. Entries for field 1 are
     * appended, and every other tag is copied into unknownFieldsOutput so the bytes survive a
     * re-serialization.
     */
    private ItemListMessage(CodedInputStream2 input, ExtensionRegistryLite2 extensionRegistry) throws InvalidProtocolBufferException2 {
        boolean done;
        initFields();
        ByteString2.Builder builder = ByteString2.newBuilder();
        CodedOutputStream2 unknownFieldsOutput = CodedOutputStream2.newInstance(builder, 1);
        // Bit 1 records that items was replaced by a fresh ArrayList; the list from initFields is
        // Collections.emptyList and cannot be added to.
        int mutable_bitField0_ = 0;
        done = false;
        while (!done) {
            try {
                try {
                    int tag = input.readTag();
                    if (tag != 0) {
                        // Tag 10: field 1 (items), length-delimited.
                        if (tag == 10) {
                            if ((mutable_bitField0_ & 1) != 1) {
                                this.items = new ArrayList();
                                mutable_bitField0_ |= 1;
                            }
                            this.items.add(input.readMessage(ItemEntry.PARSER, extensionRegistry));
                            continue;
                        }
                        if (parseUnknownField(input, unknownFieldsOutput, extensionRegistry, tag)) {
                            continue;
                        }
                    }
                    done = true;
                } catch (InvalidProtocolBufferException2 e) {
                    e.setUnfinishedMessage(this);
                    throw e;
                } catch (IOException e2) {
                    // Plain IOExceptions are rewrapped so callers only see the protocol exception
                    // type, with the partly filled message attached.
                    InvalidProtocolBufferException2 invalidProtocolBufferException = new InvalidProtocolBufferException2(e2.getMessage());
                    invalidProtocolBufferException.setUnfinishedMessage(this);
                    throw invalidProtocolBufferException;
                }
            } catch (Throwable th) {
                // Even on failure the list is frozen and the unknown bytes are stored, so the
                // unfinished message carried by the exception is in the same state as a fully
                // parsed one.
                if ((mutable_bitField0_ & 1) == 1) {
                    this.items = Collections.unmodifiableList(this.items);
                }
                try {
                    unknownFieldsOutput.flush();
                } catch (IOException unused) {
                } finally {
                    // Done in finally so unknownFields is assigned even if flushing throws.
                    this.unknownFields = builder.build();
                }
                makeExtensionsImmutable();
                throw th;
            }
        }
        if ((mutable_bitField0_ & 1) == 1) {
            this.items = Collections.unmodifiableList(this.items);
        }
        try {
            unknownFieldsOutput.flush();
        } catch (IOException unused2) {
        } finally {
            this.unknownFields = builder.build();
        }
        makeExtensionsImmutable();
    }

    private void initFields() {
        this.items = Collections.emptyList();
    }

    public static Builder newBuilderFrom(ItemListMessage prototype) {
        Builder builder = newBuilder();
        builder.mergeFromPrototype(prototype);
        return builder;
    }

    public static final class Builder extends GeneratedMessage2.GeneratedBuilder implements ExtendedModel {
        /**
         * Bit 1 is set only while itemsBuilder is a private ArrayList owned by this builder; when
         * it is clear, the list may be shared with a message and must be copied before adding.
         */
        private int bitField0_;
        private List<ItemEntry> itemsBuilder = Collections.emptyList();

        private void maybeForceBuilderInitialization() {
        }

        private Builder() {
            maybeForceBuilderInitialization();
        }

        private static Builder create() {
            return new Builder();
        }

        @Override
        public Builder clone() {
            Builder builder = create();
            // buildPartial freezes and shares the current list, so the clone starts out sharing it
            // and copies only when it next appends.
            builder.mergeFromPrototype(buildPartial());
            return builder;
        }

        @Override
        public ItemListMessage build() {
            ItemListMessage result = buildPartial();
            // There are no required fields to check, so isInitialized sets its memo to 1 and
            // returns true.
            if (result.isInitialized()) {
                return result;
            }
            throw LazyMessageWrapper.UninitializedError.newUninitializedMessageException(result);
        }

        public ItemListMessage buildPartial() {
            ItemListMessage itemListMessage = new ItemListMessage(this);
            int i = this.bitField0_;
            if ((i & 1) == 1) {
                // Wrapping and clearing bit 1 means a later merge copies the list instead of
                // changing the list the built message now holds.
                this.itemsBuilder = Collections.unmodifiableList(this.itemsBuilder);
                this.bitField0_ &= -2;
            }
            itemListMessage.items = this.itemsBuilder;
            return itemListMessage;
        }

        @Override
        public GeneratedMessage2.GeneratedBuilder mergeFrom(GeneratedMessage2 message) {
            mergeFromPrototype((ItemListMessage) message);
            return this;
        }

        public Builder mergeFromPrototype(ItemListMessage itemListMessage) {
            // The default instance has no entries and no unknown fields, so merging it is skipped
            // by an identity check.
            if (itemListMessage == ItemListMessage.getDefaultInstance()) {
                return this;
            }
            if (!itemListMessage.items.isEmpty()) {
                // Example: an empty builder merging a message with 3 entries simply adopts its
                // list; merging a second message with 2 entries then copies those 3 into an
                // ArrayList and appends, giving 5.
                if (this.itemsBuilder.isEmpty()) {
                    this.itemsBuilder = itemListMessage.items;
                    this.bitField0_ &= -2;
                } else {
                    ensureItemsIsMutable();
                    this.itemsBuilder.addAll(itemListMessage.items);
                }
            }
            // Unknown bytes from the merged message are appended to those already held.
            setUnknownFields(getUnknownFields().mergeFrom(itemListMessage.unknownFields));
            return this;
        }

        @Override
        public Builder mergeFrom(CodedInputStream2 input, ExtensionRegistryLite2 extensionRegistry) throws IOException {
            parsePartialFrom(input, extensionRegistry);
            return this;
        }

        // On a parse error, whatever was read before the failure is still merged.
        public Builder parsePartialFrom(CodedInputStream2 input, ExtensionRegistryLite2 extensionRegistry) throws IOException {
            ItemListMessage parsedMessage = null;
            ItemListMessage parsedMessage2;
            try {
                try {
                    parsedMessage2 = ItemListMessage.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException2 e) {
                    // The parser attaches what it read before the failure; it is merged in the
                    // handler below and the exception is then rethrown.
                    parsedMessage = (ItemListMessage) e.getUnfinishedMessage();
                    throw e;
                }
            } catch (Throwable th) {
                if (parsedMessage != null) {
                    mergeFromPrototype(parsedMessage);
                }
                throw th;
            }
            if (parsedMessage2 != null) {
                mergeFromPrototype(parsedMessage2);
            }
            return this;
        }

        private void ensureItemsIsMutable() {
            if ((this.bitField0_ & 1) != 1) {
                // Copy-on-write: the shared list is never changed in place.
                this.itemsBuilder = new ArrayList(this.itemsBuilder);
                this.bitField0_ |= 1;
            }
        }
    }

    public static Builder newBuilder() {
        return Builder.create();
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public Builder toBuilder() {
        return newBuilderFrom(this);
    }

    public static ItemListMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public List<ItemEntry> getItemList() {
        return this.items;
    }

    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void writeTo(CodedOutputStream2 output) throws IOException {
        // Computes and caches this message's size before any bytes are written.
        getSerializedSize();
        for (int i = 0; i < this.items.size(); i++) {
            // Each entry goes out as its own field 1 record, in list order, followed by the
            // preserved unknown bytes.
            output.writeMessage(1, this.items.get(i));
        }
        output.writeRawBytes(this.unknownFields);
    }

    @Override
    public int getSerializedSize() {
        // The cached value stays valid because the items list and unknownFields are not changed
        // after construction.
        int serializedSize = this.memoizedSerializedSize;
        if (serializedSize != -1) {
            return serializedSize;
        }
        int serializedSize2 = 0;
        for (int i = 0; i < this.items.size(); i++) {
            // Sums each entry's tagged, length-prefixed size plus the raw unknown bytes; a message
            // with no entries and no unknown fields has size 0.
            serializedSize2 += CodedOutputStream2.computeMessageSize(1, this.items.get(i));
        }
        int size = serializedSize2 + this.unknownFields.size();
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final boolean isInitialized() {
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        }
        if (isInitialized == 0) {
            return false;
        }
        this.memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public MessageParser<ItemListMessage> getParserForType() {
        return PARSER;
    }
}
