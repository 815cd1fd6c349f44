/*
 * Stores its Header2 type in its own field and returns it from getType, while passing type, index
 * and visibility to TypedEntry.
 */
package app.core;

final class TypedItem extends TypedEntry {
    private final Header2 type2;

    public TypedItem(Header2 type, int index, boolean visible) {
        super(type, index, visible);
        this.type2 = type;
    }

    @Override
    public Header2 getType() {
        return this.type2;
    }
}
