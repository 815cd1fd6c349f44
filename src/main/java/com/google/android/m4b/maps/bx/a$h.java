/*
 * Wraps a single repeated field 1 that holds a$g messages, and converts it to and from the
 * protocol buffer wire format. Its dispatcher chooses work by method ordinal, as a$g does: merge
 * the two lists, parse each tag 10 into a new entry, call b() on the list, or create an instance,
 * a builder or the shared parser. a(u) writes every entry under field 1 followed by c_2, and b()
 * caches the matching byte count in d_3.
 */
package com.google.android.m4b.maps.bx;

import com.google.android.m4b.maps.bv.aa;
import com.google.android.m4b.maps.bv.aj;
import com.google.android.m4b.maps.bv.ak;
import com.google.android.m4b.maps.bv.at;
import com.google.android.m4b.maps.bv.aw;
import com.google.android.m4b.maps.bv.q;
import com.google.android.m4b.maps.bv.u;
import com.google.android.m4b.maps.bv.w;

import java.io.IOException;

public final class a$h extends aa<a$h, a$h.a> implements at {
    private static volatile aw<a$h> PARSER;
    private static final a$h DEFAULT_INSTANCE;
    /**
     * Field 1 (tag 10 = 1*8 + 2); entries keep the order in which they were read, and the list has
     * no presence bit.
     */
    private aj<a$g> options;

    private a$h() {
        this.options = B();
    }

    public static a$h a() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Ordinal 1 merges only the lists through the visitor, ordinal 2 parses, ordinal 3 calls b()
     * on the list, and ordinals 4 and 5 create an instance and a builder. Ordinals 2 and 6 return
     * DEFAULT_INSTANCE, and ordinal 7 returns the lazily created parser.
     */
    @Override
    protected final Object a(aa.g method, Object argument, Object otherArgument) {
        int ordinal = method.ordinal();
        int done = 0;
        switch(ordinal) {
            case 0:
                return DEFAULT_INSTANCE;
            case 1: {
                aa.h visitor = (aa.h) argument;
                a$h other = (a$h) otherArgument;
                this.options = visitor.a(this.options, other.options);
                return this;
            }
            case 2: {
                // Reads the repeated entries from the input stream until its end.
                q input = (q) argument;
                w extensionRegistry = (w) otherArgument;
                if (extensionRegistry == null) {
                    throw new NullPointerException();
                }
                // Tag 0 ends the loop, tag 10 appends one a$g read from input, and any other tag
                // goes to a(fieldTag, input), whose false result also ends the loop.
                while (done == 0) {
                    try {
                        try {
                            if (false) {
                                throw (ak) null;
                            }
                            int fieldTag = input.a();
                            if (fieldTag != 0) {
                                // capacity stays 10 for an empty list and becomes twice its size
                                // otherwise (5 entries give 10, 8 give 16); it is used only when
                                // options.a() is false.
                                int capacity = 10;
                                if (fieldTag == 10) {
                                    if (!this.options.a()) {
                                        aj<a$g> current = this.options;
                                        int size = current.size();
                                        if (size != 0) {
                                            capacity = size * 2;
                                        }
                                        this.options = current.d(capacity);
                                    }
                                    this.options.add(input.a(a$g.a(), extensionRegistry));
                                    continue;
                                }
                                if (a(fieldTag, input)) {
                                    continue;
                                }
                            }
                            done = 1;
                        } catch (ak e) {
                            throw new RuntimeException(e.a(this));
                        } catch (IOException e) {
                            throw new RuntimeException(new ak(e.getMessage()).a(this));
                        }
                    } catch (Throwable e) {
                        throw e;
                    }
                }
                break;
            }
            case 3:
                this.options.b();
                return null;
            case 4:
                return new a$h();
            case 5:
                return new a$h.a((byte) 0);
            case 6:
                break;
            case 7:
                if (PARSER == null) {
                    synchronized (a$h.class) {
                        if (PARSER == null) {
                            PARSER = new com.google.android.m4b.maps.bv.d<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    @Override
    public final void a(u output) throws IOException {
        int i;
        for(i = 0; i < this.options.size(); ++i) {
            output.a(1, this.options.get(i));
        }

        this.c_2.a(output);
    }

    @Override
    public final int b() {
        // Returns d_3 unless it is -1; otherwise it sums each entry under field 1, adds c_2.e()
        // and caches the total.
        int cached = this.d_3;
        if(cached != -1) {
            return cached;
        }

        int size = 0;
        for(int i = 0; i < this.options.size(); ++i) {
            size += u.b(1, this.options.get(i));
        }

        int total = size + this.c_2.e();
        this.d_3 = total;
        return total;
    }

    static {
        // The default instance starts with the list from B(), and w() is called on it right after
        // it is stored.
        a$h instance = new a$h();
        DEFAULT_INSTANCE = instance;
        instance.w();
    }

    public static final class a extends aa.a<a$h, a$h.a> implements at {
        private a() {
            super(a$h.DEFAULT_INSTANCE);
        }

        a(byte ignored) {
            this();
        }
    }
}
