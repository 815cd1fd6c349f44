/*
 * Holds one refuel stop record as a message with optional scalar fields, a repeated list of Item
 * messages and a repeated list of ints, and converts it to and from a tag-keyed binary form.
 * Parsing goes through PARSER into the private stream constructor, which fills the fields and a
 * presence bitmask and keeps unrecognised data as unknown fields; Builder.mergeFrom(input) uses
 * the same parser and still merges a partly read message. Builder collects values with its own
 * presence bits and produces messages through buildPartial, while build also requires odometer,
 * amount and initialized stops. getSerializedSize must run before writeTo emits the values,
 * because it stores the packed payload length that writeTo writes.
 */
package app.core;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RefuelStop extends
        GeneratedMessage2.ExtendableMessage<RefuelStop> implements RefuelStopOrBuilder {
    // Use RefuelStop.newBuilder() to construct.
    private RefuelStop(GeneratedMessage2.ExtendableBuilder<RefuelStop, ?> builder) {
        super(builder);
        // Only the unknown fields are taken here; buildPartial assigns every other field after
        // this constructor returns.
        this.unknownFields = builder.getUnknownFields();
    }

    /**
     * Leaves type_ and both lists null until initFields runs; it is called only to create
     * DEFAULT_INSTANCE.
     */
    private RefuelStop(boolean noInit) {
        this.unknownFields = UnknownFieldSet2.EMPTY;
    }

    private static final RefuelStop DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new RefuelStop(true);
        // initFields gives the default instance 0, false, INV and empty lists instead of nulls;
        // its bitField0 stays 0, so every has method returns false.
        DEFAULT_INSTANCE.initFields();
    }

    private final UnknownFieldSet2 unknownFields;

    /**
     * Presence bits: 0x01 odometer, 0x02 amount, 0x04 paid, 0x08 type; the two lists have no
     * presence bit in the message.
     */
    private int bitField0;
    private int odometer_;
    private int amount_;
    private boolean paid_;
    private RefuelType type_;
    private List<Item> stops_;
    private List<Integer> values_;
    /**
     * Each call builds a new message straight from the stream; on a parse error the partly filled
     * message travels inside the thrown exception.
     */
    public static MessageParser<RefuelStop> PARSER = new AbstractParser2<RefuelStop>() {
        @Override
        public RefuelStop parsePartialFrom(
                CodedInputStream2 input,
                ExtensionRegistryLite2 extensionRegistry)
                throws InvalidProtocolBufferException2 {
            return new RefuelStop(input, extensionRegistry);
        }
    };

    public enum RefuelType implements Internal.EnumLite {
        IN(0, 0),
        OUT(1, 1),
        INV(2, 2),
        ;

        @Override
        public final int getNumber() {
            return value;
        }

        /**
         * Numbers other than 0, 1 and 2 give null, which the parse constructor checks for.
         */
        public static RefuelType forNumber(int value) {
            switch (value) {
                case 0:
                    return IN;
                case 1:
                    return OUT;
                case 2:
                    return INV;
                default:
                    return null;
            }
        }

        private static Internal.EnumLiteMap<RefuelType>
                internalValueMap =
                new Internal.EnumLiteMap<RefuelType>() {
                    @Override
                    public RefuelType findValueByNumber(int number) {
                        return RefuelType.forNumber(number);
                    }
                };

        private final int value;

        private RefuelType(int index, int value) {
            this.value = value;
        }
    }

    /**
     * -1 means not yet computed; memoizedPackedSize is the byte length of the packed values
     * payload, set by getSerializedSize and read by writeTo.
     */
    private int memoizedPackedSize = -1;
    /**
     * Cache for isInitialized: -1 unknown, 0 false, 1 true.
     */
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;

    private RefuelStop(
            CodedInputStream2 input,
            ExtensionRegistryLite2 extensionRegistry)
            throws InvalidProtocolBufferException2 {
        // Runs first so fields missing from the input keep defaults; input with only an odometer
        // leaves type_ at INV and hasType false.
        initFields();
        // Bit 0x10 means stops_ and 0x20 means values_ was replaced by an ArrayList during this
        // parse; until then each list is the empty list from initFields and cannot be added to.
        int mutable_bitField0_ = 0;
        UnknownFieldSet2.Builder unknownFields =
                UnknownFieldSet2.newBuilder();
        // Unknown field bytes are written through a coded stream into this builder; the stream is
        // flushed in the finally block.
        CodedOutputStream2 unknownFieldsCodedOutput = CodedOutputStream2.newInstance(
                unknownFields, 1);
        try {
            boolean done = false;
            while (!done) {
                // A tag of 0 ends the loop; every other key is field number times 8 plus wire
                // type, so 8, 16, 24 and 32 are fields 1 to 4 as varints, 42 is field 5
                // length-delimited, and 48 and 50 are field 6 unpacked and packed.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    default: {
                        // Case order inside the switch has no effect; any key not listed lands
                        // here, and a false result from parseUnknownField stops the loop.
                        if (!parseUnknownField(input, unknownFieldsCodedOutput,
                                extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                    case 8: {
                        bitField0 |= 0x00000001;
                        odometer_ = input.readInt32();
                        break;
                    }
                    case 16: {
                        bitField0 |= 0x00000002;
                        amount_ = input.readInt32();
                        break;
                    }
                    case 24: {
                        bitField0 |= 0x00000004;
                        paid_ = input.readBool();
                        break;
                    }
                    case 32: {
                        int rawValue = input.readEnum();
                        // For example a raw value of 7 gives null, so it goes to the unknown
                        // fields while type_ stays INV and bit 0x08 stays clear.
                        RefuelType value = RefuelType.forNumber(rawValue);
                        if (value == null) {
                            // Unknown enum numbers are kept as unknown fields.
                            unknownFieldsCodedOutput.writeRawVarint32(tag);
                            unknownFieldsCodedOutput.writeRawVarint32(rawValue);
                        } else {
                            bitField0 |= 0x00000008;
                            type_ = value;
                        }
                        break;
                    }
                    case 42: {
                        // The first field 5 entry swaps the empty list for an ArrayList; later
                        // entries append, so stops keep their input order.
                        if (!((mutable_bitField0_ & 0x00000010) == 0x00000010)) {
                            stops_ = new ArrayList<Item>();
                            mutable_bitField0_ |= 0x00000010;
                        }
                        stops_.add(input.readMessage(Item.PARSER, extensionRegistry));
                        break;
                    }
                    // Unpacked values, one varint per key, and packed blocks both append to the
                    // same list, so mixed input is combined in arrival order.
                    case 48: {
                        if (!((mutable_bitField0_ & 0x00000020) == 0x00000020)) {
                            values_ = new ArrayList<Integer>();
                            mutable_bitField0_ |= 0x00000020;
                        }
                        values_.add(input.readInt32());
                        break;
                    }
                    case 50: {
                        // Packed form of the values.
                        int length = input.readRawVarint32();
                        // The limit confines reads to the length-prefixed block so the loop stops
                        // at its end; for length 3 holding 1 and 300 it reads two values, then
                        // popLimit restores the outer limit.
                        int limit = input.pushLimit(length);
                        // A zero-length block creates no list, so values_ stays empty.
                        if (!((mutable_bitField0_ & 0x00000020) == 0x00000020) && input.getBytesUntilLimit() > 0) {
                            values_ = new ArrayList<Integer>();
                            mutable_bitField0_ |= 0x00000020;
                        }
                        while (input.getBytesUntilLimit() > 0) {
                            values_.add(input.readInt32());
                        }
                        input.popLimit(limit);
                        break;
                    }
                }
            }
        } catch (InvalidProtocolBufferException2 e) {
            // The partly parsed message is attached so Builder.mergeFrom can still merge the
            // fields read before the error.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            // Any other I/O error is rewrapped in the same exception type, also carrying the
            // partial message.
            throw new InvalidProtocolBufferException2(e.getMessage()).setUnfinishedMessage(this);
        } finally {
            // Runs on success and on failure, so lists built during parsing are wrapped
            // unmodifiable even in a partial message; lists never created stay the empty lists.
            if (((mutable_bitField0_ & 0x00000010) == 0x00000010)) {
                stops_ = Collections.unmodifiableList(stops_);
            }
            if (((mutable_bitField0_ & 0x00000020) == 0x00000020)) {
                values_ = Collections.unmodifiableList(values_);
            }
            try {
                unknownFieldsCodedOutput.flush();
            } catch (IOException e) {
            } finally {
                // Built in the inner finally so the field is assigned even when flush throws.
                this.unknownFields = unknownFields.build();
            }
            makeExtensionsImmutable();
        }
    }

    public static RefuelStop getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return Builder.create();
    }

    public static Builder newBuilder(RefuelStop prototype) {
        // Goes through mergeFrom, so only fields set in the prototype are copied and both lists
        // are appended to the new builder's empty lists.
        return newBuilder().mergeFrom(prototype);
    }

    private void initFields() {
        odometer_ = 0;
        amount_ = 0;
        paid_ = false;
        // getType returns INV when no type was set; hasType is what tells unset from an explicit
        // INV.
        type_ = RefuelType.INV;
        stops_ = Collections.emptyList();
        values_ = Collections.emptyList();
    }

    @Override
    public RefuelStop getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public int getStopCount() {
        return stops_.size();
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public Builder toBuilder() {
        return newBuilder(this);
    }

    public int getOdometer() {
        return odometer_;
    }

    public int getAmount() {
        return amount_;
    }

    public boolean hasAmount() {
        return ((bitField0 & 0x00000002) == 0x00000002);
    }

    public boolean getPaid() {
        return paid_;
    }

    public boolean hasOdometer() {
        return ((bitField0 & 0x00000001) == 0x00000001);
    }

    public List<Integer> getValuesList() {
        return values_;
    }

    public List<Item> getStopsList() {
        return stops_;
    }

    public boolean hasPaid() {
        return ((bitField0 & 0x00000004) == 0x00000004);
    }

    @Override
    public MessageParser<RefuelStop> getParserForType() {
        return PARSER;
    }

    public Item getStop(int index) {
        return stops_.get(index);
    }

    public boolean hasType() {
        return ((bitField0 & 0x00000008) == 0x00000008);
    }

    @Override
    public void writeTo(CodedOutputStream2 output)
            throws IOException {
        // Needed for its side effect: it fills memoizedPackedSize, which is written below as the
        // packed length.
        getSerializedSize();
        GeneratedMessage2.ExtendableMessage<RefuelStop>.ExtensionWriter extensionWriter =
                newExtensionWriter();
        // Fields go out in number order and only when their presence bit is set, so setAmount(0)
        // still writes field 2 while an unset amount writes nothing.
        if (((bitField0 & 0x00000001) == 0x00000001)) {
            output.writeInt32(1, odometer_);
        }
        if (((bitField0 & 0x00000002) == 0x00000002)) {
            output.writeInt32(2, amount_);
        }
        if (((bitField0 & 0x00000004) == 0x00000004)) {
            output.writeBool(3, paid_);
        }
        if (((bitField0 & 0x00000008) == 0x00000008)) {
            output.writeEnum(4, type_.getNumber());
        }
        // Each stop is written as its own field 5 entry, one per element.
        for (int i = 0; i < stops_.size(); i++) {
            output.writeMessage(5, stops_.get(i));
        }
        // Values are written packed under tag 50.
        if (getValuesList().size() > 0) {
            // 50 is field 6 times 8 plus wire type 2 for a length-delimited block, the same key
            // the parse constructor reads back in its packed case.
            output.writeRawVarint32(50);
            output.writeRawVarint32(memoizedPackedSize);
        }
        // Elements follow the length without keys of their own; an empty list writes nothing,
        // matching the size calculation.
        for (int i = 0; i < values_.size(); i++) {
            output.writeInt32NoTag(values_.get(i));
        }
        extensionWriter.writeUntil(1000, output);
        // Unknown fields go last so data the parser did not recognise, including unknown enum
        // numbers, is written back out.
        output.writeUnknownFields(unknownFields);
    }

    @Override
    public int getSerializedSize() {
        // The size is computed once and reused on later calls.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        if (((bitField0 & 0x00000001) == 0x00000001)) {
            size += CodedOutputStream2
                    .computeInt32Size(1, odometer_);
        }
        if (((bitField0 & 0x00000002) == 0x00000002)) {
            size += CodedOutputStream2
                    .computeInt32Size(2, amount_);
        }
        if (((bitField0 & 0x00000004) == 0x00000004)) {
            size += CodedOutputStream2
                    .computeBoolSize(3, paid_);
        }
        if (((bitField0 & 0x00000008) == 0x00000008)) {
            size += CodedOutputStream2
                    .computeEnumSize(4, type_.getNumber());
        }
        for (int i = 0; i < stops_.size(); i++) {
            size += CodedOutputStream2
                    .computeMessageSize(5, stops_.get(i));
        }
        {
            // For values [1, 300] dataSize is 1 + 2 = 3; with one byte for key 50 and one for the
            // length, the field adds 5.
            int dataSize = 0;
            for (int i = 0; i < values_.size(); i++) {
                dataSize += CodedOutputStream2
                        .computeInt32SizeNoTag(values_.get(i));
            }
            size += dataSize;
            if (!getValuesList().isEmpty()) {
                // Key 50 fits in a single varint byte, hence the fixed 1.
                size += 1;
                size += CodedOutputStream2
                        .computeInt32SizeNoTag(dataSize);
            }
            // Stored even when the list is empty, in which case it is 0.
            memoizedPackedSize = dataSize;
        }
        size += extensionsSerializedSize();
        size += unknownFields.size();
        memoizedSerializedSize = size;
        return size;
    }

    public RefuelStop.RefuelType getType() {
        return type_;
    }

    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        }
        if (isInitialized == 0) {
            return false;
        }

        // Odometer and amount are required; paid and type are optional and not checked.
        if (!hasOdometer()) {
            memoizedIsInitialized = 0;
            return false;
        }
        if (!hasAmount()) {
            memoizedIsInitialized = 0;
            return false;
        }
        // Every nested Item must be initialized as well; the first failure caches false.
        for (int i = 0; i < getStopCount(); i++) {
            if (!getStop(i).isInitialized()) {
                memoizedIsInitialized = 0;
                return false;
            }
        }
        if (!extensionsAreInitialized()) {
            memoizedIsInitialized = 0;
            return false;
        }
        memoizedIsInitialized = 1;
        return true;
    }

    public static final class Builder extends
            GeneratedMessage2.ExtendableBuilder<RefuelStop, Builder>
            implements RefuelStopOrBuilder {
        /**
         * Bits 0x01 to 0x08 mean the same as in the message; 0x10 and 0x20 mean stops_ or values_
         * is an ArrayList owned by this builder that may be changed in place.
         */
        private int bitField0_;
        private int odometer_;
        private int amount_;
        private boolean paid_;
        private RefuelType type_ = RefuelType.INV;
        private List<Item> stops_ =
                Collections.emptyList();
        private List<Integer> values_ = Collections.emptyList();

        private Builder() {
            maybeForceBuilderInitialization();
        }

        private void maybeForceBuilderInitialization() {
        }

        private static Builder create() {
            return new Builder();
        }

        /**
         * Copy on write: the current list may be shared with a built message or another message
         * and unmodifiable, so it is copied into a new ArrayList before the first change.
         */
        private void ensureValuesIsMutable() {
            if (!((bitField0_ & 0x00000020) == 0x00000020)) {
                values_ = new ArrayList<Integer>(values_);
                bitField0_ |= 0x00000020;
            }
        }

        private void ensureStopsIsMutable() {
            if (!((bitField0_ & 0x00000010) == 0x00000010)) {
                stops_ = new ArrayList<Item>(stops_);
                bitField0_ |= 0x00000010;
            }
        }

        public Builder setAmount(int value) {
            bitField0_ |= 0x00000002;
            amount_ = value;

            return this;
        }

        @Override
        public RefuelStop build() {
            // Throws when odometer or amount is unset or any stop is uninitialized; buildPartial
            // alone skips that check.
            RefuelStop result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public Builder clone() {
            // Snapshots through buildPartial, after which both builders share the lists and each
            // copies before its next change.
            return create().mergeFrom(buildPartial());
        }

        public Builder setOdometer(int value) {
            bitField0_ |= 0x00000001;
            odometer_ = value;

            return this;
        }

        public Builder setType(RefuelType value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000008;
            type_ = value;

            return this;
        }

        @Override
        public Builder mergeFrom(RefuelStop other) {
            // The default instance has nothing set, so merging it is skipped by an identity check.
            if (other == RefuelStop.getDefaultInstance()) {
                return this;
            }
            // Scalars overwrite only when set in other: merging an amount of 5 into a builder
            // holding 3 gives 5, while an unset amount in other keeps 3.
            if (other.hasOdometer()) {
                setOdometer(other.getOdometer());
            }
            if (other.hasAmount()) {
                setAmount(other.getAmount());
            }
            if (other.hasPaid()) {
                setPaid(other.getPaid());
            }
            if (other.hasType()) {
                setType(other.getType());
            }
            // Lists are appended, so builder [a] plus other [b, c] gives [a, b, c]; an empty
            // builder list instead shares other's list and clears 0x10 so a later change copies it
            // first.
            if (!other.stops_.isEmpty()) {
                if (stops_.isEmpty()) {
                    stops_ = other.stops_;
                    bitField0_ = (bitField0_ & ~0x00000010);
                } else {
                    ensureStopsIsMutable();
                    stops_.addAll(other.stops_);
                }

            }
            if (!other.values_.isEmpty()) {
                if (values_.isEmpty()) {
                    values_ = other.values_;
                    bitField0_ = (bitField0_ & ~0x00000020);
                } else {
                    ensureValuesIsMutable();
                    values_.addAll(other.values_);
                }

            }
            this.mergeExtensionFields(other);
            // Unknown fields from other are merged into the builder's own set rather than
            // replacing it.
            this.setUnknownFields(
                    this.getUnknownFields().mergeFrom(other.unknownFields));
            return this;
        }

        @Override
        public Builder mergeFrom(
                CodedInputStream2 input,
                ExtensionRegistryLite2 extensionRegistry)
                throws IOException {
            RefuelStop parsedMessage = null;
            try {
                parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException2 e) {
                // The partly read message is taken from the exception and merged in the finally
                // block before the rethrow, so the builder keeps fields read up to the error.
                parsedMessage = (RefuelStop) e.getUnfinishedMessage();
                throw e;
            } finally {
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
            }
            return this;
        }

        public Builder setPaid(boolean value) {
            bitField0_ |= 0x00000004;
            paid_ = value;

            return this;
        }

        public RefuelStop buildPartial() {
            RefuelStop result = new RefuelStop(this);
            // Only presence bits 0x01 to 0x08 carry over; scalar values are copied regardless, so
            // unset fields carry the builder defaults.
            int from_bitField0_ = bitField0_;
            int to_bitField0_ = 0;
            if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                to_bitField0_ |= 0x00000001;
            }
            result.odometer_ = odometer_;
            if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                to_bitField0_ |= 0x00000002;
            }
            result.amount_ = amount_;
            if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
                to_bitField0_ |= 0x00000004;
            }
            result.paid_ = paid_;
            if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
                to_bitField0_ |= 0x00000008;
            }
            result.type_ = type_;
            // The list handed to the message is wrapped unmodifiable and the builder's bit
            // cleared, so both share it and the builder copies before its next change.
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                stops_ = Collections.unmodifiableList(stops_);
                bitField0_ = (bitField0_ & ~0x00000010);
            }
            result.stops_ = stops_;
            if (((bitField0_ & 0x00000020) == 0x00000020)) {
                values_ = Collections.unmodifiableList(values_);
                bitField0_ = (bitField0_ & ~0x00000020);
            }
            result.values_ = values_;
            result.bitField0 = to_bitField0_;
            return result;
        }
    }

}
