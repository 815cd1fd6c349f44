/*
 * Defines a message type in the protocol buffer wire format with eight optional fields, five
 * nested message types and a six-value enum. Each message class keeps an int bit mask of set
 * fields. The parse branch of its dispatcher sets bits as tags arrive. The writer and the size
 * method emit only set fields, in field-number order. The merge branch combines two instances
 * field by field. A byte field caches the outcome of the branch 0 check, and each class holds one
 * default instance that nested getters fall back to when a field is null.
 */
package com.google.android.m4b.maps.cd;

import com.google.android.m4b.maps.bv.aa;
import com.google.android.m4b.maps.bv.af;
import com.google.android.m4b.maps.bv.aj;
import com.google.android.m4b.maps.bv.ak;
import com.google.android.m4b.maps.bv.at;
import com.google.android.m4b.maps.bv.aw;
import com.google.android.m4b.maps.bv.dG4XlsXYvK;

import java.io.IOException;

public final class j$c extends aa<j$c, j$c.a> implements at {
   /**
    * Default instance, created in the static block; returned by the check, parse and branch 6
    * paths and used as the fallback for this type elsewhere.
    */
   private static final j$c o;
   /**
    * Shared aw instance created on first request in branch 7; volatile so a reference published
    * inside the lock is visible to threads that read it without locking.
    */
   private static volatile aw<j$c> p;
   /**
    * Field 34, a varint read as a bool; present when bit 128 of e_2 is set.
    */
   private boolean m;
   /**
    * Field 3, a length-delimited message; present when bit 2 of e_2 is set.
    */
   private j$a g_3;
   /**
    * Presence mask: 1 = f_3 (field 2), 2 = g_3 (3), 4 = h_3 (27), 8 = i (17), 16 = j_2 (35), 32 =
    * k (68), 64 = l (33), 128 = m (34); bit order does not follow field numbers.
    */
   private int e_2;
   /**
    * Field 17, read and written with a group tag; present when bit 8 is set.
    */
   private j$c.f i;
   /**
    * Cached result of branch 0: -1 not yet computed, 0 failed, 1 passed.
    */
   private byte n = -1;
   /**
    * Field 2, a length-delimited string; present when bit 1 is set.
    */
   private String f_3 = "";
   /**
    * Field 27, a group-tagged message; present when bit 4 is set.
    */
   private j$c.d h_3;
   /**
    * Field 68, a group-tagged message; present when bit 32 is set.
    */
   private j$c.c k;
   /**
    * Field 33, a length-delimited string; present when bit 64 is set.
    */
   private String l = "";
   /**
    * Field 35, a group-tagged message; present when bit 16 is set.
    */
   private j$c.e j_2;

   /**
    * Private, so new instances come only from branch 4 and the static block.
    */
   private j$c() {
   }

   // Handles each aa.g operation, selected by its ordinal.
   @Override
   protected final Object a(aa.g method, Object arg0, Object arg1) {
      // Branch 0 runs the presence check, 1 merges, 2 parses, 3 does nothing here, 4 makes an
      // empty instance, 5 makes a builder, 6 returns the default instance and 7 returns the shared
      // aw; any other ordinal reaches the throw below.
      switch(method.ordinal()) {
      case 0: {
         // Checks the nested messages that are present, memoizing the result when asked to.
         byte state = this.n;
         // A stored 1 or 0 answers at once without reading arg0; only the initial -1 falls through
         // to the full check.
         if(state == 1) {
            return o;
         }
         if(state == 0) {
            return null;
         }
         // arg0 is unboxed, so it must be a non-null Boolean; it decides only whether the outcome
         // is stored in n, not the outcome itself.
         boolean shouldMemoize = (Boolean)arg0;
         // Only set nested fields are checked, so an absent one never fails; a set field holding
         // null is checked through its type's default instance, e.g. bit 2 set with g_3 null calls
         // x() on j$a.h().
         if((this.e_2 & 2) == 2) {
            j$a message = this.g_3;
            if(!(message == null ? j$a.h() : message).x()) {
               if(shouldMemoize) {
                  this.n = 0;
               }
               return null;
            }
         }

         if((this.e_2 & 4) == 4) {
            j$c.d message = this.h_3;
            if(!(message == null ? j$c.d.c() : message).x()) {
               if(shouldMemoize) {
                  this.n = 0;
               }
               return null;
            }
         }

         if((this.e_2 & 8) == 8) {
            j$c.f message = this.i;
            if(!(message == null ? j$c.f.f() : message).x()) {
               if(shouldMemoize) {
                  this.n = 0;
               }
               return null;
            }
         }

         if((this.e_2 & 16) == 16) {
            j$c.e message = this.j_2;
            if(!(message == null ? j$c.e.e() : message).x()) {
               if(shouldMemoize) {
                  this.n = 0;
               }
               return null;
            }
         }

         if((this.e_2 & 32) == 32) {
            j$c.c message = this.k;
            if(!(message == null ? j$c.c.e() : message).x()) {
               if(shouldMemoize) {
                  this.n = 0;
               }
               return null;
            }
         }

         // All set nested fields passed x(); the non-null o signals success and null signals
         // failure.
         if(shouldMemoize) {
            this.n = 1;
         }
         return o;
      }
      case 1: {
         // Merges another message into this one through the visitor.
         aa.h visitor = (aa.h)arg0;
         j$c other = (j$c)arg1;
         // String and bool fields pass both sides' presence flags (a(), n(), p()) to the visitor;
         // nested messages pass only the two references.
         this.f_3 = visitor.a(this.a(), this.f_3, other.a(), other.f_3);
         this.g_3 = visitor.a(this.g_3, other.g_3);
         this.h_3 = visitor.a(this.h_3, other.h_3);
         this.i = visitor.a(this.i, other.i);
         this.j_2 = visitor.a(this.j_2, other.j_2);
         this.k = visitor.a(this.k, other.k);
         this.l = visitor.a(this.n(), this.l, other.n(), other.l);
         this.m = visitor.a(this.p(), this.m, other.p(), other.m);
         // Presence bits are ORed only for the aa.f.a visitor; any other visitor leaves e_2 as it
         // was.
         if(visitor == aa.f.a) {
            this.e_2 |= other.e_2;
         }

         return this;
      }
      case 2: {
         // Parses the fields from the input.
         com.google.android.m4b.maps.bv.q input = (com.google.android.m4b.maps.bv.q)arg0;
         com.google.android.m4b.maps.bv.w registry = (com.google.android.m4b.maps.bv.w)arg1;
         // A null registry throws before any input is read.
         if(registry == null) {
            throw new NullPointerException();
         }
         boolean done = false;

         while(!done) {
            try {
               // Each tag is field number times 8 plus wire type: 18 = 2*8+2 and 26 = 3*8+2 are
               // length-delimited, 139 = 17*8+3, 219 = 27*8+3, 283 = 35*8+3 and 547 = 68*8+3 start
               // groups, 266 = 33*8+2 and 272 = 34*8+0 is a varint. A tag of 0 ends the loop.
               int tag = input.a();
               if(tag != 0) {
                  if(tag == 18) {
                     String value = input.j();
                     // A repeated occurrence of a string field replaces the earlier value, so the
                     // last one read wins.
                     this.e_2 |= 1;
                     this.f_3 = value;
                  } else if(tag == 26) {
                     aa.a builder = null;
                     // When field 3 is already set, a builder is made from the current value;
                     // after the new value is read, both go into the builder and its e() result
                     // becomes the field, so repeated occurrences combine instead of replacing.
                     if((this.e_2 & 2) == 2) {
                        j$a current = this.g_3;
                        builder = (j$a.b)current.a(aa.g.NEW_BUILDER, null, null);
                        builder.a(current);
                     }

                     this.g_3 = input.a(j$a.h(), registry);
                     if(builder != null) {
                        builder.a(this.g_3);
                        this.g_3 = (j$a)builder.e();
                     }

                     // The bit is set only after the value is stored, so a read that throws leaves
                     // it unchanged.
                     this.e_2 |= 2;
                  } else if(tag == 139) {
                     j$c.f.a builder = null;
                     if((this.e_2 & 8) == 8) {
                        j$c.f current = this.i;
                        builder = (j$c.f.a)current.a(aa.g.NEW_BUILDER, null, null);
                        builder.a(current);
                     }

                     // Field 17 arrives as a group (139 = 17*8+3), and the same field number 17 is
                     // passed to the read call; the combine-with-existing pattern is the same as
                     // for field 3, under bit 8.
                     this.i = input.a(17, j$c.f.f(), registry);
                     if(builder != null) {
                        builder.a(this.i);
                        this.i = (j$c.f)builder.e();
                     }

                     this.e_2 |= 8;
                  } else if(tag == 219) {
                     j$c.d.a builder = null;
                     if((this.e_2 & 4) == 4) {
                        j$c.d current = this.h_3;
                        builder = (j$c.d.a)current.a(aa.g.NEW_BUILDER, null, null);
                        builder.a(current);
                     }

                     // Field 27 is parsed after field 17 yet uses the lower bit 4, so code that
                     // adds fields must look up the mask, not count by tag order.
                     this.h_3 = input.a(27, j$c.d.c(), registry);
                     if(builder != null) {
                        builder.a(this.h_3);
                        this.h_3 = (j$c.d)builder.e();
                     }

                     this.e_2 |= 4;
                  } else if(tag == 266) {
                     String value = input.j();
                     this.e_2 |= 64;
                     this.l = value;
                  } else if(tag == 272) {
                     this.e_2 |= 128;
                     // 272 = 34*8+0, a varint field read as a bool into m under bit 128.
                     this.m = input.i();
                  } else if(tag == 283) {
                     j$c.e.a builder = null;
                     if((this.e_2 & 16) == 16) {
                        j$c.e current = this.j_2;
                        builder = (j$c.e.a)current.a(aa.g.NEW_BUILDER, null, null);
                        builder.a(current);
                     }

                     // Field 35 (283 = 35*8+3) is read as a group and combined with any earlier
                     // value under bit 16.
                     this.j_2 = input.a(35, j$c.e.e(), registry);
                     if(builder != null) {
                        builder.a(this.j_2);
                        this.j_2 = (j$c.e)builder.e();
                     }

                     this.e_2 |= 16;
                  } else if(tag == 547) {
                     j$c.c.a builder = null;
                     if((this.e_2 & 32) == 32) {
                        j$c.c current = this.k;
                        builder = (j$c.c.a)current.a(aa.g.NEW_BUILDER, null, null);
                        builder.a(current);
                     }

                     // Field 68 (547 = 68*8+3) is read as a group and combined with any earlier
                     // value under bit 32.
                     this.k = input.a(68, j$c.c.e(), registry);
                     if(builder != null) {
                        builder.a(this.k);
                        this.k = (j$c.c)builder.e();
                     }

                     this.e_2 |= 32;
                  } else if(!this.a(tag, input)) {
                     done = true;
                  }
               } else {
                  done = true;
               }
            } catch (ak exception) {
               // Both failure kinds leave fields read so far in place and surface as an unchecked
               // RuntimeException; an IOException is first wrapped in a new ak carrying its
               // message, and a(this) is applied to the ak before wrapping.
               throw new RuntimeException(exception.a(this));
            } catch (IOException exception) {
               throw new RuntimeException((new ak(exception.getMessage())).a(this));
            }
         }

         // Parsed data lives in the receiver; the returned default instance only marks completion.
         return o;
      }
      case 3:
         return null;
      case 4:
         return new j$c();
      case 5:
         return new j$c.a((byte)0);
      case 6:
         return o;
      case 7:
         // Checked again inside the class lock so that concurrent first callers create only one d
         // instance around o.
         if(p == null) {
            synchronized(j$c.class) {
               if(p == null) {
                  p = new com.google.android.m4b.maps.bv.d<>(o);
               }
            }
         }

         return p;
      }

      throw new UnsupportedOperationException();
   }

   /**
    * Fetches the shared aw from the default instance through GET_PARSER and casts it.
    */
   public static aw<j$c> r() {
      return (aw)o.a(aa.g.GET_PARSER, null, null);
   }

   @Override
   public final void a(com.google.android.m4b.maps.bv.u output) throws IOException {
      if((this.e_2 & 1) == 1) {
         output.a(2, this.f_3);
      }

      if((this.e_2 & 2) == 2) {
         j$a message = this.g_3;
         if(message == null) {
            message = j$a.h();
         }

         output.a(3, message);
      }

      if((this.e_2 & 8) == 8) {
         j$c.f message = this.i;
         if(message == null) {
            message = j$c.f.f();
         }

         output.c(17, message);
      }

      if((this.e_2 & 4) == 4) {
         j$c.d message = this.h_3;
         if(message == null) {
            message = j$c.d.c();
         }

         output.c(27, message);
      }

      if((this.e_2 & 64) == 64) {
         output.a(33, this.l);
      }

      if((this.e_2 & 128) == 128) {
         output.a(34, this.m);
      }

      if((this.e_2 & 16) == 16) {
         j$c.e message = this.j_2;
         if(message == null) {
            message = j$c.e.e();
         }

         output.c(35, message);
      }

      if((this.e_2 & 32) == 32) {
         j$c.c message = this.k;
         if(message == null) {
            message = j$c.c.e();
         }

         output.c(68, message);
      }

      this.c_2.a(output);
   }

   /**
    * Presence of field 2 (bit 1); the merge branch also uses it as this field's flag.
    */
   public final boolean a() {
      return (this.e_2 & 1) == 1;
   }

   @Override
   public final int b() {
      // Once stored in d_3, a size other than -1 is returned without recomputing; the first call
      // sums one term per set field, matching the writer's fields and order, plus c_2.e().
      int size = this.d_3;
      if(size != -1) {
         return size;
      } else {
         int total = 0;
         if((this.e_2 & 1) == 1) {
            // Only field 2 set gives total = u.b(2, f_3), then result = that + c_2.e().
            total = 0 + com.google.android.m4b.maps.bv.u.b(2, this.f_3);
         }

         if((this.e_2 & 2) == 2) {
            j$a message = this.g_3;
            if(message == null) {
               message = j$a.h();
            }

            total += com.google.android.m4b.maps.bv.u.b(3, message);
         }

         if((this.e_2 & 8) == 8) {
            j$c.f message = this.i;
            if(message == null) {
               message = j$c.f.f();
            }

            // Group-tagged fields (17, 27, 35, 68) are sized with d, the other fields with b,
            // matching the writer's use of c and a.
            total += com.google.android.m4b.maps.bv.u.d(17, message);
         }

         if((this.e_2 & 4) == 4) {
            j$c.d message = this.h_3;
            if(message == null) {
               message = j$c.d.c();
            }

            total += com.google.android.m4b.maps.bv.u.d(27, message);
         }

         if((this.e_2 & 64) == 64) {
            total += com.google.android.m4b.maps.bv.u.b(33, this.l);
         }

         if((this.e_2 & 128) == 128) {
            total += com.google.android.m4b.maps.bv.u.b(34, this.m);
         }

         if((this.e_2 & 16) == 16) {
            j$c.e message = this.j_2;
            if(message == null) {
               message = j$c.e.e();
            }

            total += com.google.android.m4b.maps.bv.u.d(35, message);
         }

         if((this.e_2 & 32) == 32) {
            j$c.c message = this.k;
            if(message == null) {
               message = j$c.c.e();
            }

            total += com.google.android.m4b.maps.bv.u.d(68, message);
         }

         // The sum is stored in d_3 so later calls take the early return.
         int result = total + this.c_2.e();
         this.d_3 = result;
         return result;
      }
   }

   /**
    * Returns f_3 whether or not bit 1 is set; a() tells which case applies.
    */
   public final String c() {
      return this.f_3;
   }

   public final boolean d() {
      return (this.e_2 & 2) == 2;
   }

   /**
    * Never returns null: a null g_3 yields j$a.h(); d() reports whether field 3 was actually set.
    */
   public final j$a e() {
      j$a message = this.g_3;
      if(message == null) {
         message = j$a.h();
      }

      return message;
   }

   public final boolean f() {
      return (this.e_2 & 4) == 4;
   }

   /**
    * Returns h_3, or the d default instance when it is null; f() reports presence.
    */
   public final j$c.d g() {
      j$c.d message = this.h_3;
      if(message == null) {
         message = j$c.d.c();
      }

      return message;
   }

   public final boolean h() {
      return (this.e_2 & 8) == 8;
   }

   /**
    * Returns field 17, or the f default instance when it is null; h() reports presence.
    */
   public final j$c.f i() {
      j$c.f message = this.i;
      if(message == null) {
         message = j$c.f.f();
      }

      return message;
   }

   public final boolean j() {
      return (this.e_2 & 16) == 16;
   }

   /**
    * Returns field 35, or the e default instance when it is null; j() reports presence.
    */
   public final j$c.e k() {
      j$c.e message = this.j_2;
      if(message == null) {
         message = j$c.e.e();
      }

      return message;
   }

   public final boolean l() {
      return (this.e_2 & 32) == 32;
   }

   /**
    * Returns field 68, or the c default instance when it is null; l() reports presence.
    */
   public final j$c.c m() {
      j$c.c message = this.k;
      if(message == null) {
         message = j$c.c.e();
      }

      return message;
   }

   @Deprecated
   public final boolean n() {
      // Presence of field 33 (bit 64), also used as that field's merge flag.
      return (this.e_2 & 64) == 64;
   }

   @Deprecated
   public final String o() {
      // Returns l whether or not bit 64 is set.
      return this.l;
   }

   public final boolean p() {
      return (this.e_2 & 128) == 128;
   }

   public final boolean q() {
      // Returns m, which stays false, the boolean default, unless field 34 was read or merged in.
      return this.m;
   }

   static {
      // The default instance is built once when the class loads, before any getter or branch can
      // return it.
      j$c instance = new j$c();
      o = instance;
      instance.w();
   }

   /**
    * Builder type for this message; it hands the default instance o to the aa.a base.
    */
   public static final class a extends aa.a<j$c, j$c.a> implements at {
      private a() {
         super(j$c.o);
      }

      /**
       * The byte argument is ignored; branch 5 calls this with (byte)0 to reach the private
       * constructor.
       */
      a(byte unused) {
         this();
      }
   }

   /**
    * Nested message with varint ints in fields 69 and 70 and an h value in field 71, tracked by
    * bits 1, 2 and 4 of e; branch 0 passes only when all three are set.
    */
   public static final class c extends aa<j$c.c, j$c.c.a> implements at {
      private static final j$c.c j_2;
      private static volatile aw<j$c.c> k;
      /**
       * Field 71, length-delimited; starts as h.a and is present when bit 4 is set.
       */
      private com.google.android.m4b.maps.bv.h h_3;
      private int e;
      /**
       * Cached branch 0 result, with the same -1, 0 and 1 meaning as the outer n.
       */
      private byte i = -1;
      /**
       * Field 69 under bit 1; field 70 (g) uses bit 2.
       */
      private int f_3;
      private int g;

      private c() {
         this.h_3 = com.google.android.m4b.maps.bv.h.a;
      }

      public static j$c.c e() {
         return j_2;
      }

      @Override
      protected final Object a(aa.g method, Object arg0, Object arg1) {
         switch(method.ordinal()) {
         case 0: {
            // Every field here is required: a missing bit 1, 2 or 4 returns null and stores 0 when
            // memoizing.
            byte state = this.i;
            if(state == 1) {
               return j_2;
            }
            if(state == 0) {
               return null;
            }
            boolean shouldMemoize = (Boolean)arg0;
            if((this.e & 1) != 1) {
               if(shouldMemoize) {
                  this.i = 0;
               }
               return null;
            }
            if((this.e & 2) != 2) {
               if(shouldMemoize) {
                  this.i = 0;
               }
               return null;
            }
            if((this.e & 4) != 4) {
               if(shouldMemoize) {
                  this.i = 0;
               }
               return null;
            }
            if(shouldMemoize) {
               this.i = 1;
            }
            return j_2;
         }
         case 1: {
            aa.h visitor = (aa.h)arg0;
            j$c.c other = (j$c.c)arg1;
            // Presence flags come straight from the mask bits, since this class has no presence
            // getters.
            this.f_3 = visitor.a((this.e & 1) == 1, this.f_3, (other.e & 1) == 1, other.f_3);
            this.g = visitor.a((this.e & 2) == 2, this.g, (other.e & 2) == 2, other.g);
            this.h_3 = visitor.a((this.e & 4) == 4, this.h_3, (other.e & 4) == 4, other.h_3);
            if(visitor == aa.f.a) {
               this.e |= other.e;
            }

            return this;
         }
         case 2: {
            com.google.android.m4b.maps.bv.q input = (com.google.android.m4b.maps.bv.q)arg0;
            // The registry is not otherwise used in this parse, but a null one still throws.
            if((com.google.android.m4b.maps.bv.w)arg1 == null) {
               throw new NullPointerException();
            }
            boolean done = false;

            while(!done) {
               try {
                  // 552 = 69*8+0 and 560 = 70*8+0 are varints; 570 = 71*8+2 is length-delimited.
                  // Repeats overwrite earlier values.
                  int tag = input.a();
                  if(tag == 0) {
                     done = true;
                  } else if(tag == 552) {
                     this.e |= 1;
                     this.f_3 = input.f();
                  } else if(tag == 560) {
                     this.e |= 2;
                     this.g = input.f();
                  } else if(tag == 570) {
                     this.e |= 4;
                     this.h_3 = input.k();
                  } else if(!this.a(tag, input)) {
                     done = true;
                  }
               } catch (ak exception) {
                  throw new RuntimeException(exception.a(this));
               } catch (IOException exception) {
                  throw new RuntimeException((new ak(exception.getMessage())).a(this));
               }
            }

            return j_2;
         }
         case 3:
            return null;
         case 4:
            return new j$c.c();
         case 5:
            return new j$c.c.a((byte)0);
         case 6:
            return j_2;
         case 7:
            if(k == null) {
               synchronized(j$c.c.class) {
                  if(k == null) {
                     k = new com.google.android.m4b.maps.bv.d<>(j_2);
                  }
               }
            }

            return k;
         }

         throw new UnsupportedOperationException();
      }

      @Override
      public final void a(com.google.android.m4b.maps.bv.u output) throws IOException {
         if((this.e & 1) == 1) {
            // Writes fields 69, 70 and 71 in order, which here matches bit order, then the content
            // of c_2.
            output.b(69, this.f_3);
         }

         if((this.e & 2) == 2) {
            output.b(70, this.g);
         }

         if((this.e & 4) == 4) {
            output.a(71, this.h_3);
         }

         this.c_2.a(output);
      }

      @Override
      public final int b() {
         // Computed once and stored in d_3; varint ints are sized with f and field 71 with b.
         int size = this.d_3;
         if(size != -1) {
            return size;
         } else {
            int total = 0;
            if((this.e & 1) == 1) {
               total = 0 + com.google.android.m4b.maps.bv.u.f(69, this.f_3);
            }

            if((this.e & 2) == 2) {
               total += com.google.android.m4b.maps.bv.u.f(70, this.g);
            }

            if((this.e & 4) == 4) {
               total += com.google.android.m4b.maps.bv.u.b(71, this.h_3);
            }

            int result = total + this.c_2.e();
            this.d_3 = result;
            return result;
         }
      }

      /**
       * Getters return stored values even when their bit is unset (0 for the ints, h.a for field
       * 71); no presence getters exist here.
       */
      public final int a() {
         return this.f_3;
      }

      public final int c() {
         return this.g;
      }

      public final com.google.android.m4b.maps.bv.h d() {
         return this.h_3;
      }

      static {
         // Default instance created once at class load and shared through e().
         j$c.c instance = new j$c.c();
         j_2 = instance;
         instance.w();
      }

      /**
       * Builder for c, started from its default instance; the byte constructor serves branch 5.
       */
      public static final class a extends aa.a<j$c.c, j$c.c.a> implements at {
         private a() {
            super(j$c.c.j_2);
         }

         a(byte unused) {
            this();
         }
      }
   }

   /**
    * Nested message with the same shape as c but field numbers 36, 37 and 38; all three bits must
    * be set to pass branch 0.
    */
   public static final class e extends aa<j$c.e, j$c.e.a> implements at {
      private static final j$c.e j_2;
      private static volatile aw<j$c.e> k;
      private int e_2;
      private int g;
      /**
       * Field 38 under bit 4, starting as h.a; f_3 is field 36 (bit 1) and g is field 37 (bit 2).
       */
      private com.google.android.m4b.maps.bv.h h_3;
      /**
       * Cached branch 0 result: -1 unknown, 0 failed, 1 passed.
       */
      private byte i = -1;
      private int f_3;

      private e() {
         this.h_3 = com.google.android.m4b.maps.bv.h.a;
      }

      public static j$c.e e() {
         return j_2;
      }

      @Override
      protected final Object a(aa.g method, Object arg0, Object arg1) {
         switch(method.ordinal()) {
         case 0: {
            byte state = this.i;
            if(state == 1) {
               return j_2;
            }
            if(state == 0) {
               return null;
            }
            boolean shouldMemoize = (Boolean)arg0;
            // Each of bits 1, 2 and 4 is required; the first missing one returns null.
            if((this.e_2 & 1) != 1) {
               if(shouldMemoize) {
                  this.i = 0;
               }
               return null;
            }
            if((this.e_2 & 2) != 2) {
               if(shouldMemoize) {
                  this.i = 0;
               }
               return null;
            }
            if((this.e_2 & 4) != 4) {
               if(shouldMemoize) {
                  this.i = 0;
               }
               return null;
            }
            if(shouldMemoize) {
               this.i = 1;
            }
            return j_2;
         }
         case 1: {
            aa.h visitor = (aa.h)arg0;
            j$c.e other = (j$c.e)arg1;
            // Presence flags come directly from the mask bits; the mask is ORed only for aa.f.a.
            this.f_3 = visitor.a((this.e_2 & 1) == 1, this.f_3, (other.e_2 & 1) == 1, other.f_3);
            this.g = visitor.a((this.e_2 & 2) == 2, this.g, (other.e_2 & 2) == 2, other.g);
            this.h_3 = visitor.a((this.e_2 & 4) == 4, this.h_3, (other.e_2 & 4) == 4, other.h_3);
            if(visitor == aa.f.a) {
               this.e_2 |= other.e_2;
            }

            return this;
         }
         case 2: {
            com.google.android.m4b.maps.bv.q input = (com.google.android.m4b.maps.bv.q)arg0;
            // A null registry throws even though this parse does not otherwise use it.
            if((com.google.android.m4b.maps.bv.w)arg1 == null) {
               throw new NullPointerException();
            }
            boolean done = false;

            while(!done) {
               try {
                  // 288 = 36*8+0 and 296 = 37*8+0 are varints; 306 = 38*8+2 is length-delimited.
                  int tag = input.a();
                  if(tag == 0) {
                     done = true;
                  } else if(tag == 288) {
                     this.e_2 |= 1;
                     this.f_3 = input.f();
                  } else if(tag == 296) {
                     this.e_2 |= 2;
                     this.g = input.f();
                  } else if(tag == 306) {
                     this.e_2 |= 4;
                     this.h_3 = input.k();
                  } else if(!this.a(tag, input)) {
                     done = true;
                  }
               } catch (ak exception) {
                  throw new RuntimeException(exception.a(this));
               } catch (IOException exception) {
                  throw new RuntimeException((new ak(exception.getMessage())).a(this));
               }
            }

            return j_2;
         }
         case 3:
            return null;
         case 4:
            return new j$c.e();
         case 5:
            return new j$c.e.a((byte)0);
         case 6:
            return j_2;
         case 7:
            if(k == null) {
               synchronized(j$c.e.class) {
                  if(k == null) {
                     k = new com.google.android.m4b.maps.bv.d<>(j_2);
                  }
               }
            }

            return k;
         }

         throw new UnsupportedOperationException();
      }

      @Override
      public final void a(com.google.android.m4b.maps.bv.u output) throws IOException {
         // Writes fields 36, 37 and 38 in order, then the content of c_2.
         if((this.e_2 & 1) == 1) {
            output.b(36, this.f_3);
         }

         if((this.e_2 & 2) == 2) {
            output.b(37, this.g);
         }

         if((this.e_2 & 4) == 4) {
            output.a(38, this.h_3);
         }

         this.c_2.a(output);
      }

      @Override
      public final int b() {
         // Cached in d_3 after the first computation; the terms mirror the writer's three fields.
         int size = this.d_3;
         if(size != -1) {
            return size;
         } else {
            int total = 0;
            if((this.e_2 & 1) == 1) {
               total = 0 + com.google.android.m4b.maps.bv.u.f(36, this.f_3);
            }

            if((this.e_2 & 2) == 2) {
               total += com.google.android.m4b.maps.bv.u.f(37, this.g);
            }

            if((this.e_2 & 4) == 4) {
               total += com.google.android.m4b.maps.bv.u.b(38, this.h_3);
            }

            int result = total + this.c_2.e();
            this.d_3 = result;
            return result;
         }
      }

      /**
       * Returns field 36 as stored; c() returns field 37 and d() field 38.
       */
      public final int a() {
         return this.f_3;
      }

      public final int c() {
         return this.g;
      }

      public final com.google.android.m4b.maps.bv.h d() {
         return this.h_3;
      }

      static {
         // Default instance built at class load and returned by e().
         j$c.e instance = new j$c.e();
         j_2 = instance;
         instance.w();
      }

      /**
       * Builder for e, started from its default instance.
       */
      public static final class a extends aa.a<j$c.e, j$c.e.a> implements at {
         private a() {
            super(j$c.e.j_2);
         }

         a(byte unused) {
            this();
         }
      }
   }

   /**
    * Nested message with three varint ints (fields 19, 20, 21) and a repeated field 22 whose b
    * elements arrive as groups; branch 0 needs all three bits and every element to pass.
    */
   public static final class f extends aa<j$c.f, j$c.f.a> implements at {
      private static final j$c.f k;
      private static volatile aw<j$c.f> l;
      private int e;
      private int h_3;
      private int g;
      /**
       * Repeated field 22; initialized from B() and grown during parsing.
       */
      private aj<j$c.f.b> i;
      /**
       * Cached branch 0 result with the usual -1, 0 and 1 states.
       */
      private byte j_2 = -1;
      private int f_3;

      private f() {
         this.i = B();
      }

      public static j$c.f f() {
         return k;
      }

      @Override
      protected final Object a(aa.g method, Object arg0, Object arg1) {
         switch(method.ordinal()) {
         case 0: {
            byte state = this.j_2;
            if(state == 1) {
               return k;
            }
            if(state == 0) {
               return null;
            }
            boolean shouldMemoize = (Boolean)arg0;
            if((this.e & 1) != 1) {
               if(shouldMemoize) {
                  this.j_2 = 0;
               }
               return null;
            }
            if((this.e & 2) != 2) {
               if(shouldMemoize) {
                  this.j_2 = 0;
               }
               return null;
            }
            if((this.e & 4) != 4) {
               if(shouldMemoize) {
                  this.j_2 = 0;
               }
               return null;
            }
            // Each list element must pass x(); an empty list passes, and the first failing element
            // stops the scan.
            for(int index = 0; index < this.i.size(); ++index) {
               if(!this.i.get(index).x()) {
                  if(shouldMemoize) {
                     this.j_2 = 0;
                  }
                  return null;
               }
            }
            if(shouldMemoize) {
               this.j_2 = 1;
            }
            return k;
         }
         case 1: {
            aa.h visitor = (aa.h)arg0;
            j$c.f other = (j$c.f)arg1;
            this.f_3 = visitor.a((this.e & 1) == 1, this.f_3, (other.e & 1) == 1, other.f_3);
            this.g = visitor.a((this.e & 2) == 2, this.g, (other.e & 2) == 2, other.g);
            this.h_3 = visitor.a((this.e & 4) == 4, this.h_3, (other.e & 4) == 4, other.h_3);
            // The list is combined by the visitor without presence flags, since a repeated field
            // has no bit.
            this.i = visitor.a(this.i, other.i);
            if(visitor == aa.f.a) {
               this.e |= other.e;
            }

            return this;
         }
         case 2: {
            com.google.android.m4b.maps.bv.q input = (com.google.android.m4b.maps.bv.q)arg0;
            com.google.android.m4b.maps.bv.w registry = (com.google.android.m4b.maps.bv.w)arg1;
            if(registry == null) {
               throw new NullPointerException();
            }
            boolean done = false;

            while(!done) {
               try {
                  // 152 = 19*8, 160 = 20*8 and 168 = 21*8 are varints; 179 = 22*8+3 starts a group
                  // holding one list element.
                  int tag = input.a();
                  if(tag == 0) {
                     done = true;
                  } else if(tag == 152) {
                     this.e |= 1;
                     this.f_3 = input.f();
                  } else if(tag == 160) {
                     this.e |= 2;
                     this.g = input.f();
                  } else if(tag == 168) {
                     this.e |= 4;
                     this.h_3 = input.f();
                  } else if(tag == 179) {
                     // The list may be immutable; replace it with a larger mutable copy first.
                     if(!this.i.a()) {
                        aj<j$c.f.b> list = this.i;
                        int size = list.size();
                        int capacity;
                        // An empty list gets capacity 10, otherwise twice its size, so 5 elements
                        // are copied into room for 10.
                        if(size == 0) {
                           capacity = 10;
                        } else {
                           capacity = size * 2;
                        }

                        this.i = list.d(capacity);
                     }

                     // Each group occurrence appends a new element; unlike the singular message
                     // fields, nothing is combined.
                     this.i.add(input.a(22, j$c.f.b.g(), registry));
                  } else if(!this.a(tag, input)) {
                     done = true;
                  }
               } catch (ak exception) {
                  throw new RuntimeException(exception.a(this));
               } catch (IOException exception) {
                  throw new RuntimeException((new ak(exception.getMessage())).a(this));
               }
            }

            return k;
         }
         case 3:
            // Unlike the other classes, branch 3 here acts on the list by calling its b() before
            // returning null.
            this.i.b();
            return null;
         case 4:
            return new j$c.f();
         case 5:
            return new j$c.f.a((byte)0);
         case 6:
            return k;
         case 7:
            if(l == null) {
               synchronized(j$c.f.class) {
                  if(l == null) {
                     l = new com.google.android.m4b.maps.bv.d<>(k);
                  }
               }
            }

            return l;
         }

         throw new UnsupportedOperationException();
      }

      @Override
      public final void a(com.google.android.m4b.maps.bv.u output) throws IOException {
         // Writes fields 19, 20 and 21 when set, then each list element in order under field 22,
         // then the content of c_2.
         if((this.e & 1) == 1) {
            output.b(19, this.f_3);
         }

         if((this.e & 2) == 2) {
            output.b(20, this.g);
         }

         if((this.e & 4) == 4) {
            output.b(21, this.h_3);
         }

         for(int index = 0; index < this.i.size(); ++index) {
            output.c(22, this.i.get(index));
         }

         this.c_2.a(output);
      }

      @Override
      public final int b() {
         // Size is cached in d_3; each element adds a d term for field 22, so an empty list adds
         // nothing.
         int size = this.d_3;
         if(size != -1) {
            return size;
         } else {
            int total = 0;
            if((this.e & 1) == 1) {
               total = 0 + com.google.android.m4b.maps.bv.u.f(19, this.f_3);
            }

            if((this.e & 2) == 2) {
               total += com.google.android.m4b.maps.bv.u.f(20, this.g);
            }

            if((this.e & 4) == 4) {
               total += com.google.android.m4b.maps.bv.u.f(21, this.h_3);
            }

            for(int index = 0; index < this.i.size(); ++index) {
               total += com.google.android.m4b.maps.bv.u.d(22, this.i.get(index));
            }

            int result = total + this.c_2.e();
            this.d_3 = result;
            return result;
         }
      }

      public final int a() {
         return this.f_3;
      }

      public final int c() {
         return this.g;
      }

      public final int d() {
         return this.h_3;
      }

      /**
       * Element count of field 22; a(int) returns the element at that index.
       */
      public final int e() {
         return this.i.size();
      }

      public final j$c.f.b a(int index) {
         return this.i.get(index);
      }

      static {
         // Default instance built at class load; f() returns it.
         j$c.f instance = new j$c.f();
         k = instance;
         instance.w();
      }

      /**
       * Builder for f, started from its default instance.
       */
      public static final class a extends aa.a<j$c.f, j$c.f.a> implements at {
         private a() {
            super(j$c.f.k);
         }

         a(byte unused) {
            this();
         }
      }

      /**
       * List element of f: varint ints in fields 23 and 24, an h value in field 25 and an enum in
       * field 26. Bits 1, 2 and 8 are required, while the enum's bit 4 is optional.
       */
      public static final class b extends aa<j$c.f.b, j$c.f.b.a> implements at {
         private static final j$c.f.b k;
         private static volatile aw<j$c.f.b> l;
         private int e;
         /**
          * Enum field 26 starts at 1, so an unset field reads as FRONT through e().
          */
         private int h_3 = 1;
         /**
          * Field 25, length-delimited; present when bit 8 is set, starting as h.a.
          */
         private com.google.android.m4b.maps.bv.h i;
         private byte j_2 = -1;
         private int f_3;
         private int g;

         private b() {
            this.i = com.google.android.m4b.maps.bv.h.a;
         }

         public static j$c.f.b g() {
            return k;
         }

         @Override
         protected final Object a(aa.g method, Object arg0, Object arg1) {
            switch(method.ordinal()) {
            case 0: {
               byte state = this.j_2;
               if(state == 1) {
                  return k;
               }
               if(state == 0) {
                  return null;
               }
               boolean shouldMemoize = (Boolean)arg0;
               if((this.e & 1) != 1) {
                  if(shouldMemoize) {
                     this.j_2 = 0;
                  }
                  return null;
               }
               if((this.e & 2) != 2) {
                  if(shouldMemoize) {
                     this.j_2 = 0;
                  }
                  return null;
               }
               // Bit 4 is skipped here, so a missing enum never fails the check.
               if((this.e & 8) != 8) {
                  if(shouldMemoize) {
                     this.j_2 = 0;
                  }
                  return null;
               }
               if(shouldMemoize) {
                  this.j_2 = 1;
               }
               return k;
            }
            case 1: {
               aa.h visitor = (aa.h)arg0;
               j$c.f.b other = (j$c.f.b)arg1;
               this.f_3 = visitor.a((this.e & 1) == 1, this.f_3, (other.e & 1) == 1, other.f_3);
               this.g = visitor.a((this.e & 2) == 2, this.g, (other.e & 2) == 2, other.g);
               // The enum field uses d() as its flag; the other three test mask bits directly.
               this.h_3 = visitor.a(this.d(), this.h_3, other.d(), other.h_3);
               this.i = visitor.a((this.e & 8) == 8, this.i, (other.e & 8) == 8, other.i);
               if(visitor == aa.f.a) {
                  this.e |= other.e;
               }

               return this;
            }
            case 2: {
               com.google.android.m4b.maps.bv.q input = (com.google.android.m4b.maps.bv.q)arg0;
               if((com.google.android.m4b.maps.bv.w)arg1 == null) {
                  throw new NullPointerException();
               }
               boolean done = false;

               while(!done) {
                  try {
                     // 184 = 23*8, 192 = 24*8 and 208 = 26*8 are varints; 202 = 25*8+2 is
                     // length-delimited.
                     int tag = input.a();
                     if(tag == 0) {
                        done = true;
                     } else if(tag == 184) {
                        this.e |= 1;
                        this.f_3 = input.f();
                     } else if(tag == 192) {
                        this.e |= 2;
                        this.g = input.f();
                     } else if(tag == 202) {
                        this.e |= 8;
                        this.i = input.k();
                     } else if(tag == 208) {
                        int value = input.m();
                        // Unknown enum numbers are kept as an unknown varint field.
                        if(j$c.b.a(value) == null) {
                           super.a(26, value);
                        } else {
                           // Only numbers 1 to 6 reach here: 3 sets bit 4 and h_3 = 3 (BACK),
                           // while 9 changes neither.
                           this.e |= 4;
                           this.h_3 = value;
                        }
                     } else if(!this.a(tag, input)) {
                        done = true;
                     }
                  } catch (ak exception) {
                     throw new RuntimeException(exception.a(this));
                  } catch (IOException exception) {
                     throw new RuntimeException((new ak(exception.getMessage())).a(this));
                  }
               }

               return k;
            }
            case 3:
               return null;
            case 4:
               return new j$c.f.b();
            case 5:
               return new j$c.f.b.a((byte)0);
            case 6:
               return k;
            case 7:
               if(l == null) {
                  synchronized(j$c.f.b.class) {
                     if(l == null) {
                        l = new com.google.android.m4b.maps.bv.d<>(k);
                     }
                  }
               }

               return l;
            }

            throw new UnsupportedOperationException();
         }

         @Override
         public final void a(com.google.android.m4b.maps.bv.u output) throws IOException {
            // Written in field order 23, 24, 25, 26, so bit 8 goes out before bit 4.
            if((this.e & 1) == 1) {
               output.b(23, this.f_3);
            }

            if((this.e & 2) == 2) {
               output.b(24, this.g);
            }

            if((this.e & 8) == 8) {
               output.a(25, this.i);
            }

            if((this.e & 4) == 4) {
               output.b(26, this.h_3);
            }

            this.c_2.a(output);
         }

         @Override
         public final int b() {
            // Cached in d_3; the enum term uses k while the int fields use f.
            int size = this.d_3;
            if(size != -1) {
               return size;
            } else {
               int total = 0;
               if((this.e & 1) == 1) {
                  total = 0 + com.google.android.m4b.maps.bv.u.f(23, this.f_3);
               }

               if((this.e & 2) == 2) {
                  total += com.google.android.m4b.maps.bv.u.f(24, this.g);
               }

               if((this.e & 8) == 8) {
                  total += com.google.android.m4b.maps.bv.u.b(25, this.i);
               }

               if((this.e & 4) == 4) {
                  total += com.google.android.m4b.maps.bv.u.k(26, this.h_3);
               }

               int result = total + this.c_2.e();
               this.d_3 = result;
               return result;
            }
         }

         public final int a() {
            return this.f_3;
         }

         public final int c() {
            return this.g;
         }

         /**
          * Presence of enum field 26 (bit 4), also its merge flag.
          */
         public final boolean d() {
            return (this.e & 4) == 4;
         }

         /**
          * Maps h_3 back to a constant and falls back to FRONT when b.a returns null.
          */
         public final j$c.b e() {
            j$c.b value = j$c.b.a(this.h_3);
            if(value == null) {
               value = j$c.b.FRONT;
            }

            return value;
         }

         public final com.google.android.m4b.maps.bv.h f() {
            return this.i;
         }

         static {
            // Default instance built at class load; g() returns it and parsing of f uses it.
            j$c.f.b instance = new j$c.f.b();
            k = instance;
            instance.w();
         }

         /**
          * Builder for f.b, started from its default instance.
          */
         public static final class a extends aa.a<j$c.f.b, j$c.f.b.a> implements at {
            private a() {
               super(j$c.f.b.k);
            }

            a(byte unused) {
               this();
            }
         }
      }
   }

   /**
    * Nested message with one required field 28 of type h under bit 1; branch 0 fails unless it is
    * set.
    */
   public static final class d extends aa<j$c.d, j$c.d.a> implements at {
      private static final j$c.d h_3;
      private static volatile aw<j$c.d> i;
      private int e;
      /**
       * Field 28, starting as h.a.
       */
      private com.google.android.m4b.maps.bv.h f_3;
      /**
       * Cached branch 0 result: -1 unknown, 0 failed, 1 passed.
       */
      private byte g = -1;

      private d() {
         this.f_3 = com.google.android.m4b.maps.bv.h.a;
      }

      public static j$c.d c() {
         return h_3;
      }

      @Override
      protected final Object a(aa.g method, Object arg0, Object arg1) {
         switch(method.ordinal()) {
         case 0: {
            byte state = this.g;
            if(state == 1) {
               return h_3;
            }
            if(state == 0) {
               return null;
            }
            boolean shouldMemoize = (Boolean)arg0;
            if((this.e & 1) != 1) {
               if(shouldMemoize) {
                  this.g = 0;
               }
               return null;
            }
            if(shouldMemoize) {
               this.g = 1;
            }
            return h_3;
         }
         case 1: {
            aa.h visitor = (aa.h)arg0;
            j$c.d other = (j$c.d)arg1;
            // Only field 28 is merged; the mask is ORed for aa.f.a alone.
            this.f_3 = visitor.a((this.e & 1) == 1, this.f_3, (other.e & 1) == 1, other.f_3);
            if(visitor == aa.f.a) {
               this.e |= other.e;
            }

            return this;
         }
         case 2: {
            com.google.android.m4b.maps.bv.q input = (com.google.android.m4b.maps.bv.q)arg0;
            if((com.google.android.m4b.maps.bv.w)arg1 == null) {
               throw new NullPointerException();
            }
            boolean done = false;

            while(!done) {
               try {
                  // 226 = 28*8+2, a length-delimited field; a repeat overwrites the earlier value.
                  int tag = input.a();
                  if(tag == 0) {
                     done = true;
                  } else if(tag == 226) {
                     this.e |= 1;
                     this.f_3 = input.k();
                  } else if(!this.a(tag, input)) {
                     done = true;
                  }
               } catch (ak exception) {
                  throw new RuntimeException(exception.a(this));
               } catch (IOException exception) {
                  throw new RuntimeException((new ak(exception.getMessage())).a(this));
               }
            }

            return h_3;
         }
         case 3:
            return null;
         case 4:
            return new j$c.d();
         case 5:
            return new j$c.d.a((byte)0);
         case 6:
            return h_3;
         case 7:
            if(i == null) {
               synchronized(j$c.d.class) {
                  if(i == null) {
                     i = new com.google.android.m4b.maps.bv.d<>(h_3);
                  }
               }
            }

            return i;
         }

         throw new UnsupportedOperationException();
      }

      @Override
      public final void a(com.google.android.m4b.maps.bv.u output) throws IOException {
         // Writes field 28 only when bit 1 is set, followed by the content of c_2.
         if((this.e & 1) == 1) {
            output.a(28, this.f_3);
         }

         this.c_2.a(output);
      }

      @Override
      public final int b() {
         // Computed once and stored in d_3: field 28's b term, if set, plus c_2.e().
         int size = this.d_3;
         if(size != -1) {
            return size;
         } else {
            int total = 0;
            if((this.e & 1) == 1) {
               total = 0 + com.google.android.m4b.maps.bv.u.b(28, this.f_3);
            }

            int result = total + this.c_2.e();
            this.d_3 = result;
            return result;
         }
      }

      /**
       * Returns field 28 as stored, h.a when never set.
       */
      public final com.google.android.m4b.maps.bv.h a() {
         return this.f_3;
      }

      static {
         // Default instance built at class load and returned by c().
         j$c.d instance = new j$c.d();
         h_3 = instance;
         instance.w();
      }

      /**
       * Builder for d, started from its default instance.
       */
      public static final class a extends aa.a<j$c.d, j$c.d.a> implements at {
         private a() {
            super(j$c.d.h_3);
         }

         a(byte unused) {
            this();
         }
      }
   }

   /**
    * Six constants numbered 1 to 6; f.b stores the number, validates it with a(int) during parsing
    * and converts it back in e().
    */
   public static enum b implements dG4XlsXYvK {
      FRONT(1),
      LEFT(2),
      BACK(3),
      RIGHT(4),
      UP(5),
      DOWN(6);

      private static final af<j$c.b> g = new r();
      /**
       * Number of the constant, as written to and read from field 26.
       */
      private final int h;

      private b(int number) {
         this.h = number;
      }

      /**
       * 0, negative numbers and numbers above 6 return null, which f.b handles by keeping the
       * value as an unknown field or falling back to FRONT.
       */
      public static j$c.b a(int number) {
         switch(number) {
         case 1:
            return FRONT;
         case 2:
            return LEFT;
         case 3:
            return BACK;
         case 4:
            return RIGHT;
         case 5:
            return UP;
         case 6:
            return DOWN;
         default:
            return null;
         }
      }

      public final int a() {
         return this.h;
      }
   }
}
