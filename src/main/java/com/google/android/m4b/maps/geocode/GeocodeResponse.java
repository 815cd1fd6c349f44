/*
 * Carries a geocoding reply: an optional Status in field 1, repeated GeocodeResult entries in
 * field 2 and an optional message string in field 3. getParser() hands out the shared parser whose
 * branch fills these fields, and callers read them with getStatus(), getResultsList() and
 * getResultsCount(). Presence of status and message is tracked in bitField0 bits 1 and 2, while
 * the results list needs no bit. The dispatcher a(aa.g, ...) routes checking, merging, parsing and
 * instance creation, and a(u) with b() write and size the fields in number order.
 */
package com.google.android.m4b.maps.geocode;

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
import java.util.List;

public final class GeocodeResponse extends aa<GeocodeResponse, GeocodeResponse.Builder> implements at {
   private static final GeocodeResponse defaultInstance;
   private int bitField0;
   private String message;
   private byte memoizedIsInitialized;
   private int status_;
   private aj<GeocodeResult> results;
   private static volatile aw<GeocodeResponse> parser;

   static {
      GeocodeResponse instance = new GeocodeResponse();
      defaultInstance = instance;
      instance.w();
   }

   private GeocodeResponse() {
      // The list comes from B() and the message starts empty, while status_ keeps 0, the number of
      // SUCCESS.
      this.results = B();
      this.message = "";
      this.memoizedIsInitialized = (byte)-1;
   }

   public static aw<GeocodeResponse> getParser() {
      // Goes through the dispatcher's GET_PARSER branch, which creates the shared parser on first
      // use.
      return (aw)defaultInstance.a(aa.g.GET_PARSER, (Object)null, (Object)null);
   }

   public final GeocodeResponse.Status getStatus() {
      // Numbers without a Status constant read as SUCCESS. Because status_ starts at 0, an unset
      // status also reads as SUCCESS, so this getter cannot tell unset from an explicit success.
      GeocodeResponse.Status status = GeocodeResponse.Status.forNumber(this.status_);
      GeocodeResponse.Status result;
      if(status == null) {
         result = GeocodeResponse.Status.SUCCESS;
      } else {
         result = status;
      }

      return result;
   }

   @Override
   protected final Object a(aa.g method, Object arg0, Object arg1) {
      boolean done = false;
      switch(method.ordinal()) {
      case 0:
         byte isInitialized = this.memoizedIsInitialized;
         if(isInitialized == 1) {
            return defaultInstance;
         } else if(isInitialized == 0) {
            return null;
         } else {
            boolean shouldMemoize = ((Boolean)arg0).booleanValue();
            // status is required. When it is present, each result must also pass its own x()
            // check, and the first failing entry ends the scan, so an empty list passes.
            if((this.bitField0 & 1) != 1) {
               if(shouldMemoize) {
                  this.memoizedIsInitialized = 0;
               }

               return null;
            } else {
               for(int i = 0; i < this.results.size(); ++i) {
                  if(!this.results.get(i).x()) {
                     if(shouldMemoize) {
                        this.memoizedIsInitialized = 0;
                     }

                     return null;
                  }
               }

               if(shouldMemoize) {
                  this.memoizedIsInitialized = 1;
               }

               return defaultInstance;
            }
         }
      case 1:
         aa.h visitor = (aa.h)arg0;
         GeocodeResponse other = (GeocodeResponse)arg1;
         boolean hasStatus = (this.bitField0 & 1) == 1;
         boolean otherHasStatus = (other.bitField0 & 1) == 1;
         this.status_ = visitor.a(hasStatus, this.status_, otherHasStatus, other.status_);
         // The list goes to visitor.a as a whole, with no presence bit, while the status and
         // message pass theirs.
         this.results = visitor.a(this.results, other.results);
         boolean hasMessage = (this.bitField0 & 2) == 2;
         boolean otherHasMessage = (other.bitField0 & 2) == 2;
         this.message = visitor.a(hasMessage, this.message, otherHasMessage, other.message);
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
            while(!done) {
               try {
                  int tag = input.a();
                  if(tag != 0) {
                     if(tag == 8) {
                        int value = input.m();
                        // An unknown status number is handed to super.a(1, value), and status_ and
                        // bit 1 stay unchanged.
                        if(GeocodeResponse.Status.forNumber(value) == null) {
                           super.a(1, value);
                           continue;
                        }

                        this.bitField0 |= 1;
                        this.status_ = value;
                        continue;
                     }

                     if(tag == 18) {
                        // When results.a() is false, the list is replaced by current.d(...) before
                        // the entry is added. It is given 10 for an empty list and otherwise twice
                        // the size, so 10 entries give 20.
                        if(!this.results.a()) {
                           aj<GeocodeResult> current = this.results;
                           int size = current.size();
                           this.results = current.d(size == 0 ? 10 : size * 2);
                        }

                        this.results.add(input.a(GeocodeResult.getDefaultInstance(), extensionRegistry));
                        continue;
                     }

                     if(tag == 26) {
                        String text = input.j();
                        // Field 3 sets bit 2 whenever it appears, so the message is written back
                        // even if its text equals the starting value.
                        this.bitField0 |= 2;
                        this.message = text;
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
         this.results.b();
         return null;
      case 4:
         return new GeocodeResponse();
      case 5:
         return new GeocodeResponse.Builder((byte)0);
      case 6:
         return defaultInstance;
      case 7:
         if(parser == null) {
            synchronized(GeocodeResponse.class) {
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
      if((this.bitField0 & 1) == 1) {
         output.b(1, this.status_);
      }

      // Each result is written as its own field 2 occurrence, in list order, between the status
      // and the message.
      for(int i = 0; i < this.results.size(); ++i) {
         output.a(2, this.results.get(i));
      }

      if((this.bitField0 & 2) == 2) {
         output.a(3, this.message);
      }

      this.c_2.a(output);
   }

   @Override
   public final int b() {
      // Cached in d_3, with -1 meaning not computed. Each result adds its full field size, so the
      // total grows with the list length.
      int size = this.d_3;
      if(size != -1) {
         return size;
      } else {
         if((1 & this.bitField0) == 1) {
            size = 0 + u.k(1, this.status_);
         } else {
            size = 0;
         }

         for(int i = 0; i < this.results.size(); ++i) {
            size += u.b(2, this.results.get(i));
         }

         if((this.bitField0 & 2) == 2) {
            size += u.b(3, this.message);
         }

         this.d_3 = size + this.c_2.e();
         return this.d_3;
      }
   }

   public final List<GeocodeResult> getResultsList() {
      // Returns the field itself, not a copy, so the caller sees the same list the parser filled.
      return this.results;
   }

   public final int getResultsCount() {
      return this.results.size();
   }

   public static final class Builder extends aa.a<GeocodeResponse, GeocodeResponse.Builder> implements at {
      private Builder() {
         super(GeocodeResponse.defaultInstance);
      }

      Builder(byte unused) {
         this();
      }
   }

   public static enum Status implements dG4XlsXYvK {

      SUCCESS(0),
      MAX_NUM_RESULTS_INVALID(1),
      NO_RESULTS_RETURNED(2),
      FAILURE(3);

      private static final af<GeocodeResponse.Status> valueMap = new StatusVerifier();
      private final int value;


      private Status(int value) {
         this.value = value;
      }

      /**
       * Numbers 0 to 3 map to constants and any other gives null. getStatus turns that null into
       * SUCCESS, and the parser keeps such numbers out of status_.
       */
      public static GeocodeResponse.Status forNumber(int number) {
         GeocodeResponse.Status status;
         switch(number) {
         case 0:
            status = SUCCESS;
            break;
         case 1:
            status = MAX_NUM_RESULTS_INVALID;
            break;
         case 2:
            status = NO_RESULTS_RETURNED;
            break;
         case 3:
            status = FAILURE;
            break;
         default:
            status = null;
         }

         return status;
      }
   }
}
