/*
 * Dagger factory that exposes the view stored in TermsOfUseModule as a TermsOfUseMvpView for
 * whatever needs a view provider.
 */
package de.evnodex.wecommercesdk.activities.termsOfUse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TermsOfUseViewFactory implements Factory<TermsOfUseMvpView> {

    private final TermsOfUseModule module;

    public TermsOfUseViewFactory(TermsOfUseModule module) {
        this.module = module;
    }

    public static Factory<TermsOfUseMvpView> create(TermsOfUseModule module) {
        return new TermsOfUseViewFactory(module);
    }

    @Override
    public TermsOfUseMvpView get() {

        TermsOfUseMvpView provided = module.getView();

        // A module built with a null view makes get() throw NullPointerException, not the module
        // constructor.
        return Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    }
}
