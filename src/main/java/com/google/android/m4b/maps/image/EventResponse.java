/*
 * Holds a ResponseCode number and an optional ResponseDetails message, and reads and writes them
 * in the same tagged binary form as the other messages here. Parsing stores only known
 * ResponseCode numbers in code_, merges repeated details, and passes other tags to a(tag, input).
 * getCode turns the stored number back into an enum and falls back to OK. Bits 1 and 2 of
 * bitField0 mark code_ and details_ as present. Only present fields are written by a(u) and
 * counted by the size cached in b().
 */
package com.google.android.m4b.maps.image;

import com.google.android.m4b.maps.bv.aa;
import com.google.android.m4b.maps.bv.af;
import com.google.android.m4b.maps.bv.ak;
import com.google.android.m4b.maps.bv.at;
import com.google.android.m4b.maps.bv.aw;
import com.google.android.m4b.maps.bv.dG4XlsXYvK;
import com.google.android.m4b.maps.common.ResponseDetails;

import java.io.IOException;

public final class EventResponse extends aa<EventResponse, EventResponse.Builder> implements at {
    private static volatile aw<EventResponse> PARSER;
    private static final EventResponse DEFAULT_INSTANCE = new EventResponse();
    private int bitField0;
    /**
     * Wire number of a ResponseCode. It is 0 until a value is parsed or merged in, and getCode
     * reads 0 as OK.
     */
    private int code_;
    /**
     * Its presence is bit 2. If it is null while that bit is set, the default ResponseDetails is
     * written and sized in its place.
     */
    private ResponseDetails details_;

    /**
     * Values run from 0 to 2. forNumber returns null for anything else, such as 3, which is how
     * parsing and ResponseCodeVerifier reject it.
     */
    public enum ResponseCode implements dG4XlsXYvK {
        OK(0),
        BLOCKED(1),
        QUOTA_EXCEEDED(2);

        private static final af<ResponseCode> verifier = new ResponseCodeVerifier();
        private final int value;

        public static ResponseCode forNumber(int i) {
            switch (i) {
                case 0:
                    return OK;
                case 1:
                    return BLOCKED;
                case 2:
                    return QUOTA_EXCEEDED;
                default:
                    return null;
            }
        }

        ResponseCode(int i) {
            this.value = i;
        }
    }

    public static final class Builder extends aa.a<EventResponse, Builder> implements at {
        Builder(byte b) {
            this();
        }

        private Builder() {
            super(EventResponse.DEFAULT_INSTANCE);
        }
    }

    private EventResponse() {
    }

    public static aw<EventResponse> parser() {
        return (aw) DEFAULT_INSTANCE.a(aa.g.GET_PARSER, null, null);
    }

    /**
     * Never returns null, because unknown numbers map to OK. For example, code_ 1 gives BLOCKED,
     * and an unset code_ of 0 gives OK.
     */
    public final ResponseCode getCode() {
        ResponseCode code = ResponseCode.forNumber(this.code_);
        return code == null ? ResponseCode.OK : code;
    }

    static {
        // DEFAULT_INSTANCE is declared earlier, so it already exists when w() is called here.
        DEFAULT_INSTANCE.w();
    }

    // Generated-message operations, selected by the ordinal of the requested method.
    @Override
    protected final Object a(aa.g method, Object arg0, Object arg1) {
        // Uses the same ordinal layout as the dispatch methods in EventBatch and Event.
        switch (method.ordinal()) {
            case 0:
                return DEFAULT_INSTANCE;
            case 1: {
                aa.h visitor = (aa.h) arg0;
                EventResponse eventResponse = (EventResponse) arg1;
                // code_ is merged with presence flags, while details_ passes only the two values
                // to the visitor.
                this.code_ = visitor.a((this.bitField0 & 1) == 1, this.code_, (eventResponse.bitField0 & 1) == 1, eventResponse.code_);
                this.details_ = visitor.a(this.details_, eventResponse.details_);
                // Only the aa.f.a visitor adds the other response's presence bits.
                if (visitor == aa.f.a) {
                    this.bitField0 |= eventResponse.bitField0;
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
                        int tag = input.a();
                        if (tag != 0) {
                            // Tag 8 is field 1 as a varint, and tag 18 is field 2 as a
                            // length-delimited message, matching the field numbers the serializer
                            // writes.
                            if (tag == 8) {
                                int value = input.m();
                                if (ResponseCode.forNumber(value) == null) {
                                    // Unknown enum values are kept as unknown fields.
                                    super.a(1, value);
                                    continue;
                                }
                                this.bitField0 |= 1;
                                this.code_ = value;
                                continue;
                            }
                            if (tag == 18) {
                                // Already present details are merged with the parsed ones.
                                aa.a detailsBuilder;
                                // The builder captures the old details before details_ is replaced
                                // by the parse, which is what lets the two be merged.
                                if ((this.bitField0 & 2) == 2) {
                                    aa details = this.details_;
                                    aa.a builder = (aa.a) details.a(aa.g.NEW_BUILDER, null, null);
                                    builder.a(details);
                                    detailsBuilder = (ResponseDetails.Builder) builder;
                                } else {
                                    detailsBuilder = null;
                                }
                                this.details_ = input.a(ResponseDetails.getDefaultInstance(), extensionRegistry);
                                if (detailsBuilder != null) {
                                    detailsBuilder.a(this.details_);
                                    this.details_ = (ResponseDetails) detailsBuilder.e();
                                }
                                // Bit 2 is set whether or not a merge took place.
                                this.bitField0 |= 2;
                                continue;
                            }
                            // Any other tag goes to a(tag, input). When that returns false, or
                            // when the tag is 0, the loop ends.
                            if (a(tag, input)) {
                                continue;
                            }
                        }
                        done = true;
                    } catch (ak e) {
                        // Parse failures are rethrown unchecked. An IOException is first turned
                        // into an ak that carries its message.
                        throw new RuntimeException(e.a(this));
                    } catch (IOException e) {
                        throw new RuntimeException(new ak(e.getMessage()).a(this));
                    }
                }
                break;
            }
            // EventResponse holds no list, so this case only returns null.
            case 3:
                return null;
            case 4:
                return new EventResponse();
            case 5:
                return new Builder((byte) 0);
            case 6:
                break;
            case 7:
                // Double-checked locking on the volatile PARSER, so the parser is created at most
                // once even when several threads ask for it at the same time.
                if (PARSER == null) {
                    synchronized (EventResponse.class) {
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
    public final void a(com.google.android.m4b.maps.bv.u output) throws IOException {
        // Writes field 1 and then field 2, each only when its bit is set, and then hands output to
        // c_2.
        if ((this.bitField0 & 1) == 1) {
            output.b(1, this.code_);
        }
        if ((this.bitField0 & 2) == 2) {
            ResponseDetails details = this.details_;
            if (details == null) {
                details = ResponseDetails.getDefaultInstance();
            }
            output.a(2, details);
        }
        this.c_2.a(output);
    }

    @Override
    public final int b() {
        // A value of -1 in d_3 means the size has not been computed yet. The terms below mirror
        // a(u), so the two methods must change together.
        int memoized = this.d_3;
        if (memoized != -1) {
            return memoized;
        }
        int size = 0;
        if ((this.bitField0 & 1) == 1) {
            size = 0 + com.google.android.m4b.maps.bv.u.k(1, this.code_);
        }
        if ((this.bitField0 & 2) == 2) {
            ResponseDetails details = this.details_;
            if (details == null) {
                details = ResponseDetails.getDefaultInstance();
            }
            size += com.google.android.m4b.maps.bv.u.b(2, details);
        }
        int total = size + this.c_2.e();
        this.d_3 = total;
        return total;
    }
}
