/*
 * Holds an integer x and y pair and converts it to and from the tagged encoding. Builder.setX and
 * setY fill it, and getX and getY read it back. The parse branch of a() reads it, a(output) writes
 * it, and b() caches its size. Both values are required, and Feature and Style call its x() check
 * from their own required-field checks.
 */
package com.google.android.m4b.maps.image;

import com.google.android.m4b.maps.bv.aa;
import com.google.android.m4b.maps.bv.ak;
import com.google.android.m4b.maps.bv.at;
import com.google.android.m4b.maps.bv.aw;

import java.io.IOException;

public final class Point2
        extends aa<Point2, Point2.Builder>
        implements at {
    private static final Point2 DEFAULT_INSTANCE;
    private static volatile aw<Point2> PARSER;
    /**
     * Bits: 1 x, 2 y. getX and getY ignore these bits, so they return 0 for a value never set.
     */
    private int bitField;
    private int x;
    private int y;
    /**
     * -1 unchecked, 1 passed, 0 failed; read and written only by case 0 of a().
     */
    private byte memoizedIsInitialized = (byte) -1;

    private Point2() {
    }

    /**
     * Setting bit 1 is what makes x count as present, even when x is 0.
     */
    private final void setX(int x) {
        this.bitField = 1 | this.bitField;
        this.x = x;
    }

    private final void setY(int y) {
        this.bitField = 2 | this.bitField;
        this.y = y;
    }

    /**
     * Seeds a builder from the default instance through the NEW_BUILDER request, in the same way
     * as Feature.newBuilder.
     */
    public static Builder newBuilder() {
        aa defaultInstance = DEFAULT_INSTANCE;
        aa.a builder = (aa.a) defaultInstance.a(aa.g.NEW_BUILDER, null, null);
        builder.a(defaultInstance);
        return (Builder) builder;
    }

    public static Point2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final int getX() {
        return this.x;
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
                return new Point2();
            }
            case 3: {
                return null;
            }
            // Both x and y are required. For example, a point with only x set fails the second
            // test, and if arg0 is true it caches 0 so later checks return null at once.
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
            // Each coordinate is merged with both presence bits; bitField is ORed only for aa.f.a.
            case 1: {
                aa.h visitor = (aa.h) arg0;
                Point2 other = (Point2) arg1;
                this.x = visitor.a((this.bitField & 1) == 1, this.x, (other.bitField & 1) == 1, other.x);
                this.y = visitor.a((this.bitField & 2) == 2, this.y, (other.bitField & 2) == 2, other.y);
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
                        // Tags 8 and 16 are fields 1 and 2 as varints. Any other tag goes to
                        // a(tag, input), and a false result ends parsing.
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
                Class<Point2> lock = Point2.class;
                synchronized (lock) {
                    if (PARSER != null) return PARSER;
                    PARSER = new com.google.android.m4b.maps.bv.d<Point2>(DEFAULT_INSTANCE);
                    return PARSER;
                }
            }
            case 6: 
        }
        return DEFAULT_INSTANCE;
    }

    /**
     * Field numbers 1 and 2 here must match tags 8 and 16 in the parser and the two terms in b().
     */
    @Override
    public final void a(com.google.android.m4b.maps.bv.u output) throws IOException {
        if ((1 & this.bitField) == 1) {
            output.b(1, this.x);
        }
        if ((2 & this.bitField) == 2) {
            output.b(2, this.y);
        }
        this.c_2.a(output);
    }

    /**
     * The first call stores the total in d_3, and later calls return it unchanged.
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
        int result = size + this.c_2.e();
        this.d_3 = result;
        return result;
    }

    public final int getY() {
        return this.y;
    }

    static {
        DEFAULT_INSTANCE = new Point2();
        DEFAULT_INSTANCE.w();
    }

    public static final class Builder
            extends aa.a<Point2, Builder>
            implements at {
        private Builder() {
            super(Point2.DEFAULT_INSTANCE);
        }

        Builder(byte marker) {
            this();
        }

        /**
         * Calls d() before changing a_3 and returns this, so setX(3).setY(4) sets both bits.
         */
        public final Builder setX(int x) {
            this.d();
            ((Point2) a_3).setX(x);
            return this;
        }

        public final Builder setY(int y) {
            this.d();
            ((Point2) a_3).setY(y);
            return this;
        }
    }

}
