/*
 * Describes a geocoding query as a wire-format message with four optional fields: bounds (Feature,
 * field 1), resultLimit (field 2), center (Style, field 3) and enabled (field 4). bitField0 holds
 * one presence bit per field, with masks 1, 2, 4 and 8 in field order. Writing, sizing and the
 * initialization check test those bits rather than the values. Callers build requests through
 * newBuilder(), whose Builder forwards each setter to the private setter on the message it holds.
 * The dispatcher a(aa.g, ...) handles checking, merging, parsing and instance creation.
 */
package com.google.android.m4b.maps.geocode;

import com.google.android.m4b.maps.bv.aa;
import com.google.android.m4b.maps.bv.ak;
import com.google.android.m4b.maps.bv.at;
import com.google.android.m4b.maps.bv.aw;
import com.google.android.m4b.maps.bv.q;
import com.google.android.m4b.maps.bv.u;
import com.google.android.m4b.maps.bv.w;
import com.google.android.m4b.maps.image.Feature;
import com.google.android.m4b.maps.image.Style;

import java.io.IOException;

public final class GeocodeRequest extends aa<GeocodeRequest, GeocodeRequest.Builder> implements at {
   /**
    * Shared instance made in the static block; newBuilder, the dispatcher's return values and the
    * parser all start from it.
    */
   private static final GeocodeRequest defaultInstance;
   private int bitField0;
   private Feature bounds;
   private Style center;
   private boolean enabled;
   private byte memoizedIsInitialized = -1;
   private int resultLimit;
   private static volatile aw<GeocodeRequest> parser;

   static {
      GeocodeRequest instance = new GeocodeRequest();
      defaultInstance = instance;
      instance.w();
   }

   /**
    * Defaults are resultLimit 1 and enabled true, with the message fields null. None of these sets
    * a presence bit, so nothing is written until a setter or the parser marks a field.
    */
   private GeocodeRequest() {
      this.bounds = null;
      this.resultLimit = 1;
      this.center = null;
      this.enabled = true;
   }

   public static GeocodeRequest.Builder newBuilder() {
      // Asks the default instance for a new builder through the dispatcher's NEW_BUILDER branch.
      // It then passes the default instance to builder.a before returning the cast builder.
      GeocodeRequest instance = defaultInstance;
      aa.a builder = (aa.a)instance.a(aa.g.NEW_BUILDER, (Object)null, (Object)null);
      builder.a(instance);
      return (GeocodeRequest.Builder)builder;
   }

   private final void setBounds(Feature feature) {
      // Rejects null, so when this setter sets bit 1 the field is never null.
      if (feature == null) {
         throw new NullPointerException();
      } else {
         this.bounds = feature;
         this.bitField0 |= 1;
      }
   }

   private final void setCenter(Style style) {
      if (style == null) {
         throw new NullPointerException();
      } else {
         this.center = style;
         this.bitField0 |= 4;
      }
   }

   private final void setEnabled(boolean enabled) {
      // There is nothing to null-check here. Bit 8 is set even when the value equals the default
      // true, so an explicit true is still written by a(u).
      this.bitField0 |= 8;
      this.enabled = enabled;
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
            // bounds is required: with bit 1 clear the request fails, whatever the other fields
            // hold.
            if((this.bitField0 & 1) != 1) {
               if(shouldMemoize) {
                  this.memoizedIsInitialized = 0;
               }

               return null;
            } else {
               // A set bit with a null field falls back to Feature's default instance, so x() is
               // still called on a real object.
               aa currentBounds = this.bounds;
               if(currentBounds == null) {
                  currentBounds = Feature.getDefaultInstance();
               }

               if(!currentBounds.x()) {
                  if(shouldMemoize) {
                     this.memoizedIsInitialized = 0;
                  }

                  return null;
               } else if(!((this.bitField0 & 4) == 4)) {
                  if(shouldMemoize) {
                     this.memoizedIsInitialized = 1;
                  }

                  return defaultInstance;
               } else {
                  aa currentCenter = this.center;
                  if(currentCenter == null) {
                     currentCenter = Style.getDefaultInstance();
                  }

                  if(!currentCenter.x()) {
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
            }
         }
      case 1:
         aa.h visitor = (aa.h)arg0;
         GeocodeRequest other = (GeocodeRequest)arg1;
         // The message fields go to visitor.a without presence flags. resultLimit and enabled also
         // pass their bits, because a scalar value alone cannot show whether it was set.
         this.bounds = visitor.a(this.bounds, other.bounds);
         boolean hasResultLimit = (this.bitField0 & 2) == 2;
         boolean otherHasResultLimit = (other.bitField0 & 2) == 2;
         this.resultLimit = visitor.a(hasResultLimit, this.resultLimit, otherHasResultLimit, other.resultLimit);
         this.center = visitor.a(this.center, other.center);
         boolean hasEnabled = (this.bitField0 & 8) == 8;
         boolean otherHasEnabled = (other.bitField0 & 8) == 8;
         this.enabled = visitor.a(hasEnabled, this.enabled, otherHasEnabled, other.enabled);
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
            // Tag 10 is field 1 as a length-delimited message (1 << 3 | 2), 16 is field 2 as a
            // varint, 26 is field 3 as a message and 32 is field 4 as a varint. A 0 tag, or one
            // that this.a(tag, input) rejects, ends the loop.
            while(!done) {
               try {
                  int tag = input.a();
                  if(tag != 0) {
                     if(tag == 10) {
                        Feature.Builder boundsBuilder;
                        // If bounds was already read, its current value seeds a builder. The newly
                        // read Feature is then given to that builder, and builder.e() becomes the
                        // field, so a repeated field 1 is combined through the builder rather than
                        // simply replacing the first.
                        if((this.bitField0 & 1) == 1) {
                           aa current = this.bounds;
                           aa.a builder = (aa.a)current.a(aa.g.NEW_BUILDER, (Object)null, (Object)null);
                           builder.a(current);
                           boundsBuilder = (Feature.Builder)builder;
                        } else {
                           boundsBuilder = null;
                        }

                        this.bounds = input.a(Feature.getDefaultInstance(), extensionRegistry);
                        if(boundsBuilder != null) {
                           boundsBuilder.a(this.bounds);
                           this.bounds = (Feature)boundsBuilder.e();
                        }

                        this.bitField0 |= 1;
                        continue;
                     }

                     if(tag == 16) {
                        // Scalars are replaced outright, so a second field 2 keeps only the last
                        // value read.
                        this.bitField0 |= 2;
                        this.resultLimit = input.f();
                        continue;
                     }

                     if(tag == 26) {
                        Style.Builder centerBuilder;
                        // The same seeding step as bounds, keyed on bit 4 for center.
                        if((this.bitField0 & 4) == 4) {
                           aa current = this.center;
                           aa.a builder = (aa.a)current.a(aa.g.NEW_BUILDER, (Object)null, (Object)null);
                           builder.a(current);
                           centerBuilder = (Style.Builder)builder;
                        } else {
                           centerBuilder = null;
                        }

                        this.center = input.a(Style.getDefaultInstance(), extensionRegistry);
                        if(centerBuilder != null) {
                           centerBuilder.a(this.center);
                           this.center = (Style)centerBuilder.e();
                        }

                        this.bitField0 |= 4;
                        continue;
                     }

                     if(tag == 32) {
                        this.bitField0 |= 8;
                        this.enabled = input.i();
                        continue;
                     }

                     if(this.a(tag, input)) {
                        continue;
                     }
                  }

                  done = true;
               } catch (ak e) {
                  // Failures surface unchecked, so callers of the parse branch see
                  // RuntimeException rather than IOException.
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
         return new GeocodeRequest();
      case 5:
         return new GeocodeRequest.Builder((byte)0);
      case 6:
         return defaultInstance;
      case 7:
         // Created on first request and shared afterward. The class lock guards creation, and the
         // volatile read skips the lock once the parser is set.
         if(parser == null) {
            synchronized(GeocodeRequest.class) {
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
      // Fields are written in number order 1 to 4, each only when its bit is set. The
      // default-instance fallback keeps a set bit with a null field from passing null to output.a.
      if((this.bitField0 & 1) == 1) {
         Feature currentBounds = this.bounds;
         if(currentBounds == null) {
            currentBounds = Feature.getDefaultInstance();
         }

         output.a(1, currentBounds);
      }

      if((this.bitField0 & 2) == 2) {
         output.b(2, this.resultLimit);
      }

      if((this.bitField0 & 4) == 4) {
         Style currentCenter = this.center;
         if(currentCenter == null) {
            currentCenter = Style.getDefaultInstance();
         }

         output.a(3, currentCenter);
      }

      if((this.bitField0 & 8) == 8) {
         output.a(4, this.enabled);
      }

      this.c_2.a(output);
   }

   @Override
   public final int b() {
      // The size is cached in d_3, with -1 until computed. Each term matches one write in a(u),
      // with the same bit tests and null fallbacks, so the cached total matches what a(u) emits.
      int size = this.d_3;
      if(size != -1) {
         return size;
      } else {
         if((1 & this.bitField0) == 1) {
            Feature currentBounds = this.bounds;
            if(currentBounds == null) {
               currentBounds = Feature.getDefaultInstance();
            }

            size = 0 + u.b(1, currentBounds);
         } else {
            size = 0;
         }

         if((this.bitField0 & 2) == 2) {
            size += u.f(2, this.resultLimit);
         }

         if((this.bitField0 & 4) == 4) {
            Style currentCenter = this.center;
            if(currentCenter == null) {
               currentCenter = Style.getDefaultInstance();
            }

            size += u.b(3, currentCenter);
         }

         if((this.bitField0 & 8) == 8) {
            size += u.b(4, this.enabled);
         }

         this.d_3 = size + this.c_2.e();
         return this.d_3;
      }
   }

   public static final class Builder extends aa.a<GeocodeRequest, GeocodeRequest.Builder> implements at {
      private Builder() {
         super(GeocodeRequest.defaultInstance);
      }

      Builder(byte unused) {
         this();
      }

      public final GeocodeRequest.Builder setBounds(Feature feature) {
         // Each Builder setter calls d() before changing the message held in a_3, then returns
         // this for chaining. A null Feature or Style throws NullPointerException from the private
         // setter.
         this.d();
         ((GeocodeRequest)this.a_3).setBounds(feature);
         return this;
      }

      public final GeocodeRequest.Builder setCenter(Style style) {
         this.d();
         ((GeocodeRequest)this.a_3).setCenter(style);
         return this;
      }

      // The flag is set to the given argument.
      public final GeocodeRequest.Builder setEnabled(boolean enabled) {
         this.d();
         ((GeocodeRequest)this.a_3).setEnabled(enabled);
         return this;
      }
   }
}
