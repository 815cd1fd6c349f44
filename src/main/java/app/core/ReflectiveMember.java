/*
 * Member descriptor whose owner, name and signature are fixed at construction. Reading a value
 * goes through the inherited delegate callback, so the result depends on what getDelegateCallback
 * supplies.
 */
package app.core;

public class ReflectiveMember extends DelegatingBase {

    private final EmptyMarker owner;
    private final String name;
    private final String signature;

    public ReflectiveMember(EmptyMarker emptyMarker, String name, String signature) {
        this.owner = emptyMarker;
        this.name = name;
        this.signature = signature;
    }

    @Override
    public String getSignature() {
        return this.signature;
    }

    @Override
    public Object get(Object obj) {
        // The receiver is passed as the only element of the argument array.
        return getDelegateCallback().lookup(new Object[]{obj});
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public EmptyMarker getOwner() {
        return this.owner;
    }
}
