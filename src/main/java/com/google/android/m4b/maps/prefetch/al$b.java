/*
 * Holds a message with an optional al$e at field 1 and an optional bv.h value at field 2, with
 * presence tracked in bits 1 and 2 of e_2. Case 0 of the dispatch method reports whether the
 * message is initialized, checking only the nested al$e through its x(), and can store the answer
 * in h_3. Parsing in case 2 merges a repeated field 1 into the earlier value, while field 2 is
 * simply overwritten. a() and c() read the fields, and the writer and the size method emit only
 * the fields whose bits are set.
 */
package com.google.android.m4b.maps.prefetch;

import java.io.IOException;

public final class al$b extends com.google.android.m4b.maps.bv.aa<al$b, al$b.a>
        implements com.google.android.m4b.maps.bv.at {
    private static final al$b i = new al$b();
    private static volatile com.google.android.m4b.maps.bv.aw<al$b> j;
    /**
     * Presence bits: 1 for f_3, 2 for g_3.
     */
    private int e_2;
    /**
     * May remain null even when bit 1 is set; a(), the writer and the size method use al$e.o() in
     * that case.
     */
    private al$e f_3;
    private com.google.android.m4b.maps.bv.h g_3 = com.google.android.m4b.maps.bv.h.a;
    /**
     * Memo for case 0: -1 means not yet checked, 0 means found uninitialized, 1 means found
     * initialized.
     */
    private byte h_3 = -1;

    public static final class a extends com.google.android.m4b.maps.bv.aa.a<al$b, al$b.a>
            implements com.google.android.m4b.maps.bv.at {
        private a() {
            super(al$b.i);
        }

        a(byte b) {
            this();
        }
    }

    static {
        i.w();
    }

    private al$b() {
    }

    public static al$b d() {
        return i;
    }

    @Override
    protected final Object a(com.google.android.m4b.maps.bv.aa.g method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0: {
                // memoized result of the initialization check
                byte memoized = this.h_3;
                if (memoized == 1) {
                    return i;
                }
                if (memoized == 0) {
                    return null;
                }
                // arg0 controls whether the answer is stored; a check with false computes the
                // result but leaves h_3 at -1, so it will be evaluated again next time.
                boolean booleanValue = (Boolean) arg0;
                // Only a present field 1 can fail the check, and it fails when its x() returns
                // false; an absent field 1 or any field 2 value passes.
                if ((this.e_2 & 1) == 1) {
                    al$e entry = this.f_3;
                    if (entry == null) {
                        entry = al$e.o();
                    }
                    if (!entry.x()) {
                        if (booleanValue) {
                            this.h_3 = 0;
                        }
                        return null;
                    }
                }
                if (booleanValue) {
                    this.h_3 = 1;
                }
                return i;
            }
            case 1: {
                com.google.android.m4b.maps.bv.aa.h visitor = (com.google.android.m4b.maps.bv.aa.h) arg0;
                al$b other = (al$b) arg1;
                this.f_3 = visitor.a(this.f_3, other.f_3);
                // Field 2 goes to the visitor with both presence flags, while field 1 is passed as
                // two references only.
                this.g_3 = visitor.a((this.e_2 & 2) == 2, this.g_3, (other.e_2 & 2) == 2, other.g_3);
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
                                // If field 1 was already read, a builder seeded with the earlier
                                // value absorbs the newly parsed one. Two field 1 records
                                // therefore combine into one value instead of the second replacing
                                // the first.
                                if ((this.e_2 & 1) == 1) {
                                    al$e entry = this.f_3;
                                    com.google.android.m4b.maps.bv.aa.a newBuilder = (com.google.android.m4b.maps.bv.aa.a) entry.a(
                                            com.google.android.m4b.maps.bv.aa.g.NEW_BUILDER, null, null);
                                    newBuilder.a(entry);
                                    builder = (al$e.a) newBuilder;
                                } else {
                                    builder = null;
                                }
                                // Each occurrence is parsed fresh against the al$e.o() template,
                                // with the same registry, before any merge.
                                this.f_3 = input.a(al$e.o(), registry);
                                if (builder != null) {
                                    builder.a(this.f_3);
                                    this.f_3 = (al$e) builder.e();
                                }
                                this.e_2 |= 1;
                                continue;
                            }
                            if (tag == 18) {
                                // A later field 2 record replaces the earlier value; no merge
                                // takes place.
                                this.e_2 |= 2;
                                this.g_3 = input.k();
                                continue;
                            }
                            if (a(tag, input)) {
                                continue;
                            }
                        }
                        done = true;
                    } catch (com.google.android.m4b.maps.bv.ak e) {
                        // The partly parsed message is attached to the error before it is rethrown
                        // unchecked.
                        throw new RuntimeException(e.a(this));
                    } catch (IOException e2) {
                        throw new RuntimeException(new com.google.android.m4b.maps.bv.ak(e2.getMessage()).a(this));
                    }
                }
                break;
            }
            case 3:
                // Unlike al$a, this message has no lists, so case 3 has nothing to act on.
                return null;
            case 4:
                return new al$b();
            case 5:
                return new al$b.a((byte) 0);
            case 6:
                break;
            case 7:
                if (j == null) {
                    synchronized (al$b.class) {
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

    /**
     * Never returns null: when f_3 is unset, al$e.o() is returned.
     */
    public final al$e a() {
        al$e entry = this.f_3;
        return entry == null ? al$e.o() : entry;
    }

    public final com.google.android.m4b.maps.bv.h c() {
        return this.g_3;
    }

    @Override
    public final void a(com.google.android.m4b.maps.bv.u output) throws IOException {
        // Fields are written in field-number order, each only when its presence bit is set, and
        // unknown fields kept in c_2 come last.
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
        this.c_2.a(output);
    }

    @Override
    public final int b() {
        // Uses the same -1 sentinel cache as the other messages: the first call fixes the result.
        int size = this.d_3;
        if (size != -1) {
            return size;
        }
        if ((this.e_2 & 1) == 1) {
            al$e entry = this.f_3;
            if (entry == null) {
                entry = al$e.o();
            }
            // u.b(1, entry) sizes field 1 together with its tag; when the field is absent, the
            // count starts at 0.
            size = 0 + com.google.android.m4b.maps.bv.u.b(1, entry);
        } else {
            size = 0;
        }
        if ((this.e_2 & 2) == 2) {
            size += com.google.android.m4b.maps.bv.u.b(2, this.g_3);
        }
        size += this.c_2.e();
        this.d_3 = size;
        return size;
    }
}
