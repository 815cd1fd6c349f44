/*
 * Holds a request made of repeated SearchResult entries, repeated source-type numbers limited to
 * SourceInfo.SourceType, and an optional UiType number. It converts these to and from a
 * protocol-buffer style tagged encoding. a(aa.g, ...) dispatches on the operation ordinal, and its
 * parse case appends list entries in arrival order. a(u) writes the entries back, and b() sizes
 * that output and keeps it in d_3. Only uiType_ has a presence bit. Source types are accepted both
 * one per tag and packed, but are always written one per tag.
 */
package com.google.android.m4b.maps.image;

import com.google.android.m4b.maps.bv.aa;
import com.google.android.m4b.maps.bv.af;
import com.google.android.m4b.maps.bv.ag;
import com.google.android.m4b.maps.bv.aj;
import com.google.android.m4b.maps.bv.ak;
import com.google.android.m4b.maps.bv.at;
import com.google.android.m4b.maps.bv.aw;
import com.google.android.m4b.maps.bv.dG4XlsXYvK;
import com.google.android.m4b.maps.bv.u;

import java.io.IOException;

public final class SearchRequest
        extends aa<SearchRequest, SearchRequest.Builder>
        implements at {
    /**
     * Shared empty instance from the static block. The Builder constructor and the parser start
     * from it, and case 0 returns it as the "passes" answer.
     */
    private static final SearchRequest DEFAULT_INSTANCE;
    private static volatile aw<SearchRequest> PARSER;
    /**
     * Only bit 1 is used, marking uiType_ as present. The two lists are written whenever they are
     * non-empty.
     */
    private int bitField0_;
    private aj<SearchResult> item_ = B();

    /**
     * Raw SourceType numbers. Parsing appends only values that SourceType.forNumber accepts, which
     * are 0 to 12.
     */
    private ag sourceType_ = z();
    private int uiType_;
    /**
     * -1 means unchecked, 1 passed and 0 failed. It is stored only when case 0 receives true.
     */
    private byte memoizedIsInitialized = -1;

    private SearchRequest() {
    }

    public static final class Builder extends aa.a<SearchRequest, SearchRequest.Builder> implements at {
        private Builder() {
            super(SearchRequest.DEFAULT_INSTANCE);
        }
    }

    public static SearchRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    // Dispatches on the ordinal of the requested operation.
    @Override
    protected final Object a(aa.g method, Object arg0, Object arg1) {
        int ordinal = method.ordinal();
        switch (ordinal) {
            // Returns null as soon as any SearchResult in item_ fails its x() check; an empty list
            // passes. Neither sourceType_ nor uiType_ is examined.
            case 0: {
                byte isInitialized = this.memoizedIsInitialized;
                if (isInitialized == 1) {
                    return DEFAULT_INSTANCE;
                }
                if (isInitialized == 0) {
                    return null;
                }
                boolean shouldMemoize = (Boolean) arg0;

                for (int index = 0; index < this.item_.size(); index++) {
                    if (!this.item_.get(index).x()) {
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
            case 1: {
                aa.h visitor = (aa.h) arg0;
                SearchRequest other = (SearchRequest) arg1;
                // The lists go through the visitor's two-argument overloads, and uiType_ goes
                // through with both presence flags.
                this.item_ = visitor.a(this.item_, other.item_);
                this.sourceType_ = visitor.a(this.sourceType_, other.sourceType_);
                uiType_ = visitor.a((bitField0_ & 1) == 1, uiType_, (other.bitField0_ & 1) == 1, other.uiType_);

                // uiType_'s bit is OR-ed in only for the visitor aa.f.a.
                if (visitor == aa.f.a) {
                    bitField0_ |= other.bitField0_;
                }

                return this;
            }
            // Tag 10 is field 1 (a nested SearchResult). Tags 16 and 18 are field 2, as a single
            // varint or a packed length-delimited block, and tag 24 is field 3. Every handled tag
            // continues the loop, so only tag 0 or a false a(tag, input) reaches done = true.
            case 2: {
                com.google.android.m4b.maps.bv.q input = (com.google.android.m4b.maps.bv.q) arg0;
                com.google.android.m4b.maps.bv.w extensionRegistry = (com.google.android.m4b.maps.bv.w) arg1;

                // A null registry throws before any byte is read.
                if (extensionRegistry == null) {
                    throw new NullPointerException();
                }

                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.a();
                        if (tag != 0) {
                            if (tag == 10) {
                                // When item_.a() is false, the list is replaced through d() before
                                // adding. The argument is 10 if empty, otherwise double the size,
                                // so 5 gives 10.
                                if (!item_.a()) {
                                    aj<SearchResult> items = item_;
                                    int size = items.size();
                                    item_ = items.d(size == 0 ? 10 : size * 2);
                                }

                                item_.add(input.a(SearchResult.getDefaultInstance(), extensionRegistry));
                                continue;
                            }

                            if (tag == 16) {
                                if (!sourceType_.a()) {
                                    ag sourceTypes = sourceType_;
                                    int size = sourceTypes.size();
                                    sourceType_ = sourceTypes.a(size == 0 ? 10 : size * 2);
                                }

                                // An unrecognised number, for example 13, goes to super.a with
                                // field number 2 and is not appended.
                                int rawValue = input.m();
                                if (SourceInfo.SourceType.forNumber(rawValue) == null) {
                                    super.a(2, rawValue);
                                    continue;
                                }

                                sourceType_.c(rawValue);
                                continue;
                            }

                            // Packed encoding of the repeated source types.
                            if (tag == 18) {
                                if (!sourceType_.a()) {
                                    ag sourceTypes = sourceType_;
                                    int size = sourceTypes.size();
                                    sourceType_ = sourceTypes.a(size == 0 ? 10 : size * 2);
                                }

                                // The value returned by b(p()) is kept as oldLimit and restored by
                                // c(oldLimit) after the block. Values are read while r() is above
                                // zero, and each is checked on its own, so one bad number goes to
                                // super.a without dropping the valid ones around it.
                                int oldLimit = input.b(input.p());

                                while (input.r() > 0) {
                                    int rawValue = input.m();
                                    if (SourceInfo.SourceType.forNumber(rawValue) == null) {
                                        super.a(2, rawValue);
                                    } else {
                                        sourceType_.c(rawValue);
                                    }
                                }

                                input.c(oldLimit);
                                continue;
                            }

                            if (tag == 24) {
                                // An unknown number, for example 10, goes to super.a with field
                                // number 3 and leaves both uiType_ and bit 1 as they were.
                                int rawValue = input.m();
                                if (UiType.forNumber(rawValue) == null) {
                                    super.a(3, rawValue);
                                    continue;
                                }

                                bitField0_ |= 1;
                                uiType_ = rawValue;
                                continue;
                            }

                            if (a(tag, input)) {
                                continue;
                            }
                        }

                        // Reached only for tag 0 or when a(tag, input) returns false.
                        done = true;
                    } catch (ak e) {
                        throw new RuntimeException(e.a(this));
                    } catch (IOException e) {
                        throw new RuntimeException(new ak(e.getMessage()).a(this));
                    }
                }
                break;
            }
            case 3:
                // Calls b() on both list fields, then returns null.
                this.item_.b();
                this.sourceType_.b();
                return null;
            case 4:
                return new SearchRequest();
            case 5:
                return new SearchRequest.Builder();
            case 6:
                break;
            case 7:
                // Double-checked lazy creation under the class lock; the volatile field makes the
                // finished parser visible to other threads.
                if (PARSER == null) {
                    synchronized (SearchRequest.class) {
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
     * UI kinds numbered 0 to 9. forNumber returns null for any other number, which the parser then
     * routes to super.a.
     */
    public static enum UiType implements dG4XlsXYvK {
        UI_UNKNOWN(0),
        UI_GMM_MAPS_SEARCH(1),
        UI_GMM_LOCAL_SEARCH(2),
        UI_GMM_NAVIGATION(3),
        UI_GMM_DIRECTIONS(4),
        UI_GMM_CHECKIN_AT(5),
        UI_GMM_OFFLINE_MAP_NEW_AREA(6),
        UI_GMM_LOCAL_ADD_CATEGORY(7),
        UI_GMM_DIRECTIONS_SHORTCUT_WIDGET(8),
        UI_GMM_TRAFFIC_WIDGET(9);

        private final int value;
        private static final af<UiType> internalValueMap
                = new LevelVerifier();

        private UiType(int value) {
            this.value = value;
        }

        public static UiType forNumber(int value) {
            switch (value) {
                case 0:
                    return UI_UNKNOWN;
                case 1:
                    return UI_GMM_MAPS_SEARCH;
                case 2:
                    return UI_GMM_LOCAL_SEARCH;
                case 3:
                    return UI_GMM_NAVIGATION;
                case 4:
                    return UI_GMM_DIRECTIONS;
                case 5:
                    return UI_GMM_CHECKIN_AT;
                case 6:
                    return UI_GMM_OFFLINE_MAP_NEW_AREA;
                case 7:
                    return UI_GMM_LOCAL_ADD_CATEGORY;
                case 8:
                    return UI_GMM_DIRECTIONS_SHORTCUT_WIDGET;
                case 9:
                    return UI_GMM_TRAFFIC_WIDGET;
                default:
                    return null;
            }
        }
    }

    /**
     * Writes each SearchResult as field 1 and each source type separately as field 2, never
     * packed. It then writes uiType_ as field 3 if bit 1 is set, and finally c_2.
     */
    @Override
    public final void a(u output) throws IOException {
        for (int index = 0; index < this.item_.size(); index++) {
            output.a(1, this.item_.get(index));
        }

        for (int index = 0; index < this.sourceType_.size(); index++) {
            output.b(2, this.sourceType_.b(index));
        }

        if ((this.bitField0_ & 0x1) == 1) {
            output.b(3, this.uiType_);
        }

        c_2.a(output);
    }

    @Override
    public final int b() {
        // Returns the stored total in d_3 unless it is -1, and otherwise computes the total and
        // stores it.
        int size = this.d_3;
        if (size != -1) {
            return size;
        } else {
            int itemsSize = 0;

            for (int index = 0; index < this.item_.size(); index++) {
                itemsSize += u.b(1, this.item_.get(index));
            }

            int sourceTypesSize = 0;
            for (int index = 0; index < this.sourceType_.size(); index++) {
                sourceTypesSize += u.f(this.sourceType_.b(index));
            }

            // Each source type adds u.f of its value plus 1 for its field-2 tag, because tag 16
            // fits in one byte. For example, three values each sized 1 give 3 + 3 = 6, which
            // matches the one-per-tag writing in a(u).
            size = itemsSize + sourceTypesSize + 1 * this.sourceType_.size();
            if ((this.bitField0_ & 0x1) == 1) {
                size += u.k(3, this.uiType_);
            }
            size += c_2.e();
            this.d_3 = size;
            return size;
        }
    }

    static {
        new SourceTypeConverter();
        // DEFAULT_INSTANCE is assigned before w() and before any Builder can be made, since
        // Builder passes it to its superclass.
        SearchRequest searchRequest = new SearchRequest();
        DEFAULT_INSTANCE = searchRequest;
        searchRequest.w();
    }
}
