/*
 * A simple type that also carries a display name. Changing nullability builds a new instance that
 * shares the constructor, member scope and arguments and replaces only the nullable flag.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class PresentableType extends SimpleTypeBase {
   private final String presentableName;

   public PresentableType(String presentableName, Annotations2 constructor, MemberScope memberScope, List<? extends ConsentDataSource> arguments, boolean isMarkedNullable) {
      super(constructor, memberScope, arguments, isMarkedNullable);
      Intrinsics.checkNotNullParameter(presentableName, "presentableName");
      Intrinsics.checkNotNullParameter(constructor, "constructor");
      Intrinsics.checkNotNullParameter(memberScope, "memberScope");
      Intrinsics.checkNotNullParameter(arguments, "arguments");
      this.presentableName = presentableName;
   }

   public final String getPresentableName() {
      return this.presentableName;
   }

   @Override
   public Header2 makeNullableAsSpecified(boolean nullable) {
      // Passes presentableName on so that copies keep the same display name.
      return new PresentableType(this.presentableName, this.getConstructor(), this.getMemberScope(), this.getArguments(), nullable);
   }

   @Override
   public KType2 makeNullable(boolean newAnnotations) {
      // newAnnotations is passed straight through as the nullable flag of the copy.
      return this.makeNullableAsSpecified(newAnnotations);
   }
}
