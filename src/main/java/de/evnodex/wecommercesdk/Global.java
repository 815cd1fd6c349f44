package de.evnodex.wecommercesdk;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

@Metadata(d1 = "\0\f\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0003\b\0\u0018\0 \u00032\u00020\u0001:\u0001\u0003B\u0005\u00a2\u0006\u0002\u0010\u0002\u00a8\u0006\u0004", d2 = {"Lde/evnodex/wecommercesdk/Global;",
        "", "()V", "Companion", "wecommercesdk_release"}, mv = {1, 1, 15})
public final class Global {
   public static SdkComponent appComponent;
   public static final Global.Companion companion = new Global.Companion(null);

   public static final SdkComponent access$getAppComponent$cp() {
      return appComponent;
   }

   public static final void access$setAppComponent$cp(SdkComponent component) {
      appComponent = component;
   }

   public static final class Companion {
      public final SdkComponent getAppComponent() {
         SdkComponent component = Global.access$getAppComponent$cp();
         if (component == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appComponent");
            throw null;
         }
         return component;
      }

      public final void setAppComponent(SdkComponent component) {
         Intrinsics.checkNotNullParameter(component, "<set-?>");
         Global.access$setAppComponent$cp(component);
      }

      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
