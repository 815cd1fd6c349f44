package de.evnodex.wecommercesdk.activities.base

import android.os.Bundle
import app.core.BaseView
import app.core.StatefulPresenter
import java.io.Serializable

/**
 * Screen whose presenter keeps a state across recreation: the presenter's state is saved with the
 * screen and handed back to the (newly injected) presenter when the screen is restored.
 */
abstract class BaseStatefulMvpActivity<V : BaseView, P : StatefulPresenter<V, S>, S : Serializable> : BaseMvpActivity() {
    abstract var presenter: P

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(PRESENTER_STATE, presenter.state)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        (savedInstanceState.getSerializable(PRESENTER_STATE) as S?)?.let { presenter.state = it }
    }

    companion object {
        private const val PRESENTER_STATE = "presenterState"
    }
}
