/*
 * Builds a custom alert dialog by inflating its own layout and writing title, message, buttons and
 * item lists straight into those views instead of the stock AlertDialog parts. Setters fill the
 * views and record in flags which buttons and text were supplied. show() then hides the unused
 * headline, message and buttons, optionally turns the message into link text, sets the view,
 * creates the AlertDialog once and shows it. Every button click goes through bindButton, which
 * calls the listener and then dismisses. Progress percentages travel as Handler messages into a
 * percent TextView.
 */
package app.core;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.ui.views.VWTypeFaceButton;
import de.daldazo.avacar.ui.views.VWTypeFaceTextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class InfoDialog extends AlertDialog.Builder implements DialogContract {

    /**
     * Stays null until initProgressPercent finds a percent view; updatePercent uses it directly,
     * so that call has to come first.
     */
    PercentHandler handler = null;
    static {
        new ArrayList<>();
    }
    /**
     * Checked on every button click: when true, the dialog is dismissed after the listener runs.
     * Every constructor sets it to true.
     */
    private boolean autoDismiss;
    /**
     * When true, show() runs the message text through StringUtils.setLinkText before the dialog
     * appears.
     */
    private boolean announceText;
    /**
     * Null until the first show(); button and list handlers pass this instance to listeners and
     * dismiss it.
     */
    private AlertDialog dialog;
    private View contentView;
    /**
     * When non-null, show() adds it to the dialogContent layout after the dialog is created.
     */
    private View extraView;
    /**
     * Consulted only with the alternate layout, where it keeps cancel in its first slot even if a
     * neutral button is present.
     */
    private boolean hideCancel;
    /**
     * These three flags are set by the matching button setters and read by updateButtonVisibility
     * during show().
     */
    private boolean hasPositive = false;
    private boolean hasNegative = false;
    private boolean hasNeutral = false;
    /**
     * Without a message, show() hides the message view altogether.
     */
    private boolean messageSet = false;
    private boolean showHeadline = true;
    private ProgressBar indeterminateBar;
    /**
     * Selects the alternate layout, the only one in which a neutral button and a second cancel
     * slot are wired up.
     */
    private boolean useAltLayout = false;
    private TextView percentText;
    /**
     * Always true, so show() always displays the dialog it returns.
     */
    public boolean isAutoShow() {
        return true;
    }

    /**
     * Uses a caller-supplied layout and paints its background white; the setters look up fixed
     * view ids, so this layout needs those views.
     */
    public InfoDialog(Context context, int layoutResId) {
        super(context);
        autoDismiss = true;
        announceText = true;
        contentView = View.inflate(getContext(), layoutResId, null);
        contentView.setBackgroundColor(getContext().getResources().getColor(R.color.vwWhite));
    }

    public InfoDialog(Context context) {
        super(context);
        autoDismiss = true;
        announceText = true;
        inflateLayout();
    }

    public InfoDialog(Context context, boolean alt) {
        super(context);
        autoDismiss = true;
        announceText = true;
        useAltLayout = alt;
        inflateLayout();
    }

    public InfoDialog(Context context, boolean alt, boolean hideCancel) {
        super(context);
        autoDismiss = true;
        announceText = true;
        useAltLayout = alt;
        this.hideCancel = hideCancel;
        inflateLayout();
    }

    /**
     * Reads useAltLayout, so each constructor assigns that field before calling this.
     */
    private void inflateLayout() {
        if (useAltLayout)
            contentView = View.inflate(getContext(), R.layout.fragment_info_dialog_among_themselves, null);
        else contentView = View.inflate(getContext(), R.layout.fragment_info_dialog, null);
    }

    /**
     * Does nothing when the layout has no headline image view.
     */
    private void setHeadlineImage(Drawable headlineImage) {
        ImageView imageView = (ImageView)contentView.findViewById(R.id.headline_image);
        if (imageView != null) {
            imageView.setImageDrawable(headlineImage);
            imageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Null or empty text keeps the label already in the layout.
     */
    private void bindButton(final Button button, CharSequence text, final DialogInterface.OnClickListener onButtonClickedListener, final int whichButton) {
        if (text != null  &&  text.length() > 0)
            button.setText(text);

        // The listener runs before the dismiss, so it still receives a showing dialog.
        button.setOnClickListener(v -> {
            if (onButtonClickedListener != null) {
                onButtonClickedListener.onClick(dialog,  whichButton);
            }
            if (autoDismiss) {
                dialog.dismiss();
            }
        });
    }

    private void updateButtonVisibility() {
        if (hasNegative) {
            contentView.findViewById(R.id.sp_cancel_button).setVisibility(View.VISIBLE);
            if (useAltLayout) {
                // Example: alternate layout, negative and neutral both set, hideCancel false gives
                // true, so the first cancel slot goes GONE and the one beside the neutral button
                // shows; with hideCancel true the first slot stays visible.
                boolean cancelInSecondSlot = hasNeutral;
                if (hideCancel) cancelInSecondSlot = false;
                contentView.findViewById(R.id.sp_cancel_button).setVisibility(cancelInSecondSlot ? View.GONE : View.VISIBLE);
                contentView.findViewById(R.id.sp_cancel_button_if_neutral).setVisibility(cancelInSecondSlot ? View.VISIBLE : View.GONE);
            }
        }
        if (hasNeutral) {
            contentView.findViewById(R.id.neutral_button).setVisibility(View.VISIBLE);
        }
        // The OK button is hidden unless a positive button was set, while cancel and neutral are
        // only ever switched to visible here.
        if (hasPositive)
            contentView.findViewById(R.id.sp_ok_button).setVisibility(View.VISIBLE);
        else
            contentView.findViewById(R.id.sp_ok_button).setVisibility(View.GONE);
    }

    @Override
    public void updatePercent(int percentage) {
        // The text change happens in handleMessage on the looper of the thread that created the
        // handler in initProgressPercent, not in the caller's stack.
        Message message = new Message();
        message.arg1 = percentage;
        this.handler.sendMessageDelayed(message, 0);
    }

    @Override
    public Builder hideTitleSeparator() {
        // Returns this builder for chaining, like the other Builder-returning setters.
        this.contentView.findViewById(R.id.tireInfoDialogTitleSeperator).setVisibility(View.GONE);
        return this;
    }

    @Override
    public Builder showTitleSeparator() {
        this.contentView.findViewById(R.id.tireInfoDialogTitleSeperator).setVisibility(View.VISIBLE);
        return this;
    }

    @Override
    public Builder setBackgroundRes(int resId) {
        this.contentView.setBackgroundResource(resId);
        return this;
    }

    @Override
    public Builder setShowHeadline(boolean showHeadline) {
        this.showHeadline = showHeadline;
        return this;
    }

    @Override
    public void initProgressPercent(boolean isVisible) {
        // Runs its setup once: after a percent view is found, later calls change nothing, not even
        // visibility. If the layout has no percent view, handler stays null.
        if (this.percentText == null) {
            this.percentText = this.contentView.findViewById(R.id.progress_percent);
            if (this.percentText != null) {
                this.handler = new PercentHandler(this, this.percentText);
                this.percentText.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            }
        }

    }

    @Override
    public Builder setNegativeTextRes(int resId) {
        // Same as a negative button with no listener, so a click only dismisses.
        setNegativeText(this.getContext().getString(resId));
        return this;
    }


    @Override
    public Builder setPositiveTextRes(int resId) {
        this.setPositiveText(this.getContext().getString(resId));
        return this;
    }

    @Override
    public void setMessageGravity(int gravity) {
        ((VWTypeFaceTextView)this.contentView.findViewById(R.id.sp_infotext_long)).setGravity(gravity);
    }

    @Override
    public void setProgressDrawable(Drawable drawable) {
        if (this.indeterminateBar != null)
            this.indeterminateBar.setIndeterminateDrawable(drawable);
    }

    @Override
    public Builder setPositiveIcon(int resId) {
        // Puts the drawable into the headline image view; no button is changed.
        setHeadlineImage(this.getContext().getDrawable(resId));
        return this;
    }

    /**
     * A static nested class holding the dialog weakly; once the builder is collected, queued
     * percent messages change nothing.
     */
    private static class PercentHandler extends Handler {
        private final WeakReference<InfoDialog> dialogRef;
        private TextView percentView;

        public PercentHandler(InfoDialog dialog, TextView percentView) {
            this.dialogRef = new WeakReference<InfoDialog>(dialog);
            this.percentView = percentView;
        }

        @Override
        public void handleMessage(Message msg) {
            InfoDialog dialog = this.dialogRef.get();
            if (dialog != null) {
                if (this.percentView != null) {
                    // Example: a message with arg1 of 42 shows "42%".
                    this.percentView.setText(msg.arg1 + "%");
                }
            }

        }
    }

    @Override
    public Builder setAdapter(ListAdapter adapter, final DialogInterface.OnClickListener listener) {
        // Needs a dialog_listview in the layout.
        ListView listView = contentView.findViewById(R.id.dialog_listview);
        listView.setAdapter(adapter);

        // Picking an item dismisses first, then reports the row position as the which argument.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onClick(dialog, position);
            }
        });
        listView.setVisibility(View.VISIBLE);
        // The list takes the place of the long message text, which is hidden.
        final VWTypeFaceTextView textView = contentView.findViewById(R.id.sp_infotext_long);
        textView.setVisibility(View.GONE);

        return this;
    }

    @Override
    public Builder setItems(int arrayId, DialogInterface.OnClickListener listener) {
        setItems(getContext().getResources().getTextArray(arrayId), listener);
        return this;
    }

    @Override
    public Builder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
        // Each item is turned into a String row using the item_list_text_view layout; a null entry
        // fails at toString.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.item_list_text_view);
        for (CharSequence item : items) {
            adapter.add(item.toString());
        }
        setAdapter(adapter, listener);
        return this;
    }

    @Override
    public Builder setMessage(int messageId) {
        setMessage(getContext().getString(messageId));
        return this;
    }

    @Override
    public Builder setTitle(int titleId) {
        setTitle(getContext().getString(titleId));
        return this;
    }

    @Override
    public Builder setTitle(CharSequence title) {
        ((VWTypeFaceTextView) contentView.findViewById(R.id.contacted_service_partner)).setText(title);
        return this;
    }

    @Override
    public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        setNegativeButton(getContext().getString(textId), listener);
        return this;
    }

    @Override
    public Builder setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
        setNeutralButton(getContext().getString(textId), listener);
        return this;
    }

    @Override
    public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        setPositiveButton(getContext().getString(textId), listener);
        return this;
    }

    @Override
    public Builder setMessage(CharSequence message) {
        // A null message is ignored and leaves messageSet unchanged, so show() may still hide the
        // message view.
        if (message != null) {
            ((VWTypeFaceTextView) contentView.findViewById(R.id.sp_infotext_long)).setText(message);
            this.messageSet = true;
        }
        return this;
    }

    @Override
    public void setMessageView(View view) {
        // A custom message view counts as a message, so show() keeps the message area visible.
        messageSet = true;
        ViewBinder.bind(contentView.findViewById(R.id.sp_infotext_long), view);
    }

    @Override
    public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        // The alternate layout binds both cancel slots, and both report BUTTON_NEGATIVE.
        // updateButtonVisibility decides which one appears.
        if (useAltLayout) {
            bindButton((VWTypeFaceButton) contentView.findViewById(R.id.sp_cancel_button), text, listener, DialogInterface.BUTTON_NEGATIVE);
            bindButton((VWTypeFaceButton) contentView.findViewById(R.id.sp_cancel_button_if_neutral), text, listener, DialogInterface.BUTTON_NEGATIVE);
        } else {
            bindButton((VWTypeFaceButton) contentView.findViewById(R.id.sp_cancel_button), text, listener, DialogInterface.BUTTON_NEGATIVE);
        }
        hasNegative = true;
        return this;
    }

    @Override
    public Builder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
        // Outside the alternate layout nothing is bound and hasNeutral stays false, so no neutral
        // button appears.
        if (useAltLayout) {
            bindButton((VWTypeFaceButton) contentView.findViewById(R.id.neutral_button), text, listener, DialogInterface.BUTTON_NEUTRAL);
            hasNeutral = true;
        }
        return this;
    }

    @Override
    public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        bindButton((VWTypeFaceButton) contentView.findViewById(R.id.sp_ok_button), text, listener, DialogInterface.BUTTON_POSITIVE);
        hasPositive = true;
        return this;
    }

    /**
     * Sets the OK label with no listener; a click then only dismisses, since autoDismiss is on.
     */
    public Builder setPositiveText(CharSequence text) {
        this.setPositiveButton(text, null);
        return this;
    }

    public Builder setNegativeText(CharSequence text) {
        setNegativeButton(text, null);
        return this;
    }

    @Override
    public Builder setDismissible(boolean dismissible) {
        return this;
    }

    @Override
    public Builder useDefaultStyle() {
        return this;
    }

    @Override
    public void setSubtitle(String s) {

    }

    @Override
    public void setAnnounceText(boolean announce) {
        this.announceText = announce;
    }

    @Override
    public boolean isShowing() {
        // False until show() has created the dialog.
        return this.dialog != null && this.dialog.isShowing() ? this.dialog.isShowing() : false;
    }

    @Override
    public void dismiss() {
        // Does nothing before show() or when the dialog is already hidden.
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }

    }

    @Override
    public AlertDialog show() {
        // May run more than once: the visibility steps and setView repeat, but the AlertDialog is
        // created only on the first call.
        final VWTypeFaceTextView messageView = (VWTypeFaceTextView) contentView.findViewById(R.id.sp_infotext_long);
        VWTypeFaceTextView headlineView = (VWTypeFaceTextView) contentView.findViewById(R.id.headline);

        if (!showHeadline  &&  headlineView != null)
            headlineView.setVisibility(View.GONE);

        if (!messageSet && messageView != null) {
            messageView.setVisibility(View.GONE);
        }

        // Runs on whatever text the view holds, even when the view was just hidden.
        if (announceText && messageView != null) {
            StringUtils.setLinkText(messageView, messageView.getText());
        }

        updateButtonVisibility();

        // setView comes before create(), so the new AlertDialog uses contentView.
        setView(contentView);

        if (dialog == null) {
            this.dialog = super.create();
        }

        if (this.extraView !=  null) {
            RelativeLayout contentLay = (RelativeLayout)this.contentView.findViewById(R.id.dialogContent);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            contentLay.addView(this.extraView, params);
        }

        if (isAutoShow()) {
            dialog.show();
        }

        return dialog;
    }

}
