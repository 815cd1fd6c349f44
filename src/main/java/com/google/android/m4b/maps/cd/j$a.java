/*
 * Defines a tree of message types that are parsed from, and written to, the protocol buffer wire
 * format. There is a top-level message with four optional submessages and one repeated submessage,
 * and three small enums that turn stored numbers back into constants. Each message type works the
 * same way. A presence bitmask records which fields were set. One dispatch method a(aa.g, …)
 * handles the initialization check, merging, parsing and parser creation. a(u) writes the set
 * fields in field-number order, and b() computes the encoded size and caches it in d_3. Getters
 * substitute the shared default instance when a submessage field is still null, so callers never
 * receive null.
 */
package com.google.android.m4b.maps.cd;

import com.google.android.m4b.maps.bv.aa;
import com.google.android.m4b.maps.bv.af;
import com.google.android.m4b.maps.bv.aj;
import com.google.android.m4b.maps.bv.ak;
import com.google.android.m4b.maps.bv.at;
import com.google.android.m4b.maps.bv.aw;
import com.google.android.m4b.maps.bv.dG4XlsXYvK;
import com.google.android.m4b.maps.bv.u;

import java.io.IOException;

/**
 * Top-level message. Presence bits in e_2: 1 is f_3 (group field 1), 2 is g_3 (group field 33), 4
 * is h_3 (group field 49) and 8 is j_2 (group field 58). The repeated i_2 (field 63) has no bit;
 * its list size is its presence.
 */
public final class j$a extends aa<j$a, j$a.b> implements at {
    private int e_2;
    private j$a.c f_3;
    private j$a.g g_3;
    private j$a.a h_3;
    /**
     * Elements of repeated field 63. It starts as the list from aa.B(). Parsing may swap it for a
     * larger list, and the ordinal-3 branch calls b() on it.
     */
    private aj<j$a.e> i_2 = aa.B();
    private j$a.f j_2;
    /**
     * Cached initialization result: -1 means not yet computed, 0 means known incomplete and 1
     * means known complete. It is written only when the check runs with memoization requested.
     */
    private byte k = -1;
    /**
     * Shared default instance. h() returns it, getters fall back to it, and the lazily built
     * parser and the builder are constructed from it.
     */
    private static final j$a l = new j$a();
    /**
     * Parser cache, filled at most once by the double-checked locking in the ordinal-7 branch.
     * Being volatile lets a thread that sees it non-null also see the built object.
     */
    private static volatile aw<j$a> m;

    static {
        // Runs w() on the default instance during class initialization, which completes before h()
        // or i() can hand the instance out.
        l.w();
    }

    private j$a() {
    }

    /**
     * Submessage for group field 33. It holds eight optional ints, fields 34 to 41, with presence
     * bits 1 through 128 in the same order. Field 38 stores an h enum number and keeps only
     * numbers that h.a recognises.
     */
    public static final class g extends aa<j$a.g, j$a.g.a> implements at {
        private int e;
        private int f_3;
        private int g_3;
        private int h_3;
        private int i;
        /**
         * The default 3 equals SPHERICAL's number, so k() gives the same constant whether field 38
         * is unset or explicitly 3.
         */
        private int j_2 = 3;
        /**
         * Defaults that m(), o() and q() report while bits 32, 64 and 128 are clear. Merging or
         * parsing a present field overwrites them.
         */
        private int k = 80000000;
        private int l = -90000000;
        private int m = 90000000;
        private static final j$a.g n = new j$a.g();
        private static volatile aw<j$a.g> o;

        static {
            n.w();
        }

        private g() {
        }

        /**
         * Default instance of this type. The outer parser uses it as the prototype for field 33,
         * and the outer c() returns it while g_3 is null.
         */
        public static j$a.g r() {
            return n;
        }

        @Override
        protected final Object a(aa.g method, Object arg0, Object arg1) {
            // This type has no required fields, so ordinal 0 returns the default instance at once
            // and never caches an answer.
            switch (method.ordinal()) {
                case 0:
                    return n;
                case 1:
                    aa.h visitor = (aa.h) arg0;
                    j$a.g other = (j$a.g) arg1;
                    // Each field goes through the visitor with both presence flags, and the
                    // visitor returns the value to keep. For example, a visitor may take other's
                    // value only when other has the bit.
                    this.f_3 = visitor.a((this.e & 1) == 1, this.f_3, (other.e & 1) == 1, other.f_3);
                    this.g_3 = visitor.a((this.e & 2) == 2, this.g_3, (other.e & 2) == 2, other.g_3);
                    this.h_3 = visitor.a((this.e & 4) == 4, this.h_3, (other.e & 4) == 4, other.h_3);
                    this.i = visitor.a((this.e & 8) == 8, this.i, (other.e & 8) == 8, other.i);
                    this.j_2 = visitor.a((this.e & 16) == 16, this.j_2, (other.e & 16) == 16, other.j_2);
                    this.k = visitor.a((this.e & 32) == 32, this.k, (other.e & 32) == 32, other.k);
                    this.l = visitor.a((this.e & 64) == 64, this.l, (other.e & 64) == 64, other.l);
                    this.m = visitor.a((this.e & 128) == 128, this.m, (other.e & 128) == 128, other.m);
                    // Presence bits are OR-ed in only for the visitor aa.f.a. With any other
                    // visitor, e keeps this message's own bits even if values changed.
                    if (visitor == aa.f.a) {
                        this.e |= other.e;
                    }
                    return this;
                case 2: {
                    com.google.android.m4b.maps.bv.q input = (com.google.android.m4b.maps.bv.q) arg0;
                    // The registry is not consulted while parsing this type, but a null registry
                    // still fails at once with NullPointerException.
                    if ((com.google.android.m4b.maps.bv.w) arg1 == null) {
                        throw new NullPointerException();
                    }
                    boolean done = false;
                    while (!done) {
                        try {
                            // Each tag is the field number times 8 plus the wire type. Here 272 =
                            // 34 × 8 + 0 is the varint for field 34, and so on up to 328 for field
                            // 41. A tag of 0 skips every branch and ends the loop.
                            int tag = input.a();
                            if (tag != 0) {
                                if (tag == 272) {
                                    this.e |= 1;
                                    this.f_3 = input.f();
                                    continue;
                                }
                                if (tag == 280) {
                                    this.e |= 2;
                                    this.g_3 = input.f();
                                    continue;
                                }
                                if (tag == 288) {
                                    this.e |= 4;
                                    this.h_3 = input.f();
                                    continue;
                                }
                                if (tag == 296) {
                                    this.e |= 8;
                                    this.i = input.f();
                                    continue;
                                }
                                if (tag == 304) {
                                    // Enum field 38 is read as a raw int first. An unrecognised
                                    // number, such as 7, is passed to the base class under field
                                    // number 38 instead of being stored, so bit 16 stays clear and
                                    // k() keeps reporting the default.
                                    int value = input.m();
                                    if (j$a.h.a(value) == null) {
                                        super.a(38, value);
                                        continue;
                                    }
                                    this.e |= 16;
                                    this.j_2 = value;
                                    continue;
                                }
                                if (tag == 312) {
                                    this.e |= 32;
                                    this.k = input.f();
                                    continue;
                                }
                                if (tag == 320) {
                                    this.e |= 64;
                                    this.l = input.f();
                                    continue;
                                }
                                if (tag == 328) {
                                    this.e |= 128;
                                    this.m = input.f();
                                    continue;
                                }
                                // Any other tag goes to the inherited a(tag, input). When that
                                // returns false, done becomes true and parsing stops with whatever
                                // fields were read so far.
                                if (a(tag, input)) {
                                    continue;
                                }
                            }
                            done = true;
                        } catch (ak ex) {
                            throw new RuntimeException(ex.a(this));
                        } catch (IOException ex) {
                            throw new RuntimeException(new ak(ex.getMessage()).a(this));
                        }
                    }
                    break;
                }
                case 3:
                    // This type owns no list, so the ordinal-3 branch has nothing to act on.
                    return null;
                case 4:
                    return new j$a.g();
                case 5:
                    return new j$a.g.a((byte) 0);
                case 6:
                    // Ordinal 6 and a finished parse both break out of the switch and return the
                    // default instance n.
                    break;
                case 7:
                    // The first check skips locking once o is built. The second check, inside the
                    // class lock, stops two racing threads from each creating a parser.
                    if (o == null) {
                        synchronized (j$a.g.class) {
                            if (o == null) {
                                o = new com.google.android.m4b.maps.bv.d<>(n);
                            }
                        }
                    }
                    return o;
                default:
                    throw new UnsupportedOperationException();
            }
            return n;
        }

        @Override
        public final void a(u output) throws IOException {
            if ((this.e & 1) == 1) {
                output.b(34, this.f_3);
            }
            if ((this.e & 2) == 2) {
                output.b(35, this.g_3);
            }
            if ((this.e & 4) == 4) {
                output.b(36, this.h_3);
            }
            if ((this.e & 8) == 8) {
                output.b(37, this.i);
            }
            if ((this.e & 16) == 16) {
                output.b(38, this.j_2);
            }
            if ((this.e & 32) == 32) {
                output.b(39, this.k);
            }
            if ((this.e & 64) == 64) {
                output.b(40, this.l);
            }
            if ((this.e & 128) == 128) {
                output.b(41, this.m);
            }
            this.c_2.a(output);
        }

        @Override
        public final int b() {
            // A d_3 other than -1 is a size already computed, and it is returned without summing
            // again.
            int size = this.d_3;
            if (size != -1) {
                return size;
            }
            int size2 = 0;
            if ((this.e & 1) == 1) {
                size2 = 0 + u.f(34, this.f_3);
            }
            if ((this.e & 2) == 2) {
                size2 += u.f(35, this.g_3);
            }
            if ((this.e & 4) == 4) {
                size2 += u.f(36, this.h_3);
            }
            if ((this.e & 8) == 8) {
                size2 += u.f(37, this.i);
            }
            if ((this.e & 16) == 16) {
                // The enum field 38 is sized with u.k, while the plain ints use u.f, mirroring the
                // two read calls in parsing.
                size2 += u.k(38, this.j_2);
            }
            if ((this.e & 32) == 32) {
                size2 += u.f(39, this.k);
            }
            if ((this.e & 64) == 64) {
                size2 += u.f(40, this.l);
            }
            // Field 41 and the inherited c_2 size are added in one expression, and the total is
            // stored in d_3 before it is returned.
            int memoizedSize = size2 + ((this.e & 128) == 128 ? u.f(41, this.m) : 0) + this.c_2.e();
            this.d_3 = memoizedSize;
            return memoizedSize;
        }

        public final boolean a() {
            return (this.e & 1) == 1;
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
            return this.h_3;
        }

        @Deprecated
        public final boolean h() {
            return (this.e & 8) == 8;
        }

        @Deprecated
        public final int i() {
            return this.i;
        }

        public final boolean j() {
            return (this.e & 16) == 16;
        }

        /**
         * Maps the stored number back through h.a. Any number h.a does not know falls back to
         * SPHERICAL, the same constant as the default 3.
         */
        public final j$a.h k() {
            j$a.h result = j$a.h.a(this.j_2);
            return result == null ? j$a.h.SPHERICAL : result;
        }

        public final boolean l() {
            return (this.e & 32) == 32;
        }

        public final int m() {
            return this.k;
        }

        public final boolean n() {
            return (this.e & 64) == 64;
        }

        public final int o() {
            return this.l;
        }

        public final boolean p() {
            return (this.e & 128) == 128;
        }

        public final int q() {
            return this.m;
        }

        /**
         * Builder seeded with the default instance n. The byte-argument constructor only forwards
         * to the private one; the ordinal-5 branch calls it with 0.
         */
        public static final class a extends aa.a<j$a.g, j$a.g.a> implements at {
            private a() {
                super(j$a.g.n);
            }

            a(byte ignored) {
                this();
            }
        }
    }

    /**
     * Submessage for group field 49. It has two optional ints, fields 50 and 51 with bits 1 and 2,
     * and a repeated group field 52 of b elements that has no bit. It counts as initialized only
     * when every element of h does.
     */
    public static final class a extends aa<j$a.a, j$a.a.a_2> implements at {
        private int e;
        /**
         * Defaults that c() and e() report while bits 1 and 2 are clear.
         */
        private int f_3 = 450000;
        private int g = 500000;
        private aj<j$a.a.b> h = aa.B();
        /**
         * Cached initialization answer for this type, using the same -1/0/1 meaning as the outer
         * k.
         */
        private byte i_2 = -1;
        private static final j$a.a j_2 = new j$a.a();
        private static volatile aw<j$a.a> k;

        static {
            j_2.w();
        }

        private a() {
        }

        public static j$a.a g() {
            return j_2;
        }

        @Override
        protected final Object a(aa.g method, Object arg0, Object arg1) {
            switch (method.ordinal()) {
                case 0:
                    // A cached 1 returns the default instance as the "complete" answer, and a
                    // cached 0 returns null. Only -1 falls through to the element loop.
                    byte isInitialized = this.i_2;
                    if (isInitialized == 1) {
                        return j_2;
                    }
                    if (isInitialized == 0) {
                        return null;
                    }
                    // arg0 is a Boolean that says whether to store the answer. The loop stops at
                    // the first incomplete element: with three elements and the second failing
                    // x(), the third is never checked, and null is returned.
                    boolean shouldMemoize = ((Boolean) arg0).booleanValue();
                    for (int index = 0; index < this.h.size(); index++) {
                        if (!this.h.get(index).x()) {
                            if (shouldMemoize) {
                                this.i_2 = (byte) 0;
                            }
                            return null;
                        }
                    }
                    if (shouldMemoize) {
                        this.i_2 = (byte) 1;
                    }
                    return j_2;
                case 1:
                    aa.h visitor = (aa.h) arg0;
                    j$a.a other = (j$a.a) arg1;
                    this.f_3 = visitor.a((this.e & 1) == 1, this.f_3, (other.e & 1) == 1, other.f_3);
                    this.g = visitor.a((this.e & 2) == 2, this.g, (other.e & 2) == 2, other.g);
                    // The repeated field merges list to list through the visitor's list overload,
                    // with no presence flags involved.
                    this.h = visitor.a(this.h, other.h);
                    if (visitor == aa.f.a) {
                        this.e |= other.e;
                    }
                    return this;
                case 2: {
                    com.google.android.m4b.maps.bv.q input = (com.google.android.m4b.maps.bv.q) arg0;
                    com.google.android.m4b.maps.bv.w registry = (com.google.android.m4b.maps.bv.w) arg1;
                    if (registry == null) {
                        throw new NullPointerException();
                    }
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.a();
                            if (tag != 0) {
                                // 400 = 50 × 8 and 408 = 51 × 8 are varints. 419 = 52 × 8 + 3
                                // opens a group, which is read by input.a with field number 52 and
                                // b's default instance as the prototype.
                                if (tag == 400) {
                                    this.e |= 1;
                                    this.f_3 = input.f();
                                    continue;
                                }
                                if (tag == 408) {
                                    this.e |= 2;
                                    this.g = input.f();
                                    continue;
                                }
                                if (tag == 419) {
                                    // When the list answers false from a(), it is replaced by the
                                    // list's d() result, sized 10 when empty or double the current
                                    // size (4 elements give 8), before the append.
                                    if (!this.h.a()) {
                                        aj<j$a.a.b> list = this.h;
                                        int size = list.size();
                                        this.h = list.d(size == 0 ? 10 : size * 2);
                                    }
                                    // Each group occurrence appends one new element. Unlike the
                                    // singular submessages of the outer type, nothing is merged
                                    // into earlier elements.
                                    this.h.add(input.a(52, j$a.a.b.m(), registry));
                                    continue;
                                }
                                if (a(tag, input)) {
                                    continue;
                                }
                            }
                            done = true;
                        } catch (ak ex) {
                            throw new RuntimeException(ex.a(this));
                        } catch (IOException ex) {
                            throw new RuntimeException(new ak(ex.getMessage()).a(this));
                        }
                    }
                    break;
                }
                case 3:
                    // Calls b() on the element list, the only container this type owns, before
                    // returning null.
                    this.h.b();
                    return null;
                case 4:
                    return new j$a.a();
                case 5:
                    return new a_2((byte) 0);
                case 6:
                    break;
                case 7:
                    if (k == null) {
                        synchronized (j$a.a.class) {
                            if (k == null) {
                                k = new com.google.android.m4b.maps.bv.d<>(j_2);
                            }
                        }
                    }
                    return k;
                default:
                    throw new UnsupportedOperationException();
            }
            return j_2;
        }

        @Override
        public final void a(u output) throws IOException {
            // Ints 50 and 51 are written when their bits are set. Every list element is then
            // written as group 52 with c(…), in list order, so an empty list writes nothing for
            // field 52.
            if ((this.e & 1) == 1) {
                output.b(50, this.f_3);
            }
            if ((this.e & 2) == 2) {
                output.b(51, this.g);
            }
            for (int index = 0; index < this.h.size(); index++) {
                output.c(52, this.h.get(index));
            }
            this.c_2.a(output);
        }

        @Override
        public final int b() {
            int size = this.d_3;
            if (size != -1) {
                return size;
            }
            int size2 = 0;
            if ((this.e & 1) == 1) {
                size2 = 0 + u.f(50, this.f_3);
            }
            if ((this.e & 2) == 2) {
                size2 += u.f(51, this.g);
            }
            for (int index = 0; index < this.h.size(); index++) {
                // Each group element is sized with u.d, the same helper the outer message uses for
                // its group fields, so b() agrees with a(u).
                size2 += u.d(52, this.h.get(index));
            }
            int memoizedSize = size2 + this.c_2.e();
            this.d_3 = memoizedSize;
            return memoizedSize;
        }

        public final boolean a() {
            return (this.e & 1) == 1;
        }

        public final int c() {
            return this.f_3;
        }

        public final boolean d() {
            return (this.e & 2) == 2;
        }

        public final int e() {
            return this.g;
        }

        /**
         * Number of field-52 elements. Valid indexes for a(int) run from 0 to this value minus 1.
         */
        public final int f() {
            return this.h.size();
        }

        /**
         * Builder for this type, seeded with j_2 and created through the byte constructor by the
         * ordinal-5 branch.
         */
        public static final class a_2 extends aa.a<j$a.a, a_2> implements at {
            private a_2() {
                super(j$a.a.j_2);
            }

            a_2(byte ignored) {
                this();
            }
        }

        /**
         * Group element of field 52. It has six optional fields, 53 to 57 and 62, with presence
         * bits 1 to 32 in that order. It is initialized only when the string field 54 (bit 2) is
         * set.
         */
        public static final class b extends aa<j$a.a.b, j$a.a.b.a_2> implements at {
            private int e;
            private int f_3;
            private String g = "";
            /**
             * Default for field 55, reported by f() while bit 4 is clear.
             */
            private int h = -2130839438;
            private String i_2 = "";
            private String j_2 = "";
            private int k;
            /**
             * Cached initialization answer for this element type (-1 unknown, 0 incomplete, 1
             * complete).
             */
            private byte l = -1;
            private static final j$a.a.b m = new j$a.a.b();
            private static volatile aw<j$a.a.b> n;

            static {
                m.w();
            }

            private b() {
            }

            public static j$a.a.b m() {
                return m;
            }

            @Override
            protected final Object a(aa.g method, Object arg0, Object arg1) {
                switch (method.ordinal()) {
                    case 0:
                        byte isInitialized = this.l;
                        if (isInitialized == 1) {
                            return m;
                        }
                        if (isInitialized == 0) {
                            return null;
                        }
                        boolean shouldMemoize = ((Boolean) arg0).booleanValue();
                        // Only bit 2 is required. An absent field 54 yields null and, when
                        // memoizing, stores 0 so later checks return null at once.
                        if ((this.e & 2) != 2) {
                            if (shouldMemoize) {
                                this.l = (byte) 0;
                            }
                            return null;
                        }
                        if (shouldMemoize) {
                            this.l = (byte) 1;
                        }
                        return m;
                    case 1:
                        aa.h visitor = (aa.h) arg0;
                        j$a.a.b other = (j$a.a.b) arg1;
                        this.f_3 = visitor.a((this.e & 1) == 1, this.f_3, (other.e & 1) == 1, other.f_3);
                        this.g = visitor.a((this.e & 2) == 2, this.g, (other.e & 2) == 2, other.g);
                        this.h = visitor.a((this.e & 4) == 4, this.h, (other.e & 4) == 4, other.h);
                        this.i_2 = visitor.a((this.e & 8) == 8, this.i_2, (other.e & 8) == 8, other.i_2);
                        this.j_2 = visitor.a((this.e & 16) == 16, this.j_2, (other.e & 16) == 16, other.j_2);
                        this.k = visitor.a((this.e & 32) == 32, this.k, (other.e & 32) == 32, other.k);
                        if (visitor == aa.f.a) {
                            this.e |= other.e;
                        }
                        return this;
                    case 2: {
                        com.google.android.m4b.maps.bv.q input = (com.google.android.m4b.maps.bv.q) arg0;
                        if ((com.google.android.m4b.maps.bv.w) arg1 == null) {
                            throw new NullPointerException();
                        }
                        boolean done = false;
                        while (!done) {
                            try {
                                int tag = input.a();
                                if (tag != 0) {
                                    // 424, 440 and 496 are varints for fields 53, 55 and 62 (440 =
                                    // 55 × 8). 434, 450 and 458 are length-delimited strings for
                                    // fields 54, 56 and 57 (434 = 54 × 8 + 2).
                                    if (tag == 424) {
                                        this.e |= 1;
                                        this.f_3 = input.f();
                                        continue;
                                    }
                                    if (tag == 434) {
                                        // The string is read before the bit is set, so a read that
                                        // throws leaves bit 2 clear and g unchanged.
                                        String value = input.j();
                                        this.e |= 2;
                                        this.g = value;
                                        continue;
                                    }
                                    if (tag == 440) {
                                        this.e |= 4;
                                        this.h = input.f();
                                        continue;
                                    }
                                    if (tag == 450) {
                                        String value = input.j();
                                        this.e |= 8;
                                        this.i_2 = value;
                                        continue;
                                    }
                                    if (tag == 458) {
                                        String value = input.j();
                                        this.e |= 16;
                                        this.j_2 = value;
                                        continue;
                                    }
                                    if (tag == 496) {
                                        // Enum field 62 is checked with i.a. An unknown number
                                        // goes to the base class under field number 62, and bit 32
                                        // stays clear.
                                        int value = input.m();
                                        if (j$a.i.a(value) == null) {
                                            super.a(62, value);
                                            continue;
                                        }
                                        this.e |= 32;
                                        this.k = value;
                                        continue;
                                    }
                                    if (a(tag, input)) {
                                        continue;
                                    }
                                }
                                done = true;
                            } catch (ak ex) {
                                throw new RuntimeException(ex.a(this));
                            } catch (IOException ex) {
                                throw new RuntimeException(new ak(ex.getMessage()).a(this));
                            }
                        }
                        break;
                    }
                    case 3:
                        return null;
                    case 4:
                        return new j$a.a.b();
                    case 5:
                        return new a_2((byte) 0);
                    case 6:
                        break;
                    case 7:
                        if (n == null) {
                            synchronized (j$a.a.b.class) {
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
                // Output follows field order 53, 54, 55, 56, 57, 62, writing strings with a(…) and
                // ints and the enum with b(…). The inherited c_2 writes last.
                if ((this.e & 1) == 1) {
                    output.b(53, this.f_3);
                }
                if ((this.e & 2) == 2) {
                    output.a(54, this.g);
                }
                if ((this.e & 4) == 4) {
                    output.b(55, this.h);
                }
                if ((this.e & 8) == 8) {
                    output.a(56, this.i_2);
                }
                if ((this.e & 16) == 16) {
                    output.a(57, this.j_2);
                }
                if ((this.e & 32) == 32) {
                    output.b(62, this.k);
                }
                this.c_2.a(output);
            }

            @Override
            public final int b() {
                int size = this.d_3;
                if (size != -1) {
                    return size;
                }
                int size2 = 0;
                if ((this.e & 1) == 1) {
                    size2 = 0 + u.f(53, this.f_3);
                }
                if ((this.e & 2) == 2) {
                    size2 += u.b(54, this.g);
                }
                if ((this.e & 4) == 4) {
                    size2 += u.f(55, this.h);
                }
                if ((this.e & 8) == 8) {
                    size2 += u.b(56, this.i_2);
                }
                if ((this.e & 16) == 16) {
                    size2 += u.b(57, this.j_2);
                }
                if ((this.e & 32) == 32) {
                    size2 += u.k(62, this.k);
                }
                int memoizedSize = size2 + this.c_2.e();
                this.d_3 = memoizedSize;
                return memoizedSize;
            }

            public final boolean a() {
                return (this.e & 1) == 1;
            }

            public final int c() {
                return this.f_3;
            }

            /**
             * There is no has-accessor for field 54; the initialization check enforces its
             * presence, and an unset value reads as the empty string.
             */
            public final String d() {
                return this.g;
            }

            public final boolean e() {
                return (this.e & 4) == 4;
            }

            public final int f() {
                return this.h;
            }

            public final boolean g() {
                return (this.e & 8) == 8;
            }

            public final String h() {
                return this.i_2;
            }

            public final boolean i() {
                return (this.e & 16) == 16;
            }

            public final String j() {
                return this.j_2;
            }

            public final boolean k() {
                return (this.e & 32) == 32;
            }

            /**
             * Unknown or unset numbers fall back to OUTDOOR, whose number 0 equals the int default
             * of k.
             */
            public final j$a.i l() {
                j$a.i result = j$a.i.a(this.k);
                return result == null ? j$a.i.OUTDOOR : result;
            }

            /**
             * Builder seeded with this type's default m, created with a byte argument of 0 by the
             * ordinal-5 branch.
             */
            public static final class a_2 extends aa.a<j$a.a.b, a_2> implements at {
                private a_2() {
                    super(j$a.a.b.m);
                }

                a_2(byte ignored) {
                    this();
                }
            }
        }

        /**
         * Returns element index of field 52, in the order the groups were parsed or merged.
         */
        public final j$a.a.b a(int index) {
            return this.h.get(index);
        }
    }

    /**
     * Submessage for group field 58. It holds two optional length-delimited fields of type bv.h,
     * numbers 59 and 60 with bits 1 and 2, both starting as bv.h.a. It has no required fields.
     */
    public static final class f extends aa<j$a.f, j$a.f.a> implements at {
        private int e;
        private com.google.android.m4b.maps.bv.h f_3 = com.google.android.m4b.maps.bv.h.a;
        private com.google.android.m4b.maps.bv.h g = com.google.android.m4b.maps.bv.h.a;
        private static final j$a.f h_3 = new j$a.f();
        private static volatile aw<j$a.f> i;

        static {
            h_3.w();
        }

        private f() {
        }

        /**
         * Default instance. The outer parser uses it as the prototype for field 58, and the outer
         * g() returns it while j_2 is null.
         */
        public static j$a.f f() {
            return h_3;
        }

        @Override
        protected final Object a(aa.g method, Object arg0, Object arg1) {
            switch (method.ordinal()) {
                case 0:
                    // With nothing required, the initialization check always answers with the
                    // default instance.
                    return h_3;
                case 1:
                    aa.h visitor = (aa.h) arg0;
                    j$a.f other = (j$a.f) arg1;
                    this.f_3 = visitor.a((this.e & 1) == 1, this.f_3, (other.e & 1) == 1, other.f_3);
                    this.g = visitor.a((this.e & 2) == 2, this.g, (other.e & 2) == 2, other.g);
                    if (visitor == aa.f.a) {
                        // As in the other types, bits are combined only for the aa.f.a visitor.
                        this.e |= other.e;
                    }
                    return this;
                case 2: {
                    com.google.android.m4b.maps.bv.q input = (com.google.android.m4b.maps.bv.q) arg0;
                    if ((com.google.android.m4b.maps.bv.w) arg1 == null) {
                        throw new NullPointerException();
                    }
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.a();
                            if (tag != 0) {
                                // 474 = 59 × 8 + 2 and 482 = 60 × 8 + 2 are both length-delimited
                                // and read with input.k(). A repeated occurrence replaces the
                                // earlier value.
                                if (tag == 474) {
                                    this.e |= 1;
                                    this.f_3 = input.k();
                                    continue;
                                }
                                if (tag == 482) {
                                    this.e |= 2;
                                    this.g = input.k();
                                    continue;
                                }
                                if (a(tag, input)) {
                                    continue;
                                }
                            }
                            done = true;
                        } catch (ak ex) {
                            throw new RuntimeException(ex.a(this));
                        } catch (IOException ex) {
                            throw new RuntimeException(new ak(ex.getMessage()).a(this));
                        }
                    }
                    break;
                }
                case 3:
                    // No list to act on, so the ordinal-3 branch just returns null.
                    return null;
                case 4:
                    return new j$a.f();
                case 5:
                    return new j$a.f.a((byte) 0);
                case 6:
                    break;
                case 7:
                    // Lazily builds this type's parser once, under the class lock, from the
                    // default h_3.
                    if (i == null) {
                        synchronized (j$a.f.class) {
                            if (i == null) {
                                i = new com.google.android.m4b.maps.bv.d<>(h_3);
                            }
                        }
                    }
                    return i;
                default:
                    throw new UnsupportedOperationException();
            }
            return h_3;
        }

        @Override
        public final void a(u output) throws IOException {
            if ((this.e & 1) == 1) {
                // Each bv.h value is written with a(…) only when its bit is set, field 59 before
                // 60.
                output.a(59, this.f_3);
            }
            if ((this.e & 2) == 2) {
                output.a(60, this.g);
            }
            this.c_2.a(output);
        }

        @Override
        public final int b() {
            // A cached size other than -1 is returned without summing again.
            int size = this.d_3;
            if (size != -1) {
                return size;
            }
            int size2 = 0;
            if ((this.e & 1) == 1) {
                // Both fields are sized with u.b, matching the a(…) writes.
                size2 = 0 + u.b(59, this.f_3);
            }
            if ((this.e & 2) == 2) {
                size2 += u.b(60, this.g);
            }
            int memoizedSize = size2 + this.c_2.e();
            this.d_3 = memoizedSize;
            return memoizedSize;
        }

        public final boolean a() {
            return (this.e & 1) == 1;
        }

        public final com.google.android.m4b.maps.bv.h c() {
            return this.f_3;
        }

        public final boolean d() {
            return (this.e & 2) == 2;
        }

        public final com.google.android.m4b.maps.bv.h e() {
            return this.g;
        }

        public static final class a extends aa.a<j$a.f, j$a.f.a> implements at {
            private a() {
                super(j$a.f.h_3);
            }

            a(byte ignored) {
                this();
            }
        }
    }

    /**
     * Builder for the top-level message, seeded with the default l. The ordinal-5 branch creates
     * it through the byte constructor.
     */
    public static final class b extends aa.a<j$a, j$a.b> implements at {
        private b() {
            super(j$a.l);
        }

        b(byte ignored) {
            this();
        }
    }

    /**
     * Shared top-level default instance, already passed through w() during class initialization.
     */
    public static j$a h() {
        return l;
    }

    /**
     * Obtains the parser by asking the default instance's dispatch method for GET_PARSER and
     * casting the result to aw.
     */
    public static aw<j$a> i() {
        return (aw) l.a(aa.g.GET_PARSER, null, null);
    }

    /**
     * Submessage for group field 1, with 17 optional fields. Fields 2 to 16 use bits 1, 2 and 8
     * through 32768 in field order, field 17 uses bit 4 and field 61 uses bit 65536. Fields 4, 5,
     * 8, 10, 14 and 15 (bits 8, 16, 128, 512, 8192, 16384) are required, and the g$d field o must
     * itself pass its check.
     */
    public static final class c extends aa<j$a.c, j$a.c.a> implements at {
        private int e;
        private boolean f_3;
        private int g_3;
        /**
         * Defaults that g(), k(), m() and p() report while bits 4, 32, 64 and 256 are clear.
         */
        private int h = 2000;
        private int i_2;
        private int j_2;
        private int k = 512;
        private int l = 512;
        private String m = "";
        private int n = 4;
        /**
         * Field 10 of type g$d. It may stay null, so every reader, the writer and the size
         * calculation substitute g$d.e().
         */
        private g$d o;
        private String p = "";
        private String q = "";
        private String r = "";
        private int s;
        private int t;
        /**
         * The default 1 equals the number of enum d's first constant, so K() returns the same
         * constant whether field 16 is unset or explicitly 1.
         */
        private int u_3 = 1;
        private int v;
        /**
         * Cached initialization answer (-1 unknown, 0 incomplete, 1 complete).
         */
        private byte w = -1;
        private static final j$a.c x = new j$a.c();
        private static volatile aw<j$a.c> y;

        static {
            x.w();
        }

        private c() {
        }

        public static j$a.c N() {
            return x;
        }

        @Override
        protected final Object a(aa.g method, Object arg0, Object arg1) {
            switch (method.ordinal()) {
                case 0:
                    byte isInitialized = this.w;
                    if (isInitialized == 1) {
                        return x;
                    }
                    if (isInitialized == 0) {
                        return null;
                    }
                    boolean shouldMemoize = ((Boolean) arg0).booleanValue();
                    // The required bits are tested in a fixed order, and the first absent one
                    // returns null. For example, a message lacking only field 14 passes five tests
                    // and fails at 8192.
                    if ((this.e & 8) != 8) {
                        if (shouldMemoize) {
                            this.w = (byte) 0;
                        }
                        return null;
                    } else if ((this.e & 16) != 16) {
                        if (shouldMemoize) {
                            this.w = (byte) 0;
                        }
                        return null;
                    } else if ((this.e & 128) != 128) {
                        if (shouldMemoize) {
                            this.w = (byte) 0;
                        }
                        return null;
                    } else if ((this.e & 512) != 512) {
                        if (shouldMemoize) {
                            this.w = (byte) 0;
                        }
                        return null;
                    } else if ((this.e & 8192) != 8192) {
                        if (shouldMemoize) {
                            this.w = (byte) 0;
                        }
                        return null;
                    } else if ((this.e & 16384) != 16384) {
                        if (shouldMemoize) {
                            this.w = (byte) 0;
                        }
                        return null;
                    } else {
                        // With all required bits present, the answer depends on o's own x(). A
                        // null o is checked as the default g$d.e().
                        g$d location = this.o;
                        if ((location == null ? g$d.e() : location).x()) {
                            if (shouldMemoize) {
                                this.w = (byte) 1;
                            }
                            return x;
                        }
                        if (shouldMemoize) {
                            this.w = (byte) 0;
                        }
                        return null;
                    }
                case 1:
                    aa.h visitor = (aa.h) arg0;
                    j$a.c other = (j$a.c) arg1;
                    this.f_3 = visitor.a((this.e & 1) == 1, this.f_3, (other.e & 1) == 1, other.f_3);
                    this.g_3 = visitor.a((this.e & 2) == 2, this.g_3, (other.e & 2) == 2, other.g_3);
                    this.h = visitor.a((this.e & 4) == 4, this.h, (other.e & 4) == 4, other.h);
                    this.i_2 = visitor.a((this.e & 8) == 8, this.i_2, (other.e & 8) == 8, other.i_2);
                    this.j_2 = visitor.a((this.e & 16) == 16, this.j_2, (other.e & 16) == 16, other.j_2);
                    this.k = visitor.a((this.e & 32) == 32, this.k, (other.e & 32) == 32, other.k);
                    this.l = visitor.a((this.e & 64) == 64, this.l, (other.e & 64) == 64, other.l);
                    this.m = visitor.a((this.e & 128) == 128, this.m, (other.e & 128) == 128, other.m);
                    this.n = visitor.a((this.e & 256) == 256, this.n, (other.e & 256) == 256, other.n);
                    // o merges through the visitor's message overload without presence flags. Its
                    // bit 512 reaches e only through the OR below.
                    this.o = (g$d) visitor.a(this.o, other.o);
                    this.p = visitor.a((this.e & 1024) == 1024, this.p, (other.e & 1024) == 1024, other.p);
                    this.q = visitor.a((this.e & 2048) == 2048, this.q, (other.e & 2048) == 2048, other.q);
                    this.r = visitor.a((this.e & 4096) == 4096, this.r, (other.e & 4096) == 4096, other.r);
                    this.s = visitor.a((this.e & 8192) == 8192, this.s, (other.e & 8192) == 8192, other.s);
                    this.t = visitor.a((this.e & 16384) == 16384, this.t, (other.e & 16384) == 16384, other.t);
                    this.u_3 = visitor.a((this.e & 32768) == 32768, this.u_3, (other.e & 32768) == 32768, other.u_3);
                    this.v = visitor.a((this.e & 65536) == 65536, this.v, (other.e & 65536) == 65536, other.v);
                    if (visitor == aa.f.a) {
                        this.e |= other.e;
                    }
                    return this;
                case 2: {
                    com.google.android.m4b.maps.bv.q input = (com.google.android.m4b.maps.bv.q) arg0;
                    com.google.android.m4b.maps.bv.w registry = (com.google.android.m4b.maps.bv.w) arg1;
                    if (registry == null) {
                        throw new NullPointerException();
                    }
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.a();
                            // Tags 16 to 120 in steps of 8 are fields 2 to 15, each being field ×
                            // 8 + wire type. The string and message fields add 2, for example 66 =
                            // 8 × 8 + 2. 128 is field 16, 136 is field 17 and 488 is field 61.
                            switch (tag) {
                                case 0:
                                    // Tag 0 breaks out of the switch to done = true, ending the
                                    // parse.
                                    break;
                                case 16:
                                    this.e |= 1;
                                    // Field 2 is the only boolean and is read with input.i(). The
                                    // other varint fields use input.f().
                                    this.f_3 = input.i();
                                    continue;
                                case 24:
                                    this.e |= 2;
                                    this.g_3 = input.f();
                                    continue;
                                case 32:
                                    this.e |= 8;
                                    this.i_2 = input.f();
                                    continue;
                                case 40:
                                    this.e |= 16;
                                    this.j_2 = input.f();
                                    continue;
                                case 48:
                                    this.e |= 32;
                                    this.k = input.f();
                                    continue;
                                case 56:
                                    this.e |= 64;
                                    this.l = input.f();
                                    continue;
                                // Strings are read before their bit is set, so a failed read
                                // leaves the bit clear.
                                case 66: {
                                    String value = input.j();
                                    this.e |= 128;
                                    this.m = value;
                                    continue;
                                }
                                case 72:
                                    this.e |= 256;
                                    this.n = input.f();
                                    continue;
                                // Field 10 is length-delimited (82 = 10 × 8 + 2). If o is already
                                // set, a builder that has absorbed the old value merges the new
                                // one, so a second field 10 combines with the first instead of
                                // replacing it.
                                case 82: {
                                    aa.a builder = null;
                                    if ((this.e & 512) == 512) {
                                        builder = (g$d.a) this.o.a(aa.g.NEW_BUILDER, null, null);
                                        builder.a(this.o);
                                    }
                                    this.o = input.a(g$d.e(), registry);
                                    if (builder != null) {
                                        builder.a(this.o);
                                        this.o = (g$d) builder.e();
                                    }
                                    // The bit is set only after the read and any merge succeed.
                                    this.e |= 512;
                                    continue;
                                }
                                case 90: {
                                    String value = input.j();
                                    this.e |= 1024;
                                    this.p = value;
                                    continue;
                                }
                                case 98: {
                                    String value = input.j();
                                    this.e |= 2048;
                                    this.q = value;
                                    continue;
                                }
                                case 106: {
                                    String value = input.j();
                                    this.e |= 4096;
                                    this.r = value;
                                    continue;
                                }
                                case 112:
                                    this.e |= 8192;
                                    this.s = input.f();
                                    continue;
                                case 120:
                                    this.e |= 16384;
                                    this.t = input.f();
                                    continue;
                                case 128: {
                                    // Enum field 16 is checked with d.a. An unknown number, such
                                    // as 5, is passed to the base class under field number 16, so
                                    // bit 32768 stays clear and K() reports the default.
                                    int value = input.m();
                                    if (j$a.d.a(value) == null) {
                                        super.a(16, value);
                                        continue;
                                    }
                                    this.e |= 32768;
                                    this.u_3 = value;
                                    continue;
                                }
                                // Field 17 arrives after field 16 on the wire but uses bit 4,
                                // between the bits of fields 3 and 4.
                                case 136:
                                    this.e |= 4;
                                    this.h = input.f();
                                    continue;
                                case 488: {
                                    // Enum field 61 is checked with i.a. Unknown numbers go to the
                                    // base class under field number 61.
                                    int value = input.m();
                                    if (j$a.i.a(value) == null) {
                                        super.a(61, value);
                                        continue;
                                    }
                                    this.e |= 65536;
                                    this.v = value;
                                    continue;
                                }
                                default:
                                    // Unhandled tags go to the inherited handler. Only when it
                                    // returns false does the break reach done = true.
                                    if (!a(tag, input)) {
                                        break;
                                    }
                                    continue;
                            }
                            done = true;
                        } catch (ak ex) {
                            throw new RuntimeException(ex.a(this));
                        } catch (IOException ex) {
                            throw new RuntimeException(new ak(ex.getMessage()).a(this));
                        }
                    }
                    break;
                }
                case 3:
                    return null;
                case 4:
                    return new j$a.c();
                case 5:
                    return new j$a.c.a((byte) 0);
                case 6:
                    break;
                case 7:
                    if (y == null) {
                        synchronized (j$a.c.class) {
                            if (y == null) {
                                y = new com.google.android.m4b.maps.bv.d<>(x);
                            }
                        }
                    }
                    return y;
                default:
                    throw new UnsupportedOperationException();
            }
            return x;
        }

        @Override
        public final void a(u output) throws IOException {
            // Writes in field-number order, which is not bit order: field 17 (bit 4) goes out
            // after field 16 and before field 61.
            if ((this.e & 1) == 1) {
                output.a(2, this.f_3);
            }
            if ((this.e & 2) == 2) {
                output.b(3, this.g_3);
            }
            if ((this.e & 8) == 8) {
                output.b(4, this.i_2);
            }
            if ((this.e & 16) == 16) {
                output.b(5, this.j_2);
            }
            if ((this.e & 32) == 32) {
                output.b(6, this.k);
            }
            if ((this.e & 64) == 64) {
                output.b(7, this.l);
            }
            if ((this.e & 128) == 128) {
                output.a(8, this.m);
            }
            if ((this.e & 256) == 256) {
                output.b(9, this.n);
            }
            if ((this.e & 512) == 512) {
                // A set bit 512 with a null o still writes the default g$d.e(), keeping the output
                // consistent with the size computed below.
                g$d location = this.o;
                output.a(10, location == null ? g$d.e() : location);
            }
            if ((this.e & 1024) == 1024) {
                output.a(11, this.p);
            }
            if ((this.e & 2048) == 2048) {
                output.a(12, this.q);
            }
            if ((this.e & 4096) == 4096) {
                output.a(13, this.r);
            }
            if ((this.e & 8192) == 8192) {
                output.b(14, this.s);
            }
            if ((this.e & 16384) == 16384) {
                output.b(15, this.t);
            }
            if ((this.e & 32768) == 32768) {
                output.b(16, this.u_3);
            }
            if ((this.e & 4) == 4) {
                output.b(17, this.h);
            }
            if ((this.e & 65536) == 65536) {
                output.b(61, this.v);
            }
            this.c_2.a(output);
        }

        @Override
        public final int b() {
            int size = this.d_3;
            if (size != -1) {
                return size;
            }
            int size2 = 0;
            if ((this.e & 1) == 1) {
                // Each term mirrors a(u): u.b for the boolean, the strings and o, u.f for plain
                // ints and u.k for the two enums, summed in the same order.
                size2 = 0 + u.b(2, this.f_3);
            }
            if ((this.e & 2) == 2) {
                size2 += u.f(3, this.g_3);
            }
            if ((this.e & 8) == 8) {
                size2 += u.f(4, this.i_2);
            }
            if ((this.e & 16) == 16) {
                size2 += u.f(5, this.j_2);
            }
            if ((this.e & 32) == 32) {
                size2 += u.f(6, this.k);
            }
            if ((this.e & 64) == 64) {
                size2 += u.f(7, this.l);
            }
            if ((this.e & 128) == 128) {
                size2 += u.b(8, this.m);
            }
            if ((this.e & 256) == 256) {
                size2 += u.f(9, this.n);
            }
            if ((this.e & 512) == 512) {
                g$d location = this.o;
                size2 += u.b(10, location == null ? g$d.e() : location);
            }
            if ((this.e & 1024) == 1024) {
                size2 += u.b(11, this.p);
            }
            if ((this.e & 2048) == 2048) {
                size2 += u.b(12, this.q);
            }
            if ((this.e & 4096) == 4096) {
                size2 += u.b(13, this.r);
            }
            if ((this.e & 8192) == 8192) {
                size2 += u.f(14, this.s);
            }
            if ((this.e & 16384) == 16384) {
                size2 += u.f(15, this.t);
            }
            if ((this.e & 32768) == 32768) {
                size2 += u.k(16, this.u_3);
            }
            if ((this.e & 4) == 4) {
                size2 += u.f(17, this.h);
            }
            if ((this.e & 65536) == 65536) {
                // A cached size other than -1 is returned early; otherwise this sum plus the c_2
                // size is stored in d_3.
                size2 += u.k(61, this.v);
            }
            int memoizedSize = size2 + this.c_2.e();
            this.d_3 = memoizedSize;
            return memoizedSize;
        }

        public final boolean a() {
            return (this.e & 1) == 1;
        }

        /**
         * Raw boolean of field 2; false while bit 1 is clear.
         */
        public final boolean c() {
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

        /**
         * Required fields 4 and 5 have no has-accessors here; these return the raw ints, 0 while
         * unset.
         */
        public final int h() {
            return this.i_2;
        }

        public final int i() {
            return this.j_2;
        }

        public final boolean j() {
            return (this.e & 32) == 32;
        }

        public final int k() {
            return this.k;
        }

        public final boolean l() {
            return (this.e & 64) == 64;
        }

        public final int m() {
            return this.l;
        }

        public final String n() {
            return this.m;
        }

        public final boolean o() {
            return (this.e & 256) == 256;
        }

        public final int p() {
            return this.n;
        }

        /**
         * Never null: returns the default g$d when o has not been set.
         */
        public final g$d q() {
            g$d location = this.o;
            return location == null ? g$d.e() : location;
        }

        public final boolean r() {
            return (this.e & 1024) == 1024;
        }

        public final String s() {
            return this.p;
        }

        public final boolean t() {
            return (this.e & 2048) == 2048;
        }

        public static final class a extends aa.a<j$a.c, j$a.c.a> implements at {
            private a() {
                super(j$a.c.x);
            }

            a(byte ignored) {
                this();
            }
        }

        /**
         * String of field 12; a() through t() and E() to M() read fields without extra logic,
         * except q(), K() and M().
         */
        public final String E() {
            return this.q;
        }

        public final boolean F() {
            return (this.e & 4096) == 4096;
        }

        public final String G() {
            return this.r;
        }

        /**
         * Required fields 14 and 15, returned as stored, 0 while unset.
         */
        public final int H() {
            return this.s;
        }

        public final int I() {
            return this.t;
        }

        public final boolean J() {
            return (this.e & 32768) == 32768;
        }

        /**
         * Unknown or unset numbers fall back to the constant whose number is 1, matching the field
         * default u_3.
         */
        public final j$a.d K() {
            j$a.d result = j$a.d.a(this.u_3);
            return result == null ? j$a.d.GOOGLE : result;
        }

        public final boolean L() {
            return (this.e & 65536) == 65536;
        }

        /**
         * Falls back to OUTDOOR (number 0), which also equals the int default of v.
         */
        public final j$a.i M() {
            j$a.i result = j$a.i.a(this.v);
            return result == null ? j$a.i.OUTDOOR : result;
        }
    }

    /**
     * Field 1, or c's default instance while f_3 is null.
     */
    public final j$a.c a() {
        j$a.c value = this.f_3;
        return value == null ? j$a.c.N() : value;
    }

    /**
     * Element index of field 63, in parse or merge order; valid indexes run from 0 to e() minus 1.
     */
    public final j$a.e a(int index) {
        return this.i_2.get(index);
    }

    // Ordinals: 0 initialization check, 1 merge, 2 parse, 3 make immutable,
    // 4 new instance, 5 new builder, 6 default instance, 7 parser.
    @Override
    protected final Object a(aa.g method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                // A cached 1 answers with the default instance and a cached 0 with null, so the
                // checks below run at most once per message when memoizing.
                byte isInitialized = this.k;
                if (isInitialized == 1) {
                    return l;
                }
                if (isInitialized == 0) {
                    return null;
                }
                boolean shouldMemoize = ((Boolean) arg0).booleanValue();
                // The submessages in fields 1, 33 and 49 (bits 1, 2, 4) must be present. Field 58
                // and the list in field 63 are optional.
                if ((this.e_2 & 1) != 1) {
                    if (shouldMemoize) {
                        this.k = (byte) 0;
                    }
                    return null;
                } else if ((this.e_2 & 2) != 2) {
                    if (shouldMemoize) {
                        this.k = (byte) 0;
                    }
                    return null;
                } else if ((this.e_2 & 4) != 4) {
                    if (shouldMemoize) {
                        this.k = (byte) 0;
                    }
                    return null;
                } else {
                    // Of the required submessages, only c and a are checked recursively; g is not
                    // checked here.
                    j$a.c first = this.f_3;
                    if (!(first == null ? j$a.c.N() : first).x()) {
                        if (shouldMemoize) {
                            this.k = (byte) 0;
                        }
                        return null;
                    }
                    j$a.a third = this.h_3;
                    if (!(third == null ? j$a.a.g() : third).x()) {
                        if (shouldMemoize) {
                            this.k = (byte) 0;
                        }
                        return null;
                    }
                    if (shouldMemoize) {
                        this.k = (byte) 1;
                    }
                    return l;
                }
            case 1:
                aa.h visitor = (aa.h) arg0;
                j$a other = (j$a) arg1;
                // All four submessages and the list merge through the visitor's object overloads,
                // and the casts restore each field's type.
                this.f_3 = (j$a.c) visitor.a(this.f_3, other.f_3);
                this.g_3 = (j$a.g) visitor.a(this.g_3, other.g_3);
                this.h_3 = (j$a.a) visitor.a(this.h_3, other.h_3);
                this.i_2 = visitor.a(this.i_2, other.i_2);
                this.j_2 = (j$a.f) visitor.a(this.j_2, other.j_2);
                // As in the nested types, presence bits are OR-ed only for the aa.f.a visitor.
                if (visitor == aa.f.a) {
                    this.e_2 |= other.e_2;
                }
                return this;
            case 2: {
                com.google.android.m4b.maps.bv.q input = (com.google.android.m4b.maps.bv.q) arg0;
                com.google.android.m4b.maps.bv.w registry = (com.google.android.m4b.maps.bv.w) arg1;
                // The registry is passed to every nested read below, so a null one is refused
                // before any input is consumed.
                if (registry == null) {
                    throw new NullPointerException();
                }
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.a();
                        if (tag != 0) {
                            // Tag 11 = 1 × 8 + 3 opens group field 1. 267, 395 and 467 open groups
                            // for fields 33, 49 and 58 (for example 395 = 49 × 8 + 3).
                            if (tag == 11) {
                                aa.a builder = null;
                                // When field 1 was seen before, a builder copies the old value so
                                // the next occurrence merges into it. Two groups that each set
                                // different fields of c end up as one c holding both.
                                if ((this.e_2 & 1) == 1) {
                                    builder = (j$a.c.a) this.f_3.a(aa.g.NEW_BUILDER, null, null);
                                    builder.a(this.f_3);
                                }
                                // input.a receives field number 1, c's default instance as
                                // prototype and the registry.
                                this.f_3 = input.a(1, j$a.c.N(), registry);
                                if (builder != null) {
                                    builder.a(this.f_3);
                                    this.f_3 = (j$a.c) builder.e();
                                }
                                // The bit is set only once the read and any merge are done, so a
                                // thrown parse error leaves it unchanged.
                                this.e_2 |= 1;
                                continue;
                            }
                            if (tag == 267) {
                                aa.a builder = null;
                                if ((this.e_2 & 2) == 2) {
                                    builder = (j$a.g.a) this.g_3.a(aa.g.NEW_BUILDER, null, null);
                                    builder.a(this.g_3);
                                }
                                this.g_3 = input.a(33, j$a.g.r(), registry);
                                if (builder != null) {
                                    builder.a(this.g_3);
                                    this.g_3 = (j$a.g) builder.e();
                                }
                                this.e_2 |= 2;
                                continue;
                            }
                            if (tag == 395) {
                                aa.a builder = null;
                                if ((this.e_2 & 4) == 4) {
                                    builder = (j$a.a.a_2) this.h_3.a(aa.g.NEW_BUILDER, null, null);
                                    builder.a(this.h_3);
                                }
                                this.h_3 = input.a(49, j$a.a.g(), registry);
                                if (builder != null) {
                                    builder.a(this.h_3);
                                    this.h_3 = (j$a.a) builder.e();
                                }
                                this.e_2 |= 4;
                                continue;
                            }
                            if (tag == 467) {
                                aa.a builder = null;
                                if ((this.e_2 & 8) == 8) {
                                    builder = (j$a.f.a) this.j_2.a(aa.g.NEW_BUILDER, null, null);
                                    builder.a(this.j_2);
                                }
                                this.j_2 = input.a(58, j$a.f.f(), registry);
                                if (builder != null) {
                                    builder.a(this.j_2);
                                    this.j_2 = (j$a.f) builder.e();
                                }
                                this.e_2 |= 8;
                                continue;
                            }
                            // 506 = 63 × 8 + 2: each length-delimited element of field 63 is
                            // parsed with e's default instance and appended. No field number is
                            // passed, unlike the group reads above.
                            if (tag == 506) {
                                // The list is replaced by a larger one from d() first if it
                                // answers false from a(), sized 10 when empty, else double.
                                if (!this.i_2.a()) {
                                    aj<j$a.e> list = this.i_2;
                                    int size = list.size();
                                    this.i_2 = list.d(size == 0 ? 10 : size * 2);
                                }
                                this.i_2.add(input.a(j$a.e.l(), registry));
                                continue;
                            }
                            if (a(tag, input)) {
                                continue;
                            }
                        }
                        done = true;
                    } catch (ak ex) {
                        throw new RuntimeException(ex.a(this));
                    } catch (IOException ex) {
                        throw new RuntimeException(new ak(ex.getMessage()).a(this));
                    }
                }
                break;
            }
            case 3:
                // Calls b() on the field-63 list; the singular submessages are left to their own
                // instances.
                this.i_2.b();
                return null;
            case 4:
                return new j$a();
            case 5:
                return new j$a.b((byte) 0);
            case 6:
                break;
            case 7:
                // Builds the top-level parser once under the class lock; i() reaches it through
                // the dispatch method.
                if (m == null) {
                    synchronized (j$a.class) {
                        if (m == null) {
                            m = new com.google.android.m4b.maps.bv.d<>(l);
                        }
                    }
                }
                return m;
            default:
                throw new UnsupportedOperationException();
        }
        return l;
    }

    @Override
    public final void a(u output) throws IOException {
        // Groups are written with c(…) in field order 1, 33, 49, 58, and a set bit with a null
        // field writes that type's default instance. List elements follow as length-delimited
        // messages written with a(63, …).
        if ((this.e_2 & 1) == 1) {
            j$a.c value = this.f_3;
            output.c(1, value == null ? j$a.c.N() : value);
        }
        if ((this.e_2 & 2) == 2) {
            j$a.g value = this.g_3;
            output.c(33, value == null ? j$a.g.r() : value);
        }
        if ((this.e_2 & 4) == 4) {
            j$a.a value = this.h_3;
            output.c(49, value == null ? j$a.a.g() : value);
        }
        if ((this.e_2 & 8) == 8) {
            j$a.f value = this.j_2;
            output.c(58, value == null ? j$a.f.f() : value);
        }
        for (int index = 0; index < this.i_2.size(); index++) {
            output.a(63, this.i_2.get(index));
        }
        this.c_2.a(output);
    }

    @Override
    public final int b() {
        // A cached size other than -1 is returned at once.
        int size = this.d_3;
        if (size != -1) {
            return size;
        }
        int size2 = 0;
        if ((this.e_2 & 1) == 1) {
            j$a.c value = this.f_3;
            // Groups are sized with u.d and list elements with u.b, matching the c(…) and a(…)
            // writes in a(u).
            size2 = 0 + u.d(1, value == null ? j$a.c.N() : value);
        }
        if ((this.e_2 & 2) == 2) {
            j$a.g value = this.g_3;
            size2 += u.d(33, value == null ? j$a.g.r() : value);
        }
        if ((this.e_2 & 4) == 4) {
            j$a.a value = this.h_3;
            size2 += u.d(49, value == null ? j$a.a.g() : value);
        }
        if ((this.e_2 & 8) == 8) {
            j$a.f value = this.j_2;
            size2 += u.d(58, value == null ? j$a.f.f() : value);
        }
        for (int index = 0; index < this.i_2.size(); index++) {
            size2 += u.b(63, this.i_2.get(index));
        }
        int memoizedSize = size2 + this.c_2.e();
        this.d_3 = memoizedSize;
        return memoizedSize;
    }

    /**
     * Field 33, or g's default instance while g_3 is null.
     */
    public final j$a.g c() {
        j$a.g value = this.g_3;
        return value == null ? j$a.g.r() : value;
    }

    /**
     * Element type of repeated field 63, with five optional fields numbered 1 to 5 and bits 1 to
     * 16 in order: four strings and the float field 3. Nothing is required, so ordinal 0 always
     * returns the default instance.
     */
    public static final class e extends aa<j$a.e, j$a.e.a> implements at {
        private int e_2;
        private String f_3 = "";
        private String g = "";
        private float h;
        private String i = "";
        private String j_2 = "";
        private static final j$a.e k = new j$a.e();
        private static volatile aw<j$a.e> l;

        static {
            k.w();
        }

        private e() {
        }

        public static j$a.e l() {
            return k;
        }

        @Override
        protected final Object a(aa.g method, Object arg0, Object arg1) {
            switch (method.ordinal()) {
                case 0:
                    return k;
                case 1:
                    aa.h visitor = (aa.h) arg0;
                    j$a.e other = (j$a.e) arg1;
                    this.f_3 = visitor.a((this.e_2 & 1) == 1, this.f_3, (other.e_2 & 1) == 1, other.f_3);
                    this.g = visitor.a((this.e_2 & 2) == 2, this.g, (other.e_2 & 2) == 2, other.g);
                    // The float field 3 merges through the visitor's float overload, the strings
                    // through the String one.
                    this.h = visitor.a((this.e_2 & 4) == 4, this.h, (other.e_2 & 4) == 4, other.h);
                    this.i = visitor.a((this.e_2 & 8) == 8, this.i, (other.e_2 & 8) == 8, other.i);
                    this.j_2 = visitor.a((this.e_2 & 16) == 16, this.j_2, (other.e_2 & 16) == 16, other.j_2);
                    if (visitor == aa.f.a) {
                        this.e_2 |= other.e_2;
                    }
                    return this;
                case 2: {
                    com.google.android.m4b.maps.bv.q input = (com.google.android.m4b.maps.bv.q) arg0;
                    if ((com.google.android.m4b.maps.bv.w) arg1 == null) {
                        throw new NullPointerException();
                    }
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.a();
                            if (tag != 0) {
                                // 10, 18, 34 and 42 are the length-delimited strings of fields 1,
                                // 2, 4 and 5. 29 = 3 × 8 + 5 is the 32-bit float of field 3, read
                                // with input.c().
                                if (tag == 10) {
                                    String value = input.j();
                                    this.e_2 |= 1;
                                    this.f_3 = value;
                                    continue;
                                }
                                if (tag == 18) {
                                    String value = input.j();
                                    this.e_2 |= 2;
                                    this.g = value;
                                    continue;
                                }
                                if (tag == 29) {
                                    this.e_2 |= 4;
                                    this.h = input.c();
                                    continue;
                                }
                                if (tag == 34) {
                                    String value = input.j();
                                    this.e_2 |= 8;
                                    this.i = value;
                                    continue;
                                }
                                if (tag == 42) {
                                    String value = input.j();
                                    this.e_2 |= 16;
                                    this.j_2 = value;
                                    continue;
                                }
                                if (a(tag, input)) {
                                    continue;
                                }
                            }
                            done = true;
                        } catch (ak ex) {
                            throw new RuntimeException(ex.a(this));
                        } catch (IOException ex) {
                            throw new RuntimeException(new ak(ex.getMessage()).a(this));
                        }
                    }
                    break;
                }
                case 3:
                    // No list to act on, so the ordinal-3 branch returns null.
                    return null;
                case 4:
                    return new j$a.e();
                case 5:
                    return new j$a.e.a((byte) 0);
                case 6:
                    break;
                case 7:
                    // Lazily builds the parser for field-63 elements once, under the class lock.
                    if (l == null) {
                        synchronized (j$a.e.class) {
                            if (l == null) {
                                l = new com.google.android.m4b.maps.bv.d<>(k);
                            }
                        }
                    }
                    return l;
                default:
                    throw new UnsupportedOperationException();
            }
            return k;
        }

        @Override
        public final void a(u output) throws IOException {
            // Fields are written in order 1 to 5 when their bits are set, the float through the
            // a(int, float) overload.
            if ((this.e_2 & 1) == 1) {
                output.a(1, this.f_3);
            }
            if ((this.e_2 & 2) == 2) {
                output.a(2, this.g);
            }
            if ((this.e_2 & 4) == 4) {
                output.a(3, this.h);
            }
            if ((this.e_2 & 8) == 8) {
                output.a(4, this.i);
            }
            if ((this.e_2 & 16) == 16) {
                output.a(5, this.j_2);
            }
            this.c_2.a(output);
        }

        @Override
        public final int b() {
            int size = this.d_3;
            if (size != -1) {
                return size;
            }
            int size2 = 0;
            if ((this.e_2 & 1) == 1) {
                // Sizes mirror the writes, one u.b overload per field type, and the sum is cached
                // in d_3.
                size2 = 0 + u.b(1, this.f_3);
            }
            if ((this.e_2 & 2) == 2) {
                size2 += u.b(2, this.g);
            }
            if ((this.e_2 & 4) == 4) {
                size2 += u.b(3, this.h);
            }
            if ((this.e_2 & 8) == 8) {
                size2 += u.b(4, this.i);
            }
            if ((this.e_2 & 16) == 16) {
                size2 += u.b(5, this.j_2);
            }
            int memoizedSize = size2 + this.c_2.e();
            this.d_3 = memoizedSize;
            return memoizedSize;
        }

        public final boolean a() {
            return (this.e_2 & 1) == 1;
        }

        public final String c() {
            return this.f_3;
        }

        public final boolean d() {
            return (this.e_2 & 2) == 2;
        }

        public final String e() {
            return this.g;
        }

        public final boolean f() {
            return (this.e_2 & 4) == 4;
        }

        /**
         * Float of field 3; 0.0f while bit 4 is clear.
         */
        public final float g() {
            return this.h;
        }

        public final boolean h() {
            return (this.e_2 & 8) == 8;
        }

        public final String i() {
            return this.i;
        }

        public final boolean j() {
            return (this.e_2 & 16) == 16;
        }

        public final String k() {
            return this.j_2;
        }

        /**
         * Builder seeded with this type's default k, created with byte 0 by the ordinal-5 branch.
         */
        public static final class a extends aa.a<j$a.e, j$a.e.a> implements at {
            private a() {
                super(j$a.e.k);
            }

            a(byte ignored) {
                this();
            }
        }
    }

    /**
     * Numbers for c's field 16. a(int) maps 1 and 2 to the two constants and returns null
     * otherwise. For example, a(0) is null, so a parsed 0 is handed to the base class and not
     * stored.
     */
    public enum d implements dG4XlsXYvK {
        GOOGLE(1),
        IMMERSIVE(2);

        private static final af<j$a.d> c = new k();
        private final int d;

        d(int value) {
            this.d = value;
        }

        /**
         * Lookup by number, used by parsing to reject unknown values and by K() to turn the stored
         * int back into a constant.
         */
        public static j$a.d a(int value) {
            if (value == 1) {
                return GOOGLE;
            }
            if (value != 2) {
                return null;
            }
            return IMMERSIVE;
        }

        /**
         * The number this constant stands for on the wire.
         */
        public final int a() {
            return this.d;
        }
    }

    /**
     * Field 49, or a's default instance while h_3 is null.
     */
    public final j$a.a d() {
        j$a.a value = this.h_3;
        return value == null ? j$a.a.g() : value;
    }

    /**
     * Number of field-63 elements currently held in i_2.
     */
    public final int e() {
        return this.i_2.size();
    }

    /**
     * Presence of field 58 (bit 8); it is optional, so the initialization check ignores it.
     */
    public final boolean f() {
        return (this.e_2 & 8) == 8;
    }

    /**
     * Field 58, or f's default instance while j_2 is null.
     */
    public final j$a.f g() {
        j$a.f value = this.j_2;
        return value == null ? j$a.f.f() : value;
    }

    /**
     * Numbers for c's field 61 and for field 62 of the field-52 elements. a(int) accepts only 0
     * and 1, and returns null otherwise.
     */
    public enum i implements dG4XlsXYvK {
        OUTDOOR(0),
        INDOOR(1);

        private static final af<i> c = new m();
        private final int d;

        i(int value) {
            this.d = value;
        }

        /**
         * Any value other than 0 or 1, including negatives, yields null, which the parsers treat
         * as unknown.
         */
        public static i a(int value) {
            if (value == 0) {
                return OUTDOOR;
            }
            if (value != 1) {
                return null;
            }
            return INDOOR;
        }

        public final int a() {
            return this.d;
        }
    }

    /**
     * Numbers for field 38 of the field-33 submessage. a(int) accepts only 3 and 4, so a(0) or
     * a(5) returns null.
     */
    public enum h implements dG4XlsXYvK {
        SPHERICAL(3),
        CUBIC(4);

        private static final af<j$a.h> c = new l();
        private final int d;

        h(int value) {
            this.d = value;
        }

        /**
         * Parsing rejects numbers that this lookup maps to null, and k() falls back to SPHERICAL
         * in the same case.
         */
        public static j$a.h a(int value) {
            if (value == 3) {
                return SPHERICAL;
            }
            if (value != 4) {
                return null;
            }
            return CUBIC;
        }

        public final int a() {
            return this.d;
        }
    }
}
