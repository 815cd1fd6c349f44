package app.core;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Message with a repeated Item field 1 and an optional int32 "count" field 2. The message's bit 1
 * means count was set.
 */
public final class ItemList extends GeneratedMessage2 implements BackupStateListener {
    public static Parser2<ItemList> PARSER = new AbstractMessageParser<ItemList>() {
        @Override
        public ItemList parsePartialFrom(CodedInputStream2 input, ExtensionRegistryLite2 extensionRegistry) throws InvalidProtocolBufferException2 {
            return new ItemList(input, extensionRegistry);
        }
    };
    /**
     * Built without initFields; the static block fills its fields once they can be initialised.
     */
    private static final ItemList DEFAULT_INSTANCE = new ItemList(true);
    private int bitField0;
    private List<Item> items;
    private int count;
    private final ByteString2 unknownFields;
    private byte memoizedIsInitialized;
    private int memoizedSerializedSize;

    public static final class Builder extends GeneratedMessage2.Builder implements BackupStateListener {
        private int count = -1;
        /**
         * Bit 1 means items is this builder's own mutable list. Bit 2 means count was set.
         */
        private int bitField0;
        private List<Item> items = Collections.emptyList();

        private Builder() {
            maybeForceBuilderInitialization();
        }

        private void maybeForceBuilderInitialization() {
        }

        private static Builder create() {
            return new Builder();
        }

        /**
         * Copies on first write, so a list shared with a built message or a merged source is never
         * mutated.
         */
        private void ensureItemsIsMutable() {
            if ((this.bitField0 & 1) != 1) {
                this.items = new ArrayList<>(this.items);
                this.bitField0 |= 1;
            }
        }

        public ItemList buildPartial() {
            ItemList itemList = new ItemList(this);
            int i = this.bitField0;
            // Freezes the list and clears bit 1, so later builder edits copy it instead of
            // changing the built message.
            if ((i & 1) == 1) {
                this.items = Collections.unmodifiableList(this.items);
                this.bitField0 &= -2;
            }
            itemList.items = this.items;
            int i2 = 0;
            // Maps the builder's bit 2 onto the message's bit 1 (hasCount).
            if ((i & 2) == 2) {
                i2 = 1;
            }
            itemList.count = this.count;
            itemList.bitField0 = i2;
            return itemList;
        }

        @Override
        public ItemList build() {
            ItemList buildPartial = buildPartial();
            if (buildPartial.isInitialized()) {
                return buildPartial;
            }
            throw newUninitializedMessageException(buildPartial);
        }

        @Override
        public Builder clone() {
            // buildPartial freezes this builder's list, so both builders share it until either one
            // copies on write.
            Builder create = create();
            create.mergeFrom(buildPartial());
            return create;
        }

        @Override
        public GeneratedMessage2.Builder mergeFrom(GeneratedMessage2 message) {
            return mergeFrom((ItemList) message);
        }

        @Override
        public AbstractMessage2.Builder mergeFrom(CodedInputStream2 input, ExtensionRegistryLite2 extensionRegistry) throws IOException {
            return mergeFromStream(input, extensionRegistry);
        }

        public Builder setCount(int value) {
            this.bitField0 |= 2;
            this.count = value;
            return this;
        }

        public Builder mergeFromStream(CodedInputStream2 codedInputStream2, ExtensionRegistryLite2 extensionRegistryLite2) throws IOException {
            ItemList itemList = null;
            ItemList parsePartialFrom;
            try {
                try {
                    parsePartialFrom = ItemList.PARSER.parsePartialFrom(codedInputStream2, extensionRegistryLite2);
                } catch (InvalidProtocolBufferException2 e) {
                    // Keeps whatever was parsed before the error and merges it into this builder
                    // before rethrowing.
                    itemList = (ItemList) e.getUnfinishedMessage();
                    throw e;
                }
            } catch (Throwable th) {
                if (itemList != null) {
                    mergeFrom(itemList);
                }
                throw th;
            }
            if (parsePartialFrom != null) {
                mergeFrom(parsePartialFrom);
            }
            return this;
        }

        public Builder mergeFrom(ItemList itemList) {
            // The default instance holds nothing to merge.
            if (itemList == ItemList.getDefaultInstance()) {
                return this;
            }
            if (!itemList.items.isEmpty()) {
                // Shares the source's immutable list and clears bit 1, so the next add copies it.
                if (this.items.isEmpty()) {
                    this.items = itemList.items;
                    this.bitField0 &= -2;
                } else {
                    ensureItemsIsMutable();
                    this.items.addAll(itemList.items);
                }
            }
            if (itemList.hasCount()) {
                setCount(itemList.getCount());
            }
            // Unknown fields accumulate in merge order.
            setUnknownFields(getUnknownFields().concat(itemList.unknownFields));
            return this;
        }
    }

    private ItemList(GeneratedMessage2.Builder generatedBuilder) {
        super(generatedBuilder);
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
        this.unknownFields = generatedBuilder.getUnknownFields();
    }

    private ItemList(CodedInputStream2 codedInputStream2, ExtensionRegistryLite2 extensionRegistryLite2) throws InvalidProtocolBufferException2 {
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
        // Absent fields keep their defaults: an empty list and count -1.
        initFields();
        ByteString2.Output newOutput = ByteString2.newOutput();
        CodedOutputStream2 newInstance = CodedOutputStream2.newInstance(newOutput, 1);
        int i = 0;
        int i2 = 0;
        while (i == 0) {
            try {
                try {
                    int readTag = codedInputStream2.readTag();
                    // Tag 0 means end of input.
                    if (readTag == 0) {
                        i = 1;
                    } else if (readTag == 10) {
                        if ((i2 & 1) != 1) {
                            this.items = new ArrayList<>();
                            i2 |= 1;
                        }
                        this.items.add(codedInputStream2.readMessage(Item.PARSER, extensionRegistryLite2));
                    } else if (readTag != 16) {
                        // Unrecognised fields are copied into unknownFields. A false return ends
                        // parsing.
                        if (!parseUnknownField(codedInputStream2, newInstance, extensionRegistryLite2, readTag)) {
                            i = 1;
                        }
                    } else {
                        this.bitField0 |= 1;
                        this.count = codedInputStream2.readInt32();
                    }
                } catch (InvalidProtocolBufferException2 e) {
                    // Attaches this partial message so the caller can recover it.
                    e.setUnfinishedMessage(this);
                    throw e;
                } catch (IOException e2) {
                    InvalidProtocolBufferException2 invalidProtocolBufferException2 = new InvalidProtocolBufferException2(e2.getMessage());
                    invalidProtocolBufferException2.setUnfinishedMessage(this);
                    throw invalidProtocolBufferException2;
                }
            } catch (Throwable th) {
                // Even on failure, freezes the list and keeps the unknown fields, so the
                // unfinished message stays consistent.
                if ((i2 & 1) == 1) {
                    this.items = Collections.unmodifiableList(this.items);
                }
                try {
                    newInstance.flush();
                } catch (IOException unused) {
                } finally {
                    this.unknownFields = newOutput.build();
                }
                finishParsing();
                throw th;
            }
        }
        if ((i2 & 1) == 1) {
            this.items = Collections.unmodifiableList(this.items);
        }
        try {
            newInstance.flush();
        } catch (IOException unused2) {
        } finally {
            this.unknownFields = newOutput.build();
        }
        finishParsing();
    }

    private ItemList(boolean z) {
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
        this.unknownFields = ByteString2.EMPTY;
    }

    public static Builder newBuilder() {
        return Builder.create();
    }

    public static Builder newBuilderFrom(ItemList itemList) {
        Builder newBuilder = newBuilder();
        newBuilder.mergeFrom(itemList);
        return newBuilder;
    }

    public static ItemList getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void initFields() {
        this.items = Collections.emptyList();
        this.count = -1;
    }

    public boolean hasCount() {
        return (this.bitField0 & 1) == 1;
    }

    public int getCount() {
        return this.count;
    }

    public int getItemCount() {
        return this.items.size();
    }

    public List<Item> getItemsList() {
        return this.items;
    }

    public Item getItem(int index) {
        return this.items.get(index);
    }

    /**
     * Cache states: -1 not yet checked, 0 false, 1 true. The message is never changed after
     * construction, so the result stays valid.
     */
    @Override
    public final boolean isInitialized() {
        byte b = this.memoizedIsInitialized;
        if (b == 1) {
            return true;
        }
        if (b == 0) {
            return false;
        }
        for (int i = 0; i < getItemCount(); i++) {
            if (!getItem(i).isInitialized()) {
                this.memoizedIsInitialized = (byte) 0;
                return false;
            }
        }
        this.memoizedIsInitialized = (byte) 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream2 codedOutputStream2) throws IOException {
        // Computes and caches every size before writing.
        getSerializedSize();
        for (int i = 0; i < this.items.size(); i++) {
            codedOutputStream2.writeMessage(1, this.items.get(i));
        }
        if ((this.bitField0 & 1) == 1) {
            codedOutputStream2.writeInt32(2, this.count);
        }
        codedOutputStream2.writeRawBytes(this.unknownFields);
    }

    /**
     * Cached after the first call, with -1 meaning not computed. A count of 5 costs
     * computeInt32Size(2, 5) = 1 tag byte + 1 value byte = 2.
     */
    @Override
    public int getSerializedSize() {
        int i = this.memoizedSerializedSize;
        if (i != -1) {
            return i;
        }
        i = 0;
        for (int i2 = 0; i2 < this.items.size(); i2++) {
            i += CodedOutputStream2.computeMessageSize(1, this.items.get(i2));
        }
        if ((this.bitField0 & 1) == 1) {
            i += CodedOutputStream2.computeInt32Size(2, this.count);
        }
        i += this.unknownFields.size();
        this.memoizedSerializedSize = i;
        return i;
    }

    @Override
    public Parser2<ItemList> getParserForType() {
        return PARSER;
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public Builder toBuilder() {
        return newBuilderFrom(this);
    }

    static {
        // Runs after DEFAULT_INSTANCE is assigned, giving it an empty list and count -1.
        DEFAULT_INSTANCE.initFields();
    }
}
