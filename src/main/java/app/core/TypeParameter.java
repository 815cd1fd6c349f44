/*
 * Describes a type parameter: its index, reified flag, variance, upper bounds and nullability,
 * plus rewind.
 */
package app.core;

import java.util.List;

public interface TypeParameter extends SeekableSource, Annotated {
   int getIndex();

   boolean isReified();

   Variance2 getVariance();

   List<KotlinType> getUpperBounds();

   boolean isNullable();

   @Override
   Annotations2 getFooter();

   TypeParameter rewind();
}
