/*
 * Holds a message with three optional integers (fields 1 to 3), two optional booleans (fields 17
 * and 18) and a repeated list of image-format numbers (field 16), and reads and writes them in the
 * protobuf wire format. Whether each optional field is present is kept as one bit of e: parsing
 * sets the bit, and the has-accessors, the writer and the size counter test it. The dispatcher
 * a(aa.g, ...) picks on the ordinal to return the default instance, a new instance or builder, or
 * the lazily built parser, or to merge or parse. The nested builder appends formats, and the
 * nested enum converts between formats and their numbers.
 */
package com.google.android.m4b.maps.cd;

import com.google.android.m4b.maps.bv.aa;
import com.google.android.m4b.maps.bv.af;
import com.google.android.m4b.maps.bv.ag;
import com.google.android.m4b.maps.bv.ah;
import com.google.android.m4b.maps.bv.ak;
import com.google.android.m4b.maps.bv.at;
import com.google.android.m4b.maps.bv.aw;
import com.google.android.m4b.maps.bv.dG4XlsXYvK;
import com.google.android.m4b.maps.bv.q;
import com.google.android.m4b.maps.bv.u;
import com.google.android.m4b.maps.bv.w;

import java.io.IOException;

public final class d$a extends aa<d$a, d$a.a> implements at {
    /**
     * Parser cache, built on first request in case 7 of the dispatcher; volatile so the
     * double-checked creation there is seen by every thread.
     */
    private static volatile aw<d$a> n;
    // Maps stored format numbers to formats, unknown numbers to PNG.
    private static final ah<Integer, d$a.b> j = new com.google.android.m4b.maps.cd.e();
    /**
     * Shared default instance, built in the static block; m() starts each builder from it and case
     * 0 returns it.
     */
    private static final d$a m;
    // Presence bits of the optional fields.
    private int e;
    private int h;
    private boolean k;
    private ag i = aa.z();
    private int g_3;
    /**
     * Field 18 starts true, so l() gives true even while bit 16 of e is clear.
     */
    private boolean l = true;
    private int f_3;

    public static final class a extends com.google.android.m4b.maps.bv.aa.a<d$a, d$a.a> implements at {
        a(byte unused) {
            this();
        }

        private a() {
            super(d$a.m);
        }

        /**
         * Appends the format to the message in a_3 through the private a(b), so a null format
         * throws NullPointerException; returns this so calls can be chained.
         */
        public final d$a.a a(d$a.b imageFormat) {
            d();
            ((d$a) this.a_3).a(imageFormat);
            return this;
        }
    }

    public enum b implements dG4XlsXYvK {
        PNG(0),
        GIF(1),
        JPEG(2),
        CJPEG(3);
        
        private static final af<d$a.b> e = new com.google.android.m4b.maps.cd.f();
        /**
         * Number stored in the list and written for this format.
         */
        private final int f;

        b(int value) {
            this.f = value;
        }

        public final int a() {
            return this.f;
        }

        /**
         * Gives null for any number outside 0 to 3; the parser uses this to set aside unknown
         * values, and e maps such numbers to PNG.
         */
        public static d$a.b a(int i) {
            switch (i) {
                case 0:
                    return PNG;
                case 1:
                    return GIF;
                case 2:
                    return JPEG;
                case 3:
                    return CJPEG;
                default:
                    return null;
            }
        }
    }

    private d$a() {
    }

    private void a(d$a.b imageFormat) {
        if (imageFormat == null) {
            throw new NullPointerException();
        }
        // When the list's a() reports false, it is replaced by what list.a returns for a size of
        // 10 if empty or twice the current size otherwise, e.g. 6 becomes 12; only then is the
        // value appended.
        if (!this.i.a()) {
            ag list = this.i;
            int size = list.size();
            this.i = list.a(size == 0 ? 10 : size * 2);
        }
        this.i.c(imageFormat.a());
    }

    public static d$a.a m() {
        d$a defaultInstance = m;
        aa.a builder = (aa.a) defaultInstance.a(aa.g.NEW_BUILDER, null, null);
        builder.a(defaultInstance);
        return (d$a.a) builder;
    }

    public static d$a n() {
        return m;
    }

    public final d$a.b a(int i) {
        // Reads the stored number at index i and converts it through j.
        return j.a(Integer.valueOf(this.i.b(i)));
    }

    @Override
    protected final Object a(aa.g method, Object first, Object second) {
        switch (method.ordinal()) {
            case 0: // default instance
                return m;
            case 3: // make immutable
                this.i.b();
                return null;
            case 4: // new instance
                return new d$a();
            case 5: // new builder
                return new d$a.a((byte) 0);
            case 1: // merge another message into this one
                aa.h visitor = (aa.h) first;
                d$a other = (d$a) second;
                // Each optional field is merged with both presence flags passed to the visitor;
                // the list is merged separately without flags.
                this.f_3 = visitor.a((this.e & 1) == 1, this.f_3, (other.e & 1) == 1, other.f_3);
                this.g_3 = visitor.a((this.e & 2) == 2, this.g_3, (other.e & 2) == 2, other.g_3);
                this.h = visitor.a((this.e & 4) == 4, this.h, (other.e & 4) == 4, other.h);
                this.i = visitor.a(this.i, other.i);
                this.k = visitor.a((this.e & 8) == 8, this.k, (other.e & 8) == 8, other.k);
                this.l = visitor.a((this.e & 16) == 16, this.l, (other.e & 16) == 16, other.l);
                // Presence bits are OR-ed in only for this one visitor instance, e.g. this.e = 1
                // and other.e = 6 give 7.
                if (visitor == com.google.android.m4b.maps.bv.aa.f.a) {
                    this.e |= other.e;
                }
                return this;
            case 2: // parse from input
                q input = (q) first;
                w registry = (w) second;
                if (registry == null) {
                    throw new NullPointerException();
                }
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.a();
                        if (tag != 0) {
                            // Tags are the field number shifted left by three plus the wire type:
                            // 8, 16 and 24 are fields 1 to 3 as varints, 136 and 144 are fields 17
                            // and 18.
                            if (tag == 8) {
                                this.e |= 1;
                                this.f_3 = input.f();
                            } else if (tag == 16) {
                                this.e |= 2;
                                this.g_3 = input.f();
                            } else if (tag == 24) {
                                this.e |= 4;
                                this.h = input.f();
                            } else if (tag == 128) {
                                if (!this.i.a()) {
                                    ag list = this.i;
                                    int size = list.size();
                                    this.i = list.a(size == 0 ? 10 : size * 2);
                                }
                                int value = input.m();
                                if (d$a.b.a(value) == null) {
                                    super.a(16, value);
                                } else {
                                    this.i.c(value);
                                }
                            } else if (tag == 130) {
                                if (!this.i.a()) {
                                    ag list2 = this.i;
                                    int size2 = list2.size();
                                    this.i = list2.a(size2 == 0 ? 10 : size2 * 2);
                                }
                                int length = input.p();
                                int limit = input.b(length);
                                while (input.r() > 0) {
                                    int value2 = input.m();
                                    if (d$a.b.a(value2) == null) {
                                        super.a(16, value2);
                                    } else {
                                        this.i.c(value2);
                                    }
                                }
                                input.c(limit);
                            } else if (tag == 136) {
                                this.e |= 8;
                                this.k = input.i();
                            } else if (tag == 144) {
                                this.e |= 16;
                                this.l = input.i();
                            } else if (!a(tag, input)) {
                                done = true;
                            }
                        } else {
                            done = true;
                        }
                    } catch (ak exception) {
                        // Parse errors reach the caller as RuntimeException; an IOException is
                        // first wrapped in ak carrying its message.
                        throw new RuntimeException(exception.a(this));
                    } catch (IOException exception) {
                        throw new RuntimeException(new ak(exception.getMessage()).a(this));
                    }
                }
                break;
            case 6:
                break;
            case 7: // parser
                if (n == null) {
                    synchronized (d$a.class) {
                        if (n == null) {
                            n = new com.google.android.m4b.maps.bv.d<>(m);
                        }
                    }
                }
                return n;
            default:
                throw new UnsupportedOperationException();
        }
        return m;
    }

    @Override
    public final void a(u output) throws IOException {
        // Fields are written in field-number order, and only those whose presence bit is set.
        if ((this.e & 1) == 1) {
            output.b(1, this.f_3);
        }
        if ((this.e & 2) == 2) {
            output.b(2, this.g_3);
        }
        if ((this.e & 4) == 4) {
            output.b(3, this.h);
        }
        for (int i = 0; i < this.i.size(); i++) {
            // Each list element is written on its own under field 16, not packed, though the
            // parser accepts both forms.
            output.b(16, this.i.b(i));
        }
        if ((this.e & 8) == 8) {
            output.a(17, this.k);
        }
        if ((this.e & 16) == 16) {
            output.a(18, this.l);
        }
        // Then writes whatever is held in c_2.
        this.c_2.a(output);
    }

    /**
     * a(), d(), f(), i() and k() test presence bits 1, 2, 4, 8 and 16; the matching getters return
     * the stored value whether or not the bit is set.
     */
    public final boolean a() {
        return (this.e & 1) == 1;
    }

    @Override
    public final int b() {
        int memoized = this.d_3;
        // A value other than -1 is a size already computed and stored in d_3.
        if (memoized != -1) {
            return memoized;
        }
        int i = 0;
        if ((this.e & 1) == 1) {
            i = 0 + u.f(1, this.f_3);
        }
        if ((this.e & 2) == 2) {
            i += u.f(2, this.g_3);
        }
        if ((this.e & 4) == 4) {
            i += u.f(3, this.h);
        }
        int i2 = 0;
        for (int i3 = 0; i3 < this.i.size(); i3++) {
            // Only the value bytes are summed here, so three formats add their value bytes plus 6
            // bytes of tags.
            i2 += u.f(this.i.b(i3));
        }
        // Each element of field 16 carries a two-byte tag.
        int size = i + i2 + (this.i.size() * 2);
        if ((this.e & 8) == 8) {
            size += u.b(17, this.k);
        }
        if ((this.e & 16) == 16) {
            size += u.b(18, this.l);
        }
        // The byte count of c_2 is added, and the total is stored in d_3 so later calls return it
        // at once.
        int result = size + this.c_2.e();
        this.d_3 = result;
        return result;
    }

    public final int c() {
        return this.f_3;
    }

    public final boolean d() {
        return (this.e & 2) == 2;
    }

    public final int e() {
        return this.g_3;
    }

    public final boolean f() {
        return (this.e & 4) == 4;
    }

    public final int g() {
        return this.h;
    }

    public final int h() {
        return this.i.size();
    }

    public final boolean i() {
        return (this.e & 8) == 8;
    }

    public final boolean j() {
        return this.k;
    }

    public final boolean k() {
        return (this.e & 16) == 16;
    }

    public final boolean l() {
        return this.l;
    }

    static {
        d$a defaultInstance = new d$a();
        m = defaultInstance;
        // Calls w() on the default instance when the class is initialised, before m() or case 0
        // can hand it out.
        defaultInstance.w();
    }
}
