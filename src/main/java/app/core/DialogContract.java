package app.core;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * What the app's two info dialog builders ({@link InfoDialog}, {@link ProgressInfoDialog}) offer
 * beside AlertDialog.Builder, so a caller can fill either one. The two builders name several of
 * the same steps differently; each such pair is one step here, and the name a builder does not
 * implement goes to the one it does. A step a builder has no part for does nothing there.
 */
public interface DialogContract {

    AlertDialog.Builder setMessage(CharSequence message);

    AlertDialog.Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener);

    AlertDialog show();

    boolean isShowing();

    void dismiss();

    AlertDialog.Builder setBackgroundRes(int resId);

    AlertDialog.Builder setNegativeTextRes(int resId);

    void setProgressDrawable(Drawable drawable);

    default void setProgress(int percentage) {
        updatePercent(percentage);
    }

    default void updatePercent(int percentage) {
        setProgress(percentage);
    }

    default void initPercent(boolean visible) {
        initProgressPercent(visible);
    }

    default void initProgressPercent(boolean visible) {
        initPercent(visible);
    }

    default AlertDialog.Builder setNoTitle() {
        return hideTitleSeparator();
    }

    default AlertDialog.Builder hideTitleSeparator() {
        return setNoTitle();
    }

    default AlertDialog.Builder setHeadlineVisible(boolean visible) {
        return setShowHeadline(visible);
    }

    default AlertDialog.Builder setShowHeadline(boolean visible) {
        return setHeadlineVisible(visible);
    }

    default AlertDialog.Builder setHeadlineImageRes(int resId) {
        return setPositiveIcon(resId);
    }

    default AlertDialog.Builder setPositiveIcon(int resId) {
        return setHeadlineImageRes(resId);
    }

    default AlertDialog.Builder setTopText(int resId) {
        return setPositiveTextRes(resId);
    }

    default AlertDialog.Builder setPositiveTextRes(int resId) {
        return setTopText(resId);
    }

    default void setTextGravity(int gravity) {
        setMessageGravity(gravity);
    }

    default void setMessageGravity(int gravity) {
        setTextGravity(gravity);
    }

    default void setCustomContent(View view) {
        setMessageView(view);
    }

    default void setMessageView(View view) {
        setCustomContent(view);
    }

    default void setNote(String text) {
        setSubtitle(text);
    }

    default void setSubtitle(String text) {
        setNote(text);
    }

    default void setReadAloud(boolean readAloud) {
        setAnnounceText(readAloud);
    }

    default void setAnnounceText(boolean announce) {
        setReadAloud(announce);
    }

    default AlertDialog.Builder setFullWidth() {
        return useDefaultStyle();
    }

    default AlertDialog.Builder useDefaultStyle() {
        return setFullWidth();
    }

    default AlertDialog.Builder showTitleSeparator() {
        return (AlertDialog.Builder) this;
    }

    default AlertDialog.Builder setDismissible(boolean dismissible) {
        return (AlertDialog.Builder) this;
    }

    default AlertDialog.Builder setContentVisible(boolean visible) {
        return (AlertDialog.Builder) this;
    }

    default AlertDialog.Builder hideButtonArea() {
        return (AlertDialog.Builder) this;
    }
}
