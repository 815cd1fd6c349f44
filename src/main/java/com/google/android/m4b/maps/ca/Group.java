/*
 * Defines a message with an optional name and a repeated list of Option messages, and moves it to
 * and from the protobuf wire format. Bit 1 of bitField0 marks name_, and options_ counts as
 * present when it is non-empty. Parsing in the dispatch method, writing in a(u) and cached sizing
 * in b() all handle field 1 and then field 2. Folder holds a list of these under its field 8.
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

public final class Group extends aa<Group, Group.Builder>
implements at
{
    private static final Group DEFAULT_INSTANCE;
    private static volatile aw<Group> PARSER = null;
    private int bitField0;
    private String name_ = "";
    /**
     * Repeated field 2. During parsing it is replaced by d(...) whenever its a() returns false.
     */
    private aj<Option> options_ = aa.B();

    private Group() {}

    @Override
    protected final Object a(g methodToInvoke, Object arg0, Object arg1) {
        // cases follow the ordinals of aa.g
        switch(methodToInvoke.ordinal()) {
          case 4:
            return new Group();
          case 0:
            return DEFAULT_INSTANCE;
          // Ordinal 3 acts only on options_, by calling b().
          case 3:
            options_.b();
            return null;
          case 5:
            return new Builder();
          // Ordinal 1 passes name_ with both sides' bit 1 flags and hands the lists to the visitor
          // without flags. Only f.a ORs other's bits into this one's.
          case 1:
            h visitor = (h) arg0;
            Group other = (Group) arg1;
            name_ = visitor.a((this.bitField0 & 1) == 1, name_,
                (other.bitField0 & 1) == 1, other.name_);
            options_ = visitor.a(options_, other.options_);
            if (visitor == f.a) {
                this.bitField0 |= other.bitField0;
            }
            return this;
          // Ordinal 2 reads until tag 0 or an unmatched tag that a(tag, input) refuses. A null
          // extension registry throws first.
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
                      // Tag 10 (field 1, wire type 2) sets name_ and bit 1. A later occurrence
                      // overwrites the earlier name.
                      case 10:
                        String s = input.j();
                        this.bitField0 |= 1;
                        this.name_ = s;
                        break;
                      // Tag 18 (field 2) appends one Option. The list is first swapped for d(10)
                      // when empty or d(double its size) otherwise, so 7 options become d(14).
                      case 18:
                        if (!this.options_.a()) {
                            int size = this.options_.size();
                            this.options_ = this.options_.d(size == 0 ? 10 : size * 2);
                        }
                        this.options_.add(
                            input.a(
                                Option.getDefaultInstance(),
                                extensionRegistry));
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
          // Reached by fall-through from the parse case, so a parse returns DEFAULT_INSTANCE.
          case 6:
            return DEFAULT_INSTANCE;
          case 7:
            if (PARSER == null) {
                synchronized (Group.class) {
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
        Group defaultInstance = new Group();
        DEFAULT_INSTANCE = defaultInstance;
        defaultInstance.w();
    }

    public static Group getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final class Builder extends
        aa.a<Group, Builder> implements at
    {
        private Builder() {
            super(Group.DEFAULT_INSTANCE);
        }

    }

    /**
     * Writes name_ only under bit 1, then each Option as its own field 2 entry, then c_2.
     */
    @Override
    public final void a(u output) throws java.io.IOException {
        if ((this.bitField0 & 1) == 1) {
            output.a(1, name_);
        }
        for (int i = 0; i < options_.size(); i++) {
            output.a(2, options_.get(i));
        }
        c_2.a(output);
    }

    /**
     * Returns d_3 unless it is -1. Otherwise it sums u.b for the name and for each option plus
     * c_2.e(), and caches the result.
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
        for (int i = 0; i < options_.size(); i++) {
            size += u.b(2, options_.get(i));
        }
        size += c_2.e();
        this.d_3 = size;
        return size;
    }

}
