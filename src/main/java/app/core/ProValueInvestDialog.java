/*
 * A dialog fragment that shows one TripValue's title, points cost and description, and lets the
 * user spend score points to unlock it. newInstance puts the value in the argument bundle and sets
 * both listeners. onCreate reads the value back and, where listeners are missing, takes them from
 * the parent fragment and the activity. onCreateView fills the texts, then compares the
 * ScoreManager score with the value's points once. With enough points the unlock button opens a
 * confirmation that spends the points, marks the value seen and unlocked and notifies the invest
 * listener; with too few it greys the button and shows a message instead. The Close and Later
 * buttons both go to the close listener.
 */
package app.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.ViewIds;
import de.daldazo.avacar.ui.trips.provalues.TripValue;
import de.daldazo.avacar.ui.trips.provalues.TripManager;
import de.daldazo.avacar.ui.views.VWTypeFaceButton;
import de.daldazo.avacar.ui.views.VWTypeFaceTextView;

import java.util.Arrays;
import java.util.HashMap;

public final class ProValueInvestDialog extends DialogFragment {
   /**
    * Kotlin-style companion that holds the factory; it is built through the marker-taking
    * constructor.
    */
   public static final ProValueInvestDialog.Companion instance = new ProValueInvestDialog.Companion(null);
   /**
    * Root view returned by onCreateView; every lookup below reads it again and skips its step when
    * it is null.
    */
   private View dialogView;
   /**
    * Set only from the argument bundle in onCreate and dereferenced without null checks in
    * onCreateView, so the bundle must carry it under PROVALUE_DIALOG_PARAM.
    */
   private TripValue proValue;
   private HashMap _$_findViewCache;
   /**
    * Called by the Close, Later and sufficient-points unlock handlers without a null check, so it
    * must be set by newInstance or by a parent fragment implementing IOnCloseListener before any
    * of those is clicked.
    */
   private IOnCloseListener onCloseListener;
   /**
    * May stay null; the confirmed-unlock path checks it before the call.
    */
   private IOnInvestListener onInvestListener;

   static {
      instance.getClass().getSimpleName();
   }

   /**
    * Static accessors through which the anonymous click handlers and the Companion read and write
    * the private fields.
    */
   public static final IOnInvestListener getOnInvestListener(ProValueInvestDialog dialog) {
      return dialog.onInvestListener;
   }

   public static final TripValue getProValue(ProValueInvestDialog dialog) {
      return dialog.proValue;
   }

   public static final IOnCloseListener getOnCloseListener(ProValueInvestDialog dialog) {
      return dialog.onCloseListener;
   }

   public static final void setOnCloseListener(ProValueInvestDialog dialog, IOnCloseListener listener) {
      dialog.onCloseListener = listener;
   }

   public static final void setOnInvestListener(ProValueInvestDialog dialog, IOnInvestListener listener) {
      dialog.onInvestListener = listener;
   }

   // Clears the cached view lookups.
   public void clearViews() {
      if (_$_findViewCache != null) {
         _$_findViewCache.clear();
      }

   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Arguments survive recreation, so the value is restored here each time; a missing bundle or
      // parcelable leaves proValue unchanged.
      Bundle arguments = this.getArguments();
      if (arguments != null) {
         TripValue parcelable = (TripValue) arguments.getParcelable("PROVALUE_DIALOG_PARAM");
         if (parcelable != null) {
            this.proValue = parcelable;
         }
      }

      // A page the system recreates gets no newInstance call, so its listeners are taken again
      // from the show reel that holds the pages and from an activity that takes the investment.
      if (this.onCloseListener == null && this.getParentFragment() instanceof IOnCloseListener) {
         this.onCloseListener = (IOnCloseListener) this.getParentFragment();
      }
      if (this.onInvestListener == null && this.getActivity() instanceof IOnInvestListener) {
         this.onInvestListener = (IOnInvestListener) this.getActivity();
      }
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // Inflated without a parent; the returned view is handed back to DialogFragment, which
      // places it in the dialog.
      this.dialogView = inflater.inflate(R.layout.pro_value_dialog_button_vertical, null);
      Dialog dialog = this.getDialog();
      if (dialog != null) {
         Window window = dialog.getWindow();
         if (window != null) {
            // Replaces the window's default background, so only the inflated layout draws around
            // the content.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
         }
      }

      // Hide the image and shrink the spacer above the content.
      if (AvaCarApp.isStandardBuild()) {
         View root = this.dialogView;
         if (root != null) {
            ImageView image = (ImageView) root.findViewById(ViewIds.fd_image);
            if (image != null) {
               // Gone: the image is removed from layout, not only hidden.
               image.setVisibility(View.GONE);
            }
         }

         root = this.dialogView;
         View spacer;
         if (root != null) {
            spacer = root.findViewById(ViewIds.fd_space_dummy_view);
         } else {
            spacer = null;
         }

         // The height is changed on the spacer's existing params object; a missing spacer or
         // missing params skips the step.
         ViewGroup.LayoutParams layoutParams = spacer != null ? spacer.getLayoutParams() : null;
         if (layoutParams != null) {
            // The value 12 is passed through ImageDisplayUtils.dpToPx with this fragment's
            // context, which is null once the fragment is detached.
            layoutParams.height = ImageDisplayUtils.dpToPx(this.getContext(), 12);
         }
      }

      // Older platforms need the dialog title removed explicitly.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
         // The no-title feature has to be requested before the window content is set.
         this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
      }

      View root = this.dialogView;
      if (root != null) {
         TextView pointsText = (VWTypeFaceTextView) root.findViewById(ViewIds.provalue_points_invest);
         if (pointsText != null) {
            String format = this.getString(R.string.provalues_parameter_unlock_for_points);
            Object[] args = new Object[1];
            // String.format receives a one-element copy of args as its varargs, so a format
            // resource with a second placeholder would throw MissingFormatArgumentException.
            args[0] = this.proValue.getPoints();
            String text = String.format(format, Arrays.copyOf(args, args.length));
            pointsText.setText(text);
         }
      }

      root = this.dialogView;
      if (root != null) {
         TextView titleText = (VWTypeFaceTextView) root.findViewById(ViewIds.provalue_title);
         if (titleText != null) {
            // The title is read from the value's string resource id, not from stored text.
            titleText.setText(this.getString(this.proValue.getTitleRes()));
         }
      }

      CharSequence minMaxAvgText = this.getText(this.proValue.getMinMaxAvgTextRes());
      String exampleLabel = this.getText(R.string.provalues_example).toString();
      String exampleText = this.getText(this.proValue.getExampleTextRes()).toString();
      // Spaces stay around the line breaks: for range text R, label L and example E the result is
      // "R \n\n L \n E", which leaves a blank line before the label.
      String description = minMaxAvgText + " \n\n " + exampleLabel + " \n " + exampleText;
      root = this.dialogView;
      if (root != null) {
         TextView descriptionText = (VWTypeFaceTextView) root.findViewById(ViewIds.provalue_description);
         if (descriptionText != null) {
            descriptionText.setText(description);
         }
      }

      root = this.dialogView;
      if (root != null) {
         // The Close icon and the Later button act the same way: neither dismisses the fragment
         // here; both only notify the close listener.
         View closeView = root.findViewById(ViewIds.provalue_dialog_close);
         if (closeView != null) {
            closeView.setOnClickListener(new View.OnClickListener() {
               @Override
               public final void onClick(View it) {
                  ProValueInvestDialog.getOnCloseListener(ProValueInvestDialog.this).onClose();
               }
            });
         }
      }

      root = this.dialogView;
      if (root != null) {
         Button laterButton = (VWTypeFaceButton) root.findViewById(ViewIds.provalue_later);
         if (laterButton != null) {
            laterButton.setOnClickListener(new View.OnClickListener() {
               @Override
               public final void onClick(View it) {
                  ProValueInvestDialog.getOnCloseListener(ProValueInvestDialog.this).onClose();
               }
            });
         }
      }

      root = this.dialogView;
      Button unlockButton = root != null ? (VWTypeFaceButton) root.findViewById(ViewIds.provalue_unlock) : null;
      // The score is read once, when the view is built. With score 120 and a cost of 100 the
      // unlock path is wired; with 80 the greyed path is. An equal score counts as enough, and a
      // score change while the dialog is open does not rewire the button.
      ScoreManager scoreManager = ScoreManager.getInstance();
      int score = scoreManager.getScore();
      if (score >= this.proValue.getPoints()) {
         if (unlockButton != null) {
            unlockButton.setOnClickListener(new View.OnClickListener() {
               @Override
               public final void onClick(View it) {
                  // The confirmation is built on the hosting activity rather than on the
                  // fragment's context.
                  ConfirmDialog confirmDialog = new ConfirmDialog(ProValueInvestDialog.this.getActivity());
                  String headerFormat = ProValueInvestDialog.this.getString(R.string.provalues_popup_unlock_add_header);
                  Object[] headerArgs = new Object[1];
                  headerArgs[0] = ProValueInvestDialog.this.getString(ProValueInvestDialog.getProValue(ProValueInvestDialog.this).getTitleRes());
                  // The header's placeholder receives the value's title; the message's
                  // placeholder, below, receives its points.
                  String header = String.format(headerFormat, Arrays.copyOf(headerArgs, headerArgs.length));
                  String descrFormat = ProValueInvestDialog.this.getString(R.string.provalues_popup_unlock_add_descr);
                  Object[] descrArgs = new Object[]{ProValueInvestDialog.getProValue(ProValueInvestDialog.this).getPoints()};
                  String descr = String.format(descrFormat, Arrays.copyOf(descrArgs, descrArgs.length));
                  confirmDialog.setTitle(header).setMessage(descr).setPositiveButton(R.string.accept, new DialogInterface.OnClickListener() {
                     @Override
                     public final void onClick(DialogInterface dialog, int which) {
                        // The cost is passed negated, for example -100 for a 100-point value,
                        // together with the value's name().
                        ScoreManager.getInstance().addPointsWithoutTime(-ProValueInvestDialog.getProValue(ProValueInvestDialog.this).getPoints(), ProValueInvestDialog.getProValue(ProValueInvestDialog.this).name());
                        // Order: spend, mark seen, unlock, notify the invest listener (a
                        // recreated page whose host has none left skips it), then dismiss the
                        // confirmation.
                        TripManager.markAsSeen(ProValueInvestDialog.getProValue(ProValueInvestDialog.this));
                        TripManager.setUnlocked(ProValueInvestDialog.getProValue(ProValueInvestDialog.this), true);
                        if (ProValueInvestDialog.getOnInvestListener(ProValueInvestDialog.this) != null) {
                           ProValueInvestDialog.getOnInvestListener(ProValueInvestDialog.this).onInvest();
                        }
                        dialog.dismiss();
                     }
                  }).setNegativeButton(R.string.cancel, DismissClickListener.instance).show();
                  // Runs right after show, so the close listener is told while the confirmation is
                  // still open; the spending happens later, only in the Accept handler.
                  ProValueInvestDialog.getOnCloseListener(ProValueInvestDialog.this).onClose();
               }
            });
         }
      } else {
         if (unlockButton != null) {
            // Without a context the background stays null, which clears the button's background
            // instead of keeping the enabled one.
            Drawable disabledBackground = null;
            Context context = this.getContext();
            if (context != null) {
               disabledBackground = context.getDrawable(R.drawable.vw_button_primary_disabled);
            }

            unlockButton.setBackground(disabledBackground);
         }

         if (unlockButton != null) {
            unlockButton.setOnClickListener(new View.OnClickListener() {
               @Override
               public final void onClick(View it) {
                  // getContext returns null once the fragment is detached; in that case the
                  // handler throws an explicit NullPointerException instead of showing the popup.
                  ConfirmDialog confirmDialog = new ConfirmDialog(ProValueInvestDialog.this.getContext());
                  Context context = ProValueInvestDialog.this.getContext();
                  String title;
                  if (context != null) {
                     title = context.getString(R.string.provalues_popup_title_unlock_parameter);
                  } else {
                     title = null;
                  }

                  if (title == null) {
                     throw new NullPointerException();
                  }

                  confirmDialog.setTitle(title);
                  // A cancelable popup with one OK button that only dismisses it; no points change
                  // and no listener is called on this path.
                  confirmDialog.setMessage(R.string.provalues_unlock_popup_message_insufficient_points);
                  confirmDialog.setCancelable(true);
                  confirmDialog.setPositiveButton(R.string.OK, OkDismissListener.instance);
                  confirmDialog.show();
               }
            });
         }
      }

      // The same view stays in dialogView, which the lookups above all read.
      return this.dialogView;
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Runs after the parent's teardown; dialogView keeps its reference until the next
      // onCreateView replaces it.
      this.clearViews();
   }

   public static final class Companion {
      private Companion() {
      }

      /**
       * Only the value goes into the bundle; the listeners are plain fields that are not saved,
       * which is why onCreate looks them up again.
       */
      public final ProValueInvestDialog newInstance(TripValue proValue, IOnCloseListener onCloseListener, IOnInvestListener onInvestListener) {
         ProValueInvestDialog dialog = new ProValueInvestDialog();
         Bundle arguments = new Bundle();
         arguments.putParcelable("PROVALUE_DIALOG_PARAM", proValue);
         dialog.setArguments(arguments);
         ProValueInvestDialog.setOnCloseListener(dialog, onCloseListener);
         ProValueInvestDialog.setOnInvestListener(dialog, onInvestListener);
         return dialog;
      }

      // Constructor used for the static instance.
      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }

   /**
    * Notified on Close, on Later, and right after the sufficient-points confirmation is shown;
    * this fragment calls no dismiss itself, so closing is left to the implementer.
    */
   public interface IOnCloseListener {
      void onClose();
   }

   /**
    * Notified only after a confirmed unlock has spent the points and marked the value seen and
    * unlocked.
    */
   public interface IOnInvestListener {
      void onInvest();
   }
}
