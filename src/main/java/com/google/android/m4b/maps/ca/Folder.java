/*
 * Defines a message and moves it to and from the protobuf wire format. Its fields are four
 * optional strings, three repeated nested lists (Feature, Tags and Group), an optional order_
 * integer, an optional Style message and a comment. Presence of the strings, order_ and style_ is
 * kept in bitField0, while each list counts as present when it is non-empty. Field numbers do not
 * follow declaration order: id_ is field 1 and name_ is field 5. a(u) and b() handle fields in
 * field-number order.
 */
package com.google.android.m4b.maps.ca;

import com.google.android.m4b.maps.bv.aa;
import com.google.android.m4b.maps.bv.aj;
import com.google.android.m4b.maps.bv.ak;
import com.google.android.m4b.maps.bv.at;
import com.google.android.m4b.maps.bv.aw;
import com.google.android.m4b.maps.bv.q;
import com.google.android.m4b.maps.bv.u;
import com.google.android.m4b.maps.bv.w;
import com.google.android.m4b.maps.bz.Style;

public final class Folder extends aa<Folder, Folder.Builder>
implements at
{
    private static final Folder DEFAULT_INSTANCE;
    private static volatile aw<Folder> PARSER = null;
    /**
     * Presence bits: 1 name_, 2 id_, 4 snippet_, 8 author_, 16 order_, 32 style_, 64 comment_.
     */
    private int bitField0;
    private String name_ = "";
    private String id_ = "";
    private String snippet_ = "";
    private String author_ = "";
    private aj<Feature> features_ = aa.B();
    private aj<Tags> tags_ = aa.B();
    private aj<Group> groups_ = aa.B();
    /**
     * Defaults to -1, so an unset order differs from an explicit 0. Only bit 16 decides whether it
     * is written.
     */
    private int order_ = -1;
    /**
     * Null until tag 82 is read. Writing and sizing use Style.getDefaultInstance() if bit 32 is
     * set while this is null.
     */
    private Style style_;
    private String comment_ = "";

    private Folder() {}

    @Override
    protected final Object a(g methodToInvoke, Object arg0, Object arg1) {
        // cases follow the ordinals of aa.g
        switch(methodToInvoke.ordinal()) {
          case 4:
            return new Folder();
          case 0:
            return DEFAULT_INSTANCE;
          // Ordinal 3 calls b() on all three lists and leaves every other field alone.
          case 3:
            this.features_.b();
            this.tags_.b();
            this.groups_.b();
            return null;
          case 5:
            return new Builder();
          // Ordinal 1 pairs each string and order_ with both sides' presence flags. The three
          // lists and style_ go to the visitor without flags, and only f.a ORs other's bits in.
          case 1:
            h visitor = (h) arg0;
            Folder other = (Folder) arg1;
            name_ = visitor.a((this.bitField0 & 1) == 1, name_,
                (other.bitField0 & 1) == 1, other.name_);
            id_ = visitor.a((this.bitField0 & 2) == 2, id_,
                (other.bitField0 & 2) == 2, other.id_);
            snippet_ = visitor.a((this.bitField0 & 4) == 4, snippet_,
                (other.bitField0 & 4) == 4, other.snippet_);
            author_ = visitor.a((this.bitField0 & 8) == 8, author_,
                (other.bitField0 & 8) == 8, other.author_);
            this.features_ = visitor.a(
                this.features_, other.features_);
            this.tags_ = visitor.a(
                this.tags_, other.tags_);
            this.groups_ = visitor.a(
                this.groups_, other.groups_);
            order_ = visitor.a((this.bitField0 & 16) == 16, order_,
                (other.bitField0 & 16) == 16, other.order_);
            this.style_ = visitor.a(
                this.style_, other.style_);
            comment_ = visitor.a((this.bitField0 & 64) == 64, comment_,
                (other.bitField0 & 64) == 64, other.comment_);
            if (visitor == f.a) {
                this.bitField0 |= other.bitField0;
            }
            return this;
          // Ordinal 2 reads until tag 0 or a refused unmatched tag. A null extension registry
          // throws first.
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
                      // Tag 10 is field 1 and fills id_ with bit 2, not name_. name_ arrives under
                      // tag 42 (field 5) with bit 1.
                      case 10:
                        String s = input.j();
                        this.bitField0 |= 2;
                        this.id_ = s;
                        break;
                      // Tags 18, 26 and 66 are fields 2, 3 and 8, and each appends one parsed
                      // message to its list. A list whose a() returns false is first swapped for
                      // d(10) when empty or d(twice its size) otherwise; 5 entries, for example,
                      // become d(10).
                      case 18:
                        if (!this.features_.a()) {
                            int size = this.features_.size();
                            this.features_ = this.features_.d(size == 0 ? 10 : size * 2);
                        }
                        this.features_.add(
                            (Feature) input.a(
                                Feature.getDefaultInstance(),
                                extensionRegistry));
                        break;
                      case 26:
                        if (!this.tags_.a()) {
                            int size = this.tags_.size();
                            this.tags_ = this.tags_.d(size == 0 ? 10 : size * 2);
                        }
                        this.tags_.add(
                            (Tags) input.a(
                                Tags.getDefaultInstance(),
                                extensionRegistry));
                        break;
                      // Tag 32 is field 4 as a varint, stored in order_ with bit 16, which
                      // overrides the -1 default.
                      case 32:
                        this.bitField0 |= 16;
                        this.order_ = input.f();
                        break;
                      case 42:
                        String s1 = input.j();
                        this.bitField0 |= 1;
                        this.name_ = s1;
                        break;
                      case 50:
                        String s2 = input.j();
                        this.bitField0 |= 4;
                        this.snippet_ = s2;
                        break;
                      case 58:
                        String s3 = input.j();
                        this.bitField0 |= 8;
                        this.author_ = s3;
                        break;
                      case 66:
                        if (!this.groups_.a()) {
                            int size = this.groups_.size();
                            this.groups_ = this.groups_.d(size == 0 ? 10 : size * 2);
                        }
                        this.groups_.add(
                            (Group) input.a(
                                Group.getDefaultInstance(),
                                extensionRegistry));
                        break;
                      case 74:
                        String s4 = input.j();
                        this.bitField0 |= 64;
                        this.comment_ = s4;
                        break;
                      // Tag 82 (field 10) stores style_ under bit 32. On a later occurrence, the
                      // stored Style goes into a builder from g.NEW_BUILDER, the new one is passed
                      // to that builder as well, and the builder's e() result is kept.
                      case 82:
                        Style.Builder subBuilder = null;
                        if (((this.bitField0 & 32) == 32)) {
                            subBuilder = (Style.Builder) this.style_.a(
                                g.NEW_BUILDER, null, null);
                            subBuilder.a(this.style_);
                        }
                        this.style_ = input.a(
                            Style.getDefaultInstance(),
                            extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.a(this.style_);
                            this.style_ = (Style) subBuilder.e();
                        }
                        this.bitField0 |= 32;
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
          // Reached by fall-through from ordinal 2, so a parse returns DEFAULT_INSTANCE.
          case 6:
            return DEFAULT_INSTANCE;
          // Lazy parser creation, checked once outside and once inside the Folder class lock.
          case 7:
            if (PARSER == null) {
                synchronized (Folder.class) {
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
        // Runs once at class load, so the shared default exists before any caller can ask for it.
        Folder defaultInstance = new Folder();
        DEFAULT_INSTANCE = defaultInstance;
        defaultInstance.w();
    }

    public static Folder getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final class Builder extends
        aa.a<Folder, Builder> implements at
    {
        private Builder() {
            super(Folder.DEFAULT_INSTANCE);
        }

    }

    /**
     * Writes fields in number order 1 to 10, then c_2: id_, features_, tags_, order_, name_,
     * snippet_, author_, groups_, comment_, style_. Every list element is written as its own field
     * entry.
     */
    @Override
    public final void a(u output) throws java.io.IOException {
        if ((this.bitField0 & 2) == 2) {
            output.a(1, id_);
        }
        for (int i = 0; i < features_.size(); i++) {
            output.a(2, features_.get(i));
        }
        for (int i = 0; i < tags_.size(); i++) {
            output.a(3, tags_.get(i));
        }
        if ((this.bitField0 & 16) == 16) {
            output.b(4, order_);
        }
        if ((this.bitField0 & 1) == 1) {
            output.a(5, name_);
        }
        if ((this.bitField0 & 4) == 4) {
            output.a(6, snippet_);
        }
        if ((this.bitField0 & 8) == 8) {
            output.a(7, this.author_);
        }
        for (int i = 0; i < groups_.size(); i++) {
            output.a(8, groups_.get(i));
        }
        if ((this.bitField0 & 64) == 64) {
            output.a(9, comment_);
        }
        // A set bit with a null style_ writes Style.getDefaultInstance() instead, so field 10
        // still appears.
        if ((this.bitField0 & 32) == 32) {
            output.a(10, this.style_ == null ? Style.getDefaultInstance()
                : this.style_);
        }
        c_2.a(output);
    }

    /**
     * Returns d_3 unless it is -1. Otherwise it adds u.b for each set string and each list
     * element, u.f for order_ and u.b for style_, then caches the sum. With two features and only
     * id_ set, the result is u.b(1, id_) plus u.b(2, feature) for each feature plus c_2.e().
     */
    @Override
    public final int b() {
        int size = this.d_3;
        if (size != -1) {
            return size;
        }

        size = 0;
        if ((this.bitField0 & 2) == 2) {
            size += u.b(1, id_);
        }
        for (int i = 0; i < features_.size(); i++) {
            size += u.b(2, features_.get(i));
        }
        for (int i = 0; i < tags_.size(); i++) {
            size += u.b(3, tags_.get(i));
        }
        if ((this.bitField0 & 16) == 16) {
            size += u.f(4, order_);
        }
        if ((this.bitField0 & 1) == 1) {
            size += u.b(5, name_);
        }
        if ((this.bitField0 & 4) == 4) {
            size += u.b(6, snippet_);
        }
        if ((this.bitField0 & 8) == 8) {
            size += u.b(7, this.author_);
        }
        for (int i = 0; i < groups_.size(); i++) {
            size += u.b(8, groups_.get(i));
        }
        if ((this.bitField0 & 64) == 64) {
            size += u.b(9, comment_);
        }
        if ((this.bitField0 & 32) == 32) {
            size += u.b(10, this.style_ == null ? Style.getDefaultInstance()
                : this.style_);
        }
        size += c_2.e();
        this.d_3 = size;
        return size;
    }

}
