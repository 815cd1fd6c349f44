/*
 * Presenter type of the data-security screen, adding nothing to BasePresenter typed on
 * DatasecurityView.
 */
package de.evnodex.wecommercesdk.activities.datasecurity;

import de.evnodex.wecommercesdk.activities.base.BasePresenter;
import de.evnodex.wecommercesdk.activities.base.BasePresenterImpl;


public interface DatasecurityPresenter extends BasePresenter<DatasecurityView> {
}
