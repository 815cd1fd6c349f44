/*
 * Builds a dialog on its own inflated layout instead of the platform's default dialog views. The
 * setters write straight into children of contentView and raise flags such as hasOkButton or
 * hasMessage. show() then reads those flags to decide dividers, button stacking and which views to
 * hide, sets contentView as the builder's view, and creates the AlertDialog once. The dialog is
 * not shown directly: it is queued with DialogManager, and dismissal also goes through that
 * manager. Percentage text is updated through PercentHandler, so initPercent must run before
 * setProgress.
 */
package app.core;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.ui.views.VWTypeFaceButton;
import de.daldazo.avacar.ui.views.VWTypeFaceTextView;
import de.daldazo.weconnect.ui.utils.DialogManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ProgressInfoDialog extends AlertDialog.Builder implements DialogContract {

   /**
    * Null until the first show() creates it; click listeners and dismiss read it at the moment
    * they run, so before show() they receive null.
    */
   private AlertDialog dialog;
   /**
    * Looked up once by initPercent and also passed to PercentHandler.
    */
   private TextView percentText;
   /**
    * Stays null until initPercent finds the progress_percent view; setProgress needs it to be
    * non-null.
    */
   PercentHandler percentHandler = null;
   /**
    * These flags are raised by the button setters and read only in show() and
    * updateButtonVisibility, to choose visibility, dividers and layout direction.
    */
   private boolean hasOkButton = false;
   private boolean hasCancelButton = false;
   private boolean hasNeutralButton = false;
   private boolean hasDangerButton = false;
   /**
    * Applied only inside show(), so a headline hidden here is still visible until show() runs.
    */
   private boolean showHeadline = true;
   /**
    * show() hides the message view unless setMessage got non-null text or setCustomContent was
    * called.
    */
   private boolean hasMessage = false;
   /**
    * When true, a bound button dismisses the dialog after calling its listener.
    */
   private boolean dismissOnClick = true;
   /**
    * When true, show() passes the current message text to StringUtils.setLinkText.
    */
   private boolean readAloud = true;
   /**
    * Root of the inflated layout; every setter finds its child views here, so it must exist before
    * any setter is called.
    */
   private View contentView;
   /**
    * If non-null, show() adds it to the dialogContent RelativeLayout with wrap-content size.
    */
   private View customView;
   private ProgressBar progressBar;

   static {
      new ArrayList<>();
   }

   /**
    * Cancel, neutral and danger buttons are only made visible, never hidden, so an unflagged one
    * keeps its layout default. The OK button is set explicitly to visible or gone. The null checks
    * allow layouts that lack any of these ids.
    */
   private void updateButtonVisibility() {
      if (this.hasCancelButton) {
         View cancelButton = this.contentView.findViewById(R.id.sp_cancel_button);
         if (cancelButton != null) {
            cancelButton.setVisibility(View.VISIBLE);
         }
      }

      if (this.hasNeutralButton) {
         View neutralButton = this.contentView.findViewById(R.id.sp_neutral_button);
         if (neutralButton != null) {
            neutralButton.setVisibility(View.VISIBLE);
         }
      }

      if (this.hasDangerButton) {
         View dangerButton = this.contentView.findViewById(R.id.sp_danger_button);
         if (dangerButton != null) {
            dangerButton.setVisibility(View.VISIBLE);
         }
      }

      View okButton = this.contentView.findViewById(R.id.sp_ok_button);
      if (okButton != null) {
         if (this.hasOkButton) {
            okButton.setVisibility(View.VISIBLE);
         } else {
            okButton.setVisibility(View.GONE);
         }
      }

      // When no button is flagged, the whole button area is removed; nothing here shows it again.
      if (!this.hasCancelButton && !this.hasNeutralButton && !this.hasOkButton && !this.hasDangerButton) {
         View buttonArea = this.contentView.findViewById(R.id.dialog_button_area);
         if (buttonArea != null) {
            buttonArea.setVisibility(View.GONE);
         }
      }

   }

   public ProgressInfoDialog(Context context) {
      // Inflates the default dialog layout.
      super(context);
      this.inflateContent();
   }

   /**
    * A vertical divider becomes a full-width line one dp tall, a horizontal one a full-height line
    * one dp wide. For example, density 2.75 truncates to 2 px. Throws if the id is not in
    * contentView.
    */
   private void setDividerSize(int viewId, int orientation) {
      View divider = this.contentView.findViewById(viewId);
      ViewGroup.LayoutParams params = divider.getLayoutParams();
      float density = this.getContext().getResources().getDisplayMetrics().density;
      if (orientation == LinearLayout.VERTICAL) {
         params.width = ViewGroup.LayoutParams.MATCH_PARENT;
         params.height = (int)density;
      } else {
         params.width = (int)density;
         params.height = ViewGroup.LayoutParams.MATCH_PARENT;
      }

      divider.setLayoutParams(params);
   }

   /**
    * Sets zero size along the stacking axis and fills the other axis, by editing the button's
    * existing LayoutParams object.
    */
   private void setButtonSize(int viewId, int orientation) {
      VWTypeFaceButton button = (VWTypeFaceButton)this.contentView.findViewById(viewId);
      ViewGroup.LayoutParams params = button.getLayoutParams();
      if (orientation == LinearLayout.VERTICAL) {
         params.width = ViewGroup.LayoutParams.MATCH_PARENT;
         params.height = 0;
      } else {
         params.width = 0;
         params.height = ViewGroup.LayoutParams.MATCH_PARENT;
      }

   }

   /**
    * The fullscreen flag does not affect anything; this behaves like the one-argument constructor.
    */
   public ProgressInfoDialog(Context context, boolean fullscreen) {
      super(context);
      this.inflateContent();
   }

   /**
    * Neither boolean flag is used; this inflates the default layout.
    */
   public ProgressInfoDialog(Context context, boolean fullscreen, boolean flip) {
      super(context);
      this.inflateContent();
   }

   /**
    * The caller's layout must contain the ids that setters and show() look up, because several of
    * those lookups are not null-checked.
    */
   public ProgressInfoDialog(Context context, int layout) {
      super(context);
      this.contentView = View.inflate(this.getContext(), layout, null);
   }

   private void bindButton(Button button, CharSequence buttonText, DialogInterface.OnClickListener listener, int which) {
      // Null or empty text keeps the label defined in the layout.
      if (buttonText != null && buttonText.length() > 0) {
         button.setText(buttonText);
      }

      // Replaces any earlier click listener, so binding the same button twice keeps only the
      // second listener.
      button.setOnClickListener((v) -> {
         if (listener != null) {
            listener.onClick(this.dialog, which);
         }

         if (this.dismissOnClick) {
            this.dismiss();
         }

      });
   }

   /**
    * Moves every child, dividers included, from the last index down to the end of the row, which
    * reverses the order. Trace with A,B,C: at i=2, C goes to the end, giving A,B,C; at i=1, B goes
    * to the end, giving A,C,B; at i=0, A goes to the end, giving C,B,A.
    */
   private void reverseButtonOrder(LinearLayout viewGroup) {
      for(int i = viewGroup.getChildCount() - 1; i >= 0; --i) {
         View child = viewGroup.getChildAt(i);
         viewGroup.removeViewAt(i);
         viewGroup.addView(child);
      }

   }

   /**
    * The danger button is not counted here. For example, OK plus cancel plus danger counts as 2,
    * so that row stays horizontal.
    */
   private int countButtons() {
      return (this.hasOkButton ? 1 : 0) + (this.hasNeutralButton ? 1 : 0) + (this.hasCancelButton ? 1 : 0);
   }

   private void inflateContent() {
      this.contentView = View.inflate(this.getContext(), R.layout.fragment_we_info_dialog, null);
   }

   /**
    * Uses the platform progress id and keeps the reference for setProgressDrawable; does nothing
    * visible if the layout has no such view.
    */
   public void showProgress() {
      this.progressBar = (ProgressBar)this.contentView.findViewById(android.R.id.progress);
      if (this.progressBar != null) {
         this.progressBar.setVisibility(View.VISIBLE);
      }

   }

   @Override
   public void setProgress(int percentage) {
      Message message = new Message();
      message.arg1 = percentage;
      this.percentHandler.sendMessageDelayed(message, 0L);
   }

   @Override
   public AlertDialog.Builder setNoTitle() {
      return this;
   }

   @Override
   public AlertDialog.Builder setBackgroundRes(int drawable) {
      this.contentView.findViewById(R.id.linearLayout).setBackgroundResource(drawable);
      return this;
   }

   /**
    * With no listener, a click only dismisses the dialog.
    */
   public AlertDialog.Builder setOkText(CharSequence text) {
      this.setPositiveButton(text, null);
      return this;
   }

   @Override
   public AlertDialog.Builder setContentVisible(boolean visible) {
      this.contentView.findViewById(R.id.contentLayout).setVisibility(visible ? View.VISIBLE : View.GONE);
      this.contentView.findViewById(R.id.button_top_separator).setVisibility(visible ? View.VISIBLE : View.GONE);
      return this;
   }

   public void setImage(Drawable drawable) {
      ImageView imageView = (ImageView)this.contentView.findViewById(R.id.imageView);
      imageView.setImageDrawable(drawable);
      imageView.setVisibility(View.VISIBLE);
   }

   @Override
   public AlertDialog.Builder hideButtonArea() {
      View buttonArea = this.contentView.findViewById(R.id.dialog_button_area);
      if (buttonArea != null) {
         buttonArea.setVisibility(View.GONE);
      }

      return this;
   }

   @Override
   public AlertDialog.Builder setNegativeTextRes(int resid) {
      this.setNegativeText(this.getContext().getString(resid));
      return this;
   }

   @Override
   public void initPercent(boolean visible) {
      if (this.percentText == null) {
         this.percentText = (TextView)this.contentView.findViewById(R.id.progress_percent);
         if (this.percentText != null) {
            this.percentHandler = new PercentHandler(this, this.percentText);
            this.percentText.setVisibility(visible ? View.VISIBLE : View.GONE);
         }
      }

   }

   /**
    * A scale of -1 means keep the natural size. Any other value scales from the left edge, since
    * pivotX is 0; for example, 0.5 halves the image while it stays anchored at the left.
    */
   public AlertDialog.Builder setHeadlineImage(int drawableId, float scale) {
      ImageView headlineImage = (ImageView)this.contentView.findViewById(R.id.headline_image);
      if (headlineImage != null) {
         if (scale != -1.0F) {
            headlineImage.setPivotX(0.0F);
            headlineImage.setScaleX(scale);
            headlineImage.setScaleY(scale);
         }

         headlineImage.setImageResource(drawableId);
         headlineImage.setVisibility(View.VISIBLE);
         // Removes the spacer above the message while an image occupies the headline area; this
         // lookup is not null-checked.
         this.contentView.findViewById(R.id.message_top_margin).setVisibility(View.GONE);
      }

      return this;
   }

   public AlertDialog.Builder setNegativeText(CharSequence text) {
      this.setNegativeButton(text, null);
      return this;
   }

   @Override
   public void setTextGravity(int gravity) {
      VWTypeFaceTextView messageView = (VWTypeFaceTextView)this.contentView.findViewById(R.id.sp_infotext_long);
      messageView.setGravity(gravity);
   }

   @Override
   public void setProgressDrawable(Drawable drawable) {
      this.showProgress();
      if (this.progressBar != null) {
         this.progressBar.setIndeterminateDrawable(drawable);
      }

   }

   @Override
   public void setCustomContent(View view) {
      this.hasMessage = true;
      ViewBinder.replaceView(this.contentView.findViewById(R.id.sp_infotext_long), view);
   }

   @Override
   public void setNote(String text) {
   }

   @Override
   public void setReadAloud(boolean readAloud) {
      this.readAloud = readAloud;
   }

   @Override
   public boolean isShowing() {
      return this.dialog != null && (this.dialog.isShowing() || DialogManager.INSTANCE.containsDialog(this.dialog));
   }

   @Override
   public void dismiss() {
      DialogManager.INSTANCE.dismiss(this.dialog);
   }

   public void setImageRes(int resId) {
      this.setImage(this.getContext().getDrawable(resId));
   }

   @Override
   public AlertDialog.Builder setFullWidth() {
      return this;
   }

   @Override
   public AlertDialog.Builder setTopText(int resid) {
      this.setOkText(this.getContext().getString(resid));
      return this;
   }

   @Override
   public AlertDialog.Builder setHeadlineVisible(boolean visible) {
      this.showHeadline = visible;
      return this;
   }

   @Override
   public AlertDialog.Builder setHeadlineImageRes(int resId) {
      this.setHeadlineImage(resId, -1.0F);
      return this;
   }

   /**
    * Returns true, so show() always enqueues the dialog with DialogManager.
    */
   public boolean isTrackable() {
      return true;
   }

   @Override
   public AlertDialog.Builder setAdapter(ListAdapter adapter, DialogInterface.OnClickListener listener) {
      ListView listView = (ListView)this.contentView.findViewById(R.id.dialog_listview);
      this.contentView.findViewById(R.id.seperator_listview).setVisibility(View.VISIBLE);
      this.contentView.findViewById(R.id.contentLayout).setPadding(0, 0, 0, 0);
      listView.setAdapter(adapter);
      listView.setOnItemClickListener((parent, view, position, id) -> {
         this.dismiss();
         listener.onClick(this.dialog, position);
      });
      listView.setVisibility(View.VISIBLE);
      VWTypeFaceTextView messageView = (VWTypeFaceTextView)this.contentView.findViewById(R.id.sp_infotext_long);
      messageView.setVisibility(View.GONE);
      return this;
   }

   @Override
   public AlertDialog.Builder setItems(int itemsId, DialogInterface.OnClickListener listener) {
      this.setItems(this.getContext().getResources().getTextArray(itemsId), listener);
      return this;
   }

   @Override
   public AlertDialog.Builder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
      ArrayAdapter adapter = new ArrayAdapter<>(this.getContext(), R.layout.item_list_text_view);

      for (CharSequence item : items) {
         adapter.add(item.toString());
      }

      this.setAdapter(adapter, listener);
      return this;
   }

   @Override
   public AlertDialog.Builder setMessage(int textId) {
      this.setMessage(this.getContext().getString(textId));
      return this;
   }

   @Override
   public AlertDialog.Builder setMessage(CharSequence text) {
      if (text != null) {
         VWTypeFaceTextView messageView = (VWTypeFaceTextView)this.contentView.findViewById(R.id.sp_infotext_long);
         messageView.setText(text);
         this.hasMessage = true;
      }

      return this;
   }

   @Override
   public AlertDialog.Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
      this.setNegativeButton(this.getContext().getString(textId), listener);
      return this;
   }

   @Override
   public AlertDialog.Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
      // Each button setter binds one fixed button in the layout and raises its flag; show()
      // decides whether it appears.
      VWTypeFaceButton button = (VWTypeFaceButton)this.contentView.findViewById(R.id.sp_cancel_button);
      this.bindButton(button, text, listener, DialogInterface.BUTTON_NEGATIVE);
      this.hasCancelButton = true;
      return this;
   }

   @Override
   public AlertDialog.Builder setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
      this.setNeutralButton(this.getContext().getString(textId), listener);
      return this;
   }

   @Override
   public AlertDialog.Builder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
      VWTypeFaceButton button = (VWTypeFaceButton)this.contentView.findViewById(R.id.sp_neutral_button);
      this.bindButton(button, text, listener, DialogInterface.BUTTON_NEUTRAL);
      this.hasNeutralButton = true;
      return this;
   }

   @Override
   public AlertDialog.Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
      this.setPositiveButton(this.getContext().getString(textId), listener);
      return this;
   }

   @Override
   public AlertDialog.Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
      // The OK button carries BUTTON_POSITIVE as the which value passed to its listener.
      VWTypeFaceButton button = (VWTypeFaceButton)this.contentView.findViewById(R.id.sp_ok_button);
      this.bindButton(button, text, listener, DialogInterface.BUTTON_POSITIVE);
      this.hasOkButton = true;
      return this;
   }

   @Override
   public AlertDialog.Builder setTitle(int textId) {
      this.setTitle(this.getContext().getString(textId));
      return this;
   }

   @Override
   public AlertDialog.Builder setTitle(CharSequence text) {
      VWTypeFaceTextView textView = (VWTypeFaceTextView)this.contentView.findViewById(R.id.headline);
      textView.setText(text);
      return this;
   }

   @Override
   public AlertDialog show() {
      VWTypeFaceTextView messageView = (VWTypeFaceTextView)this.contentView.findViewById(R.id.sp_infotext_long);
      VWTypeFaceTextView headlineView = (VWTypeFaceTextView)this.contentView.findViewById(R.id.headline);
      LinearLayout buttonLayout = (LinearLayout)this.contentView.findViewById(R.id.button_layout);
      View divider1 = this.contentView.findViewById(R.id.between_buttons_divider1);
      View divider2 = this.contentView.findViewById(R.id.between_buttons_divider2);
      View divider3 = this.contentView.findViewById(R.id.between_buttons_divider3);
      // divider1 appears when cancel sits next to any other button, divider2 for danger with OK,
      // and divider3 for neutral with OK. For example, OK plus cancel shows divider1 only.
      if (this.hasCancelButton && (this.hasNeutralButton || this.hasOkButton || this.hasDangerButton)) {
         divider1.setVisibility(View.VISIBLE);
      }

      if (this.hasDangerButton && this.hasOkButton) {
         divider2.setVisibility(View.VISIBLE);
      }

      if (this.hasNeutralButton && this.hasOkButton) {
         divider3.setVisibility(View.VISIBLE);
      }

      // more than two buttons are stacked vertically
      if (this.countButtons() > 2) {
         buttonLayout.setOrientation(LinearLayout.VERTICAL);
         this.setButtonSize(R.id.sp_cancel_button, LinearLayout.VERTICAL);
         this.setButtonSize(R.id.sp_neutral_button, LinearLayout.VERTICAL);
         this.setButtonSize(R.id.sp_ok_button, LinearLayout.VERTICAL);
         this.setButtonSize(R.id.sp_danger_button, LinearLayout.VERTICAL);
         this.setDividerSize(R.id.between_buttons_divider1, LinearLayout.VERTICAL);
         this.setDividerSize(R.id.between_buttons_divider2, LinearLayout.VERTICAL);
         this.setDividerSize(R.id.between_buttons_divider3, LinearLayout.VERTICAL);
         // After a vertical switch the whole row order is reversed. Calling show() again with more
         // than two buttons reverses it once more and restores the original order.
         this.reverseButtonOrder(buttonLayout);
      }

      if (!this.hasMessage && messageView != null) {
         messageView.setVisibility(View.GONE);
      }

      if (!this.showHeadline && headlineView != null) {
         headlineView.setVisibility(View.GONE);
      }

      // This runs even when the message view was just hidden, as long as the view exists.
      if (this.readAloud && messageView != null) {
         StringUtils.setLinkText(messageView, messageView.getText());
      }

      this.updateButtonVisibility();
      // The view must be set before create(), because the builder applies the view it holds when
      // it creates the dialog.
      this.setView(this.contentView);
      // Created only on the first show(). Later calls reuse the same dialog, which already holds
      // this same contentView, so view changes made in between still appear.
      if (this.dialog == null) {
         this.dialog = super.create();
      }

      if (this.customView != null) {
         RelativeLayout dialogContent = (RelativeLayout)this.contentView.findViewById(R.id.dialogContent);
         RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
         dialogContent.addView(this.customView, params);
      }

      // A transparent window background leaves only the layout's own background visible.
      this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      if (this.isTrackable()) {
         // Queued with NORMAL priority instead of calling AlertDialog.show(), so the returned
         // dialog may not be visible yet.
         DialogManager.INSTANCE.enqueue(this.dialog, DialogManager.DialogPriority.NORMAL);
      }

      return this.dialog;
   }

   /**
    * Holds the dialog through a WeakReference, so a queued message does not keep the builder
    * reachable. Its no-argument Handler constructor binds it to the looper of the creating thread.
    */
   private static class PercentHandler extends Handler {
      private final WeakReference<ProgressInfoDialog> dialogRef;
      private TextView percentText;

      public PercentHandler(ProgressInfoDialog dialog, TextView percentText) {
         this.dialogRef = new WeakReference<>(dialog);
         this.percentText = percentText;
      }

      @Override
      public void handleMessage(Message msg) {
         // The text is written only while the builder is still reachable; for example, arg1 = 42
         // shows "42%".
         ProgressInfoDialog dialog = this.dialogRef.get();
         if (dialog != null && this.percentText != null) {
            this.percentText.setText(msg.arg1 + "%");
         }

      }
   }
}
