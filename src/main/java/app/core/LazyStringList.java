/*
 * Read-only list contract that adds ByteString2 element access and adding, the raw element list
 * and an unmodifiable view.
 */
package app.core;

import java.util.List;

public interface LazyStringList extends ReadOnlyList {
    void addElement(ByteString2 element);

    ByteString2 getElement(int index);

    List<?> getUnderlyingElements();

    LazyStringList getUnmodifiableView();
}
