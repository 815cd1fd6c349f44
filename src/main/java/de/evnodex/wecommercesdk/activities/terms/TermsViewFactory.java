/*
 * Exposes the view stored in TermsModule through the Factory interface. Every get returns that
 * same instance, and a null view fails the not-null check with NullPointerException.
 */
package de.evnodex.wecommercesdk.activities.terms;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TermsViewFactory implements Factory<TermsView> {
    private final TermsModule module;

    public TermsViewFactory(TermsModule module) {
        this.module = module;
    }

    @Override
    public TermsView get() {
        TermsView view = module.provideView();
        Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
        return view;
    }

    public static Factory<TermsView> create(TermsModule module) {
        return new TermsViewFactory(module);
    }
}
