package kotlinx.android.synthetic.main.activity_welcome

import android.app.Activity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import cz.skodaauto.connectlite.R
import de.evnodex.wecommercesdk.customviews.VerticalViewPager

// The views of layout activity_welcome, looked up in the activity
// (the names the Android extensions plugin used to give them).
val Activity.wa_dots: LinearLayout
    get() = findViewById(R.id.wa_dots)

val Activity.wa_button_participate: Button
    get() = findViewById(R.id.wa_button_participate)

val Activity.wa_text_later: TextView
    get() = findViewById(R.id.wa_text_later)

val Activity.wa_pager: ViewPager
    get() = findViewById(R.id.wa_pager)

internal val Activity.vertical_view_pager: VerticalViewPager
    get() = findViewById(R.id.vertical_view_pager)
