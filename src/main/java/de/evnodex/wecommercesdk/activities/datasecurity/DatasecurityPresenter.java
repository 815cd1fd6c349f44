package de.evnodex.wecommercesdk.activities.datasecurity;

import app.core.BasePresenter;


/**
 * Presenter contract for the data security screen; adds nothing to BasePresenter.
 */
public interface DatasecurityPresenter extends BasePresenter<DatasecurityView> {
}
