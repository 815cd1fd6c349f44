/*
 * Starts through Launcher.start with an openType extra and shows a consent dialog from
 * AnalyticsConsentDialogHandler, or finishes at once when the type is unknown.
 */
package de.daldazo.avacar.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.ensighten_integration.TrackedActivity;

import app.core.AnalyticsConsentDialogHandler;

public final class TransparentActivity extends TrackedActivity {
   public static final TransparentActivity.Launcher launcher = new TransparentActivity.Launcher();

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_token);
      Intent intent = this.getIntent();
      Bundle extras = intent.getExtras();
      // openType 1 shows the general dialog, 2 the new tracking tool dialog, anything else just closes
      Integer openType = extras != null ? extras.getInt("openType") : null;
      if (openType == null || openType != 1) {
         if (openType == null || openType != 2) {
            this.finish();
            return;
         }

         (new AnalyticsConsentDialogHandler(this)).showNewTrackingToolDialog();
      } else {
         (new AnalyticsConsentDialogHandler(this)).showGeneralDialog();
      }

   }

   public static final class Launcher {
      /**
       * The private constructor leaves the static launcher as the only instance.
       */
      private Launcher() {
      }

      public final void start(int openType, Context ctx) {
         Intent i = new Intent(ctx, TransparentActivity.class);
         i.putExtra("openType", openType);
         ctx.startActivity(i);
      }
   }
}
