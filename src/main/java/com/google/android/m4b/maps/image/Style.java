/*
 * Holds a nested Point2 plus width, height and depth integers, and converts them to and from the
 * tagged encoding. Builder setters fill all four. The parse branch of a() reads them, a(output)
 * writes them, and b() caches the size. The point, width and height are required, depth is
 * optional, and the point must also pass its own x() check.
 */
package com.google.android.m4b.maps.image;

import com.google.android.m4b.maps.bv.aa;
import com.google.android.m4b.maps.bv.ak;
import com.google.android.m4b.maps.bv.at;
import com.google.android.m4b.maps.bv.aw;

import java.io.IOException;

public final class Style
        extends aa<Style, Style.Builder>
        implements at {
    private static final Style DEFAULT_INSTANCE;
    private static volatile aw<Style> PARSER;
    /**
     * Bits: 1 point, 2 width, 4 height, 8 depth. Here the point is bit 1, whereas Feature keeps
     * its point under bit 2.
     */
    private int bitField;
    private Point2 point;
    private int width;
    private int height;
    private int depth;
    /**
     * -1 unchecked, 1 passed, 0 failed. Set only by case 0 of a(), and only when arg0 is true.
     */
    private byte memoizedIsInitialized = (byte) -1;

    private Style() {
    }

    /**
     * Seeds a builder from the default instance through the NEW_BUILDER request, as
     * Feature.newBuilder does.
     */
    public static Builder newBuilder() {
        aa defaultInstance = DEFAULT_INSTANCE;
        aa.a builder = (aa.a) defaultInstance.a(aa.g.NEW_BUILDER, null, null);
        builder.a(defaultInstance);
        return (Builder) builder;
    }

    private final void setWidth(int width) {
        this.bitField = 2 | this.bitField;
        this.width = width;
    }

    /**
     * A null point throws before bit 1 is set. Callers of the check still substitute the default
     * Point2 if the reference is null.
     */
    private final void setPoint(Point2 point2) {
        if (point2 == null) {
            throw new NullPointerException();
        }
        this.point = point2;
        this.bitField = 1 | this.bitField;
    }

    private final void setHeight(int height) {
        this.bitField = 4 | this.bitField;
        this.height = height;
    }

    public static Style getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private final void setDepth(int depth) {
        this.bitField = 8 | this.bitField;
        this.depth = depth;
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
                return new Style();
            }
            case 3: {
                return null;
            }
            // Requires bits 1, 2 and 4; depth's bit 8 is never tested. Because point is required,
            // its x() check always runs once the three bits are on.
            case 0: {
                byte isInitialized = this.memoizedIsInitialized;
                if (isInitialized == 1) {
                    return DEFAULT_INSTANCE;
                }
                if (isInitialized == 0) {
                    return null;
                }
                boolean shouldMemoize = (Boolean) arg0;
                // A Style with width and height but no point fails here, before the nested point
                // is examined.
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
                // A null point with bit 1 on is checked as Point2's default instance.
                Point2 point2 = this.point;
                if (point2 == null) {
                    point2 = Point2.getDefaultInstance();
                }
                if (!point2.x()) {
                    if (!shouldMemoize) return null;
                    this.memoizedIsInitialized = 0;
                    return null;
                }
                if (!shouldMemoize) return DEFAULT_INSTANCE;
                this.memoizedIsInitialized = 1;
                return DEFAULT_INSTANCE;
            }
            // The point passes only the two references to the visitor, while width, height and
            // depth also pass their presence bits. bitField is ORed only for aa.f.a.
            case 1: {
                aa.h visitor = (aa.h) arg0;
                Style other = (Style) arg1;
                this.point = visitor.a(this.point, other.point);
                this.width = visitor.a((this.bitField & 2) == 2, this.width, (other.bitField & 2) == 2, other.width);
                this.height = visitor.a((this.bitField & 4) == 4, this.height, (other.bitField & 4) == 4, other.height);
                this.depth = visitor.a((this.bitField & 8) == 8, this.depth, (other.bitField & 8) == 8, other.depth);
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
                        // 10 is (1 << 3) | 2, the length-delimited point. Bit 1 must be tested
                        // before it is set at the end of this branch, so a first occurrence stores
                        // the parsed point directly. A later one goes through a builder seeded
                        // from the current point, and e() supplies the stored value.
                        if (tag == 10) {
                            aa.a pointBuilder = null;
                            if ((1 & this.bitField) == 1) {
                                aa current = this.point;
                                aa.a nested = (aa.a) current.a(aa.g.NEW_BUILDER, null, null);
                                nested.a(current);
                                pointBuilder = (Point2.Builder) nested;
                            }
                            this.point = input.a(Point2.getDefaultInstance(), extensionRegistry);
                            if (pointBuilder != null) {
                                pointBuilder.a(this.point);
                                this.point = (Point2) pointBuilder.e();
                            }
                            this.bitField = 1 | this.bitField;
                            continue;
                        }
                        // Tags 16, 24 and 32 are fields 2, 3 and 4 as varints: width, height and
                        // depth.
                        if (tag == 16) {
                            this.bitField = 2 | this.bitField;
                            this.width = input.f();
                            continue;
                        }
                        if (tag == 24) {
                            this.bitField = 4 | this.bitField;
                            this.height = input.f();
                            continue;
                        }
                        if (tag == 32) {
                            this.bitField = 8 | this.bitField;
                            this.depth = input.f();
                            continue;
                        }
                        // An unhandled tag goes to a(tag, input), and false ends the loop.
                        if (this.a(tag, input)) continue;
                        done = true;
                    }
                    catch (ak parseException) {
                        // Failures leave as a RuntimeException built from a(this). An IOException
                        // is first wrapped in a new ak carrying its message.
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
                Class<Style> lock = Style.class;
                synchronized (lock) {
                    if (PARSER != null) return PARSER;
                    PARSER = new com.google.android.m4b.maps.bv.d<Style>(DEFAULT_INSTANCE);
                    return PARSER;
                }
            }
            case 6: 
        }
        return DEFAULT_INSTANCE;
    }

    /**
     * Writes point as field 1, then width, height and depth as fields 2 to 4, each only when its
     * bit is on, and finally c_2.
     */
    @Override
    public final void a(com.google.android.m4b.maps.bv.u output) throws IOException {
        if ((1 & this.bitField) == 1) {
            Point2 point2 = this.point;
            if (point2 == null) {
                point2 = Point2.getDefaultInstance();
            }
            output.a(1, point2);
        }
        if ((2 & this.bitField) == 2) {
            output.b(2, this.width);
        }
        if ((4 & this.bitField) == 4) {
            output.b(3, this.height);
        }
        if ((8 & this.bitField) == 8) {
            output.b(4, this.depth);
        }
        this.c_2.a(output);
    }

    /**
     * d_3 at -1 means not computed. Each term mirrors one write in a(output), including the
     * default-instance fallback for a null point.
     */
    @Override
    public final int b() {
        int cached = this.d_3;
        if (cached != -1) {
            return cached;
        }
        int size = 0;
        if ((1 & this.bitField) == 1) {
            Point2 point2 = this.point;
            if (point2 == null) {
                point2 = Point2.getDefaultInstance();
            }
            size = 0 + com.google.android.m4b.maps.bv.u.b(1, point2);
        }
        if ((2 & this.bitField) == 2) {
            size += com.google.android.m4b.maps.bv.u.f(2, this.width);
        }
        if ((4 & this.bitField) == 4) {
            size += com.google.android.m4b.maps.bv.u.f(3, this.height);
        }
        if ((8 & this.bitField) == 8) {
            size += com.google.android.m4b.maps.bv.u.f(4, this.depth);
        }
        int result = size + this.c_2.e();
        this.d_3 = result;
        return result;
    }

    static {
        DEFAULT_INSTANCE = new Style();
        DEFAULT_INSTANCE.w();
    }

    public static final class Builder
            extends aa.a<Style, Builder>
            implements at {
        private Builder() {
            super(Style.DEFAULT_INSTANCE);
        }

        Builder(byte marker) {
            this();
        }

        /**
         * Each setter calls d() before changing a_3. A null point reaches Style.setPoint and
         * throws there.
         */
        public final Builder setPoint(Point2 point2) {
            this.d();
            ((Style) a_3).setPoint(point2);
            return this;
        }

        public final Builder setWidth(int width) {
            this.d();
            ((Style) a_3).setWidth(width);
            return this;
        }

        public final Builder setHeight(int height) {
            this.d();
            ((Style) a_3).setHeight(height);
            return this;
        }

        public final Builder setDepth(int depth) {
            this.d();
            ((Style) a_3).setDepth(depth);
            return this;
        }
    }

}
