/*
 * Pairs a Header2 delegate with a Header2 abbreviation and extends DelegatingType, supplying the
 * delegate through getDelegate. The copy methods build new instances and leave this one unchanged.
 * Annotation changes are applied to the delegate only, while nullability changes are applied to
 * both values so they stay in step. The Base overrides route back to these typed copy methods.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class AbbreviatedType extends DelegatingType
{
    private final Header2 abbreviation;
    private final Header2 delegate;
    
    public AbbreviatedType(final Header2 delegate, final Header2 abbreviation) {
        super();
        Intrinsics.checkNotNullParameter(delegate, "delegate");
        Intrinsics.checkNotNullParameter(abbreviation, "abbreviation");
        this.delegate = delegate;
        this.abbreviation = abbreviation;
    }
    
    @Override
    protected Header2 getDelegate() {
        return this.delegate;
    }
    
    public final Header2 getAbbreviation() {
        return this.abbreviation;
    }
    
    public final Header2 getUnderlyingDelegate() {
        return this.getDelegate();
    }
    
    @Override
    public AbbreviatedType withAnnotations(final Annotations newAnnotations) {
        Intrinsics.checkNotNullParameter(newAnnotations, "newAnnotations");
        return new AbbreviatedType(this.getDelegate().withAnnotationsBase(newAnnotations), this.abbreviation);
    }
    
    @Override
    public AbbreviatedType withNullability(final boolean newNullability) {
        // The abbreviation is rebuilt here too, so a nullable copy never keeps a non-nullable
        // abbreviation.
        return new AbbreviatedType(this.getDelegate().withNullabilityBase(newNullability), this.abbreviation.withNullabilityBase(newNullability));
    }
    
    @Override
    public Header2 withAnnotationsBase(final Annotations annotations) {
        return this.withAnnotations(annotations);
    }
    
    @Override
    public Header2 withNullabilityBase(final boolean nullability) {
        return this.withNullability(nullability);
    }
}
