/*
 * Holds one search result: page index and size, a text string, a result count, an optional Style,
 * an optional SourceList, an optional AcceptAction and a hasMore flag. It converts these to and
 * from a protocol-buffer style tagged encoding using field numbers 1 to 8. a(aa.g, ...) dispatches
 * on the operation ordinal, and parsing records presence in bitField0_. a(u) writes only fields
 * whose bits are set, and b() sizes that output and keeps it in d_3. The initialization check
 * descends into the Style and AcceptAction, so a SearchRequest holding this result fails when
 * either nested message fails.
 */
package com.google.android.m4b.maps.image;

import com.google.android.m4b.maps.bv.aa;
import com.google.android.m4b.maps.bv.ak;
import com.google.android.m4b.maps.bv.at;
import com.google.android.m4b.maps.bv.aw;
import com.google.android.m4b.maps.bv.u;

import java.io.IOException;

public final class SearchResult
  extends aa<SearchResult, SearchResult.Builder>
  implements at
{
  private static final SearchResult DEFAULT_INSTANCE;
  private static volatile aw<SearchResult> PARSER;
  /**
   * Bits 1, 2, 4 and 8 cover pageIndex_, pageSize_, text_ and resultCount_; 0x10 is action_, 0x20
   * sourceList_, 0x40 acceptAction_ and 0x80 hasMore_. The bit order follows field numbers, not
   * declaration order, so sourceList_ is declared before action_ but has the higher bit.
   */
  private int bitField0_;
  private int pageIndex_;
  private int pageSize_;
  private String text_;
  private int resultCount_;
  private SourceList sourceList_;
  private AcceptAction acceptAction_;
  private boolean hasMore_;
  private Style action_;
  /**
   * -1 means unchecked, 1 passed and 0 failed. It is written only in case 0 and only when that
   * call receives true.
   */
  private byte memoizedIsInitialized = -1;

  /**
   * pageSize_ starts at 1 and text_ at the empty string instead of 0 and null. These values are
   * what the default instance reports, but they are written only once their bits are set.
   */
  private SearchResult()
  {
    this.pageSize_ = 1;
    this.text_ = "";
  }

  public static SearchResult getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  // Dispatches on the ordinal of the requested operation.
  @Override
  protected final Object a(aa.g method, Object arg0, Object arg1)
  {
    int ordinal = method.ordinal();
    switch (ordinal) {
      // Checks action_ under bit 0x10, then acceptAction_ under bit 0x40, returning null on the
      // first failure; sourceList_ is never checked. A set bit with a null reference is checked
      // against the type's default instance.
      case 0: {
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized == 1)
          return DEFAULT_INSTANCE;
        if (isInitialized == 0) {
          return null;
        }
        boolean shouldMemoize = (Boolean) arg0;
        if ((this.bitField0_ & 0x10) == 16) {
          Style action = this.action_ == null ? Style.getDefaultInstance() : this.action_;
          if (!action.x()) {
            if (shouldMemoize)
              this.memoizedIsInitialized = 0;
            return null;
          }
        }
        if ((this.bitField0_ & 0x40) == 64) {
          AcceptAction acceptAction = this.acceptAction_ == null ? AcceptAction.getDefaultInstance() : this.acceptAction_;
          if (!acceptAction.x()) {
            if (shouldMemoize)
              this.memoizedIsInitialized = 0;
            return null;
          }
        }
        if (shouldMemoize)
          this.memoizedIsInitialized = 1;
        return DEFAULT_INSTANCE;
      }
      case 1: {
        aa.h visitor = (aa.h)arg0;
        SearchResult other = (SearchResult)arg1;

        // Each scalar and the string go through the visitor with both presence flags.
        this.pageIndex_ = visitor.a((this.bitField0_ & 0x1) == 1, this.pageIndex_, (other.bitField0_ & 0x1) == 1, other.pageIndex_);
        this.pageSize_ = visitor.a((this.bitField0_ & 0x2) == 2, this.pageSize_, (other.bitField0_ & 0x2) == 2, other.pageSize_);
        this.text_ = visitor.a((this.bitField0_ & 0x4) == 4, this.text_, (other.bitField0_ & 0x4) == 4, other.text_);
        this.resultCount_ = visitor.a((this.bitField0_ & 0x8) == 8, this.resultCount_, (other.bitField0_ & 0x8) == 8, other.resultCount_);

        // The three message fields use the two-argument overloads without presence flags. Only
        // aa.f.a below also combines the bits.
        this.action_ = visitor.a(this.action_, other.action_);
        this.sourceList_ = visitor.a(this.sourceList_, other.sourceList_);
        this.acceptAction_ = visitor.a(this.acceptAction_, other.acceptAction_);

        this.hasMore_ = visitor.a((this.bitField0_ & 0x80) == 128, this.hasMore_, (other.bitField0_ & 0x80) == 128, other.hasMore_);
        if (visitor == aa.f.a) {
          this.bitField0_ |= other.bitField0_;
        }
        return this;
      }
      // Tags 8, 16 and 32 are varint fields 1, 2 and 4, and tag 26 is the field-3 string. Tags 42,
      // 50 and 58 are the nested fields 5, 6 and 7, and 64 is the field-8 boolean. Tag 0 or a
      // false a(tag, input) ends the loop.
      case 2: {
        com.google.android.m4b.maps.bv.q input = (com.google.android.m4b.maps.bv.q)arg0;
        com.google.android.m4b.maps.bv.w extensionRegistry = (com.google.android.m4b.maps.bv.w)arg1;
        if (extensionRegistry == null) {
          // A null registry throws before any field is touched.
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
              case 8:
                this.bitField0_ |= 1;
                this.pageIndex_ = input.f();
                break;
              case 16:
                this.bitField0_ |= 2;
                this.pageSize_ = input.f();
                break;
              case 26:
                // The string is read before bit 4 is set, so a failed read leaves that bit clear.
                String text = input.j();
                this.bitField0_ |= 4;
                this.text_ = text;
                break;
              case 32:
                this.bitField0_ |= 8;
                this.resultCount_ = input.f();
                break;
              case 42:
                // If action_ is already present, the old value enters a NEW_BUILDER builder first
                // and the newly parsed value second, and the builder's e() result replaces it.
                // With no earlier value, the parsed one is stored directly.
                Style.Builder actionBuilder;
                if ((this.bitField0_ & 0x10) == 16) {
                  Style current = this.action_;
                  aa.a builder = (aa.a) current.a(aa.g.NEW_BUILDER, null, null);
                  builder.a(current);
                  actionBuilder = (Style.Builder)builder;
                } else {
                  actionBuilder = null;
                }
                this.action_ = input.a(Style.getDefaultInstance(), extensionRegistry);
                if (actionBuilder != null) {
                  actionBuilder.a(this.action_);
                  this.action_ = ((Style)actionBuilder.e());
                }
                this.bitField0_ |= 16;
                break;
              case 50:
                // Same two-step handling as action_, keyed on bit 0x20 with SourceList builders.
                SourceList.Builder sourceListBuilder;
                if ((this.bitField0_ & 0x20) == 32) {
                  SourceList current = this.sourceList_;
                  aa.a builder = (aa.a) current.a(aa.g.NEW_BUILDER, null, null);
                  builder.a(current);
                  sourceListBuilder = (SourceList.Builder)builder;
                } else {
                  sourceListBuilder = null;
                }
                this.sourceList_ = input.a(SourceList.getDefaultInstance(), extensionRegistry);
                if (sourceListBuilder != null) {
                  sourceListBuilder.a(this.sourceList_);
                  this.sourceList_ = ((SourceList)sourceListBuilder.e());
                }
                this.bitField0_ |= 32;
                break;
              case 58:
                // Same two-step handling, keyed on bit 0x40 with AcceptAction builders.
                AcceptAction.Builder acceptActionBuilder;
                if ((this.bitField0_ & 0x40) == 64) {
                  AcceptAction current = this.acceptAction_;
                  aa.a builder = (aa.a) current.a(aa.g.NEW_BUILDER, null, null);
                  builder.a(current);
                  acceptActionBuilder = (AcceptAction.Builder)builder;
                } else {
                  acceptActionBuilder = null;
                }
                this.acceptAction_ = input.a(AcceptAction.getDefaultInstance(), extensionRegistry);
                if (acceptActionBuilder != null) {
                  acceptActionBuilder.a(this.acceptAction_);
                  this.acceptAction_ = ((AcceptAction)acceptActionBuilder.e());
                }
                this.bitField0_ |= 64;
                break;
              case 64:
                this.bitField0_ |= 128;
                this.hasMore_ = input.i();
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
        // There are no list fields here, so this case only returns null.
        return null;
      case 4:
        return new SearchResult();
      case 5:
        return new SearchResult.Builder();
      case 6:
        break;
      case 7:
        // Double-checked lazy creation of the shared parser under the class lock.
        if (PARSER == null) {
          synchronized (SearchResult.class) {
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
   * Writes set fields in ascending field order 1 to 8, then c_2. Message fields whose bit is set
   * but whose reference is null are written as the type's default instance.
   */
  @Override
  public final void a(u output)
    throws IOException
  {
    if ((this.bitField0_ & 0x1) == 1) {
      output.b(1, this.pageIndex_);
    }
    if ((this.bitField0_ & 0x2) == 2) {
      output.b(2, this.pageSize_);
    }
    if ((this.bitField0_ & 0x4) == 4) {
      output.a(3, this.text_);
    }
    if ((this.bitField0_ & 0x8) == 8) {
      output.b(4, this.resultCount_);
    }
    if ((this.bitField0_ & 0x10) == 16) {
      Style action;
      if (this.action_ == null)
        action = Style.getDefaultInstance();
      else
        action = this.action_;
      output.a(5, action);
    }
    if ((this.bitField0_ & 0x20) == 32) {
      SourceList sourceList;
      if (this.sourceList_ == null)
        sourceList = SourceList.getDefaultInstance();
      else
        sourceList = this.sourceList_;
      output.a(6, sourceList);
    }
    if ((this.bitField0_ & 0x40) == 64) {
      AcceptAction acceptAction;
      if (this.acceptAction_ == null)
        acceptAction = AcceptAction.getDefaultInstance();
      else
        acceptAction = this.acceptAction_;
      output.a(7, acceptAction);
    }
    if ((this.bitField0_ & 0x80) == 128) {
      output.a(8, this.hasMore_);
    }
    c_2.a(output);
  }

  @Override
  public final int b()
  {
    // Returns d_3 unless it is -1. Otherwise it sums exactly the fields a(u) writes and stores the
    // total, so the two methods must change together.
    int memoizedSize = this.d_3;
    if (memoizedSize != -1) {
      return memoizedSize;
    }
    int size = 0;
    if ((this.bitField0_ & 0x1) == 1) {
      size = u.f(1, this.pageIndex_) + 0;
    }
    if ((this.bitField0_ & 0x2) == 2) {
      size += u.f(2, this.pageSize_);
    }
    if ((this.bitField0_ & 0x4) == 4) {
      size += u.b(3, this.text_);
    }
    if ((this.bitField0_ & 0x8) == 8) {
      size += u.f(4, this.resultCount_);
    }
    Style action;
    if ((this.bitField0_ & 0x10) == 16) {
      if (this.action_ == null)
        action = Style.getDefaultInstance();
      else
        action = this.action_;
      size += u.b(5, action);
    }
    SourceList sourceList;
    if ((this.bitField0_ & 0x20) == 32) {
      if (this.sourceList_ == null)
        sourceList = SourceList.getDefaultInstance();
      else
        sourceList = this.sourceList_;
      size += u.b(6, sourceList);
    }
    AcceptAction acceptAction;
    if ((this.bitField0_ & 0x40) == 64) {
      if (this.acceptAction_ == null)
        acceptAction = AcceptAction.getDefaultInstance();
      else
        acceptAction = this.acceptAction_;
      size += u.b(7, acceptAction);
    }
    if ((this.bitField0_ & 0x80) == 128) {
      size += u.b(8, this.hasMore_);
    }
    size += c_2.e();
    this.d_3 = size;
    return size;
  }

  static
  {
    // Built once at class load. w() is called only after DEFAULT_INSTANCE is assigned.
    SearchResult instance = new SearchResult();
    DEFAULT_INSTANCE = instance;
    instance.w();
  }
  /**
   * Declared after the static block, but it only runs when case 5 is reached, by which time
   * DEFAULT_INSTANCE has been set.
   */
  public static final class Builder extends aa.a<SearchResult, SearchResult.Builder> implements at {
    private Builder() {
      super(SearchResult.DEFAULT_INSTANCE);
    }
  }
}
