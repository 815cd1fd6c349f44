package de.daldazo.weconnect.ui.custom_views.view_models

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.core.DongleManager
import cz.skodaauto.connectlite.R
import de.daldazo.avacar.connectivity.ConnectionProgress

/**
 * The dongle connection as the connection banner shows it: connecting (the banner stays open),
 * connected or disconnected. It follows the dongle's state while its banner is attached.
 */
class ConnectionStatusBannerViewModel : ConnectionProgress.StateListener {

    enum class ConnectionState {
        Connecting,
        Connected,
        Disconnected
    }

    private val connectionStateData = MutableLiveData<ConnectionState>()

    var connectionState: ConnectionState = ConnectionState.Disconnected
        private set

    /** The banner stays open while the connection is being made. */
    val isDisplayed: Boolean
        get() = connectionState == ConnectionState.Connecting

    fun connectionStateLiveData(): LiveData<ConnectionState> = connectionStateData

    /** displayed: the banner shows the connecting state; otherwise the result of the attempt. */
    fun getBackgroundColor(displayed: Boolean): Int = when {
        displayed -> R.color.grey_100
        connectionState == ConnectionState.Connected -> R.color.green_100
        else -> R.color.red_100
    }

    fun getStatusText(displayed: Boolean): Int = when {
        displayed -> R.string.status_connecting
        connectionState == ConnectionState.Connected -> R.string.status_connected
        else -> R.string.status_disconnected
    }

    fun onAttach() {
        DongleManager.getInstance().addStateListener(this)
        connectionState = map(DongleManager.getInstance().connectionState)
    }

    fun onDetach() {
        DongleManager.getInstance().removeStateListener(this)
    }

    override fun onStateChanged2(state: ConnectionProgress.ConnectionState) {
        val newState = map(state)
        // Only changes are passed on, so repeated notifications of one state do not move the banner.
        if (newState != connectionState) {
            connectionState = newState
            connectionStateData.postValue(newState)
        }
    }

    private fun map(state: ConnectionProgress.ConnectionState?): ConnectionState = when (state) {
        ConnectionProgress.ConnectionState.BLUETOOTH_OK_DONGLE_OK -> ConnectionState.Connected
        ConnectionProgress.ConnectionState.BLUETOOTH_DISCOVERY_STARTED,
        ConnectionProgress.ConnectionState.BLUETOOTH_CONNECTION_STARTED,
        ConnectionProgress.ConnectionState.BLUETOOTH_OK_DONGLE_STARTET,
        ConnectionProgress.ConnectionState.BLUETOOTH_OK_DONGLE_AUTHORIZED,
        ConnectionProgress.ConnectionState.BLUETOOTH_OK_DONGLE_VERIFICATION -> ConnectionState.Connecting
        else -> ConnectionState.Disconnected
    }
}
