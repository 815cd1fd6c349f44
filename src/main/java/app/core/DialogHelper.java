/*
 * Static helpers build ConfirmDialog instances and toasts from resource ids or plain text. Message
 * dialogs funnel into showDialogWithOptions for resource ids and showTextDialogWithOptions for
 * text. Both build the dialog inside a UI-thread runnable and show it only when showDialogsEnabled
 * is true; the many overloads just fill in defaults, with -1 meaning no title, message or button.
 * Progress and loading dialogs follow a separate chain that returns the dialog unshown, so the
 * caller decides when to show and dismiss it.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;

public class DialogHelper
{
    // When false, message dialogs are built but never shown
    private static boolean showDialogsEnabled = true;

    /**
     * Posts to the activity's UI thread, so it can be called from any thread. Unlike the funnelled
     * helpers, it ignores showDialogsEnabled, and its OK button has no listener, so tapping OK
     * only closes the dialog.
     */
    public static void showBluetoothNotEnabledDialog(final Activity mActivity)
    {
        mActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                final ConfirmDialog dialog = new ConfirmDialog(mActivity);
                dialog.setTitle(R.string.error_dialog_title);
                dialog.setMessage(mActivity.getResources().getString(R.string.bluetooth_not_enabled));
                dialog.setPositiveButton(mActivity.getResources().getString(R.string.OK), null);
                dialog.show();
            }
        });
    }

    /**
     * The three setup calls run in this order on every custom progress dialog, which therefore
     * starts non-indeterminate. createCustomProgressDialog switches it to indeterminate only when
     * a title is given.
     */
    private static ConfirmDialog createBaseDialog(final Context context)
    {
        final ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.configureBase();
        dialog.applyDefaults();
        dialog.setIndeterminate(false);
        return dialog;
    }

    /**
     * Passing -1 for title, description and layout gives an empty title, the please_wait text and
     * the default progress layout.
     */
    public static ConfirmDialog createProgressDialog(final Context context)
    {
        final int layout = -1;
        final boolean useHorizontalProgress = true;
        return createProgressDialogWithResources(context, -1, -1, layout, useHorizontalProgress);
    }

    public static ConfirmDialog createProgressDialogFromIds(final Context context, final int title, final int description, final int layout)
    {
        final boolean useHorizontalProgress = true;
        return createProgressDialogWithResources(context, title, description, layout, useHorizontalProgress);
    }

    /**
     * A -1 id leaves the matching string empty instead of calling getString. An empty description
     * is later replaced by please_wait, while an empty title simply skips the title setup.
     */
    public static ConfirmDialog createProgressDialogWithResources(final Context context, final int title, final int description, final int layout, final boolean useHorizontalProgress)
    {
        String dialogTitle = "";
        String dialogDescription = "";
        if (description != -1)
        {
            dialogDescription = context.getString(description);
        }
        if (title != -1)
        {
            dialogTitle = context.getString(title);
        }
        return createCustomProgressDialog(context, dialogTitle, dialogDescription, layout, useHorizontalProgress);
    }

    /**
     * Builds its dialog directly rather than through createBaseDialog, so none of the base setup
     * is applied. The dialog is never cancelable. When horizontalProgress is false,
     * setProgressEnabled is not called at all, rather than being called with false.
     */
    public static ConfirmDialog createLoadingDialog(final Context context, final int title, final int description, final boolean horizontalProgress)
    {
        final ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.setCancelable(false);
        dialog.setIndicator(context.getDrawable(R.drawable.load_animation));
        if (title != -1)
        {
            dialog.setTitle(context.getString(title));
        }
        if (description != -1)
        {
            dialog.setMessage(context.getString(description));
        }
        dialog.setGravity(Gravity.CENTER);
        if (horizontalProgress)
        {
            dialog.setProgressEnabled(true);
        }
        return dialog;
    }

    /**
     * The true passed here lands in isHorizontal, whatever the local name says, so the description
     * label gets filled in.
     */
    public static ConfirmDialog createProgressDialogWithMessage(final Context context, final String description)
    {
        final String title = "";
        final int layout = -1;
        final boolean indeterminate = true;
        return createCustomProgressDialog(context, title, description, layout, indeterminate);
    }

    /**
     * This public overload always fills the description label.
     */
    public static ConfirmDialog createCustomProgressDialog(final Context context, final String title, final String description, final int layout)
    {
        return createCustomProgressDialog(context, title, description, layout, true);
    }

    /**
     * The layout, -1 meaning the default progress layout, is inflated and set as the custom view.
     * When isHorizontal is true, that layout must contain R.id.progress_description, because the
     * label is used without a null check. When it is false, the label is left untouched and the
     * description is not shown by this code.
     */
    private static ConfirmDialog createCustomProgressDialog(final Context context, final String title, final String description, final int layout, final boolean isHorizontal)
    {
        final ConfirmDialog dialog = createBaseDialog(context);
        String displayDescription = description;
        // Only null or empty text falls back to please_wait. For example, a description of two
        // spaces is kept here, but the isBlank check below then hides the label.
        if (TextUtils.isEmpty(description))
        {
            displayDescription = context.getString(R.string.please_wait);
        }
        int finalLayout = layout;
        if (layout == -1)
        {
            finalLayout = R.layout.dialog_simple_progress_bar;
        }
        final View v = LayoutInflater.from(context).inflate(finalLayout, null);
        // A non-blank title resets the layout and overrides the false set in createBaseDialog. A
        // blank title leaves the dialog non-indeterminate.
        if (!StringUtils.isBlank(title))
        {
            dialog.resetLayout();
            dialog.setIndeterminate(true);
            dialog.setTitle(title);
        }
        if (isHorizontal)
        {
            final TextView descriptionTextView = (TextView)v.findViewById(R.id.progress_description);
            if (!StringUtils.isBlank(displayDescription))
            {
                descriptionTextView.setText(displayDescription);
            }
            else
            {
                // Gone, so the empty label takes no space.
                descriptionTextView.setVisibility(View.GONE);
            }
        }
        dialog.setCustomView(v);
        return dialog;
    }

    public static void showToast(final int messageId)
    {
        // Uses the application instance, so no activity is needed.
        Toast.makeText(AvaCarApp.getInstance(), messageId, Toast.LENGTH_SHORT).show();
    }

    /**
     * A null activity returns silently without any dialog.
     */
    public static void showProfileLoadingFailedDialog(final Activity activity, final DialogInterface.OnClickListener listener)
    {
        if (activity == null)
        {
            return;
        }
        // showDialogWithListener takes the message id before the title id, which is why the text
        // resource comes first here.
        showDialogWithListener(activity, R.string.profile_loading_failed_text, R.string.profile_loading_failed_title, listener);
    }

    /**
     * Not wrapped in a UI-thread runnable, so callers must already be on the main thread. This
     * dialog ignores showDialogsEnabled and is not cancelable. Continue passes view and
     * requestCode on to PhoneUtils.openProfile, which opens the profile to enter the number.
     */
    public static void showPhoneRequiredDialog(final Activity activity, final View view, final int requestCode)
    {
        final ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.setMessage(R.string.support_request_mobile_phone_required_message);
        dialog.setTitle(R.string.settings_automatic_service_lead_missing_phone_title);
        dialog.setCancelable(false);
        dialog.setPositiveButton(activity.getString(R.string.freemium_continue), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialogInterface, final int which) {
                PhoneUtils.openProfile(activity, view, null, requestCode);
            }
        });
        dialog.setNegativeButton(activity.getString(R.string.cancel), null);
        dialog.show();
    }

    /**
     * Shows a cancelable dialog with a single OK button that has no listener.
     */
    public static void showSimpleDialog(final Context context, final int description, final int title)
    {
        showDialogWithListener(context, description, title, null);
    }

    /**
     * A negative id of -1 means no negative button.
     */
    public static void showDialogWithPositiveButton(final Context context, final int description, final int title, final int buttonName, final DialogInterface.OnClickListener listener)
    {
        showDialogWithOptions(context, description, title, buttonName, -1, listener, null, true);
    }

    public static void showDialogWithButtons(final Context context, final int description, final int title, final int positiveButtonName, final int negativeButtonName, final DialogInterface.OnClickListener listener)
    {
        showDialogWithOptions(context, description, title, positiveButtonName, negativeButtonName, listener, null, true);
    }

    public static void showDialogWithTwoButtons(final Context context, final int description, final int title, final int positiveButtonName, final int negativeButtonName, final DialogInterface.OnClickListener positiveListener, final DialogInterface.OnClickListener negativeListener)
    {
        showDialogWithOptions(context, description, title, positiveButtonName, negativeButtonName, positiveListener, negativeListener, true);
    }

    /**
     * Title and description are skipped only for exactly -1, whereas a button id of 0 or below
     * falls back to OK for the positive button or is left out for the negative one. The work runs
     * through ViewUtil.runOnUiThread, so callers on any thread may use it.
     */
    public static void showDialogWithOptions(final Context context, final int description, final int title, final int positiveButtonName, final int negativeButtonName, final DialogInterface.OnClickListener positiveListener, final DialogInterface.OnClickListener negativeListener, final boolean isCancelable)
    {
        ViewUtil.runOnUiThread(new Runnable(){

            @Override
            public void run()
            {
                final ConfirmDialog dialog = new ConfirmDialog(context);
                if (title != -1)
                {
                    dialog.setTitle(title);
                }
                if (description != -1)
                {
                    dialog.setMessage(context.getString(description));
                }
                // A positive button is always present, so the dialog can always be closed even
                // when it is not cancelable.
                if (positiveButtonName > 0)
                {
                    dialog.setPositiveButton(positiveButtonName, positiveListener);
                }
                else
                {
                    dialog.setPositiveButton(R.string.OK, positiveListener);
                }
                if (negativeButtonName > 0)
                {
                    dialog.setNegativeButton(negativeButtonName, negativeListener);
                }
                // The dialog is fully built before the flag check, so with dialogs disabled the
                // only effect is that show is skipped.
                dialog.setCancelable(isCancelable);
                if (DialogHelper.showDialogsEnabled)
                {
                    dialog.show();
                }
            }
        });
    }

    /**
     * Passes -1 as the button name, which makes showDialogWithOptions use the OK label.
     */
    public static void showDialogWithListener(final Context context, final int description, final int title, final DialogInterface.OnClickListener listener)
    {
        showDialogWithPositiveButton(context, description, title, -1, listener);
    }

    /**
     * Same as showDialogWithListener but lets the caller make the dialog non-cancelable.
     */
    public static void showDialogWithListenerOption(final Context context, final int description, final int title, final DialogInterface.OnClickListener listener, final boolean isCancelable)
    {
        showDialogWithOptions(context, description, title, -1, -1, listener, null, isCancelable);
    }

    public static void showTextDialog(final Context context, final CharSequence description, final CharSequence title)
    {
        showTextDialogWithListener(context, description, title, null);
    }

    public static void showTextDialogWithListener(final Context context, final CharSequence description, final CharSequence title, final DialogInterface.OnClickListener buttonClickListener)
    {
        showTextDialogWithOptions(context, description, title, null, null, buttonClickListener, null, true);
    }

    public static void showTextDialogWithOption(final Context context, final CharSequence description, final CharSequence title, final DialogInterface.OnClickListener buttonClickListener, final boolean isCancelable)
    {
        showTextDialogWithOptions(context, description, title, null, null, buttonClickListener, null, isCancelable);
    }

    public static void showTextDialogWithTwoButtons(final Context context, final CharSequence description, final CharSequence title, final CharSequence positiveButtonName, final CharSequence negativeButtonName, final DialogInterface.OnClickListener buttonClickListenerPos, final DialogInterface.OnClickListener buttonClickListenerNeg)
    {
        showTextDialogWithOptions(context, description, title, positiveButtonName, negativeButtonName, buttonClickListenerPos, buttonClickListenerNeg, true);
    }

    /**
     * Text counterpart of showDialogWithOptions. A null or empty title or description is skipped,
     * a null or empty positive label falls back to OK, and the negative button, along with its
     * listener, appears only when its label is non-empty.
     */
    public static void showTextDialogWithOptions(final Context context, final CharSequence description, final CharSequence title, final CharSequence positiveButtonName, final CharSequence negativeButtonName, final DialogInterface.OnClickListener buttonClickListenerPos, final DialogInterface.OnClickListener buttonClickListenerNeg, final boolean isCancelable)
    {
        ViewUtil.runOnUiThread(new Runnable(){

            @Override
            public void run()
            {
                final ConfirmDialog dialog = new ConfirmDialog(context);
                dialog.setCancelable(isCancelable);
                if (title != null && title.length() > 0)
                {
                    dialog.setTitle(title);
                }
                if (description != null && description.length() > 0)
                {
                    dialog.setMessage(description);
                }
                if (TextUtils.isEmpty(positiveButtonName))
                {
                    dialog.setPositiveButton(R.string.OK, buttonClickListenerPos);
                }
                else
                {
                    dialog.setPositiveButton(positiveButtonName, buttonClickListenerPos);
                }
                if (!TextUtils.isEmpty(negativeButtonName))
                {
                    dialog.setNegativeButton(negativeButtonName, buttonClickListenerNeg);
                }
                if (DialogHelper.showDialogsEnabled)
                {
                    dialog.show();
                }
            }
        });
    }

    /**
     * Uses the application instance like showToast, but with literal text instead of a resource
     * id.
     */
    public static void showToastText(final CharSequence message)
    {
        Toast.makeText(AvaCarApp.getInstance(), message, Toast.LENGTH_SHORT).show();
    }
}
