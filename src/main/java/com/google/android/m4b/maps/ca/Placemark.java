/*
 * Defines the largest message here and moves it to and from the protobuf wire format. It combines
 * a byte payload, four repeated integer lists, a list of Feature messages, nested Folder,
 * Collection2 and Metadata messages, two longs and three strings. Optional scalars and nested
 * messages are marked in bitField0, while the five repeated fields count as present when
 * non-empty. Parsing accepts each repeated integer field either as one value per tag or as a
 * length-prefixed block, but a(u) writes each element under its own tag and b() sizes it that way.
 * Only levels_ and visibilities_ screen values through an enum check.
 */
package com.google.android.m4b.maps.ca;

import com.google.android.m4b.maps.bv.aa;
import com.google.android.m4b.maps.bv.ag;
import com.google.android.m4b.maps.bv.aj;
import com.google.android.m4b.maps.bv.ak;
import com.google.android.m4b.maps.bv.at;
import com.google.android.m4b.maps.bv.aw;
import com.google.android.m4b.maps.bv.q;
import com.google.android.m4b.maps.bv.u;
import com.google.android.m4b.maps.bv.w;

public final class Placemark extends aa<Placemark, Placemark.Builder>
implements at
{
    private static final Placemark DEFAULT_INSTANCE;
    private static volatile aw<Placemark> PARSER = null;
    /**
     * Presence bits: 1 payload_, 2 time_, 4 comment_, 8 name_, 16 folder_, 32 collection_, 64
     * metadata_, 128 sequence_, 256 title_.
     */
    private int bitField0;
    private com.google.android.m4b.maps.bv.h payload_ = com.google.android.m4b.maps.bv.h.a;
    /**
     * Repeated field 1. The ag lists grow through a(n), while the aj list features_ grows through
     * d(n).
     */
    private ag flags_ = aa.z();
    private long time_;
    /**
     * Repeated field 3, parsed and written the same way as flags_.
     */
    private ag numbers_ = aa.z();
    private String comment_ = "";
    private String name_ = "";
    private aj<Feature> features_ = aa.B();
    private Folder folder_;
    /**
     * Repeated field 6. It holds only values LevelKind.a accepts.
     */
    private ag levels_ = aa.z();
    private Collection2 collection_;
    private Metadata metadata_;
    /**
     * Repeated field 11. It holds only values Visibility.a accepts.
     */
    private ag visibilities_ = aa.z();
    private long sequence_;
    private String title_ = "";

    private Placemark() {}

    @Override
    protected final Object a(g methodToInvoke, Object arg0, Object arg1) {
        // cases follow the ordinals of aa.g
        switch(methodToInvoke.ordinal()) {
          case 4:
            return new Placemark();
          case 0:
            return DEFAULT_INSTANCE;
          // Ordinal 3 calls b() on the five repeated fields and on nothing else.
          case 3:
            this.flags_.b();
            this.numbers_.b();
            this.features_.b();
            this.levels_.b();
            this.visibilities_.b();
            return null;
          case 5:
            return new Builder();
          // Ordinal 1 passes flags for payload_, time_, comment_, name_, sequence_ and title_. The
          // lists and the three nested messages go to the visitor without flags. Only for f.a are
          // other's bits ORed into bitField0.
          case 1:
            h visitor = (h) arg0;
            Placemark other = (Placemark) arg1;
            payload_ = visitor.a((this.bitField0 & 1) == 1, payload_,
                (other.bitField0 & 1) == 1, other.payload_);
            this.flags_ = visitor.a(
                this.flags_, other.flags_);
            time_ = visitor.a((this.bitField0 & 2) == 2, time_,
                (other.bitField0 & 2) == 2, other.time_);
            this.numbers_ = visitor.a(
                this.numbers_, other.numbers_);
            comment_ = visitor.a((this.bitField0 & 4) == 4, comment_,
                (other.bitField0 & 4) == 4, other.comment_);
            name_ = visitor.a((this.bitField0 & 8) == 8, name_,
                (other.bitField0 & 8) == 8, other.name_);
            this.features_ = visitor.a(
                this.features_, other.features_);
            this.folder_ = visitor.a(
                this.folder_, other.folder_);
            this.levels_ = visitor.a(
                this.levels_, other.levels_);
            this.collection_ = visitor.a(
                this.collection_, other.collection_);
            this.metadata_ = visitor.a(
                this.metadata_, other.metadata_);
            this.visibilities_ = visitor.a(
                this.visibilities_, other.visibilities_);
            sequence_ = visitor.a((this.bitField0 & 128) == 128, sequence_,
                (other.bitField0 & 128) == 128, other.sequence_);
            title_ = visitor.a((this.bitField0 & 256) == 256, title_,
                (other.bitField0 & 256) == 256, other.title_);
            if (visitor == f.a) {
                this.bitField0 |= other.bitField0;
            }
            return this;
          // Ordinal 2 reads until tag 0 or an unmatched tag that a(tag, input) refuses. A null
          // extension registry throws before anything is read.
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
                      // Tag 8 is field 1 as a single varint. Tag 10 is the same field with wire
                      // type 2: a block of values read while input.r() is above 0, with the limit
                      // from input.b handed back to input.c afterwards.
                      case 8:
                        if (!this.flags_.a()) {
                            int size = this.flags_.size();
                            this.flags_ = this.flags_.a(size == 0 ? 10 : size * 2);
                        }
                        this.flags_.c(input.f());
                        break;
                      case 10:
                        int limit = input.b(input.p());
                        // The list is regrown only when the block still has values, so an empty
                        // block adds nothing.
                        if (!this.flags_.a()
                            && input.r() > 0) {
                          int size = this.flags_.size();
                          this.flags_ = this.flags_.a(size == 0 ? 10 : size * 2);
                        }
                        while (input.r() > 0) {
                          this.flags_.c(
                              input.f());
                        }
                        input.c(limit);
                        break;
                      case 16:
                        this.bitField0 |= 2;
                        this.time_ = input.e();
                        break;
                      // Tags 24 and 26 handle numbers_ (field 3) the same way as tags 8 and 10
                      // handle flags_.
                      case 24:
                        if (!this.numbers_.a()) {
                            int size = this.numbers_.size();
                            this.numbers_ = this.numbers_.a(size == 0 ? 10 : size * 2);
                        }
                        this.numbers_.c(input.f());
                        break;
                      case 26:
                        int limit1 = input.b(input.p());
                        if (!this.numbers_.a()
                            && input.r() > 0) {
                          int size = this.numbers_.size();
                          this.numbers_ = this.numbers_.a(size == 0 ? 10 : size * 2);
                        }
                        while (input.r() > 0) {
                          this.numbers_.c(
                              input.f());
                        }
                        input.c(limit1);
                        break;
                      // Tag 34 (field 4) appends one Feature, swapping the list for d(10), or d(2
                      // × size), first if a() returns false.
                      case 34:
                        if (!this.features_.a()) {
                            int size = this.features_.size();
                            this.features_ = this.features_.d(size == 0 ? 10 : size * 2);
                        }
                        this.features_.add(
                            input.a(
                                Feature.getDefaultInstance(),
                                extensionRegistry));
                        break;
                      // Tag 42 (field 5) stores folder_ under bit 16. If the bit was already set,
                      // the old folder goes into a builder from g.NEW_BUILDER, the new one is
                      // passed to that builder too, and the builder's e() result is kept.
                      case 42:
                        Folder.Builder subBuilder = null;
                        if (((this.bitField0 & 16) == 16)) {
                            subBuilder = (Folder.Builder) this.folder_.a(
                                g.NEW_BUILDER, null, null);
                            subBuilder.a(this.folder_);
                        }
                        this.folder_ = input.a(
                            Folder.getDefaultInstance(),
                            extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.a(this.folder_);
                            this.folder_ = (Folder) subBuilder.e();
                        }
                        this.bitField0 |= 16;
                        break;
                      // Tag 48 (field 6, single varint) regrows levels_ before the enum check and
                      // then appends only values LevelKind.a accepts. Rejected values go to
                      // super.a with field number 6.
                      case 48:
                        if (!this.levels_.a()) {
                            int size = this.levels_.size();
                            this.levels_ = this.levels_.a(size == 0 ? 10 : size * 2);
                        }
                        int rawValue = input.m();
                        if (LevelKind.a(rawValue) == null) {
                            super.a(6, rawValue);
                        }
                        else {
                            this.levels_.c(rawValue);
                        }
                        break;
                      // Tag 50 is field 6 as a block. The list check happens before the block is
                      // opened, and each value is checked on its own, so a single block can add
                      // some values and pass others to super.a.
                      case 50:
                        if (!this.levels_.a()) {
                            int size = this.levels_.size();
                            this.levels_ = this.levels_.a(size == 0 ? 10 : size * 2);
                        }
                        int limit2 = input.b(input.p());
                        while (input.r() > 0) {
                          int rawValue1 = input.m();
                          if (LevelKind.a(rawValue1) == null) {
                              super.a(6, rawValue1);
                          }
                          else {
                              this.levels_.c(rawValue1);
                          }
                        }
                        input.c(limit2);
                        break;
                      case 58:
                        String s = input.j();
                        this.bitField0 |= 8;
                        this.name_ = s;
                        break;
                      // Tags 66 and 74 (fields 8 and 9) handle collection_ under bit 32 and
                      // metadata_ under bit 64 the same way as folder_.
                      case 66:
                        Collection2.Builder subBuilder1 = null;
                        if (((this.bitField0 & 32) == 32)) {
                            subBuilder1 = (Collection2.Builder) this.collection_.a(
                                g.NEW_BUILDER, null, null);
                            subBuilder1.a(this.collection_);
                        }
                        this.collection_ = input.a(
                            Collection2.getDefaultInstance(),
                            extensionRegistry);
                        if (subBuilder1 != null) {
                            subBuilder1.a(this.collection_);
                            this.collection_ = (Collection2) subBuilder1.e();
                        }
                        this.bitField0 |= 32;
                        break;
                      case 74:
                        Metadata.Builder subBuilder2 = null;
                        if (((this.bitField0 & 64) == 64)) {
                            subBuilder2 = (Metadata.Builder) this.metadata_.a(
                                g.NEW_BUILDER, null, null);
                            subBuilder2.a(this.metadata_);
                        }
                        this.metadata_ = input.a(
                            Metadata.getDefaultInstance(),
                            extensionRegistry);
                        if (subBuilder2 != null) {
                            subBuilder2.a(this.metadata_);
                            this.metadata_ = (Metadata) subBuilder2.e();
                        }
                        this.bitField0 |= 64;
                        break;
                      // Tag 82 is field 10 and fills comment_ with bit 4. Bit order and field
                      // order differ, so comment_ is written after metadata_.
                      case 82:
                        String s1 = input.j();
                        this.bitField0 |= 4;
                        this.comment_ = s1;
                        break;
                      // Tags 88 and 90 handle visibilities_ (field 11) the same way as levels_,
                      // checking each value with Visibility.a and passing rejected ones to super.a
                      // with field number 11.
                      case 88:
                        if (!this.visibilities_.a()) {
                            int size = this.visibilities_.size();
                            this.visibilities_ = this.visibilities_.a(size == 0 ? 10 : size * 2);
                        }
                        int rawValue2 = input.m();
                        if (Visibility.a(rawValue2) == null) {
                            super.a(11, rawValue2);
                        }
                        else {
                            this.visibilities_.c(rawValue2);
                        }
                        break;
                      case 90:
                        if (!this.visibilities_.a()) {
                            int size = this.visibilities_.size();
                            this.visibilities_ = this.visibilities_.a(size == 0 ? 10 : size * 2);
                        }
                        int limit3 = input.b(input.p());
                        while (input.r() > 0) {
                          int rawValue3 = input.m();
                          if (Visibility.a(rawValue3) == null) {
                              super.a(11, rawValue3);
                          }
                          else {
                              this.visibilities_.c(rawValue3);
                          }
                        }
                        input.c(limit3);
                        break;
                      // Tag 96 (field 12) stores sequence_ with bit 128. time_, at tag 16, is read
                      // through the same input.e call.
                      case 96:
                        this.bitField0 |= 128;
                        this.sequence_ = input.e();
                        break;
                      // Tag 106 (field 13) stores the payload from input.k with bit 1, and tag 114
                      // (field 14) stores the title with bit 256.
                      case 106:
                        this.bitField0 |= 1;
                        this.payload_ = input.k();
                        break;
                      case 114:
                        String s2 = input.j();
                        this.bitField0 |= 256;
                        this.title_ = s2;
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
          // Reached by fall-through from the parse case, so parsing returns DEFAULT_INSTANCE.
          case 6:
            return DEFAULT_INSTANCE;
          case 7:
            if (PARSER == null) {
                synchronized (Placemark.class) {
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
        // Runs once at class load. The two converters are constructed before the default instance
        // is built and assigned.
        new LevelsConverter();
        new VisibilitiesConverter();
        Placemark defaultInstance = new Placemark();
        DEFAULT_INSTANCE = defaultInstance;
        defaultInstance.w();
    }

    public static Placemark getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final class Builder extends
        aa.a<Placemark, Builder> implements at
    {
        private Builder() {
            super(Placemark.DEFAULT_INSTANCE);
        }

    }

    /**
     * Writes fields in number order, 1 to 14, then c_2. The repeated integer lists are written one
     * element per tag with output.b and never as a block, so values that arrived in a tag 10 block
     * are written back as separate field 1 entries.
     */
    @Override
    public final void a(u output) throws java.io.IOException {
        for (int i = 0; i < flags_.size(); i++) {
            output.b(1, flags_.b(i));
        }
        if ((this.bitField0 & 2) == 2) {
            output.a(2, time_);
        }
        for (int i = 0; i < numbers_.size(); i++) {
            output.b(3, numbers_.b(i));
        }
        for (int i = 0; i < features_.size(); i++) {
            output.a(4, features_.get(i));
        }
        // Each nested message whose bit is set but whose field is null is written as its type's
        // default instance.
        if ((this.bitField0 & 16) == 16) {
            output.a(5, this.folder_ == null ? Folder.getDefaultInstance()
                : this.folder_);
        }
        for (int i = 0; i < levels_.size(); i++) {
            output.b(6, levels_.b(i));
        }
        if ((this.bitField0 & 8) == 8) {
            output.a(7, name_);
        }
        if ((this.bitField0 & 32) == 32) {
            output.a(8, this.collection_ == null ? Collection2.getDefaultInstance()
                : this.collection_);
        }
        if ((this.bitField0 & 64) == 64) {
            output.a(9, this.metadata_ == null ? Metadata.getDefaultInstance()
                : this.metadata_);
        }
        if ((this.bitField0 & 4) == 4) {
            output.a(10, comment_);
        }
        for (int i = 0; i < visibilities_.size(); i++) {
            output.b(11, visibilities_.b(i));
        }
        if ((this.bitField0 & 128) == 128) {
            output.a(12, sequence_);
        }
        if ((this.bitField0 & 1) == 1) {
            output.a(13, payload_);
        }
        if ((this.bitField0 & 256) == 256) {
            output.a(14, title_);
        }
        c_2.a(output);
    }

    /**
     * Returns d_3 when it is not -1; otherwise it computes the total and caches it. Each repeated
     * integer list adds its element sizes plus one tag byte per element, since tags 8, 24, 48 and
     * 88 all fit in one byte. Three flags, for example, add u.d of each value plus 3.
     */
    @Override
    public final int b() {
        int size = this.d_3;
        if (size != -1) {
            return size;
        }

        size = 0;
        int dataSize = 0;
        for (int i = 0; i < flags_.size(); i++) {
            dataSize += u.d(flags_.b(i));
        }
        size += dataSize;
        size += 1 * flags_.size();
        if ((this.bitField0 & 2) == 2) {
            size += u.c(2, time_);
        }
        int dataSize1 = 0;
        for (int i = 0; i < numbers_.size(); i++) {
            dataSize1 += u.d(numbers_.b(i));
        }
        size += dataSize1;
        size += 1 * numbers_.size();
        for (int i = 0; i < features_.size(); i++) {
            size += u.b(4, features_.get(i));
        }
        if ((this.bitField0 & 16) == 16) {
            size += u.b(5, this.folder_ == null ? Folder.getDefaultInstance()
                : this.folder_);
        }
        int dataSize2 = 0;
        for (int i = 0; i < levels_.size(); i++) {
            // levels_ and visibilities_ are sized with u.f, while flags_ and numbers_ use u.d.
            dataSize2 += u.f(levels_.b(i));
        }
        size += dataSize2;
        size += 1 * levels_.size();
        if ((this.bitField0 & 8) == 8) {
            size += u.b(7, name_);
        }
        if ((this.bitField0 & 32) == 32) {
            size += u.b(8, this.collection_ == null ? Collection2.getDefaultInstance()
                : this.collection_);
        }
        if ((this.bitField0 & 64) == 64) {
            size += u.b(9, this.metadata_ == null ? Metadata.getDefaultInstance()
                : this.metadata_);
        }
        if ((this.bitField0 & 4) == 4) {
            size += u.b(10, comment_);
        }
        int dataSize3 = 0;
        for (int i = 0; i < visibilities_.size(); i++) {
            dataSize3 += u.f(visibilities_.b(i));
        }
        size += dataSize3;
        size += 1 * visibilities_.size();
        // Both long fields, time_ and sequence_, are sized with u.c under their own bits.
        if ((this.bitField0 & 128) == 128) {
            size += u.c(12, sequence_);
        }
        if ((this.bitField0 & 1) == 1) {
            size += u.b(13, payload_);
        }
        if ((this.bitField0 & 256) == 256) {
            size += u.b(14, title_);
        }
        size += c_2.e();
        this.d_3 = size;
        return size;
    }
}
