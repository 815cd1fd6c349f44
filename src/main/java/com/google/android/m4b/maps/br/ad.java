/*
 * Holds two int values, fields 1 and 2, each flagged by a bit in e. Both must be set for the
 * initialization check to pass. Serialization and sizing cover only set fields, with the size
 * cached in d_3. Parsing reads varint tags 8 and 16 and routes other tags to a(tag, input).
 * Callers get a builder from a() and set the first value with a(int) and the second with b(int).
 */
package com.google.android.m4b.maps.br;

import com.google.android.m4b.maps.bv.aa;
import com.google.android.m4b.maps.bv.ak;
import com.google.android.m4b.maps.bv.at;
import com.google.android.m4b.maps.bv.q;
import com.google.android.m4b.maps.bv.u;
import com.google.android.m4b.maps.bv.w;

import java.io.IOException;

public final class ad extends aa<ad, ad.a> implements at {
  /**
   * Default instance, created in the static block; it seeds new builders and serves as the
   * non-null result of a passing initialization check.
   */
  private static final ad i;
  private static volatile com.google.android.m4b.maps.bv.aw<ad> j;
  /**
   * Bit 1 marks f_3 as set, bit 2 marks g_3.
   */
  private int e;
  private int f_3;
  private int g_3;
  /**
   * Memo for the initialization check: -1 unknown, 0 fails, 1 passes; written only when the caller
   * asks to memoize.
   */
  private byte h = -1;

  private ad() {}

  public static a a() {
    aa.a builder = (aa.a) i.a(aa.g.NEW_BUILDER, null, null);
    builder.a(i);
    return (a) builder;
  }

  /**
   * Sets bit 1 along with the value, so a(u) and b() include field 1 even when the value is 0.
   */
  private final void a(int value) {
    e |= 1;
    f_3 = value;
  }

  private final void b(int value) {
    e |= 2;
    g_3 = value;
  }

  @Override
  public final void a(u output) throws IOException {
    if (((e & 1) == 1)) {
      output.c(1, f_3);
    }
    if (((e & 2) == 2)) {
      output.c(2, g_3);
    }
    c_2.a(output);
  }

  /**
   * The size is cached in d_3 on the first call; later calls return it without recomputing, even
   * if fields changed.
   */
  @Override
  public final int b() {
    int size = d_3;
    if (size != -1) return size;

    size = 0;
    if (((e & 1) == 1)) {
      size += u.g(1, f_3);
    }
    if (((e & 2) == 2)) {
      size += u.g(2, g_3);
    }
    size += c_2.e();
    d_3 = size;
    return size;
  }

  @Override
  protected final Object a(aa.g method,
      Object arg0, Object arg1) {
    switch (method.ordinal()) {
      // initialization check: both fields are required
      case 0: {
        byte isInitialized = h;
        if (isInitialized == 1) return i;
        if (isInitialized == 0) return null;

        boolean shouldMemoize = ((Boolean) arg0).booleanValue();
        if (!((e & 1) == 1)) {
          if (shouldMemoize) {
            h = 0;
          }
          return null;
        }
        if (!((e & 2) == 2)) {
          if (shouldMemoize) {
            h = 0;
          }
          return null;
        }
        if (shouldMemoize) {
          h = 1;
        }
        return i;
      }
      case 3: {
        return null;
      }
      // new instance
      case 4: {
        return new ad();
      }
      // new builder
      case 5: {
        return new a((byte) 0);
      }
      // field-wise visit against another instance
      case 1: {
        aa.h visitor = (aa.h) arg0;
        ad other = (ad) arg1;
        f_3 = visitor.a(((e & 1) == 1), f_3,
            ((other.e & 1) == 1), other.f_3);
        g_3 = visitor.a(((e & 2) == 2), g_3,
            ((other.e & 2) == 2), other.g_3);
        // Presence bits are merged only for visitor aa.f.a; other visitors update the values but
        // leave e unchanged.
        if (visitor == aa.f.a) {
          e |= other.e;
        }
        return this;
      }
      // parse from stream, then falls through to return the default instance
      case 2: {
        q input = (q) arg0;
        w extensionRegistry = (w) arg1;
        // A null registry throws before reading, although neither field here uses it.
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
              default: {
                if (!a(tag, input)) {
                  done = true;
                }
                break;
              }
              // 8 is field 1 with varint type (1 << 3 | 0); a later occurrence overwrites the
              // earlier value.
              case 8: {
                e |= 1;
                f_3 = input.l();
                break;
              }
              // 16 is field 2 with varint type (2 << 3 | 0).
              case 16: {
                e |= 2;
                g_3 = input.l();
                break;
              }
            }
          } catch (ak e) {
            // Read errors leave the dispatch method as unchecked exceptions, with this instance
            // attached to the ak.
            throw new RuntimeException(e.a(this));
          } catch (IOException e) {
            throw new RuntimeException(
                new ak(e.getMessage()).a(this));
          }
        }
      }
      // default instance
      case 6: {
        return i;
      }
      // lazily created parser
      case 7: {
        // The second null test under the class lock keeps concurrent first callers from creating
        // two parsers; j is volatile so the result is seen fully.
        if (j == null) {
          synchronized (ad.class) {
            if (j == null) {
              j =
                  new com.google.android.m4b.maps.bv.d<ad>(
                      i);
            }
          }
        }
        return j;
      }
    }
    throw new UnsupportedOperationException();
  }

  static {
    // Created at class load so that a(), c() and builder construction always find it present.
    i = new ad();
    i.w();
  }

  public static ad c() {
    return i;
  }

  public static final class a extends
      aa.a<ad, a> implements
      at {
    private a() {
      super(ad.i);
    }

    a(byte ignored) {
      this();
    }

    /**
     * Sets field 1; a fully initialized instance also needs b(int) for field 2.
     */
    public final a a(int value) {
      d();
      ((ad) a_3).a(value);
      return this;
    }

    public final a b(int value) {
      d();
      ((ad) a_3).b(value);
      return this;
    }

  }
}
