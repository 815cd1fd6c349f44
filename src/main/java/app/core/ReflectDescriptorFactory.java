/*
 * Builds reference objects for TypeAdapters callers. Each as* method wraps the owner's name,
 * signature and bound receiver together with an owner descriptor. That descriptor is the owner's
 * container when it is a ClassDescriptor, and DescriptorDefaults.EMPTY otherwise. Lambda names
 * come from a resolved source member when one can be found, and from the superclass otherwise.
 */
package app.core;

import kotlin.jvm.internal.Lambda;

public class ReflectDescriptorFactory extends TypeAdapters {
    private static ClassDescriptor getOwnerDescriptor(DeclaredOwner owner) {
        EmptyMarker container = owner.getContainer();
        return container instanceof ClassDescriptor ? (ClassDescriptor) container : DescriptorDefaults.EMPTY;
    }

    @Override
    public String nameOfFunctionType(LambdaBase ref) {
        // The cast fails with ClassCastException if ref is not a Lambda.
        return nameOfLambda((Lambda) ref);
    }

    @Override
    public String nameOfLambda(Lambda ref) {
        // Falls back to the superclass name when either the source lookup or the member resolution
        // returns null.
        ResultSource origin = SourceFinder.find(ref);
        if (origin != null) {
            MemberSource reference = SourceResolver.resolve(origin);
            if (reference != null) {
                return NameFormatter.INSTANCE.format(reference.getDescriptor());
            }
        }
        return super.nameOfLambda(ref);
    }

    @Override
    public LookupProvider asBaseType(BaseLookupAdapter owner) {
        return new BaseLookup(getOwnerDescriptor(owner), owner.getName(), owner.getSignature(), owner.getBoundReceiver());
    }

    @Override
    public TypeHolder asTypeHolder(ValueProvider owner) {
        return new ValueHolder(getOwnerDescriptor(owner), owner.getName(), owner.getSignature(), owner.getBoundReceiver());
    }

    @Override
    public EmptyMarker newNamedField(Class klass, String name) {
        return new NamedField(klass, name);
    }

    @Override
    public ResultSource asMember(Member member) {
        return new MemberSource(getOwnerDescriptor(member), member.getName(), member.getSignature(), member.getBoundReceiver());
    }

    @Override
    public Labeled newClassRef(Class klass) {
        return LabelFactory.create(klass);
    }

    @Override
    public ResultValue asReference(DelegatingBase owner) {
        return new ReferenceValue(getOwnerDescriptor(owner), owner.getName(), owner.getSignature(), owner.getBoundReceiver());
    }
}
