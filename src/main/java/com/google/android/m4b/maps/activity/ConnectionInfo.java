/*
 * Defines a connection record, encoded in the protocol buffer wire format, that holds either Wi-Fi
 * details or cell details plus an enabled flag and a timestamp. All three classes follow one
 * pattern. a(u) writes the fields that are set, in field-number order. b() computes and caches the
 * matching byte size. The dispatcher a(aa.g, Object, Object) answers requests by ordinal: merging,
 * parsing, creating instances and builders, and returning a shared parser. The plain fields record
 * their presence in bitField0_, while the Wi-Fi/cell choice lives in connectionCase_ with its
 * payload in connectionValue_.
 */
package com.google.android.m4b.maps.activity;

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

/**
 * The constructor is private; inside this class, only the dispatcher's ordinal 4 case and the
 * static block call it.
 */
public final class ConnectionInfo
    extends
        aa<com.google.android.m4b.maps.activity.ConnectionInfo, com.google.android.m4b.maps.activity.ConnectionInfo.Builder>
    implements
        at {
  /**
   * Presence bits for the plain fields: 0x4 marks enabled_ (field 3) and 0x8 marks timestamp_
   * (field 4), while the Wi-Fi/cell choice is kept in connectionCase_ instead.
   */
  private int bitField0_;
  // 1 = WifiInfo, 2 = CellInfo, 0 = not set
  private int connectionCase_ = 0;
  /**
   * Holds a WifiInfo when connectionCase_ is 1 and a CellInfo when it is 2; writing, sizing and
   * merging all cast it by that case, so the two must always be changed together.
   */
  private Object connectionValue_;
  private boolean enabled_;
  /**
   * Field 4 in wire type 0 (tag 32 = 4 << 3 | 0); it counts as present only when bit 0x8 of
   * bitField0_ is set.
   */
  private long timestamp_;

  private ConnectionInfo() {}

  /**
   * The numbers match connectionCase_, and declaration order fixes the ordinals at WIFI 0, CELL 1,
   * TYPE_NOT_SET 2, which the merge switch relies on, so reordering the constants would change
   * merging.
   */
  public enum NetworkType implements dG4XlsXYvK {
    WIFI(1),
    CELL(2),
    TYPE_NOT_SET(0);
    private final int value;

    NetworkType(int value) {
      this.value = value;
    }

    /**
     * Maps a connectionCase_ number back to its constant; any number outside 0 to 2, for example
     * 5, gives null.
     */
    public static NetworkType forNumber(int value) {
      switch (value) {
      case 1: return WIFI;
      case 2: return CELL;
      case 0: return TYPE_NOT_SET;
      default: return null;
      }
    }
  }

  /**
   * Nested message with two optional fields, macAddress_ (field 1, tag 10, length-delimited) and
   * rssi_ (field 2, tag 16, varint), marked in bitField0_ by 0x1 and 0x2.
   */
  public static final class WifiInfo extends
      aa<
          com.google.android.m4b.maps.activity.ConnectionInfo.WifiInfo,
          com.google.android.m4b.maps.activity.ConnectionInfo.WifiInfo.Builder> implements
      at {
    private WifiInfo() {}
    private int bitField0_;
    private String macAddress_ = "";
    private int rssi_;

    /**
     * Writes macAddress_ and then rssi_ only when their presence bits are set, followed by c_2;
     * with bitField0_ = 0x2, only field 2 is written.
     */
    @Override
    public final void a(u output)
                        throws IOException {
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.a(1, macAddress_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.b(2, rssi_);
      }
      c_2.a(output);
    }

    @Override
    public final int b() {
      // d_3 caches the size, where -1 means not yet computed; any other value is returned without
      // looking at the fields again, so this sum must cover exactly what a(u) writes.
      int size = d_3;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += u
          .b(1, macAddress_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += u
          .f(2, rssi_);
      }
      // Adds the size of c_2 so the total matches the trailing c_2 write in a(u).
      size += c_2.e();
      d_3 = size;
      return size;
    }

    /**
     * Builder for {@link WifiInfo}.
     */
    public static final class Builder extends
        aa.a<
            com.google.android.m4b.maps.activity.ConnectionInfo.WifiInfo,
            Builder> implements at {
      /**
       * Every builder starts from the shared DEFAULT_INSTANCE; the byte constructor lets the
       * dispatcher's ordinal 5 case reach this private one, and the byte itself is ignored.
       */
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      Builder(byte ignored) {
        this();
      }
    }

    /**
     * Dispatches on the ordinal of method: 0 and 6 return DEFAULT_INSTANCE, 1 merges from arg1, 2
     * parses from arg0, 3 returns null, 4 makes an empty instance, 5 a Builder and 7 the shared
     * parser; any other ordinal throws UnsupportedOperationException.
     */
    @Override
    protected final Object a(
        aa.g method, Object arg0, Object arg1) {
      boolean done = false;
      switch (method.ordinal()) {
        case 0:
          return DEFAULT_INSTANCE;
        case 1: {
          aa.h visitor = (aa.h) arg0;
          com.google.android.m4b.maps.activity.ConnectionInfo.WifiInfo other =
              (com.google.android.m4b.maps.activity.ConnectionInfo.WifiInfo) arg1;
          // For each field, the visitor receives both presence flags and both values and returns
          // the value to keep.
          macAddress_ = visitor.a((bitField0_ & 1) == 1, macAddress_, (other.bitField0_ & 1) == 1, other.macAddress_);
          rssi_ = visitor.a((bitField0_ & 2) == 2, rssi_, (other.bitField0_ & 2) == 2, other.rssi_);
          // Only with the aa.f.a visitor are other's presence bits OR-ed in, so a field set in
          // either instance ends up marked as set here.
          if (visitor == aa.f.a) {
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        case 2: {
          q input = (q) arg0;
          // A null second argument is rejected before any input is read.
          if ((w) arg1 == null) {
            throw new NullPointerException();
          }
          // Reads tag after tag until it meets tag 0, or until a(tag, input) returns false for a
          // tag the cases below don't handle.
          while (!done) {
            try {
              int tag = input.a();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                // Tag 10 is field 1 with wire type 2 (1 << 3 | 2), read as a string; a second
                // field 1 overwrites the first.
                case 10: {
                  String value = input.j();
                  bitField0_ |= 1;
                  macAddress_ = value;
                  break;
                }
                // Tag 16 is field 2 with wire type 0 (2 << 3 | 0).
                case 16:
                  bitField0_ |= 2;
                  rssi_ = input.f();
                  break;
                default:
                  if (!a(tag, input)) {
                    done = true;
                  }
                  break;
              }
            } catch (ak ex) {
              // Parse errors leave as RuntimeException: an ak is passed this message through
              // ex.a(this) and wrapped, and an IOException is first turned into an ak built from
              // its message.
              throw new RuntimeException(ex.a(this));
            } catch (IOException ex) {
              throw new RuntimeException(new ak(ex.getMessage()).a(this));
            }
          }
          break;
        }
        case 3:
          return null;
        case 4:
          return new com.google.android.m4b.maps.activity.ConnectionInfo.WifiInfo();
        case 5:
          return new Builder((byte) 0);
        case 6:
          break;
        case 7: {
          // Double-checked creation: the volatile PARSER is read once without a lock and again
          // under the class lock, so concurrent first callers all get the one parser built from
          // DEFAULT_INSTANCE.
          com.google.android.m4b.maps.bv.aw<com.google.android.m4b.maps.activity.ConnectionInfo.WifiInfo> parser = PARSER;
          if (parser == null) {
            synchronized (com.google.android.m4b.maps.activity.ConnectionInfo.WifiInfo.class) {
              parser = PARSER;
              if (parser == null) {
                PARSER = parser =
                    new com.google.android.m4b.maps.bv.d<>(DEFAULT_INSTANCE);
              }
            }
          }
          return parser;
        }
        default:
          throw new UnsupportedOperationException();
      }
      // Reached only by ordinals 2 and 6, the two cases that break out of the switch.
      return DEFAULT_INSTANCE;
    }


    private static final com.google.android.m4b.maps.activity.ConnectionInfo.WifiInfo DEFAULT_INSTANCE;
    static {
      // Created once during class initialisation, and w() is called on it before
      // getDefaultInstance can hand it out.
      DEFAULT_INSTANCE = new com.google.android.m4b.maps.activity.ConnectionInfo.WifiInfo();
      DEFAULT_INSTANCE.w();
    }

    public static com.google.android.m4b.maps.activity.ConnectionInfo.WifiInfo getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Null until the first ordinal 7 request; being volatile lets the unlocked read see a fully
     * built parser.
     */
    private static volatile com.google.android.m4b.maps.bv.aw<com.google.android.m4b.maps.activity.ConnectionInfo.WifiInfo> PARSER;
  }

  /**
   * Nested message with eight optional int fields numbered 1 to 8, each marked by its own bit of
   * bitField0_, from 0x01 for radioType_ to 0x80 for timingAdvance_.
   */
  public static final class CellInfo extends
      aa<
          com.google.android.m4b.maps.activity.ConnectionInfo.CellInfo,
          com.google.android.m4b.maps.activity.ConnectionInfo.CellInfo.Builder> implements
      at {
    private CellInfo() {}
    /**
     * The numbers are the accepted wire values of field 1; parsing keeps only these five in
     * radioType_.
     */
    public enum RadioType implements dG4XlsXYvK {
      /**
       * <code>UNKNOWN = 0;</code>
       */
      UNKNOWN(0),
      /**
       * <code>GSM = 1;</code>
       */
      GSM(1),
      /**
       * <code>LTE = 2;</code>
       */
      LTE(2),
      /**
       * <code>CDMA = 3;</code>
       */
      CDMA(3),
      /**
       * <code>WCDMA = 4;</code>
       */
      WCDMA(4),
      ;

      public static RadioType forNumber(int value) {
        switch (value) {
          case 0: return UNKNOWN;
          case 1: return GSM;
          case 2: return LTE;
          case 3: return CDMA;
          case 4: return WCDMA;
          default: return null;
        }
      }

      private static final af<RadioType> internalValueMap =
          new RadioTypeMap();


      private final int value;

      RadioType(int value) {
        this.value = value;
      }
    }

    private int bitField0_;
    /**
     * Holds the raw number, which is 0 to 4 when set by parsing.
     */
    private int radioType_;
    private int countryCode_;
    private int networkCode_;
    private int areaCode_;
    private int cellIdentity_;
    private int scramblingCode_;
    private int signalStrength_;
    private int timingAdvance_;

    /**
     * Writes each set field in ascending field number, then c_2; for example, bitField0_ = 0x05
     * writes only radioType_ (field 1) and networkCode_ (field 3).
     */
    @Override
    public final void a(u output)
                        throws IOException {
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.b(1, radioType_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.b(2, countryCode_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.b(3, networkCode_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.b(4, areaCode_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        output.b(5, cellIdentity_);
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        output.b(6, scramblingCode_);
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        output.b(7, signalStrength_);
      }
      if (((bitField0_ & 0x00000080) == 0x00000080)) {
        output.b(8, timingAdvance_);
      }
      c_2.a(output);
    }

    @Override
    public final int b() {
      // Cached in d_3 as in WifiInfo; the eight checks mirror a(u) bit for bit, with radioType_
      // sized by u.k and the rest by u.f, so both methods must change together.
      int size = d_3;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += u
          .k(1, radioType_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += u
          .f(2, countryCode_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += u
          .f(3, networkCode_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += u
          .f(4, areaCode_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        size += u
          .f(5, cellIdentity_);
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        size += u
          .f(6, scramblingCode_);
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        size += u
          .f(7, signalStrength_);
      }
      if (((bitField0_ & 0x00000080) == 0x00000080)) {
        size += u
          .f(8, timingAdvance_);
      }
      size += c_2.e();
      d_3 = size;
      return size;
    }

    /**
     * Builder for {@link CellInfo}.
     */
    public static final class Builder extends
        aa.a<
            com.google.android.m4b.maps.activity.ConnectionInfo.CellInfo,
            Builder> implements at {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      Builder(byte ignored) {
        this();
      }
    }

    @Override
    protected final Object a(
        aa.g method, Object arg0, Object arg1) {
      boolean done = false;
      switch (method.ordinal()) {
        case 0:
          return DEFAULT_INSTANCE;
        case 1: {
          aa.h visitor = (aa.h) arg0;
          com.google.android.m4b.maps.activity.ConnectionInfo.CellInfo other =
              (com.google.android.m4b.maps.activity.ConnectionInfo.CellInfo) arg1;
          // Each field is merged the same way, by passing its presence flags and values to the
          // visitor.
          radioType_ = visitor.a((bitField0_ & 0x01) == 0x01, radioType_, (other.bitField0_ & 0x01) == 0x01, other.radioType_);
          countryCode_ = visitor.a((bitField0_ & 0x02) == 0x02, countryCode_, (other.bitField0_ & 0x02) == 0x02, other.countryCode_);
          networkCode_ = visitor.a((bitField0_ & 0x04) == 0x04, networkCode_, (other.bitField0_ & 0x04) == 0x04, other.networkCode_);
          areaCode_ = visitor.a((bitField0_ & 0x08) == 0x08, areaCode_, (other.bitField0_ & 0x08) == 0x08, other.areaCode_);
          cellIdentity_ = visitor.a((bitField0_ & 0x10) == 0x10, cellIdentity_, (other.bitField0_ & 0x10) == 0x10, other.cellIdentity_);
          scramblingCode_ = visitor.a((bitField0_ & 0x20) == 0x20, scramblingCode_, (other.bitField0_ & 0x20) == 0x20, other.scramblingCode_);
          signalStrength_ = visitor.a((bitField0_ & 0x40) == 0x40, signalStrength_, (other.bitField0_ & 0x40) == 0x40, other.signalStrength_);
          timingAdvance_ = visitor.a((bitField0_ & 0x80) == 0x80, timingAdvance_, (other.bitField0_ & 0x80) == 0x80, other.timingAdvance_);
          // As in WifiInfo, the presence bits are OR-ed in only for the aa.f.a visitor.
          if (visitor == aa.f.a) {
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        case 2: {
          q input = (q) arg0;
          if ((w) arg1 == null) {
            throw new NullPointerException();
          }
          while (!done) {
            try {
              int tag = input.a();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                // Tag 8 is field 1 as a varint (1 << 3 | 0); a value such as 7, outside 0 to 4,
                // goes to super.a(1, 7), and bit 0x01 and radioType_ stay as they were.
                case 8: {
                  int value = input.m();
                  // Unrecognised radio types are kept as unknown fields
                  if (RadioType.forNumber(value) == null) {
                    super.a(1, value);
                  } else {
                    bitField0_ |= 0x01;
                    radioType_ = value;
                  }
                  break;
                }
                // Field n in wire type 0 has tag n << 3 and sets bit 1 << (n - 1); for example,
                // field 8 gives tag 64 and bit 0x80.
                case 16:
                  bitField0_ |= 0x02;
                  countryCode_ = input.f();
                  break;
                case 24:
                  bitField0_ |= 0x04;
                  networkCode_ = input.f();
                  break;
                case 32:
                  bitField0_ |= 0x08;
                  areaCode_ = input.f();
                  break;
                case 40:
                  bitField0_ |= 0x10;
                  cellIdentity_ = input.f();
                  break;
                case 48:
                  bitField0_ |= 0x20;
                  scramblingCode_ = input.f();
                  break;
                case 56:
                  bitField0_ |= 0x40;
                  signalStrength_ = input.f();
                  break;
                case 64:
                  bitField0_ |= 0x80;
                  timingAdvance_ = input.f();
                  break;
                default:
                  if (!a(tag, input)) {
                    done = true;
                  }
                  break;
              }
            } catch (ak ex) {
              // Same conversion to RuntimeException as in WifiInfo.
              throw new RuntimeException(ex.a(this));
            } catch (IOException ex) {
              throw new RuntimeException(new ak(ex.getMessage()).a(this));
            }
          }
          break;
        }
        case 3:
          return null;
        case 4:
          return new com.google.android.m4b.maps.activity.ConnectionInfo.CellInfo();
        case 5:
          return new Builder((byte) 0);
        case 6:
          break;
        case 7: {
          // Same lazily created shared parser as in WifiInfo, but locked on CellInfo.class.
          com.google.android.m4b.maps.bv.aw<com.google.android.m4b.maps.activity.ConnectionInfo.CellInfo> parser = PARSER;
          if (parser == null) {
            synchronized (com.google.android.m4b.maps.activity.ConnectionInfo.CellInfo.class) {
              parser = PARSER;
              if (parser == null) {
                PARSER = parser =
                    new com.google.android.m4b.maps.bv.d<>(DEFAULT_INSTANCE);
              }
            }
          }
          return parser;
        }
        default:
          throw new UnsupportedOperationException();
      }
      return DEFAULT_INSTANCE;
    }


    private static final com.google.android.m4b.maps.activity.ConnectionInfo.CellInfo DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new com.google.android.m4b.maps.activity.ConnectionInfo.CellInfo();
      DEFAULT_INSTANCE.w();
    }

    public static com.google.android.m4b.maps.activity.ConnectionInfo.CellInfo getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.android.m4b.maps.bv.aw<com.google.android.m4b.maps.activity.ConnectionInfo.CellInfo> PARSER;
  }

  /**
   * Writes the chosen nested message first (field 1 for Wi-Fi, field 2 for cell), then enabled_
   * and timestamp_ if set, then c_2; when connectionCase_ is 0, neither nested field is written.
   */
  @Override
  public final void a(u output)
                      throws IOException {
    if (connectionCase_ == 1) {
      output.a(1, (com.google.android.m4b.maps.activity.ConnectionInfo.WifiInfo) connectionValue_);
    }
    if (connectionCase_ == 2) {
      output.a(2, (com.google.android.m4b.maps.activity.ConnectionInfo.CellInfo) connectionValue_);
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      output.a(3, enabled_);
    }
    if (((bitField0_ & 0x00000008) == 0x00000008)) {
      output.a(4, timestamp_);
    }
    c_2.a(output);
  }

  @Override
  public final int b() {
    // Mirrors a(u): the case decides which nested size is added, and the total is cached in d_3 as
    // in the nested classes.
    int size = d_3;
    if (size != -1) return size;

    size = 0;
    if (connectionCase_ == 1) {
      size += u
        .b(1, (com.google.android.m4b.maps.activity.ConnectionInfo.WifiInfo) connectionValue_);
    }
    if (connectionCase_ == 2) {
      size += u
        .b(2, (com.google.android.m4b.maps.activity.ConnectionInfo.CellInfo) connectionValue_);
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      size += u
        .b(3, enabled_);
    }
    if (((bitField0_ & 0x00000008) == 0x00000008)) {
      size += u
        .c(4, timestamp_);
    }
    size += c_2.e();
    d_3 = size;
    return size;
  }

  /**
   * Builder for {@link ConnectionInfo}.
   */
  public static final class Builder extends
      aa.a<
          com.google.android.m4b.maps.activity.ConnectionInfo,
          Builder> implements at {
    /**
     * Builders start from the shared DEFAULT_INSTANCE; the byte constructor only forwards to this
     * one.
     */
    private Builder() {
      super(DEFAULT_INSTANCE);
    }

    Builder(byte ignored) {
      this();
    }
  }

  @Override
  protected final Object a(
      aa.g method, Object arg0, Object arg1) {
    boolean done = false;
    switch (method.ordinal()) {
      case 0:
        return DEFAULT_INSTANCE;
      // The plain fields merge first, and then other's case drives the Wi-Fi/cell choice.
      case 1: {
        aa.h visitor = (aa.h) arg0;
        com.google.android.m4b.maps.activity.ConnectionInfo other =
            (com.google.android.m4b.maps.activity.ConnectionInfo) arg1;
        enabled_ = visitor.a((bitField0_ & 4) == 4, enabled_, (other.bitField0_ & 4) == 4, other.enabled_);
        timestamp_ = visitor.a((bitField0_ & 8) == 8, timestamp_, (other.bitField0_ & 8) == 8, other.timestamp_);
        // The switch works on the ordinal, so case 0 here means WIFI (number 1), case 1 means CELL
        // (number 2) and case 2 means TYPE_NOT_SET (number 0).
        switch (NetworkType.forNumber(other.connectionCase_).ordinal()) {
          case 0: // WIFI
            // The flag tells the visitor whether this instance already holds a Wi-Fi value; the
            // visitor returns the value to keep.
            connectionValue_ = visitor.a(connectionCase_ == 1, connectionValue_, other.connectionValue_);
            break;
          case 1: // CELL
            connectionValue_ = visitor.a(connectionCase_ == 2, connectionValue_, other.connectionValue_);
            break;
          case 2: // TYPE_NOT_SET
            // When other holds no choice, the visitor is only told whether this instance has one,
            // and connectionValue_ is left alone.
            visitor.a(connectionCase_ != 0);
            break;
        }
        // For the aa.f.a visitor, a nonzero case in other replaces this case, so this = 2 with
        // other = 1 ends as 1; a zero case in other keeps this one.
        if (visitor == aa.f.a) {
          int otherCase = other.connectionCase_;
          if (otherCase != 0) {
            connectionCase_ = otherCase;
          }
          bitField0_ |= other.bitField0_;
        }
        return this;
      }
      case 2: {
        q input = (q) arg0;
        // Must be non-null; it is passed on to the nested message reads for fields 1 and 2.
        w extensionRegistry = (w) arg1;
        if (extensionRegistry == null) {
          throw new NullPointerException();
        }
        while (!done) {
          try {
            int tag = input.a();
            switch (tag) {
              case 0:
                done = true;
                break;
              // Tag 10 is field 1, length-delimited (1 << 3 | 2). With a WifiInfo already held,
              // the newly read one goes through a builder started from the held one, and that
              // builder's result becomes connectionValue_. Without one, the read value is stored
              // as is. Either way the case becomes 1, so any CellInfo held before is dropped.
              case 10: {
                // Merge into an already present WifiInfo, if any
                com.google.android.m4b.maps.activity.ConnectionInfo.WifiInfo.Builder subBuilder = null;
                if (connectionCase_ == 1) {
                  com.google.android.m4b.maps.activity.ConnectionInfo.WifiInfo current =
                      (com.google.android.m4b.maps.activity.ConnectionInfo.WifiInfo) connectionValue_;
                  aa.a builder = (aa.a) current.a(aa.g.NEW_BUILDER, null, null);
                  builder.a(current);
                  subBuilder = (com.google.android.m4b.maps.activity.ConnectionInfo.WifiInfo.Builder) builder;
                }
                connectionValue_ = input.a(
                    com.google.android.m4b.maps.activity.ConnectionInfo.WifiInfo.getDefaultInstance(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.a((com.google.android.m4b.maps.activity.ConnectionInfo.WifiInfo) connectionValue_);
                  connectionValue_ = subBuilder.e();
                }
                connectionCase_ = 1;
                break;
              }
              // Tag 18 is field 2, length-delimited (2 << 3 | 2); it is handled like field 1 but
              // sets the case to 2, which replaces any WifiInfo.
              case 18: {
                // Merge into an already present CellInfo, if any
                com.google.android.m4b.maps.activity.ConnectionInfo.CellInfo.Builder subBuilder = null;
                if (connectionCase_ == 2) {
                  com.google.android.m4b.maps.activity.ConnectionInfo.CellInfo current =
                      (com.google.android.m4b.maps.activity.ConnectionInfo.CellInfo) connectionValue_;
                  aa.a builder = (aa.a) current.a(aa.g.NEW_BUILDER, null, null);
                  builder.a(current);
                  subBuilder = (com.google.android.m4b.maps.activity.ConnectionInfo.CellInfo.Builder) builder;
                }
                connectionValue_ = input.a(
                    com.google.android.m4b.maps.activity.ConnectionInfo.CellInfo.getDefaultInstance(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.a((com.google.android.m4b.maps.activity.ConnectionInfo.CellInfo) connectionValue_);
                  connectionValue_ = subBuilder.e();
                }
                connectionCase_ = 2;
                break;
              }
              // Tag 24 is field 3 as a varint (3 << 3 | 0), marked by bit 4.
              case 24:
                bitField0_ |= 4;
                enabled_ = input.i();
                break;
              // Tag 32 is field 4 as a varint (4 << 3 | 0), marked by bit 8.
              case 32:
                bitField0_ |= 8;
                timestamp_ = input.e();
                break;
              // Other tags go to a(tag, input), and a false result ends the loop.
              default:
                if (!a(tag, input)) {
                  done = true;
                }
                break;
            }
          } catch (ak ex) {
            // Both exception kinds leave as RuntimeException, as in the nested classes.
            throw new RuntimeException(ex.a(this));
          } catch (IOException ex) {
            throw new RuntimeException(new ak(ex.getMessage()).a(this));
          }
        }
        break;
      }
      case 3:
        return null;
      case 4:
        return new com.google.android.m4b.maps.activity.ConnectionInfo();
      case 5:
        return new Builder((byte) 0);
      case 6:
        break;
      case 7: {
        // Lazily creates one shared parser, using the same double check under the
        // ConnectionInfo.class lock.
        com.google.android.m4b.maps.bv.aw<com.google.android.m4b.maps.activity.ConnectionInfo> parser = PARSER;
        if (parser == null) {
          synchronized (com.google.android.m4b.maps.activity.ConnectionInfo.class) {
            parser = PARSER;
            if (parser == null) {
              PARSER = parser =
                  new com.google.android.m4b.maps.bv.d<>(DEFAULT_INSTANCE);
            }
          }
        }
        return parser;
      }
      default:
        throw new UnsupportedOperationException();
    }
    // Reached only after parsing (ordinal 2) or for ordinal 6.
    return DEFAULT_INSTANCE;
  }


  private static final com.google.android.m4b.maps.activity.ConnectionInfo DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new com.google.android.m4b.maps.activity.ConnectionInfo();
    // w() runs on the shared instance during class initialisation, before getDefaultInstance can
    // hand it out.
    DEFAULT_INSTANCE.w();
  }

  public static com.google.android.m4b.maps.activity.ConnectionInfo getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Stays null until the first ordinal 7 request.
   */
  private static volatile com.google.android.m4b.maps.bv.aw<com.google.android.m4b.maps.activity.ConnectionInfo> PARSER;
}
