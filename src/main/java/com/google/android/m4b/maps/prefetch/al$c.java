/*
 * Holds a message with an optional al$e at field 1, a bv.h value at field 2 and a nested al$a at
 * field 4, with presence in bits 1, 2 and 4 of e_2. Case 0 of the dispatch method checks
 * initialization through the al$e's x() and can store the answer in i. Parsing merges repeated
 * field 1 and field 4 records into their earlier values through builders, while field 2 is
 * overwritten. The getters return shared defaults when a nested field is unset. d() obtains the
 * parser that case 7 creates lazily in k.
 */
package com.google.android.m4b.maps.prefetch;

import java.io.IOException;

public final class al$c extends com.google.android.m4b.maps.bv.aa<al$c, al$c.a>
        implements com.google.android.m4b.maps.bv.at {
    /**
     * Shared empty instance: it serves as the builder template, is returned by case 0 and by the
     * break cases, and receives the GET_PARSER request in d().
     */
    private static final al$c j = new al$c();
    private static volatile com.google.android.m4b.maps.bv.aw<al$c> k;
    /**
     * Presence bits: 1 for f_3, 2 for g_3, 4 for h_3; there is no bit 3, as field 3 does not
     * appear.
     */
    private int e_2;
    private al$e f_3;
    private com.google.android.m4b.maps.bv.h g_3 = com.google.android.m4b.maps.bv.h.a;
    private al$a h_3;
    /**
     * Memo for case 0: -1 means unchecked, 0 means uninitialized, 1 means initialized; it is only
     * written when the caller passes true.
     */
    private byte i = -1;

    public static final class a extends com.google.android.m4b.maps.bv.aa.a<al$c, al$c.a>
            implements com.google.android.m4b.maps.bv.at {
        private a() {
            super(al$c.j);
        }

        a(byte b) {
            this();
        }
    }

    static {
        j.w();
    }

    private al$c() {
    }

    @Override
    protected final Object a(com.google.android.m4b.maps.bv.aa.g method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0: {
                // memoized result of the initialization check
                byte memoized = this.i;
                if (memoized == 1) {
                    return j;
                }
                if (memoized == 0) {
                    return null;
                }
                boolean booleanValue = (Boolean) arg0;
                // Only a present field 1 is checked; field 4 is accepted without checking the al$a
                // it holds.
                if ((this.e_2 & 1) == 1) {
                    al$e entry = this.f_3;
                    if (entry == null) {
                        entry = al$e.o();
                    }
                    if (!entry.x()) {
                        if (booleanValue) {
                            this.i = 0;
                        }
                        return null;
                    }
                }
                if (booleanValue) {
                    this.i = 1;
                }
                return j;
            }
            case 1: {
                com.google.android.m4b.maps.bv.aa.h visitor = (com.google.android.m4b.maps.bv.aa.h) arg0;
                al$c other = (al$c) arg1;
                this.f_3 = visitor.a(this.f_3, other.f_3);
                this.g_3 = visitor.a((this.e_2 & 2) == 2, this.g_3, (other.e_2 & 2) == 2, other.g_3);
                // h_3 goes to the two-argument visitor call without presence flags, while g_3 gets
                // its flags; all bits, including 4, are combined only for f.a.
                this.h_3 = visitor.a(this.h_3, other.h_3);
                if (visitor == com.google.android.m4b.maps.bv.aa.f.a) {
                    this.e_2 |= other.e_2;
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
                        int tag = input.a();
                        if (tag != 0) {
                            if (tag == 10) {
                                // merge into an already present message
                                com.google.android.m4b.maps.bv.aa.a builder;
                                if ((this.e_2 & 1) == 1) {
                                    al$e entry = this.f_3;
                                    com.google.android.m4b.maps.bv.aa.a newBuilder = (com.google.android.m4b.maps.bv.aa.a) entry.a(
                                            com.google.android.m4b.maps.bv.aa.g.NEW_BUILDER, null, null);
                                    newBuilder.a(entry);
                                    builder = (al$e.a) newBuilder;
                                } else {
                                    builder = null;
                                }
                                this.f_3 = input.a(al$e.o(), registry);
                                if (builder != null) {
                                    builder.a(this.f_3);
                                    this.f_3 = (al$e) builder.e();
                                }
                                this.e_2 |= 1;
                                continue;
                            }
                            if (tag == 18) {
                                this.e_2 |= 2;
                                this.g_3 = input.k();
                                continue;
                            }
                            // Tag 34 is field 4 length-delimited (4<<3 | 2). As with field 1, a
                            // repeated occurrence is parsed against al$a.f() and then merged into
                            // the earlier value through its builder.
                            if (tag == 34) {
                                com.google.android.m4b.maps.bv.aa.a builder;
                                if ((this.e_2 & 4) == 4) {
                                    al$a entry = this.h_3;
                                    com.google.android.m4b.maps.bv.aa.a newBuilder = (com.google.android.m4b.maps.bv.aa.a) entry.a(
                                            com.google.android.m4b.maps.bv.aa.g.NEW_BUILDER, null, null);
                                    newBuilder.a(entry);
                                    builder = (al$a.a) newBuilder;
                                } else {
                                    builder = null;
                                }
                                this.h_3 = input.a(al$a.f(), registry);
                                if (builder != null) {
                                    builder.a(this.h_3);
                                    this.h_3 = (al$a) builder.e();
                                }
                                // The bit is set after a successful parse, so a() reports field 4
                                // only once a record has been read.
                                this.e_2 |= 4;
                                continue;
                            }
                            // Tags not matched above, such as a field 3 record, go through a(tag,
                            // input).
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
                return null;
            case 4:
                return new al$c();
            case 5:
                return new al$c.a((byte) 0);
            case 6:
                break;
            case 7:
                if (k == null) {
                    synchronized (al$c.class) {
                        if (k == null) {
                            k = new com.google.android.m4b.maps.bv.d<>(j);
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
     * Lets callers tell an absent field 4 from one that is present but empty, since c() returns
     * al$a.f() in both cases.
     */
    public final boolean a() {
        return (this.e_2 & 4) == 4;
    }

    /**
     * Never returns null: an unset h_3 yields the shared al$a.f() instance.
     */
    public final al$a c() {
        al$a labels = this.h_3;
        return labels == null ? al$a.f() : labels;
    }

    @Override
    public final void a(com.google.android.m4b.maps.bv.u output) throws IOException {
        if ((this.e_2 & 1) == 1) {
            al$e entry = this.f_3;
            if (entry == null) {
                entry = al$e.o();
            }
            output.a(1, entry);
        }
        if ((this.e_2 & 2) == 2) {
            output.a(2, this.g_3);
        }
        // Field 4 is written after fields 1 and 2 and before the unknown fields in c_2, keeping
        // field-number order.
        if ((this.e_2 & 4) == 4) {
            al$a labels = this.h_3;
            if (labels == null) {
                labels = al$a.f();
            }
            output.a(4, labels);
        }
        this.c_2.a(output);
    }

    @Override
    public final int b() {
        // The cached size in d_3 is reused once it is no longer -1, so the first call fixes the
        // result.
        int size = this.d_3;
        if (size != -1) {
            return size;
        }
        if ((this.e_2 & 1) == 1) {
            al$e entry = this.f_3;
            if (entry == null) {
                entry = al$e.o();
            }
            size = 0 + com.google.android.m4b.maps.bv.u.b(1, entry);
        } else {
            size = 0;
        }
        if ((this.e_2 & 2) == 2) {
            size += com.google.android.m4b.maps.bv.u.b(2, this.g_3);
        }
        // Sizes field 4 like field 1, substituting al$a.f() when h_3 is null so the count matches
        // what the writer emits.
        if ((this.e_2 & 4) == 4) {
            al$a labels = this.h_3;
            if (labels == null) {
                labels = al$a.f();
            }
            size += com.google.android.m4b.maps.bv.u.b(4, labels);
        }
        size += this.c_2.e();
        this.d_3 = size;
        return size;
    }

    /**
     * Sends GET_PARSER to the shared instance j, which reaches case 7 and creates k on the first
     * call.
     */
    public static com.google.android.m4b.maps.bv.aw<al$c> d() {
        return (com.google.android.m4b.maps.bv.aw) j.a(com.google.android.m4b.maps.bv.aa.g.GET_PARSER, null, null);
    }
}
