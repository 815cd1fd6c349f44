/*
 * Holds a batch reply made of an optional TileResponse header and a list of EntryMessage entries,
 * and reads, writes and sizes them in the wire format. The a(g, ...) dispatcher handles each
 * operation chosen by the enum ordinal: it parses a stream into this instance, merges another
 * instance through a visitor, checks each entry with x(), creates new instances or builders, and
 * hands out the shared parser. Writing with a(u) and sizing with b() go through the fields in the
 * same order, header first and then entries, and b() caches its total in d_3. Bit 0x1 of bitField0
 * tracks whether the header is present.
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
import java.util.List;

public final class TileBatchResponse extends aa<TileBatchResponse, TileBatchResponse.Builder> implements at {
  /**
   * Bit 0x1 is set once a header has been parsed or merged in, and serialization checks this bit
   * rather than whether header is null.
   */
  private int bitField0;

  private TileResponse header;

  /**
   * Entries are kept in arrival order and travel as field 9 on the wire.
   */
  private aj<EntryMessage> tileEntries;

  private TileBatchResponse() {
    // Starting from the list that B() returns means tileEntries is never null when size() and
    // get() are called on it.
    this.tileEntries = B();
  }

  /**
   * Never returns null, because an absent header reads as the TileResponse default instance.
   */
  public final TileResponse getHeader() {
    return header == null ? TileResponse.getDefaultInstance() : header;
  }

  public static final class Builder extends com.google.android.m4b.maps.bv.aa.a<TileBatchResponse, Builder> implements at {
    private Builder() {
      super(TileBatchResponse.DEFAULT_INSTANCE);
    }
  }

  // The cases are the ordinals of the library's method enum.
  @Override
  protected final Object a(g method, Object arg0, Object arg1) {
    switch (method.ordinal()) {
      case 6:
        return DEFAULT_INSTANCE;

      case 3:
        tileEntries.b();
        return null;

      case 4:
        return new TileBatchResponse();

      case 5:
        return new Builder();

      case 1:
        // Merge: the visitor combines each pair of fields, and the presence bits are OR-ed only
        // when the visitor is f.a, so merging 0x0 with 0x1 gives 0x1.
        h visitor = (h) arg0;
        TileBatchResponse other = (TileBatchResponse) arg1;
        header = visitor.a(header, other.header);
        tileEntries = visitor.a(tileEntries, other.tileEntries);
        if (visitor == f.a) {
          bitField0 |= other.bitField0;
        }
        return this;

      case 2:
        // Parse loop: it reads tags and fills this instance in place until it meets tag 0 or an
        // unknown tag that a(tag, input) declines.
        q input = (q) arg0;
        w extensionRegistry = (w) arg1;
        // A null registry is rejected before any bytes are read.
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
              // Tag 10 is field 1 with wire type 2 (1 << 3 | 2). If bit 0x1 shows a header was
              // read earlier, the old and new values both go through a builder made from the old
              // one, and that builder's e() result becomes the header; on first sight the new
              // value simply replaces it.
              case 10: {
                TileResponse.Builder subBuilder = null;
                if ((bitField0 & 0x1) == 0x1) {
                  subBuilder = (TileResponse.Builder) header.a(g.NEW_BUILDER, null, null);
                  subBuilder.a(header);
                }
                header = (TileResponse) input.a(TileResponse.getDefaultInstance(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.a(header);
                  header = (TileResponse) subBuilder.e();
                }
                bitField0 |= 0x1;
                break;
              }
              // Tag 74 is field 9, length-delimited (9 << 3 | 2 = 74), and each occurrence appends
              // one entry.
              case 74:
                // When a() is false, the list is swapped for d(n), where n is 10 for an empty list
                // and twice the size otherwise, so 6 entries give n = 12.
                if (!tileEntries.a()) {
                  aj<EntryMessage> current = tileEntries;
                  int size = current.size();
                  tileEntries = current.d(size == 0 ? 10 : size * 2);
                }
                tileEntries.add(input.a(EntryMessage.getDefaultInstance(), extensionRegistry));
                break;
              default:
                // An unknown tag is handed to a(tag, input), and a false result ends parsing as
                // though the stream had ended.
                if (!a(tag, input)) {
                  done = true;
                }
                break;
            }
          } catch (ak e) {
            // Both kinds of failure come out as an unchecked RuntimeException that wraps an ak
            // after a(this) has been called on it.
            throw new RuntimeException(e.a(this));
          } catch (IOException e) {
            throw new RuntimeException(new ak(e.getMessage()).a(this));
          }
        }
        return DEFAULT_INSTANCE;

      case 0:
        // memoizedIsInitialized caches the answer: 1 answers yes with DEFAULT_INSTANCE, 0 answers
        // no with null, and -1 runs the scan below.
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) {
          return DEFAULT_INSTANCE;
        }
        if (isInitialized == 0) {
          return null;
        }

        // arg0 decides whether the outcome is stored. The first entry whose x() is false ends the
        // scan with null, and an empty list passes.
        boolean shouldMemoize = ((Boolean) arg0).booleanValue();
        for (int i = 0; i < tileEntries.size(); i++) {
          if (!tileEntries.get(i).x()) {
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
        // Double-checked locking on the volatile PARSER means concurrent callers create at most
        // one parser.
        if (PARSER == null) {
          synchronized (TileBatchResponse.class) {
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

  private static volatile aw<TileBatchResponse> PARSER;

  /**
   * Goes through the dispatcher's GET_PARSER case, so it returns the same lazily built PARSER.
   */
  public static com.google.android.m4b.maps.bv.aw<TileBatchResponse> parser() {
    return (com.google.android.m4b.maps.bv.aw<TileBatchResponse>) DEFAULT_INSTANCE.a(g.GET_PARSER, null, null);
  }

  private static final TileBatchResponse DEFAULT_INSTANCE;

  static {
    DEFAULT_INSTANCE = new TileBatchResponse();

    DEFAULT_INSTANCE.w();
  }

  /**
   * Stays -1 until the check runs with memoization, and then holds 1 or 0.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public final void a(u output) throws IOException {
    // The header is written as field 1 only when its bit is set. Each entry follows as field 9,
    // and c_2 writes last, in the same order that b() sums.
    if ((bitField0 & 0x1) == 0x1) {
      output.a(1, header == null ? TileResponse.getDefaultInstance() : header);
    }
    for (int i = 0; i < tileEntries.size(); i++) {
      output.a(9, tileEntries.get(i));
    }
    c_2.a(output);
  }

  @Override
  public final int b() {
    // d_3 holds the cached size, where -1 means not yet computed. Once the total is stored, later
    // calls return it without summing again.
    int size = d_3;
    if (size != -1) {
      return size;
    }

    size = 0;
    if ((bitField0 & 0x1) == 0x1) {
      size += u.b(1, header == null ? TileResponse.getDefaultInstance() : header);
    }
    for (int i = 0; i < tileEntries.size(); i++) {
      size += u.b(9, tileEntries.get(i));
    }
    size += c_2.e();
    d_3 = size;
    return size;
  }

  /**
   * Returns the field itself, not a copy.
   */
  public final List<EntryMessage> getTileEntries() {
    return tileEntries;
  }

}
