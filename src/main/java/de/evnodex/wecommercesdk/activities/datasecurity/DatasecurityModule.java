/*
 * Supplies the bindings for the data-security screen: provideView returns the view given at
 * construction, and providePresenter builds a presenter from that view, the consent service and
 * the callback factory. DatasecurityViewFactory and DatasecurityPresenterFactory call into it.
 */
package de.evnodex.wecommercesdk.activities.datasecurity;

import kotlin.jvm.internal.Intrinsics;
import de.evnodex.wecommercesdk.ConsentManagerService;

import app.core.ResultCallbackFactory;


public final class DatasecurityModule {
    private final DatasecurityView view;

    public final DatasecurityView provideView() {
        return this.view;
    }

    /**
     * Each call creates a new DatasecurityPresenterImpl, which attaches the view at once; any null
     * argument throws first.
     */
    public final DatasecurityPresenter providePresenter(DatasecurityView view, ConsentManagerService consentManagerService, ResultCallbackFactory resultHandlerFactory) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(consentManagerService, "consentManagerService");
        Intrinsics.checkParameterIsNotNull(resultHandlerFactory, "resultHandlerFactory");
        return (DatasecurityPresenter)(new DatasecurityPresenterImpl(view, consentManagerService, resultHandlerFactory));
    }

    public DatasecurityModule(DatasecurityView view) {
        super();
        Intrinsics.checkParameterIsNotNull(view, "view");
        this.view = view;
    }
}
