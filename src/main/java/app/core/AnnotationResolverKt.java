/*
 * Wraps an Annotatable and its AnnotationsOwner in a new LazyAnnotations after passing both
 * arguments to ParameterChecks.checkNotNull.
 */
package app.core;

public final class AnnotationResolverKt {
   public static final Annotations resolveAnnotations(Annotatable $this$resolveAnnotations, AnnotationsOwner annotationsOwner) {
      ParameterChecks.checkNotNull($this$resolveAnnotations, "$this$resolveAnnotations");
      ParameterChecks.checkNotNull(annotationsOwner, "annotationsOwner");
      return new LazyAnnotations($this$resolveAnnotations, annotationsOwner);
   }
}
