/*
 * Defines a message whose only field is an optional Label under field 1, and moves it to and from
 * the protobuf wire format. Feature holds one under its field 10. Bit 1 of bitField0 marks label_,
 * which stays null until a tag 10 is parsed. The dispatch method parses and merges it, a(u) writes
 * it, and b() caches its size in d_3.
 */
package com.google.android.m4b.maps.ca;

import com.google.android.m4b.maps.bv.aa;
import com.google.android.m4b.maps.bv.ak;
import com.google.android.m4b.maps.bv.at;
import com.google.android.m4b.maps.bv.aw;
import com.google.android.m4b.maps.bv.q;
import com.google.android.m4b.maps.bv.u;
import com.google.android.m4b.maps.bv.w;

public final class Wrapper extends aa<Wrapper, Wrapper.Builder>
implements at
{
    private static final Wrapper DEFAULT_INSTANCE;
    private static volatile aw<Wrapper> PARSER = null;
    private int bitField0;
    /**
     * Null until tag 10 is read. Writing and sizing use Label.getDefaultInstance() if bit 1 is set
     * while this is null.
     */
    private Label label_;

    private Wrapper() {}

    @Override
    protected final Object a(g methodToInvoke, Object arg0, Object arg1) {
        // cases follow the ordinals of aa.g
        switch(methodToInvoke.ordinal()) {
          case 4:
            return new Wrapper();
          case 0:
            return DEFAULT_INSTANCE;
          // Ordinal 3 returns at once because there is no repeated field.
          case 3:
            return null;
          case 5:
            return new Builder();
          // Ordinal 1 hands label_ to the visitor without flags. For f.a only, other's bit 1 is
          // ORed in, so a label present on either side stays marked.
          case 1:
            h visitor = (h) arg0;
            Wrapper other = (Wrapper) arg1;
            this.label_ = visitor.a(
                this.label_, other.label_);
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
                      // Tag 10 is field 1 with wire type 2. A first occurrence stores the parsed
                      // Label. A later one loads the stored label into a builder from
                      // g.NEW_BUILDER, passes the new label to that builder, and keeps the
                      // builder's e() result.
                      case 10:
                        Label.Builder subBuilder = null;
                        if (((this.bitField0 & 1) == 1)) {
                            subBuilder = (Label.Builder) this.label_.a(
                                g.NEW_BUILDER, null, null);
                            subBuilder.a(this.label_);
                        }
                        this.label_ = input.a(
                            Label.getDefaultInstance(),
                            extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.a(this.label_);
                            this.label_ = (Label) subBuilder.e();
                        }
                        // Set after storing, so the next tag 10 takes the builder path.
                        this.bitField0 |= 1;
                        break;
                      default:
                        if (!a(tag, input)) {
                            done = true;
                        }
                        break;
                    }
                  }
                  catch (ak e) {
                    // An ak is rethrown unchecked after a(this); an IOException is first wrapped
                    // in a new ak.
                    throw new RuntimeException(e.a(this));
                  }
                  catch (java.io.IOException e) {
                    throw new RuntimeException(new ak(
                        e.getMessage()).a(this));
                  }
                } finally {
                }
            }
          // The parse case falls through to here, so it returns DEFAULT_INSTANCE.
          case 6:
            return DEFAULT_INSTANCE;
          // Lazy creation, checked once outside and once inside the Wrapper class lock. PARSER is
          // volatile, so the published parser is complete.
          case 7:
            if (PARSER == null) {
                synchronized (Wrapper.class) {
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
        Wrapper defaultInstance = new Wrapper();
        DEFAULT_INSTANCE = defaultInstance;
        defaultInstance.w();
    }

    public static Wrapper getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final class Builder extends
        aa.a<Wrapper, Builder> implements at
    {
        private Builder() {
            super(Wrapper.DEFAULT_INSTANCE);
        }

    }

    /**
     * Writes field 1 only when bit 1 is set, then c_2.
     */
    @Override
    public final void a(u output) throws java.io.IOException {
        if ((this.bitField0 & 1) == 1) {
            output.a(1, this.label_ == null ? Label.getDefaultInstance()
                : this.label_);
        }
        c_2.a(output);
    }

    /**
     * Returns d_3 unless it is -1. Otherwise it adds u.b(1, label) when bit 1 is set, plus
     * c_2.e(), and caches the sum.
     */
    @Override
    public final int b() {
        int size = this.d_3;
        if (size != -1) {
            return size;
        }

        size = 0;
        if ((this.bitField0 & 1) == 1) {
            size += u.b(1, this.label_ == null ? Label.getDefaultInstance()
                : this.label_);
        }
        size += c_2.e();
        this.d_3 = size;
        return size;
    }

}
