/*
 * Declares lookups over a scope hierarchy: by qualified name, by ancestry and by filtered search.
 * Its static helpers dispatch a node to a visitor along with the caller's data.
 */
package app.core;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;

import java.util.Collection;

public interface ScopeNode extends Container {
    Record lookup(FqName fqName);

    Declaration getDeclaringScope();

    boolean isAncestorOf(ScopeNode scopeNode);

    Collection<FqName> findAll(FqName fqName, Function1<? super Name, Boolean> function1);

    public final class TreeNodeHelpers {
        /**
         * Returns null whatever node it is given.
         */
        public static Container getContainer(ScopeNode sf) {
            return null;
        }

        public static < R, D> R accept(ScopeNode sf, Visitor<R, D> visitor, D d) {
            Intrinsics.checkNotNullParameter(visitor, "visitor");
            return visitor.visit(sf, d);
        }
    }
}
