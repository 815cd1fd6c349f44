/*
 * Copies the FAQ detail arguments from a navigation Bundle into a map, taking only the keys that
 * are present. getTitle and getText return null for a missing key. getImageResource unboxes the
 * stored Integer, so it throws NullPointerException when "image_resource" was not in the bundle.
 */
package de.daldazo.weconnect.ui.support;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Arguments of the FAQ detail screen: the header image, the title and the text, as
 * WxpSettingsFragmentDirections.ToServicesFaqDetailsAction puts them ("image_resource", "title",
 * "text").
 */
public class FAQDetailFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private FAQDetailFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static FAQDetailFragmentArgs fromBundle(@NonNull Bundle bundle) {
    FAQDetailFragmentArgs result = new FAQDetailFragmentArgs();
    // Sets the class loader so that parcelable values in the bundle can be unmarshalled with this
    // app's classes.
    bundle.setClassLoader(FAQDetailFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("image_resource")) {
      // getInt is only reached after containsKey, so a stored 0 is kept as 0 and not mistaken for
      // a missing key.
      result.arguments.put("image_resource", bundle.getInt("image_resource"));
    }
    if (bundle.containsKey("title")) {
      result.arguments.put("title", bundle.getString("title"));
    }
    if (bundle.containsKey("text")) {
      result.arguments.put("text", bundle.getString("text"));
    }
    return result;
  }

  public int getImageResource() {
    return (Integer) arguments.get("image_resource");
  }

  public String getTitle() {
    return (String) arguments.get("title");
  }

  public String getText() {
    return (String) arguments.get("text");
  }
}
