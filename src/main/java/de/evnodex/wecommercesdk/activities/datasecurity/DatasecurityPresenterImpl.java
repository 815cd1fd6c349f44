/*
 * Presenter for the data-security screen that null-checks its three arguments and attaches the
 * view during construction, so it is bound as soon as it exists.
 */
package de.evnodex.wecommercesdk.activities.datasecurity;

import kotlin.jvm.internal.Intrinsics;
import de.evnodex.wecommercesdk.ConsentManagerService;

import de.evnodex.wecommercesdk.activities.base.BasePresenterImpl;

import app.core.ResultCallbackFactory;


public final class DatasecurityPresenterImpl extends BasePresenterImpl<DatasecurityView> implements DatasecurityPresenter {
    public DatasecurityPresenterImpl(DatasecurityView view, ConsentManagerService consentManagerService, ResultCallbackFactory resultHandlerFactory) {
        super();
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(consentManagerService, "consentManagerService");
        Intrinsics.checkParameterIsNotNull(resultHandlerFactory, "resultHandlerFactory");
        // The activity's onDestroy calls detachView to undo this attach.
        attachView(view);
    }
}
