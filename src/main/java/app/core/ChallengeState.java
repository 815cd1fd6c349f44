/*
 * Describes a mutable challenge state with setters for status, description mode, tracking,
 * highlighting, source, filter, names and several boolean options. refreshCompleted returns a set
 * of FqName. StateHelper reads the primary and secondary enabled flags from the StatusPolicy that
 * getSubtitleText returns.
 */
package app.core;

import java.util.Set;

public interface ChallengeState {
   void setStatus(StatusPolicy status);

   void buildDescription(boolean enabled);

   void buildDescription(DescriptionMode mode);

   void setTracked(boolean tracked);

   void setHighlighted(boolean highlighted);

   void setSource(SourceMode source);

   Set<FqName> refreshCompleted();

   void setFilter(FilterMode filter);

   void setExcludedNames(Set<? extends ExcludedEntry> names);

   void setFqNames(Set<FqName> fqNames);

   void setFinished(boolean finished);

   void setUseBrakeRange(boolean useBrakeRange);

   void setUseDirectAcceleration(boolean useDirectAcceleration);

   void setCoolantRequired(boolean coolantRequired);

   boolean isEnabled2();

   boolean getTitle();

   StatusPolicy getSubtitleText();

   public static final class StateHelper {
      public static boolean isSecondaryEnabled(ChallengeState state) {
         return state.getSubtitleText().isSecondaryEnabled();
      }

      public static boolean isPrimaryEnabled(ChallengeState state) {
         return state.getSubtitleText().isPrimaryEnabled();
      }
   }
}
