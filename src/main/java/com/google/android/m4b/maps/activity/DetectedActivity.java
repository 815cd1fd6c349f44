/*
 * Holds one detected-activity record as a message of thirteen numbered fields, with a bit in
 * presenceBits marking each scalar field and the extras field once set, while the repeated items
 * list has no bit and is judged by its size. The method a(aa.g, Object, Object) dispatches on the
 * ordinal of its first argument to return the shared default instance, merge another record field
 * by field, parse tagged values from a stream, lazily build a parser, or create new instances and
 * builders. a(u) writes every field whose bit is set in ascending field-number order, and b() sums
 * the byte size in the same order and caches it in d_3. The nested enum lists the allowed numbers
 * for the type field, and parsing uses it to turn away any other number.
 */
package com.google.android.m4b.maps.activity;

import com.google.android.m4b.maps.bv.aa;
import com.google.android.m4b.maps.bv.af;
import com.google.android.m4b.maps.bv.aj;
import com.google.android.m4b.maps.bv.ak;
import com.google.android.m4b.maps.bv.at;
import com.google.android.m4b.maps.bv.aw;
import com.google.android.m4b.maps.bv.dG4XlsXYvK;
import com.google.android.m4b.maps.bv.q;
import com.google.android.m4b.maps.bv.u;
import com.google.android.m4b.maps.bv.w;

import java.io.IOException;

/**
 * Proto representing a detected activity: its type and a variety of
 * metrics related to it.
 */
public final class DetectedActivity extends
        aa<DetectedActivity, DetectedActivity.Builder> implements
        at {
   /**
    * Values of the type field; parsing stores a read number only when forNumber finds a constant
    * for it.
    */
   public static enum ActivityType implements dG4XlsXYvK {
      ACTIVITY_UNKNOWN(0),
      ACTIVITY_STILL(1),
      ACTIVITY_IN_VEHICLE(2),
      ACTIVITY_ON_BICYCLE(3),
      ACTIVITY_ON_FOOT(4),;

      private static final af<DetectedActivity.ActivityType>
         CONVERTER = new ActivityTypeMap();
      private final int number;

      ActivityType(int value) {
         this.number = value;
      }

      /**
       * Maps a stored number back to its constant; any other number, such as 5 or -1, yields null
       * rather than an exception, so callers must check the result.
       */
      public static DetectedActivity.ActivityType forNumber(int value) {
         switch (value) {
            case 0:
               return ACTIVITY_UNKNOWN;
            case 1:
               return ACTIVITY_STILL;
            case 2:
               return ACTIVITY_IN_VEHICLE;
            case 3:
               return ACTIVITY_ON_BICYCLE;
            case 4:
               return ACTIVITY_ON_FOOT;
            default:
               return null;
         }
      }
   }

   public static final class Builder extends
           aa.a<DetectedActivity, DetectedActivity.Builder>
           implements at {
      /**
       * Every builder starts from the shared DEFAULT_INSTANCE, so a new builder begins from an
       * empty record.
       */
      private Builder() {
         super(DetectedActivity.DEFAULT_INSTANCE);
      }

      // Entry point used by the enclosing message to create a builder.
      Builder(byte unused) {
         this();
      }
   }

   /**
    * Created on first use by the ordinal 7 branch; volatile so the instance assigned inside the
    * synchronized block is visible to threads that skip the lock.
    */
   private static volatile aw<DetectedActivity> PARSER;
   private static final DetectedActivity DEFAULT_INSTANCE = new DetectedActivity();
   /**
    * Repeated field 11; unlike the other fields it has no presence bit, and only its size decides
    * whether anything is written.
    */
   private aj<ActivityItem> items;
   private ActivityExtras extras;
   private String label;
   private int type;
   private int confidence;
   private int elapsedTime;
   private int sequence;
   private int duration;
   private int rank;
   private int count;
   private int level;
   private double ratio;
   private float accuracy;
   /**
    * One bit per optional field: 1 type, 2 confidence, 4 elapsedTime, 8 sequence, 16 duration, 32
    * rank, 64 count, 128 level, 256 ratio, 512 extras, 1024 label, 2048 accuracy; the bits do not
    * follow field-number order, since sequence is field 12 and rank is field 13.
    */
   private int presenceBits;

   static {
      // Runs once at class initialization on the shared instance, before getDefaultInstance can
      // return it.
      DEFAULT_INSTANCE.w();
   }

   private DetectedActivity() {
      // Label and items start non-null, so a record in which neither was read can still be written
      // and sized without null checks on them.
      this.label = "";
      this.items = aa.B();
   }

   public static DetectedActivity getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   @Override
   protected final Object a(aa.g method, Object arg0, Object arg1) {
      // Branches by ordinal, so the declaration order of the aa.g constants decides which branch
      // runs; ordinals outside 0 to 7 reach the final throw.
      switch (method.ordinal()) {
         case 0:
            return DEFAULT_INSTANCE;
         case 1:
            // merge the fields of another message through the visitor
            aa.h visitor = (aa.h)arg0;
            DetectedActivity other = (DetectedActivity)arg1;
            // Each scalar is passed to visitor.a with both records' presence flags for that field,
            // so the visitor sees whether each side set it; extras and items are passed without
            // flags.
            this.type = visitor.a((this.presenceBits & 1) == 1, this.type, (other.presenceBits & 1) == 1, other.type);
            this.confidence = visitor.a((this.presenceBits & 2) == 2, this.confidence, (other.presenceBits & 2) == 2, other.confidence);
            this.elapsedTime = visitor.a((this.presenceBits & 4) == 4, this.elapsedTime, (other.presenceBits & 4) == 4, other.elapsedTime);
            this.sequence = visitor.a((this.presenceBits & 8) == 8, this.sequence, (other.presenceBits & 8) == 8, other.sequence);
            this.duration = visitor.a((this.presenceBits & 16) == 16, this.duration, (other.presenceBits & 16) == 16, other.duration);
            this.rank = visitor.a((this.presenceBits & 32) == 32, this.rank, (other.presenceBits & 32) == 32, other.rank);
            this.count = visitor.a((this.presenceBits & 64) == 64, this.count, (other.presenceBits & 64) == 64, other.count);
            this.level = visitor.a((this.presenceBits & 128) == 128, this.level, (other.presenceBits & 128) == 128, other.level);
            this.ratio = visitor.a((this.presenceBits & 256) == 256, this.ratio, (other.presenceBits & 256) == 256, other.ratio);
            this.extras = visitor.a(this.extras, other.extras);
            this.label = visitor.a((this.presenceBits & 1024) == 1024, this.label, (other.presenceBits & 1024) == 1024, other.label);
            this.accuracy = visitor.a((this.presenceBits & 2048) == 2048, this.accuracy, (other.presenceBits & 2048) == 2048, other.accuracy);
            this.items = visitor.a(this.items, other.items);
            // Only for the visitor aa.f.a are the other record's bits OR'ed in, e.g. bits 1 here
            // and 2 there end as 3; with any other visitor presenceBits stays as it was.
            if (visitor == aa.f.a) {
               this.presenceBits |= other.presenceBits;
            }

            return this;
         case 2:
            // parse fields from the input stream
            q input = (q)arg0;
            w registry = (w)arg1;
            // A null registry is rejected before any input is read.
            if (registry == null) {
               throw new NullPointerException();
            } else {
               boolean done = false;

               while(!done) {
                  try {
                     // Each tag is the field number times eight plus a low type value, so 8 is
                     // field 1, 57 is field 7 (7*8+1) read as a double, and 85 is field 10
                     // (10*8+5) read as a float, matching the field numbers a(u) writes.
                     int tag = input.a();
                     switch (tag) {
                        case 0:
                           done = true;
                           break;
                        case 8:
                           int typeValue = input.m();
                           // A number with no enum constant is handed to super.a under field 1
                           // instead of being stored; bit 1 stays clear and type keeps its earlier
                           // value.
                           if (DetectedActivity.ActivityType.forNumber(typeValue) == null) {
                              super.a(1, typeValue);
                           } else {
                              this.presenceBits |= 1;
                              this.type = typeValue;
                           }
                           break;
                        case 16:
                           this.presenceBits |= 2;
                           this.confidence = input.f();
                           break;
                        case 24:
                           this.presenceBits |= 4;
                           this.elapsedTime = input.f();
                           break;
                        case 32:
                           this.presenceBits |= 16;
                           this.duration = input.f();
                           break;
                        case 40:
                           this.presenceBits |= 64;
                           this.count = input.f();
                           break;
                        case 48:
                           this.presenceBits |= 128;
                           this.level = input.f();
                           break;
                        case 57:
                           this.presenceBits |= 256;
                           this.ratio = input.b();
                           break;
                        case 66:
                           ActivityExtras.Builder extrasBuilder;
                           // When extras was already read, a builder seeded with the earlier value
                           // is also given the newly parsed one and its e() result is stored, so a
                           // second field-8 entry does not simply replace the first.
                           if ((this.presenceBits & 512) == 512) {
                              ActivityExtras current = this.extras;
                              extrasBuilder = (ActivityExtras.Builder)current.a(aa.g.NEW_BUILDER, null, null);
                              extrasBuilder.a(current);
                           } else {
                              extrasBuilder = null;
                           }

                           this.extras = input.a(ActivityExtras.getDefaultInstance(), registry);
                           if (extrasBuilder != null) {
                              extrasBuilder.a(this.extras);
                              this.extras = (ActivityExtras)extrasBuilder.e();
                           }

                           this.presenceBits |= 512;
                           break;
                        case 74:
                           String labelValue = input.j();
                           this.presenceBits |= 1024;
                           this.label = labelValue;
                           break;
                        case 85:
                           this.presenceBits |= 2048;
                           this.accuracy = input.c();
                           break;
                        case 90:
                           // When items.a() is false the list is replaced by the result of items.d
                           // with a capacity of 10 for an empty list, or twice its size otherwise,
                           // e.g. 3 elements give 6; the add below goes to that replacement.
                           if (!this.items.a()) {
                              aj<ActivityItem> currentItems = this.items;
                              int capacity = currentItems.size();
                              if (capacity == 0) {
                                 capacity = 10;
                              } else {
                                 capacity *= 2;
                              }

                              this.items = currentItems.d(capacity);
                           }

                           this.items.add(input.a(ActivityItem.getDefaultInstance(), registry));
                           break;
                        case 96:
                           this.presenceBits |= 8;
                           this.sequence = input.f();
                           break;
                        case 104:
                           this.presenceBits |= 32;
                           this.rank = input.f();
                           break;
                        default:
                           // Any other tag goes to this.a(tag, input); a false result ends the
                           // loop just as tag 0 does.
                           if (!this.a(tag, input)) {
                              done = true;
                           }
                     }
                  } catch (ak e) {
                     // Both failure kinds leave as an unchecked RuntimeException; an IOException
                     // is first wrapped in a new ak carrying its message, and in both cases this
                     // is passed to a before wrapping.
                     throw new RuntimeException(e.a(this));
                  } catch (IOException e) {
                     throw new RuntimeException((new ak(e.getMessage())).a(this));
                  }
               }

               // The parsed values stay in this object; the branch itself returns the shared
               // default instance.
               return DEFAULT_INSTANCE;
            }
         case 7:
            // The unlocked test avoids synchronizing after the first call, and the repeat test
            // under the lock stops two threads from each creating a parser.
            if (PARSER == null) {
               synchronized(DetectedActivity.class) {
                  if (PARSER == null) {
                     PARSER = new com.google.android.m4b.maps.bv.d<>(DEFAULT_INSTANCE);
                  }
               }
            }

            return PARSER;
         case 6:
            return DEFAULT_INSTANCE;
         case 3:
            // Calls b() on the items list and returns null, leaving the scalars and presenceBits
            // untouched.
            this.items.b();
            return null;
         case 4:
            return new DetectedActivity();
         case 5:
            return new DetectedActivity.Builder((byte) 0);
         default:
            throw new UnsupportedOperationException();
      }
   }

   @Override
   public final void a(u output) throws IOException {
      // Writes fields in ascending number, so sequence and rank come last as fields 12 and 13 even
      // though their bits are 8 and 32.
      if ((this.presenceBits & 1) == 1) {
         output.b(1, this.type);
      }

      if ((this.presenceBits & 2) == 2) {
         output.b(2, this.confidence);
      }

      if ((this.presenceBits & 4) == 4) {
         output.b(3, this.elapsedTime);
      }

      if ((this.presenceBits & 16) == 16) {
         output.b(4, this.duration);
      }

      if ((this.presenceBits & 64) == 64) {
         output.b(5, this.count);
      }

      if ((this.presenceBits & 128) == 128) {
         output.b(6, this.level);
      }

      if ((this.presenceBits & 256) == 256) {
         output.a(7, this.ratio);
      }

      if ((this.presenceBits & 512) == 512) {
         ActivityExtras currentExtras = this.extras;
         // Bit 512 can be set while extras is null; the default instance is written instead so
         // field 8 still appears.
         if (currentExtras == null) {
            currentExtras = ActivityExtras.getDefaultInstance();
         }

         output.a(8, currentExtras);
      }

      if ((this.presenceBits & 1024) == 1024) {
         output.a(9, this.label);
      }

      if ((this.presenceBits & 2048) == 2048) {
         output.a(10, this.accuracy);
      }

      // Every item is written as field 11 whatever presenceBits holds; an empty list writes
      // nothing.
      for(int index = 0; index < this.items.size(); ++index) {
         output.a(11, this.items.get(index));
      }

      if ((this.presenceBits & 8) == 8) {
         output.b(12, this.sequence);
      }

      if ((this.presenceBits & 32) == 32) {
         output.b(13, this.rank);
      }

      // c_2 writes after all numbered fields.
      this.c_2.a(output);
   }

   @Override
   public final int b() {
      // d_3 caches the size, with -1 meaning not yet computed; once set, later calls return it
      // without rereading the fields.
      int size = this.d_3;
      if (size != -1) {
         return size;
      } else {
         int index = 0;
         if ((this.presenceBits & 1) == 1) {
            // Uses the same order and bit tests as a(u), so the total matches what that method
            // writes; type is sized with u.k, while the other int fields use u.f.
            size = 0 + u.k(1, this.type);
         } else {
            size = 0;
         }

         if ((this.presenceBits & 2) == 2) {
            size += u.f(2, this.confidence);
         }

         if ((this.presenceBits & 4) == 4) {
            size += u.f(3, this.elapsedTime);
         }

         if ((this.presenceBits & 16) == 16) {
            size += u.f(4, this.duration);
         }

         if ((this.presenceBits & 64) == 64) {
            size += u.f(5, this.count);
         }

         if ((this.presenceBits & 128) == 128) {
            size += u.f(6, this.level);
         }

         if ((this.presenceBits & 256) == 256) {
            size += u.b(7, this.ratio);
         }

         if ((this.presenceBits & 512) == 512) {
            ActivityExtras currentExtras = this.extras;
            if (currentExtras == null) {
               currentExtras = ActivityExtras.getDefaultInstance();
            }

            size += u.b(8, currentExtras);
         }

         if ((this.presenceBits & 1024) == 1024) {
            size += u.b(9, this.label);
         }

         if ((this.presenceBits & 2048) == 2048) {
            size += u.b(10, this.accuracy);
         }

         int itemsSize;
         // index was declared above and starts at 0; each item adds its own field-11 size.
         for(itemsSize = 0; index < this.items.size(); ++index) {
            itemsSize += u.b(11, this.items.get(index));
         }

         // total and size swap roles from here: each step folds the running sum into the other
         // variable, so with sequence and rank both absent the sum just passes from total to size
         // and back.
         int total = size + itemsSize;
         if ((this.presenceBits & 8) == 8) {
            size = total + u.f(12, this.sequence);
         } else {
            size = total;
         }

         if ((this.presenceBits & 32) == 32) {
            total = size + u.f(13, this.rank);
         } else {
            total = size;
         }

         // Adds c_2.e(), then stores the sum in d_3 so the next call returns it directly.
         this.d_3 = size = total + this.c_2.e();
         return size;
      }
   }

}
