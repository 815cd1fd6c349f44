/*
 * Wrapper around a list of Requirement, built from an ItemListMessage through the Companion or
 * taken as a shared empty instance. fromTable returns the shared empty instance for a table with
 * zero items. Otherwise it stores the list the table returns, without copying it. getRequirement
 * reads entries by index through CollectionUtils.elementAt.
 */
package app.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * A list of requirements.
 */
public final class RequirementList {
    private final List<Requirement> requirements;
    public static final Companion COMPANION = new Companion(null);
    /**
     * One shared empty instance, so every empty result from getEmpty and from fromTable is the
     * same object.
     */
    private static final RequirementList EMPTY = new RequirementList(CollectionUtils.emptyList());
    /**
     * The DefaultConstructorMarker argument is ignored; this constructor only forwards to the private one.
     */
    public RequirementList(List list, DefaultConstructorMarker sec) {
        this(list);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker sec) {
            this();
        }

        private Companion() {
        }

        public final RequirementList getEmpty() {
            return RequirementList.getEmpty();
        }

        public final RequirementList fromTable(ItemListMessage table) {
            Intrinsics.checkNotNullParameter(table, "table");
            // A table with no items returns the shared empty instance, and the table's list is
            // never read.
            if (table.getItemCount() == 0) {
                return getEmpty();
            }
            List<Requirement> requirements = table.getItemList();
            Intrinsics.checkNotNullExpressionValue(requirements, "table.requirementList");
            return new RequirementList(requirements, null);
        }
    }

    public static final RequirementList getEmpty() {
        return EMPTY;
    }

    private RequirementList(List<Requirement> requirements) {
        this.requirements = requirements;
    }

    public final Requirement getRequirement(int index) {
        return CollectionUtils.elementAt(this.requirements, index);
    }
}
