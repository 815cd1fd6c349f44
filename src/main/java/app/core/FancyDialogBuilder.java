/*
 * Builds dialogs through the AlertDialog.Builder API but draws them into an inflated custom
 * content view. Each constructor inflates one layout, the setters write title, message, image and
 * buttons straight into that view and return the builder for chaining, and show() hands the view
 * to the base builder, creates the dialog on first call and displays or enqueues it. The dialog
 * field stays null until show(), so click handlers read it when clicked rather than when they are
 * set.
 */
package app.core;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.ui.views.VWTypeFaceButton;
import de.daldazo.avacar.ui.views.VWTypeFaceTextView;
import de.daldazo.weconnect.ui.utils.DialogManager;

/**
 * Dialog builder for dialogs with new layout, which should act as {@link AlertDialog.Builder}.
 */
public class FancyDialogBuilder extends AlertDialog.Builder {

    private OnCancelListener cancelListener;
    private View contentView;
    /**
     * Created once by show() and reused on later calls; listeners receive it, so they only see a
     * non-null dialog after show().
     */
    private AlertDialog dialog;
    /**
     * Stays false unless the boolean constructor sets it; picks the default layout and whether
     * adding a negative or neutral button reveals the spacer view.
     */
    private boolean useVerticalButtons;

    /**
     * Constructor.
     *
     * @param context {@link Context}
     */
    public FancyDialogBuilder(Context context) {
        super(context);
        inflateDefaultLayout();
    }

    /**
     * Constructor.
     *
     * @param context  {@link Context} of the application
     * @param layoutId resource id of the content layout
     */
    public FancyDialogBuilder(Context context, int layoutId) {
        super(context);
        inflateLayout(layoutId);
    }

    /**
     * Constructor.
     *
     * @param context               {@link Context} of the application
     * @param useVerticalButtonView Inflates vertical button view
     */
    public FancyDialogBuilder(Context context, boolean useVerticalButtonView) {
        super(context);
        useVerticalButtons = useVerticalButtonView;
        inflateDefaultLayout();
    }

    private void inflateDefaultLayout() {
        inflateLayout(useVerticalButtons ? R.layout.fancy_dialog_button_vertical : R.layout.fancy_dialog);
    }

    private void inflateLayout(int layoutId) {
        contentView = View.inflate(getContext(), layoutId, null);
        // The close area starts hidden; INVISIBLE keeps its space in the layout, and only
        // setCloseable with true shows it.
        contentView.findViewById(R.id.fd_dialog_close_area).setVisibility(View.INVISIBLE);
    }

    private void setupButton(Button button, CharSequence text, final OnClickListener listener, final int which) {
        // Null or empty text leaves whatever text the layout already gives the button.
        if (text != null && text.length() > 0) {
            button.setText(text);
        }
        // The listener, if any, gets the dialog and the DialogInterface button constant, as
        // AlertDialog listeners expect.
        button.setOnClickListener(view -> {
            if (listener != null) {
                listener.onClick(dialog, which);
            }
        });
    }

    public View getContentView() {
        return contentView;
    }

    public FancyDialogBuilder setImage(int drawableId) {
        ImageView image = (ImageView) contentView.findViewById(R.id.fd_image);
        try {
            image.setImageResource(drawableId);
        } catch (Exception e) {
            AppLogger.error("DialogBuilder", e.getMessage());
        }
        return this;
    }

    /**
     * Sets dialog cancelable and if true set the cancel listener.
     *
     * @param cancelable     as per {@link AlertDialog.Builder#setCancelable(boolean)}, visibility of close area
     * @param cancelListener the cancel listener for the dialog
     *                       <p>
     *                       The listener will be set if cancelable parameter is true and a listener is given.
     *                       It is called when the close area is pressed.
     *                       @return {@link FancyDialogBuilder}
     */
    public FancyDialogBuilder setCloseable(boolean cancelable, final OnCancelListener cancelListener) {
        // Calls super directly because this class overrides setCancelable to delegate here, which
        // would otherwise recurse.
        super.setCancelable(cancelable);
        if (cancelable) {
            View closeArea = contentView.findViewById(R.id.fd_dialog_close_area);
            closeArea.setVisibility(View.VISIBLE);
            // A null listener keeps any listener stored by an earlier call, so setCancelable(true)
            // after setOnCancelListener does not drop it.
            if (cancelListener != null) {
                this.cancelListener = cancelListener;
            }
            // Pressing the close area dismisses the dialog and then calls the stored cancel
            // listener by hand.
            closeArea.setOnClickListener(view -> {
                dialog.dismiss();
                if (FancyDialogBuilder.this.cancelListener != null) {
                    FancyDialogBuilder.this.cancelListener.onCancel(dialog);
                }
            });
        }
        return this;
    }

    @Override
    public FancyDialogBuilder setCancelable(boolean cancelable) {
        setCloseable(cancelable, null);
        return this;
    }

    public FancyDialogBuilder setMessage(int resId) {
        ((VWTypeFaceTextView) contentView.findViewById(R.id.fd_description)).setText(resId);
        return this;
    }

    public FancyDialogBuilder setMessage(CharSequence text) {
        ((VWTypeFaceTextView) contentView.findViewById(R.id.fd_description)).setText(text);
        return this;
    }

    public FancyDialogBuilder setNegativeButton(int textId, final OnClickListener listener) {
        setNegativeButton(getContext().getString(textId), listener);
        return this;
    }

    public FancyDialogBuilder setNegativeButton(CharSequence text, final OnClickListener listener) {
        // In the horizontal layouts a spacer view is made visible alongside this button; the
        // vertical layout skips it.
        if (!useVerticalButtons) {
            contentView.findViewById(R.id.challenge_dummy_button_space).setVisibility(View.VISIBLE);
        }
        Button button = (VWTypeFaceButton) contentView.findViewById(R.id.fd_button_left);
        button.setVisibility(View.VISIBLE);
        setupButton(button, text, listener, DialogInterface.BUTTON_NEGATIVE);
        return this;
    }

    public FancyDialogBuilder setNeutralButton(CharSequence text, final OnClickListener listener) {
        if (!useVerticalButtons) {
            contentView.findViewById(R.id.challenge_dummy_button_space).setVisibility(View.VISIBLE);
        }
        Button button = (VWTypeFaceButton) contentView.findViewById(R.id.fd_button_third);
        button.setVisibility(View.VISIBLE);
        setupButton(button, text, listener, DialogInterface.BUTTON_NEUTRAL);
        return this;
    }

    @Override
    public FancyDialogBuilder setOnCancelListener(final OnCancelListener listener) {
        setCloseable(true, listener);
        // Also registers the listener with the base builder, so the dialog's own cancel paths
        // reach it as well as the close area.
        return (FancyDialogBuilder) super.setOnCancelListener(listener);
    }

    public FancyDialogBuilder setPositiveButton(int textId, final OnClickListener listener) {
        setPositiveButton(getContext().getString(textId), listener);
        return this;
    }

    public FancyDialogBuilder setPositiveButton(CharSequence text, final OnClickListener listener) {
        // Unlike the negative and neutral setters, this changes no visibility, leaving the right
        // button as the layout shows it.
        setupButton((VWTypeFaceButton) contentView.findViewById(R.id.fd_button_right), text, listener, DialogInterface.BUTTON_POSITIVE);
        return this;
    }

    public FancyDialogBuilder setTitle(int resId) {
        ((VWTypeFaceTextView) contentView.findViewById(R.id.fd_title)).setText(resId);
        return this;
    }

    public FancyDialogBuilder setTitle(CharSequence text) {
        ((VWTypeFaceTextView) contentView.findViewById(R.id.fd_title)).setText(text);
        return this;
    }

    @Override
    public AlertDialog show() {
        // The content view is set on every call, but once the dialog exists later calls reuse it
        // rather than creating another.
        setView(contentView);
        if (dialog == null) {
            dialog = super.create();
        }
        // A transparent window background lets the inflated layout's own background show instead
        // of the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // In legacy builds the dialog goes to the DialogManager queue at normal priority instead
        // of showing at once, so the returned dialog may not be visible yet.
        if (AvaCarApp.isLegacyBuild()) {
            DialogManager.INSTANCE.enqueue(dialog, DialogManager.DialogPriority.NORMAL);
        } else {
            dialog.show();
        }

        return dialog;
    }
}
