/*
 * Builder interface whose one step takes two KotlinTypes, entries and a keyed pair.
 */
package app.core;
import kotlin.Pair;

import java.util.List;

public interface TypeBuilder extends CallableMemberDescriptor {
   TypeBuilder withArguments(KotlinType firstType, List<TypeEntry> entries, KotlinType secondType, Pair<KeyedData.Key<?>, ?> data);
}
