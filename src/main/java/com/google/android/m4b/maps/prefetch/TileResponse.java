/*
 * Holds one tile's reply: an integer version and a TileStatus code, each with its own presence
 * bit, together with the code that reads, writes and sizes them on the wire. Status is stored as a
 * raw int and becomes an enum only in getStatus, which maps unknown numbers to GENERAL_ERROR. The
 * a(g, ...) dispatcher parses tags 8 and 16 and merges through a visitor that sees both presence
 * flags. The initialization check always passes, because the message has only scalar fields.
 */
package com.google.android.m4b.maps.prefetch;

import com.google.android.m4b.maps.bv.aa;
import com.google.android.m4b.maps.bv.af;
import com.google.android.m4b.maps.bv.ak;
import com.google.android.m4b.maps.bv.at;
import com.google.android.m4b.maps.bv.aw;
import com.google.android.m4b.maps.bv.dG4XlsXYvK;
import com.google.android.m4b.maps.bv.q;
import com.google.android.m4b.maps.bv.u;
import com.google.android.m4b.maps.bv.w;

import java.io.IOException;

public final class TileResponse extends aa<TileResponse, TileResponse.Builder> implements at {
  /**
   * Bit 0x1 marks version as present, and bit 0x2 marks status as present.
   */
  private int bitField0;

  private int version;

  private int status;

  private TileResponse() {
    // Status starts at 100, which is GENERAL_ERROR, so an unset status reads as an error rather
    // than as TILE_OK.
    this.status = 100;
  }

  public final int getVersion() {
    return version;
  }

  public final TileStatus getStatus() {
    // A number outside TileStatus, such as 7, gives null from forNumber and therefore
    // GENERAL_ERROR here.
    TileStatus result = TileStatus.forNumber(status);
    return result == null ? TileStatus.GENERAL_ERROR : result;
  }

  public static final class Builder extends com.google.android.m4b.maps.bv.aa.a<TileResponse, Builder> implements at {
    private Builder() {
      super(TileResponse.DEFAULT_INSTANCE);
    }
  }

  // The cases are the ordinals of the library's method enum.
  @Override
  protected final Object a(g method, Object arg0, Object arg1) {
    switch (method.ordinal()) {
      case 6:
        return DEFAULT_INSTANCE;

      case 3:
        // Nothing needs b() here, because there are no list fields.
        return null;

      case 4:
        return new TileResponse();

      case 5:
        return new Builder();

      case 1:
        h visitor = (h) arg0;
        TileResponse other = (TileResponse) arg1;
        // Each field is merged together with the presence bit on both sides, 0x1 for version and
        // 0x2 for status, so the visitor can tell an unset 0 from a set one.
        version = visitor.a((bitField0 & 0x1) == 0x1, version,
            (other.bitField0 & 0x1) == 0x1, other.version);
        status = visitor.a((bitField0 & 0x2) == 0x2, status,
            (other.bitField0 & 0x2) == 0x2, other.status);
        if (visitor == f.a) {
          bitField0 |= other.bitField0;
        }
        return this;

      case 2:
        q input = (q) arg0;
        w extensionRegistry = (w) arg1;
        // A null registry is rejected first.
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
              // Tag 8 is field 1 as a varint (1 << 3 | 0). The value is read by l() and sets bit
              // 0x1.
              case 8: {
                bitField0 |= 0x1;
                version = input.l();
                break;
              }
              // Tag 16 is field 2 as a varint (2 << 3 | 0), and its value is read by m().
              case 16:
                int value = input.m();
                // Unknown status numbers are kept as unknown fields.
                if (TileStatus.forNumber(value) == null) {
                  super.a(2, value);
                } else {
                  // A known number such as 3 is stored and sets bit 0x2. For unknown numbers the
                  // bit stays clear, so they are never written back as field 2.
                  bitField0 |= 0x2;
                  status = value;
                }
                break;
              default:
                // Other tags go to a(tag, input), and a false result ends parsing.
                if (!a(tag, input)) {
                  done = true;
                }
                break;
            }
          } catch (ak e) {
            // Failures are rethrown unchecked around an ak after a(this) has been called on it.
            throw new RuntimeException(e.a(this));
          } catch (IOException e) {
            throw new RuntimeException(new ak(e.getMessage()).a(this));
          }
        }
        return DEFAULT_INSTANCE;

      case 0:
        // With only scalar fields there is nothing to check, so this case always reports the
        // message as initialized.
        return DEFAULT_INSTANCE;

      case 7:
        // Double-checked locking creates one shared parser.
        if (PARSER == null) {
          synchronized (TileResponse.class) {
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

  private static volatile aw<TileResponse> PARSER;

  private static final TileResponse DEFAULT_INSTANCE;

  static {
    DEFAULT_INSTANCE = new TileResponse();

    DEFAULT_INSTANCE.w();
  }

  @Override
  public final void a(u output) throws IOException {
    // version is written by c() as field 1 and status by b() as field 2, each only when its bit is
    // set, and c_2 writes last.
    if ((bitField0 & 0x1) == 0x1) {
      output.c(1, version);
    }
    if ((bitField0 & 0x2) == 0x2) {
      output.b(2, status);
    }
    c_2.a(output);
  }

  /**
   * Lists the status codes with their wire numbers. forNumber returns null for any number other
   * than 0 to 4 and 100, for example 5, 99 or -1.
   */
  public static enum TileStatus implements dG4XlsXYvK {
    TILE_OK(0),
    TILE_SIZE_UNAVAILABLE(1),
    TILE_FORMAT_UNAVAILABLE_FOR_TILE_SPEC(2),
    TILE_ACCESS_DENIED_BAD_API_KEY(3),
    TILE_EPOCH_UNAVAILABLE(4),
    GENERAL_ERROR(100);

    public static TileStatus forNumber(int value) {
      switch (value) {
        case 0: return TILE_OK;
        case 1: return TILE_SIZE_UNAVAILABLE;
        case 2: return TILE_FORMAT_UNAVAILABLE_FOR_TILE_SPEC;
        case 3: return TILE_ACCESS_DENIED_BAD_API_KEY;
        case 4: return TILE_EPOCH_UNAVAILABLE;
        case 100: return GENERAL_ERROR;
        default: return null;
      }
    }

    /**
     * Holds the wire number passed to the constructor, for example 100 for GENERAL_ERROR.
     */
    private final int value;
    private TileStatus(int value) {
      this.value = value;
    }

    /**
     * A lookup object whose a(int) passes the number straight to forNumber.
     */
    private static final af<TileStatus> INTERNAL_VALUE_MAP = new TileStatusMap();
  }

  public static TileResponse getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  @Override
  public final int b() {
    // Returns d_3 once it has been computed, where -1 means not yet. Otherwise it adds version
    // sized by u.g and status sized by u.k, each only when present, plus c_2.e(), and caches the
    // sum.
    int size = d_3;
    if (size != -1) {
      return size;
    }

    size = 0;
    if ((bitField0 & 0x1) == 0x1) {
      size += u.g(1, version);
    }
    if ((bitField0 & 0x2) == 0x2) {
      size += u.k(2, status);
    }
    size += c_2.e();
    d_3 = size;
    return size;
  }

}
