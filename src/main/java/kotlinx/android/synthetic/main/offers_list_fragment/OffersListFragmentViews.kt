package kotlinx.android.synthetic.main.offers_list_fragment

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cz.skodaauto.connectlite.R

// The views of layout offers_list_fragment, looked up in the fragment's view
// (the names the Android extensions plugin used to give them).
val Fragment.ha_list: RecyclerView
    get() = requireView().findViewById(R.id.ha_list)

val Fragment.swipe_refresh: SwipeRefreshLayout
    get() = requireView().findViewById(R.id.swipe_refresh)

val Fragment.ha_progress: View
    get() = requireView().findViewById(R.id.ha_progress)

val Fragment.ha_layout_error: View
    get() = requireView().findViewById(R.id.ha_layout_error)

val Fragment.ha_layout_empty: View
    get() = requireView().findViewById(R.id.ha_layout_empty)
