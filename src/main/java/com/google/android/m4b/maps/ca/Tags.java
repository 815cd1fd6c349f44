/*
 * Defines a message with an optional name and a repeated integer list, codes_, and moves it to and
 * from the protobuf wire format. Folder keeps a list of these under its field 3. Bit 1 of
 * bitField0 marks name_. codes_ is accepted both as single varints and as a length-prefixed block,
 * but is always written one value per tag.
 */
package com.google.android.m4b.maps.ca;

import com.google.android.m4b.maps.bv.aa;
import com.google.android.m4b.maps.bv.ag;
import com.google.android.m4b.maps.bv.ak;
import com.google.android.m4b.maps.bv.at;
import com.google.android.m4b.maps.bv.aw;
import com.google.android.m4b.maps.bv.q;
import com.google.android.m4b.maps.bv.u;
import com.google.android.m4b.maps.bv.w;

public final class Tags extends aa<Tags, Tags.Builder>
implements at
{
    private static final Tags DEFAULT_INSTANCE;
    private static volatile aw<Tags> PARSER = null;
    private int bitField0;
    private String name_ = "";
    /**
     * Repeated field 2. During parsing it grows through a(n) whenever its own a() returns false.
     */
    private ag codes_ = aa.z();

    private Tags() {}

    @Override
    protected final Object a(g methodToInvoke, Object arg0, Object arg1) {
        // cases follow the ordinals of aa.g
        switch(methodToInvoke.ordinal()) {
          case 4:
            return new Tags();
          case 0:
            return DEFAULT_INSTANCE;
          // Ordinal 3 acts only on codes_, by calling b().
          case 3:
            codes_.b();
            return null;
          case 5:
            return new Builder();
          // Ordinal 1 passes name_ with both sides' flags and codes_ without flags. Only f.a ORs
          // other's bits in.
          case 1:
            h visitor = (h) arg0;
            Tags other = (Tags) arg1;
            name_ = visitor.a((this.bitField0 & 1) == 1, name_,
                (other.bitField0 & 1) == 1, other.name_);
            codes_ = visitor.a(codes_, other.codes_);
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
                      // Tag 10 (field 1, wire type 2) stores name_ and sets bit 1. A repeat
                      // overwrites it.
                      case 10:
                        String s = input.j();
                        this.bitField0 |= 1;
                        this.name_ = s;
                        break;
                      // Tag 16 (field 2, varint) appends one code. A list that reports false from
                      // a() is swapped first, for a(10) when empty or a(2 × size) otherwise, so 6
                      // codes become a(12).
                      case 16:
                        if (!this.codes_.a()) {
                            int size = this.codes_.size();
                            this.codes_ = this.codes_.a(size == 0 ? 10 : size * 2);
                        }
                        this.codes_.c(input.f());
                        break;
                      // Tag 18 is field 2 as a block. Values are read while input.r() is above 0,
                      // and the limit from input.b(input.p()) goes back to input.c afterwards. The
                      // list is regrown only when values remain.
                      case 18:
                        int limit = input.b(input.p());
                        if (!this.codes_.a()
                            && input.r() > 0) {
                          int size = this.codes_.size();
                          this.codes_ = this.codes_.a(size == 0 ? 10 : size * 2);
                        }
                        while (input.r() > 0) {
                          this.codes_.c(
                              input.f());
                        }
                        input.c(limit);
                        break;
                      // Unmatched tags go to a(tag, input), and a false return ends the loop. As
                      // the last case, it needs no break.
                      default:
                        if (!a(tag, input)) {
                            done = true;
                        }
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
                synchronized (Tags.class) {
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
        Tags defaultInstance = new Tags();
        DEFAULT_INSTANCE = defaultInstance;
        defaultInstance.w();
    }

    public static Tags getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final class Builder extends
        aa.a<Tags, Builder> implements at
    {
        private Builder() {
            super(Tags.DEFAULT_INSTANCE);
        }

    }

    /**
     * Writes name_ under bit 1, then each code as its own field 2 entry with output.b, then c_2.
     */
    @Override
    public final void a(u output) throws java.io.IOException {
        if ((this.bitField0 & 1) == 1) {
            output.a(1, name_);
        }
        for (int i = 0; i < codes_.size(); i++) {
            output.b(2, codes_.b(i));
        }
        c_2.a(output);
    }

    /**
     * Returns d_3 unless it is -1. Otherwise it sums u.d over the codes and adds one tag byte per
     * code, since tag 16 fits in one byte; two codes add u.d of each plus 2. The name and c_2.e()
     * are added, and the total is cached.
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
        int dataSize = 0;
        for (int i = 0; i < codes_.size(); i++) {
            dataSize += u.d(codes_.b(i));
        }
        size += dataSize;
        size += 1 * codes_.size();
        size += c_2.e();
        this.d_3 = size;
        return size;
    }

}
