/*
 * Holds a prefetch request: optional PrefetchRequest options plus lists of TileDescriptor tiles
 * and MapTileRequest extras, together with the code that reads, writes and sizes them on the wire.
 * Callers build one through newBuilder(). Its setOptions, addTiles and addExtras call d() and then
 * forward to the private mutators on the builder's message. The a(g, ...) dispatcher parses fields
 * 1, 9 and 10, merges through a visitor, checks each tile and extra with x(), and lazily creates
 * the shared parser. a(u) and b() visit options, tiles and extras in the same order, and b()
 * caches its total in d_3.
 */
package com.google.android.m4b.maps.prefetch;

import com.google.android.m4b.maps.bv.aa;
import com.google.android.m4b.maps.bv.aj;
import com.google.android.m4b.maps.bv.ak;
import com.google.android.m4b.maps.bv.at;
import com.google.android.m4b.maps.bv.aw;
import com.google.android.m4b.maps.bv.q;
import com.google.android.m4b.maps.bv.u;
import com.google.android.m4b.maps.bv.w;

import java.io.IOException;

public final class TileRequest extends aa<TileRequest, TileRequest.Builder> implements at {
  /**
   * Bit 0x1 records that options were set or parsed, and serialization checks this bit rather than
   * whether options is null.
   */
  private int bitField0;

  private PrefetchRequest options;

  private byte memoizedIsInitialized = -1;

  /**
   * Tiles travel as field 9 and extras as field 10; both lists keep insertion order.
   */
  private aj<TileDescriptor> tiles;

  private aj<MapTileRequest> extras;

  /**
   * Both lists start from B(), so neither is ever null.
   */
  private TileRequest() {
    this.tiles = B();
    this.extras = B();
  }

  /**
   * Obtains a builder from the dispatcher's NEW_BUILDER case and passes it DEFAULT_INSTANCE before
   * returning it.
   */
  public static Builder newBuilder() {
    aa.a builder = (aa.a) DEFAULT_INSTANCE.a(g.NEW_BUILDER, null, null);
    builder.a(DEFAULT_INSTANCE);
    return (Builder) builder;
  }

  private final void setOptions(PrefetchRequest value) {
    // Null is refused here, so options can only be absent if this method was never called.
    if (value == null) {
      throw new NullPointerException();
    }
    this.options = value;
    bitField0 |= 0x1;
  }

  private final void addTiles(TileDescriptor value) {
    if (value == null) {
      throw new NullPointerException();
    }
    // Uses the same growth rule as parsing: when a() is false, the list becomes d(10) if it is
    // empty or d(2 × size) otherwise, so 3 tiles give d(6).
    if (!tiles.a()) {
      aj<TileDescriptor> current = tiles;
      int size = current.size();
      tiles = current.d(size == 0 ? 10 : size * 2);
    }
    tiles.add(value);
  }

  /**
   * Stores the message produced by f() on the given builder, not the builder itself.
   */
  private final void addExtras(MapTileRequest.Builder builderForValue) {
    if (!extras.a()) {
      aj<MapTileRequest> current = extras;
      int size = current.size();
      extras = current.d(size == 0 ? 10 : size * 2);
    }
    extras.add((MapTileRequest) builderForValue.f());
  }

  @Override
  public final void a(u output) throws IOException {
    // Options go out as field 1 only when bit 0x1 is set. Then each tile is written as field 9,
    // each extra as field 10, and finally c_2.
    if ((bitField0 & 0x1) == 0x1) {
      output.a(1, options == null ? PrefetchRequest.getDefaultInstance() : options);
    }
    for (int i = 0; i < tiles.size(); i++) {
      output.a(9, tiles.get(i));
    }
    for (int i = 0; i < extras.size(); i++) {
      output.a(10, extras.get(i));
    }
    c_2.a(output);
  }

  @Override
  public final int b() {
    // Returns the d_3 cache when it is not -1. Otherwise it sums options, tiles, extras and
    // c_2.e() and stores the total.
    int size = d_3;
    if (size != -1) {
      return size;
    }

    size = 0;
    if ((bitField0 & 0x1) == 0x1) {
      size += u.b(1, options == null ? PrefetchRequest.getDefaultInstance() : options);
    }
    for (int i = 0; i < tiles.size(); i++) {
      size += u.b(9, tiles.get(i));
    }
    for (int i = 0; i < extras.size(); i++) {
      size += u.b(10, extras.get(i));
    }
    size += c_2.e();
    d_3 = size;
    return size;
  }

  // The cases are the ordinals of the library's method enum.
  @Override
  protected final Object a(g method, Object arg0, Object arg1) {
    switch (method.ordinal()) {
      case 6:
        return DEFAULT_INSTANCE;

      case 3:
        // Both lists are given b(); options needs no call here.
        tiles.b();
        extras.b();
        return null;

      case 4:
        return new TileRequest();

      case 5:
        return new Builder();

      case 1:
        // Merge step: the visitor combines options and both lists, and bitField0 is OR-ed in only
        // when the visitor is f.a.
        h visitor = (h) arg0;
        TileRequest other = (TileRequest) arg1;
        options = visitor.a(options, other.options);
        tiles = visitor.a(tiles, other.tiles);
        extras = visitor.a(extras, other.extras);
        if (visitor == f.a) {
          bitField0 |= other.bitField0;
        }
        return this;

      case 2:
        q input = (q) arg0;
        w extensionRegistry = (w) arg1;
        // A null registry fails before anything is read.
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
              // Tag 10 is field 1 with wire type 2. A repeated options field is combined with the
              // earlier one through a builder and its e() result; the first occurrence is stored
              // directly. Either way bit 0x1 is set.
              case 10: {
                PrefetchRequest.Builder subBuilder = null;
                if ((bitField0 & 0x1) == 0x1) {
                  subBuilder = (PrefetchRequest.Builder) options.a(g.NEW_BUILDER, null, null);
                  subBuilder.a(options);
                }
                options = (PrefetchRequest) input.a(PrefetchRequest.getDefaultInstance(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.a(options);
                  options = (PrefetchRequest) subBuilder.e();
                }
                bitField0 |= 0x1;
                break;
              }
              // Tag 74 is 9 << 3 | 2, and each occurrence adds one TileDescriptor.
              case 74:
                if (!tiles.a()) {
                  aj<TileDescriptor> current = tiles;
                  int size = current.size();
                  tiles = current.d(size == 0 ? 10 : size * 2);
                }
                tiles.add((TileDescriptor) input.a(TileDescriptor.getDefaultInstance(), extensionRegistry));
                break;
              // Tag 82 is 10 << 3 | 2, and each occurrence adds one MapTileRequest.
              case 82:
                if (!extras.a()) {
                  aj<MapTileRequest> current = extras;
                  int size = current.size();
                  extras = current.d(size == 0 ? 10 : size * 2);
                }
                extras.add((MapTileRequest) input.a(MapTileRequest.getDefaultInstance(), extensionRegistry));
                break;
              default:
                // Unknown tags go to a(tag, input), and a false result stops the loop.
                if (!a(tag, input)) {
                  done = true;
                }
                break;
            }
          } catch (ak e) {
            // Parse failures are rethrown unchecked, wrapping an ak after a(this) has been called
            // on it.
            throw new RuntimeException(e.a(this));
          } catch (IOException e) {
            throw new RuntimeException(new ak(e.getMessage()).a(this));
          }
        }
        return DEFAULT_INSTANCE;

      case 0:
        // Cached answer: 1 returns DEFAULT_INSTANCE, 0 returns null, and -1 falls through to the
        // scans.
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) {
          return DEFAULT_INSTANCE;
        }
        if (isInitialized == 0) {
          return null;
        }

        // Each tile and then each extra must pass x(). The first failure returns null and stores 0
        // when arg0 is true; empty lists pass.
        boolean shouldMemoize = ((Boolean) arg0).booleanValue();
        for (int i = 0; i < tiles.size(); i++) {
          if (!tiles.get(i).x()) {
            if (shouldMemoize) {
              memoizedIsInitialized = 0;
            }
            return null;
          }
        }
        for (int i = 0; i < extras.size(); i++) {
          if (!extras.get(i).x()) {
            if (shouldMemoize) {
              memoizedIsInitialized = 0;
            }
            return null;
          }
        }
        if (shouldMemoize) {
          memoizedIsInitialized = 1;
        }
        return DEFAULT_INSTANCE;

      case 7:
        // Double-checked locking on the volatile field creates one shared parser.
        if (PARSER == null) {
          synchronized (TileRequest.class) {
            if (PARSER == null) {
              PARSER = new com.google.android.m4b.maps.bv.d<>(DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;

      default:
        throw new UnsupportedOperationException();
    }
  }

  private static volatile aw<TileRequest> PARSER;

  private static final TileRequest DEFAULT_INSTANCE;

  static {
    DEFAULT_INSTANCE = new TileRequest();

    DEFAULT_INSTANCE.w();
  }

  public static final class Builder extends com.google.android.m4b.maps.bv.aa.a<TileRequest, Builder> implements at {
    private Builder() {
      super(TileRequest.DEFAULT_INSTANCE);
    }

    /**
     * Each builder method calls d() before changing the message held in a_3, and returns this so
     * calls can be chained.
     */
    public final Builder setOptions(PrefetchRequest value) {
      d();
      ((TileRequest) this.a_3).setOptions(value);
      return this;
    }

    public final Builder addTiles(TileDescriptor value) {
      d();
      ((TileRequest) this.a_3).addTiles(value);
      return this;
    }

    public final Builder addExtras(MapTileRequest.Builder builderForValue) {
      d();
      ((TileRequest) this.a_3).addExtras(builderForValue);
      return this;
    }

  }

}
