/*
 * Base activity for screens with a custom toolbar. After creation it binds the toolbar, the custom
 * up button and an ActionMenuView whose item clicks go to onOptionsItemSelected. On a navigation
 * destination change it sets the title, shows or hides the up button and refreshes the toolbar
 * menu 100 ms later. While the activity is resumed, a callback is registered with
 * AutoServiceLeadPrompt. On each resume it also loads the profile, optionally refreshes the token
 * and may show a rating dialog. Intent boolean extras tell subclasses which screen to open first.
 */
package de.daldazo.weconnect.ui

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.Menu
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import app.core.BaseActivity
import app.core.NavigationUtils
import app.core.RateAppPrompt
import cz.skodaauto.connectlite.R
import de.daldazo.avacar.AvaCarApp
import de.daldazo.avacar.ViewIds
import de.daldazo.avacar.settings.AutoServiceLeadPrompt
import de.daldazo.weconnect.ui.utils.ToolbarHelper

abstract class VwBaseActivity : BaseActivity() {

    /**
     * When true, the next onResume refreshes the token, and the flag is cleared only once that
     * refresh calls back.
     */
    var refreshTokenOnResume: Boolean = false

    private var actionMenuView: ActionMenuView? = null

    /**
     * Each time it is asked, this callback shows the contact dialog and reports a pending check.
     */
    private val autoServiceLeadCallback = object: AutoServiceLeadPrompt.PendingCheck {
        override fun hasPending(): Boolean {
            AutoServiceLeadPrompt.getInstance().showContactSPPendingDialog(this@VwBaseActivity)
            return true
        }
    }

    private fun initActionBar() {
        // The !! operators throw if the content view lacks these views, so the layout must be set
        // before onPostCreate runs.
        val toolbar = findViewById<LinearLayout>(R.id.tool_bar_layout)!!
                .findViewById<Toolbar>(R.id.tool_bar)!!

        // Custom back button navigates back.
        findViewById<FrameLayout>(ViewIds.home_as_up_wrapper_click)?.setOnClickListener { onBackPressed() }

        // Setup our action menu.
        actionMenuView = toolbar.findViewById<View>(R.id.amvMenu) as ActionMenuView
        // The value returned by onOptionsItemSelected becomes the click listener's result.
        actionMenuView?.setOnMenuItemClickListener { item -> onOptionsItemSelected(item) }

        // Offer our toolbar as Action bar.
        setSupportActionBar(toolbar)
    }

    /**
     * Each navigation flag defaults to false when the intent has no such extra.
     */
    fun shouldNavigateToChallengeDialog() =
            intent.getBooleanExtra("START_OPEN_CHALLENGE_DIALOG", false)

    open fun onTokenRefreshed() {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Only this request code is forwarded to the rating prompt; other results go only to
            // the superclass.
            7656 -> RateAppPrompt.getInstance().onRateResult(resultCode, this)
        }
    }

    fun shouldNavigateToSettings() =
            intent.getBooleanExtra("START_SETTINGS_MASK", false)

    fun shouldNavigateToChallenges() =
            intent.getBooleanExtra("START_CHALLENGES_MASK", false)

    fun shouldNavigateToProfile() =
            intent.getBooleanExtra("START_VW_PROFILE_MASK", false)

    fun hideToolbar() {
        getSupportActionBar()?.run {
            hide()
        }
    }

    /**
     * As an ActionBar extension it needs an ActionBar receiver; the title goes through the
     * overridden setTitle below.
     */
    protected fun ActionBar.onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {

        this@VwBaseActivity.setTitle(destination.label)

        val supportActionBar = super.getSupportActionBar()

        // Show the custom up button if this is not a top level destination.
        val canDisplayNavUp = !NavigationUtils.isTopLevelDestination(controller)

        // The up image shows only for destinations that are not top level.
        findViewById<ImageView>(ViewIds.home_as_up_wrapper_image)?.visibility = if (canDisplayNavUp) View.VISIBLE else View.GONE

        // At top level the wrapper keeps a do-nothing listener, so a tap there does nothing.
        if (canDisplayNavUp) findViewById<FrameLayout>(ViewIds.home_as_up_wrapper_click)?.setOnClickListener { onBackPressed() }
        else findViewById<FrameLayout>(ViewIds.home_as_up_wrapper_click)?.setOnClickListener(NoOpClickListener)

        // The built-in title and home-as-up are turned off because the custom title view and up
        // button replace them.
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)

        // Refresh the toolbar menu shortly after the title change.
        Handler().postDelayed(ToolbarRefreshRunnable, 100)
    }

    fun showToolbar() {
        getSupportActionBar()?.run {
            show()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Prepare the custom action menu.
        val superReturnValue = super.onCreateOptionsMenu(menu)
        // Before initActionBar has run, actionMenuView is null and the custom menu is not
        // prepared.
        actionMenuView?.let {
            ToolbarHelper.prepareMenu(this, it.menu)
        }

        return superReturnValue
    }

    override fun onPause() {
        super.onPause()
        // This pairs with the registration in onResume, so the callback is active only while the
        // activity is resumed.
        AutoServiceLeadPrompt.getInstance().removePendingCheck(autoServiceLeadCallback)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        initActionBar()
    }

    override fun onResume() {
        super.onResume()
        AutoServiceLeadPrompt.getInstance().addPendingCheck(autoServiceLeadCallback)
        AvaCarApp.getInstance().profileStore.getProfileAsync()
        if (refreshTokenOnResume) {
            // The flag stays true until the callback runs, so a refresh that never calls back is
            // tried again on the next resume.
            AvaCarApp.getInstance().userSession.refreshToken {
                onTokenRefreshed()
                refreshTokenOnResume = false
            }
        }
        RateAppPrompt.getInstance().maybeShowRateDialog(this)
    }

    override fun setTitle(title: CharSequence?) {
        val tv = findViewById<TextView>(R.id.title)
        when {
            // Screens without an R.id.title view fall back to the platform title.
            tv != null -> tv.text = title
            else -> super.setTitle(title)
        }
    }

    /**
     * A single shared object, used to give the up wrapper a listener that does nothing.
     */
    private object NoOpClickListener : View.OnClickListener {
        override fun onClick(v: View?) {}
    }

    /**
     * As an object it holds no reference to the activity, so the delayed post does not keep the
     * activity alive.
     */
    private object ToolbarRefreshRunnable : Runnable {
        override fun run() {
            ToolbarHelper.notifyOnMenuPrepared()
        }
    }
}
