/*
 * Holds one FqName and, when invoked on an Annotations container, returns that container's
 * findAnnotation result, which may be null; CompositeAnnotations maps its delegates through it.
 */
package app.core;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

final class FindAnnotationMapper extends Lambda<Annotation> implements Function1<Annotations, Annotation> {
      final FqName fqName;
      FindAnnotationMapper(FqName fqName) {
           super(1);
           this.fqName = fqName;
      }

      @Override
      public final Annotation invoke(Annotations it) {
           Intrinsics.checkNotNullParameter(it, "it");
           return it.findAnnotation(this.fqName);
      }
 }
