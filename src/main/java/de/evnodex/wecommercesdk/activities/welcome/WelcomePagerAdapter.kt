package de.evnodex.wecommercesdk.activities.welcome

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import app.core.WelcomeSlideFragment

/**
 * One page per welcome slide; textType "content" gives the slides' texts, any other value their
 * titles (see WelcomeSlideFragment.newInstance).
 */
class WelcomePagerAdapter(fragmentManager: FragmentManager, private val textType: String) :
    FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment =
        WelcomeSlideFragment.newInstance(WelcomeSlide.values()[position], textType)

    override fun getCount(): Int = WelcomeSlide.values().size
}
