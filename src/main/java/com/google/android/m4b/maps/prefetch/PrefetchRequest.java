/*
 * Defines a prefetch request message holding an optional level, repeated tile formats and flags,
 * and optional screen size, prefetch type, scale and policy values, plus four enums whose
 * forNumber maps wire numbers back to constants. Presence of each optional scalar is tracked in
 * bitField0, which the writer a(u) and the size method b() both check, so only set scalars are
 * written and counted, while the two repeated lists are emitted element by element. The dispatch
 * method a(g, ...) merges another message, parses wire input, creates instances and builders, and
 * lazily builds the shared parser. Callers get a Builder from newBuilder, and its setters change
 * the held message through the private setters here.
 */
package com.google.android.m4b.maps.prefetch;

import com.google.android.m4b.maps.bv.aa.g;
import com.google.android.m4b.maps.bv.aa.h;
import com.google.android.m4b.maps.bv.af;
import com.google.android.m4b.maps.bv.ag;
import com.google.android.m4b.maps.bv.at;
import com.google.android.m4b.maps.bv.aw;
import com.google.android.m4b.maps.bv.d;
import com.google.android.m4b.maps.bv.dG4XlsXYvK;
import com.google.android.m4b.maps.bv.q;
import com.google.android.m4b.maps.bv.u;
import com.google.android.m4b.maps.bv.w;

import java.io.IOException;

/**
 * Immutable from the outside: all mutators are private and reachable only through Builder or the
 * parse and merge branches of the dispatch method.
 */
public final class PrefetchRequest
    extends com.google.android.m4b.maps.bv.aa<PrefetchRequest, PrefetchRequest.Builder>
    implements at {
  /**
   * Shared empty instance, created in the static block; newBuilder, getDefaultInstance and several
   * dispatch branches all return or copy from it.
   */
  private static final PrefetchRequest DEFAULT_INSTANCE;
  /**
   * Volatile so the double-checked creation in dispatch case 7 publishes a fully built parser to
   * other threads.
   */
  private static volatile aw<PrefetchRequest> PARSER;
  /**
   * Presence bits: 0x1 level, 0x2 screenSize, 0x4 prefetchType, 0x8 scale, 0x10 policy; the
   * repeated lists have no bit and are present whenever non-empty.
   */
  private int bitField0;
  private int level;
  /**
   * Stores the numeric values of TileFormat constants, not the constants themselves; unknown
   * numbers never enter this list.
   */
  private ag formats = com.google.android.m4b.maps.bv.aa.z();
  private ag flags = com.google.android.m4b.maps.bv.aa.z();
  /**
   * Defaults hold even when unset: 1 is SMALL for screenSize and NORMAL for prefetchType, and
   * scale reads as 1.0 until set.
   */
  private int screenSize = 1;
  private int prefetchType = 1;
  private float scale = 1F;
  private int policy = 1;

  private PrefetchRequest() {
  }

  public enum TileFormat
      implements dG4XlsXYvK {
    COMPACT_0(0),

    PNG(2),

    JPEG(3),

    CJPG_0(5),

    VECTOR_ATLAS_DRIVEABOUT_V1(7),

    VECTOR_ATLAS_DRIVEABOUT_V2(10),

    VECTOR_ATLAS_DRIVEABOUT_V3(11),

    VECTOR_ATLAS_DRIVEABOUT_V4(12),

    UNKNOWN(19),;

    @Override
    public final int a() {
      return this.value;
    }

    /**
     * Returns null for any number not listed, for example 1 or 4; the parser relies on that null
     * to route unknown values away from the formats list.
     */
    public static TileFormat forNumber(final int value) {
      switch (value) {
        case 0:
          return COMPACT_0;
        case 2:
          return PNG;
        case 3:
          return JPEG;
        case 5:
          return CJPG_0;
        case 7:
          return VECTOR_ATLAS_DRIVEABOUT_V1;
        case 10:
          return VECTOR_ATLAS_DRIVEABOUT_V2;
        case 11:
          return VECTOR_ATLAS_DRIVEABOUT_V3;
        case 12:
          return VECTOR_ATLAS_DRIVEABOUT_V4;
        case 19:
          return UNKNOWN;
        default:
          return null;
      }
    }

    private static final af<TileFormat> internalValueMap = new TileFormatValueMap();
    private final int value;

    private TileFormat(final int value) {
      this.value = value;
    }
  }

  /**
   * Flag numbers are even and sparse (0, 2, 4, 6), so 1 or 3 map to null in forNumber.
   */
  public enum PrefetchFlag
      implements dG4XlsXYvK {
    INCLUDE_COPYRIGHTS(0),

    TILE_IN_LOCAL_LANGUAGE_ONLY(2),

    CHECK_PER_TILE(4),

    INCLUDE_NON_TRANSIT_FULL_FEATURE_IDS(6),;

    @Override
    public final int a() {
      return this.value;
    }

    public static PrefetchFlag forNumber(final int value) {
      switch (value) {
        case 0:
          return INCLUDE_COPYRIGHTS;
        case 2:
          return TILE_IN_LOCAL_LANGUAGE_ONLY;
        case 4:
          return CHECK_PER_TILE;
        case 6:
          return INCLUDE_NON_TRANSIT_FULL_FEATURE_IDS;
        default:
          return null;
      }
    }

    private static final af<PrefetchFlag> internalValueMap = new PrefetchFlagValueMap();
    private final int value;

    private PrefetchFlag(final int value) {
      this.value = value;
    }
  }

  /**
   * DESKTOP is 0, so the field default of 1 means SMALL rather than DESKTOP.
   */
  public enum ScreenSize
      implements dG4XlsXYvK {
    DESKTOP(0),

    SMALL(1),

    MEDIUM(2),

    LARGE(3),;

    @Override
    public final int a() {
      return this.value;
    }

    public static ScreenSize forNumber(final int value) {
      switch (value) {
        case 0:
          return DESKTOP;
        case 1:
          return SMALL;
        case 2:
          return MEDIUM;
        case 3:
          return LARGE;
        default:
          return null;
      }
    }

    private static final af<ScreenSize> internalValueMap = new ScreenSizeValueMap();
    private final int value;

    private ScreenSize(final int value) {
      this.value = value;
    }
  }

  /**
   * Numbering starts at 1; 0 is not a valid PrefetchType and forNumber(0) returns null.
   */
  public enum PrefetchType
      implements dG4XlsXYvK {
    NORMAL(1),

    PREFETCH_OFFLINE_MAP(4),

    PREFETCH_SAVE_THIS_ROUTE(5),

    PREFETCH_ROUTE(6),

    PREFETCH_AREA(12),;

    @Override
    public final int a() {
      return this.value;
    }

    public static PrefetchType forNumber(final int value) {
      switch (value) {
        case 1:
          return NORMAL;
        case 4:
          return PREFETCH_OFFLINE_MAP;
        case 5:
          return PREFETCH_SAVE_THIS_ROUTE;
        case 6:
          return PREFETCH_ROUTE;
        case 12:
          return PREFETCH_AREA;
        default:
          return null;
      }
    }

    private static final af<PrefetchType> internalValueMap = new PrefetchTypeValueMap();
    private final int value;

    private PrefetchType(final int value) {
      this.value = value;
    }
  }

  /**
   * Writes fields in ascending field-number order: 1, 2, 3, 4, 5, 6, then 10, followed by whatever
   * the superclass holds in c_2.
   */
  @Override
  public final void a(final u output) throws IOException {
    // Each optional scalar is written only when its presence bit is set, so a default value that
    // was never set is omitted.
    if ((this.bitField0 & 0x1) == 0x1) {
      output.c(1, this.level);
    }
    // Formats are written one element per entry under field 2, not packed, even though the parser
    // also accepts the packed form.
    for (int i = 0; i < this.formats.size(); i++) {
      output.b(2, this.formats.b(i));
    }
    for (int i = 0; i < this.flags.size(); i++) {
      output.b(3, this.flags.b(i));
    }
    if ((this.bitField0 & 0x2) == 0x2) {
      output.b(4, this.screenSize);
    }
    if ((this.bitField0 & 0x4) == 0x4) {
      output.b(5, this.prefetchType);
    }
    if ((this.bitField0 & 0x8) == 0x8) {
      output.a(6, this.scale);
    }
    if ((this.bitField0 & 0x10) == 0x10) {
      output.b(10, this.policy);
    }
    this.c_2.a(output);
  }

  /**
   * Computes the encoded byte count once and caches it in d_3, where -1 means not yet computed.
   */
  @Override
  public final int b() {
    int size = this.d_3;
    if (size != -1) {
      return size;
    }

    size = 0;
    if ((this.bitField0 & 0x1) == 0x1) {
      size += u.g(1, this.level);
    }
    {
      int dataSize = 0;
      for (int i = 0; i < this.formats.size(); i++) {
        dataSize += u.f(this.formats.b(i));
      }
      size += dataSize;
      // Adds one byte of tag per element because the tags for fields 2 and 3 (16 and 24) are below
      // 128 and fit in a single varint byte; three formats cost their data size plus 3.
      size += 1 * this.formats.size();
    }
    {
      int dataSize = 0;
      for (int i = 0; i < this.flags.size(); i++) {
        dataSize += u.f(this.flags.b(i));
      }
      size += dataSize;
      size += 1 * this.flags.size();
    }
    if ((this.bitField0 & 0x2) == 0x2) {
      size += u.k(4, this.screenSize);
    }
    if ((this.bitField0 & 0x4) == 0x4) {
      size += u.k(5, this.prefetchType);
    }
    if ((this.bitField0 & 0x8) == 0x8) {
      size += u.b(6, this.scale);
    }
    if ((this.bitField0 & 0x10) == 0x10) {
      size += u.k(10, this.policy);
    }
    // Includes the bytes held by c_2 so the total matches what a(u) writes at its end.
    size += this.c_2.e();
    this.d_3 = size;
    return size;
  }

  /**
   * Each private setter sets its presence bit before storing the value, so the field is serialized
   * afterwards even when the value equals the default.
   */
  private final void setScale(final float value) {
    this.bitField0 |= 0x8;
    this.scale = value;
  }

  private final void setLevel(final int value) {
    this.bitField0 |= 0x1;
    this.level = value;
  }

  /**
   * Stores the enum's number rather than the constant; null is rejected before the presence bit is
   * touched, so a failed call leaves the message unchanged.
   */
  private final void setPrefetchType(final PrefetchType value) {
    if (value == null) {
      throw new NullPointerException();
    }
    this.bitField0 |= 0x4;
    this.prefetchType = value.a();
  }

  private final void setScreenSize(final ScreenSize value) {
    if (value == null) {
      throw new NullPointerException();
    }
    this.bitField0 |= 0x2;
    this.screenSize = value.a();
  }

  /**
   * Appends one format number, first replacing the list when its a() check fails.
   */
  private final void addFormat(final TileFormat value) {
    if (value == null) {
      throw new NullPointerException();
    }
    if (!this.formats.a()) {
      final ag list = this.formats;
      final int size = list.size();
      // New capacity is 10 for an empty list, otherwise double the size: a list of 4 is replaced
      // with capacity 8.
      this.formats = list.a(size == 0 ? 10 : size * 2);
    }
    this.formats.c(value.a());
  }

  private final void addFlag(final PrefetchFlag value) {
    if (value == null) {
      throw new NullPointerException();
    }
    if (!this.flags.a()) {
      final ag list = this.flags;
      final int size = list.size();
      this.flags = list.a(size == 0 ? 10 : size * 2);
    }
    this.flags.c(value.a());
  }

  /**
   * The cast succeeds because dispatch case 5 is the only branch returning a Builder, so
   * g.NEW_BUILDER must select it.
   */
  public static Builder newBuilder() {
    final Builder builder = (Builder) DEFAULT_INSTANCE.a(g.NEW_BUILDER, null, null);
    builder.a(DEFAULT_INSTANCE);
    return builder;
  }

  @Override
  protected final Object a(final g method, final Object p1, final Object p2) {
    // Operations are dispatched by the ordinal of the requested method
    switch (method.ordinal()) {
      case 0:
        return DEFAULT_INSTANCE;
      case 1: {
        // Merge the fields set on another message into this one
        final h visitor = (h) p1;
        final PrefetchRequest other = (PrefetchRequest) p2;
        // Each scalar is merged by the visitor given both presence flags and both values; repeated
        // lists are merged as whole lists.
        this.level = visitor.a((this.bitField0 & 0x1) == 0x1, this.level, (other.bitField0 & 0x1) == 0x1, other.level);
        this.formats = visitor.a(this.formats, other.formats);
        this.flags = visitor.a(this.flags, other.flags);
        this.screenSize = visitor.a((this.bitField0 & 0x2) == 0x2, this.screenSize, (other.bitField0 & 0x2) == 0x2, other.screenSize);
        this.prefetchType = visitor.a((this.bitField0 & 0x4) == 0x4, this.prefetchType, (other.bitField0 & 0x4) == 0x4, other.prefetchType);
        this.scale = visitor.a((this.bitField0 & 0x8) == 0x8, this.scale, (other.bitField0 & 0x8) == 0x8, other.scale);
        this.policy = visitor.a((this.bitField0 & 0x10) == 0x10, this.policy, (other.bitField0 & 0x10) == 0x10, other.policy);
        // Presence bits from other are copied only for this one visitor, so other visitors leave
        // bitField0 as it was.
        if (visitor == com.google.android.m4b.maps.bv.aa.f.a) {
          this.bitField0 |= other.bitField0;
        }
        return this;
      }
      case 2: {
        // Parse fields from the wire format
        final q input = (q) p1;
        final w extensionRegistry = (w) p2;
        // A null registry is rejected up front even though no branch below reads it.
        if (extensionRegistry == null) {
          throw new NullPointerException();
        }
        boolean done = false;
        while (!done) {
          try {
            // Tags follow the protobuf wire rule of field number times 8 plus wire type; tag 0
            // ends the loop.
            final int tag = input.a();
            if (tag != 0) {
              // Tag 8 is field 1 with wire type 0, the level.
              if (tag == 8) {
                this.bitField0 |= 0x1;
                this.level = input.l();
              } else if (tag == 16) {
                // Tag 16 is a single unpacked format value; numbers that forNumber rejects are
                // handed to the superclass with field number 2 instead of being added.
                if (!this.formats.a()) {
                  final ag list = this.formats;
                  final int size = list.size();
                  this.formats = list.a(size == 0 ? 10 : size * 2);
                }
                final int value = input.m();
                final TileFormat enum_ = TileFormat.forNumber(value);
                if (enum_ == null) {
                  super.a(2, value);
                } else {
                  this.formats.c(value);
                }
              } else if (tag == 18) {
                // Tag 18 is field 2 with wire type 2, the packed form: a length prefix followed by
                // several format values.
                if (!this.formats.a()) {
                  final ag list = this.formats;
                  final int size = list.size();
                  this.formats = list.a(size == 0 ? 10 : size * 2);
                }
                // Limits reading to the packed block's length so the inner loop stops at its end;
                // the previous limit is restored afterwards.
                final int limit = input.b(input.p());
                while (input.r() > 0) {
                  final int value = input.m();
                  final TileFormat enum_ = TileFormat.forNumber(value);
                  if (enum_ == null) {
                    super.a(2, value);
                  } else {
                    this.formats.c(value);
                  }
                }
                // Restoring the saved limit is needed or later fields would be read against the
                // packed block's boundary.
                input.c(limit);
              } else if (tag == 24) {
                // Tags 24 and 26 handle flags the same way as tags 16 and 18 handle formats, with
                // unknown values sent to the superclass under field 3.
                if (!this.flags.a()) {
                  final ag list = this.flags;
                  final int size = list.size();
                  this.flags = list.a(size == 0 ? 10 : size * 2);
                }
                final int value = input.m();
                final PrefetchFlag enum_ = PrefetchFlag.forNumber(value);
                if (enum_ == null) {
                  super.a(3, value);
                } else {
                  this.flags.c(value);
                }
              } else if (tag == 26) {
                if (!this.flags.a()) {
                  final ag list = this.flags;
                  final int size = list.size();
                  this.flags = list.a(size == 0 ? 10 : size * 2);
                }
                final int limit = input.b(input.p());
                while (input.r() > 0) {
                  final int value = input.m();
                  final PrefetchFlag enum_ = PrefetchFlag.forNumber(value);
                  if (enum_ == null) {
                    super.a(3, value);
                  } else {
                    this.flags.c(value);
                  }
                }
                input.c(limit);
              } else if (tag == 32) {
                // Tag 32 is field 4; an unknown screen size leaves both the value and its presence
                // bit untouched.
                final int value = input.m();
                final ScreenSize enum_ = ScreenSize.forNumber(value);
                if (enum_ == null) {
                  super.a(4, value);
                } else {
                  this.bitField0 |= 0x2;
                  this.screenSize = value;
                }
              } else if (tag == 40) {
                final int value = input.m();
                final PrefetchType enum_ = PrefetchType.forNumber(value);
                if (enum_ == null) {
                  super.a(5, value);
                } else {
                  this.bitField0 |= 0x4;
                  this.prefetchType = value;
                }
              } else if (tag == 53) {
                // Tag 53 is 6 times 8 plus 5, a fixed 32-bit value, read as the float scale.
                this.bitField0 |= 0x8;
                this.scale = input.c();
              } else if (tag == 80) {
                // Tag 80 is field 10; its value is checked against MapOption.Value rather than any
                // enum in this class.
                final int value = input.m();
                final MapOption.Value enum_ = MapOption.Value.forNumber(value);
                if (enum_ == null) {
                  super.a(10, value);
                } else {
                  this.bitField0 |= 0x10;
                  this.policy = value;
                }
              } else if (!a(tag, input)) {
                // Any other tag goes to the superclass a(tag, input); a false result stops
                // parsing.
                done = true;
              }
            } else {
              done = true;
            }
          } catch (com.google.android.m4b.maps.bv.ak e) {
            // Parse failures are rethrown unchecked; an IOException is first wrapped in the same
            // exception type so both carry this partly parsed message.
            throw new RuntimeException(e.a(this));
          } catch (IOException e) {
            final com.google.android.m4b.maps.bv.ak exception = new com.google.android.m4b.maps.bv.ak(e.getMessage());
            throw new RuntimeException(exception.a(this));
          }
        }
        // Fields are parsed into this instance in place; the returned value is the shared default,
        // not the parsed message.
        return DEFAULT_INSTANCE;
      }
      case 3:
        // Calls b() on both lists and returns null; this branch changes no scalar field.
        this.formats.b();
        this.flags.b();
        return null;
      case 4:
        return new PrefetchRequest();
      case 5:
        return new Builder((byte) 0);
      case 6:
        return DEFAULT_INSTANCE;
      case 7:
        // Double-checked locking: the outer test avoids the lock once the parser exists, the inner
        // test stops two threads from creating it twice.
        if (PARSER == null) {
          synchronized (PrefetchRequest.class) {
            if (PARSER == null) {
              PARSER = new d<PrefetchRequest>(DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      default:
        throw new UnsupportedOperationException();
    }
  }

  /**
   * Returns the shared instance; callers must not rely on it carrying any set field.
   */
  public static PrefetchRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  static {
    // Both converter instances are constructed and dropped without being stored.
    new FormatListConverter();
    new FlagListConverter();
    DEFAULT_INSTANCE = new PrefetchRequest();
    // The default instance gets its w() call here, before any builder is created from it.
    DEFAULT_INSTANCE.w();
  }

  /**
   * Each setter calls d() before forwarding to the matching private setter on the message held in
   * a_3, then returns this so calls can be chained.
   */
  public static final class Builder extends com.google.android.m4b.maps.bv.aa.a<PrefetchRequest, Builder> implements at {
    public final Builder setScale(final float value) {
      this.d();
      ((PrefetchRequest) this.a_3).setScale(value);
      return this;
    }

    public final Builder setLevel(final int value) {
      this.d();
      ((PrefetchRequest) this.a_3).setLevel(value);
      return this;
    }

    public final Builder setPrefetchType(final PrefetchType value) {
      this.d();
      ((PrefetchRequest) this.a_3).setPrefetchType(value);
      return this;
    }

    public final Builder setScreenSize(final ScreenSize value) {
      this.d();
      ((PrefetchRequest) this.a_3).setScreenSize(value);
      return this;
    }

    public final Builder addFormat(final TileFormat value) {
      this.d();
      ((PrefetchRequest) this.a_3).addFormat(value);
      return this;
    }

    public final Builder addFlag(final PrefetchFlag value) {
      this.d();
      ((PrefetchRequest) this.a_3).addFlag(value);
      return this;
    }

    /**
     * Starts from the shared default instance; newBuilder also passes that instance to a(...)
     * afterwards.
     */
    private Builder() {
      super(PrefetchRequest.DEFAULT_INSTANCE);
    }

    /**
     * Package-private entry used by dispatch case 5; the byte argument is ignored and only selects
     * this overload.
     */
    Builder(final byte b) {
      this();
    }
  }
}
