/*
 * Turns a one-argument function into a click listener that passes each clicked view to that
 * function.
 */
package de.daldazo.weconnect.ui.trophy;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import kotlin.jvm.functions.Function1;

public final class ClickDelegate implements View.OnClickListener {
    private final Function1 function;

    public ClickDelegate(Function1 function) {
        this.function = function;
    }

    @Override
    public final void onClick(View view) {
        // If the function returns null, this check throws instead of ignoring it.
        Intrinsics.checkExpressionValueIsNotNull(this.function.invoke(view), "invoke(...)");
    }
}
