/*
 * Holds six optional integers for one source entry: a type limited to SourceType numbers, an
 * index, an id, a score, a position and a count. It converts them to and from a protocol-buffer
 * style tagged encoding using field numbers 1 to 6. a(aa.g, ...) dispatches on the operation
 * ordinal. Parsing sets a presence bit per field, merging passes values along with their flags,
 * a(u) writes set fields in field order, and b() sizes that output and keeps it in d_3. The nested
 * SourceType enum is what parsing checks incoming type numbers against.
 */
package com.google.android.m4b.maps.image;

import com.google.android.m4b.maps.bv.aa;
import com.google.android.m4b.maps.bv.af;
import com.google.android.m4b.maps.bv.ak;
import com.google.android.m4b.maps.bv.at;
import com.google.android.m4b.maps.bv.aw;
import com.google.android.m4b.maps.bv.dG4XlsXYvK;
import com.google.android.m4b.maps.bv.u;

import java.io.IOException;

public final class SourceInfo extends aa<SourceInfo, SourceInfo.Builder>
        implements at {
    private static final SourceInfo DEFAULT_INSTANCE;
    private static volatile aw<SourceInfo> PARSER;
    /**
     * Bits 1, 2, 4, 8, 16 and 32 cover sourceType_, sourceIndex_, sourceId_, score_, position_ and
     * count_, in field-number order.
     */
    private int bitField0_;
    private int sourceType_;
    private int sourceIndex_;
    private int sourceId_;
    private int score_;
    private int position_;
    private int count_;

    /**
     * Defaults are 1 for sourceType_ and sourceIndex_ and 2 for sourceId_ rather than 0. They show
     * on the default instance but are written only once their bits are set.
     */
    private SourceInfo() {
        this.sourceType_ = 1;
        this.sourceIndex_ = 1;
        this.sourceId_ = 2;
    }

    public static final class Builder extends aa.a<SourceInfo, SourceInfo.Builder> implements at {
        private Builder() {
            super(SourceInfo.DEFAULT_INSTANCE);
        }
    }

    public static SourceInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    // Dispatches on the ordinal of the requested operation.
    @Override
    protected final Object a(aa.g method, Object arg0, Object arg1) {
        int ordinal = method.ordinal();
        switch (ordinal) {
            // Always reports that the message passes. With no nested messages there is nothing to
            // check, so no memo field is kept.
            case 0:
                return DEFAULT_INSTANCE;
            case 1: {
                aa.h visitor = (aa.h) arg0;
                SourceInfo other = (SourceInfo) arg1;

                // Each field goes through the visitor with its own and the other instance's
                // presence flag. Bits are OR-ed in only for aa.f.a.
                sourceType_ = visitor.a((bitField0_ & 1) == 1, sourceType_, (other.bitField0_ & 1) == 1, other.sourceType_);
                sourceIndex_ = visitor.a((bitField0_ & 2) == 2, sourceIndex_, (other.bitField0_ & 2) == 2, other.sourceIndex_);
                sourceId_ = visitor.a((bitField0_ & 4) == 4, sourceId_, (other.bitField0_ & 4) == 4, other.sourceId_);
                score_ = visitor.a((bitField0_ & 8) == 8, score_, (other.bitField0_ & 8) == 8, other.score_);
                position_ = visitor.a((bitField0_ & 16) == 16, position_, (other.bitField0_ & 16) == 16, other.position_);
                count_ = visitor.a((bitField0_ & 32) == 32, count_, (other.bitField0_ & 32) == 32, other.count_);

                if (visitor == aa.f.a) {
                    bitField0_ |= other.bitField0_;
                }

                return this;
            }
            case 2: {
                com.google.android.m4b.maps.bv.q input = (com.google.android.m4b.maps.bv.q) arg0;
                com.google.android.m4b.maps.bv.w extensionRegistry = (com.google.android.m4b.maps.bv.w) arg1;

                // A null registry is rejected before reading begins.
                if (extensionRegistry == null) {
                    throw new NullPointerException();
                }

                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.a();
                        // Tag 8 is field 1 and each further step of 8 is the next field, up to tag
                        // 48 for field 6, all varints. Tag 0 or a false a(tag, input) ends the
                        // loop.
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 8:
                                // A number that SourceType does not know, for example 20, goes to
                                // super.a with field number 1 and leaves sourceType_ and bit 1
                                // unchanged.
                                int rawValue = input.m();
                                if (SourceType.forNumber(rawValue) == null) {
                                    super.a(1, rawValue);
                                } else {
                                    bitField0_ |= 1;
                                    sourceType_ = rawValue;
                                }

                                break;
                            case 16:
                                // A repeated tag overwrites the earlier value; the bit stays set.
                                bitField0_ |= 2;
                                sourceIndex_ = input.f();
                                break;
                            case 24:
                                bitField0_ |= 4;
                                sourceId_ = input.f();
                                break;
                            case 32:
                                bitField0_ |= 8;
                                score_ = input.f();
                                break;
                            case 40:
                                bitField0_ |= 16;
                                position_ = input.f();
                                break;
                            case 48:
                                bitField0_ |= 32;
                                count_ = input.f();
                                break;
                            default:
                                if (!a(tag, input)) {
                                    done = true;
                                }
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
                // No list fields, so there is nothing further to do.
                return null;
            case 4:
                return new SourceInfo();
            case 5:
                return new SourceInfo.Builder();
            case 6:
                break;
            case 7:
                // Double-checked lazy creation under the class lock.
                if (PARSER == null) {
                    synchronized (SourceInfo.class) {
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
     * Source kinds numbered 0 to 12. forNumber is the only check parsing uses, so adding a
     * constant also needs a case there. Any number without a case makes forNumber return null.
     */
    public static enum SourceType implements dG4XlsXYvK {
        SOURCE_UNKNOWN(0),
        SOURCE_SUGGESTSERVER(1),
        SOURCE_PSUGGEST(2),
        SOURCE_ADDRESSBOOK(3),
        SOURCE_MY_LOCATION(4),
        SOURCE_GMM_STARRING(5),
        SOURCE_GMM_RECENT_PLACES(6),
        SOURCE_GMM_ACTIVE_PLACES(7),
        SOURCE_GMM_SEARCH_HISTORY(8),
        SOURCE_GMM_CONTACT(9),
        SOURCE_GMM_OFFLINE_SEARCH(10),
        SOURCE_GMM_MY_PLACES(11),
        SOURCE_GMM_ODELAY(12);

        private final int value;
        private static final af<SourceType> internalValueMap
                = new SourceVerifier();

        private SourceType(int value) {
            this.value = value;
        }

        public static SourceType forNumber(int value) {
            switch (value) {
                case 0:
                    return SOURCE_UNKNOWN;
                case 1:
                    return SOURCE_SUGGESTSERVER;
                case 2:
                    return SOURCE_PSUGGEST;
                case 3:
                    return SOURCE_ADDRESSBOOK;
                case 4:
                    return SOURCE_MY_LOCATION;
                case 5:
                    return SOURCE_GMM_STARRING;
                case 6:
                    return SOURCE_GMM_RECENT_PLACES;
                case 7:
                    return SOURCE_GMM_ACTIVE_PLACES;
                case 8:
                    return SOURCE_GMM_SEARCH_HISTORY;
                case 9:
                    return SOURCE_GMM_CONTACT;
                case 10:
                    return SOURCE_GMM_OFFLINE_SEARCH;
                case 11:
                    return SOURCE_GMM_MY_PLACES;
                case 12:
                    return SOURCE_GMM_ODELAY;
                default:
                    return null;
            }
        }
    }

    /**
     * Writes each set field with b() in field order 1 to 6, then c_2.
     */
    @Override
    public final void a(u output) throws IOException {
        if ((bitField0_ & 1) == 1) {
            output.b(1, sourceType_);
        }

        if ((bitField0_ & 2) == 2) {
            output.b(2, sourceIndex_);
        }

        if ((bitField0_ & 4) == 4) {
            output.b(3, sourceId_);
        }

        if ((bitField0_ & 8) == 8) {
            output.b(4, score_);
        }

        if ((bitField0_ & 16) == 16) {
            output.b(5, position_);
        }

        if ((bitField0_ & 32) == 32) {
            output.b(6, count_);
        }

        c_2.a(output);
    }

    /**
     * Returns d_3 unless it is -1. Otherwise sourceType_ is sized with k() and the other five with
     * f(), and the total is stored.
     */
    @Override
    public final int b() {
        int size = d_3;
        if (size != -1) {
            return size;
        } else {
            size = 0;
            if ((bitField0_ & 1) == 1) {
                size = 0 + u.k(1, sourceType_);
            }

            if ((bitField0_ & 2) == 2) {
                size += u.f(2, sourceIndex_);
            }

            if ((bitField0_ & 4) == 4) {
                size += u.f(3, sourceId_);
            }

            if ((bitField0_ & 8) == 8) {
                size += u.f(4, score_);
            }

            if ((bitField0_ & 16) == 16) {
                size += u.f(5, position_);
            }

            if ((bitField0_ & 32) == 32) {
                size += u.f(6, count_);
            }

            size += c_2.e();
            d_3 = size;
            return size;
        }
    }

    static {
        // The default instance is assigned before w() and before any Builder, which passes it to
        // its superclass.
        SourceInfo instance = new SourceInfo();
        DEFAULT_INSTANCE = instance;
        instance.w();
    }
}
