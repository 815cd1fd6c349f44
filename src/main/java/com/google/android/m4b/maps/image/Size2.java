/*
 * Holds three integer values, x, y and z, all required, and converts them to and from the tagged
 * encoding. The parse branch of a() fills them, a(output) writes them, b() caches the size, and
 * case 0 checks that all three bits are on. Feature embeds it as field 13 and runs its x() check
 * only when that field is present. There are no setters, so values reach it only through parsing
 * or merging.
 */
package com.google.android.m4b.maps.image;

import com.google.android.m4b.maps.bv.aa;
import com.google.android.m4b.maps.bv.ak;
import com.google.android.m4b.maps.bv.at;
import com.google.android.m4b.maps.bv.aw;

import java.io.IOException;

public final class Size2
        extends aa<Size2, Size2.Builder>
        implements at {
    private static final Size2 DEFAULT_INSTANCE;
    private static volatile aw<Size2> PARSER;
    /**
     * Bits: 1 x, 2 y, 4 z. All three must be on for the check in case 0 to pass.
     */
    private int bitField;
    private int x;
    private int y;
    private int z;
    /**
     * -1 unchecked, 1 passed, 0 failed. A verdict is cached only when case 0 is called with arg0
     * true.
     */
    private byte memoizedIsInitialized = (byte) -1;

    private Size2() {
    }

    public static Size2 getDefaultInstance() {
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
                return new Size2();
            }
            case 3: {
                return null;
            }
            // Tests x, y and z in that order and returns null at the first missing one. For
            // example, with x and y set but not z, it fails on the third test, and caches 0 when
            // asked to memoize.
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
                if (!((this.bitField & 4) == 4)) {
                    if (!shouldMemoize) return null;
                    this.memoizedIsInitialized = 0;
                    return null;
                }
                if (!shouldMemoize) return DEFAULT_INSTANCE;
                this.memoizedIsInitialized = 1;
                return DEFAULT_INSTANCE;
            }
            // Each of the three values goes through the presence-aware visitor call. Bits are ORed
            // only for aa.f.a, so other visitors leave presence unchanged.
            case 1: {
                aa.h visitor = (aa.h) arg0;
                Size2 other = (Size2) arg1;
                this.x = visitor.a((this.bitField & 1) == 1, this.x, (other.bitField & 1) == 1, other.x);
                this.y = visitor.a((this.bitField & 2) == 2, this.y, (other.bitField & 2) == 2, other.y);
                this.z = visitor.a((this.bitField & 4) == 4, this.z, (other.bitField & 4) == 4, other.z);
                if (visitor != aa.f.a) return this;
                this.bitField = other.bitField | this.bitField;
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
                        int tag = input.a();
                        if (tag == 0) {
                            done = true;
                            continue;
                        }
                        // Tags 8, 16 and 24 are fields 1, 2 and 3 as varints. A repeated tag
                        // overwrites the earlier value.
                        if (tag == 8) {
                            this.bitField = 1 | this.bitField;
                            this.x = input.f();
                            continue;
                        }
                        if (tag == 16) {
                            this.bitField = 2 | this.bitField;
                            this.y = input.f();
                            continue;
                        }
                        if (tag == 24) {
                            this.bitField = 4 | this.bitField;
                            this.z = input.f();
                            continue;
                        }
                        // An unrecognised tag goes to a(tag, input); a false result ends the loop.
                        if (this.a(tag, input)) continue;
                        done = true;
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
                Class<Size2> lock = Size2.class;
                synchronized (lock) {
                    if (PARSER != null) return PARSER;
                    PARSER = new com.google.android.m4b.maps.bv.d<Size2>(DEFAULT_INSTANCE);
                    return PARSER;
                }
            }
            case 6: 
        }
        return DEFAULT_INSTANCE;
    }

    /**
     * Writes fields 1 to 3 in order for each bit that is on, then c_2. This must stay in step with
     * the parser's tags and with b().
     */
    @Override
    public final void a(com.google.android.m4b.maps.bv.u output) throws IOException {
        if ((1 & this.bitField) == 1) {
            output.b(1, this.x);
        }
        if ((2 & this.bitField) == 2) {
            output.b(2, this.y);
        }
        if ((4 & this.bitField) == 4) {
            output.b(3, this.z);
        }
        this.c_2.a(output);
    }

    /**
     * d_3 at -1 means not yet computed. The three terms mirror the three writes.
     */
    @Override
    public final int b() {
        int cached = this.d_3;
        if (cached != -1) {
            return cached;
        }
        int size = 0;
        if ((1 & this.bitField) == 1) {
            size = 0 + com.google.android.m4b.maps.bv.u.f(1, this.x);
        }
        if ((2 & this.bitField) == 2) {
            size += com.google.android.m4b.maps.bv.u.f(2, this.y);
        }
        if ((4 & this.bitField) == 4) {
            size += com.google.android.m4b.maps.bv.u.f(3, this.z);
        }
        int result = size + this.c_2.e();
        this.d_3 = result;
        return result;
    }

    static {
        DEFAULT_INSTANCE = new Size2();
        DEFAULT_INSTANCE.w();
    }

    public static final class Builder
            extends aa.a<Size2, Builder>
            implements at {
        private Builder() {
            super(Size2.DEFAULT_INSTANCE);
        }

        Builder(byte marker) {
            this();
        }
    }

}
