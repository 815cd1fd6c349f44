/*
 * Builds the app's alert dialogs. The setters only record settings in fields, and create()
 * assembles them. It wraps the custom view in a layout with an indicator image and a progress bar
 * when either is asked for, tags the window, sets the touch-outside rule and stacks the buttons
 * once the dialog is shown. The built dialog and its progress bar are kept in fields, so
 * isShowing, dismiss, setProgress and setIndeterminate act on the dialog this builder made last.
 * Settings must be made before create or show, since later calls change only the fields, apart
 * from the two progress setters.
 */
package app.core;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The app's alert dialog builder. It keeps the dialog it shows, so callers can ask whether it is
 * showing, dismiss it and update its progress. A dialog can carry a progress area (an indicator
 * drawable and a horizontal progress bar) or a custom content view.
 */
public class ConfirmDialog extends AlertDialog.Builder {

    private final boolean useVerticalButtons;
    /**
     * The dialog from the last create or show call; it is null before then, and isShowing and
     * dismiss do nothing until it is set.
     */
    private AlertDialog dialog;
    private View customView;
    private boolean canceledOnTouchOutside = true;
    /**
     * Mirrors the builder's cancelable flag, which AlertDialog.Builder does not expose; create
     * uses it to decide whether touches outside cancel.
     */
    private boolean cancelable = true;

    private boolean progressEnabled;
    private boolean indeterminate;
    private Drawable indicator;
    private int gravity = Gravity.NO_GRAVITY;
    /**
     * Remembered so a value set before create is applied when the bar is built.
     */
    private int progress;
    /**
     * Stays null until create runs with progress enabled, so setProgress and setIndeterminate only
     * store their value until then.
     */
    private ProgressBar progressBar;
    private String tag;

    public ConfirmDialog(Context context) {
        this(context, false, false);
    }

    /**
     * @param useVerticalButtons stack the buttons one above the other
     */
    public ConfirmDialog(Context context, boolean useVerticalButtons) {
        this(context, useVerticalButtons, false);
    }

    /**
     * @param useVerticalButtons stack the buttons one above the other
     * @param threeButtons       the dialog has a neutral button beside positive and negative (the
     *                           standard button bar holds all three)
     */
    public ConfirmDialog(Context context, boolean useVerticalButtons, boolean threeButtons) {
        super(context);
        this.useVerticalButtons = useVerticalButtons;
    }

    /**
     * @param layoutRes layout inflated as the dialog's content
     */
    public ConfirmDialog(Context context, int layoutRes) {
        this(context, false, false);
        // Inflating without a parent means the layout's own root layout parameters are not
        // applied.
        setCustomView(LayoutInflater.from(context).inflate(layoutRes, null));
    }

    /**
     * Names the dialog: the tag is put on the dialog window's view, where it can be found again.
     */
    public ConfirmDialog setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public AlertDialog.Builder getBuilder() {
        return this;
    }

    /** Base of a progress dialog: not cancelable, the progress area switched on. */
    public ConfirmDialog configureBase() {
        // Goes through the overridden setCancelable, so the mirrored flag also turns off
        // cancelling by touching outside.
        setCancelable(false);
        progressEnabled = true;
        return this;
    }

    /** Default look: no icon, no indicator, content centred. */
    public ConfirmDialog applyDefaults() {
        // Progress and custom content are left as they are; only the indicator and the alignment
        // change.
        indicator = null;
        gravity = Gravity.CENTER;
        return this;
    }

    public ConfirmDialog setupDefaults() {
        return applyDefaults();
    }

    public ConfirmDialog applyStyle() {
        return applyDefaults();
    }

    /** Drops the custom content view and the progress area. */
    public ConfirmDialog resetLayout() {
        customView = null;
        // Gravity and the indeterminate flag are kept, so they apply again if progress is switched
        // back on.
        progressEnabled = false;
        indicator = null;
        return this;
    }

    public ConfirmDialog setIndeterminate(boolean indeterminate) {
        this.indeterminate = indeterminate;
        if (progressBar != null) {
            progressBar.setIndeterminate(indeterminate);
        }
        return this;
    }

    public ConfirmDialog setIndicator(Drawable indicator) {
        this.indicator = indicator;
        return this;
    }

    public ConfirmDialog setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public ConfirmDialog setProgressEnabled(boolean enabled) {
        this.progressEnabled = enabled;
        return this;
    }

    /** Progress in percent, shown by the horizontal bar. */
    public void setProgress(int progress) {
        // For example, 40 shows the bar 40% full, since its maximum is 100. The value is not
        // clamped here.
        this.progress = progress;
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
    }

    public ConfirmDialog setCustomView(View view) {
        this.customView = view;
        return this;
    }

    public ConfirmDialog setCanceledOnTouchOutside(boolean cancel) {
        this.canceledOnTouchOutside = cancel;
        return this;
    }

    public ConfirmDialog setCloseable(boolean closeable) {
        return setCancelable(closeable);
    }

    /** A button that only closes the dialog. */
    public ConfirmDialog setPositiveButton(int textId) {
        // With a null listener, AlertDialog's default behaviour still closes the dialog on a tap.
        return setPositiveButton(textId, null);
    }

    /** A button that only closes the dialog. */
    public ConfirmDialog setNegativeButton(int textId) {
        return setNegativeButton(textId, null);
    }

    /** A button that only closes the dialog. */
    public ConfirmDialog setNeutralButton(int textId) {
        return setNeutralButton(textId, null);
    }

    public ConfirmDialog setCancelButton(int textId) {
        return setNegativeButton(textId, null);
    }

    public ConfirmDialog setCancelButtonText(int textId) {
        return setNegativeButton(textId, null);
    }

    public ConfirmDialog setOkButtonText(int textId) {
        return setPositiveButton(textId, null);
    }

    @Override
    public ConfirmDialog setTitle(int titleId) {
        super.setTitle(titleId);
        return this;
    }

    @Override
    public ConfirmDialog setTitle(CharSequence title) {
        super.setTitle(title);
        return this;
    }

    @Override
    public ConfirmDialog setMessage(int messageId) {
        super.setMessage(messageId);
        return this;
    }

    @Override
    public ConfirmDialog setMessage(CharSequence message) {
        super.setMessage(message);
        return this;
    }

    @Override
    public ConfirmDialog setIcon(int iconId) {
        super.setIcon(iconId);
        return this;
    }

    @Override
    public ConfirmDialog setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        super.setPositiveButton(textId, listener);
        return this;
    }

    @Override
    public ConfirmDialog setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        super.setPositiveButton(text, listener);
        return this;
    }

    @Override
    public ConfirmDialog setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        super.setNegativeButton(textId, listener);
        return this;
    }

    @Override
    public ConfirmDialog setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        super.setNegativeButton(text, listener);
        return this;
    }

    @Override
    public ConfirmDialog setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
        super.setNeutralButton(textId, listener);
        return this;
    }

    @Override
    public ConfirmDialog setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
        super.setNeutralButton(text, listener);
        return this;
    }

    @Override
    public ConfirmDialog setCancelable(boolean cancelable) {
        // Recorded before passing it on, so create can later combine it with the touch-outside
        // setting.
        this.cancelable = cancelable;
        super.setCancelable(cancelable);
        return this;
    }

    @Override
    public ConfirmDialog setOnCancelListener(DialogInterface.OnCancelListener listener) {
        super.setOnCancelListener(listener);
        return this;
    }

    @Override
    public ConfirmDialog setOnDismissListener(DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);
        return this;
    }

    @Override
    public ConfirmDialog setAdapter(ListAdapter adapter, DialogInterface.OnClickListener listener) {
        super.setAdapter(adapter, listener);
        return this;
    }

    @Override
    public AlertDialog create() {
        View content = customView;
        // An indicator alone is enough to build the wrapper layout, even when progress is off.
        if (progressEnabled || indicator != null) {
            content = buildProgressView(content);
        }
        // Without any content, setView is skipped and the standard message layout is used.
        if (content != null) {
            setView(content);
        }
        // Replaces the kept reference. A dialog created earlier by this builder is not dismissed
        // and can no longer be reached through it.
        dialog = super.create();
        if (tag != null && dialog.getWindow() != null) {
            dialog.getWindow().getDecorView().setTag(tag);
        }
        // Touches outside cancel only when both flags are true. For example, setCloseable(false)
        // followed by setCanceledOnTouchOutside(true) still ignores them.
        dialog.setCanceledOnTouchOutside(cancelable && canceledOnTouchOutside);
        if (useVerticalButtons) {
            // The buttons only exist once the dialog is shown, so they are rearranged from the
            // show listener.
            dialog.setOnShowListener(dialogInterface -> stackButtons());
        }
        return dialog;
    }

    @Override
    public AlertDialog show() {
        // Goes through this class's create, so the content, tag and button settings apply; the
        // message view can be looked up only after show.
        AlertDialog shown = create();
        shown.show();
        // A message with link spans (StringUtils.createClickableText) passes taps on to its links.
        TextView message = shown.findViewById(android.R.id.message);
        if (message != null && message.getText() instanceof Spanned) {
            message.setMovementMethod(LinkMovementMethod.getInstance());
        }
        return shown;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public boolean isDisplayed() {
        return isShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private View buildProgressView(View content) {
        Context context = getContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(gravity);
        // Converts 16 dp to pixels. For example, a density of 2.0 gives 32 px on every side.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        if (indicator != null) {
            ImageView image = new ImageView(context);
            image.setImageDrawable(indicator);
            layout.addView(image);
        }
        // The custom view sits between the indicator image above and the progress bar below.
        if (content != null) {
            layout.addView(content);
        }
        if (progressEnabled) {
            progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
            // A maximum of 100 lets setProgress take percent values directly.
            progressBar.setMax(100);
            progressBar.setIndeterminate(indeterminate);
            progressBar.setProgress(progress);
            layout.addView(progressBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        return layout;
    }

    private void stackButtons() {
        // The positive button's parent is taken as the button bar; if it is not a LinearLayout,
        // the buttons stay side by side.
        View button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (button != null && button.getParent() instanceof LinearLayout) {
            LinearLayout bar = (LinearLayout) button.getParent();
            bar.setOrientation(LinearLayout.VERTICAL);
            // Aligns the stacked buttons to the end edge, as they were before stacking.
            bar.setGravity(Gravity.END);
        }
    }
}
