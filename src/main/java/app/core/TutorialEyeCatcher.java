package app.core;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.ensighten_integration.TrackingFragment;
import de.daldazo.avacar.settings.AppSettings;
import de.daldazo.avacar.ui.home.HomeScreenFragmentDirections;
import de.daldazo.avacar.ui.views.EyecatcherDialog;

import kotlin.Metadata;

@Metadata(
   d1 = "\0\u0018\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0010\u0002\n\0\u0018\u00002\u00020\u0001B\r\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004J\b\u0010\u0007\u001a\u00020\bH\u0016R\u0014\u0010\u0002\u001a\u00020\u0003X\u0080\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\u0005\u0010\u0006\u00a8\u0006\t",
   d2 = {"Lde/daldazo/weconnect/ui/eyecatchers/TutorialEyeCatcher;", "Ljava/lang/Runnable;", "fragment", "Lde/daldazo/avacar/ensighten_integration/EnsightenBasicScreenLoadFragment;", "(Lde/daldazo/avacar/ensighten_integration/EnsightenBasicScreenLoadFragment;)V", "getFragment$app_skodaRelease", "()Lde/daldazo/avacar/ensighten_integration/EnsightenBasicScreenLoadFragment;", "run", "", "app_skodaRelease"},
   mv = {1, 1, 15}
)
public final class TutorialEyeCatcher implements Runnable {
   private final TrackingFragment fragment;

   public TutorialEyeCatcher(TrackingFragment fragment) {
      this.fragment = fragment;
   }

   public final TrackingFragment getFragment() {
      return this.fragment;
   }

   @Override
   public void run() {
      if (!AppSettings.INSTANCE.getBoolean("redesign_tutorial", false)) {
         return;
      } else {
         if (this.fragment.isAdded()) {
            if (!CarEventBroadcaster.instance.isActive()) {
               return;
            }

            final EyecatcherDialog msg = EyecatcherDialog.newInstance(EyecatcherDialog.EyecatcherType.Homescreen, R.drawable.eyecatcher_apptutorial, R.string.tutorial_title, R.string.tutorial_eye_catcher_message, R.string.challenge_LetsGo);
            msg.addListener(new EyecatcherDialog.EyecatcherListener() {
               @Override
               public void onNegativeClick() {
                  AppSettings.INSTANCE.setFlag("show_eyecatcher_apptutorial", false);
               }

               @Override
               public void onPositiveClick() {
                  FragmentActivity activity = TutorialEyeCatcher.this.getFragment().getActivity();
                  FragmentManager supportFragmentManager;
                  Fragment existingTutorial;
                  if (activity != null && (supportFragmentManager = activity.getSupportFragmentManager()) != null) {
                     existingTutorial = supportFragmentManager.findFragmentByTag(TutorialDialogFragment.TAG);
                  } else {
                     existingTutorial = null;
                  }

                  if (existingTutorial == null) {
                     if (FeatureToggle.REDESIGN.isEnabled()) {
                        View view = TutorialEyeCatcher.this.getFragment().getView();
                        if (view != null) {
                           NavigationHelper.findController(view).navigate(HomeScreenFragmentDirections.toDetailsAction());
                        }
                     } else {
                        FragmentActivity tutorialActivity = TutorialEyeCatcher.this.getFragment().getActivity();
                        if (tutorialActivity != null) {
                           FragmentManager tutorialFragmentManager = tutorialActivity.getSupportFragmentManager();
                           if (tutorialFragmentManager != null) {
                              TutorialDialogFragment.newEyecatcherInstance(true).show(tutorialFragmentManager, TutorialDialogFragment.TAG);
                           }
                        }
                     }

                     msg.close();
                  }

                  AppSettings.INSTANCE.setFlag("show_eyecatcher_apptutorial", false);
               }

               @Override
               public void onDismiss() {
                  AppSettings.INSTANCE.setFlag("show_eyecatcher_apptutorial", false);
               }
            });
            this.fragment.displayContent(msg);
         }

      }
   }
}
