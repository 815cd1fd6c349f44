package de.evnodex.wecommercesdk.customviews.chat;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * Backdrop of the chat button: draws, inside the button's bounds, the part of the source view
 * (the screen content given by the chat's rootView attribute) that lies behind it. Nothing is
 * drawn while the button animates, without a source view, or when the source contains this view.
 */
public class ChatBackgroundView extends View {
    private int sourceId = -1;
    private ImageView buttonView;
    private boolean animating;

    public ChatBackgroundView(Context context) {
        super(context);
    }

    public ChatBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatBackgroundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
        invalidate();
    }

    public void setButtonView(ImageView buttonView) {
        this.buttonView = buttonView;
        invalidate();
    }

    public void setAnimating(boolean animating) {
        this.animating = animating;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (animating || sourceId == -1) {
            return;
        }
        View source = getRootView().findViewById(sourceId);
        if (source == null || isAncestor(source)) {
            return;
        }
        int[] own = new int[2];
        int[] src = new int[2];
        getLocationInWindow(own);
        source.getLocationInWindow(src);
        canvas.save();
        if (buttonView != null) {
            int[] button = new int[2];
            buttonView.getLocationInWindow(button);
            int left = button[0] - own[0];
            int top = button[1] - own[1];
            canvas.clipRect(left, top, left + buttonView.getWidth(), top + buttonView.getHeight());
        }
        canvas.translate(src[0] - own[0], src[1] - own[1]);
        source.draw(canvas);
        canvas.restore();
    }

    private boolean isAncestor(View view) {
        for (ViewParent parent = getParent(); parent != null; parent = parent.getParent()) {
            if (parent == view) {
                return true;
            }
        }
        return view == this;
    }
}
