/*
 * Holds two required integers, x and y, and converts them to and from the tagged encoding. Feature
 * embeds it as field 14 and runs its x() check only when the field is present. Unlike Point2,
 * which uses f(), b() and u.f for the same field numbers 1 and 2, Vertex reads with o(), writes
 * with d() and sizes with u.h. These three calls must be changed together or the encoded bytes and
 * the cached size disagree.
 */
package com.google.android.m4b.maps.image;

import com.google.android.m4b.maps.bv.aa;
import com.google.android.m4b.maps.bv.ak;
import com.google.android.m4b.maps.bv.at;
import com.google.android.m4b.maps.bv.aw;

import java.io.IOException;

public final class Vertex
        extends aa<Vertex, Vertex.Builder>
        implements at {
    private static final Vertex DEFAULT_INSTANCE;
    private static volatile aw<Vertex> PARSER;
    /**
     * Bits: 1 x, 2 y. Both are required by case 0.
     */
    private int bitField;
    private int x;
    private int y;
    /**
     * -1 unchecked, 1 passed, 0 failed; only case 0 of a() sets it.
     */
    private byte memoizedIsInitialized = (byte) -1;

    private Vertex() {
    }

    public static Vertex getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    // Generated-message operations, selected by the ordinal of the requested method.
    @Override
    protected final Object a(aa.g method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            default: {
                throw new UnsupportedOperationException();
            }
            case 5: {
                return new Builder((byte) 0);
            }
            case 4: {
                return new Vertex();
            }
            case 3: {
                return null;
            }
            // A vertex missing either coordinate returns null. For example, with only y set it
            // fails on the first test, and caches 0 if arg0 is true.
            case 0: {
                byte isInitialized = this.memoizedIsInitialized;
                if (isInitialized == 1) {
                    return DEFAULT_INSTANCE;
                }
                if (isInitialized == 0) {
                    return null;
                }
                boolean shouldMemoize = (Boolean) arg0;
                if (!((this.bitField & 1) == 1)) {
                    if (!shouldMemoize) return null;
                    this.memoizedIsInitialized = 0;
                    return null;
                }
                if (!((this.bitField & 2) == 2)) {
                    if (!shouldMemoize) return null;
                    this.memoizedIsInitialized = 0;
                    return null;
                }
                if (!shouldMemoize) return DEFAULT_INSTANCE;
                this.memoizedIsInitialized = 1;
                return DEFAULT_INSTANCE;
            }
            // Both coordinates go through the presence-aware visitor call; bitField is ORed only
            // for aa.f.a.
            case 1: {
                aa.h visitor = (aa.h) arg0;
                Vertex vertex = (Vertex) arg1;
                this.x = visitor.a((this.bitField & 1) == 1, this.x, (vertex.bitField & 1) == 1, vertex.x);
                this.y = visitor.a((this.bitField & 2) == 2, this.y, (vertex.bitField & 2) == 2, vertex.y);
                if (visitor != aa.f.a) return this;
                this.bitField = vertex.bitField | this.bitField;
                return this;
            }
            case 2: {
                com.google.android.m4b.maps.bv.q input = (com.google.android.m4b.maps.bv.q) arg0;
                com.google.android.m4b.maps.bv.w extensionRegistry = (com.google.android.m4b.maps.bv.w) arg1;
                if (extensionRegistry == null) {
                    throw new NullPointerException();
                }
                boolean done = false;
                while (!done) {
                    try {
                        // This loop uses an if/else chain instead of continue, with the same
                        // outcomes. Tag 0 ends parsing, tags 8 and 16 set x and y, and any other
                        // tag goes to a(tag, input).
                        int tag = input.a();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 8) {
                            this.bitField = 1 | this.bitField;
                            // o() is the reader paired with output.d and u.h below, not the f()
                            // used by Point2 and Size2.
                            this.x = input.o();
                        } else if (tag == 16) {
                            this.bitField = 2 | this.bitField;
                            this.y = input.o();
                        } else {
                            if (this.a(tag, input)) continue;
                            done = true;
                        }
                    }
                    catch (ak parseException) {
                        throw new RuntimeException(parseException.a(this));
                    }
                    catch (IOException ioException) {
                        throw new RuntimeException(new ak(ioException.getMessage()).a(this));
                    }
                }
                return DEFAULT_INSTANCE;
            }
            case 7: {
                if (PARSER != null) return PARSER;
                Class<Vertex> lock = Vertex.class;
                synchronized (lock) {
                    if (PARSER != null) return PARSER;
                    PARSER = new com.google.android.m4b.maps.bv.d<Vertex>(DEFAULT_INSTANCE);
                    return PARSER;
                }
            }
            case 6: 
        }
        return DEFAULT_INSTANCE;
    }

    /**
     * Fields 1 and 2 are written with output.d, which must stay paired with o() in the parser and
     * u.h in b().
     */
    @Override
    public final void a(com.google.android.m4b.maps.bv.u output) throws IOException {
        if ((1 & this.bitField) == 1) {
            output.d(1, this.x);
        }
        if ((2 & this.bitField) == 2) {
            output.d(2, this.y);
        }
        this.c_2.a(output);
    }

    /**
     * The first call stores the total in d_3. Each term uses u.h with the same field number as the
     * matching write.
     */
    @Override
    public final int b() {
        int cached = this.d_3;
        if (cached != -1) {
            return cached;
        }
        int size = 0;
        if ((1 & this.bitField) == 1) {
            size = 0 + com.google.android.m4b.maps.bv.u.h(1, this.x);
        }
        if ((2 & this.bitField) == 2) {
            size += com.google.android.m4b.maps.bv.u.h(2, this.y);
        }
        int result = size + this.c_2.e();
        this.d_3 = result;
        return result;
    }

    static {
        DEFAULT_INSTANCE = new Vertex();
        DEFAULT_INSTANCE.w();
    }

    public static final class Builder
            extends aa.a<Vertex, Builder>
            implements at {
        private Builder() {
            super(Vertex.DEFAULT_INSTANCE);
        }

        Builder(byte marker) {
            this();
        }
    }

}
