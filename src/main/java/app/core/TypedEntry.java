/*
 * Pairs an h5 value with an index and a visibility flag. getVisibleType hides the value when the
 * flag is false.
 */
package app.core;

class TypedEntry
{
    private final boolean visible;
    private final h5 type;
    private final int index;
    
    public TypedEntry(final h5 type, final int index, final boolean visible) {
        this.type = type;
        this.index = index;
        this.visible = visible;
    }
    
    public h5 getType() {
        return this.type;
    }
    
    public final h5 getVisibleType() {
        final h5 type = this.getType();
        if (!this.visible) {
            // Invisible entries report no type at all, not just a hidden one, so callers must
            // handle null.
            return null;
        }
        return type;
    }
    
    public final int getIndex() {
        return this.index;
    }
    
    public final boolean getVisible() {
        return this.visible;
    }
}
