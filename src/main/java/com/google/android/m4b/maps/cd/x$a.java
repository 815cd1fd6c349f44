/*
 * Models a message holding an optional long (field 1), a repeated list of nested b entries (field
 * 2) and a second optional long (field 3), plus a nested b message with seven optional fields,
 * each with its own builder. Every optional field has a presence bit in the int e, and writing,
 * sizing, merging and parsing all check those bits so unset fields are skipped. Most work goes
 * through a(aa.g, ...), which switches on the ordinal of its first argument to pick the
 * initialization check, visitor merge, stream parse, freeze, instance or builder creation, or lazy
 * parser creation. Builders change their message only through the private setters, and one shared
 * default instance per class is made when the class loads.
 */
package com.google.android.m4b.maps.cd;

import com.google.android.m4b.maps.bv.aa;
import com.google.android.m4b.maps.bv.aj;
import com.google.android.m4b.maps.bv.ak;
import com.google.android.m4b.maps.bv.at;
import com.google.android.m4b.maps.bv.aw;
import com.google.android.m4b.maps.bv.d;
import com.google.android.m4b.maps.bv.q;
import com.google.android.m4b.maps.bv.u;
import com.google.android.m4b.maps.bv.w;

import java.io.IOException;
import java.util.List;

public final class x$a extends aa<x$a, x$a.a>
        implements at {
    /**
     * Shared default instance; builders start from it and the dispatch method returns it for the
     * default-instance case.
     */
    private static final x$a j = new x$a();
    /**
     * Volatile so the double-checked creation in case 7 publishes a fully built object to other
     * threads.
     */
    private static volatile aw<x$a> k;
    // presence bits of the optional fields
    private int e;
    /**
     * Field 1, presence bit 1; parsed and sized as a varint long.
     */
    private long f_3;
    /**
     * Repeated field 2; it has no presence bit, so an empty list means absent.
     */
    private aj<x$a.b> g_3;
    /**
     * Field 3, presence bit 2.
     */
    private long h;
    /**
     * Memoized initialization result: -1 not yet checked, 1 passed, 0 failed.
     */
    private byte i;

    public static final class b extends aa<x$a.b, x$a.b.a>
            implements at {
        private static final x$a.b n = new x$a.b();
        private static volatile aw<x$a.b> o;
        // presence bits of the optional fields
        private int e;
        /**
         * Field 1, bit 1. Bit order differs from field order: h is bit 4 but field 7, i is bit 8
         * but field 3.
         */
        private int f_3;
        /**
         * Field 5, bit 32; may be null even when the bit is set, in which case s$c.a() is used in
         * its place.
         */
        private s$c k;
        private boolean l;
        private int g_3;
        /**
         * Memoized initialization result, same encoding as the outer byte i.
         */
        private byte m;
        /**
         * Field 3, bit 8; starts as an empty string rather than null.
         */
        private String i;
        /**
         * Field 4, bit 16.
         */
        private String j;
        /**
         * Field 7, bit 4; cleared by g().
         */
        private long h;

        public static final class a extends aa.a<x$a.b, x$a.b.a>
                implements at {
            private a() {
                super(x$a.b.n);
            }

            /**
             * Unsets field 7 on the message being built; each setter below calls d() before
             * changing a_3 and returns this so calls can be chained.
             */
            public final x$a.b.a a() {
                d();
                ((x$a.b) this.a_3).g();
                return this;
            }

            public final x$a.b.a a(int value) {
                d();
                ((x$a.b) this.a_3).a(value);
                return this;
            }

            public final x$a.b.a a(long value) {
                d();
                ((x$a.b) this.a_3).a(value);
                return this;
            }

            public final x$a.b.a a(String value) {
                d();
                ((x$a.b) this.a_3).a(value);
                return this;
            }

            // the flag is stored as given
            public final x$a.b.a a(boolean value) {
                d();
                ((x$a.b) this.a_3).a(value);
                return this;
            }

            public final x$a.b.a b(int value) {
                d();
                ((x$a.b) this.a_3).b(value);
                return this;
            }

            public final x$a.b.a b(String value) {
                d();
                ((x$a.b) this.a_3).b(value);
                return this;
            }
        }

        static {
            // Runs w() on the default instance once, before any builder can copy from it.
            n.w();
        }

        private b() {
            // -1 forces the first initialization check to compute the answer.
            this.m = (byte) -1;
            this.i = "";
            this.j = "";
        }

        private final void a(int value) {
            this.e |= 1;
            this.f_3 = value;
        }

        private final void a(long value) {
            this.e |= 4;
            this.h = value;
        }

        /**
         * Null is rejected before the bit is set, so a failed call leaves the presence bit
         * unchanged.
         */
        private final void a(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.e |= 8;
            this.i = value;
        }

        private final void a(boolean value) {
            this.e |= 64;
            this.l = value;
        }

        private final void b(int value) {
            this.e |= 2;
            this.g_3 = value;
        }

        private final void b(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.e |= 16;
            this.j = value;
        }

        /**
         * Makes a builder through the NEW_BUILDER case of the dispatch method, then calls a(n) on
         * it with the default instance.
         */
        public static x$a.b.a d() {
            aa.a builder = (aa.a) n.a(aa.g.NEW_BUILDER, null, null);
            builder.a(n);
            return (x$a.b.a) builder;
        }

        public static x$a.b e() {
            return n;
        }

        private final void g() {
            // -5 is ~4, so only bit 4 is cleared; e = 0b1111101 becomes 0b1111001 and the other
            // presence bits stay set.
            this.e &= -5;
            this.h = 0L;
        }

        @Override
        protected final Object a(aa.g method, Object arg0, Object arg1) {
            switch (method.ordinal()) {
                case 0: {
                    // initialization check
                    byte isInitialized = this.m;
                    if (isInitialized == (byte) 1) {
                        return n;
                    }
                    if (isInitialized == (byte) 0) {
                        return null;
                    }
                    // arg0 decides whether the answer is saved in m; without it the check is
                    // redone on every call.
                    boolean memoize = ((Boolean) arg0).booleanValue();
                    // Only field 5 can fail the check, and only when present; a null k is checked
                    // through s$c.a() instead.
                    if ((this.e & 32) == 32) {
                        s$c details = this.k;
                        if (!(details == null ? s$c.a() : details).x()) {
                            if (memoize) {
                                this.m = (byte) 0;
                            }
                            return null;
                        }
                    }
                    if (memoize) {
                        this.m = (byte) 1;
                    }
                    return n;
                }
                case 1: {
                    // merge through a visitor
                    aa.h visitor = (aa.h) arg0;
                    x$a.b other = (x$a.b) arg1;
                    // Each scalar goes to the visitor together with both presence flags, and the
                    // visitor's result becomes the new value.
                    this.f_3 = visitor.a((this.e & 1) == 1, this.f_3, (other.e & 1) == 1, other.f_3);
                    this.g_3 = visitor.a((this.e & 2) == 2, this.g_3, (other.e & 2) == 2, other.g_3);
                    this.h = visitor.a((this.e & 4) == 4, this.h, (other.e & 4) == 4, other.h);
                    this.i = visitor.a((this.e & 8) == 8, this.i, (other.e & 8) == 8, other.i);
                    this.j = visitor.a((this.e & 16) == 16, this.j, (other.e & 16) == 16, other.j);
                    this.k = visitor.a(this.k, other.k);
                    this.l = visitor.a((this.e & 64) == 64, this.l, (other.e & 64) == 64, other.l);
                    // Only for the visitor aa.f.a are the other message's presence bits ORed in,
                    // so fields taken from it stay marked present.
                    if (visitor == aa.f.a) {
                        this.e |= other.e;
                    }
                    return this;
                }
                case 2: {
                    // parse from a stream
                    q input = (q) arg0;
                    w registry = (w) arg1;
                    if (registry == null) {
                        throw new NullPointerException();
                    }
                    boolean done = false;
                    while (!done) {
                        try {
                            // Tags combine field number and wire type as field*8+type, so 8 is
                            // field 1 varint, 26 is field 3 length-delimited and 56 is field 7
                            // varint; a tag of 0 stops the loop.
                            int tag = input.a();
                            if (tag != 0) {
                                if (tag == 8) {
                                    this.e |= 1;
                                    this.f_3 = input.f();
                                    continue;
                                }
                                if (tag == 16) {
                                    this.e |= 2;
                                    this.g_3 = input.l();
                                    continue;
                                }
                                if (tag == 26) {
                                    String value = input.j();
                                    this.e |= 8;
                                    this.i = value;
                                    continue;
                                }
                                if (tag == 34) {
                                    String value = input.j();
                                    this.e |= 16;
                                    this.j = value;
                                    continue;
                                }
                                if (tag == 42) {
                                    s$c.a detailsBuilder;
                                    // When field 5 was already read, the old value seeds a builder
                                    // and the new value is passed to it, so repeated occurrences
                                    // are combined rather than the last one replacing the first.
                                    if ((this.e & 32) == 32) {
                                        s$c details = this.k;
                                        aa.a builder = (aa.a) details.a(aa.g.NEW_BUILDER, null, null);
                                        builder.a(details);
                                        detailsBuilder = (s$c.a) builder;
                                    } else {
                                        detailsBuilder = null;
                                    }
                                    this.k = input.a(s$c.a(), registry);
                                    if (detailsBuilder != null) {
                                        detailsBuilder.a(this.k);
                                        this.k = (s$c) detailsBuilder.e();
                                    }
                                    // The bit is set only after k holds the final value.
                                    this.e |= 32;
                                    continue;
                                }
                                if (tag == 48) {
                                    this.e |= 64;
                                    this.l = input.i();
                                    continue;
                                }
                                if (tag == 56) {
                                    this.e |= 4;
                                    this.h = input.d();
                                    continue;
                                }
                                // Unrecognized tags go to a(tag, input); a false result ends the
                                // loop just like tag 0.
                                if (a(tag, input)) {
                                    continue;
                                }
                            }
                            done = true;
                        } catch (ak exception) {
                            // Parse errors are rethrown unchecked, with exception.a(this) called
                            // on the partly filled message.
                            throw new RuntimeException(exception.a(this));
                        } catch (IOException exception) {
                            // Plain IO errors are first wrapped in an ak that keeps only the
                            // message text.
                            throw new RuntimeException(new ak(exception.getMessage()).a(this));
                        }
                    }
                    break;
                }
                case 3:
                    // make immutable
                    return null;
                case 4:
                    // Fresh instance with m = -1 and empty strings.
                    return new x$a.b();
                case 5:
                    return new x$a.b.a();
                case 6:
                    // default instance
                    break;
                case 7:
                    // Double-checked creation: the second check inside the lock stops two threads
                    // from each building a d.
                    if (o == null) {
                        synchronized (x$a.b.class) {
                            if (o == null) {
                                o = new d<>(n);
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
            // Fields are written in field number order 1 to 7, not bit order, so h (bit 4) is
            // written last as field 7.
            if ((this.e & 1) == 1) {
                output.b(1, this.f_3);
            }
            if ((this.e & 2) == 2) {
                output.c(2, this.g_3);
            }
            if ((this.e & 8) == 8) {
                output.a(3, this.i);
            }
            if ((this.e & 16) == 16) {
                output.a(4, this.j);
            }
            if ((this.e & 32) == 32) {
                // A present but null k is written as s$c.a().
                output.a(5, this.k == null ? s$c.a() : this.k);
            }
            if ((this.e & 64) == 64) {
                output.a(6, this.l);
            }
            if ((this.e & 4) == 4) {
                output.a(7, this.h);
            }
            // c_2 writes its content after all known fields.
            this.c_2.a(output);
        }

        /**
         * True only when bit 4 is set; c() returns h either way, which is 0 when unset.
         */
        public final boolean a() {
            return (this.e & 4) == 4;
        }

        @Override
        public final int b() {
            // A cached value other than -1 is returned at once; any setter that does not reset d_3
            // leaves that cached size in place.
            int size = this.d_3;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((this.e & 1) == 1) {
                // Each term pairs a field number with the same encoding used by the matching write
                // above, so the sum matches what a(u) writes.
                size = 0 + u.f(1, this.f_3);
            }
            if ((this.e & 2) == 2) {
                size += u.g(2, this.g_3);
            }
            if ((this.e & 8) == 8) {
                size += u.b(3, this.i);
            }
            if ((this.e & 16) == 16) {
                size += u.b(4, this.j);
            }
            if ((this.e & 32) == 32) {
                size += u.b(5, this.k == null ? s$c.a() : this.k);
            }
            if ((this.e & 64) == 64) {
                size += u.b(6, this.l);
            }
            if ((this.e & 4) == 4) {
                size += u.d(7, this.h);
            }
            size += this.c_2.e();
            // Caches the total so later calls skip the recount.
            this.d_3 = size;
            return size;
        }

        public final long c() {
            return this.h;
        }
    }

    public static final class a extends aa.a<x$a, x$a.a>
            implements at {
        private a() {
            super(x$a.j);
        }

        /**
         * Returns the entry count of the message under construction through c().
         */
        public final int a() {
            return ((x$a) this.a_3).c();
        }

        /**
         * Appends one entry to field 2; a null value reaches the check in the private a(x$a.b) and
         * throws there.
         */
        public final x$a.a a(x$a.b value) {
            d();
            ((x$a) this.a_3).a(value);
            return this;
        }

        public final x$a.a a(long value) {
            d();
            ((x$a) this.a_3).a(value);
            return this;
        }
    }

    static {
        j.w();
    }

    private x$a() {
        this.i = (byte) -1;
        // The list starts from B(), and a(x$a.b) replaces it with a new one when its a() check
        // fails.
        this.g_3 = B();
    }

    private final void a(long value) {
        this.e |= 2;
        this.h = value;
    }

    private final void a(x$a.b value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // When the list's a() check fails, it is replaced by items.d called with 10 for an empty
        // list or twice the size, so a list of 4 entries passes 8.
        if (!this.g_3.a()) {
            aj<x$a.b> items = this.g_3;
            int size = items.size();
            this.g_3 = items.d(size == 0 ? 10 : size * 2);
        }
        this.g_3.add(value);
    }

    public static x$a.a d() {
        aa.a builder = (aa.a) j.a(aa.g.NEW_BUILDER, null, null);
        builder.a(j);
        return (x$a.a) builder;
    }

    public static aw<x$a> e() {
        return (aw) j.a(aa.g.GET_PARSER, null, null);
    }

    /**
     * Reads straight from the backing list with no range check of its own.
     */
    public final x$a.b a(int index) {
        return this.g_3.get(index);
    }

    @Override
    protected final Object a(aa.g method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0: {
                // initialization check
                byte isInitialized = this.i;
                if (isInitialized == (byte) 1) {
                    return j;
                }
                if (isInitialized == (byte) 0) {
                    return null;
                }
                boolean memoize = ((Boolean) arg0).booleanValue();
                // Every entry is checked with x() in order and the first failure stops the loop;
                // an empty list passes.
                for (int index = 0; index < this.g_3.size(); index++) {
                    if (!this.g_3.get(index).x()) {
                        if (memoize) {
                            this.i = (byte) 0;
                        }
                        return null;
                    }
                }
                if (memoize) {
                    this.i = (byte) 1;
                }
                return j;
            }
            case 1: {
                // merge through a visitor
                aa.h visitor = (aa.h) arg0;
                x$a other = (x$a) arg1;
                this.f_3 = visitor.a((this.e & 1) == 1, this.f_3, (other.e & 1) == 1, other.f_3);
                // The list has no presence bit, so the visitor gets only the two lists.
                this.g_3 = visitor.a(this.g_3, other.g_3);
                this.h = visitor.a((this.e & 2) == 2, this.h, (other.e & 2) == 2, other.h);
                if (visitor == aa.f.a) {
                    this.e |= other.e;
                }
                return this;
            }
            case 2: {
                // parse from a stream
                q input = (q) arg0;
                w registry = (w) arg1;
                if (registry == null) {
                    throw new NullPointerException();
                }
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.a();
                        if (tag != 0) {
                            if (tag == 8) {
                                this.e |= 1;
                                this.f_3 = input.d();
                                continue;
                            }
                            // Tag 18 is field 2 length-delimited; each occurrence adds one parsed
                            // entry, using the same growth rule as a(x$a.b).
                            if (tag == 18) {
                                if (!this.g_3.a()) {
                                    aj<x$a.b> items = this.g_3;
                                    int size = items.size();
                                    this.g_3 = items.d(size == 0 ? 10 : size * 2);
                                }
                                // Entries are parsed against the b default instance from
                                // x$a.b.e().
                                this.g_3.add(input.a(x$a.b.e(), registry));
                                continue;
                            }
                            if (tag == 24) {
                                this.e |= 2;
                                this.h = input.d();
                                continue;
                            }
                            if (a(tag, input)) {
                                continue;
                            }
                        }
                        done = true;
                    } catch (ak exception) {
                        throw new RuntimeException(exception.a(this));
                    } catch (IOException exception) {
                        throw new RuntimeException(new ak(exception.getMessage()).a(this));
                    }
                }
                break;
            }
            case 3:
                // make immutable
                this.g_3.b();
                return null;
            case 4:
                return new x$a();
            case 5:
                return new x$a.a();
            case 6:
                // default instance
                break;
            case 7:
                if (k == null) {
                    synchronized (x$a.class) {
                        if (k == null) {
                            k = new d<>(j);
                        }
                    }
                }
                return k;
            default:
                throw new UnsupportedOperationException();
        }
        return j;
    }

    /**
     * Returns the backing list itself, so it reflects any later change made to the list.
     */
    public final List<x$a.b> a() {
        return this.g_3;
    }

    @Override
    public final void a(u output) throws IOException {
        if ((this.e & 1) == 1) {
            output.a(1, this.f_3);
        }
        // One field-2 record is written per entry, in list order.
        for (int index = 0; index < this.g_3.size(); index++) {
            output.a(2, this.g_3.get(index));
        }
        if ((this.e & 2) == 2) {
            output.a(3, this.h);
        }
        this.c_2.a(output);
    }

    @Override
    public final int b() {
        int size = this.d_3;
        if (size != -1) {
            return size;
        }
        size = 0;
        if ((this.e & 1) == 1) {
            // Field 1 is the first term counted, so size starts from it.
            size = u.d(1, this.f_3) + 0;
        }
        // Each entry adds its own size plus the field-2 tag and length prefix.
        for (int index = 0; index < this.g_3.size(); index++) {
            size += u.b(2, this.g_3.get(index));
        }
        if ((this.e & 2) == 2) {
            size += u.d(3, this.h);
        }
        size += this.c_2.e();
        this.d_3 = size;
        return size;
    }

    /**
     * Counts entries only; the optional longs do not add to this number.
     */
    public final int c() {
        return this.g_3.size();
    }
}
