/*
 * Holds a message of twelve fields whose presence is tracked as one bit each in e_2, from 1 up to
 * 2048. The private setters, builder methods, parser and merge all set those bits, while a(u), b()
 * and the presence getters e(), g(), i() and k() read them. The case-0 check requires four of the
 * fields: f_3, g_3, h and p. Two nested enums, c and b, validate the numbers parsed into p and j;
 * a number with no constant is passed to super.a with its field number instead of being stored.
 * b() caches the encoded size in d_3, and t holds a lazily created object built from the shared
 * default instance s.
 */
package com.google.android.m4b.maps.br;

import com.google.android.m4b.maps.bv.aa;
import com.google.android.m4b.maps.bv.af;
import com.google.android.m4b.maps.bv.ak;
import com.google.android.m4b.maps.bv.at;
import com.google.android.m4b.maps.bv.aw;
import com.google.android.m4b.maps.bv.dG4XlsXYvK;
import com.google.android.m4b.maps.bv.q;
import com.google.android.m4b.maps.bv.u;
import com.google.android.m4b.maps.bv.w;

import java.io.IOException;

public final class al$e extends aa<al$e, al$e.a> implements at {
    /**
     * Created once on first request in case 7; volatile for the double-checked lock there.
     */
    private static volatile aw<al$e> t;
    /**
     * Shared default instance, returned by o(), passed to every new builder and returned by the
     * dispatch method as its non-null result.
     */
    private static final al$e s = new al$e();
    /**
     * Presence bits: 1 f_3, 2 g_3, 4 h, 8 i, 16 j, 32 k, 64 l, 128 m, 256 n, 512 o, 1024 p, 2048
     * q.
     */
    private int e_2;
    /**
     * Field 2, required by the case-0 check; set by a(int) and read by a().
     */
    private int f_3;
    /**
     * Field 3, required; set by b(int) and read by c().
     */
    private int g_3;
    /**
     * Field 4, required; set by c(int) and read by d().
     */
    private int h;
    /**
     * Field 30, the only long; set by a(long), tested by e() and read by f().
     */
    private long i;
    /**
     * Field 8; set by d(int), tested by g() and read by h().
     */
    private int k;
    /**
     * Field 32; set by e(int).
     */
    private int o;
    /**
     * Field 1, required; holds the number of an al$e.c constant, stored by a(al$e.c) and decoded
     * by m().
     */
    private int p;
    /**
     * Field 7; set by f(int), read with input.l() and written with output.c, calls no other field
     * here uses.
     */
    private int q;
    /**
     * Cached case-0 result: -1 unknown, 0 a required field was missing, 1 all four present;
     * written only when memoize is true.
     */
    private byte r = -1;
    /**
     * Field 5, a number of al$e.b; it starts at 1, which is SMALL, and has no setter, so only
     * parsing or merging changes it.
     */
    private int j = 1;
    /**
     * Field 6; set by a(String), tested by i() and read by j().
     */
    private String l = "";
    /**
     * Field 13; set by b(String), tested by k() and read by l().
     */
    private String m = "";
    /**
     * Field 15; set by c(String).
     */
    private String n = "";

    public static final class a extends aa.a<al$e, al$e.a> implements at {
        private a() {
            super(al$e.s);
        }

        a(byte ignored) {
            this();
        }

        /**
         * Each builder method calls d() and then the matching private setter on a_3, returning the
         * builder for chaining. The overloads of a differ only by parameter type: int sets f_3,
         * long sets i, al$e.c sets p and String sets l.
         */
        public final al$e.a a(int value) {
            d();
            ((al$e) this.a_3).a(value);
            return this;
        }

        public final al$e.a a(long value) {
            d();
            ((al$e) this.a_3).a(value);
            return this;
        }

        public final al$e.a a(al$e.c value) {
            d();
            ((al$e) this.a_3).a(value);
            return this;
        }

        public final al$e.a a(String value) {
            d();
            ((al$e) this.a_3).a(value);
            return this;
        }

        /**
         * Letters continue the same pattern: b sets g_3 or m, c sets h or n, d sets k, e sets o
         * and f sets q.
         */
        public final al$e.a b(int value) {
            d();
            ((al$e) this.a_3).b(value);
            return this;
        }

        public final al$e.a b(String value) {
            d();
            ((al$e) this.a_3).b(value);
            return this;
        }

        public final al$e.a c(int value) {
            d();
            ((al$e) this.a_3).c(value);
            return this;
        }

        public final al$e.a c(String value) {
            d();
            ((al$e) this.a_3).c(value);
            return this;
        }

        public final al$e.a d(int value) {
            d();
            ((al$e) this.a_3).d(value);
            return this;
        }

        public final al$e.a e(int value) {
            d();
            ((al$e) this.a_3).e(value);
            return this;
        }

        public final al$e.a f(int value) {
            d();
            ((al$e) this.a_3).f(value);
            return this;
        }
    }

    static {
        s.w();
    }

    private al$e() {
    }

    /**
     * Each setter sets the value and its presence bit together, so a(u) and b() include it; a
     * value of 0 still counts as set.
     */
    private final void a(int value) {
        this.e_2 |= 1;
        this.f_3 = value;
    }

    private final void a(long value) {
        this.e_2 |= 8;
        this.i = value;
    }

    /**
     * Stores the constant's number from value.a(), not the constant itself; null is rejected
     * first, so the bit is never set without a value.
     */
    private final void a(al$e.c value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.e_2 |= 1024;
        this.p = value.a();
    }

    /**
     * A null string is rejected before the bit or the field changes, as in b(String) and
     * c(String).
     */
    private final void a(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.e_2 |= 64;
        this.l = value;
    }

    private final void b(int value) {
        this.e_2 |= 2;
        this.g_3 = value;
    }

    private final void b(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.e_2 |= 128;
        this.m = value;
    }

    private final void c(int value) {
        this.e_2 |= 4;
        this.h = value;
    }

    private final void c(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.e_2 |= 256;
        this.n = value;
    }

    private final void d(int value) {
        this.e_2 |= 32;
        this.k = value;
    }

    private final void e(int value) {
        this.e_2 |= 512;
        this.o = value;
    }

    private final void f(int value) {
        this.e_2 |= 2048;
        this.q = value;
    }

    /**
     * Gets a builder through the NEW_BUILDER operation of s, then hands s to builder.a before
     * returning it.
     */
    public static al$e.a n() {
        aa.a builder = (aa.a) s.a(aa.g.NEW_BUILDER, null, null);
        builder.a(s);
        return (al$e.a) builder;
    }

    /**
     * Returns the shared default s, not a copy.
     */
    public static al$e o() {
        return s;
    }

    /**
     * Returns f_3 whether or not bit 1 is set, so an unset field reads as 0.
     */
    public final int a() {
        return this.f_3;
    }

    // Generated-message operations, selected by the ordinal of the requested method.
    @Override
    protected final Object a(aa.g method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0: {
                // Case 0 returns s when all four required fields are present and null otherwise,
                // reusing r once it holds 0 or 1; e.g. e_2 = 1 | 2 | 4 = 7 lacks bit 1024 and
                // fails.
                byte initialized = this.r;
                if (initialized == 1) {
                    return s;
                }
                if (initialized == 0) {
                    return null;
                }
                // arg0 must be a Boolean; it decides whether the answer is stored in r.
                boolean memoize = (Boolean) arg0;
                // The fields behind bits 1, 2, 4 and 1024 are required.
                if ((this.e_2 & 1) != 1 || (this.e_2 & 2) != 2 || (this.e_2 & 4) != 4
                        || (this.e_2 & 1024) != 1024) {
                    if (memoize) {
                        this.r = 0;
                    }
                    return null;
                }
                if (memoize) {
                    this.r = 1;
                }
                return s;
            }
            case 1: {
                // Case 1 merges other field by field: the visitor gets both presence flags and
                // both values, and its result replaces this message's value.
                aa.h visitor = (aa.h) arg0;
                al$e other = (al$e) arg1;
                this.f_3 = visitor.a((this.e_2 & 1) == 1, this.f_3, (other.e_2 & 1) == 1, other.f_3);
                this.g_3 = visitor.a((this.e_2 & 2) == 2, this.g_3, (other.e_2 & 2) == 2, other.g_3);
                this.h = visitor.a((this.e_2 & 4) == 4, this.h, (other.e_2 & 4) == 4, other.h);
                this.i = visitor.a((this.e_2 & 8) == 8, this.i, (other.e_2 & 8) == 8, other.i);
                this.j = visitor.a((this.e_2 & 16) == 16, this.j, (other.e_2 & 16) == 16, other.j);
                this.k = visitor.a((this.e_2 & 32) == 32, this.k, (other.e_2 & 32) == 32, other.k);
                this.l = visitor.a((this.e_2 & 64) == 64, this.l, (other.e_2 & 64) == 64, other.l);
                this.m = visitor.a((this.e_2 & 128) == 128, this.m, (other.e_2 & 128) == 128, other.m);
                this.n = visitor.a((this.e_2 & 256) == 256, this.n, (other.e_2 & 256) == 256, other.n);
                this.o = visitor.a((this.e_2 & 512) == 512, this.o, (other.e_2 & 512) == 512, other.o);
                this.p = visitor.a((this.e_2 & 1024) == 1024, this.p, (other.e_2 & 1024) == 1024, other.p);
                this.q = visitor.a((this.e_2 & 2048) == 2048, this.q, (other.e_2 & 2048) == 2048, other.q);
                // Bits of other are OR'ed into e_2 only for the visitor aa.f.a, e.g. 7 | 1024
                // gives 1031; with any other visitor e_2 keeps its own bits.
                if (visitor == aa.f.a) {
                    this.e_2 |= other.e_2;
                }
                return this;
            }
            case 2: {
                // Case 2 reads tags until tag 0, or until a(tag, input) returns false. A tag is
                // the field number times 8 plus the wire type, so 16 is field 2, 106 is field 13
                // length-delimited (13 * 8 + 2) and 122 is field 15.
                q input = (q) arg0;
                w extensionRegistry = (w) arg1;
                // A null extensionRegistry is rejected before any input is read.
                if (extensionRegistry == null) {
                    throw new NullPointerException();
                }
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.a();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 8: {
                                int value = input.m();
                                // Unknown enum values are kept as unknown field 1.
                                if (al$e.c.a(value) == null) {
                                    super.a(1, value);
                                } else {
                                    // A known number sets bit 1024 and p; the same al$e.c check
                                    // guards field 1 of al$d.
                                    this.e_2 |= 1024;
                                    this.p = value;
                                }
                                break;
                            }
                            case 16:
                                this.e_2 |= 1;
                                this.f_3 = input.f();
                                break;
                            case 24:
                                this.e_2 |= 2;
                                this.g_3 = input.f();
                                break;
                            case 32:
                                this.e_2 |= 4;
                                this.h = input.f();
                                break;
                            case 40: {
                                int value = input.m();
                                // Unknown enum values are kept as unknown field 5.
                                if (al$e.b.a(value) == null) {
                                    super.a(5, value);
                                } else {
                                    this.e_2 |= 16;
                                    this.j = value;
                                }
                                break;
                            }
                            case 50: {
                                String value = input.j();
                                this.e_2 |= 64;
                                this.l = value;
                                break;
                            }
                            case 56:
                                this.e_2 |= 2048;
                                this.q = input.l();
                                break;
                            case 64:
                                this.e_2 |= 32;
                                this.k = input.f();
                                break;
                            case 106: {
                                String value = input.j();
                                this.e_2 |= 128;
                                this.m = value;
                                break;
                            }
                            case 122: {
                                String value = input.j();
                                this.e_2 |= 256;
                                this.n = value;
                                break;
                            }
                            // Tag 240 is 30 * 8 with wire type 0; the long field 30 is read with
                            // input.d().
                            case 240:
                                this.e_2 |= 8;
                                this.i = input.d();
                                break;
                            // Tag 256 is 32 * 8, the highest field number in this message.
                            case 256:
                                this.e_2 |= 512;
                                this.o = input.f();
                                break;
                            default:
                                // Any tag not listed above goes to a(tag, input); a false result
                                // ends the loop just as tag 0 does.
                                if (!a(tag, input)) {
                                    done = true;
                                }
                                break;
                        }
                    } catch (ak e) {
                        // An ak failure gets this message attached through e.a(this) and is
                        // rethrown unchecked; an IOException first becomes a new ak carrying its
                        // message.
                        throw new RuntimeException(e.a(this));
                    } catch (IOException e) {
                        throw new RuntimeException(new ak(e.getMessage()).a(this));
                    }
                }
                // Falls out of the switch to return s.
                break;
            }
            case 3:
                // Case 3 only returns null, as this message has no list field.
                return null;
            case 4:
                // Cases 4 and 5 build a fresh empty message and a fresh builder; case 6 falls
                // through to return s.
                return new al$e();
            case 5:
                return new al$e.a((byte) 0);
            case 6:
                break;
            case 7:
                // The unlocked test skips the lock once t is set; the second test under the class
                // lock stops a racing thread from storing a second object.
                if (t == null) {
                    synchronized (al$e.class) {
                        if (t == null) {
                            t = new com.google.android.m4b.maps.bv.d<>(s);
                        }
                    }
                }
                return t;
            default:
                // Ordinals above 7 are unsupported.
                throw new UnsupportedOperationException();
        }
        return s;
    }

    @Override
    public final void a(u output) throws IOException {
        // Writes present fields in field-number order 1, 2, 3, 4, 5, 6, 7, 8, 13, 15, 30, 32,
        // which differs from bit order: p (bit 1024) goes first and i (bit 8) is second to last.
        if ((this.e_2 & 1024) == 1024) {
            output.b(1, this.p);
        }
        if ((this.e_2 & 1) == 1) {
            output.b(2, this.f_3);
        }
        if ((this.e_2 & 2) == 2) {
            output.b(3, this.g_3);
        }
        if ((this.e_2 & 4) == 4) {
            output.b(4, this.h);
        }
        if ((this.e_2 & 16) == 16) {
            output.b(5, this.j);
        }
        if ((this.e_2 & 64) == 64) {
            output.a(6, this.l);
        }
        if ((this.e_2 & 2048) == 2048) {
            // q is the only field written with output.c, just as it is the only one read with
            // input.l().
            output.c(7, this.q);
        }
        if ((this.e_2 & 32) == 32) {
            output.b(8, this.k);
        }
        if ((this.e_2 & 128) == 128) {
            output.a(13, this.m);
        }
        if ((this.e_2 & 256) == 256) {
            output.a(15, this.n);
        }
        if ((this.e_2 & 8) == 8) {
            output.a(30, this.i);
        }
        if ((this.e_2 & 512) == 512) {
            output.b(32, this.o);
        }
        this.c_2.a(output);
    }

    @Override
    public final int b() {
        // d_3 caches the total; -1 means not computed yet, and any other value is returned at
        // once.
        int size = this.d_3;
        if (size != -1) {
            return size;
        }
        size = 0;
        // Sums each present field in the same order and with the same checks as a(u); q uses u.g
        // and i uses u.d, mirroring their separate write calls.
        if ((this.e_2 & 1024) == 1024) {
            size += u.k(1, this.p);
        }
        if ((this.e_2 & 1) == 1) {
            size += u.f(2, this.f_3);
        }
        if ((this.e_2 & 2) == 2) {
            size += u.f(3, this.g_3);
        }
        if ((this.e_2 & 4) == 4) {
            size += u.f(4, this.h);
        }
        if ((this.e_2 & 16) == 16) {
            size += u.k(5, this.j);
        }
        if ((this.e_2 & 64) == 64) {
            size += u.b(6, this.l);
        }
        if ((this.e_2 & 2048) == 2048) {
            size += u.g(7, this.q);
        }
        if ((this.e_2 & 32) == 32) {
            size += u.f(8, this.k);
        }
        if ((this.e_2 & 128) == 128) {
            size += u.b(13, this.m);
        }
        if ((this.e_2 & 256) == 256) {
            size += u.b(15, this.n);
        }
        if ((this.e_2 & 8) == 8) {
            size += u.d(30, this.i);
        }
        if ((this.e_2 & 512) == 512) {
            size += u.f(32, this.o);
        }
        size += this.c_2.e();
        // Stores the total so later calls skip the sum.
        this.d_3 = size;
        return size;
    }

    /**
     * Returns g_3 (field 3) even when bit 2 is unset, giving 0.
     */
    public final int c() {
        return this.g_3;
    }

    /**
     * Returns h (field 4), which is 0 when unset.
     */
    public final int d() {
        return this.h;
    }

    /**
     * True once field 30 is set, even to 0, which f() alone cannot show.
     */
    public final boolean e() {
        return (this.e_2 & 8) == 8;
    }

    public final long f() {
        return this.i;
    }

    /**
     * True once field 8 is set; pairs with h().
     */
    public final boolean g() {
        return (this.e_2 & 32) == 32;
    }

    public final int h() {
        return this.k;
    }

    /**
     * True once field 6 is set; pairs with j(), which returns the default l when it is unset.
     */
    public final boolean i() {
        return (this.e_2 & 64) == 64;
    }

    public final String j() {
        return this.l;
    }

    /**
     * Presence test for field 13, whose value l() returns.
     */
    public final boolean k() {
        return (this.e_2 & 128) == 128;
    }

    public final String l() {
        return this.m;
    }

    /**
     * An unset p is 0 and decodes to UNKNOWN; the null check also maps any number without a
     * constant to UNKNOWN.
     */
    public final al$e.c m() {
        al$e.c value = al$e.c.a(this.p);
        return value == null ? al$e.c.UNKNOWN : value;
    }

    /**
     * The numbers are not contiguous: 1, 5, 8, 9, 11, 13 and 19 to 21 have no constant, so the
     * parsers pass those to super.a.
     */
    public enum c implements dG4XlsXYvK {
        UNKNOWN(0),
        MAP_ATLAS(2),
        SATELLITE(3),
        TRAFFIC(4),
        HYBRID(6),
        TERRAIN(7),
        VECTOR_ATLAS(10),
        TERRAIN_NO_LABELS(12),
        INDOOR(14),
        LABELS_ONLY(15),
        /**
         * Still decoded by a(int), so a parsed 16 is stored like any other known number.
         */
        @Deprecated PERSONALIZED_SMARTMAPS(16),
        RELATED_PLACES(17),
        VECTOR_BICYCLING(18),
        VECTOR_ATLAS_DRIVEABOUT(22),
        TRAFFIC_DRIVEABOUT(23),
        HIGHLIGHT(24),
        API_TILE_OVERLAY(25),
        SPOTLIGHT(26);

        private static final af<al$e.c> s = new an();
        private final int t;

        c(int value) {
            this.t = value;
        }

        // Returns null for numbers without a constant.
        public static al$e.c a(int value) {
            // For example, a(5) gives null and a(6) gives HYBRID; negative numbers also give null.
            switch (value) {
                case 0:
                    return UNKNOWN;
                case 2:
                    return MAP_ATLAS;
                case 3:
                    return SATELLITE;
                case 4:
                    return TRAFFIC;
                case 6:
                    return HYBRID;
                case 7:
                    return TERRAIN;
                case 10:
                    return VECTOR_ATLAS;
                case 12:
                    return TERRAIN_NO_LABELS;
                case 14:
                    return INDOOR;
                case 15:
                    return LABELS_ONLY;
                case 16:
                    return PERSONALIZED_SMARTMAPS;
                case 17:
                    return RELATED_PLACES;
                case 18:
                    return VECTOR_BICYCLING;
                case 22:
                    return VECTOR_ATLAS_DRIVEABOUT;
                case 23:
                    return TRAFFIC_DRIVEABOUT;
                case 24:
                    return HIGHLIGHT;
                case 25:
                    return API_TILE_OVERLAY;
                case 26:
                    return SPOTLIGHT;
                default:
                    return null;
            }
        }

        /**
         * Returns the constant's number, which al$e.a(al$e.c) stores into p.
         */
        public final int a() {
            return this.t;
        }
    }

    /**
     * Numbers 1 to 3 for field 5, whose default j of 1 is SMALL; a parsed 0 or 4 has no constant
     * and goes to super.a.
     */
    public enum b implements dG4XlsXYvK {
        SMALL(1),
        MEDIUM(2),
        LARGE(3);

        private static final af<al$e.b> d = new am();
        private final int e;

        b(int value) {
            this.e = value;
        }

        // Returns null for numbers without a constant.
        public static al$e.b a(int value) {
            switch (value) {
                case 1:
                    return SMALL;
                case 2:
                    return MEDIUM;
                case 3:
                    return LARGE;
                default:
                    return null;
            }
        }
    }
}
