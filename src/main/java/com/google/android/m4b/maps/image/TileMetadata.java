/*
 * Protobuf-lite message holding a 64-bit timestamp, a required label string, a nested ImageOptions
 * location and a caption. One bit mask records which fields are present, and the parser, the merge
 * visitor, the completeness check, writeTo and getSerializedSize all read it. A field therefore
 * counts as set only when its bit is on, even if its value equals the default. Instances come from
 * newBuilder or the parser. The builder calls copyOnWrite before each setter, and the default
 * instance is frozen when the class loads.
 */
package com.google.android.m4b.maps.image;

import com.google.android.m4b.maps.protobuf.CodedInputStream;
import com.google.android.m4b.maps.protobuf.CodedOutputStream;
import com.google.android.m4b.maps.protobuf.DefaultInstanceBasedParser;
import com.google.android.m4b.maps.protobuf.ExtensionRegistryLite;
import com.google.android.m4b.maps.protobuf.GeneratedMessageLite;
import com.google.android.m4b.maps.protobuf.InvalidProtocolBufferException;
import com.google.android.m4b.maps.protobuf.MessageLiteOrBuilder;
import com.google.android.m4b.maps.protobuf.Parser;

import java.io.IOException;

public final class TileMetadata extends GeneratedMessageLite<TileMetadata,
    TileMetadata.TileMetadataBuilder> implements MessageLiteOrBuilder {
    /**
     * Created lazily by the parser branch of dynamicMethod with double-checked locking; volatile
     * makes the fully built parser visible to other threads.
     */
    private static volatile Parser<TileMetadata> PARSER;
    /**
     * Shared empty prototype that builders start from. The dynamic method also returns it as a
     * non-null marker, for example when the completeness check passes.
     */
    private static final TileMetadata defaultInstance = new TileMetadata();
    /**
     * Bit 1 marks timestamp, 2 label, 4 location and 8 caption. A set bit decides whether a field
     * is written, sized, merged or counted as present.
     */
    private int presenceBits;
    private long timestamp_;
    private String label_ = "";
    private ImageOptions location_;
    private String caption_;
    /**
     * Cached completeness answer: -1 not yet computed, 1 known complete, 0 known incomplete.
     */
    private byte memoizedIsInitialized = -1;

    private TileMetadata() {
        this.caption_ = "";
    }

    /**
     * Sets the value and its presence bit together, so a timestamp of 0 is still written out.
     */
    private final void setTimestamp(long value) {
        this.presenceBits |= 1;
        this.timestamp_ = value;
    }

    private final void setLabel(String value) {
        // Rejects null before touching the bit, so a failed call leaves the message unchanged.
        if (value == null) {
            throw new NullPointerException();
        }
        this.presenceBits |= 2;
        this.label_ = value;
    }

    static {
        defaultInstance.makeImmutable();
    }

    /**
     * Gets a fresh builder from the dynamic method and merges the default instance into it; that
     * instance has no presence bits, so no field starts out set.
     */
    public static TileMetadataBuilder newBuilder() {
        return (TileMetadataBuilder) ((TileMetadataBuilder) defaultInstance
            .dynamicMethod(MethodToInvoke.NEW_BUILDER, null, null)).mergeFrom(defaultInstance);
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg1, Object arg2) {
        boolean b = true;
        byte b2 = 0;
        // Dispatches on the ordinal of the requested operation. Case 0 checks completeness, 1
        // visits another message's fields, 2 parses a stream, 4 and 5 create an empty message or
        // builder, and 7 returns the parser.
        switch (method.ordinal()) {
            case 0:
                // A cached answer skips the check. A non-null return means complete and null means
                // incomplete.
                byte isInitialized = this.memoizedIsInitialized;
                if (isInitialized == 1) {
                    return defaultInstance;
                }
                if (isInitialized == 0) {
                    return null;
                }
                // The Boolean argument says whether to store the answer. For example, a call with
                // false on a message without a label returns null and leaves the cache at -1.
                boolean shouldMemoize = ((Boolean) arg1).booleanValue();
                // Only the label (bit 2) is required.
                if ((this.presenceBits & 2) == 2) {
                    b2 = 1;
                }
                if (b2 != 0) {
                    if (shouldMemoize) {
                        this.memoizedIsInitialized = 1;
                    }
                    return defaultInstance;
                }
                if (shouldMemoize) {
                    this.memoizedIsInitialized = 0;
                }
                return null;
            case 1:
                Visitor visitor = (Visitor) arg1;
                TileMetadata other = (TileMetadata) arg2;
                // Each field is passed with both presence flags so the visitor can choose per
                // field; for a merge it takes the other message's value when that value is
                // present.
                this.timestamp_ = visitor.visitLong((this.presenceBits & 1) == 1, this.timestamp_, (other.presenceBits & 1) == 1, other.timestamp_);
                this.label_ = visitor.visitString((this.presenceBits & 2) == 2, this.label_, (other.presenceBits & 2) == 2, other.label_);
                // The nested location is handed over whole, without presence flags, so the visitor
                // decides from the two objects alone.
                this.location_ = visitor.visitMessage(this.location_, other.location_);
                boolean z = (this.presenceBits & 8) == 8;
                if ((other.presenceBits & 8) != 8) {
                    b = false;
                }
                this.caption_ = visitor.visitString(z, this.caption_, b, other.caption_);
                // Presence bits are combined only for a merge; other visitors leave this mask
                // alone. Example: bits 0b0010 merged with 0b1001 give 0b1011.
                if (visitor == MergeFromVisitor.INSTANCE) {
                    this.presenceBits |= other.presenceBits;
                }
                return this;
            case 2:
                CodedInputStream input = (CodedInputStream) arg1;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg2;
                // A missing registry fails before any input is read, so no field is half-filled.
                if (extensionRegistry == null) {
                    throw new NullPointerException();
                }
                boolean done = false;
                while (!done) {
                    try {
                        // Each tag packs field number and wire type as field*8 + type. Tag 17 is
                        // field 2 with the 64-bit type, and 34, 66 and 74 are fields 4, 8 and 9,
                        // length-delimited; tag 0 means end of input.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 17:
                                this.presenceBits |= 1;
                                this.timestamp_ = input.g();
                                break;
                            case 34:
                                String s = input.readString();
                                this.presenceBits |= 2;
                                this.label_ = s;
                                break;
                            case 66:
                                // Merge into an already present location instead of replacing it.
                                ImageOptions.Builder subBuilder = null;
                                // Copies the earlier location before the next line overwrites the
                                // field; without this the earlier fields would be lost.
                                if ((this.presenceBits & 4) == 4) {
                                    subBuilder = (ImageOptions.Builder) ((ImageOptions.Builder) this.location_.dynamicMethod(MethodToInvoke.NEW_BUILDER, null, null)).mergeFrom(this.location_);
                                }
                                this.location_ = input.a(ImageOptions.getDefaultInstance(), extensionRegistry);
                                if (subBuilder != null) {
                                    // The new occurrence is merged over the copy, so fields it
                                    // sets win and the rest keep their earlier values.
                                    subBuilder.mergeFrom(this.location_);
                                    this.location_ = (ImageOptions) subBuilder.e();
                                }
                                this.presenceBits |= 4;
                                break;
                            case 74:
                                String s2 = input.readString();
                                this.presenceBits |= 8;
                                this.caption_ = s2;
                                break;
                            default:
                                // Unrecognized fields are kept by parseUnknownField. A false
                                // return, such as for an end-group tag, stops the loop.
                                if (!parseUnknownField(tag, input)) {
                                    done = true;
                                }
                                break;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Errors are rethrown unchecked with the partly filled message attached,
                        // since dynamicMethod declares no checked exceptions.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    }
                }
                return defaultInstance;
            case 3:
                // Nothing to freeze: this message holds no repeated fields.
                return null;
            case 4:
                return new TileMetadata();
            case 5:
                return new TileMetadataBuilder((byte) 0);
            case 6:
                // Falls out of the switch to return the default instance.
                break;
            case 7:
                if (PARSER == null) {
                    synchronized (TileMetadata.class) {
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
        // Fields go out in ascending field number, and only those whose bit is set. A location bit
        // without an object writes the empty default instead.
        if ((this.presenceBits & 1) == 1) {
            output.b(2, this.timestamp_);
        }
        if ((this.presenceBits & 2) == 2) {
            output.writeString(4, this.label_);
        }
        if ((this.presenceBits & 4) == 4) {
            output.writeMessage(8, this.location_ == null ? ImageOptions.getDefaultInstance() : this.location_);
        }
        if ((this.presenceBits & 8) == 8) {
            output.writeString(9, this.caption_);
        }
        // Preserved unknown fields are written after the known ones.
        this.unknownFields.a(output);
    }

    @Override
    public final int getSerializedSize() {
        // -1 means not yet computed. The cached value is never reset here, so it stays right only
        // while the fields don't change after the first call.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        // Must add the same fields under the same bits as writeTo, or the reported size would
        // disagree with what is written.
        int size2 = 0;
        if ((this.presenceBits & 1) == 1) {
            size2 = 0 + CodedOutputStream.e(2, this.timestamp_);
        }
        if ((this.presenceBits & 2) == 2) {
            size2 += CodedOutputStream.computeStringSize(4, this.label_);
        }
        if ((this.presenceBits & 4) == 4) {
            size2 += CodedOutputStream.computeMessageSize(8, this.location_ == null ? ImageOptions.getDefaultInstance() : this.location_);
        }
        if ((this.presenceBits & 8) == 8) {
            size2 += CodedOutputStream.computeStringSize(9, this.caption_);
        }
        int size3 = size2 + this.unknownFields.e();
        this.memoizedSerializedSize = size3;
        return size3;
    }

    public static final class TileMetadataBuilder extends GeneratedMessageLite.Builder<TileMetadata,
        TileMetadataBuilder> implements MessageLiteOrBuilder {
        private TileMetadataBuilder() {
            super(TileMetadata.defaultInstance);
        }

        TileMetadataBuilder(byte b) {
            this();
        }

        /**
         * copyOnWrite detaches the builder's instance from any message already built from it
         * before the private setter changes it.
         */
        public final TileMetadataBuilder setTimestamp(long value) {
            copyOnWrite();
            ((TileMetadata) this.instance).setTimestamp(value);
            return this;
        }

        public final TileMetadataBuilder setLabel(String value) {
            copyOnWrite();
            ((TileMetadata) this.instance).setLabel(value);
            return this;
        }
    }
}
