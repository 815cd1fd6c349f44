/*
 * Adds a list of TypeParameter segments and a closed flag to the four supertypes.
 */
package app.core;

import java.util.List;

public interface Route extends SeekableSource, Annotated, OfferView, Substitutable<Route> {
    List<TypeParameter> getSegments();

    boolean isClosed();
}
