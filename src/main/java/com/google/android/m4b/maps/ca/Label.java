/*
 * Defines a message with an optional name and an enum-checked visibility_, and moves it to and
 * from the protobuf wire format. Wrapper holds one as its only field. Bits 1 and 2 of bitField0
 * mark name_ and visibility_. Only marked fields are written, sized or carried over by the f.a
 * merge.
 */
package com.google.android.m4b.maps.ca;

import com.google.android.m4b.maps.bv.aa;
import com.google.android.m4b.maps.bv.ak;
import com.google.android.m4b.maps.bv.at;
import com.google.android.m4b.maps.bv.aw;
import com.google.android.m4b.maps.bv.q;
import com.google.android.m4b.maps.bv.u;
import com.google.android.m4b.maps.bv.w;

public final class Label extends aa<Label, Label.Builder>
implements at
{
    private static final Label DEFAULT_INSTANCE;
    private static volatile aw<Label> PARSER = null;
    private int bitField0;
    private String name_ = "";
    /**
     * Written only under bit 2, and that bit is set only for raw values Visibility.a accepts.
     */
    private int visibility_;

    private Label() {}

    @Override
    protected final Object a(g methodToInvoke, Object arg0, Object arg1) {
        // cases follow the ordinals of aa.g
        switch(methodToInvoke.ordinal()) {
          case 4:
            return new Label();
          case 0:
            return DEFAULT_INSTANCE;
          // Ordinal 3 returns at once because there is no repeated field.
          case 3:
            return null;
          case 5:
            return new Builder();
          // Ordinal 1 passes each field with both sides' flags. Only f.a ORs other's bits in, so a
          // field set on either side stays marked.
          case 1:
            h visitor = (h) arg0;
            Label other = (Label) arg1;
            name_ = visitor.a((this.bitField0 & 1) == 1, name_,
                (other.bitField0 & 1) == 1, other.name_);
            visibility_ = visitor.a((this.bitField0 & 2) == 2, visibility_,
                (other.bitField0 & 2) == 2, other.visibility_);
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
                      // Tag 10 (field 1, wire type 2) stores the name and sets bit 1. A repeat
                      // overwrites it.
                      case 10:
                        String s = input.j();
                        this.bitField0 |= 1;
                        this.name_ = s;
                        break;
                      // Tag 16 is field 2 as a varint. When Visibility.a returns null for the raw
                      // value, the value goes to super.a with field number 2, and neither
                      // visibility_ nor bit 2 changes.
                      case 16:
                        int rawValue = input.m();
                        if (Visibility.a(rawValue) == null) {
                            super.a(2, rawValue);
                        }
                        else {
                            this.bitField0 |= 2;
                            this.visibility_ = rawValue;
                        }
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
          // The parse case falls through to here, so parsing returns DEFAULT_INSTANCE.
          case 6:
            return DEFAULT_INSTANCE;
          case 7:
            if (PARSER == null) {
                synchronized (Label.class) {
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
        Label defaultInstance = new Label();
        DEFAULT_INSTANCE = defaultInstance;
        defaultInstance.w();
    }

    public static Label getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final class Builder extends
        aa.a<Label, Builder> implements at
    {
        private Builder() {
            super(Label.DEFAULT_INSTANCE);
        }

    }

    /**
     * Writes name_ under bit 1 and visibility_ under bit 2 with output.b, then c_2.
     */
    @Override
    public final void a(u output) throws java.io.IOException {
        if ((this.bitField0 & 1) == 1) {
            output.a(1, name_);
        }
        if ((this.bitField0 & 2) == 2) {
            output.b(2, visibility_);
        }
        c_2.a(output);
    }

    /**
     * Returns d_3 unless it is -1. Otherwise it adds u.b for the name and u.k for visibility_,
     * plus c_2.e(), and caches the sum.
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
            size += u.k(2, visibility_);
        }
        size += c_2.e();
        this.d_3 = size;
        return size;
    }

}
