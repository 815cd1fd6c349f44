/*
 * Presents a list of Annotations containers as a single one. Lookups ask each delegate in list
 * order. Emptiness needs every delegate to be empty. Iteration chains the annotations of all
 * delegates through flatMap with AnnotationsSequenceMapper.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class CompositeAnnotations implements Annotations {
   private final List<Annotations> delegates;

   public CompositeAnnotations(Annotations... delegates) {
      this(ArraysKt.asList(requireDelegates(delegates)));
   }

   private static Annotations[] requireDelegates(Annotations[] delegates) {
      Intrinsics.checkNotNullParameter(delegates, "delegates");
      return delegates;
   }

   public CompositeAnnotations(List<? extends Annotations> delegates) {
      Intrinsics.checkNotNullParameter(delegates, "delegates");
      // Keeps the given list itself without copying, so later changes to the caller's list show up
      // here.
      this.delegates = (List<Annotations>) delegates;
   }

   @Override
   public boolean hasAnnotation(FqName fqName) {
      Intrinsics.checkNotNullParameter(fqName, "fqName");
      // Asks the delegates in order and stops at the first that reports the name; an empty
      // delegate list yields false.
      Iterator iterator = CollectionsKt.asSequence(this.delegates).iterator();

      boolean found;
      while(true) {
         if (!iterator.hasNext()) {
            found = false;
            break;
         }

         if (((Annotations)iterator.next()).hasAnnotation(fqName)) {
            found = true;
            break;
         }
      }

      return found;
   }

   @Override
   public Annotation findAnnotation(FqName fqName) {
      Intrinsics.checkNotNullParameter(fqName, "fqName");
      // Wraps fqName in FindAnnotationMapper so each delegate runs its own findAnnotation;
      // mapNotNull followed by firstOrNull keeps the first non-null result.
      return SequencesKt.firstOrNull(SequencesKt.mapNotNull(CollectionsKt.asSequence(this.delegates), new FindAnnotationMapper(fqName)));
   }

   @Override
   public boolean isEmpty() {
      Iterable items = (Iterable)this.delegates;
      boolean empty;
      // An empty delegate list skips the loop and counts as empty; otherwise any non-empty
      // delegate makes the result false at once.
      if (!(items instanceof Collection) || !((Collection)items).isEmpty()) {
         Iterator iterator = items.iterator();

         while(iterator.hasNext()) {
            if (!((Annotations)iterator.next()).isEmpty()) {
               empty = false;
               return empty;
            }
         }
      }

      empty = true;
      return empty;
   }

   @Override
   public Iterator<Annotation> iterator() {
      return SequencesKt.flatMap(CollectionsKt.asSequence(this.delegates), AnnotationsSequenceMapper.INSTANCE).iterator();
   }
}
