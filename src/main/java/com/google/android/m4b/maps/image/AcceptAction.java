/*
 * Holds one accept action and converts it to and from a protocol-buffer style tagged encoding. The
 * message has three integer fields, an optional Style, an accept type limited to AcceptType
 * numbers, and a repeated list of Suggestion entries. The single method a(aa.g, ...) dispatches on
 * the operation ordinal to run the initialization check, merge another instance in, parse from a
 * stream, or create instances, builders and a shared parser. Parsing sets presence bits in
 * bitField0_, and merging ORs them in for one visitor. a(u) writes only fields whose bits are set,
 * and b() sizes that same output and keeps the total in d_3.
 */
package com.google.android.m4b.maps.image;

import com.google.android.m4b.maps.bv.aa;
import com.google.android.m4b.maps.bv.af;
import com.google.android.m4b.maps.bv.aj;
import com.google.android.m4b.maps.bv.ak;
import com.google.android.m4b.maps.bv.at;
import com.google.android.m4b.maps.bv.aw;
import com.google.android.m4b.maps.bv.dG4XlsXYvK;
import com.google.android.m4b.maps.bv.u;

import java.io.IOException;

public final class AcceptAction extends aa<AcceptAction, AcceptAction.Builder> implements at {
    /**
     * Shared empty instance built in the static block. getDefaultInstance, the Builder constructor
     * and the parser all start from it, and case 0 returns it as the non-null "passes" answer.
     */
    private static final AcceptAction DEFAULT_INSTANCE;
    /**
     * Created lazily in case 7 under the class lock. It is volatile, so a thread that finds it
     * non-null on the unlocked check sees the fully constructed parser.
     */
    private static volatile aw<AcceptAction> PARSER;
    /**
     * Presence bits: 1 startIndex_, 2 endIndex_, 4 count_, 8 action_, 0x10 acceptType_. The
     * repeated item_ list has no bit and is written whenever it has elements.
     */
    private int bitField0_;
    private int startIndex_;
    private int endIndex_;
    private int count_;
    private Style action_;
    /**
     * Holds the raw wire number. Parsing only assigns values that AcceptType.forNumber accepts,
     * which are 0 and 1.
     */
    private int acceptType_;
    private aj<Suggestion> item_ = B();
    /**
     * -1 means not yet checked, 1 means passed and 0 means failed. Only case 0 writes it, and only
     * when its Boolean argument is true.
     */
    private byte memoizedIsInitialized = -1;

    private AcceptAction() {
    }

    public static final class Builder extends aa.a<AcceptAction, AcceptAction.Builder> implements at {
        private Builder() {
            super(AcceptAction.DEFAULT_INSTANCE);
        }
    }

    public static AcceptAction getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    // Dispatches on the ordinal of the requested operation.
    @Override
    protected final Object a(aa.g method, Object arg0, Object arg1) {
        int ordinal = method.ordinal();
        switch (ordinal) {
            // A non-null return means the message passes and null means it fails. Only a present
            // action field is examined; the scalars and the Suggestion items never make it fail.
            case 0: {
                byte isInitialized = this.memoizedIsInitialized;
                if (isInitialized == 1) {
                    return DEFAULT_INSTANCE;
                }
                if (isInitialized == 0) {
                    return null;
                }
                // arg0 is unboxed here, so a null argument throws NullPointerException. When it is
                // false the answer is computed each time but never stored.
                boolean shouldMemoize = (Boolean) arg0;

                if ((bitField0_ & 8) == 8) {
                    // A set bit with a null action_ is checked as the default Style rather than
                    // failing.
                    Style action = action_ == null ? Style.getDefaultInstance() : action_;
                    if (!action.x()) {
                        if (shouldMemoize) {
                            this.memoizedIsInitialized = 0;
                        }

                        return null;
                    }
                }

                if (shouldMemoize) {
                    this.memoizedIsInitialized = 1;
                }

                return DEFAULT_INSTANCE;
            }
            // Each scalar goes through the visitor with both presence flags and both values.
            // action_ and item_ use the two-argument overloads, with no flags.
            case 1: {
                aa.h visitor = (aa.h) arg0;
                AcceptAction other = (AcceptAction) arg1;

                startIndex_ = visitor.a((bitField0_ & 1) == 1, startIndex_, (other.bitField0_ & 1) == 1, other.startIndex_);
                endIndex_ = visitor.a((bitField0_ & 2) == 2, endIndex_, (other.bitField0_ & 2) == 2, other.endIndex_);
                count_ = visitor.a((bitField0_ & 4) == 4, count_, (other.bitField0_ & 4) == 4, other.count_);
                action_ = visitor.a(action_, other.action_);
                acceptType_ = visitor.a((bitField0_ & 0x10) == 16, acceptType_, (other.bitField0_ & 0x10) == 16, other.acceptType_);
                item_ = visitor.a(item_, other.item_);

                // Bits are combined only for the visitor aa.f.a. For example, this=0x1 and
                // other=0x10 gives 0x11 only in that case; any other visitor leaves bitField0_
                // unchanged.
                if (visitor == aa.f.a) {
                    bitField0_ |= other.bitField0_;
                }

                return this;
            }
            // Each tag is the field number times 8 plus the wire type. So 8, 16, 24 and 40 are
            // varint fields 1, 2, 3 and 5, and 34 and 50 are length-delimited fields 4 and 6,
            // matching the numbers a(u) writes. The loop ends on tag 0 or when the fallback a(tag,
            // input) returns false.
            case 2: {
                com.google.android.m4b.maps.bv.q input = (com.google.android.m4b.maps.bv.q) arg0;
                com.google.android.m4b.maps.bv.w extensionRegistry = (com.google.android.m4b.maps.bv.w) arg1;

                // A null registry is rejected before any byte is read, so no field of this
                // instance is changed.
                if (extensionRegistry == null) {
                    throw new NullPointerException();
                }

                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.a();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // A repeated scalar tag overwrites the earlier value. The bit is set
                            // before the read, so a failed read still leaves it on.
                            case 8:
                                bitField0_ |= 1;
                                startIndex_ = input.f();
                                break;
                            case 16:
                                bitField0_ |= 2;
                                endIndex_ = input.f();
                                break;
                            case 24:
                                bitField0_ |= 4;
                                count_ = input.f();
                                break;
                            case 34:
                                // If action_ was already present, the old value goes into a
                                // NEW_BUILDER builder first and the newly parsed value second, and
                                // the builder's e() result is stored. With no earlier value, the
                                // parsed one is stored directly.
                                Style.Builder actionBuilder;
                                if ((bitField0_ & 8) == 8) {
                                    aa current = action_;
                                    aa.a builder = (aa.a) current.a(aa.g.NEW_BUILDER, null, null);
                                    builder.a(current);
                                    actionBuilder = (Style.Builder) builder;
                                } else {
                                    actionBuilder = null;
                                }

                                action_ = input.a(Style.getDefaultInstance(), extensionRegistry);

                                if (actionBuilder != null) {
                                    actionBuilder.a(action_);
                                    action_ = (Style) actionBuilder.e();
                                }

                                bitField0_ |= 8;
                                break;
                            case 40:
                                // A number outside AcceptType, for example 7, goes to super.a with
                                // field number 5 and leaves acceptType_ and bit 0x10 as they were.
                                // So a(u) does not write it from this field.
                                int rawValue = input.m();
                                if (AcceptType.forNumber(rawValue) == null) {
                                    super.a(5, rawValue);
                                } else {
                                    bitField0_ |= 0x10;
                                    acceptType_ = rawValue;
                                }

                                break;
                            case 50:
                                // When item_.a() is false, the list is first replaced through d()
                                // before adding. The argument is 10 for an empty list and
                                // otherwise twice the size, so 4 gives 8.
                                if (!item_.a()) {
                                    aj<Suggestion> items = item_;
                                    int size = items.size();
                                    item_ = items.d(size == 0 ? 10 : size * 2);
                                }

                                item_.add(input.a(Suggestion.getDefaultInstance(), extensionRegistry));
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
            // Calls b() on item_, the only list field, and returns null.
            case 3:
                this.item_.b();
                return null;
            case 4:
                return new AcceptAction();
            case 5:
                return new AcceptAction.Builder();
            // Falls out of the switch to return DEFAULT_INSTANCE, as the parse case does once its
            // loop ends.
            case 6:
                break;
            case 7:
                // Double-checked creation. The unlocked test skips the lock once PARSER is set,
                // and the locked test stops two racing threads from each building a parser.
                if (PARSER == null) {
                    synchronized (AcceptAction.class) {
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
     * The wire numbers are 0 and 1. Parsing validates only through forNumber, so a new constant
     * also needs a case there, or its number is routed to super.a as unrecognised.
     */
    public static enum AcceptType implements dG4XlsXYvK {
        ACCEPT_CLICK(0),
        ACCEPT_SELECT(1);
        private final int value;
        private static final af<AcceptAction.AcceptType> internalValueMap = new LayerTypeVerifier();

        private AcceptType(int value) {
            this.value = value;
        }

        public static AcceptAction.AcceptType forNumber(int value) {
            switch (value) {
                case 0:
                    return ACCEPT_CLICK;
                case 1:
                    return ACCEPT_SELECT;
                default:
                    return null;
            }
        }
    }

    /**
     * Writes set fields in field order 1 to 5, then every item_ element under field 6 in list
     * order, then c_2. b() must count exactly what this writes.
     */
    @Override
    public final void a(u output) throws IOException {
        if ((bitField0_ & 1) == 1) {
            output.b(1, startIndex_);
        }

        if ((bitField0_ & 2) == 2) {
            output.b(2, endIndex_);
        }

        if ((bitField0_ & 4) == 4) {
            output.b(3, count_);
        }

        if ((bitField0_ & 8) == 8) {
            Style action;
            if (action_ == null) {
                action = Style.getDefaultInstance();
            } else {
                action = action_;
            }

            output.a(4, action);
        }

        if ((bitField0_ & 16) == 16) {
            output.b(5, acceptType_);
        }

        for (int index = 0; index < item_.size(); ++index) {
            output.a(6, item_.get(index));
        }

        c_2.a(output);
    }

    /**
     * Returns d_3 unless it is -1. Otherwise it sums the same fields a(u) writes and stores the
     * total, so a change to a(u) must be mirrored here.
     */
    @Override
    public final int b() {
        int size = d_3;
        if (size != -1) {
            return size;
        } else {
            size = 0;
            if ((bitField0_ & 1) == 1) {
                size = u.f(1, startIndex_) + 0;
            }

            if ((bitField0_ & 2) == 2) {
                size += u.f(2, endIndex_);
            }

            if ((bitField0_ & 4) == 4) {
                size += u.f(3, count_);
            }

            if ((bitField0_ & 8) == 8) {
                Style action;
                if (action_ == null) {
                    action = Style.getDefaultInstance();
                } else {
                    action = action_;
                }

                size += u.b(4, action);
            }

            if ((bitField0_ & 16) == 16) {
                // acceptType_ is sized with k() while the three plain integers use f(), although
                // a(u) writes all four with b().
                size += u.k(5, acceptType_);
            }

            for (int index = 0; index < item_.size(); ++index) {
                size += u.b(6, item_.get(index));
            }

            size += c_2.e();
            d_3 = size;
            return size;
        }
    }

    static {
        // Runs once at class load. DEFAULT_INSTANCE must be assigned before any Builder exists,
        // because the Builder constructor passes it to its superclass.
        AcceptAction instance = new AcceptAction();
        DEFAULT_INSTANCE = instance;
        instance.w();
    }
}
