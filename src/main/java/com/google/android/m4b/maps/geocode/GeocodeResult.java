/*
 * Represents one geocoding match as a wire-format message: an AddressComponent in field 1,
 * repeated name strings in field 2 and a Geometry in field 3. bitField0 bit 1 marks the address
 * component and bit 2 the geometry. Names need no bit, since the list size shows them.
 * GeocodeResponse holds these in its results list and runs each one's initialization check as part
 * of its own. Names are read through getNameCount() and getName(int), while the dispatcher a(aa.g,
 * ...), a(u) and b() handle checking, merging, parsing, writing and sizing.
 */
package com.google.android.m4b.maps.geocode;

import com.google.android.m4b.maps.bv.aa;
import com.google.android.m4b.maps.bv.aj;
import com.google.android.m4b.maps.bv.ak;
import com.google.android.m4b.maps.bv.at;
import com.google.android.m4b.maps.bv.aw;
import com.google.android.m4b.maps.bv.q;
import com.google.android.m4b.maps.bv.u;
import com.google.android.m4b.maps.bv.w;

import java.io.IOException;

public final class GeocodeResult extends aa<GeocodeResult, GeocodeResult.Builder> implements at {
   private static final GeocodeResult defaultInstance;
   private AddressComponent addressComponent;
   private int bitField0;
   private Geometry geometry;
   private byte memoizedIsInitialized = -1;
   private aj<String> names;
   private static volatile aw<GeocodeResult> parser;

   static {
      GeocodeResult instance = new GeocodeResult();
      defaultInstance = instance;
      instance.w();
   }

   private GeocodeResult() {
      // Both message fields start null and the list comes from B(). a(u) and b() substitute
      // default instances when a set bit meets a null field.
      this.addressComponent = null;
      this.names = B();
      this.geometry = null;
   }

   public static GeocodeResult getDefaultInstance() {
      return defaultInstance;
   }

   public final int getNameCount() {
      // Valid indices for getName run from 0 to this count minus 1.
      return this.names.size();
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
            // The address component is required and must pass its own x(). Since AddressComponent
            // requires its type, a result whose component lacks a type fails here too. geometry is
            // not checked.
            if((this.bitField0 & 1) != 1) {
               if(shouldMemoize) {
                  this.memoizedIsInitialized = 0;
               }

               return null;
            } else {
               aa currentComponent = this.addressComponent;
               if(currentComponent == null) {
                  currentComponent = AddressComponent.getDefaultInstance();
               }

               if(!currentComponent.x()) {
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
      case 1:
         aa.h visitor = (aa.h)arg0;
         GeocodeResult other = (GeocodeResult)arg1;
         // All three fields go to visitor.a without presence bits, and bitField0 is combined only
         // when the visitor is aa.f.a.
         this.addressComponent = visitor.a(this.addressComponent, other.addressComponent);
         this.names = visitor.a(this.names, other.names);
         this.geometry = visitor.a(this.geometry, other.geometry);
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
                     if(tag == 10) {
                        AddressComponent.Builder componentBuilder;
                        // A repeated field 1 seeds a builder with the earlier component and gives
                        // it the new one, and builder.e() then becomes the field.
                        if((this.bitField0 & 1) == 1) {
                           aa current = this.addressComponent;
                           aa.a builder = (aa.a)current.a(aa.g.NEW_BUILDER, (Object)null, (Object)null);
                           builder.a(current);
                           componentBuilder = (AddressComponent.Builder)builder;
                        } else {
                           componentBuilder = null;
                        }

                        this.addressComponent = input.a(AddressComponent.getDefaultInstance(), extensionRegistry);
                        if(componentBuilder != null) {
                           componentBuilder.a(this.addressComponent);
                           this.addressComponent = (AddressComponent)componentBuilder.e();
                        }

                        this.bitField0 |= 1;
                        continue;
                     }

                     if(tag == 18) {
                        // Each name is read, the list is grown if needed, and then the name is
                        // appended. Repeated names stay as separate entries in the order read.
                        String name = input.j();
                        if(!this.names.a()) {
                           aj<String> current = this.names;
                           int size = current.size();
                           // The same growth step as GeocodeResponse: d(...) gets 10 for an empty
                           // list and otherwise double the size, so 3 names give 6.
                           this.names = current.d(size == 0 ? 10 : size * 2);
                        }

                        this.names.add(name);
                        continue;
                     }

                     if(tag == 26) {
                        Geometry.Builder geometryBuilder;
                        // Geometry's presence is bit 2 even though it is field 3, because the
                        // names list takes no bit.
                        if((this.bitField0 & 2) == 2) {
                           aa current = this.geometry;
                           aa.a builder = (aa.a)current.a(aa.g.NEW_BUILDER, (Object)null, (Object)null);
                           builder.a(current);
                           geometryBuilder = (Geometry.Builder)builder;
                        } else {
                           geometryBuilder = null;
                        }

                        this.geometry = input.a(Geometry.getDefaultInstance(), extensionRegistry);
                        if(geometryBuilder != null) {
                           geometryBuilder.a(this.geometry);
                           this.geometry = (Geometry)geometryBuilder.e();
                        }

                        this.bitField0 |= 2;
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
         this.names.b();
         return null;
      case 4:
         return new GeocodeResult();
      case 5:
         return new GeocodeResult.Builder((byte)0);
      case 6:
         return defaultInstance;
      case 7:
         if(parser == null) {
            synchronized(GeocodeResult.class) {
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

   public final String getName(int index) {
      // Indexes the list in the order the parser appended it, so index 0 is the first name read.
      return this.names.get(index);
   }

   @Override
   public final void a(u output) throws IOException {
      if((this.bitField0 & 1) == 1) {
         AddressComponent currentComponent = this.addressComponent;
         if(currentComponent == null) {
            currentComponent = AddressComponent.getDefaultInstance();
         }

         output.a(1, currentComponent);
      }

      // Names are written one per field 2 occurrence in list order, after the component and before
      // the geometry.
      for(int i = 0; i < this.names.size(); ++i) {
         output.a(2, this.names.get(i));
      }

      if((this.bitField0 & 2) == 2) {
         Geometry currentGeometry = this.geometry;
         if(currentGeometry == null) {
            currentGeometry = Geometry.getDefaultInstance();
         }

         output.a(3, currentGeometry);
      }

      this.c_2.a(output);
   }

   @Override
   public final int b() {
      // The size is cached in d_3, with -1 meaning not computed yet.
      int size = this.d_3;
      if(size != -1) {
         return size;
      } else {
         if((1 & this.bitField0) == 1) {
            AddressComponent currentComponent = this.addressComponent;
            if(currentComponent == null) {
               currentComponent = AddressComponent.getDefaultInstance();
            }

            size = 0 + u.b(1, currentComponent);
         } else {
            size = 0;
         }

         // Name sizes are summed separately from their tags: the u.a(name) values add up first,
         // then one byte per name, since tag 18 (2 << 3 | 2) is below 128. For example, two names
         // add 2 tag bytes.
         int namesSize = 0;

         for(int i = 0; i < this.names.size(); ++i) {
            namesSize += u.a(this.names.get(i));
         }

         // One tag byte per repeated name.
         int total = size + namesSize + 1 * this.names.size();
         if((this.bitField0 & 2) == 2) {
            // The same null fallback as a(u), so the computed size matches the bytes written for
            // field 3.
            Geometry currentGeometry = this.geometry;
            if(currentGeometry == null) {
               currentGeometry = Geometry.getDefaultInstance();
            }

            total += u.b(3, currentGeometry);
         }

         this.d_3 = total + this.c_2.e();
         return this.d_3;
      }
   }

   public static final class Builder extends aa.a<GeocodeResult, GeocodeResult.Builder> implements at {
      private Builder() {
         super(GeocodeResult.defaultInstance);
      }

      Builder(byte unused) {
         this();
      }
   }
}
