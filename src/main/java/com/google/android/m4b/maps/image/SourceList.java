/*
 * Holds an optional integer index and a repeated list of SourceInfo entries, and converts them to
 * and from a protocol-buffer style tagged encoding. a(aa.g, ...) dispatches on the operation
 * ordinal, and parsing appends entries in arrival order. a(u) writes the index if its bit is set
 * and then every entry, and b() sizes that output and keeps it in d_3. SearchResult holds one of
 * these as its field 6.
 */
package com.google.android.m4b.maps.image;

import com.google.android.m4b.maps.bv.aa;
import com.google.android.m4b.maps.bv.aj;
import com.google.android.m4b.maps.bv.ak;
import com.google.android.m4b.maps.bv.at;
import com.google.android.m4b.maps.bv.aw;
import com.google.android.m4b.maps.bv.u;

import java.io.IOException;

public final class SourceList extends aa<SourceList, SourceList.Builder> implements at {
    private static final SourceList DEFAULT_INSTANCE;
    private static volatile aw<SourceList> PARSER;
    /**
     * Only bit 1 is used, marking index_ as present; item_ is written whenever it is non-empty.
     */
    private int bitField0_;
    private int index_;
    private aj<SourceInfo> item_ = B();

    private SourceList() {
    }

    public static final class Builder extends aa.a<SourceList, SourceList.Builder> implements at {
        private Builder() {
            super(SourceList.DEFAULT_INSTANCE);
        }
    }

    public static SourceList getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    // Dispatches on the ordinal of the requested operation.
    @Override
    protected final Object a(aa.g method, Object arg0, Object arg1) {
        int ordinal = method.ordinal();
        switch (ordinal) {
            // Always passes; no check is made on the SourceInfo items.
            case 0:
                return DEFAULT_INSTANCE;
            case 1: {
                aa.h visitor = (aa.h) arg0;
                SourceList other = (SourceList) arg1;

                // index_ goes through the visitor with presence flags, and the list through the
                // two-argument overload. Bits are OR-ed in only for aa.f.a.
                index_ = visitor.a((bitField0_ & 1) == 1, index_, (other.bitField0_ & 1) == 1, other.index_);
                item_ = visitor.a(item_, other.item_);

                if (visitor == aa.f.a) {
                    bitField0_ |= other.bitField0_;
                }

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
                        // Tag 8 is the varint field 1 and 18 is the length-delimited field 2
                        // holding one SourceInfo. Tag 0 or a false a(tag, input) ends the loop.
                        int tag = input.a();
                        if (tag != 0) {
                            if (tag == 8) {
                                bitField0_ |= 1;
                                index_ = input.f();
                            } else if (tag == 18) {
                                // When item_.a() is false, the list is replaced through d() first.
                                // The argument is 10 if empty, otherwise twice the size, so 3
                                // gives 6.
                                if (!item_.a()) {
                                    aj<SourceInfo> items = item_;
                                    int size = items.size();
                                    item_ = items.d(size == 0 ? 10 : size * 2);
                                }

                                item_.add(input.a(SourceInfo.getDefaultInstance(), extensionRegistry));
                            } else if (!a(tag, input)) {
                                done = true;
                            }
                        } else {
                            done = true;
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
                // Calls b() on the single list field and returns null.
                this.item_.b();
                return null;
            case 4:
                return new SourceList();
            case 5:
                return new SourceList.Builder();
            case 6:
                break;
            case 7:
                if (PARSER == null) {
                    synchronized (SourceList.class) {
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
        // index_ goes first as field 1, then each entry as field 2 in list order, then c_2.
        if ((bitField0_ & 1) == 1) {
            output.b(1, index_);
        }

        for (int index = 0; index < item_.size(); ++index) {
            output.a(2, item_.get(index));
        }

        c_2.a(output);
    }

    @Override
    public final int b() {
        // Returns d_3 unless it is -1. Otherwise it counts the same fields a(u) writes and stores
        // the total.
        int size = d_3;
        if (size != -1) {
            return size;
        } else {
            size = 0;
            if ((bitField0_ & 1) == 1) {
                size = u.f(1, index_) + 0;
            }

            for (int index = 0; index < item_.size(); ++index) {
                size += u.b(2, item_.get(index));
            }

            size += c_2.e();
            d_3 = size;
            return size;
        }
    }

    static {
        // Created once at class load, before any Builder can reference it.
        SourceList instance = new SourceList();
        DEFAULT_INSTANCE = instance;
        instance.w();
    }
}
