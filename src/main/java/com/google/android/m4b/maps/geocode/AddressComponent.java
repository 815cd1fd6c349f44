/*
 * Holds the kind of one address part as a wire-format message with a single optional enum in field
 * 1, whose numbers 1 to 9 map to ComponentType constants. Checking, merging, parsing and creating
 * instances go through the dispatcher a(aa.g, ...), which picks a branch by the ordinal of its
 * first argument. a(u) writes the field and b() computes and caches the matching byte size, so
 * both test the same presence bit, bit 1 of bitField0. The initialization check treats this field
 * as required.
 */
package com.google.android.m4b.maps.geocode;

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

public final class AddressComponent extends aa<AddressComponent, AddressComponent.Builder> implements at {
   /**
    * Built once in the static block below. The dispatcher returns it from several branches as its
    * non-null result, and the parser and builders are created from it.
    */
   private static final AddressComponent defaultInstance;
   private int bitField0;
   /**
    * Cached result of the initialization check: -1 means not yet computed, 0 means failed and 1
    * means passed.
    */
   private byte memoizedIsInitialized = -1;
   private int type;
   private static volatile aw<AddressComponent> parser;

   static {
      AddressComponent instance = new AddressComponent();
      defaultInstance = instance;
      instance.w();
   }

   private AddressComponent() {
      // The default kind is number 1, which forNumber maps to COUNTRY. bitField0 stays 0, so the
      // field still reads as unset and is not written.
      this.type = 1;
   }

   public static AddressComponent getDefaultInstance() {
      return defaultInstance;
   }

   @Override
   protected final Object a(aa.g method, Object arg0, Object arg1) {
      boolean done = false;
      switch(method.ordinal()) {
      case 0:
         // A cached 1 or 0 answers at once. Otherwise the Boolean in arg0 decides whether the
         // outcome is stored. A non-null return (the default instance) means passed, and null
         // means failed.
         byte isInitialized = this.memoizedIsInitialized;
         if(isInitialized == 1) {
            return defaultInstance;
         } else if(isInitialized == 0) {
            return null;
         } else {
            boolean shouldMemoize = ((Boolean)arg0).booleanValue();
            // The type field is required here: with bit 1 clear the check fails, even though type
            // holds the default 1.
            if((this.bitField0 & 1) != 1) {
               if(shouldMemoize) {
                  this.memoizedIsInitialized = 0;
               }

               return null;
            } else {
               if(shouldMemoize) {
                  this.memoizedIsInitialized = 1;
               }

               return defaultInstance;
            }
         }
      case 1:
         aa.h visitor = (aa.h)arg0;
         AddressComponent other = (AddressComponent)arg1;
         boolean hasType = (this.bitField0 & 1) == 1;
         boolean otherHasType = (other.bitField0 & 1) == 1;
         this.type = visitor.a(hasType, this.type, otherHasType, other.type);
         // Only for the visitor aa.f.a are the other message's presence bits OR-ed in, so a type
         // present in either message reads as present afterward.
         if(visitor == aa.f.a) {
            this.bitField0 |= other.bitField0;
         }

         return this;
      case 2:
         q input = (q)arg0;
         w extensionRegistry = (w)arg1;
         if(extensionRegistry == null) {
            throw new NullPointerException();
         } else {
            // Reads tags until input.a() gives 0 or this.a(tag, input) refuses a tag. Tag 8 is
            // field 1 with the varint wire type (1 << 3 | 0).
            while(!done) {
               try {
                  int tag = input.a();
                  if(tag != 0) {
                     if(tag == 8) {
                        int value = input.m();
                        // A number outside 1 to 9 is not stored in type. It goes to super.a(1,
                        // value) and bit 1 stays clear. For example, reading 12 leaves type at 1
                        // and makes the initialization check fail.
                        if(ComponentType.forNumber(value) != null) {
                           this.bitField0 |= 1;
                           this.type = value;
                           continue;
                        }

                        super.a(1, value);
                        continue;
                     }

                     if(this.a(tag, input)) {
                        continue;
                     }
                  }

                  done = true;
               } catch (ak e) {
                  throw new RuntimeException(e.a(this));
               } catch (IOException e) {
                  throw new RuntimeException(new ak(e.getMessage()).a(this));
               }
            }

            return defaultInstance;
         }
      case 3:
         return null;
      case 4:
         return new AddressComponent();
      case 5:
         return new AddressComponent.Builder((byte)0);
      case 6:
         return defaultInstance;
      case 7:
         // Lazy creation with a double check: the volatile field plus the class lock make
         // concurrent first calls share one parser.
         if(parser == null) {
            synchronized(AddressComponent.class) {
               if(parser == null) {
                  parser = new com.google.android.m4b.maps.bv.d<>(defaultInstance);
               }
            }
         }

         return parser;
      default:
         throw new UnsupportedOperationException();
      }
   }

   @Override
   public final void a(u output) throws IOException {
      // Field 1 is written only when its presence bit is set. The c_2 contents are written last,
      // which mirrors the c_2.e() term that b() adds.
      if((this.bitField0 & 1) == 1) {
         output.b(1, this.type);
      }

      this.c_2.a(output);
   }

   @Override
   public final int b() {
      // d_3 caches the size, with -1 marking it as not yet computed, so the work below runs once
      // and later calls return the stored value.
      int size = this.d_3;
      if(size != -1) {
         return size;
      } else {
         int total;
         if((1 & this.bitField0) == 1) {
            total = 0 + u.k(1, this.type);
         } else {
            total = 0;
         }

         this.d_3 = total + this.c_2.e();
         return this.d_3;
      }
   }

   public static final class Builder extends aa.a<AddressComponent, AddressComponent.Builder> implements at {
      private Builder() {
         super(AddressComponent.defaultInstance);
      }

      Builder(byte unused) {
         this();
      }
   }

   public static enum ComponentType implements dG4XlsXYvK {

      COUNTRY(1),
      COUNTRY_CODE(2),
      ADMINISTRATIVE_AREA(3),
      SUB_ADMINISTRATIVE_AREA(4),
      LOCALITY(5),
      SUB_LOCALITY(6),
      PREMISES(7),
      THOROUGHFARE(8),
      POST_CODE(9);

      private static final af<AddressComponent.ComponentType> valueMap = new ModeVerifier();
      private final int value;


      private ComponentType(int value) {
         this.value = value;
      }

      /**
       * Maps a wire number to its constant. Any number outside 1 to 9 gives null, which the parser
       * uses to keep unknown kinds out of type.
       */
      public static AddressComponent.ComponentType forNumber(int number) {
         AddressComponent.ComponentType componentType;
         switch(number) {
         case 1:
            componentType = COUNTRY;
            break;
         case 2:
            componentType = COUNTRY_CODE;
            break;
         case 3:
            componentType = ADMINISTRATIVE_AREA;
            break;
         case 4:
            componentType = SUB_ADMINISTRATIVE_AREA;
            break;
         case 5:
            componentType = LOCALITY;
            break;
         case 6:
            componentType = SUB_LOCALITY;
            break;
         case 7:
            componentType = PREMISES;
            break;
         case 8:
            componentType = THOROUGHFARE;
            break;
         case 9:
            componentType = POST_CODE;
            break;
         default:
            componentType = null;
         }

         return componentType;
      }
   }
}
