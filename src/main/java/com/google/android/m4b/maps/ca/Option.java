/*
 * Defines a message with an optional name, an enum-checked priority_ and an integer index_, and
 * moves it to and from the protobuf wire format. Bits 1, 2 and 4 of bitField0 control whether each
 * field is written, sized and carried over by the f.a merge. Group holds a list of these under its
 * field 2.
 */
package com.google.android.m4b.maps.ca;

import com.google.android.m4b.maps.bv.aa;
import com.google.android.m4b.maps.bv.ak;
import com.google.android.m4b.maps.bv.at;
import com.google.android.m4b.maps.bv.aw;
import com.google.android.m4b.maps.bv.q;
import com.google.android.m4b.maps.bv.u;
import com.google.android.m4b.maps.bv.w;

public final class Option extends aa<Option, Option.Builder>
implements at
{
    private static final Option DEFAULT_INSTANCE;
    private static volatile aw<Option> PARSER = null;
    private int bitField0;
    private String name_ = "";
    /**
     * Set only from values Priority.a accepts. Other values are passed on instead of stored.
     */
    private int priority_;
    private int index_;

    private Option() {}

    @Override
    protected final Object a(g methodToInvoke, Object arg0, Object arg1) {
        // cases follow the ordinals of aa.g
        switch(methodToInvoke.ordinal()) {
          case 4:
            return new Option();
          case 0:
            return DEFAULT_INSTANCE;
          // Ordinal 3 returns at once because Option has no repeated field.
          case 3:
            return null;
          case 5:
            return new Builder();
          // Ordinal 1 passes all three fields with both sides' flags. Only f.a ORs other's bits
          // into bitField0.
          case 1:
            h visitor = (h) arg0;
            Option other = (Option) arg1;
            name_ = visitor.a((this.bitField0 & 1) == 1, name_,
                (other.bitField0 & 1) == 1, other.name_);
            priority_ = visitor.a((this.bitField0 & 2) == 2, priority_,
                (other.bitField0 & 2) == 2, other.priority_);
            index_ = visitor.a((this.bitField0 & 4) == 4, index_,
                (other.bitField0 & 4) == 4, other.index_);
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
                      // Tag 10 (field 1, wire type 2) stores name_ with bit 1. A repeat overwrites
                      // it.
                      case 10:
                        String s = input.j();
                        this.bitField0 |= 1;
                        this.name_ = s;
                        break;
                      // Tag 16 is field 2 as a varint. Raw values that Priority.a rejects go to
                      // super.a with field number 2 and leave priority_ and bit 2 unchanged.
                      case 16:
                        int rawValue = input.m();
                        if (Priority.a(rawValue) == null) {
                            super.a(2, rawValue);
                        }
                        else {
                            this.bitField0 |= 2;
                            this.priority_ = rawValue;
                        }
                        break;
                      // Tag 24 (field 3) stores index_ exactly as read, with no enum check, and
                      // sets bit 4.
                      case 24:
                        this.bitField0 |= 4;
                        this.index_ = input.f();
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
          // The parse case falls through to here, so it returns DEFAULT_INSTANCE.
          case 6:
            return DEFAULT_INSTANCE;
          case 7:
            if (PARSER == null) {
                synchronized (Option.class) {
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
        Option defaultInstance = new Option();
        DEFAULT_INSTANCE = defaultInstance;
        defaultInstance.w();
    }

    public static Option getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final class Builder extends
        aa.a<Option, Builder> implements at
    {
        private Builder() {
            super(Option.DEFAULT_INSTANCE);
        }

    }

    /**
     * Writes each field only under its bit, in order 1 to 3: the name with output.a and both
     * integers with output.b, then c_2.
     */
    @Override
    public final void a(u output) throws java.io.IOException {
        if ((this.bitField0 & 1) == 1) {
            output.a(1, name_);
        }
        if ((this.bitField0 & 2) == 2) {
            output.b(2, priority_);
        }
        if ((this.bitField0 & 4) == 4) {
            output.b(3, index_);
        }
        c_2.a(output);
    }

    /**
     * Returns d_3 unless it is -1. Otherwise it sizes priority_ with u.k and index_ with u.f, adds
     * the name and c_2.e(), and caches the total.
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
            size += u.k(2, priority_);
        }
        if ((this.bitField0 & 4) == 4) {
            size += u.f(3, index_);
        }
        size += c_2.e();
        this.d_3 = size;
        return size;
    }

}
