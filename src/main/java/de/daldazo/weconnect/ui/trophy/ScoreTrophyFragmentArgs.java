/*
 * Reads which trophy wall section the score trophy screen should open on from its navigation
 * Bundle. fromBundle copies the "initalSection" entry into a private map and rejects a value that
 * is present but null. The getter, equals, hashCode and toString all read from that map. If the
 * Bundle lacks the key, the map stays empty and getInitalSection returns null.
 */
package de.daldazo.weconnect.ui.trophy;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import de.daldazo.avacar.ui.trophy.TrophyWallSection;

import java.io.Serializable;
import java.util.HashMap;

public class ScoreTrophyFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private ScoreTrophyFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static ScoreTrophyFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ScoreTrophyFragmentArgs result = new ScoreTrophyFragmentArgs();
    // The class loader is set first so the Bundle can resolve TrophyWallSection while it unpacks
    // the entry.
    bundle.setClassLoader(ScoreTrophyFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("initalSection")) {
      if (Parcelable.class.isAssignableFrom(TrophyWallSection.class) || Serializable.class.isAssignableFrom(TrophyWallSection.class)) {
        TrophyWallSection initalSection = (TrophyWallSection) bundle.get("initalSection");
        // A missing key is allowed, but an explicit null is refused with IllegalArgumentException,
        // so a stored section is never null.
        if (initalSection == null) {
          throw new IllegalArgumentException("Argument \"initalSection\" is marked as non-null but was passed a null value.");
        }
        result.arguments.put("initalSection", initalSection);
      } else {
        // Thrown when the key is present but the section type supports neither Parcelable nor
        // Serializable.
        throw new UnsupportedOperationException(TrophyWallSection.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return result;
  }

  @SuppressWarnings("unchecked")
  public TrophyWallSection getInitalSection() {
    // Returns null only when the Bundle had no "initalSection" key, since nulls are never stored.
    return (TrophyWallSection) arguments.get("initalSection");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }

    ScoreTrophyFragmentArgs that = (ScoreTrophyFragmentArgs) object;

    // fromBundle never stores null, so this check is what separates an instance holding a section
    // from one built from a Bundle without the key.
    if (arguments.containsKey("initalSection") != that.arguments.containsKey("initalSection")) {
      return false;
    }
    if (getInitalSection() != null ? !getInitalSection().equals(that.getInitalSection()) : that.getInitalSection() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // With no section present the result is 31*1+0 = 31; otherwise it is 31 plus the section's own
    // hash.
    result = 31 * result + (getInitalSection() != null ? getInitalSection().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ScoreTrophyFragmentArgs{" +
        "initalSection=" + getInitalSection() +
        "}";
  }
}
