package app.core;

import android.view.View;
import android.view.ViewGroup;

import de.daldazo.avacar.ui.views.layout_view.LayoutViewSettingsRow;

public final class ViewGroupUtilsKt {
   // Hides the separator of the last visible child, if that child is a settings row.
   public static final void hideLastSeparator(ViewGroup $this$hideLastSeparator) {
      int childCount = $this$hideLastSeparator.getChildCount();

      // Scans from the last child, so only the last visible child is considered.
      for(int index = childCount - 1; index >= 0; --index) {
         View it = $this$hideLastSeparator.getChildAt(index);
         // The scan stops at the first visible child even if it is not a
         // settings row.
         if (it != null && it.getVisibility() == View.VISIBLE) {
            LayoutViewSettingsRow lastVisibleView = it instanceof LayoutViewSettingsRow ? (LayoutViewSettingsRow)it : null;
            if (lastVisibleView != null) {
               lastVisibleView.setSeparatorVisibility(View.GONE);
            }
            break;
         }
      }

   }
}
