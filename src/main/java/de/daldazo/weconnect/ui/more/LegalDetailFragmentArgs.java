package de.daldazo.weconnect.ui.more;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Arguments of the legal text screen: the text's URL and title, as MoreDirections.ActionToLegalDetail
 * puts them ("URL", "title"), and whether the screen hides the toolbar and tab bar ("fullscreen",
 * false when not given).
 */
public class LegalDetailFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private LegalDetailFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static LegalDetailFragmentArgs fromBundle(@NonNull Bundle bundle) {
    LegalDetailFragmentArgs result = new LegalDetailFragmentArgs();
    bundle.setClassLoader(LegalDetailFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("URL")) {
      result.arguments.put("URL", bundle.getString("URL"));
    }
    if (bundle.containsKey("title")) {
      result.arguments.put("title", bundle.getString("title"));
    }
    result.arguments.put("fullscreen", bundle.getBoolean("fullscreen", false));
    return result;
  }

  public String getUrl() {
    return (String) arguments.get("URL");
  }

  public String getTitle() {
    return (String) arguments.get("title");
  }

  public boolean getFullscreen() {
    return (Boolean) arguments.get("fullscreen");
  }
}
