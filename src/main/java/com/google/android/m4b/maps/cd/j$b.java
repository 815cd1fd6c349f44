/*
 * Defines a message type with five nested message types (one nested inside another) and three
 * enums, all read from and written to a tagged wire format whose tags equal field number times
 * eight plus a wire type. Each message with fields keeps an int of presence bits: setters, the
 * parser and merging set them, while getters, writing, size computation and the required-field
 * check read them. Each message routes its generic operations through one method a(aa.g, Object,
 * Object) that switches on the operation's ordinal. Enum fields are stored as raw ints and turned
 * back into constants through static a(int) lookups that return null for unknown numbers.
 */
package com.google.android.m4b.maps.cd;

import com.google.android.m4b.maps.bv.aa;
import com.google.android.m4b.maps.bv.af;
import com.google.android.m4b.maps.bv.ag;
import com.google.android.m4b.maps.bv.ah;
import com.google.android.m4b.maps.bv.aj;
import com.google.android.m4b.maps.bv.ak;
import com.google.android.m4b.maps.bv.at;
import com.google.android.m4b.maps.bv.aw;
import com.google.android.m4b.maps.bv.dG4XlsXYvK;

import java.io.IOException;

/**
 * Top-level message. Its parser recognises field numbers 1, 2, 17, 33, 49 to 53, 58, 59, 61 and
 * 63. Fields 17, 33, 53 and 61 hold nested messages read with group tags (wire type 3), field 2
 * holds a length-delimited g$d, and field 59 is a repeated enum list without a presence bit.
 */
public final class j$b extends aa<j$b, j$b.a> implements at {
    /**
     * Parser holder, created at most once by ordinal 7 of a(aa.g, ...) under a lock on this class;
     * volatile so the unlocked first check sees a fully published value.
     */
    private static volatile aw<j$b> v;
    /**
     * Converts the raw ints stored in r back to d constants for a(int index).
     */
    private static final ah<Integer, j$b.d> s = new n();
    /**
     * Shared default instance. Several ordinals return it, getters of nested-message fields fall
     * back to the equivalent instances of the nested types, and builders start from it.
     */
    private static final j$b u_3 = new j$b();
    /**
     * Presence bits: 1 = f_3 (field 1), 2 = g_3 (2), 4 = h (63), 8 = i (52), 0x10 = j_2 (17), 0x20
     * = k (61), 0x40 = l (33), 0x80 = m (53), 0x100 = n (49), 0x200 = o (50), 0x400 = p (51),
     * 0x800 = q (58).
     */
    private int e_2;
    private g$d g_3;
    private int h;
    private j$b.c j_2;
    private j$b.e k;
    private j$b.g l;
    private j$b.f m;
    private boolean n;
    private boolean o;
    private boolean p;
    private int q;
    /**
     * Memo for the ordinal 0 check: -1 not yet decided, 1 passed, 0 failed. It is only written
     * when that call's Boolean argument is true.
     */
    private byte t = -1;
    private String f_3 = "";
    /**
     * Field 52 value. It stays -1 until parsing or merging supplies one, and is read only through
     * the deprecated i().
     */
    private int i = -1;
    /**
     * Raw numbers of the repeated field 59. The parser adds only numbers that d.a maps, while the
     * setter path adds value.a(), so every entry maps through d.a.
     */
    private ag r = aa.z();

    static {
        u_3.w();
    }

    private j$b() {}

    /**
     * Gets a builder from the default instance through the NEW_BUILDER operation and passes that
     * instance to the builder's a(...) before returning it cast to j$b.a.
     */
    public static j$b.a K() {
        j$b instance = j$b.u_3;
        aa.a builder = (aa.a) instance.a(aa.g.NEW_BUILDER, null, null);
        builder.a(instance);
        return (j$b.a) builder;
    }

    /**
     * Private setters such as this one are reached only through builder methods. Each rejects null
     * with NullPointerException before touching state, then stores the value and sets its presence
     * bit (2 here).
     */
    private final void a(g$d value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.g_3 = value;
        e_2 |= 2;
    }

    /**
     * Stores the field-17 message and sets bit 0x10, which later makes the writer emit it as a
     * group with field number 17.
     */
    private final void a(j$b.c value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.j_2 = value;
        e_2 |= 0x10;
    }

    /**
     * Appends one enum number to r. When r.a() is false, r is first replaced by list.a(capacity),
     * where capacity is 10 for an empty list and double the size otherwise, so a list of 5 becomes
     * capacity 10. The number appended is value.a(), for example 4 for CUBIC.
     */
    private final void a(j$b.d value) {
        if (value == null) {
            throw new NullPointerException();
        }
        if (!this.r.a()) {
            ag list = this.r;
            int size = list.size();
            this.r = list.a(size == 0 ? 10 : size * 2);
        }
        this.r.c(value.a());
    }

    /**
     * Stores the field-33 message and sets bit 0x40. Once that bit is set, the ordinal 0 check
     * also requires this message to pass its own x() check.
     */
    private final void a(j$b.g value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.l = value;
        e_2 |= 0x40;
    }

    /**
     * Null is rejected before the presence bit is set, so a failed call leaves both bit 1 and f_3
     * unchanged.
     */
    private final void a(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        e_2 |= 1;
        this.f_3 = value;
    }

    /**
     * Primitive setters need no null check. They set the bit first and then the value; no other
     * code runs between the two steps.
     */
    private final void a(boolean value) {
        e_2 |= 0x400;
        p = value;
    }

    private final void b(int value) {
        e_2 |= 4;
        h = value;
    }

    private final void c(int value) {
        e_2 |= 0x800;
        q = value;
    }

    /**
     * Returns o without looking at bit 0x200, so an absent field reads as false; t() tells absence
     * apart from an explicit false.
     */
    public final boolean E() {
        return o;
    }

    /**
     * 0x400 is 1024, so the comparison is true exactly when bit 0x400 is set.
     */
    public final boolean F() {
        return (e_2 & 0x400) == 1024;
    }

    public final boolean G() {
        return p;
    }

    /**
     * 0x800 is 2048; true only when field 58 was set by a setter, the parser or merging.
     */
    public final boolean H() {
        return (e_2 & 0x800) == 2048;
    }

    public final int I() {
        return q;
    }

    /**
     * Count for field 59; valid indexes for a(int index) run from 0 to this value minus one.
     */
    public final int J() {
        return r.size();
    }

    /**
     * Reads the raw int at index from r and maps it through s. Out-of-range indexes are handled by
     * r.b(index), not here.
     */
    public final j$b.d a(int index) {
        return s.a(r.b(index));
    }

    @Override
    protected final Object a(aa.g method, Object arg0, Object arg1) {
        int ordinal = method.ordinal();
        switch (ordinal) {
            case 0:
                {
                    // A memoized answer short-circuits the check: 1 returns the non-null default
                    // instance, meaning pass, and 0 returns null, meaning fail.
                    byte initialized = this.t;
                    if (initialized == 1) {
                        return u_3;
                    }
                    if (initialized == 0) {
                        return null;
                    }
                    // When arg0 is Boolean.TRUE the result is stored in t. When it is FALSE the
                    // check runs again on every call and t stays -1.
                    boolean shouldMemoize = (Boolean) arg0;
                    // Only nested messages that are marked present are checked; a present but null
                    // reference is replaced by the type's default instance before its x() check.
                    // Fields 17 and 61 and all scalar fields are never checked.
                    if ((this.e_2 & 2) == 2) {
                        g$d message = this.g_3;
                        if (!(message == null ? g$d.e() : message).x()) {
                            if (shouldMemoize) {
                                this.t = 0;
                            }
                            return null;
                        }
                    }
                    if ((this.e_2 & 0x40) == 64) {
                        j$b.g message = this.l;
                        if (!(message == null ? j$b.g.g() : message).x()) {
                            if (shouldMemoize) {
                                this.t = 0;
                            }
                            return null;
                        }
                    }
                    if ((this.e_2 & 0x80) == 128) {
                        j$b.f message = this.m;
                        if (!(message == null ? j$b.f.f() : message).x()) {
                            if (shouldMemoize) {
                                this.t = 0;
                            }
                            return null;
                        }
                    }
                    // Reached only when every present checked message passed. Absent ones do not
                    // count, so a message with no fields set passes.
                    if (shouldMemoize) {
                        this.t = 1;
                    }
                    return u_3;
                }
            case 1:
                {
                    // Merges other into this field by field through the visitor. Scalars pass both
                    // presence flags so the visitor can choose a side, while message fields and r
                    // pass only the two references.
                    aa.h visitor = (aa.h) arg0;
                    j$b other = (j$b) arg1;
                    f_3 = visitor.a((this.e_2 & 1) == 1, f_3, (other.e_2 & 1) == 1, other.f_3);
                    this.g_3 = visitor.a(this.g_3, other.g_3);
                    h = visitor.a((this.e_2 & 4) == 4, h, (other.e_2 & 4) == 4, other.h);
                    this.i = visitor.a((this.e_2 & 8) == 8, this.i, (other.e_2 & 8) == 8, other.i);
                    this.j_2 = visitor.a(this.j_2, other.j_2);
                    this.k = visitor.a(this.k, other.k);
                    this.l = visitor.a(this.l, other.l);
                    this.m = visitor.a(this.m, other.m);
                    n = visitor.a((this.e_2 & 0x100) == 256, n, (other.e_2 & 0x100) == 256, other.n);
                    this.o = visitor.a((this.e_2 & 0x200) == 512, this.o, (other.e_2 & 0x200) == 512, other.o);
                    p = visitor.a((this.e_2 & 0x400) == 1024, p, (other.e_2 & 0x400) == 1024, other.p);
                    q = visitor.a((this.e_2 & 0x800) == 2048, q, (other.e_2 & 0x800) == 2048, other.q);
                    this.r = visitor.a(this.r, other.r);
                    // Presence bits are combined only for the visitor aa.f.a. Any other visitor
                    // leaves e_2 as it was, even though field values may have changed.
                    if (visitor == aa.f.a) {
                        this.e_2 |= other.e_2;
                    }
                    return this;
                }
            case 2:
                {
                    // Reads tags until tag 0 or until the default branch's a(tag, input) returns
                    // false. A field that appears more than once is handled again each time, so
                    // for scalars the last occurrence wins.
                    com.google.android.m4b.maps.bv.q input = (com.google.android.m4b.maps.bv.q) arg0;
                    com.google.android.m4b.maps.bv.w extensionRegistry = (com.google.android.m4b.maps.bv.w) arg1;
                    // A null extensionRegistry is rejected before any input is read.
                    if (extensionRegistry == null) {
                        throw new NullPointerException();
                    }
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.a();
                            switch (tag) {
                                // Tag 0 breaks out of the switch, so execution reaches done = true
                                // and the loop stops.
                                case 0:
                                    break;
                                // Tag 10 is field 1 with wire type 2 (1 * 8 + 2), read as a string
                                // through input.j().
                                case 10:
                                    {
                                        String value = input.j();
                                        this.e_2 |= 1;
                                        f_3 = value;
                                        continue;
                                    }
                                // Tag 18 is field 2 with wire type 2. If field 2 was already
                                // present, the old value goes into a fresh builder, the newly read
                                // value is passed to that builder's a(...), and its e() result
                                // becomes g_3; otherwise the read value is stored directly.
                                case 18:
                                    {
                                        aa.a builder;
                                        if ((this.e_2 & 2) == 2) {
                                            g$d current = this.g_3;
                                            aa.a copy = (aa.a) current.a(aa.g.NEW_BUILDER, null, null);
                                            copy.a(current);
                                            builder = (g$d.a) copy;
                                        } else {
                                            builder = null;
                                        }
                                        this.g_3 = input.a(g$d.e(), extensionRegistry);
                                        if (builder != null) {
                                            builder.a(this.g_3);
                                            this.g_3 = (g$d) builder.e();
                                        }
                                        this.e_2 |= 2;
                                        continue;
                                    }
                                // Tag 139 is 17 * 8 + 3, a group start for field 17. The field
                                // number 17 is passed to input.a so the matching group end can be
                                // recognised, and an earlier value is combined through a builder
                                // the same way as field 2.
                                case 139:
                                    {
                                        aa.a builder;
                                        if ((this.e_2 & 0x10) == 16) {
                                            j$b.c current = this.j_2;
                                            aa.a copy = (aa.a) current.a(aa.g.NEW_BUILDER, null, null);
                                            copy.a(current);
                                            builder = (j$b.c.a) copy;
                                        } else {
                                            builder = null;
                                        }
                                        this.j_2 = input.a(17, j$b.c.i(), extensionRegistry);
                                        if (builder != null) {
                                            builder.a(this.j_2);
                                            this.j_2 = (j$b.c) builder.e();
                                        }
                                        this.e_2 |= 0x10;
                                        continue;
                                    }
                                // Tag 267 is 33 * 8 + 3, the group for field 33, handled like
                                // field 17 but with presence bit 0x40.
                                case 267:
                                    {
                                        aa.a builder;
                                        if ((this.e_2 & 0x40) == 64) {
                                            j$b.g current = this.l;
                                            aa.a copy = (aa.a) current.a(aa.g.NEW_BUILDER, null, null);
                                            copy.a(current);
                                            builder = (j$b.g.a) copy;
                                        } else {
                                            builder = null;
                                        }
                                        this.l = input.a(33, j$b.g.g(), extensionRegistry);
                                        if (builder != null) {
                                            builder.a(this.l);
                                            this.l = (j$b.g) builder.e();
                                        }
                                        this.e_2 |= 0x40;
                                        continue;
                                    }
                                // Tags 392, 400 and 408 are fields 49, 50 and 51 with wire type 0
                                // (varint), each read as a boolean through input.i().
                                case 392:
                                    this.e_2 |= 0x100;
                                    n = input.i();
                                    continue;
                                case 400:
                                    this.e_2 |= 0x200;
                                    this.o = input.i();
                                    continue;
                                case 408:
                                    this.e_2 |= 0x400;
                                    p = input.i();
                                    continue;
                                // Tag 416 is field 52 (52 * 8). It sets bit 8, not 0x1000, because
                                // bits here do not follow field order.
                                case 416:
                                    this.e_2 |= 8;
                                    this.i = input.f();
                                    continue;
                                // Tag 427 is 53 * 8 + 3, the group for field 53, stored in m with
                                // bit 0x80.
                                case 427:
                                    {
                                        aa.a builder;
                                        if ((this.e_2 & 0x80) == 128) {
                                            j$b.f current = this.m;
                                            aa.a copy = (aa.a) current.a(aa.g.NEW_BUILDER, null, null);
                                            copy.a(current);
                                            builder = (j$b.f.a) copy;
                                        } else {
                                            builder = null;
                                        }
                                        this.m = input.a(53, j$b.f.f(), extensionRegistry);
                                        if (builder != null) {
                                            builder.a(this.m);
                                            this.m = (j$b.f) builder.e();
                                        }
                                        this.e_2 |= 0x80;
                                        continue;
                                    }
                                // Tag 464 is field 58 (58 * 8), a varint stored in q under bit
                                // 0x800.
                                case 464:
                                    this.e_2 |= 0x800;
                                    q = input.f();
                                    continue;
                                // Tag 472 is 59 * 8 + 0, a single unpacked element of field 59. r
                                // is grown the same way as in the setter before reading.
                                case 472:
                                    {
                                        if (!this.r.a()) {
                                            ag list = this.r;
                                            int size = list.size();
                                            this.r = list.a(size == 0 ? 10 : size * 2);
                                        }
                                        int rawValue = input.m();
                                        // Numbers that d.a does not map, such as 7, are handed to
                                        // the inherited a(int, int) with field number 59 instead
                                        // of being added to r.
                                        if (j$b.d.a(rawValue) == null) {
                                            super.a(59, rawValue);
                                            continue;
                                        }
                                        this.r.c(rawValue);
                                        continue;
                                    }
                                case 474:
                                    {
                                        // Packed form of the repeated enum field 59.
                                        if (!this.r.a()) {
                                            ag list = this.r;
                                            int size = list.size();
                                            this.r = list.a(size == 0 ? 10 : size * 2);
                                        }
                                        // Tag 474 is 59 * 8 + 2, several varints behind one
                                        // length. The value from input.b(input.p()) is handed back
                                        // to input.c after the loop, and elements are read while
                                        // input.r() stays above zero; unmapped numbers go to
                                        // super.a(59, ...) as in the unpacked case.
                                        int oldLimit = input.b(input.p());
                                        while (input.r() > 0) {
                                            int rawValue = input.m();
                                            if (j$b.d.a(rawValue) == null) {
                                                super.a(59, rawValue);
                                                continue;
                                            }
                                            this.r.c(rawValue);
                                        }
                                        input.c(oldLimit);
                                        continue;
                                    }
                                // Tag 491 is 61 * 8 + 3, the group for field 61. It uses bit 0x20,
                                // and the stored type j$b.e has no fields of its own.
                                case 491:
                                    {
                                        aa.a builder;
                                        if ((this.e_2 & 0x20) == 32) {
                                            j$b.e current = this.k;
                                            aa.a copy = (aa.a) current.a(aa.g.NEW_BUILDER, null, null);
                                            copy.a(current);
                                            builder = (j$b.e.a) copy;
                                        } else {
                                            builder = null;
                                        }
                                        this.k = input.a(61, j$b.e.a(), extensionRegistry);
                                        if (builder != null) {
                                            builder.a(this.k);
                                            this.k = (j$b.e) builder.e();
                                        }
                                        this.e_2 |= 0x20;
                                        continue;
                                    }
                                // Tag 504 is field 63 (63 * 8), stored in h under bit 4.
                                case 504:
                                    this.e_2 |= 4;
                                    h = input.f();
                                    continue;
                                // Any other tag goes to the inherited a(tag, input); a false
                                // result breaks out to done = true and ends parsing.
                                default:
                                    if (!a(tag, input)) {
                                        break;
                                    }
                                    continue;
                            }
                            done = true;
                        } catch (ak e) {
                            throw new RuntimeException(e.a(this));
                        } catch (IOException e) {
                            throw new RuntimeException(new ak(e.getMessage()).a(this));
                        }
                    }
                    break;
                }
            // Ordinal 3 calls b() on the repeated list r; single-valued fields are left as they
            // are.
            case 3:
                this.r.b();
                return null;
            // Ordinals 4 and 5 return a new empty message and a new builder; the byte argument
            // only selects the package-visible builder constructor.
            case 4:
                return new j$b();
            case 5:
                return new j$b.a((byte) 0);
            // Ordinal 6 breaks out of the switch, so it returns u_3 like the parse ordinal.
            case 6:
                break;
            // Double-checked creation: the outer test skips the lock once v is set, and the inner
            // test stops two threads that both saw null from each making a holder.
            case 7:
                if (v == null) {
                    synchronized (j$b.class) {
                        if (v == null) {
                            v = new com.google.android.m4b.maps.bv.d<>(u_3);
                        }
                    }
                }
                return v;
            default:
                throw new UnsupportedOperationException();
        }
        // Reached by ordinals 2 and 6, which break out of the switch; both return the default
        // instance, not this.
        return u_3;
    }

    @Override
    public final void a(com.google.android.m4b.maps.bv.u output) throws IOException {
        if ((e_2 & 1) == 1) {
            output.a(1, f_3);
        }
        if ((e_2 & 2) == 2) {
            g$d value = this.g_3;
            output.a(2, value == null ? g$d.e() : value);
        }
        if ((e_2 & 0x10) == 16) {
            j$b.c value = this.j_2;
            // Fields 17, 33, 53 and 61 are written with output.c, matching the group tags (wire
            // type 3) the parser accepts for them.
            output.c(17, value == null ? j$b.c.i() : value);
        }
        if ((e_2 & 0x40) == 64) {
            j$b.g value = this.l;
            output.c(33, value == null ? j$b.g.g() : value);
        }
        if ((e_2 & 0x100) == 256) {
            output.a(49, n);
        }
        if ((e_2 & 0x200) == 512) {
            output.a(50, o);
        }
        if ((e_2 & 0x400) == 1024) {
            output.a(51, p);
        }
        if ((e_2 & 8) == 8) {
            output.b(52, this.i);
        }
        if ((e_2 & 0x80) == 128) {
            j$b.f value = this.m;
            output.c(53, value == null ? j$b.f.f() : value);
        }
        if ((e_2 & 0x800) == 2048) {
            output.b(58, q);
        }
        // Each element of field 59 is written under its own tag in the unpacked form, even though
        // the parser accepts the packed form as well.
        for (int index = 0; index < r.size(); index++) {
            output.b(59, r.b(index));
        }
        if ((e_2 & 0x20) == 32) {
            j$b.e value = this.k;
            output.c(61, value == null ? j$b.e.a() : value);
        }
        if ((e_2 & 4) == 4) {
            output.b(63, h);
        }
        // The bytes held by c_2 are written after all known fields.
        c_2.a(output);
    }

    public final boolean a() {
        return (e_2 & 1) == 1;
    }

    @Override
    public final int b() {
        int memoizedSize = this.d_3;
        if (memoizedSize != -1) {
            return memoizedSize;
        }
        int size = 0;
        // Each present field adds the size of its tag and value as computed by u. The branches
        // mirror the writer one to one, so the two must be changed together.
        if ((e_2 & 1) == 1) {
            size += com.google.android.m4b.maps.bv.u.b(1, f_3);
        }
        if ((e_2 & 2) == 2) {
            g$d value = this.g_3;
            size += com.google.android.m4b.maps.bv.u.b(2, value == null ? g$d.e() : value);
        }
        if ((e_2 & 0x10) == 16) {
            j$b.c value = this.j_2;
            size += com.google.android.m4b.maps.bv.u.d(17, value == null ? j$b.c.i() : value);
        }
        if ((e_2 & 0x40) == 64) {
            j$b.g value = this.l;
            size += com.google.android.m4b.maps.bv.u.d(33, value == null ? j$b.g.g() : value);
        }
        if ((e_2 & 0x100) == 256) {
            size += com.google.android.m4b.maps.bv.u.b(49, n);
        }
        if ((e_2 & 0x200) == 512) {
            size += com.google.android.m4b.maps.bv.u.b(50, o);
        }
        if ((e_2 & 0x400) == 1024) {
            size += com.google.android.m4b.maps.bv.u.b(51, p);
        }
        if ((e_2 & 8) == 8) {
            size += com.google.android.m4b.maps.bv.u.f(52, this.i);
        }
        if ((e_2 & 0x80) == 128) {
            j$b.f value = this.m;
            size += com.google.android.m4b.maps.bv.u.d(53, value == null ? j$b.f.f() : value);
        }
        if ((e_2 & 0x800) == 2048) {
            size += com.google.android.m4b.maps.bv.u.f(58, q);
        }
        {
            // Field 59 costs each element's varint length plus a two-byte tag, because tag 472 is
            // at least 128 and below 16384. Three elements of CUBIC (4) therefore add 3 + 3 * 2 =
            // 9 bytes.
            int dataSize = 0;
            for (int index = 0; index < r.size(); index++) {
                dataSize += com.google.android.m4b.maps.bv.u.f(r.b(index));
            }
            size += dataSize;
            size += r.size() * 2;
        }
        if ((e_2 & 0x20) == 32) {
            j$b.e value = this.k;
            size += com.google.android.m4b.maps.bv.u.d(61, value == null ? j$b.e.a() : value);
        }
        if ((e_2 & 4) == 4) {
            size += com.google.android.m4b.maps.bv.u.f(63, h);
        }
        // The bytes held by c_2 are counted so the total matches everything the writer emits.
        size += c_2.e();
        this.d_3 = size;
        return size;
    }

    public final String c() {
        return f_3;
    }

    public final boolean d() {
        return (e_2 & 2) == 2;
    }

    /**
     * Returns g$d.e() when g_3 is null, so callers never receive null; use d() to tell an absent
     * field from a default one.
     */
    public final g$d e() {
        g$d value = this.g_3;
        return value == null ? g$d.e() : value;
    }

    public final boolean f() {
        return (e_2 & 4) == 4;
    }

    /**
     * Returns h without checking bit 4; an absent field 63 reads as 0, and f() tells absence
     * apart.
     */
    public final int g() {
        return h;
    }

    @Deprecated
    public final boolean h() {
        return (e_2 & 8) == 8;
    }

    /**
     * Returns -1 when field 52 was never set, because the field starts at -1 rather than 0.
     */
    @Deprecated
    public final int i() {
        return i;
    }

    public final boolean j() {
        return (e_2 & 0x10) == 16;
    }

    /**
     * Getters for message fields fall back to the nested type's shared default instance when the
     * reference is null. Here it is j$b.c.i(), which has all three of its booleans false and
     * absent.
     */
    public final j$b.c k() {
        j$b.c value = this.j_2;
        return value == null ? j$b.c.i() : value;
    }

    public final boolean l() {
        return (e_2 & 0x20) == 32;
    }

    /**
     * Falls back to j$b.e.a(), the shared empty instance, when field 61 is unset.
     */
    public final j$b.e m() {
        j$b.e value = this.k;
        return value == null ? j$b.e.a() : value;
    }

    public final boolean n() {
        return (e_2 & 0x40) == 64;
    }

    public final j$b.g o() {
        j$b.g value = this.l;
        return value == null ? j$b.g.g() : value;
    }

    public final boolean p() {
        return (e_2 & 0x80) == 128;
    }

    /**
     * Falls back to j$b.f.f(). That default has neither of its required fields, so it would fail
     * its own ordinal 0 check.
     */
    public final j$b.f q() {
        j$b.f value = this.m;
        return value == null ? j$b.f.f() : value;
    }

    @Deprecated
    public final boolean r() {
        return (e_2 & 0x100) == 256;
    }

    @Deprecated
    public final boolean s() {
        // Returns n without checking bit 0x100, so an absent field 49 reads as false.
        return n;
    }

    public final boolean t() {
        return (e_2 & 0x200) == 512;
    }

    /**
     * Builder for j$b, constructed from the default instance. Each mutator calls d() before
     * calling the matching private setter on a_3 and returns this for chaining.
     */
    public static final class a extends aa.a<j$b, j$b.a> implements at {
        private a() {
            super(j$b.u_3);
        }

        a(byte marker) {
            this();
        }

        public final j$b.a a(int value) {
            d();
            ((j$b) a_3).b(value);
            return this;
        }

        /**
         * Passes value straight to the private setter, so a null value causes NullPointerException
         * there, after d() has already run.
         */
        public final j$b.a a(g$d value) {
            d();
            ((j$b) a_3).a(value);
            return this;
        }

        public final j$b.a a(j$b.c value) {
            d();
            ((j$b) a_3).a(value);
            return this;
        }

        /**
         * Appends one entry to field 59 of a_3 and does not replace earlier entries.
         */
        public final j$b.a a(j$b.d value) {
            d();
            ((j$b) a_3).a(value);
            return this;
        }

        public final j$b.a a(j$b.g value) {
            d();
            ((j$b) a_3).a(value);
            return this;
        }

        public final j$b.a a(String value) {
            d();
            ((j$b) a_3).a(value);
            return this;
        }

        public final j$b.a a(boolean value) {
            d();
            ((j$b) a_3).a(true);
            return this;
        }

        /**
         * Reports whether field 17 is present on the message being built, read through its j()
         * presence check.
         */
        public final boolean a() {
            return ((j$b) a_3).j();
        }

        public final j$b.a b(int value) {
            d();
            ((j$b) a_3).c(4);
            return this;
        }
    }

    /**
     * Message with two required ints (fields 54 and 55) and an optional enum (field 62). It is
     * used as field 53 of j$b, and j$b's ordinal 0 check depends on this type's required fields.
     */
    public static final class f extends aa<j$b.f, j$b.f.a> implements at {
        private static volatile aw<j$b.f> k;
        private static final j$b.f j_2 = new j$b.f();
        /**
         * Presence bits: 1 = f_3 (field 54), 2 = g (55), 4 = h (62).
         */
        private int e;
        private int f_3;
        private int g;
        private int h;
        /**
         * Same memo scheme as j$b.t: -1 not yet decided, 1 passed, 0 failed.
         */
        private byte i = -1;

        static {
            j_2.w();
        }

        private f() {}

        public static j$b.f f() {
            return j_2;
        }

        /**
         * Returns f_3 without a presence check; 0 when field 54 is absent.
         */
        public final int a() {
            return f_3;
        }

        @Override
        protected final Object a(aa.g method, Object arg0, Object arg1) {
            int ordinal = method.ordinal();
            switch (ordinal) {
                case 0:
                    {
                        byte initialized = this.i;
                        if (initialized == 1) {
                            return j_2;
                        }
                        if (initialized == 0) {
                            return null;
                        }
                        // Both bit 1 and bit 2 must be set to pass. Bit 4 is optional, so a
                        // message holding only field 62 fails.
                        boolean shouldMemoize = (Boolean) arg0;
                        if ((e & 1) != 1) {
                            if (shouldMemoize) {
                                this.i = 0;
                            }
                            return null;
                        }
                        if ((e & 2) != 2) {
                            if (shouldMemoize) {
                                this.i = 0;
                            }
                            return null;
                        }
                        if (shouldMemoize) {
                            this.i = 1;
                        }
                        return j_2;
                    }
                case 1:
                    {
                        aa.h visitor = (aa.h) arg0;
                        j$b.f other = (j$b.f) arg1;
                        // Merges all three ints through the visitor with their presence flags;
                        // bits are combined only for aa.f.a.
                        f_3 = visitor.a((e & 1) == 1, f_3, (other.e & 1) == 1, other.f_3);
                        g = visitor.a((e & 2) == 2, g, (other.e & 2) == 2, other.g);
                        h = visitor.a((e & 4) == 4, h, (other.e & 4) == 4, other.h);
                        if (visitor == aa.f.a) {
                            e |= other.e;
                        }
                        return this;
                    }
                case 2:
                    {
                        com.google.android.m4b.maps.bv.q input = (com.google.android.m4b.maps.bv.q) arg0;
                        if ((com.google.android.m4b.maps.bv.w) arg1 == null) {
                            throw new NullPointerException();
                        }
                        boolean done = false;
                        while (!done) {
                            try {
                                int tag = input.a();
                                if (tag != 0) {
                                    // Tags 432 and 440 are fields 54 and 55 with wire type 0 (54 *
                                    // 8 and 55 * 8).
                                    if (tag == 432) {
                                        e |= 1;
                                        f_3 = input.f();
                                        continue;
                                    }
                                    if (tag == 440) {
                                        e |= 2;
                                        g = input.f();
                                        continue;
                                    }
                                    // Tag 496 is field 62 (62 * 8). A number outside 0 to 2 goes
                                    // to super.a(62, ...) and leaves both h and bit 4 unchanged.
                                    if (tag == 496) {
                                        int rawValue = input.m();
                                        if (j$b.f.b.a(rawValue) == null) {
                                            super.a(62, rawValue);
                                            continue;
                                        }
                                        e |= 4;
                                        h = rawValue;
                                        continue;
                                    }
                                    if (a(tag, input)) {
                                        continue;
                                    }
                                }
                                done = true;
                            } catch (ak e) {
                                throw new RuntimeException(e.a(this));
                            } catch (IOException e) {
                                throw new RuntimeException(new ak(e.getMessage()).a(this));
                            }
                        }
                        break;
                    }
                case 3:
                    return null;
                case 4:
                    return new j$b.f();
                case 5:
                    return new j$b.f.a((byte) 0);
                case 6:
                    break;
                case 7:
                    if (k == null) {
                        synchronized (j$b.f.class) {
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
        public final void a(com.google.android.m4b.maps.bv.u output) throws IOException {
            if ((e & 1) == 1) {
                output.b(54, f_3);
            }
            if ((e & 2) == 2) {
                output.b(55, g);
            }
            if ((e & 4) == 4) {
                output.b(62, h);
            }
            c_2.a(output);
        }

        @Override
        public final int b() {
            // Memoized like j$b.b(). Field 62 is sized with u.k and the two ints with u.f, so the
            // enum field must keep using u.k if its type changes.
            int memoizedSize = this.d_3;
            if (memoizedSize != -1) {
                return memoizedSize;
            }
            int size = 0;
            if ((e & 1) == 1) {
                size += com.google.android.m4b.maps.bv.u.f(54, f_3);
            }
            if ((e & 2) == 2) {
                size += com.google.android.m4b.maps.bv.u.f(55, g);
            }
            if ((e & 4) == 4) {
                size += com.google.android.m4b.maps.bv.u.k(62, h);
            }
            size += c_2.e();
            this.d_3 = size;
            return size;
        }

        /**
         * Returns g without a presence check; 0 when field 55 is absent.
         */
        public final int c() {
            return g;
        }

        public final boolean d() {
            return (e & 4) == 4;
        }

        /**
         * Maps h through b.a and falls back to DEFAULT_THUMBNAIL when it has no constant. The
         * parser only stores mapped numbers, so the fallback also covers the initial 0.
         */
        public final j$b.f.b e() {
            j$b.f.b result = j$b.f.b.a(h);
            return result == null ? j$b.f.b.DEFAULT_THUMBNAIL : result;
        }

        /**
         * Builder for f with no setters of its own; it only ties the builder type to the default
         * instance.
         */
        public static final class a extends aa.a<j$b.f, j$b.f.a> implements at {
            private a() {
                super(j$b.f.j_2);
            }

            a(byte marker) {
                this();
            }
        }

        /**
         * Enum stored as field 62 of f; each constant carries its wire number, 0 to 2.
         */
        public enum b implements dG4XlsXYvK {
            DEFAULT_THUMBNAIL(0),
            HQ_THUMBNAIL(1),
            HQ_THUMBNAIL_REPROJECTED(2);

            /**
             * Static helper object of type af; no code shown here reads it.
             */
            private static final af<j$b.f.b> d = new q();
            private final int e;

            b(int number) {
                e = number;
            }

            /**
             * Maps a wire number to its constant, returning null for anything outside 0 to 2, such
             * as 3 or -1; callers treat null as unknown.
             */
            public static j$b.f.b a(int number) {
                switch (number) {
                    case 0:
                        return DEFAULT_THUMBNAIL;
                    case 1:
                        return HQ_THUMBNAIL;
                    case 2:
                        return HQ_THUMBNAIL_REPROJECTED;
                    default:
                        return null;
                }
            }

            public final int a() {
                return e;
            }
        }
    }

    /**
     * Message used as field 33 of j$b. It has three required fields (34, 35, 36) and a repeated
     * list of b messages as field 37; its ordinal 0 check also requires every list element to
     * pass.
     */
    public static final class g extends aa<j$b.g, j$b.g.a> implements at {
        private static volatile aw<j$b.g> l;
        private static final j$b.g k = new j$b.g();
        /**
         * Presence bits: 1 = f_3 (field 34), 2 = g_3 (35), 4 = h (36). The list i has no bit.
         */
        private int e;
        private d$a f_3;
        private int g_3;
        private int h;
        /**
         * Memo for the ordinal 0 check, with the same -1, 0 and 1 meanings as in j$b.
         */
        private byte j_2 = -1;
        /**
         * Field 37 elements. Each is read from a group, and the list is grown through d(capacity)
         * when i.a() is false.
         */
        private aj<j$b.g.b> i = aa.B();

        static {
            k.w();
        }

        private g() {}

        /**
         * Null is rejected before the field or bit 1 changes.
         */
        private final void a(d$a value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.f_3 = value;
            e |= 1;
        }

        /**
         * Appends to i after the same growth step as j$b.r: capacity 10 for an empty list,
         * otherwise twice the current size.
         */
        private final void a(j$b.g.b value) {
            if (value == null) {
                throw new NullPointerException();
            }
            if (!this.i.a()) {
                aj<j$b.g.b> list = this.i;
                int size = list.size();
                this.i = list.d(size == 0 ? 10 : size * 2);
            }
            this.i.add(value);
        }

        private final void b(int value) {
            e |= 2;
            this.g_3 = value;
        }

        private final void c(int value) {
            e |= 4;
            h = value;
        }

        /**
         * Builder seeded from the default instance through the NEW_BUILDER operation, like
         * j$b.K().
         */
        public static j$b.g.a f() {
            j$b.g instance = k;
            aa.a builder = (aa.a) instance.a(aa.g.NEW_BUILDER, null, null);
            builder.a(instance);
            return (j$b.g.a) builder;
        }

        public static j$b.g g() {
            return k;
        }

        /**
         * Falls back to d$a.n() when field 34 was never set, so callers never receive null.
         */
        public final d$a a() {
            d$a value = this.f_3;
            return value == null ? d$a.n() : value;
        }

        /**
         * Returns the stored element directly; valid indexes run from 0 to e() minus one.
         */
        public final j$b.g.b a(int index) {
            return this.i.get(index);
        }

        @Override
        protected final Object a(aa.g method, Object arg0, Object arg1) {
            int ordinal = method.ordinal();
            switch (ordinal) {
                case 0:
                    {
                        byte initialized = this.j_2;
                        if (initialized == 1) {
                            return k;
                        }
                        if (initialized == 0) {
                            return null;
                        }
                        // Fails as soon as one of the three required bits is missing, checking 1,
                        // then 2, then 4, before looking at any list element.
                        boolean shouldMemoize = (Boolean) arg0;
                        if ((e & 1) != 1) {
                            if (shouldMemoize) {
                                this.j_2 = 0;
                            }
                            return null;
                        }
                        if ((e & 2) != 2) {
                            if (shouldMemoize) {
                                this.j_2 = 0;
                            }
                            return null;
                        }
                        if ((e & 4) != 4) {
                            if (shouldMemoize) {
                                this.j_2 = 0;
                            }
                            return null;
                        }
                        // Each element of i must pass its own x() check; a single failing element
                        // makes the whole message fail, and an empty list passes.
                        for (int index = 0; index < this.i.size(); index++) {
                            if (!this.i.get(index).x()) {
                                if (shouldMemoize) {
                                    this.j_2 = 0;
                                }
                                return null;
                            }
                        }
                        if (shouldMemoize) {
                            this.j_2 = 1;
                        }
                        return k;
                    }
                case 1:
                    {
                        aa.h visitor = (aa.h) arg0;
                        j$b.g other = (j$b.g) arg1;
                        // Field 34 and the list merge by reference through the visitor, and the
                        // two ints merge with their presence flags.
                        this.f_3 = visitor.a(this.f_3, other.f_3);
                        g_3 = visitor.a((e & 2) == 2, g_3, (other.e & 2) == 2, other.g_3);
                        h = visitor.a((e & 4) == 4, h, (other.e & 4) == 4, other.h);
                        this.i = visitor.a(this.i, other.i);
                        if (visitor == aa.f.a) {
                            e |= other.e;
                        }
                        return this;
                    }
                case 2:
                    {
                        com.google.android.m4b.maps.bv.q input = (com.google.android.m4b.maps.bv.q) arg0;
                        com.google.android.m4b.maps.bv.w extensionRegistry = (com.google.android.m4b.maps.bv.w) arg1;
                        if (extensionRegistry == null) {
                            throw new NullPointerException();
                        }
                        boolean done = false;
                        while (!done) {
                            try {
                                int tag = input.a();
                                if (tag != 0) {
                                    // Tag 274 is 34 * 8 + 2, a length-delimited d$a. A second
                                    // occurrence is combined with the first through a builder.
                                    if (tag == 274) {
                                        aa.a builder;
                                        if ((e & 1) == 1) {
                                            d$a current = this.f_3;
                                            aa.a copy = (aa.a) current.a(aa.g.NEW_BUILDER, null, null);
                                            copy.a(current);
                                            builder = (d$a.a) copy;
                                        } else {
                                            builder = null;
                                        }
                                        this.f_3 = input.a(d$a.n(), extensionRegistry);
                                        if (builder != null) {
                                            builder.a(this.f_3);
                                            this.f_3 = (d$a) builder.e();
                                        }
                                        e |= 1;
                                        continue;
                                    }
                                    // Tags 280 and 288 are fields 35 and 36 with wire type 0.
                                    if (tag == 280) {
                                        e |= 2;
                                        g_3 = input.f();
                                        continue;
                                    }
                                    if (tag == 288) {
                                        e |= 4;
                                        h = input.f();
                                        continue;
                                    }
                                    // Tag 299 is 37 * 8 + 3. Each group read with field number 37
                                    // appends one element, after the list growth step.
                                    if (tag == 299) {
                                        if (!this.i.a()) {
                                            aj<j$b.g.b> list = this.i;
                                            int size = list.size();
                                            this.i = list.d(size == 0 ? 10 : size * 2);
                                        }
                                        this.i.add(input.a(37, j$b.g.b.g(), extensionRegistry));
                                        continue;
                                    }
                                    if (a(tag, input)) {
                                        continue;
                                    }
                                }
                                done = true;
                            } catch (ak e) {
                                throw new RuntimeException(e.a(this));
                            } catch (IOException e) {
                                throw new RuntimeException(new ak(e.getMessage()).a(this));
                            }
                        }
                        break;
                    }
                // Ordinal 3 calls b() on the list i and returns null.
                case 3:
                    this.i.b();
                    return null;
                case 4:
                    return new j$b.g();
                case 5:
                    return new j$b.g.a((byte) 0);
                case 6:
                    break;
                case 7:
                    if (l == null) {
                        synchronized (j$b.g.class) {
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
        public final void a(com.google.android.m4b.maps.bv.u output) throws IOException {
            if ((e & 1) == 1) {
                d$a value = this.f_3;
                output.a(34, value == null ? d$a.n() : value);
            }
            if ((e & 2) == 2) {
                output.b(35, g_3);
            }
            if ((e & 4) == 4) {
                output.b(36, h);
            }
            for (int index = 0; index < this.i.size(); index++) {
                output.c(37, this.i.get(index));
            }
            c_2.a(output);
        }

        @Override
        public final int b() {
            int memoizedSize = this.d_3;
            if (memoizedSize != -1) {
                return memoizedSize;
            }
            int size = 0;
            if ((e & 1) == 1) {
                d$a value = this.f_3;
                size += com.google.android.m4b.maps.bv.u.b(34, value == null ? d$a.n() : value);
            }
            if ((e & 2) == 2) {
                size += com.google.android.m4b.maps.bv.u.f(35, g_3);
            }
            if ((e & 4) == 4) {
                size += com.google.android.m4b.maps.bv.u.f(36, h);
            }
            for (int index = 0; index < this.i.size(); index++) {
                size += com.google.android.m4b.maps.bv.u.d(37, this.i.get(index));
            }
            size += c_2.e();
            this.d_3 = size;
            return size;
        }

        public final int c() {
            return g_3;
        }

        public final int d() {
            return h;
        }

        /**
         * Count of field-37 elements; 0 for a freshly created message.
         */
        public final int e() {
            return i.size();
        }

        /**
         * Builder for g, constructed from g's default instance. Each mutator calls d() first and
         * returns this.
         */
        public static final class a extends aa.a<j$b.g, j$b.g.a> implements at {
            private a() {
                super(j$b.g.k);
            }

            a(byte marker) {
                this();
            }

            public final j$b.g.a a(int value) {
                d();
                ((j$b.g) a_3).b(512);
                return this;
            }

            /**
             * A null d$a causes NullPointerException in the private setter.
             */
            public final j$b.g.a a(d$a value) {
                d();
                ((j$b.g) a_3).a(value);
                return this;
            }

            /**
             * Appends one b to the list of the message being built; null is rejected by the
             * private setter.
             */
            public final j$b.g.a a(j$b.g.b value) {
                d();
                ((j$b.g) a_3).a(value);
                return this;
            }

            /**
             * Sets field 36 (bit 4) through the private c(int).
             */
            public final j$b.g.a b(int value) {
                d();
                ((j$b.g) a_3).c(value);
                return this;
            }
        }

        /**
         * Element type of g's field 37. It holds two required ints (fields 39 and 40) and an
         * optional enum of type j$b.b (field 60).
         */
        public static final class b extends aa<j$b.g.b, j$b.g.b.a> implements at {
            private static volatile aw<j$b.g.b> k;
            private static final j$b.g.b j_2 = new j$b.g.b();
            /**
             * Presence bits: 1 = f_3 (field 39), 2 = g_3 (40), 4 = h (60).
             */
            private int e;
            private int f_3;
            private int g_3;
            private byte i = -1;
            /**
             * Starts at 1 (FRONT) rather than 0, because j$b.b has no constant for 0. An absent
             * field 60 therefore reads as FRONT without needing the fallback.
             */
            private int h = 1;

            static {
                j_2.w();
            }

            private b() {}

            private final void a(int value) {
                e |= 1;
                this.f_3 = value;
            }

            /**
             * Stores the enum's wire number, for example 6 for DOWN, and sets bit 4; null is
             * rejected first.
             */
            private final void a(j$b.b value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                e |= 4;
                h = value.a();
            }

            private final void b(int value) {
                e |= 2;
                this.g_3 = value;
            }

            /**
             * Builder seeded from the default instance through the NEW_BUILDER operation.
             */
            public static j$b.g.b.a f() {
                j$b.g.b instance = j$b.g.b.j_2;
                aa.a builder = (aa.a) instance.a(aa.g.NEW_BUILDER, null, null);
                builder.a(instance);
                return (j$b.g.b.a) builder;
            }

            public static j$b.g.b g() {
                return j_2;
            }

            public final int a() {
                return f_3;
            }

            @Override
            protected final Object a(aa.g method, Object arg0, Object arg1) {
                int ordinal = method.ordinal();
                switch (ordinal) {
                    case 0:
                        {
                            byte initialized = this.i;
                            if (initialized == 1) {
                                return j_2;
                            }
                            if (initialized == 0) {
                                return null;
                            }
                            // Passes only when both bit 1 and bit 2 are set; field 60 is optional.
                            boolean shouldMemoize = (Boolean) arg0;
                            if ((e & 1) != 1) {
                                if (shouldMemoize) {
                                    this.i = 0;
                                }
                                return null;
                            }
                            if ((e & 2) != 2) {
                                if (shouldMemoize) {
                                    this.i = 0;
                                }
                                return null;
                            }
                            if (shouldMemoize) {
                                this.i = 1;
                            }
                            return j_2;
                        }
                    case 1:
                        {
                            aa.h visitor = (aa.h) arg0;
                            j$b.g.b other = (j$b.g.b) arg1;
                            // Merges the three ints with their presence flags; bits are combined
                            // only when the visitor is aa.f.a.
                            f_3 = visitor.a((e & 1) == 1, f_3, (other.e & 1) == 1, other.f_3);
                            g_3 = visitor.a((e & 2) == 2, g_3, (other.e & 2) == 2, other.g_3);
                            h = visitor.a((e & 4) == 4, h, (other.e & 4) == 4, other.h);
                            if (visitor == aa.f.a) {
                                e |= other.e;
                            }
                            return this;
                        }
                    case 2:
                        {
                            com.google.android.m4b.maps.bv.q input = (com.google.android.m4b.maps.bv.q) arg0;
                            if ((com.google.android.m4b.maps.bv.w) arg1 == null) {
                                throw new NullPointerException();
                            }
                            boolean done = false;
                            while (!done) {
                                try {
                                    int tag = input.a();
                                    if (tag != 0) {
                                        // Tags 312 and 320 are fields 39 and 40 with wire type 0
                                        // (39 * 8 and 40 * 8).
                                        if (tag == 312) {
                                            e |= 1;
                                            f_3 = input.f();
                                            continue;
                                        }
                                        if (tag == 320) {
                                            e |= 2;
                                            g_3 = input.f();
                                            continue;
                                        }
                                        // Tag 480 is field 60 (60 * 8). Numbers outside 1 to 6,
                                        // including 0, go to super.a(60, ...) and leave h and bit
                                        // 4 unchanged.
                                        if (tag == 480) {
                                            int rawValue = input.m();
                                            if (j$b.b.a(rawValue) == null) {
                                                super.a(60, rawValue);
                                                continue;
                                            }
                                            e |= 4;
                                            h = rawValue;
                                            continue;
                                        }
                                        if (a(tag, input)) {
                                            continue;
                                        }
                                    }
                                    done = true;
                                } catch (ak e) {
                                    throw new RuntimeException(e.a(this));
                                } catch (IOException e) {
                                    throw new RuntimeException(new ak(e.getMessage()).a(this));
                                }
                            }
                            break;
                        }
                    case 3:
                        return null;
                    case 4:
                        return new j$b.g.b();
                    case 5:
                        return new j$b.g.b.a((byte) 0);
                    case 6:
                        break;
                    case 7:
                        if (k == null) {
                            synchronized (j$b.g.b.class) {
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
            public final void a(com.google.android.m4b.maps.bv.u output) throws IOException {
                if ((e & 1) == 1) {
                    output.b(39, f_3);
                }
                if ((e & 2) == 2) {
                    output.b(40, g_3);
                }
                if ((e & 4) == 4) {
                    output.b(60, h);
                }
                c_2.a(output);
            }

            @Override
            public final int b() {
                int memoizedSize = this.d_3;
                if (memoizedSize != -1) {
                    return memoizedSize;
                }
                int size = 0;
                if ((e & 1) == 1) {
                    size += com.google.android.m4b.maps.bv.u.f(39, f_3);
                }
                if ((e & 2) == 2) {
                    size += com.google.android.m4b.maps.bv.u.f(40, g_3);
                }
                if ((e & 4) == 4) {
                    size += com.google.android.m4b.maps.bv.u.k(60, h);
                }
                size += c_2.e();
                this.d_3 = size;
                return size;
            }

            public final int c() {
                return g_3;
            }

            public final boolean d() {
                return (e & 4) == 4;
            }

            /**
             * Maps h through j$b.b.a and returns FRONT when it has no constant.
             */
            public final j$b.b e() {
                j$b.b result = j$b.b.a(h);
                return result == null ? j$b.b.FRONT : result;
            }

            /**
             * Builder for b. Each mutator calls d() and then the private setter on a_3.
             */
            public static final class a extends aa.a<j$b.g.b, j$b.g.b.a> implements at {
                private a() {
                    super(j$b.g.b.j_2);
                }

                a(byte marker) {
                    this();
                }

                public final j$b.g.b.a a(int value) {
                    d();
                    ((j$b.g.b) a_3).a(value);
                    return this;
                }

                public final j$b.g.b.a a(j$b.b value) {
                    d();
                    ((j$b.g.b) a_3).a(value);
                    return this;
                }

                public final j$b.g.b.a b(int value) {
                    d();
                    ((j$b.g.b) a_3).b(value);
                    return this;
                }
            }
        }
    }

    /**
     * Message with no declared fields, used as field 61 of j$b. Its parsing, writing and size
     * involve only the tags passed to the inherited a(tag, input) and the bytes held by c_2.
     */
    public static final class e extends aa<j$b.e, j$b.e.a> implements at {
        private static volatile aw<j$b.e> f;
        private static final j$b.e e_2 = new j$b.e();

        static {
            e_2.w();
        }

        private e() {}

        public static j$b.e a() {
            return e_2;
        }

        @Override
        protected final Object a(aa.g method, Object arg0, Object arg1) {
            int ordinal = method.ordinal();
            switch (ordinal) {
                // Having no required fields, it always returns the default instance, meaning pass,
                // and keeps no memo.
                case 0:
                    return e_2;
                // Merging returns this unchanged, since there are no fields to combine.
                case 1:
                    return this;
                case 2:
                    {
                        com.google.android.m4b.maps.bv.q input = (com.google.android.m4b.maps.bv.q) arg0;
                        if ((com.google.android.m4b.maps.bv.w) arg1 == null) {
                            throw new NullPointerException();
                        }
                        boolean done = false;
                        while (!done) {
                            try {
                                int tag = input.a();
                                // Every non-zero tag goes to the inherited a(tag, input); tag 0 or
                                // a false result ends the loop.
                                if (tag != 0 && a(tag, input)) {
                                    continue;
                                }
                                done = true;
                            } catch (ak e) {
                                throw new RuntimeException(e.a(this));
                            } catch (IOException e) {
                                throw new RuntimeException(new ak(e.getMessage()).a(this));
                            }
                        }
                        break;
                    }
                case 3:
                    return null;
                case 4:
                    return new j$b.e();
                case 5:
                    return new j$b.e.a((byte) 0);
                case 6:
                    break;
                case 7:
                    if (f == null) {
                        synchronized (j$b.e.class) {
                            if (f == null) {
                                f = new com.google.android.m4b.maps.bv.d<>(e_2);
                            }
                        }
                    }
                    return f;
                default:
                    throw new UnsupportedOperationException();
            }
            return e_2;
        }

        @Override
        public final void a(com.google.android.m4b.maps.bv.u output) throws IOException {
            // Only the bytes held by c_2 are written.
            c_2.a(output);
        }

        @Override
        public final int b() {
            int memoizedSize = this.d_3;
            if (memoizedSize != -1) {
                return memoizedSize;
            }
            // Size is the c_2 total alone, memoized in d_3 like the other types.
            int size = c_2.e();
            this.d_3 = size;
            return size;
        }

        public static final class a extends aa.a<j$b.e, j$b.e.a> implements at {
            private a() {
                super(j$b.e.e_2);
            }

            a(byte marker) {
                this();
            }
        }
    }

    /**
     * Message of three optional booleans (fields 18, 56, 57), used as field 17 of j$b.
     */
    public static final class c extends aa<j$b.c, j$b.c.a> implements at {
        private static volatile aw<j$b.c> j_2;
        private static final j$b.c i = new j$b.c();
        /**
         * Presence bits: 1 = f_3 (field 18), 2 = g_3 (56), 4 = h (57).
         */
        private int e;
        private boolean f_3;
        private boolean g_3;
        private boolean h;

        static {
            i.w();
        }

        private c() {}

        /**
         * Only fields 56 and 57 have private setters; field 18 is set only by parsing or merging.
         */
        private final void a(boolean value) {
            e |= 2;
            this.g_3 = value;
        }

        private final void b(boolean value) {
            e |= 4;
            h = value;
        }

        /**
         * Builder seeded from the default instance through the NEW_BUILDER operation.
         */
        public static j$b.c.a h() {
            j$b.c instance = i;
            aa.a builder = (aa.a) instance.a(aa.g.NEW_BUILDER, null, null);
            builder.a(instance);
            return (j$b.c.a) builder;
        }

        public static j$b.c i() {
            return i;
        }

        @Override
        protected final Object a(aa.g method, Object arg0, Object arg1) {
            int ordinal = method.ordinal();
            switch (ordinal) {
                // With no required fields, ordinal 0 always passes and keeps no memo.
                case 0:
                    return i;
                case 1:
                    {
                        aa.h visitor = (aa.h) arg0;
                        j$b.c other = (j$b.c) arg1;
                        // Each boolean is merged with its presence flags; bits are combined only
                        // for aa.f.a.
                        f_3 = visitor.a((e & 1) == 1, f_3, (other.e & 1) == 1, other.f_3);
                        g_3 = visitor.a((e & 2) == 2, g_3, (other.e & 2) == 2, other.g_3);
                        h = visitor.a((e & 4) == 4, h, (other.e & 4) == 4, other.h);
                        if (visitor == aa.f.a) {
                            e |= other.e;
                        }
                        return this;
                    }
                case 2:
                    {
                        com.google.android.m4b.maps.bv.q input = (com.google.android.m4b.maps.bv.q) arg0;
                        if ((com.google.android.m4b.maps.bv.w) arg1 == null) {
                            throw new NullPointerException();
                        }
                        boolean done = false;
                        while (!done) {
                            try {
                                int tag = input.a();
                                if (tag != 0) {
                                    // Tags 144, 448 and 456 are fields 18, 56 and 57 with wire
                                    // type 0, each read as a boolean.
                                    if (tag == 144) {
                                        e |= 1;
                                        f_3 = input.i();
                                        continue;
                                    }
                                    if (tag == 448) {
                                        e |= 2;
                                        g_3 = input.i();
                                        continue;
                                    }
                                    if (tag == 456) {
                                        e |= 4;
                                        h = input.i();
                                        continue;
                                    }
                                    if (a(tag, input)) {
                                        continue;
                                    }
                                }
                                done = true;
                            } catch (ak e) {
                                throw new RuntimeException(e.a(this));
                            } catch (IOException e) {
                                throw new RuntimeException(new ak(e.getMessage()).a(this));
                            }
                        }
                        break;
                    }
                case 3:
                    return null;
                case 4:
                    return new j$b.c();
                case 5:
                    return new j$b.c.a((byte) 0);
                case 6:
                    break;
                case 7:
                    if (j_2 == null) {
                        synchronized (j$b.c.class) {
                            if (j_2 == null) {
                                j_2 = new com.google.android.m4b.maps.bv.d<>(i);
                            }
                        }
                    }
                    return j_2;
                default:
                    throw new UnsupportedOperationException();
            }
            return i;
        }

        @Override
        public final void a(com.google.android.m4b.maps.bv.u output) throws IOException {
            if ((e & 1) == 1) {
                output.a(18, f_3);
            }
            if ((e & 2) == 2) {
                output.a(56, g_3);
            }
            if ((e & 4) == 4) {
                output.a(57, h);
            }
            c_2.a(output);
        }

        public final boolean a() {
            return (e & 1) == 1;
        }

        @Override
        public final int b() {
            int memoizedSize = this.d_3;
            if (memoizedSize != -1) {
                return memoizedSize;
            }
            int size = 0;
            if ((e & 1) == 1) {
                size += com.google.android.m4b.maps.bv.u.b(18, f_3);
            }
            if ((e & 2) == 2) {
                size += com.google.android.m4b.maps.bv.u.b(56, g_3);
            }
            if ((e & 4) == 4) {
                size += com.google.android.m4b.maps.bv.u.b(57, h);
            }
            size += c_2.e();
            this.d_3 = size;
            return size;
        }

        /**
         * Returns f_3 without a presence check; a() tells an absent field 18 apart from an
         * explicit false.
         */
        public final boolean c() {
            return f_3;
        }

        public final boolean d() {
            return (e & 2) == 2;
        }

        public final boolean e() {
            return g_3;
        }

        public final boolean f() {
            return (e & 4) == 4;
        }

        public final boolean g() {
            return h;
        }

        /**
         * Builder for c, constructed from c's default instance; each mutator calls d() first.
         */
        public static final class a extends aa.a<j$b.c, j$b.c.a> implements at {
            private a() {
                super(j$b.c.i);
            }

            a(byte marker) {
                this();
            }

            public final j$b.c.a a(boolean value) {
                d();
                ((j$b.c) a_3).a(true);
                return this;
            }

            public final j$b.c.a b(boolean value) {
                d();
                ((j$b.c) a_3).b(true);
                return this;
            }
        }
    }

    /**
     * Enum stored as field 60 of g.b, with wire numbers 1 to 6 and no constant for 0.
     */
    public enum b implements dG4XlsXYvK {
        FRONT(1),
        LEFT(2),
        BACK(3),
        RIGHT(4),
        UP(5),
        DOWN(6);

        /**
         * Static helper object of type af; no code shown here reads it.
         */
        private static final af<j$b.b> g = new o_2();
        private final int h;

        b(int number) {
            h = number;
        }

        /**
         * Returns null for numbers outside 1 to 6. The parser uses that null to reject unknown
         * values, and g.b.e() falls back to FRONT.
         */
        public static j$b.b a(int number) {
            switch (number) {
                case 1:
                    return FRONT;
                case 2:
                    return LEFT;
                case 3:
                    return BACK;
                case 4:
                    return RIGHT;
                case 5:
                    return UP;
                case 6:
                    return DOWN;
                default:
                    return null;
            }
        }

        public final int a() {
            return h;
        }
    }

    /**
     * Enum for j$b's repeated field 59, with wire numbers 3 and 4 only.
     */
    public enum d implements dG4XlsXYvK {
        SPHERICAL(3),
        CUBIC(4);

        /**
         * Static helper object of type af; no code shown here reads it.
         */
        private static final af<j$b.d> c = new p();
        private final int d;

        d(int number) {
            d = number;
        }

        /**
         * Returns null for anything but 3 or 4. j$b's parser uses that null to keep unknown
         * numbers out of r.
         */
        public static j$b.d a(int number) {
            switch (number) {
                case 3:
                    return SPHERICAL;
                case 4:
                    return CUBIC;
                default:
                    return null;
            }
        }

        public final int a() {
            return d;
        }
    }
}
