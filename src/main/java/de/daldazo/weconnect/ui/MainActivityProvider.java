package de.daldazo.weconnect.ui;

import app.core.FeatureToggle;
import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.Metadata;

import app.core.BaseActivity;

/**
 * Provides the main activity class, chosen by the redesign feature flag.
 */
@Metadata(
   d1 = {"\u0000\f\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0002\b\u0003\u0018\u0000 \u00032\u00020\u0001:\u0001\u0003B\u0005¢\u0006\u0002\u0010\u0002¨\u0006\u0004"},
   d2 = {"Lde/daldazo/weconnect/ui/MainActivityProvider;", "", "()V", "Companion", "app_skodaRelease"},
   mv = {1, 1, 15}
)
public final class MainActivityProvider {
   public static final MainActivityProvider.Companion Companion = new MainActivityProvider.Companion((DefaultConstructorMarker)null);

   public static final Class<? extends BaseActivity> getActivityClass() {
      return Companion.getActivityClass();
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker $constructor_marker) {
         this();
      }

      public final Class<? extends BaseActivity> getActivityClass() {
         return FeatureToggle.REDESIGN.isEnabled() ? MainActivity.class : de.daldazo.avacar.ui.MainActivity.class;
      }
   }
}
