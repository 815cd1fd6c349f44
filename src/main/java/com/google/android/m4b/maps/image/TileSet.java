/*
 * Protobuf-lite message carrying a repeated list of Tile entries, each encoded as a group under
 * field 1, with the Tile message nested inside. TileSet parses by adding one Tile per group tag
 * and checks completeness by asking every Tile. It freezes its list when made immutable, after
 * which further parsing copies the list before adding. Tile stores a key, level, version, payload
 * and tag, each with a presence bit in one mask that its parser, merge visitor, completeness
 * check, writeTo and getSerializedSize all consult. Readers reach the data through parser() and
 * the getters; neither builder adds setters of its own.
 */
package com.google.android.m4b.maps.image;

import com.google.android.m4b.maps.protobuf.ByteString;
import com.google.android.m4b.maps.protobuf.CodedInputStream;
import com.google.android.m4b.maps.protobuf.CodedOutputStream;
import com.google.android.m4b.maps.protobuf.DefaultInstanceBasedParser;
import com.google.android.m4b.maps.protobuf.ExtensionRegistryLite;
import com.google.android.m4b.maps.protobuf.GeneratedMessageLite;
import com.google.android.m4b.maps.protobuf.InvalidProtocolBufferException;
import com.google.android.m4b.maps.protobuf.MessageLiteOrBuilder;
import com.google.android.m4b.maps.protobuf.Parser;
import com.google.android.m4b.maps.protobuf.ProtobufList;

import java.io.IOException;

public final class TileSet extends GeneratedMessageLite<TileSet, TileSet.TileSetBuilder> implements MessageLiteOrBuilder {
    /**
     * Created lazily by the parser branch of dynamicMethod under double-checked locking; volatile
     * publishes the finished parser to other threads.
     */
    private static volatile Parser<TileSet> PARSER;
    /**
     * Frozen empty prototype that builders and the parser start from. The dynamic method also
     * returns it as a non-null success marker.
     */
    private static final TileSet defaultInstance = new TileSet();
    /**
     * Cached completeness answer: -1 not yet computed, 1 known complete, 0 known incomplete.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * Starts as the shared empty list from emptyProtobufList, which can't be changed; parsing
     * swaps in a mutable copy before the first add.
     */
    private ProtobufList<Tile> tiles_ = GeneratedMessageLite.emptyProtobufList();

    private TileSet() {
    }

    static {
        defaultInstance.makeImmutable();
    }

    /**
     * Goes through the dynamic method, so every call returns the same lazily created parser.
     */
    public static Parser<TileSet> parser() {
        return (Parser) defaultInstance.dynamicMethod(MethodToInvoke.GET_PARSER, null, null);
    }

    /**
     * Zero for the default instance or for a message parsed from input that held no tile groups.
     */
    public final int getTileCount() {
        return this.tiles_.size();
    }

    /**
     * The index must lie in 0..getTileCount()-1; outside that range the list's get fails with
     * IndexOutOfBoundsException.
     */
    public final Tile getTile(int index) {
        return this.tiles_.get(index);
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        // Case 0 checks completeness, 1 visits another set's list, 2 parses, 3 freezes, 4 and 5
        // create an empty message or builder, and 7 returns the parser.
        switch (method.ordinal()) {
            case 0:
                byte isInitialized = this.memoizedIsInitialized;
                if (isInitialized == 1) {
                    return defaultInstance;
                }
                if (isInitialized == 0) {
                    return null;
                }
                // With an empty list the loop doesn't run, and the set counts as complete.
                boolean shouldMemoize = ((Boolean) arg0).booleanValue();
                // Stops at the first incomplete tile. For example, with tiles 0 and 1 complete and
                // tile 2 missing its key, the result is null after three checks.
                for (int i = 0; i < this.tiles_.size(); i++) {
                    if (!this.tiles_.get(i).isInitialized()) {
                        if (shouldMemoize) {
                            this.memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                }
                if (shouldMemoize) {
                    this.memoizedIsInitialized = 1;
                }
                return defaultInstance;
            case 1:
                // The visitor combines the two lists as a whole; for a merge it appends the other
                // set's tiles after these.
                this.tiles_ = ((Visitor) arg0).visitList(this.tiles_, ((TileSet) arg1).tiles_);
                return this;
            case 2:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                if (extensionRegistry == null) {
                    throw new NullPointerException();
                }
                boolean done = false;
                while (!done) {
                    try {
                        // Tag 11 is field 1 with the start-group wire type (1*8 + 3); tag 0 ends
                        // the input.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 11:
                                // Tiles are encoded as groups of field 1; grow the list before adding.
                                if (!this.tiles_.isModifiable()) {
                                    ProtobufList<Tile> tiles = this.tiles_;
                                    int size = tiles.size();
                                    this.tiles_ = tiles.mutableCopyWithCapacity(size == 0 ? 10 : size * 2);
                                }
                                // The group reader is given field number 1 so it can match the
                                // closing end-group tag of this group.
                                this.tiles_.add(input.a(1, Tile.getDefaultInstance(), extensionRegistry));
                                break;
                            default:
                                // Unrecognized fields go to parseUnknownField. A false return,
                                // such as for an end-group tag, ends the loop.
                                if (!parseUnknownField(tag, input)) {
                                    done = true;
                                }
                                break;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Errors are rethrown unchecked with the partly filled set attached, since
                        // dynamicMethod declares no checked exceptions.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // Leaves the switch to return the default instance as the non-null result.
                break;
            case 3:
                // Freezing the list makes later parsing into this object take the copy branch
                // above instead of changing the list in place.
                this.tiles_.makeImmutable();
                return null;
            case 4:
                return new TileSet();
            case 5:
                return new TileSetBuilder((byte) 0);
            case 6:
                // Falls out of the switch to return the default instance.
                break;
            case 7:
                if (PARSER == null) {
                    synchronized (TileSet.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(defaultInstance);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        return defaultInstance;
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // Tiles are written in list order, each as a group under field 1, so parsing rebuilds them
        // in the same order.
        for (int i = 0; i < this.tiles_.size(); i++) {
            output.writeGroup(1, this.tiles_.get(i));
        }
        // Preserved unknown fields follow the tiles.
        this.unknownFields.a(output);
    }

    @Override
    public final int getSerializedSize() {
        // -1 means not yet computed. The cache is never reset here, so it holds only while the
        // list stays unchanged after the first call.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        // Sums group sizes exactly as writeTo emits them; an empty list contributes 0, leaving
        // only the unknown fields.
        int size2 = 0;
        for (int i = 0; i < this.tiles_.size(); i++) {
            size2 += CodedOutputStream.computeGroupSize(1, this.tiles_.get(i));
        }
        int size3 = size2 + this.unknownFields.e();
        this.memoizedSerializedSize = size3;
        return size3;
    }

    /**
     * Builds a TileSet starting from the frozen default instance. It declares no setters, so
     * content reaches it only through the inherited builder methods.
     */
    public static final class TileSetBuilder extends GeneratedMessageLite.Builder<TileSet, TileSetBuilder> implements MessageLiteOrBuilder {
        private TileSetBuilder() {
            super(TileSet.defaultInstance);
        }

        TileSetBuilder(byte b) {
            this();
        }
    }

    /**
     * One tile entry with key, level, version, payload and tag, tracked by presence bits 1, 2, 4,
     * 8 and 16 in that order. Only the payload is optional for completeness.
     */
    public static final class Tile extends GeneratedMessageLite<Tile, Tile.TileBuilder> implements MessageLiteOrBuilder {
        /**
         * Lazily created with double-checked locking; volatile publishes the finished parser to
         * other threads.
         */
        private static volatile Parser<Tile> PARSER;
        /**
         * Frozen empty prototype, also returned by the dynamic method as a non-null success
         * marker.
         */
        private static final Tile defaultInstance = new Tile();
        private int presenceBits;
        private String key_ = "";
        private int level_;
        private long version_;
        /**
         * Stays ByteString.EMPTY until a payload is parsed or merged; its absence doesn't make the
         * tile incomplete.
         */
        private ByteString payload_ = ByteString.EMPTY;
        private String tag_ = "";
        /**
         * Cached completeness answer: -1 not yet computed, 1 complete, 0 incomplete.
         */
        private byte memoizedIsInitialized = -1;

        private Tile() {
        }

        static {
            defaultInstance.makeImmutable();
        }

        /**
         * The TileSet parser uses this as the prototype for each tile group it reads.
         */
        public static Tile getDefaultInstance() {
            return defaultInstance;
        }

        /**
         * Returns the same lazily created parser on every call, via the dynamic method.
         */
        public static Parser<Tile> parser() {
            return (Parser) defaultInstance.dynamicMethod(MethodToInvoke.GET_PARSER, null, null);
        }

        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            boolean z2 = false;
            // Same operation order as TileSet: check, visit, parse, freeze, new message, new
            // builder, default instance, parser.
            switch (method.ordinal()) {
                case 0:
                    byte isInitialized = this.memoizedIsInitialized;
                    if (isInitialized == 1) {
                        return defaultInstance;
                    }
                    if (isInitialized == 0) {
                        return null;
                    }
                    // The Boolean argument says whether to store the answer; with false, the cache
                    // stays at -1 and the check runs again next time.
                    boolean shouldMemoize = ((Boolean) arg0).booleanValue();
                    // Key, level, version and tag are required.
                    if ((this.presenceBits & 1) != 1
                            || (this.presenceBits & 2) != 2
                            || (this.presenceBits & 4) != 4
                            || (this.presenceBits & 16) != 16) {
                        if (shouldMemoize) {
                            this.memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                    if (shouldMemoize) {
                        this.memoizedIsInitialized = 1;
                    }
                    return defaultInstance;
                case 1:
                    Visitor visitor = (Visitor) arg0;
                    Tile other = (Tile) arg1;
                    // Each field is passed with both presence flags; for a merge, the visitor
                    // takes the other tile's value where the other tile has it set.
                    this.key_ = visitor.visitString((this.presenceBits & 1) == 1, this.key_, (other.presenceBits & 1) == 1, other.key_);
                    this.level_ = visitor.visitInt((this.presenceBits & 2) == 2, this.level_, (other.presenceBits & 2) == 2, other.level_);
                    this.version_ = visitor.visitLong((this.presenceBits & 4) == 4, this.version_, (other.presenceBits & 4) == 4, other.version_);
                    this.payload_ = visitor.visitByteString((this.presenceBits & 8) == 8, this.payload_, (other.presenceBits & 8) == 8, other.payload_);
                    // Presence of the tag field in this tile and in the other; z2 stays false
                    // unless the other tile has bit 16.
                    boolean z3 = (this.presenceBits & 16) == 16;
                    if ((other.presenceBits & 16) == 16) {
                        z2 = true;
                    }
                    this.tag_ = visitor.visitString(z3, this.tag_, z2, other.tag_);
                    // Only a merge combines presence bits; a tile with bits 1|2 merged with one
                    // having 4|16 ends with 1|2|4|16 and passes the completeness check.
                    if (visitor == MergeFromVisitor.INSTANCE) {
                        this.presenceBits |= other.presenceBits;
                    }
                    return this;
                case 2:
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    // A missing registry fails before any input is read, so no field is
                    // half-filled.
                    if (extensionRegistry == null) {
                        throw new NullPointerException();
                    }
                    boolean done = false;
                    while (!done) {
                        try {
                            // Tag 18 is field 2 (key, length-delimited), 24 field 3 (level,
                            // varint), 33 field 4 (version, 64-bit), 50 field 6 (payload) and 58
                            // field 7 (tag); each tag is field*8 + wire type.
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 18:
                                    String s = input.readString();
                                    this.presenceBits |= 1;
                                    this.key_ = s;
                                    break;
                                case 24:
                                    this.presenceBits |= 2;
                                    this.level_ = input.f();
                                    break;
                                case 33:
                                    this.presenceBits |= 4;
                                    this.version_ = input.g();
                                    break;
                                case 50:
                                    // The bit is set even for an empty byte string, so that
                                    // payload is written back out.
                                    this.presenceBits |= 8;
                                    this.payload_ = input.readBytes();
                                    break;
                                case 58:
                                    String s2 = input.readString();
                                    this.presenceBits |= 16;
                                    this.tag_ = s2;
                                    break;
                                default:
                                    // Unknown fields are preserved; a false return from
                                    // parseUnknownField ends this tile, such as at the closing
                                    // group tag.
                                    if (!parseUnknownField(tag, input)) {
                                        done = true;
                                    }
                                    break;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Errors are rethrown unchecked with the partly filled tile attached.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e2) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    return defaultInstance;
                case 3:
                    // No repeated fields to freeze.
                    return null;
                case 4:
                    return new Tile();
                case 5:
                    return new TileBuilder((byte) 0);
                case 6:
                    // Falls out of the switch to return the default instance.
                    break;
                case 7:
                    if (PARSER == null) {
                        synchronized (Tile.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(defaultInstance);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
            return defaultInstance;
        }

        /**
         * Returns the stored value whether or not bit 1 is set; no presence query exists for the
         * key.
         */
        public final String getKey() {
            return this.key_;
        }

        @Override
        public final void writeTo(CodedOutputStream output) throws IOException {
            // Fields go out in ascending field number (2, 3, 4, 6, 7), and only those whose bit is
            // set, followed by unknown fields.
            if ((this.presenceBits & 1) == 1) {
                output.writeString(2, this.key_);
            }
            if ((this.presenceBits & 2) == 2) {
                output.b(3, this.level_);
            }
            if ((this.presenceBits & 4) == 4) {
                output.b(4, this.version_);
            }
            if ((this.presenceBits & 8) == 8) {
                output.writeBytes(6, this.payload_);
            }
            if ((this.presenceBits & 16) == 16) {
                output.writeString(7, this.tag_);
            }
            this.unknownFields.a(output);
        }

        @Override
        public final int getSerializedSize() {
            // -1 means not yet computed. The cache is never reset here, so it holds only while the
            // fields don't change after the first call.
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            // Must add the same fields under the same bits as writeTo, or the size would disagree
            // with the bytes written.
            int size2 = 0;
            if ((this.presenceBits & 1) == 1) {
                size2 = 0 + CodedOutputStream.computeStringSize(2, this.key_);
            }
            if ((this.presenceBits & 2) == 2) {
                size2 += CodedOutputStream.f(3, this.level_);
            }
            if ((this.presenceBits & 4) == 4) {
                size2 += CodedOutputStream.e(4, this.version_);
            }
            if ((this.presenceBits & 8) == 8) {
                size2 += CodedOutputStream.computeBytesSize(6, this.payload_);
            }
            if ((this.presenceBits & 16) == 16) {
                size2 += CodedOutputStream.computeStringSize(7, this.tag_);
            }
            int size3 = size2 + this.unknownFields.e();
            this.memoizedSerializedSize = size3;
            return size3;
        }

        /**
         * Returns 0 when the level was never set; bit 2 is not checked here.
         */
        public final int getLevel() {
            return this.level_;
        }

        public final long getVersion() {
            return this.version_;
        }

        /**
         * Returns ByteString.EMPTY when no payload was set.
         */
        public final ByteString getPayload() {
            return this.payload_;
        }

        /**
         * The only presence query Tile exposes; it tells an unset tag apart from one set to an
         * empty string.
         */
        public final boolean hasTag() {
            return (this.presenceBits & 16) == 16;
        }

        public final String getTag() {
            return this.tag_;
        }

        /**
         * Builds a Tile starting from the frozen default instance; it declares no setters of its
         * own.
         */
        public static final class TileBuilder extends GeneratedMessageLite.Builder<Tile, TileBuilder> implements MessageLiteOrBuilder {
            private TileBuilder() {
                super(Tile.defaultInstance);
            }

            TileBuilder(byte b) {
                this();
            }
        }
    }
}
