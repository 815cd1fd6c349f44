/*
 * Describes a callable member that can be copied into another container with a new modifier, kind
 * and override handling, and that exposes its kind, its original and a settable collection of
 * overridden members.
 */
package app.core;

import java.util.Collection;

public interface CallableMember extends Controller, OfferView {

    enum Kind {
        DECLARATION,
        FAKE_OVERRIDE,
        DELEGATION,
        SYNTHESIZED;

        /**
         * Every kind except FAKE_OVERRIDE counts as real.
         */
        public boolean isReal() {
            return this != FAKE_OVERRIDE;
        }
    }

    CallableMember copy(Container container, MemberModifier memberModifier, AuthResult authResult, Kind kind, boolean copyOverrides);

    @Override
    Collection<? extends CallableMember> getOverriddenDescriptors();

    Kind getKind();

    CallableMember getOriginal();

    void setOverriddenDescriptors(Collection<? extends CallableMember> collection);
}
