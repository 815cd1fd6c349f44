/*
 * Holds one geometry record and converts it to and from a tagged binary encoding. The record is a
 * required geometry-type number plus optional nested Point2, Size2 and Vertex messages and two
 * group-encoded sub-messages, Attributes and Metadata. Values come in through the Builder setters
 * or the parse branch of a(); the required-field branch then checks them; a(output) writes them
 * out, and b() predicts and caches that byte count. One bitField per message records which fields
 * are present. The write, size and check branches test those bits rather than testing fields for
 * null, so the bits and fields must be changed together.
 */
package com.google.android.m4b.maps.image;

import com.google.android.m4b.maps.bv.aa;
import com.google.android.m4b.maps.bv.af;
import com.google.android.m4b.maps.bv.aj;
import com.google.android.m4b.maps.bv.ak;
import com.google.android.m4b.maps.bv.at;
import com.google.android.m4b.maps.bv.aw;
import com.google.android.m4b.maps.bv.dG4XlsXYvK;

import java.io.IOException;

/**
 * Its only constructor is private, so instances come from the static block, from case 4 of a(), or
 * from a Builder seeded with DEFAULT_INSTANCE.
 */
public final class Feature
        extends aa<Feature, Feature.Builder>
        implements at {
    /**
     * Shared empty instance built once in the static block. newBuilder seeds from it, other
     * messages fall back to it for a null nested Feature, and most branches of a() return it. Any
     * change to it would be seen by every caller.
     */
    private static final Feature DEFAULT_INSTANCE;
    /**
     * Filled lazily by case 7 of a(). The field is volatile so that a thread taking the unlocked
     * fast path sees a completely constructed parser.
     */
    private static volatile aw<Feature> PARSER;
    /**
     * Presence bits: 1 type, 2 point, 4 attributes, 8 metadata, 16 size, 32 vertex. A field is
     * written, sized and checked only when its bit is on. A nested message with its bit on but a
     * null reference is treated as that type's default instance.
     */
    private int bitField;
    private Point2 point;
    private Attributes attributes;
    private Metadata metadata;
    private Size2 size;
    private Vertex vertex;
    /**
     * -1 means not yet checked, 1 means the check passed and 0 means it failed. Only case 0 of a()
     * reads or writes it, and it stores a verdict only when that call asks to memoize.
     */
    private byte memoizedIsInitialized = (byte) -1;
    /**
     * Holds the enum's number rather than the enum itself. It starts at 1, which forNumber maps to
     * MAP_POINT, but without bit 1 it is neither written nor counted as present.
     */
    private int type = 1;

    private Feature() {
    }

    /**
     * Reached only through Builder.setType. A null argument throws before bitField or type change,
     * so bit 1 is never set without a number from a real constant.
     */
    private final void setType(GeometryType geometryType) {
        if (geometryType == null) {
            throw new NullPointerException();
        }
        this.bitField = 1 | this.bitField;
        this.type = geometryType.a();
    }

    /**
     * Rejecting null keeps this path from setting bit 2 over a null point. The write and size code
     * still guard against null by substituting Point2's default instance.
     */
    private final void setPoint(Point2 point2) {
        if (point2 == null) {
            throw new NullPointerException();
        }
        this.point = point2;
        this.bitField = 2 | this.bitField;
    }

    /**
     * Gets a builder from the default instance through the NEW_BUILDER request of a(). It hands
     * the default instance to that builder with a(defaultInstance), then returns it cast to
     * Builder.
     */
    public static Builder newBuilder() {
        aa defaultInstance = DEFAULT_INSTANCE;
        aa.a builder = (aa.a) defaultInstance.a(aa.g.NEW_BUILDER, null, null);
        builder.a(defaultInstance);
        return (Builder) builder;
    }

    public static Feature getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    // Generated-message operations, selected by the ordinal of the requested method.
    @Override
    protected final Object a(aa.g method, Object arg0, Object arg1) {
        // Case 5 creates a builder and case 4 an empty Feature. Case 3 does nothing, case 0 is the
        // required-field check, case 2 parses, case 1 merges, case 7 supplies the parser, and case
        // 6 falls through to the default instance. Any other ordinal throws
        // UnsupportedOperationException.
        switch (method.ordinal()) {
            default: {
                throw new UnsupportedOperationException();
            }
            case 5: {
                return new Builder((byte) 0);
            }
            case 4: {
                return new Feature();
            }
            case 3: {
                return null;
            }
            // Returns DEFAULT_INSTANCE when the message passes and null when it fails. Only type
            // is required. Point, size and vertex are checked only when their bits are on, and
            // attributes and metadata are never checked here.
            case 0: {
                // A stored verdict ends the check at once, so once 0 or 1 has been cached the
                // fields are not examined again.
                byte isInitialized = this.memoizedIsInitialized;
                if (isInitialized == 1) {
                    return DEFAULT_INSTANCE;
                }
                if (isInitialized == 0) {
                    return null;
                }
                // arg0 must be a Boolean, and a null would fail on unboxing. When it is false, the
                // verdict is returned without being cached.
                boolean shouldMemoize = (Boolean) arg0;
                // A missing type fails before any nested message is looked at. For example, a
                // Feature holding only a valid point still returns null here.
                if (!((this.bitField & 1) == 1)) {
                    if (!shouldMemoize) return null;
                    this.memoizedIsInitialized = 0;
                    return null;
                }
                // A present point must pass its own x() check. If point2.x() is false, the whole
                // Feature fails, even though type is set.
                if ((this.bitField & 2) == 2) {
                    Point2 point2 = this.point;
                    if (point2 == null) {
                        point2 = Point2.getDefaultInstance();
                    }
                    if (!point2.x()) {
                        if (!shouldMemoize) return null;
                        this.memoizedIsInitialized = 0;
                        return null;
                    }
                }
                // Bit 16 guards the size check, and bit 32 below guards the vertex check; an
                // absent size or vertex is never checked.
                if ((this.bitField & 16) == 16) {
                    Size2 size2 = this.size;
                    if (size2 == null) {
                        size2 = Size2.getDefaultInstance();
                    }
                    if (!size2.x()) {
                        if (!shouldMemoize) return null;
                        this.memoizedIsInitialized = 0;
                        return null;
                    }
                }
                if ((this.bitField & 32) == 32) {
                    Vertex vertex = this.vertex;
                    if (vertex == null) {
                        vertex = Vertex.getDefaultInstance();
                    }
                    if (!vertex.x()) {
                        if (!shouldMemoize) return null;
                        this.memoizedIsInitialized = 0;
                        return null;
                    }
                }
                // Reaching here means type is set and every present nested message passed.
                if (!shouldMemoize) return DEFAULT_INSTANCE;
                this.memoizedIsInitialized = 1;
                return DEFAULT_INSTANCE;
            }
            case 2: {
                // arg0 is the input and arg1 the extension registry. Each tag is (field number <<
                // 3) | wire type, so tag 8 is field 1 as a varint and 18 is field 2
                // length-delimited. The loop ends on tag 0, or when a(tag, input) returns false
                // for a tag no branch handles.
                com.google.android.m4b.maps.bv.q input = (com.google.android.m4b.maps.bv.q) arg0;
                com.google.android.m4b.maps.bv.w extensionRegistry = (com.google.android.m4b.maps.bv.w) arg1;
                // A null registry is rejected before anything is read, because every nested read
                // below passes it on.
                if (extensionRegistry == null) {
                    throw new NullPointerException();
                }
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.a();
                        if (tag == 0) {
                            done = true;
                            continue;
                        }
                        // Only numbers that forNumber recognises, 1 to 5, are stored. For example,
                        // a value of 9 gives null, so type and bit 1 keep whatever they held and
                        // the value goes to super.a(1, value) instead.
                        if (tag == 8) {
                            int value = input.m();
                            if (GeometryType.forNumber(value) == null) {
                                // Unrecognized enum values are kept as unknown fields.
                                super.a(1, value);
                                continue;
                            }
                            this.bitField = 1 | this.bitField;
                            this.type = value;
                            continue;
                        }
                        // The bit-2 test must come before bit 2 is set at the end of this branch.
                        // On the first occurrence no builder is made and the parsed point is
                        // stored directly. On a later one, a builder seeded from the current point
                        // is given the new point, and e() supplies the stored value.
                        if (tag == 18) {
                            aa.a pointBuilder = null;
                            if ((2 & this.bitField) == 2) {
                                aa current = this.point;
                                aa.a nested = (aa.a) current.a(aa.g.NEW_BUILDER, null, null);
                                nested.a(current);
                                pointBuilder = (Point2.Builder) nested;
                            }
                            this.point = input.a(Point2.getDefaultInstance(), extensionRegistry);
                            if (pointBuilder != null) {
                                pointBuilder.a(this.point);
                                this.point = (Point2) pointBuilder.e();
                            }
                            this.bitField = 2 | this.bitField;
                            continue;
                        }
                        // Fields 3 and 7 are encoded as groups.
                        if (tag == 27) {
                            // 27 is (3 << 3) | 3. This branch follows the same seed-then-combine
                            // order as the point branch, keyed on bit 4.
                            aa.a attributesBuilder = null;
                            if ((4 & this.bitField) == 4) {
                                aa current = this.attributes;
                                aa.a nested = (aa.a) current.a(aa.g.NEW_BUILDER, null, null);
                                nested.a(current);
                                attributesBuilder = (Attributes.Builder) nested;
                            }
                            // Group reads pass the field number (3 here, 7 for metadata) as an
                            // extra argument. The length-delimited point, size and vertex reads
                            // take none.
                            this.attributes = input.a(3, Attributes.getDefaultInstance(), extensionRegistry);
                            if (attributesBuilder != null) {
                                attributesBuilder.a(this.attributes);
                                this.attributes = (Attributes) attributesBuilder.e();
                            }
                            this.bitField = this.bitField | 4;
                            continue;
                        }
                        // 59 is (7 << 3) | 3. An earlier metadata value is combined through a
                        // builder only when bit 8 was already on.
                        if (tag == 59) {
                            aa.a metadataBuilder = null;
                            if ((8 & this.bitField) == 8) {
                                aa current = this.metadata;
                                aa.a nested = (aa.a) current.a(aa.g.NEW_BUILDER, null, null);
                                nested.a(current);
                                metadataBuilder = (Metadata.Builder) nested;
                            }
                            this.metadata = input.a(7, Metadata.getDefaultInstance(), extensionRegistry);
                            if (metadataBuilder != null) {
                                metadataBuilder.a(this.metadata);
                                this.metadata = (Metadata) metadataBuilder.e();
                            }
                            this.bitField = this.bitField | 8;
                            continue;
                        }
                        // 106 is (13 << 3) | 2 for size, and 114 below is (14 << 3) | 2 for
                        // vertex. They are keyed on bits 16 and 32.
                        if (tag == 106) {
                            aa.a sizeBuilder = null;
                            if ((16 & this.bitField) == 16) {
                                aa current = this.size;
                                aa.a nested = (aa.a) current.a(aa.g.NEW_BUILDER, null, null);
                                nested.a(current);
                                sizeBuilder = (Size2.Builder) nested;
                            }
                            this.size = input.a(Size2.getDefaultInstance(), extensionRegistry);
                            if (sizeBuilder != null) {
                                sizeBuilder.a(this.size);
                                this.size = (Size2) sizeBuilder.e();
                            }
                            this.bitField = 16 | this.bitField;
                            continue;
                        }
                        if (tag == 114) {
                            aa.a vertexBuilder = null;
                            if ((32 & this.bitField) == 32) {
                                aa current = this.vertex;
                                aa.a nested = (aa.a) current.a(aa.g.NEW_BUILDER, null, null);
                                nested.a(current);
                                vertexBuilder = (Vertex.Builder) nested;
                            }
                            this.vertex = input.a(Vertex.getDefaultInstance(), extensionRegistry);
                            if (vertexBuilder != null) {
                                vertexBuilder.a(this.vertex);
                                this.vertex = (Vertex) vertexBuilder.e();
                            }
                            this.bitField = 32 | this.bitField;
                            continue;
                        }
                        // A true result keeps the loop reading; false ends it as if input had run
                        // out.
                        if (this.a(tag, input)) continue;
                        done = true;
                    }
                    catch (ak parseException) {
                        throw new RuntimeException(parseException.a(this));
                    }
                    catch (IOException ioException) {
                        throw new RuntimeException(new ak(ioException.getMessage()).a(this));
                    }
                }
                // The parsed values are held in this object itself, not in the returned default
                // instance.
                return DEFAULT_INSTANCE;
            }
            // Merges arg1 into this through the visitor. The scalar type passes both presence bits
            // and both values, while nested messages pass only the two references. Presence bits
            // are ORed in only when the visitor is aa.f.a; for any other visitor, bitField stays
            // as it was.
            case 1: {
                aa.h visitor = (aa.h) arg0;
                Feature feature = (Feature) arg1;
                this.type = visitor.a((this.bitField & 1) == 1, this.type, (feature.bitField & 1) == 1, feature.type);
                this.point = visitor.a(this.point, feature.point);
                this.attributes = visitor.a(this.attributes, feature.attributes);
                this.metadata = visitor.a(this.metadata, feature.metadata);
                this.size = visitor.a(this.size, feature.size);
                this.vertex = visitor.a(this.vertex, feature.vertex);
                if (visitor != aa.f.a) return this;
                this.bitField = feature.bitField | this.bitField;
                return this;
            }
            // The unlocked read keeps later calls cheap. The second check inside the class lock
            // ensures that two threads racing on the first call still share one parser.
            case 7: {
                if (PARSER != null) return PARSER;
                Class<Feature> lock = Feature.class;
                synchronized (lock) {
                    if (PARSER != null) return PARSER;
                    PARSER = new com.google.android.m4b.maps.bv.d<Feature>(DEFAULT_INSTANCE);
                    return PARSER;
                }
            }
            case 6: 
        }
        return DEFAULT_INSTANCE;
    }

    /**
     * Writes present fields in ascending field order 1, 2, 3, 7, 13, 14, then c_2. A field without
     * its bit is skipped even if it is non-null. b() must count exactly the same fields, because
     * its cached total has to match what this writes.
     */
    @Override
    public final void a(com.google.android.m4b.maps.bv.u output) throws IOException {
        if ((1 & this.bitField) == 1) {
            output.b(1, this.type);
        }
        if ((2 & this.bitField) == 2) {
            Point2 point2 = this.point;
            if (point2 == null) {
                point2 = Point2.getDefaultInstance();
            }
            output.a(2, point2);
        }
        if ((4 & this.bitField) == 4) {
            Attributes attributes = this.attributes;
            if (attributes == null) {
                attributes = Attributes.getDefaultInstance();
            }
            // Groups 3 and 7 go through output.c, and the other nested messages through output.a.
            // The choice must match the group tags 27 and 59 and the length-delimited tags 18, 106
            // and 114 that the parser expects.
            output.c(3, attributes);
        }
        if ((8 & this.bitField) == 8) {
            Metadata metadata = this.metadata;
            if (metadata == null) {
                metadata = Metadata.getDefaultInstance();
            }
            output.c(7, metadata);
        }
        if ((16 & this.bitField) == 16) {
            Size2 size2 = this.size;
            if (size2 == null) {
                size2 = Size2.getDefaultInstance();
            }
            output.a(13, size2);
        }
        if ((32 & this.bitField) == 32) {
            Vertex vertex = this.vertex;
            if (vertex == null) {
                vertex = Vertex.getDefaultInstance();
            }
            output.a(14, vertex);
        }
        this.c_2.a(output);
    }

    /**
     * d_3 at -1 means the size has not been computed. The first call stores the total, and later
     * calls return it without visiting any field.
     */
    @Override
    public final int b() {
        int cached = this.d_3;
        if (cached != -1) {
            return cached;
        }
        int total = 0;
        if ((1 & this.bitField) == 1) {
            // Each term uses the same field number and presence bit as the matching write in
            // a(output), so that the count and the bytes written agree.
            total = 0 + com.google.android.m4b.maps.bv.u.k(1, this.type);
        }
        if ((2 & this.bitField) == 2) {
            Point2 point2 = this.point;
            if (point2 == null) {
                point2 = Point2.getDefaultInstance();
            }
            total += com.google.android.m4b.maps.bv.u.b(2, point2);
        }
        if ((4 & this.bitField) == 4) {
            Attributes attributes = this.attributes;
            if (attributes == null) {
                attributes = Attributes.getDefaultInstance();
            }
            total += com.google.android.m4b.maps.bv.u.d(3, attributes);
        }
        if ((8 & this.bitField) == 8) {
            Metadata metadata = this.metadata;
            if (metadata == null) {
                metadata = Metadata.getDefaultInstance();
            }
            total += com.google.android.m4b.maps.bv.u.d(7, metadata);
        }
        if ((16 & this.bitField) == 16) {
            Size2 size2 = this.size;
            if (size2 == null) {
                size2 = Size2.getDefaultInstance();
            }
            total += com.google.android.m4b.maps.bv.u.b(13, size2);
        }
        if ((32 & this.bitField) == 32) {
            Vertex vertex = this.vertex;
            if (vertex == null) {
                vertex = Vertex.getDefaultInstance();
            }
            total += com.google.android.m4b.maps.bv.u.b(14, vertex);
        }
        // c_2's own count is added last, mirroring its write at the end of a(output).
        int result = total + this.c_2.e();
        this.d_3 = result;
        return result;
    }

    static {
        // Runs at class load, so DEFAULT_INSTANCE exists before newBuilder, Builder or the parser
        // reads it. w() is called on it once, right after construction.
        DEFAULT_INSTANCE = new Feature();
        DEFAULT_INSTANCE.w();
    }

    /**
     * Feature stores only these numbers, so a number that changed would make earlier encoded data
     * read back as a different kind.
     */
    public static enum GeometryType implements dG4XlsXYvK
    {
        MAP_POINT(1),
        POLYLINE(2),
        POLYGON(3),
        PIXEL_POINT(4),
        EFFICIENT_MAP_POINT(5);
        
        private static final af<GeometryType> PARSER;
        private final int number;

        /**
         * Maps a stored number back to its constant, or to null for anything outside 1 to 5, such
         * as 0 or 6. Case 1 falls out of the switch to reach MAP_POINT.
         */
        public static GeometryType forNumber(int value) {
            switch (value) {
                default: {
                    return null;
                }
                case 5: {
                    return EFFICIENT_MAP_POINT;
                }
                case 4: {
                    return PIXEL_POINT;
                }
                case 3: {
                    return POLYGON;
                }
                case 2: {
                    return POLYLINE;
                }
                case 1: 
            }
            return MAP_POINT;
        }

        /**
         * Returns the number given to the constant, for example 3 for POLYGON; Feature.setType
         * stores this value.
         */
        public final int a() {
            return this.number;
        }

        static {
            PARSER = new ExternalFormatVerifier();
        }

        private GeometryType(int number) {
            this.number = number;
        }
    }

    /**
     * Each setter first calls d() and then the matching private Feature mutator on a_3, returning
     * this so calls can be chained.
     */
    public static final class Builder
            extends aa.a<Feature, Builder>
            implements at {
        private Builder() {
            super(Feature.DEFAULT_INSTANCE);
        }

        /**
         * Used by case 5 of Feature.a(); the byte argument is ignored.
         */
        Builder(byte marker) {
            this();
        }

        /**
         * A null type passes d() and then throws inside Feature.setType, before bit 1 is set.
         */
        public final Builder setType(GeometryType geometryType) {
            this.d();
            ((Feature) a_3).setType(geometryType);
            return this;
        }

        public final Builder setPoint(Point2 point2) {
            this.d();
            ((Feature) a_3).setPoint(point2);
            return this;
        }
    }

    /**
     * Group-encoded sub-message of Feature, read as field 7. It holds three varints, one bytes
     * value and a repeated bytes list. It has no required fields, so its check branch always
     * passes.
     */
    public static final class Metadata
            extends aa<Metadata, Metadata.Builder>
            implements at {
        private static final Metadata DEFAULT_INSTANCE;
        private static volatile aw<Metadata> PARSER;
        /**
         * Bits: 1 first, 2 second, 4 data, 8 third. items has no bit: it is written whenever it
         * holds entries.
         */
        private int bitField;
        private int first;
        private int second;
        private int third;
        /**
         * data starts at h.a and is written only once bit 4 is on, whatever it holds.
         */
        private com.google.android.m4b.maps.bv.h data = com.google.android.m4b.maps.bv.h.a;
        private aj<com.google.android.m4b.maps.bv.h> items = aa.B();

        private Metadata() {
        }

        public static Metadata getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        // Generated-message operations, selected by the ordinal of the requested method.
        @Override
        protected final Object a(aa.g method, Object arg0, Object arg1) {
            switch (method.ordinal()) {
                default: {
                    throw new UnsupportedOperationException();
                }
                case 5: {
                    return new Builder((byte) 0);
                }
                case 4: {
                    return new Metadata();
                }
                case 3: {
                    // Metadata is the only message here whose case 3 does anything: it calls b()
                    // on the items list. The other messages return null at once.
                    this.items.b();
                    return null;
                }
                // No field is required, so the check always passes and memoizes nothing.
                case 0: {
                    return DEFAULT_INSTANCE;
                }
                // The four singular fields go through the presence-aware visitor call. The items
                // lists are passed whole to visitor.a, and bits are ORed only for aa.f.a.
                case 1: {
                    aa.h visitor = (aa.h) arg0;
                    Metadata other = (Metadata) arg1;
                    this.first = visitor.a((this.bitField & 1) == 1, this.first, (other.bitField & 1) == 1, other.first);
                    this.second = visitor.a((this.bitField & 2) == 2, this.second, (other.bitField & 2) == 2, other.second);
                    this.data = visitor.a((this.bitField & 4) == 4, this.data, (other.bitField & 4) == 4, other.data);
                    this.third = visitor.a((this.bitField & 8) == 8, this.third, (other.bitField & 8) == 8, other.third);
                    this.items = visitor.a(this.items, other.items);
                    if (visitor != aa.f.a) return this;
                    this.bitField = other.bitField | this.bitField;
                    return this;
                }
                case 2: {
                    com.google.android.m4b.maps.bv.q input = (com.google.android.m4b.maps.bv.q) arg0;
                    com.google.android.m4b.maps.bv.w extensionRegistry = (com.google.android.m4b.maps.bv.w) arg1;
                    if (extensionRegistry == null) {
                        throw new NullPointerException();
                    }
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.a();
                            if (tag == 0) {
                                done = true;
                                continue;
                            }
                            // Tags 64, 72 and 88 are fields 8, 9 and 11 as varints, and 82 is
                            // field 10 length-delimited. These numbers must match the writer's 8
                            // to 11.
                            if (tag == 64) {
                                this.bitField = 1 | this.bitField;
                                this.first = input.f();
                                continue;
                            }
                            if (tag == 72) {
                                this.bitField = 2 | this.bitField;
                                this.second = input.f();
                                continue;
                            }
                            if (tag == 82) {
                                this.bitField = 4 | this.bitField;
                                this.data = input.k();
                                continue;
                            }
                            if (tag == 88) {
                                this.bitField = 8 | this.bitField;
                                this.third = input.f();
                                continue;
                            }
                            // 98 is (12 << 3) | 2. Every occurrence appends one entry, so entries
                            // accumulate in arrival order rather than replacing one another.
                            if (tag == 98) {
                                // When items.a() is false, the list is first replaced by list.d(n)
                                // before the add. n is 10 for an empty list and otherwise twice
                                // the current count; for example, 3 entries give 6.
                                if (!this.items.a()) {
                                    aj<com.google.android.m4b.maps.bv.h> list = this.items;
                                    int count = list.size();
                                    this.items = list.d(count == 0 ? 10 : count * 2);
                                }
                                this.items.add(input.k());
                                continue;
                            }
                            if (this.a(tag, input)) continue;
                            done = true;
                        }
                        catch (ak parseException) {
                            throw new RuntimeException(parseException.a(this));
                        }
                        catch (IOException ioException) {
                            throw new RuntimeException(new ak(ioException.getMessage()).a(this));
                        }
                    }
                    return DEFAULT_INSTANCE;
                }
                case 7: {
                    if (PARSER != null) return PARSER;
                    Class<Metadata> lock = Metadata.class;
                    synchronized (lock) {
                        if (PARSER != null) return PARSER;
                        PARSER = new com.google.android.m4b.maps.bv.d<Metadata>(DEFAULT_INSTANCE);
                        return PARSER;
                    }
                }
                case 6: 
            }
            return DEFAULT_INSTANCE;
        }

        @Override
        public final void a(com.google.android.m4b.maps.bv.u output) throws IOException {
            if ((1 & this.bitField) == 1) {
                output.b(8, this.first);
            }
            if ((2 & this.bitField) == 2) {
                output.b(9, this.second);
            }
            if ((4 & this.bitField) == 4) {
                output.a(10, this.data);
            }
            if ((8 & this.bitField) == 8) {
                output.b(11, this.third);
            }
            // Each entry is written as its own field-12 occurrence, in list order, after the four
            // singular fields.
            int index = 0;
            while (index < this.items.size()) {
                output.a(12, this.items.get(index));
                ++index;
            }
            this.c_2.a(output);
        }

        @Override
        public final int b() {
            // Singular fields are counted first. The do/while then adds each entry's u.a count and
            // stops only when index reaches the list size.
            int index = 0;
            int cached = this.d_3;
            if (cached != -1) {
                return cached;
            }
            int size = 0;
            if ((1 & this.bitField) == 1) {
                size = 0 + com.google.android.m4b.maps.bv.u.f(8, this.first);
            }
            if ((2 & this.bitField) == 2) {
                size += com.google.android.m4b.maps.bv.u.f(9, this.second);
            }
            if ((4 & this.bitField) == 4) {
                size += com.google.android.m4b.maps.bv.u.b(10, this.data);
            }
            if ((8 & this.bitField) == 8) {
                size += com.google.android.m4b.maps.bv.u.f(11, this.third);
            }
            int total = size;
            do {
                if (index >= this.items.size()) {
                    // One tag byte per repeated entry.
                    int result = total + this.items.size() * 1 + this.c_2.e();
                    this.d_3 = result;
                    return result;
                }
                total += com.google.android.m4b.maps.bv.u.a(this.items.get(index));
                ++index;
            } while (true);
        }

        static {
            DEFAULT_INSTANCE = new Metadata();
            DEFAULT_INSTANCE.w();
        }

        public static final class Builder
                extends aa.a<Metadata, Builder>
                implements at {
            private Builder() {
                super(Metadata.DEFAULT_INSTANCE);
            }

            Builder(byte marker) {
                this();
            }
        }

    }

    /**
     * Group-encoded sub-message of Feature, read as field 3. It holds two varints, fields 4 and 5,
     * and a bytes field 6, all optional, so its check branch always passes.
     */
    public static final class Attributes
            extends aa<Attributes, Attributes.Builder>
            implements at {
        private static final Attributes DEFAULT_INSTANCE;
        private static volatile aw<Attributes> PARSER;
        /**
         * Bits: 1 first, 2 second, 4 data; a field whose bit is off is neither written nor
         * counted.
         */
        private int bitField;
        private int first;
        private int second;
        private com.google.android.m4b.maps.bv.h data = com.google.android.m4b.maps.bv.h.a;

        private Attributes() {
        }

        public static Attributes getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        // Generated-message operations, selected by the ordinal of the requested method.
        @Override
        protected final Object a(aa.g method, Object arg0, Object arg1) {
            switch (method.ordinal()) {
                default: {
                    throw new UnsupportedOperationException();
                }
                case 5: {
                    return new Builder((byte) 0);
                }
                case 4: {
                    return new Attributes();
                }
                case 3: {
                    return null;
                }
                case 0: {
                    return DEFAULT_INSTANCE;
                }
                case 1: {
                    aa.h visitor = (aa.h) arg0;
                    Attributes attributes = (Attributes) arg1;
                    this.first = visitor.a((this.bitField & 1) == 1, this.first, (attributes.bitField & 1) == 1, attributes.first);
                    this.second = visitor.a((this.bitField & 2) == 2, this.second, (attributes.bitField & 2) == 2, attributes.second);
                    this.data = visitor.a((this.bitField & 4) == 4, this.data, (attributes.bitField & 4) == 4, attributes.data);
                    if (visitor != aa.f.a) return this;
                    this.bitField = attributes.bitField | this.bitField;
                    return this;
                }
                case 2: {
                    com.google.android.m4b.maps.bv.q input = (com.google.android.m4b.maps.bv.q) arg0;
                    com.google.android.m4b.maps.bv.w extensionRegistry = (com.google.android.m4b.maps.bv.w) arg1;
                    if (extensionRegistry == null) {
                        throw new NullPointerException();
                    }
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.a();
                            if (tag == 0) {
                                done = true;
                                continue;
                            }
                            // 32 and 40 are fields 4 and 5 as varints, and 50 is field 6
                            // length-delimited. Other tags go to a(tag, input).
                            if (tag == 32) {
                                this.bitField = 1 | this.bitField;
                                this.first = input.f();
                                continue;
                            }
                            if (tag == 40) {
                                this.bitField = 2 | this.bitField;
                                this.second = input.f();
                                continue;
                            }
                            if (tag == 50) {
                                this.bitField = 4 | this.bitField;
                                this.data = input.k();
                                continue;
                            }
                            if (this.a(tag, input)) continue;
                            done = true;
                        }
                        catch (ak parseException) {
                            throw new RuntimeException(parseException.a(this));
                        }
                        catch (IOException ioException) {
                            throw new RuntimeException(new ak(ioException.getMessage()).a(this));
                        }
                    }
                    return DEFAULT_INSTANCE;
                }
                case 7: {
                    if (PARSER != null) return PARSER;
                    Class<Attributes> lock = Attributes.class;
                    synchronized (lock) {
                        if (PARSER != null) return PARSER;
                        PARSER = new com.google.android.m4b.maps.bv.d<Attributes>(DEFAULT_INSTANCE);
                        return PARSER;
                    }
                }
                case 6: 
            }
            return DEFAULT_INSTANCE;
        }

        /**
         * Field numbers 4, 5 and 6 must match the tags 32, 40 and 50 the parser accepts, and the
         * terms in b().
         */
        @Override
        public final void a(com.google.android.m4b.maps.bv.u output) throws IOException {
            if ((1 & this.bitField) == 1) {
                output.b(4, this.first);
            }
            if ((2 & this.bitField) == 2) {
                output.b(5, this.second);
            }
            if ((4 & this.bitField) == 4) {
                output.a(6, this.data);
            }
            this.c_2.a(output);
        }

        /**
         * Cached in d_3 like the other messages. The three terms use the same bits and field
         * numbers as the writer.
         */
        @Override
        public final int b() {
            int cached = this.d_3;
            if (cached != -1) {
                return cached;
            }
            int size = 0;
            if ((1 & this.bitField) == 1) {
                size = 0 + com.google.android.m4b.maps.bv.u.f(4, this.first);
            }
            if ((2 & this.bitField) == 2) {
                size += com.google.android.m4b.maps.bv.u.f(5, this.second);
            }
            if ((4 & this.bitField) == 4) {
                size += com.google.android.m4b.maps.bv.u.b(6, this.data);
            }
            int result = size + this.c_2.e();
            this.d_3 = result;
            return result;
        }

        static {
            DEFAULT_INSTANCE = new Attributes();
            DEFAULT_INSTANCE.w();
        }

        public static final class Builder
                extends aa.a<Attributes, Builder>
                implements at {
            private Builder() {
                super(Attributes.DEFAULT_INSTANCE);
            }

            Builder(byte marker) {
                this();
            }
        }

    }

}
