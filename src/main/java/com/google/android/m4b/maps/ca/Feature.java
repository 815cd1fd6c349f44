/*
 * Defines a flat message of twelve optional fields, along with the nested Attribute message, and
 * moves them to and from the protobuf wire format. The fields are strings, booleans, plain
 * integers, three enum-checked integers and two nested messages, Wrapper and Attribute. Each field
 * is marked present by one bit of bitField0, from 1 for name_ up to 2048 for attribute_. The
 * write, size and f.a merge code act only on fields whose bit is set. Parsing fills fields and
 * bits in the dispatch method, a(u) writes them in field-number order, and b() sums and caches the
 * same set.
 */
package com.google.android.m4b.maps.ca;

import com.google.android.m4b.maps.bv.aa;
import com.google.android.m4b.maps.bv.ak;
import com.google.android.m4b.maps.bv.at;
import com.google.android.m4b.maps.bv.aw;
import com.google.android.m4b.maps.bv.q;
import com.google.android.m4b.maps.bv.u;
import com.google.android.m4b.maps.bv.w;

public final class Feature extends aa<Feature, Feature.Builder>
implements at
{
    private static final Feature DEFAULT_INSTANCE;
    private static volatile aw<Feature> PARSER = null;
    /**
     * Presence bits by field: 1 name_, 2 title_, 4 kind_, 8 mode_, 16 enabled_, 32 tag_, 64
     * hidden_, 128 level_, 256 category_, 512 wrapper_, 1024 note_, 2048 attribute_.
     */
    private int bitField0;
    private String name_ = "";
    private String title_ = "";
    private int kind_;
    /**
     * Starts at 1 rather than 0, so an unset mode_ reads as 1. a(u) still writes it only when bit
     * 8 is set.
     */
    private int mode_ = 1;
    private boolean enabled_;
    private String tag_ = "";
    private boolean hidden_;
    private int level_;
    private int category_;
    /**
     * Null until a tag 82 is parsed. a(u) and b() use Wrapper.getDefaultInstance() in its place if
     * bit 512 is set while this is null.
     */
    private Wrapper wrapper_;
    private String note_ = "";
    /**
     * Null until a tag 98 is parsed, with the same default substitution under bit 2048.
     */
    private Attribute attribute_;

    private Feature() {}

    @Override
    protected final Object a(g methodToInvoke, Object arg0, Object arg1) {
        // cases follow the ordinals of aa.g
        switch(methodToInvoke.ordinal()) {
          case 4:
            return new Feature();
          case 0:
            return DEFAULT_INSTANCE;
          // Ordinal 3 returns at once because Feature has no repeated fields.
          case 3:
            return null;
          case 5:
            return new Builder();
          // Ordinal 1 hands each scalar field to the visitor together with both sides' presence
          // bits; for example, kind_ goes with bit 4 of this and of other. wrapper_ and attribute_
          // go through the two-argument form, which takes no bits.
          case 1:
            h visitor = (h) arg0;
            Feature other = (Feature) arg1;
            name_ = visitor.a((this.bitField0 & 1) == 1, name_,
                (other.bitField0 & 1) == 1, other.name_);
            title_ = visitor.a((this.bitField0 & 2) == 2, title_,
                (other.bitField0 & 2) == 2, other.title_);
            kind_ = visitor.a((this.bitField0 & 4) == 4, kind_,
                (other.bitField0 & 4) == 4, other.kind_);
            mode_ = visitor.a((this.bitField0 & 8) == 8, mode_,
                (other.bitField0 & 8) == 8, other.mode_);
            enabled_ = visitor.a((this.bitField0 & 16) == 16, enabled_,
                (other.bitField0 & 16) == 16, other.enabled_);
            tag_ = visitor.a((this.bitField0 & 32) == 32, tag_,
                (other.bitField0 & 32) == 32, other.tag_);
            hidden_ = visitor.a((this.bitField0 & 64) == 64, hidden_,
                (other.bitField0 & 64) == 64, other.hidden_);
            level_ = visitor.a((this.bitField0 & 128) == 128, level_,
                (other.bitField0 & 128) == 128, other.level_);
            category_ = visitor.a((this.bitField0 & 256) == 256, category_,
                (other.bitField0 & 256) == 256, other.category_);
            this.wrapper_ = visitor.a(
                this.wrapper_, other.wrapper_);
            note_ = visitor.a((this.bitField0 & 1024) == 1024, note_,
                (other.bitField0 & 1024) == 1024, other.note_);
            this.attribute_ = visitor.a(
                this.attribute_, other.attribute_);
            // Only for f.a are other's presence bits ORed in. Any other visitor leaves bitField0
            // as it was.
            if (visitor == f.a) {
                this.bitField0 |= other.bitField0;
            }
            return this;
          // Ordinal 2 reads tags until tag 0 or until an unmatched tag is refused. Each recognized
          // tag sets its field and the matching presence bit. A null extension registry throws
          // before any reading.
          case 2:
            q input = (q) arg0;
            w extensionRegistry = (w) arg1;
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            boolean done = false;
            while (!done) {
                try {
                  try {
                    int tag = input.a();
                    switch (tag) {
                      case 0:
                        done = true;
                        break;
                      case 10:
                        String s = input.j();
                        this.bitField0 |= 1;
                        this.name_ = s;
                        break;
                      case 18:
                        String s1 = input.j();
                        this.bitField0 |= 2;
                        this.title_ = s1;
                        break;
                      // Tag 24 is field 3 as a varint. The raw value is stored in kind_, with bit
                      // 4, only when ValueKind.a returns non-null for it. Otherwise the value goes
                      // to super.a with field number 3, and kind_ keeps its previous value and
                      // bit.
                      case 24:
                        int rawValue = input.m();
                        if (ValueKind.a(rawValue) == null) {
                            super.a(3, rawValue);
                        }
                        else {
                            this.bitField0 |= 4;
                            this.kind_ = rawValue;
                        }
                        break;
                      // Field 4 (tag 32) follows the same rule, checked against ModeKind.a. A
                      // rejected value leaves mode_ at 1 unless an earlier tag set it.
                      case 32:
                        int rawValue1 = input.m();
                        if (ModeKind.a(rawValue1) == null) {
                            super.a(4, rawValue1);
                        }
                        else {
                            this.bitField0 |= 8;
                            this.mode_ = rawValue1;
                        }
                        break;
                      // Tags 40 and 56 (fields 5 and 7) store booleans and set bits 16 and 64 even
                      // when the value read is false, so an explicit false is still written back.
                      case 40:
                        this.bitField0 |= 16;
                        this.enabled_ = input.i();
                        break;
                      case 50:
                        String s2 = input.j();
                        this.bitField0 |= 32;
                        this.tag_ = s2;
                        break;
                      case 56:
                        this.bitField0 |= 64;
                        this.hidden_ = input.i();
                        break;
                      // Field 8 (tag 64) is stored exactly as read, with no enum check, unlike
                      // fields 3, 4 and 9.
                      case 64:
                        this.bitField0 |= 128;
                        this.level_ = input.f();
                        break;
                      // Field 9 (tag 72) is checked against LevelKind.a. A rejected value goes to
                      // super.a with field number 9 and leaves category_ and bit 256 unchanged.
                      case 72:
                        int rawValue2 = input.m();
                        if (LevelKind.a(rawValue2) == null) {
                            super.a(9, rawValue2);
                        }
                        else {
                            this.bitField0 |= 256;
                            this.category_ = rawValue2;
                        }
                        break;
                      // Tag 82 is field 10 with wire type 2. If bit 512 was already set, the
                      // existing wrapper_ is loaded into a builder obtained with g.NEW_BUILDER,
                      // the newly read Wrapper is passed to the same builder, and the builder's
                      // e() result becomes wrapper_. On a first occurrence the value read is
                      // stored as it is.
                      case 82:
                        Wrapper.Builder subBuilder = null;
                        if (((this.bitField0 & 512) == 512)) {
                            subBuilder = (Wrapper.Builder) this.wrapper_.a(
                                g.NEW_BUILDER, null, null);
                            subBuilder.a(this.wrapper_);
                        }
                        this.wrapper_ = input.a(
                            Wrapper.getDefaultInstance(),
                            extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.a(this.wrapper_);
                            this.wrapper_ = (Wrapper) subBuilder.e();
                        }
                        // The bit is set after storing on both paths, so the next tag 82 finds it
                        // and takes the builder path.
                        this.bitField0 |= 512;
                        break;
                      case 90:
                        String s3 = input.j();
                        this.bitField0 |= 1024;
                        this.note_ = s3;
                        break;
                      // Tag 98 (field 12) handles attribute_ the same way, under bit 2048 and with
                      // an Attribute builder.
                      case 98:
                        Attribute.Builder subBuilder1 = null;
                        if (((this.bitField0 & 2048) == 2048)) {
                            subBuilder1 = (Attribute.Builder) this.attribute_.a(
                                g.NEW_BUILDER, null, null);
                            subBuilder1.a(this.attribute_);
                        }
                        this.attribute_ = input.a(
                            Attribute.getDefaultInstance(),
                            extensionRegistry);
                        if (subBuilder1 != null) {
                            subBuilder1.a(this.attribute_);
                            this.attribute_ = (Attribute) subBuilder1.e();
                        }
                        this.bitField0 |= 2048;
                        break;
                      // Unmatched tags go to a(tag, input), and a false return ends the loop.
                      default:
                        if (!a(tag, input)) {
                            done = true;
                        }
                        break;
                    }
                  }
                  catch (ak e) {
                    // An ak is rethrown unchecked after a(this) attaches this message. An
                    // IOException is first turned into a new ak carrying its message.
                    throw new RuntimeException(e.a(this));
                  }
                  catch (java.io.IOException e) {
                    throw new RuntimeException(new ak(
                        e.getMessage()).a(this));
                  }
                } finally {
                }
            }
          // Reached by fall-through from ordinal 2, so parsing returns DEFAULT_INSTANCE.
          case 6:
            return DEFAULT_INSTANCE;
          // Double-checked creation under the Feature class lock. Because PARSER is volatile,
          // readers outside the lock see a complete object.
          case 7:
            if (PARSER == null) {
                synchronized (Feature.class) {
                  if (PARSER == null) {
                    PARSER = new com.google.android.m4b.maps.bv.d<>(DEFAULT_INSTANCE);
                  }
                }
            }
            return PARSER;
        }
        throw new UnsupportedOperationException();
    }


    static {
        // Runs once at class load, so DEFAULT_INSTANCE is set before getDefaultInstance or any
        // dispatch case can return it.
        Feature defaultInstance = new Feature();
        DEFAULT_INSTANCE = defaultInstance;
        defaultInstance.w();
    }

    public static Feature getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Nested message with an optional name_ and two booleans, tracked by bits 1, 2 and 4 of its
     * own bitField0. Feature stores one under field 12.
     */
    public static final class Attribute extends aa<Attribute, Attribute.Builder>
        implements at
    {
        private static final Attribute DEFAULT_INSTANCE;
        private static volatile aw<Attribute> PARSER = null;
        private int bitField0;
        private String name_ = "";
        private boolean required_;
        private boolean readOnly_;

        private Attribute() {}

        @Override
        protected final Object a(g methodToInvoke, Object arg0, Object arg1) {
            // cases follow the ordinals of aa.g
            switch(methodToInvoke.ordinal()) {
              case 4:
                return new Attribute();
              case 0:
                return DEFAULT_INSTANCE;
              case 3:
                return null;
              case 5:
                return new Builder();
              case 1:
                h visitor = (h) arg0;
                Attribute other = (Attribute) arg1;
                // Each of the three fields goes to the visitor with both sides' flags. Only f.a
                // ORs other's bits into this one's.
                name_ = visitor.a((this.bitField0 & 1) == 1, name_,
                    (other.bitField0 & 1) == 1, other.name_);
                required_ = visitor.a((this.bitField0 & 2) == 2, required_,
                    (other.bitField0 & 2) == 2, other.required_);
                readOnly_ = visitor.a((this.bitField0 & 4) == 4, readOnly_,
                    (other.bitField0 & 4) == 4, other.readOnly_);
                if (visitor == f.a) {
                    this.bitField0 |= other.bitField0;
                }
                return this;
              case 2:
                q input = (q) arg0;
                w extensionRegistry = (w) arg1;
                if (extensionRegistry == null) {
                    throw new NullPointerException();
                }
                boolean done = false;
                while (!done) {
                    try {
                      try {
                        int tag = input.a();
                        // Tags 10, 16 and 24 are fields 1, 2 and 3: the name with wire type 2 and
                        // the two booleans as varints. Each sets its bit even when the value
                        // equals the default.
                        switch (tag) {
                          case 0:
                            done = true;
                            break;
                          case 10:
                            String s = input.j();
                            this.bitField0 |= 1;
                            this.name_ = s;
                            break;
                          case 16:
                            this.bitField0 |= 2;
                            this.required_ = input.i();
                            break;
                          case 24:
                            this.bitField0 |= 4;
                            this.readOnly_ = input.i();
                            break;
                          default:
                            if (!a(tag, input)) {
                                done = true;
                            }
                            break;
                        }
                      }
                      catch (ak e) {
                        throw new RuntimeException(e.a(this));
                      }
                      catch (java.io.IOException e) {
                        throw new RuntimeException(new ak(
                            e.getMessage()).a(this));
                      }
                    } finally {
                    }
                }
              case 6:
                return DEFAULT_INSTANCE;
              case 7:
                if (PARSER == null) {
                    synchronized (Attribute.class) {
                      if (PARSER == null) {
                        PARSER = new com.google.android.m4b.maps.bv.d<>(DEFAULT_INSTANCE);
                      }
                    }
                }
                return PARSER;
            }
            throw new UnsupportedOperationException();
        }


        static {
            Attribute defaultInstance = new Attribute();
            DEFAULT_INSTANCE = defaultInstance;
            defaultInstance.w();
        }

        public static Attribute getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static final class Builder extends
            aa.a<Attribute, Builder> implements at
        {
            /**
             * Private, so Attribute builders come only from dispatch ordinal 5, or from
             * g.NEW_BUILDER while Feature parses a repeated tag 98.
             */
            private Builder() {
                super(Attribute.DEFAULT_INSTANCE);
            }

        }


        /**
         * Writes only fields whose bits are set. A boolean read as false is still written, while
         * one never set is skipped.
         */
        @Override
        public final void a(u output) throws java.io.IOException {
            if ((this.bitField0 & 1) == 1) {
                output.a(1, name_);
            }
            if ((this.bitField0 & 2) == 2) {
                output.a(2, required_);
            }
            if ((this.bitField0 & 4) == 4) {
                output.a(3, readOnly_);
            }
            c_2.a(output);
        }

        /**
         * Returns d_3 when it is not -1. Otherwise it adds u.b for each set field plus c_2.e(),
         * caches the sum and returns it.
         */
        @Override
        public final int b() {
            int size = this.d_3;
            if (size != -1) {
                return size;
            }

            size = 0;
            if ((this.bitField0 & 1) == 1) {
                size += u.b(1, name_);
            }
            if ((this.bitField0 & 2) == 2) {
                size += u.b(2, required_);
            }
            if ((this.bitField0 & 4) == 4) {
                size += u.b(3, readOnly_);
            }
            size += c_2.e();
            this.d_3 = size;
            return size;
        }

    }
    /**
     * Builder seeded with Feature.DEFAULT_INSTANCE and reachable only through dispatch ordinal 5
     * or g.NEW_BUILDER.
     */
    public static final class Builder extends
        aa.a<Feature, Builder> implements at
    {
        private Builder() {
            super(Feature.DEFAULT_INSTANCE);
        }

    }

    /**
     * Writes the set fields in ascending field number, 1 to 12, then c_2. Fields 3, 4, 8 and 9 go
     * through output.b; strings, booleans and the nested messages go through output.a.
     */
    @Override
    public final void a(u output) throws java.io.IOException {
        if ((this.bitField0 & 1) == 1) {
            output.a(1, name_);
        }
        if ((this.bitField0 & 2) == 2) {
            output.a(2, title_);
        }
        if ((this.bitField0 & 4) == 4) {
            output.b(3, kind_);
        }
        if ((this.bitField0 & 8) == 8) {
            output.b(4, mode_);
        }
        if ((this.bitField0 & 16) == 16) {
            output.a(5, enabled_);
        }
        if ((this.bitField0 & 32) == 32) {
            output.a(6, tag_);
        }
        if ((this.bitField0 & 64) == 64) {
            output.a(7, hidden_);
        }
        if ((this.bitField0 & 128) == 128) {
            output.b(8, level_);
        }
        if ((this.bitField0 & 256) == 256) {
            output.b(9, category_);
        }
        // A set bit with a null wrapper_ writes the default Wrapper, so field 10 still appears in
        // the output.
        if ((this.bitField0 & 512) == 512) {
            output.a(10, this.wrapper_ == null ? Wrapper.getDefaultInstance()
                : this.wrapper_);
        }
        if ((this.bitField0 & 1024) == 1024) {
            output.a(11, note_);
        }
        if ((this.bitField0 & 2048) == 2048) {
            output.a(12, this.attribute_ == null ? Attribute.getDefaultInstance()
                : this.attribute_);
        }
        c_2.a(output);
    }

    /**
     * Returns d_3 when it is not -1. Otherwise it sums the same set-bit fields a(u) writes, stores
     * the total in d_3 and returns it. With only name_ and hidden_ set, for example, the result is
     * u.b(1, name_) + u.b(7, hidden_) + c_2.e().
     */
    @Override
    public final int b() {
        int size = this.d_3;
        if (size != -1) {
            return size;
        }

        size = 0;
        if ((this.bitField0 & 1) == 1) {
            size += u.b(1, name_);
        }
        if ((this.bitField0 & 2) == 2) {
            size += u.b(2, title_);
        }
        if ((this.bitField0 & 4) == 4) {
            // The enum-checked fields 3, 4 and 9 are sized with u.k, while level_ at field 8 uses
            // u.f.
            size += u.k(3, kind_);
        }
        if ((this.bitField0 & 8) == 8) {
            size += u.k(4, mode_);
        }
        if ((this.bitField0 & 16) == 16) {
            size += u.b(5, enabled_);
        }
        if ((this.bitField0 & 32) == 32) {
            size += u.b(6, tag_);
        }
        if ((this.bitField0 & 64) == 64) {
            size += u.b(7, hidden_);
        }
        if ((this.bitField0 & 128) == 128) {
            size += u.f(8, level_);
        }
        if ((this.bitField0 & 256) == 256) {
            size += u.k(9, category_);
        }
        if ((this.bitField0 & 512) == 512) {
            size += u.b(10, this.wrapper_ == null ? Wrapper.getDefaultInstance()
                : this.wrapper_);
        }
        if ((this.bitField0 & 1024) == 1024) {
            size += u.b(11, note_);
        }
        if ((this.bitField0 & 2048) == 2048) {
            size += u.b(12, this.attribute_ == null ? Attribute.getDefaultInstance()
                : this.attribute_);
        }
        size += c_2.e();
        this.d_3 = size;
        return size;
    }

}
