/*
 * Holds one suggestion entry: a query and a title string, three booleans and an integer rank. It
 * converts them to and from a protocol-buffer style tagged encoding using field numbers 1 to 6.
 * a(aa.g, ...) dispatches on the operation ordinal, and parsing sets a presence bit per field.
 * a(u) writes set fields in field order, and b() sizes that output and keeps it in d_3.
 * AcceptAction holds a list of these as its field 6.
 */
package com.google.android.m4b.maps.image;

import com.google.android.m4b.maps.bv.aa;
import com.google.android.m4b.maps.bv.ak;
import com.google.android.m4b.maps.bv.at;
import com.google.android.m4b.maps.bv.aw;
import com.google.android.m4b.maps.bv.u;

import java.io.IOException;

public final class Suggestion
        extends aa<Suggestion, Suggestion.Builder>
        implements at {
    private static final Suggestion DEFAULT_INSTANCE;
    private static volatile aw<Suggestion> PARSER;
    /**
     * Bits 1, 2, 4, 8, 16 and 32 cover query_, isSelected_, isDirect_, title_, rank_ and
     * isPinned_, matching field numbers 1 to 6.
     */
    private int bitField0_;
    private String query_;
    private boolean isSelected_;
    private boolean isDirect_;
    private String title_;
    private int rank_;
    private boolean isPinned_;

    /**
     * Both strings start empty rather than null. They are written only after their bits are set by
     * parsing or merging.
     */
    private Suggestion() {
        this.query_ = "";
        this.title_ = "";
    }

    public static final class Builder extends aa.a<Suggestion, Suggestion.Builder> implements at {
        private Builder() {
            super(Suggestion.DEFAULT_INSTANCE);
        }
    }

    public static Suggestion getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    // Dispatches on the ordinal of the requested operation.
    @Override
    protected final Object a(aa.g method, Object arg0, Object arg1) {
        int ordinal = method.ordinal();
        switch (ordinal) {
            // Always passes, since there are no nested messages to check.
            case 0:
                return DEFAULT_INSTANCE;
            case 1: {
                aa.h visitor = (aa.h) arg0;
                Suggestion other = (Suggestion) arg1;

                // Every field goes through the visitor with both presence flags. Bits are OR-ed in
                // only for aa.f.a.
                query_ = visitor.a((bitField0_ & 1) == 1, query_, (other.bitField0_ & 1) == 1, other.query_);
                isSelected_ = visitor.a((bitField0_ & 2) == 2, isSelected_, (other.bitField0_ & 2) == 2, other.isSelected_);
                isDirect_ = visitor.a((bitField0_ & 4) == 4, isDirect_, (other.bitField0_ & 4) == 4, other.isDirect_);
                title_ = visitor.a((bitField0_ & 8) == 8, title_, (other.bitField0_ & 8) == 8, other.title_);
                rank_ = visitor.a((bitField0_ & 16) == 16, rank_, (other.bitField0_ & 16) == 16, other.rank_);
                isPinned_ = visitor.a((bitField0_ & 32) == 32, isPinned_, (other.bitField0_ & 32) == 32, other.isPinned_);

                if (visitor == aa.f.a) {
                    bitField0_ |= other.bitField0_;
                }

                return this;
            }
            case 2: {
                com.google.android.m4b.maps.bv.q input = (com.google.android.m4b.maps.bv.q) arg0;
                com.google.android.m4b.maps.bv.w extensionRegistry = (com.google.android.m4b.maps.bv.w) arg1;

                // A null registry is rejected before any read.
                if (extensionRegistry == null) {
                    throw new NullPointerException();
                }

                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.a();
                        // Tags 16, 24 and 48 are the varint booleans read with i(), tag 40 is the
                        // rank, and tags 10 and 34 are the strings read with j(). Tag 10 comes
                        // last in the switch, but case order does not affect which branch a tag
                        // reaches.
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 16:
                                bitField0_ |= 2;
                                isSelected_ = input.i();
                                break;
                            case 24:
                                bitField0_ |= 4;
                                isDirect_ = input.i();
                                break;
                            case 34:
                                // The string is read before bit 8 is set, so a failed read leaves
                                // that bit clear.
                                String title = input.j();
                                bitField0_ |= 8;
                                title_ = title;
                                break;
                            case 40:
                                bitField0_ |= 16;
                                rank_ = input.f();
                                break;
                            case 48:
                                bitField0_ |= 32;
                                isPinned_ = input.i();
                                break;
                            case 10:
                                String query = input.j();
                                bitField0_ |= 1;
                                query_ = query;
                                break;
                            default:
                                if (!a(tag, input)) {
                                    done = true;
                                }
                                break;
                        }
                    } catch (ak e) {
                        throw new RuntimeException(e.a(this));
                    } catch (IOException e) {
                        throw new RuntimeException(new ak(e.getMessage()).a(this));
                    }
                }
                break;
            }
            case 3:
                // No list fields, so this case only returns null.
                return null;
            case 4:
                return new Suggestion();
            case 5:
                return new Suggestion.Builder();
            case 6:
                break;
            case 7:
                // Double-checked lazy creation under the class lock.
                if (PARSER == null) {
                    synchronized (Suggestion.class) {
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

    /**
     * Strings and booleans are written with a() and rank_ with b(), in field order 1 to 6,
     * followed by c_2.
     */
    @Override
    public final void a(u output) throws IOException {
        if ((bitField0_ & 1) == 1) {
            output.a(1, query_);
        }

        if ((bitField0_ & 2) == 2) {
            output.a(2, isSelected_);
        }

        if ((bitField0_ & 4) == 4) {
            output.a(3, isDirect_);
        }

        if ((bitField0_ & 8) == 8) {
            output.a(4, title_);
        }

        if ((bitField0_ & 16) == 16) {
            output.b(5, rank_);
        }

        if ((bitField0_ & 32) == 32) {
            output.a(6, isPinned_);
        }

        c_2.a(output);
    }

    @Override
    public final int b() {
        // Returns d_3 unless it is -1. Otherwise it counts the same fields a(u) writes, adds
        // c_2.e() and stores the total.
        int size = d_3;
        if (size != -1) {
            return size;
        } else {
            size = 0;
            if ((bitField0_ & 1) == 1) {
                size = 0 + u.b(1, query_);
            }

            if ((bitField0_ & 2) == 2) {
                size += u.b(2, isSelected_);
            }

            if ((bitField0_ & 4) == 4) {
                size += u.b(3, isDirect_);
            }

            if ((bitField0_ & 8) == 8) {
                size += u.b(4, title_);
            }

            if ((bitField0_ & 16) == 16) {
                size += u.f(5, rank_);
            }

            if ((bitField0_ & 32) == 32) {
                size += u.b(6, isPinned_);
            }

            size += c_2.e();
            d_3 = size;
            return size;
        }
    }

    static {
        // Built once at class load, and assigned before w() and before any Builder.
        Suggestion instance = new Suggestion();
        DEFAULT_INSTANCE = instance;
        instance.w();
    }
}
