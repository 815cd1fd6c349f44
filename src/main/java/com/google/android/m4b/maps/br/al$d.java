/*
 * Holds a message with four fields: a number checked against the enum al$e.c (field 1, default 2),
 * an int (field 4, default 60), a string (field 3) and a repeated list of aj entries (field 6).
 * Whether each scalar was set is recorded as bits 1, 2 and 4 of e_2. The builder a adds list
 * entries through the private a(aj). The dispatch method a(aa.g, ...) checks entries, merges,
 * parses and hands out the shared default instance k and the lazily made l, while a(u) writes and
 * b() sizes the same fields in field-number order.
 */
package com.google.android.m4b.maps.br;

import com.google.android.m4b.maps.bv.aa;
import com.google.android.m4b.maps.bv.ak;
import com.google.android.m4b.maps.bv.at;
import com.google.android.m4b.maps.bv.aw;
import com.google.android.m4b.maps.bv.q;
import com.google.android.m4b.maps.bv.u;
import com.google.android.m4b.maps.bv.w;

import java.io.IOException;

public final class al$d extends aa<al$d, al$d.a> implements at {
    /**
     * Created on first request in case 7 and reused afterwards; volatile so the double-checked
     * lock there publishes the finished object to other threads.
     */
    private static volatile aw<al$d> l;
    /**
     * Shared default instance, returned by c(), passed to each new builder and returned by the
     * dispatch method as the non-null result of several operations.
     */
    private static final al$d k = new al$d();
    /**
     * Presence bits: 1 for f_3, 2 for g_3, 4 for h; the list i has no bit, and an empty list
     * simply writes nothing.
     */
    private int e_2;
    /**
     * Cached result of the entry check in case 0: -1 not yet known, 0 failed, 1 passed; written
     * only when that case runs with memoize true.
     */
    private byte j = -1;
    /**
     * Field 1; the default 2 equals MAP_ATLAS in al$e.c, the enum that parsed values are checked
     * against.
     */
    private int f_3 = 2;
    private int g_3 = 60;
    private String h = "";
    private com.google.android.m4b.maps.bv.aj<aj> i = B();

    public static final class a extends aa.a<al$d, al$d.a> implements at {
        private a() {
            super(al$d.k);
        }

        a(byte ignored) {
            this();
        }

        /**
         * Appends one entry to the message being built; d() runs before the change to a_3.
         */
        public final al$d.a a(aj value) {
            d();
            ((al$d) this.a_3).a(value);
            return this;
        }
    }

    static {
        k.w();
    }

    private al$d() {
    }

    /**
     * Gets a builder through the NEW_BUILDER operation of k, then hands k to builder.a before
     * returning it.
     */
    public static al$d.a a() {
        aa.a builder = (aa.a) k.a(aa.g.NEW_BUILDER, null, null);
        builder.a(k);
        return (al$d.a) builder;
    }

    /**
     * Null is rejected before the list is touched, so a failed call leaves i unchanged. When i.a()
     * is false, i is first replaced by list.d(n), where n is 10 for an empty list and twice the
     * size otherwise (4 entries give 8); the add then goes to the replacement.
     */
    private final void a(aj value) {
        if (value == null) {
            throw new NullPointerException();
        }
        if (!this.i.a()) {
            com.google.android.m4b.maps.bv.aj<aj> list = this.i;
            int size = list.size();
            this.i = list.d(size == 0 ? 10 : size * 2);
        }
        this.i.add(value);
    }

    public static al$d c() {
        return k;
    }

    // Generated-message operations, selected by the ordinal of the requested method.
    @Override
    protected final Object a(aa.g method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0: {
                // Case 0 checks every entry of i with x(); once j holds an answer it
                // short-circuits, 1 returning k and 0 returning null.
                byte initialized = this.j;
                if (initialized == 1) {
                    return k;
                }
                if (initialized == 0) {
                    return null;
                }
                boolean memoize = (Boolean) arg0;
                // The first entry whose x() is false ends the check with null; an empty list
                // passes and yields k.
                for (int index = 0; index < this.i.size(); index++) {
                    if (!this.i.get(index).x()) {
                        if (memoize) {
                            this.j = 0;
                        }
                        return null;
                    }
                }
                if (memoize) {
                    this.j = 1;
                }
                return k;
            }
            case 1: {
                // Case 1 merges other into this field by field: the visitor gets both presence
                // flags and both values, and its result replaces this message's value.
                aa.h visitor = (aa.h) arg0;
                al$d other = (al$d) arg1;
                this.f_3 = visitor.a((this.e_2 & 1) == 1, this.f_3, (other.e_2 & 1) == 1, other.f_3);
                this.g_3 = visitor.a((this.e_2 & 2) == 2, this.g_3, (other.e_2 & 2) == 2, other.g_3);
                this.h = visitor.a((this.e_2 & 4) == 4, this.h, (other.e_2 & 4) == 4, other.h);
                this.i = visitor.a(this.i, other.i);
                // Bits of other are OR'ed into e_2 only for the visitor aa.f.a, e.g. 1 | 4 gives
                // 5; with any other visitor e_2 keeps its own bits.
                if (visitor == aa.f.a) {
                    this.e_2 |= other.e_2;
                }
                return this;
            }
            case 2: {
                // Case 2 reads tags until tag 0, or until a(tag, input) returns false for a tag
                // not listed here. Each tag is the field number times 8 plus the wire type, so 8
                // is field 1 varint, 26 is field 3 length-delimited, 32 is field 4 and 50 is field
                // 6 length-delimited.
                q input = (q) arg0;
                w extensionRegistry = (w) arg1;
                if (extensionRegistry == null) {
                    throw new NullPointerException();
                }
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.a();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 8) {
                            int value = input.m();
                            // Unknown enum values are kept as unknown field 1.
                            if (al$e.c.a(value) == null) {
                                super.a(1, value);
                            } else {
                                this.e_2 |= 1;
                                this.f_3 = value;
                            }
                        } else if (tag == 26) {
                            String value = input.j();
                            this.e_2 |= 4;
                            this.h = value;
                        } else if (tag == 32) {
                            this.e_2 |= 2;
                            this.g_3 = input.f();
                        } else if (tag == 50) {
                            // The same list replacement as in a(aj) runs before the entry read
                            // with aj.c() and extensionRegistry is appended.
                            if (!this.i.a()) {
                                com.google.android.m4b.maps.bv.aj<aj> list = this.i;
                                int size = list.size();
                                this.i = list.d(size == 0 ? 10 : size * 2);
                            }
                            this.i.add(input.a(aj.c(), extensionRegistry));
                        } else if (!a(tag, input)) {
                            done = true;
                        }
                    } catch (ak e) {
                        // An ak failure gets this message attached through e.a(this) and is
                        // rethrown unchecked; a plain IOException is first wrapped in a new ak
                        // that carries its message.
                        throw new RuntimeException(e.a(this));
                    } catch (IOException e) {
                        throw new RuntimeException(new ak(e.getMessage()).a(this));
                    }
                }
                break;
            }
            case 3:
                // Case 3 acts only on the list i and returns null; the scalar fields are left as
                // they are.
                this.i.b();
                return null;
            case 4:
                // Cases 4 and 5 give a fresh empty message and a fresh builder; case 6 falls
                // through to return k.
                return new al$d();
            case 5:
                return new al$d.a((byte) 0);
            case 6:
                break;
            case 7:
                // The unlocked test skips the lock once l is set; the second test under the class
                // lock stops two racing threads from each storing a new object.
                if (l == null) {
                    synchronized (al$d.class) {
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
        // Writes in field-number order 1, 3, 4, 6, which is not bit order: bit 4 (field 3) comes
        // before bit 2 (field 4). Only fields with their bit set are written, so g_3 left at 60 is
        // omitted.
        if ((this.e_2 & 1) == 1) {
            output.b(1, this.f_3);
        }
        if ((this.e_2 & 4) == 4) {
            output.a(3, this.h);
        }
        if ((this.e_2 & 2) == 2) {
            output.b(4, this.g_3);
        }
        // Each list entry is written as its own field 6.
        for (int index = 0; index < this.i.size(); index++) {
            output.a(6, this.i.get(index));
        }
        this.c_2.a(output);
    }

    @Override
    public final int b() {
        // d_3 caches the total; -1 means not computed yet, and any other value is returned at once
        // without summing again.
        int size = this.d_3;
        if (size != -1) {
            return size;
        }
        size = 0;
        // Uses the same presence checks and field numbers as a(u), and the result is stored in d_3
        // for later calls.
        if ((this.e_2 & 1) == 1) {
            size += u.k(1, this.f_3);
        }
        if ((this.e_2 & 4) == 4) {
            size += u.b(3, this.h);
        }
        if ((this.e_2 & 2) == 2) {
            size += u.f(4, this.g_3);
        }
        for (int index = 0; index < this.i.size(); index++) {
            size += u.b(6, this.i.get(index));
        }
        size += this.c_2.e();
        this.d_3 = size;
        return size;
    }
}
