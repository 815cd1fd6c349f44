/*
 * Represents a type bounded by a lower and an upper type, both required non-null and fixed at
 * construction. Annotations, member scope, nullability, arguments and constructor all come from
 * getDelegate(), which each subclass supplies. The bounds are exposed both as Header2 and as
 * KotlinType through two pairs of getters that return the same objects. acceptsType refuses every
 * non-null type, and toString uses the debug renderer.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import java.util.List;

public abstract class FlexibleType extends KType2 implements SimpleTypeMarker, FlexibleTypeMarker {
    private final Header2 lowerBound;
    private final Header2 upperBound;

    /**
     * Every delegating getter calls this afresh, so its return value decides each of their
     * answers.
     */
    public abstract Header2 getDelegate();

    @Override
    public Annotations2 getAnnotations() {
        return getDelegate().getAnnotations();
    }

    @Override
    public boolean acceptsType(KotlinType type) {
        Intrinsics.checkNotNullParameter(type, "type");
        return false;
    }

    @Override
    public MemberScope getMemberScope() {
        return getDelegate().getMemberScope();
    }

    @Override
    public boolean isMarkedNullable() {
        return getDelegate().isMarkedNullable();
    }

    @Override
    public List<ConsentDataSource> getArguments() {
        return getDelegate().getArguments();
    }

    public abstract String renderType(DescriptorRenderer descriptorRenderer, ChallengeState challengeState);

    public final Header2 getUpperBound() {
        return this.upperBound;
    }

    public final Header2 getLowerBound() {
        return this.lowerBound;
    }

    public FlexibleType(Header2 lowerBound, Header2 upperBound) {
        super(null);
        Intrinsics.checkNotNullParameter(lowerBound, "lowerBound");
        Intrinsics.checkNotNullParameter(upperBound, "upperBound");
        this.lowerBound = lowerBound;
        this.upperBound = upperBound;
    }

    @Override
    public Annotations getConstructor() {
        return getDelegate().getConstructor();
    }

    @Override
    public KotlinType getLowerType() {
        return this.lowerBound;
    }

    @Override
    public KotlinType getUpperType() {
        return this.upperBound;
    }

    @Override
    public String toString() {
        return DescriptorRenderer.DEBUG.render(this);
    }
}
