/*
 * Defines a message with three optional integers and a repeated list of strings, and moves it to
 * and from the protobuf wire format. Bits 1, 2 and 4 of bitField0 mark major_, minor_ and patch_;
 * tags_ needs no bit. Placemark keeps one under its field 9. The dispatch method parses and
 * merges, a(u) writes fields 1 to 4 in order, and b() caches the encoded size.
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

public final class Metadata extends aa<Metadata, Metadata.Builder>
implements at
{
    private static final Metadata DEFAULT_INSTANCE;
    private static volatile aw<Metadata> PARSER = null;
    private int bitField0;
    private int major_;
    private int minor_;
    private int patch_;
    /**
     * Repeated field 4. Each tag 34 adds one string.
     */
    private aj<String> tags_ = aa.B();

    private Metadata() {}

    @Override
    protected final Object a(g methodToInvoke, Object arg0, Object arg1) {
        // cases follow the ordinals of aa.g
        switch(methodToInvoke.ordinal()) {
          case 4:
            return new Metadata();
          case 0:
            return DEFAULT_INSTANCE;
          case 3:
            // Ordinal 3 acts only on tags_, by calling b().
            this.tags_.b();
            return null;
          case 5:
            return new Builder();
          // Ordinal 1 hands each integer to the visitor with both sides' flags and tags_ without
          // flags. Only f.a ORs other's bits in.
          case 1:
            h visitor = (h) arg0;
            Metadata other = (Metadata) arg1;
            major_ = visitor.a((this.bitField0 & 1) == 1, major_,
                (other.bitField0 & 1) == 1, other.major_);
            minor_ = visitor.a((this.bitField0 & 2) == 2, minor_,
                (other.bitField0 & 2) == 2, other.minor_);
            patch_ = visitor.a((this.bitField0 & 4) == 4, patch_,
                (other.bitField0 & 4) == 4, other.patch_);
            this.tags_ = visitor.a(
                this.tags_, other.tags_);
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
                    switch (tag) {
                      case 0:
                        done = true;
                        break;
                      // Tags 8, 16 and 24 are fields 1, 2 and 3 with the varint wire type. Each
                      // stores its integer and sets the matching bit, so a 0 read from input still
                      // counts as present.
                      case 8:
                        this.bitField0 |= 1;
                        this.major_ = input.f();
                        break;
                      case 16:
                        this.bitField0 |= 2;
                        this.minor_ = input.f();
                        break;
                      case 24:
                        this.bitField0 |= 4;
                        this.patch_ = input.f();
                        break;
                      // Tag 34 is field 4 with wire type 2. The string is read first. If a()
                      // returns false, the list is then swapped for d(10) when empty or d(2 ×
                      // size) otherwise, and the string is appended.
                      case 34:
                        String s = input.j();
                        if (!this.tags_.a()) {
                            int size = this.tags_.size();
                            this.tags_ = this.tags_.d(size == 0 ? 10 : size * 2);
                        }
                        this.tags_.add(s);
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
          // Reached by fall-through from parsing, which therefore returns DEFAULT_INSTANCE.
          case 6:
            return DEFAULT_INSTANCE;
          case 7:
            if (PARSER == null) {
                synchronized (Metadata.class) {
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
        Metadata defaultInstance = new Metadata();
        DEFAULT_INSTANCE = defaultInstance;
        defaultInstance.w();
    }

    public static Metadata getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final class Builder extends
        aa.a<Metadata, Builder> implements at
    {
        private Builder() {
            super(Metadata.DEFAULT_INSTANCE);
        }

    }

    /**
     * Writes the integers present by bit with output.b, then each string as its own field 4 entry,
     * then c_2.
     */
    @Override
    public final void a(u output) throws java.io.IOException {
        if ((this.bitField0 & 1) == 1) {
            output.b(1, major_);
        }
        if ((this.bitField0 & 2) == 2) {
            output.b(2, minor_);
        }
        if ((this.bitField0 & 4) == 4) {
            output.b(3, patch_);
        }
        for (int i = 0; i < tags_.size(); i++) {
            output.a(4, tags_.get(i));
        }
        c_2.a(output);
    }

    /**
     * Returns d_3 unless it is -1. Otherwise it adds u.f for each set integer and sizes the
     * strings through u.a, then caches the total.
     */
    @Override
    public final int b() {
        int size = this.d_3;
        if (size != -1) {
            return size;
        }

        size = 0;
        if ((this.bitField0 & 1) == 1) {
            size += u.f(1, major_);
        }
        if ((this.bitField0 & 2) == 2) {
            size += u.f(2, minor_);
        }
        if ((this.bitField0 & 4) == 4) {
            size += u.f(3, patch_);
        }
        int dataSize = 0;
        for (int i = 0; i < tags_.size(); i++) {
            dataSize += u.a(tags_.get(i));
        }
        size += dataSize;
        // The strings are sized without their tags, so one byte is added per string: field 4 with
        // wire type 2 gives tag 34, which fits in one byte. Three strings add 3.
        size += 1 * tags_.size();
        size += c_2.e();
        this.d_3 = size;
        return size;
    }

}
