/*
 * Holds one record made of an enum-typed number, a long and six nested messages, and moves it to
 * and from a tagged binary stream. Each field has its own presence bit in e. Getters fall back to
 * the nested type's default instance when a field is null, and presence tests read the bits. The
 * dispatch method a(aa.g, ...) handles parsing, merging, builder and parser creation and a
 * memoized initialization check. a(u) and b() write and size only the fields whose bits are set.
 * Outside callers set fields through builder a, which forwards to the private setters here.
 */
package com.google.android.m4b.maps.br;

import com.google.android.m4b.maps.bv.aa;
import com.google.android.m4b.maps.bv.af;
import com.google.android.m4b.maps.bv.ak;
import com.google.android.m4b.maps.bv.at;
import com.google.android.m4b.maps.bv.dG4XlsXYvK;
import com.google.android.m4b.maps.bv.q;
import com.google.android.m4b.maps.bv.u;
import com.google.android.m4b.maps.bv.w;

import java.io.IOException;
import java.io.InputStream;

public final class ab extends aa<ab, ab.a> implements at {
  /**
   * Shared default instance, built in the static block; parsing, builders and the initialization
   * check use it as their prototype or result.
   */
  private static final ab o;
  /**
   * Parser created on first request in dispatch case 7; volatile so the double-checked lock there
   * publishes it fully.
   */
  private static volatile com.google.android.m4b.maps.bv.aw<ab> p;
  /**
   * Presence bits: 1 for f_3, 2 for g_3, 4 for h, 8 for i, 16 for j, 32 for k_3, 64 for l, 128 for
   * m.
   */
  private int e;
  private ag i;
  private long g_3;
  private av h;
  /**
   * Raw number of a b constant; parsing stores only numbers that b.a recognizes.
   */
  private int f_3;
  private aw j;
  private com.google.android.m4b.maps.br.a k_3;
  private v l;
  private k m;

  private ab() {}

  /**
   * Numbers are sparse and fixed per constant, so they cannot be derived from ordinal(); a(int)
   * maps them back.
   */
  public enum b implements dG4XlsXYvK {
    UNKNOWN_TYPE(0),
    TILE_ZOOM_PROGRESSION(5),
    PREFETCHER_SETTINGS(6),
    VECTOR_MAPS(8),
    API(12),
    PAINT_PARAMETERS(37),
    IMAGERY_VIEWER(45);
    private final int i;

    private b(int value) {
      this.i = value;
    }

    /**
     * Returns null for any number not listed, e.g. a(7), which callers treat as unrecognized.
     */
    public static b a(int value) {
      switch (value) {
        case 0: return UNKNOWN_TYPE;
        case 5: return TILE_ZOOM_PROGRESSION;
        case 6: return PREFETCHER_SETTINGS;
        case 8: return VECTOR_MAPS;
        case 12: return API;
        case 37: return PAINT_PARAMETERS;
        case 45: return IMAGERY_VIEWER;
        default: return null;
      }
    }

    public final int a() {
      return i;
    }

    private static final af<b> h = new ac();

  }

  public final boolean a() {
    return ((e & 1) == 1);
  }
  /**
   * A null from b.a falls back to UNKNOWN_TYPE, so an unset f_3 of 0 and any unrecognized number
   * both read as UNKNOWN_TYPE.
   */
  public final b c() {
    b type = b.a(f_3);
    return type == null ? b.UNKNOWN_TYPE : type;
  }

  public final boolean d() {
    return ((e & 2) == 2);
  }
  public final long e() {
    return g_3;
  }

  public final boolean f() {
    return ((e & 4) == 4);
  }
  /**
   * Same fallback pattern as the other nested getters: an unset field reads as av.c() rather than
   * null.
   */
  public final av g() {
    return h == null ? av.c() : h;
  }

  public final boolean h() {
    return ((e & 8) == 8);
  }
  public final ag i() {
    return i == null ? ag.d() : i;
  }

  public final boolean j() {
    return ((e & 16) == 16);
  }
  public final aw k() {
    return j == null ? aw.h() : j;
  }

  public final boolean l() {
    return ((e & 32) == 32);
  }
  public final com.google.android.m4b.maps.br.a m() {
    return k_3 == null ? com.google.android.m4b.maps.br.a.e() : k_3;
  }

  public final boolean n() {
    return ((e & 64) == 64);
  }
  public final v o() {
    return l == null ? v.d() : l;
  }

  public final boolean p() {
    return ((e & 128) == 128);
  }
  public final k q() {
    return m == null ? k.k() : m;
  }

  /**
   * Writes set fields in ascending field-number order 1, 2, 7, 8, 10, 14, 39, 47, then passes
   * output to c_2.
   */
  @Override
  public final void a(u output) throws IOException {
    if (((e & 1) == 1)) {
      output.b(1, f_3);
    }
    if (((e & 2) == 2)) {
      output.b(2, g_3);
    }
    if (((e & 4) == 4)) {
      output.a(7, h == null ? av.c() : h);
    }
    if (((e & 8) == 8)) {
      output.a(8, i == null ? ag.d() : i);
    }
    if (((e & 16) == 16)) {
      output.a(10, j == null ? aw.h() : j);
    }
    if (((e & 32) == 32)) {
      output.a(14, k_3 == null ? com.google.android.m4b.maps.br.a.e() : k_3);
    }
    if (((e & 64) == 64)) {
      output.a(39, l == null ? v.d() : l);
    }
    if (((e & 128) == 128)) {
      output.a(47, m == null ? k.k() : m);
    }
    c_2.a(output);
  }

  @Override
  public final int b() {
    // A cached size other than -1 is returned unchanged, so the value reflects the fields as they
    // were at the first call.
    int size = d_3;
    if (size != -1) return size;

    size = 0;
    if (((e & 1) == 1)) {
      size += u.k(1, f_3);
    }
    if (((e & 2) == 2)) {
      size += u.e(2, g_3);
    }
    if (((e & 4) == 4)) {
      size += u.b(7, h == null ? av.c() : h);
    }
    if (((e & 8) == 8)) {
      size += u.b(8, i == null ? ag.d() : i);
    }
    if (((e & 16) == 16)) {
      size += u.b(10, j == null ? aw.h() : j);
    }
    if (((e & 32) == 32)) {
      size += u.b(14, k_3 == null ? com.google.android.m4b.maps.br.a.e() : k_3);
    }
    if (((e & 64) == 64)) {
      size += u.b(39, l == null ? v.d() : l);
    }
    if (((e & 128) == 128)) {
      size += u.b(47, m == null ? k.k() : m);
    }
    size += c_2.e();
    d_3 = size;
    return size;
  }

  /**
   * Delegates to aa.a with o as the prototype, so every parse starts from the default instance.
   */
  public static ab a(InputStream input) throws ak {
    return aa.a(o, input);
  }
  /**
   * Memo for the initialization check: -1 not yet computed, 0 known to fail, 1 known to pass.
   */
  private byte n = -1;
  @Override
  protected final Object a(aa.g method,
      Object arg0, Object arg1) {
    // Any ordinal without a case ends at the UnsupportedOperationException below.
    switch (method.ordinal()) {
      // initialization check
      case 0: {
        byte isInitialized = n;
        if (isInitialized == 1) return o;
        if (isInitialized == 0) return null;

        // The memo is written only when arg0 is true; otherwise the check reruns on each call.
        boolean shouldMemoize = ((Boolean) arg0).booleanValue();
        // Only h and l are checked by calling their x(); the other nested fields do not affect the
        // result.
        if (((e & 4) == 4)) {
          if (!(h == null ? av.c() : h).x()) {
            if (shouldMemoize) {
              n = 0;
            }
            return null;
          }
        }
        if (((e & 64) == 64)) {
          if (!(l == null ? v.d() : l).x()) {
            if (shouldMemoize) {
              n = 0;
            }
            return null;
          }
        }
        if (shouldMemoize) {
          n = 1;
        }
        return o;
      }
      case 3: {
        return null;
      }
      // new instance
      case 4: {
        return new ab();
      }
      // new builder
      case 5: {
        return new a((byte) 0);
      }
      // field-wise visit against another instance
      case 1: {
        aa.h visitor = (aa.h) arg0;
        ab other = (ab) arg1;
        f_3 = visitor.a(((e & 1) == 1), f_3,
            ((other.e & 1) == 1), other.f_3);
        g_3 = visitor.a(((e & 2) == 2), g_3,
            ((other.e & 2) == 2), other.g_3);
        h = visitor.a(h, other.h);
        i = visitor.a(i, other.i);
        j = visitor.a(j, other.j);
        k_3 = visitor.a(k_3, other.k_3);
        l = visitor.a(l, other.l);
        m = visitor.a(m, other.m);
        // Presence bits are ORed from other only when the visitor is aa.f.a; with any other
        // visitor e stays as it was.
        if (visitor == aa.f.a) {
          e |= other.e;
        }
        return this;
      }
      // parse from stream, then falls through to return the default instance
      case 2: {
        q input = (q) arg0;
        w extensionRegistry = (w) arg1;
        // A null registry is rejected up front, before any bytes are read.
        if (extensionRegistry == null) {
          throw new NullPointerException();
        }
        boolean done = false;
        while (!done) {
          try {
            // Tag 0 ends the loop, and the switch then falls into case 6 and returns o.
            int tag = input.a();
            switch (tag) {
              case 0:
                done = true;
                break;
              default: {
                // Tags without a case go to a(tag, input); a false result stops parsing at that
                // point.
                if (!a(tag, input)) {
                  done = true;
                }
                break;
              }
              // 8 is field 1 with varint type (1 << 3 | 0).
              case 8: {
                int rawValue = input.m();
                // An unrecognized number goes to super.a under field 1 rather than into f_3, so
                // bit 1 stays clear.
                if (b.a(rawValue) == null) {
                  super.a(1, rawValue);
                } else {
                  e |= 1;
                  f_3 = rawValue;
                }
                break;
              }
              // 17 is field 2 with 64-bit fixed type (2 << 3 | 1).
              case 17: {
                e |= 2;
                g_3 = input.g();
                break;
              }
              // 58 is field 7, length-delimited (7 << 3 | 2). If h was already present, a builder
              // seeded with the old value merges in the new one rather than replacing it.
              case 58: {
                av.a subBuilder = null;
                if (((e & 4) == 4)) {
                  subBuilder = (av.a) h.a(aa.g.NEW_BUILDER, null, null);
                  subBuilder.a(h);
                }
                h = input.a(av.c(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.a(h);
                  h = subBuilder.e();
                }
                e |= 4;
                break;
              }
              // 66 is field 8 (8 << 3 | 2); a repeated occurrence is merged into i as for field 7.
              case 66: {
                ag.a subBuilder = null;
                if (((e & 8) == 8)) {
                  subBuilder = (ag.a) i.a(aa.g.NEW_BUILDER, null, null);
                  subBuilder.a(i);
                }
                i = input.a(ag.d(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.a(i);
                  i = subBuilder.e();
                }
                e |= 8;
                break;
              }
              // 82 is field 10 (10 << 3 | 2), merged into any existing j.
              case 82: {
                aw.a subBuilder = null;
                if (((e & 16) == 16)) {
                  subBuilder = (aw.a) j.a(aa.g.NEW_BUILDER, null, null);
                  subBuilder.a(j);
                }
                j = input.a(aw.h(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.a(j);
                  j = subBuilder.e();
                }
                e |= 16;
                break;
              }
              // 114 is field 14 (14 << 3 | 2), merged into any existing k_3.
              case 114: {
                com.google.android.m4b.maps.br.a.a_2 subBuilder = null;
                if (((e & 32) == 32)) {
                  subBuilder = (com.google.android.m4b.maps.br.a.a_2) k_3.a(aa.g.NEW_BUILDER, null, null);
                  subBuilder.a(k_3);
                }
                k_3 = input.a(com.google.android.m4b.maps.br.a.e(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.a(k_3);
                  k_3 = subBuilder.e();
                }
                e |= 32;
                break;
              }
              // 314 is field 39 (39 << 3 | 2 = 312 + 2), merged into any existing l.
              case 314: {
                v.a subBuilder = null;
                if (((e & 64) == 64)) {
                  subBuilder = (v.a) l.a(aa.g.NEW_BUILDER, null, null);
                  subBuilder.a(l);
                }
                l = input.a(v.d(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.a(l);
                  l = subBuilder.e();
                }
                e |= 64;
                break;
              }
              // 378 is field 47 (47 << 3 | 2 = 376 + 2), merged into any existing m.
              case 378: {
                k.a subBuilder = null;
                if (((e & 128) == 128)) {
                  subBuilder = (k.a) m.a(aa.g.NEW_BUILDER, null, null);
                  subBuilder.a(m);
                }
                m = input.a(k.k(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.a(m);
                  m = subBuilder.e();
                }
                e |= 128;
                break;
              }
            }
          } catch (ak e) {
            // Parse failures escape the dispatch method unchecked, with this partially filled
            // instance attached to the ak.
            throw new RuntimeException(e.a(this));
          } catch (IOException e) {
            throw new RuntimeException(
                new ak(e.getMessage()).a(this));
          }
        }
      }
      // default instance
      case 6: {
        return o;
      }
      // lazily created parser
      case 7: {
        // Double-checked locking: the second null test inside the lock stops two threads from each
        // creating a parser.
        if (p == null) {
          synchronized (ab.class) {
            if (p == null) {
              p =
                  new com.google.android.m4b.maps.bv.d<ab>(
                      o);
            }
          }
        }
        return p;
      }
    }
    throw new UnsupportedOperationException();
  }
  static {
    // Runs at class load, so o exists before s(), r() or any builder constructor reads it.
    o = new ab();
    o.w();
  }

  public static ab s() {
    return o;
  }

  /**
   * The builder comes from dispatch case 5 and is then seeded with o's contents.
   */
  public static a r() {
    aa.a builder = (aa.a) o.a(aa.g.NEW_BUILDER, null, null);
    builder.a(o);
    return (a) builder;
  }

  private final void a(long value) {
    e |= 2;
    g_3 = value;
  }

  private final void a(com.google.android.m4b.maps.br.a.a_2 builderForValue) {
    k_3 = builderForValue.f();
    e |= 32;
  }

  /**
   * Stores the constant's number, not the constant, and marks bit 1; a null value throws before
   * any state changes.
   */
  private final void a(b value) {
    if (value == null) {
      throw new NullPointerException();
    }
    e |= 1;
    f_3 = value.a();
  }

  private final void a(ag.a builderForValue) {
    i = builderForValue.f();
    e |= 8;
  }

  private final void a(aw.a builderForValue) {
    j = builderForValue.f();
    e |= 16;
  }

  private final void a(k.a builderForValue) {
    m = builderForValue.f();
    e |= 128;
  }

  private final void a(v.a builderForValue) {
    l = builderForValue.f();
    e |= 64;
  }

  /**
   * Each setter calls d() and then forwards to the matching private setter on the instance held in
   * a_3, returning this for chaining.
   */
  public static final class a extends
      aa.a<ab, a> implements
      at {
    private a() {
      super(ab.o);
    }

    a(byte ignored) {
      this();
    }

    public final a a(long value) {
      d();
      ((ab) a_3).a(value);
      return this;
    }

    public final a a(com.google.android.m4b.maps.br.a.a_2 builderForValue) {
      d();
      ((ab) a_3).a(builderForValue);
      return this;
    }

    public final a a(b value) {
      d();
      ((ab) a_3).a(value);
      return this;
    }

    public final a a(ag.a builderForValue) {
      d();
      ((ab) a_3).a(builderForValue);
      return this;
    }

    public final a a(aw.a builderForValue) {
      d();
      ((ab) a_3).a(builderForValue);
      return this;
    }

    public final a a(k.a builderForValue) {
      d();
      ((ab) a_3).a(builderForValue);
      return this;
    }

    public final a a(v.a builderForValue) {
      d();
      ((ab) a_3).a(builderForValue);
      return this;
    }

  }
}
