/*
 * Holds the main map destination's two optional arguments, servicePartnerId and showParking, in a
 * map keyed by name, so an absent argument stays distinct from a zero or false one. The private
 * constructor leaves fromBundle as the only way to build an instance. Equality, hashing and the
 * string form all check which keys are present.
 */
package de.daldazo.weconnect.ui;

import android.os.Bundle;

import java.util.HashMap;

import androidx.navigation.NavArgs;

public class MainMapFragmentArgs implements NavArgs {
   /**
    * Values are stored boxed, as Long and Boolean, and a key exists only if the source bundle had
    * it.
    */
   private final HashMap arguments = new HashMap();

   private MainMapFragmentArgs() {
   }

   public static MainMapFragmentArgs fromBundle(Bundle bundle) {
      MainMapFragmentArgs result = new MainMapFragmentArgs();
      bundle.setClassLoader(MainMapFragmentArgs.class.getClassLoader());
      // A key missing from the bundle is skipped rather than given a default, so the getter for it
      // fails later.
      if (bundle.containsKey("servicePartnerId")) {
         long servicePartnerId = bundle.getLong("servicePartnerId");
         result.arguments.put("servicePartnerId", servicePartnerId);
      }

      if (bundle.containsKey("showParking")) {
         boolean showParking = bundle.getBoolean("showParking");
         result.arguments.put("showParking", showParking);
      }

      return result;
   }

   /**
    * Call only when the key was present; otherwise the map returns null, and unboxing it throws a
    * NullPointerException.
    */
   public long getServicePartnerId() {
      return (Long) this.arguments.get("servicePartnerId");
   }

   public boolean getShowParking() {
      return (Boolean) this.arguments.get("showParking");
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         if (other != null) {
            Class otherClass = other.getClass();
            // The exact class must match, so an instance of any subclass never equals this one.
            if (MainMapFragmentArgs.class == otherClass) {
               MainMapFragmentArgs that = (MainMapFragmentArgs)other;
               if (this.arguments.containsKey("servicePartnerId") != that.arguments.containsKey("servicePartnerId")) {
                  return false;
               }

               if (this.arguments.containsKey("servicePartnerId") && this.getServicePartnerId() != that.getServicePartnerId()) {
                  return false;
               }

               if (this.arguments.containsKey("showParking") != that.arguments.containsKey("showParking")) {
                  return false;
               }

               if (this.arguments.containsKey("showParking") && this.getShowParking() != that.getShowParking()) {
                  return false;
               }

               return true;
            }
         }

         return false;
      }
   }

   @Override
   public int hashCode() {
      int result = 1;
      // The long is folded into an int by XORing its high and low halves. For servicePartnerId 5
      // with showParking true: 31·1+5 = 36, then 31·36+1 = 1117.
      result = 31 * result + (this.arguments.containsKey("servicePartnerId") ? (int)(this.getServicePartnerId() ^ this.getServicePartnerId() >>> 32) : 0);
      // An absent showParking hashes like a false one, which still keeps equal objects at equal
      // hashes.
      result = 31 * result + (this.arguments.containsKey("showParking") && this.getShowParking() ? 1 : 0);
      return result;
   }

   @Override
   public String toString() {
      return "MainMapFragmentArgs{servicePartnerId=" + this.arguments.get("servicePartnerId") + ", showParking=" + this.arguments.get("showParking") + '}';
   }
}
