/*
 * Builds the navigation directions that lead away from the backup settings screen. One is a plain
 * action to the backup "more" destination. The other is an action to the legal screen that carries
 * arguments. That action keeps URL and title in a map, copies them into a Bundle when navigation
 * asks for its arguments, and compares, hashes and prints itself by those values plus its action
 * id. isFullscreen is only read from the map and nothing here ever stores it, so it reads as false
 * and is left out of the Bundle.
 */
package de.daldazo.weconnect.ui.backup_restore;

import android.os.Bundle;

import cz.skodaauto.connectlite.R;

import java.util.HashMap;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;
public class BackupRestoreDirections {
  /**
   * Carries no arguments, so the target destination gets an empty argument set.
   */
  public static NavDirections actionBackupToMore() {
    return new ActionOnlyNavDirections(R.id.action_more_settings_backup_to_more_settings_backup_more);
  }

  public static ActionMoreSettingsBackupToMoreLegal actionMoreSettingsBackupToMoreLegal(
      String URL, String title) {
    return new ActionMoreSettingsBackupToMoreLegal(URL, title);
  }

  public static class ActionMoreSettingsBackupToMoreLegal implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * Each value is checked for null just before it is stored, so a null URL or title throws
     * IllegalArgumentException and no object is returned.
     */
    private ActionMoreSettingsBackupToMoreLegal(String URL, String title) {
      if (URL == null) {
        throw new IllegalArgumentException("Argument \"URL\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("URL", URL);
      if (title == null) {
        throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("title", title);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // A key is copied only when the map holds it; the constructor always stores URL and title,
      // so both always end up in the Bundle.
      if (arguments.containsKey("URL")) {
        String URL = (String) arguments.get("URL");
        __result.putString("URL", URL);
      }
      if (arguments.containsKey("title")) {
        String title = (String) arguments.get("title");
        __result.putString("title", title);
      }
      // No code in this class puts "isFullscreen" into the map, so this branch is skipped and the
      // Bundle has no such key.
      if (arguments.containsKey("isFullscreen")) {
        boolean isFullscreen = (boolean) arguments.get("isFullscreen");
        __result.putBoolean("isFullscreen", isFullscreen);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_more_settings_backup_to_more_legal;
    }

    public String getUrl() {
      return (String) arguments.get("URL");
    }

    public String getTitle() {
      return (String) arguments.get("title");
    }

    public boolean isFullscreen() {
      // A missing key reads as false, which also avoids unboxing a null from the map.
      return arguments.containsKey("isFullscreen") && (boolean) arguments.get("isFullscreen");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionMoreSettingsBackupToMoreLegal that = (ActionMoreSettingsBackupToMoreLegal) object;
      // Key presence is compared before the values, so an absent key never equals a stored value.
      if (arguments.containsKey("URL") != that.arguments.containsKey("URL")) {
        return false;
      }
      if (getUrl() != null ? !getUrl().equals(that.getUrl()) : that.getUrl() != null) {
        return false;
      }
      if (arguments.containsKey("title") != that.arguments.containsKey("title")) {
        return false;
      }
      if (getTitle() != null ? !getTitle().equals(that.getTitle()) : that.getTitle() != null) {
        return false;
      }
      if (arguments.containsKey("isFullscreen") != that.arguments.containsKey("isFullscreen")) {
        return false;
      }
      if (isFullscreen() != that.isFullscreen()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Folds URL, title, the flag and the action id with the usual multiplier of 31, which are
      // the same values equals compares, so equal objects get equal hashes.
      result = 31 * result + (getUrl() != null ? getUrl().hashCode() : 0);
      result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
      result = 31 * result + (isFullscreen() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionMoreSettingsBackupToMoreLegal(actionId=" + getActionId() + "){"
          + "URL=" + getUrl()
          + ", title=" + getTitle()
          + ", isFullscreen=" + isFullscreen()
          + "}";
    }
  }
}
