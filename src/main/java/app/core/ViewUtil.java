package app.core;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.Metadata;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

@Metadata(
        d1 = {"\0\f\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0003\u0018\0 \u00032\u00020\u0001:\u0001\u0003B\u0005\u00a2\u0006\u0002\u0010\u0002\u00a8\u0006\u0004"},
        d2 = {"Lde/daldazo/avacar/ui/util/ViewUtil;", "", "()V", "Companion", "app_skodaRelease"},
        mv = {1, 1, 15}
)
public final class ViewUtil {
   public static final Companion Companion = new Companion((DefaultConstructorMarker)null);

   public static final void configureParent(View view, int depth) {
      Companion.configureParent(view, depth);
   }

   public static final void runOnUiThread(Runnable runnable) {
      Companion.runOnUiThread(runnable);
   }

   @Metadata(
           d1 = {"\0,\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u0018\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00020\bH\u0007J\u0016\u0010\t\u001a\u00020\u00042\f\u0010\n\u001a\b\u0012\u0004\u0012\u00020\u00040\u000bH\u0007J\u0010\u0010\t\u001a\u00020\u00042\u0006\u0010\f\u001a\u00020\rH\u0007\u00a8\u0006\u000e"},
           d2 = {"Lde/daldazo/avacar/ui/util/ViewUtil$Companion;", "", "()V", "configureParent", "", "view", "Landroid/view/View;", "depth", "", "runOnUiThread", "callback", "Lkotlin/Function0;", "runnable", "Ljava/lang/Runnable;", "app_skodaRelease"},
           mv = {1, 1, 15}
   )
   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      // Disables child clipping on up to depth ancestors, stopping at a view with the id stopConfigureParent.
      public final void configureParent(View view, int depth) {
         Intrinsics.checkNotNullParameter(view, "view");
         ViewParent parent = view.getParent();
         if(depth > 0 && parent instanceof ViewGroup) {
            int parentId = view.getId();
            Resources resources = view.getResources();
            Context context = view.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "view.context");
            int stopId = resources.getIdentifier("stopConfigureParent", "id", context.getPackageName());
            if(parentId != stopId) {
               ((ViewGroup)parent).setClipChildren(false);
               Companion.configureParent((View)parent, depth - 1);
            }
         }

      }

      public final void runOnUiThread(final Runnable runnable) {
         Intrinsics.checkNotNullParameter(runnable, "runnable");
         if(Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
            runnable.run();
         } else {
            (new Handler(Looper.getMainLooper())).post(new Runnable() {
               @Override
               public final void run() {
                  runnable.run();
               }
            });
         }

      }
   }
}
