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
        // Compares the sizes of the MeasureSpec values. The one with the smaller size is
        // passed for both axes, so the result is square.
        if (MeasureSpec.getSize(width) > MeasureSpec.getSize(height)) {
            width = height;
        }
        super.onMeasure(width, width);
    }
}
