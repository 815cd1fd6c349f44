/*
 * Chat bubble view that inflates the message_text_view layout into itself when constructed, then
 * looks its children up through a small id-keyed cache. setText writes into the message text
 * child, and setLast swaps the container's background between the last-bubble and default
 * drawables.
 */
package de.evnodex.wecommercesdk.customviews.chat;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import de.evnodex.wecommercesdk.DrawableIds;
import cz.skodaauto.connectlite.R;
import de.evnodex.wecommercesdk.ViewIds;
import de.evnodex.wecommercesdk.customviews.WrapWidthTextView;

import java.util.HashMap;

public final class ChatMessageView extends LinearLayout {

    /**
     * Created lazily on the first findChildView call; maps boxed view ids to the views found for
     * them.
     */
    private HashMap _$_findViewCache;

    public ChatMessageView(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        inflateLayout(context, null);
    }

    private final void inflateLayout(Context context, AttributeSet attributeSet) {
        inflate(context, R.layout.message_text_view, this);
    }

    /**
     * Returns the cached view when one is stored; otherwise it calls findViewById and caches the
     * result. A null result is stored as well, but because a null hit is treated as a miss, that
     * id is looked up again on every call.
     */
    public View findChildView(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(id);
        if (view != null) {
            return view;
        }
        View foundView = findViewById(id);
        this._$_findViewCache.put(id, foundView);
        return foundView;
    }

    /**
     * True selects chat_bubble_last as the container background, false selects
     * chat_bubble_default; the cast assumes message_container is a LinearLayout.
     */
    public final void setLast(boolean isLast) {
        ((LinearLayout) findChildView(ViewIds.message_container)).setBackgroundResource(isLast ? DrawableIds.chat_bubble_last : DrawableIds.chat_bubble_default);
        Boolean bool = isLast;
    }

    public final void setText(String text) {
        // The null check fails fast with the child's name when message_text_message is missing
        // from the inflated layout.
        WrapWidthTextView textView = (WrapWidthTextView) findChildView(ViewIds.message_text_message);
        Intrinsics.checkNotNullExpressionValue(textView, "message_text_message");
        textView.setText(text);
    }
}
