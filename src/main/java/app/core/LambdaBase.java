/*
 * Serializable base for function objects that keep a fixed arity given at construction and render
 * themselves as text through DelegateFactory.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import java.io.Serializable;

public abstract class LambdaBase<R> implements ArityFunction<R>, Serializable {

   private final int arity;

   public LambdaBase(int arity) {
      this.arity = arity;
   }

   @Override
   public int getArity() {
      return this.arity;
   }

   @Override
   public String toString() {
      String rendered = DelegateFactory.renderLambdaToString(this);
      // Throws if the renderer returns null, so toString never returns null.
      Intrinsics.checkNotNullExpressionValue(rendered, "Reflection.renderLambdaToString(this)");
      return rendered;
   }
}
