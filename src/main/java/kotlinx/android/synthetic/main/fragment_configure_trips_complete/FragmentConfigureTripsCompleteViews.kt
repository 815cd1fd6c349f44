package kotlinx.android.synthetic.main.fragment_configure_trips_complete

import androidx.fragment.app.Fragment
import cz.skodaauto.connectlite.R
import de.daldazo.avacar.ui.views.BubbleSeekBar
import de.daldazo.avacar.ui.views.TripProgressView

// The views of layout fragment_configure_trips_complete, looked up in the fragment's view
// (the names the Android extensions plugin used to give them).
val Fragment.configureTripsCompleteBubble: TripProgressView?
    get() = view?.findViewById(R.id.configureTripsCompleteBubble)

val Fragment.configureTripsCompleteSeekbar: BubbleSeekBar?
    get() = view?.findViewById(R.id.configureTripsCompleteSeekbar)
