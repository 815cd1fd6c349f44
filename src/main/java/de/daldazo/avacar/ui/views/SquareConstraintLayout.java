package de.daldazo.avacar.ui.views;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;


public final class SquareConstraintLayout extends ConstraintLayout {

    public SquareConstraintLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public final void onMeasure(int width, int height) {
        // Compares the packed MeasureSpec values, mode and size together. The smaller one is
        // passed for both axes, so the result is square.
        if (width > height) {
            width = height;
        }
        super.onMeasure(width, width);
    }
}
