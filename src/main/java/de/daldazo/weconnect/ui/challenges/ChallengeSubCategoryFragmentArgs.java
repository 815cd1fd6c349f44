/*
 * Reads the arguments of the challenge subcategory screen out of a navigation Bundle into a map.
 * Only the long challengeId is kept, and only when the Bundle holds it. equals, hashCode and
 * toString all work from that single entry and treat an absent id as different from any stored id.
 */
package de.daldazo.weconnect.ui.challenges;

import android.os.Bundle;

import java.util.HashMap;

import androidx.navigation.NavArgs;

@SuppressWarnings("unchecked")
public class ChallengeSubCategoryFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private ChallengeSubCategoryFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  public static ChallengeSubCategoryFragmentArgs fromBundle(Bundle bundle) {
    ChallengeSubCategoryFragmentArgs __result = new ChallengeSubCategoryFragmentArgs();
    // Sets the class loader so that the Bundle's values unparcel with this class's loader.
    bundle.setClassLoader(ChallengeSubCategoryFragmentArgs.class.getClassLoader());
    // If the key is absent the map stays empty, and getChallengeId then unboxes null and throws
    // NullPointerException.
    if (bundle.containsKey("challengeId")) {
      long challengeId;
      challengeId = bundle.getLong("challengeId");
      __result.arguments.put("challengeId", challengeId);
    }
    return __result;
  }

  public long getChallengeId() {
    return (long) arguments.get("challengeId");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    ChallengeSubCategoryFragmentArgs that = (ChallengeSubCategoryFragmentArgs) object;
    if (arguments.containsKey("challengeId") != that.arguments.containsKey("challengeId")) {
      return false;
    }
    if (arguments.containsKey("challengeId") && getChallengeId() != that.getChallengeId()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Folds the 64-bit id into an int by XORing its high and low halves; for example, id 1L<<32
    // folds to 1, giving a result of 31+1=32.
    result = 31 * result + (arguments.containsKey("challengeId") ? (int) (getChallengeId() ^ (getChallengeId() >>> 32)) : 0);
    return result;
  }

  @Override
  public String toString() {
    // Prints null when no id was read from the Bundle.
    return "ChallengeSubCategoryFragmentArgs{"
        + "challengeId=" + arguments.get("challengeId")
        + "}";
  }
}
