/*
 * Converts one Annotations container into a Sequence of its annotations; CompositeAnnotations
 * hands this shared instance to flatMap to join its delegates.
 */
package app.core;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

final class AnnotationsSequenceMapper extends Lambda<Sequence<? extends Annotation>> implements Function1<Annotations, Sequence<? extends Annotation>> {
     /**
      * Holds no state, so this one instance serves every call.
      */
     public static final AnnotationsSequenceMapper INSTANCE = new AnnotationsSequenceMapper();
     AnnotationsSequenceMapper() {
          super(1);
     }

     @Override
     public final Sequence<Annotation> invoke(Annotations it) {
          Intrinsics.checkNotNullParameter(it, "it");
          return CollectionsKt.asSequence(it);
     }
}
