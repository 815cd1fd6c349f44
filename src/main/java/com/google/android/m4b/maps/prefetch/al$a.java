/*
 * Holds a message with two repeated string fields and one optional int, and supplies the dispatch,
 * write and size hooks that its base type calls. Parsing in case 2 of the dispatch method appends
 * strings to f_3 and g as field 1 and field 2 records arrive. It stores field 3 in h and sets bit
 * 1 of e to mark it present. a(output) writes the same fields back in field order, and b()
 * computes the encoded size once and caches it in d_3. The shared instance i acts as the default
 * value and as the template for builders and for the lazily created j.
 */
package com.google.android.m4b.maps.prefetch;

import java.io.IOException;

public final class al$a extends com.google.android.m4b.maps.bv.aa<al$a, al$a.a>
        implements com.google.android.m4b.maps.bv.at {

    /**
     * Builder bound to the shared instance i; its constructors are not public, so builders come
     * from case 5 of the dispatch method.
     */
    public static final class a extends com.google.android.m4b.maps.bv.aa.a<al$a, al$a.a>
            implements com.google.android.m4b.maps.bv.at {

        private a() {
            super(al$a.i);
        }

        a(byte b) {
            this();
        }
    }

    /**
     * Shared empty instance, returned by f(), by case 0 and by the cases that break out of the
     * switch; the static block calls w() on it once, when the class loads.
     */
    private static final al$a i = new al$a();
    /**
     * Created on the first case 7 request, using double-checked locking; volatile so that other
     * threads see the assignment once it is made.
     */
    private static volatile com.google.android.m4b.maps.bv.aw<al$a> j;
    /**
     * Presence bits: bit 1 is set once field 3 has been read or merged in, so an explicit zero in
     * h is still written out.
     */
    private int e;
    /**
     * Both lists start from B(). Before the first add, the parser swaps a list for a copy made by
     * d(...) whenever the list's a() returns false.
     */
    private com.google.android.m4b.maps.bv.aj<String> f_3 = B();
    private com.google.android.m4b.maps.bv.aj<String> g = B();
    private int h;

    static {
        i.w();
    }

    private al$a() {
    }

    public static al$a f() {
        return i;
    }

    @Override
    protected final Object a(com.google.android.m4b.maps.bv.aa.g method, Object arg0, Object arg1) {
        // Chooses the operation by ordinal; cases 2 and 6 break out and fall through to return i.
        switch (method.ordinal()) {
            case 0:
                return i;
            case 1: {
                com.google.android.m4b.maps.bv.aa.h visitor = (com.google.android.m4b.maps.bv.aa.h) arg0;
                al$a other = (al$a) arg1;
                this.f_3 = visitor.a(this.f_3, other.f_3);
                this.g = visitor.a(this.g, other.g);
                // The visitor gets both presence flags along with both values, so it can decide
                // whether other's h should win.
                this.h = visitor.a((this.e & 1) == 1, this.h, (other.e & 1) == 1, other.h);
                // Presence bits are combined only for the visitor f.a; with any other visitor, e
                // keeps its own bits.
                if (visitor == com.google.android.m4b.maps.bv.aa.f.a) {
                    this.e |= other.e;
                }
                return this;
            }
            case 2: {
                com.google.android.m4b.maps.bv.q input = (com.google.android.m4b.maps.bv.q) arg0;
                com.google.android.m4b.maps.bv.w registry = (com.google.android.m4b.maps.bv.w) arg1;
                if (registry == null) {
                    throw new NullPointerException();
                }
                boolean done = false;
                while (!done) {
                    try {
                        // Following the protobuf wire format, 10 is field 1 length-delimited (1<<3
                        // | 2), 18 is field 2 length-delimited, and 24 is field 3 as a varint
                        // (3<<3 | 0).
                        int tag = input.a();
                        if (tag != 0) {
                            if (tag == 10) {
                                String value = input.j();
                                if (!this.f_3.a()) {
                                    com.google.android.m4b.maps.bv.aj<String> list = this.f_3;
                                    int size = list.size();
                                    // Requests capacity 10 for an empty list, or double the
                                    // current size otherwise; for example, a list holding 10
                                    // strings is copied with capacity 20.
                                    this.f_3 = list.d(size == 0 ? 10 : size * 2);
                                }
                                this.f_3.add(value);
                                continue;
                            }
                            if (tag == 18) {
                                String value = input.j();
                                if (!this.g.a()) {
                                    com.google.android.m4b.maps.bv.aj<String> list = this.g;
                                    int size = list.size();
                                    this.g = list.d(size == 0 ? 10 : size * 2);
                                }
                                this.g.add(value);
                                continue;
                            }
                            if (tag == 24) {
                                this.e |= 1;
                                this.h = input.f();
                                continue;
                            }
                            // unknown fields are kept; false means end of input
                            if (a(tag, input)) {
                                continue;
                            }
                        }
                        done = true;
                    } catch (com.google.android.m4b.maps.bv.ak e) {
                        throw new RuntimeException(e.a(this));
                    } catch (IOException e2) {
                        throw new RuntimeException(new com.google.android.m4b.maps.bv.ak(e2.getMessage()).a(this));
                    }
                }
                break;
            }
            case 3:
                this.f_3.b();
                this.g.b();
                return null;
            case 4:
                return new al$a();
            case 5:
                return new al$a.a((byte) 0);
            case 6:
                break;
            case 7:
                if (j == null) {
                    synchronized (al$a.class) {
                        if (j == null) {
                            j = new com.google.android.m4b.maps.bv.d<>(i);
                        }
                    }
                }
                return j;
            default:
                throw new UnsupportedOperationException();
        }
        return i;
    }

    public final String a(int index) {
        return this.f_3.get(index);
    }

    public final int a() {
        return this.f_3.size();
    }

    public final String b(int index) {
        return this.g.get(index);
    }

    public final int c() {
        return this.g.size();
    }

    public final boolean d() {
        return (this.e & 1) == 1;
    }

    public final int e() {
        return this.h;
    }

    @Override
    public final void a(com.google.android.m4b.maps.bv.u output) throws IOException {
        int index = 0;
        // Each string is written as its own field 1 record, so three strings produce three tagged
        // entries. Unknown fields kept in c_2 are written last.
        while (index < this.f_3.size()) {
            output.a(1, this.f_3.get(index));
            index++;
        }
        for (int index2 = 0; index2 < this.g.size(); index2++) {
            output.a(2, this.g.get(index2));
        }
        if ((this.e & 1) == 1) {
            output.b(3, this.h);
        }
        this.c_2.a(output);
    }

    @Override
    public final int b() {
        // d_3 stays -1 until the first call, so the size is computed once and every later call
        // returns the cached value.
        int size = this.d_3;
        if (size != -1) {
            return size;
        }
        int length = 0;
        for (int index = 0; index < this.f_3.size(); index++) {
            length += com.google.android.m4b.maps.bv.u.a(this.f_3.get(index));
        }
        // Field numbers 1 and 2 each fit in a one-byte tag, so every string adds u.a of its value
        // plus 1; for example, two strings add their two u.a results plus 2.
        size = (length + 0) + (this.f_3.size() * 1);
        length = 0;
        for (int index = 0; index < this.g.size(); index++) {
            length += com.google.android.m4b.maps.bv.u.a(this.g.get(index));
        }
        size += length + (this.g.size() * 1);
        if ((this.e & 1) == 1) {
            size += com.google.android.m4b.maps.bv.u.f(3, this.h);
        }
        size += this.c_2.e();
        this.d_3 = size;
        return size;
    }
}
