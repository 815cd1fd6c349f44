package kotlinx.android.synthetic.main.activity_offers_list

import android.app.Activity
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import cz.skodaauto.connectlite.R

// The views of layout activity_offers_list, looked up in the activity
// (the names the Android extensions plugin used to give them).
val Activity.view_pager: ViewPager
    get() = findViewById(R.id.view_pager)

val Activity.tab_layout: TabLayout
    get() = findViewById(R.id.tab_layout)
