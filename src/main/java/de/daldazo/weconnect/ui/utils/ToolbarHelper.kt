/*
 * Binds the items of the main toolbar menu to enum entries, so that any screen can show, hide,
 * enable, tint or re-icon them by name. prepareMenu inflates the menu and binds every ToolbarItem
 * to its MenuItem. It then stores the menu, hides the export group, wires the score and legal
 * actions according to the redesign toggle, and notifies the registered listeners. Each enum entry
 * holds shared state: its bound MenuItem, its tint colors and the last visibility requested.
 * Before binding, item calls do nothing except record visibility, which bindMenu applies later.
 */
package de.daldazo.weconnect.ui.utils

import android.app.Activity
import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import app.core.FeatureToggle
import app.core.NavigationHelper
import app.core.ViewExtensionsKt
import cz.skodaauto.connectlite.R
import de.daldazo.avacar.AvaCarApp
import de.daldazo.avacar.GlobalActions
import de.daldazo.avacar.ui.IOnMenuPreparedListener
import de.daldazo.avacar.ui.challenges.gameprofile.ScoreTrophyActivity
import de.daldazo.avacar.ui.lawfull.LawfulOverviewActivity
import de.daldazo.avacar.ui.views.VWTypeFaceSearchView

object ToolbarHelper {
    /**
     * Set only by prepareMenu, so it is null until the first prepare and group calls made before
     * then do nothing.
     */
    var toolbarMenu: Menu? = null
        private set

    private val onMenuPreparedListeners = ArrayList<IOnMenuPreparedListener>()

    /**
     * Each entry is a singleton, so its fields always describe the menu bound most recently.
     */
    enum class ToolbarItem(private val actionId: Int) {
        LEGAL(R.id.action_imprint),
        SCORE(R.id.action_score),
        DELETE(R.id.action_delete),
        SEARCH(R.id.action_search),
        EDIT(R.id.action_edit),
        EXPORT(R.id.action_export),
        EXPORT_ALL(R.id.action_export_all_pdf),
        EXPORT_PRIVATE(R.id.action_export_private_pdf),
        EXPORT_BUSINESS(R.id.action_export_forWork_pdf),
        EXPORT_TO_WORK(R.id.action_export_toWork_pdf),
        NOTES(R.id.action_notes),
        SHARE(R.id.action_share),
        REFRESH(R.id.action_refresh),
        INFO(R.id.action_info);

        // Both are zero until bindMenu resolves them, but tinting needs a bound item, so these
        // zeros are never applied.
        private var enabledTintColor: Int = 0
        private var disabledTintColor: Int = 0
        var menuItem: MenuItem? = null
            private set
        // Null means no show or hide has been requested, so bindMenu keeps the visibility from the
        // inflated XML.
        private var visibility: Boolean? = null

        fun show() {
            setVisible(true)
        }

        val actionView: View?
            get() = menuItem?.actionView

        fun tintIcon(disabled: Boolean) {
            val icon = menuItem?.icon ?: return
            icon.setTint(if (disabled) disabledTintColor else enabledTintColor)
        }

        // The value is recorded even while the item is unbound, so the next bindMenu can apply it.
        fun setVisible(visible: Boolean) {
            menuItem?.isVisible = visible
            visibility = visible
        }

        fun collapseActionView() = menuItem?.collapseActionView()

        // A newly set drawable is not tinted, so the enabled color is applied again whatever the
        // item's enabled state.
        fun setIcon(drawableRes: Int) {
            menuItem?.setIcon(drawableRes)
            menuItem?.icon?.setTint(enabledTintColor)
        }

        fun bindMenu(menu: Menu) {
            // findItem returns null for an id missing from the menu, and every later call on this
            // entry then does nothing.
            menuItem = menu.findItem(actionId)
            val context: Context = AvaCarApp.getInstance().applicationContext
            enabledTintColor = ContextCompat.getColor(context, R.color.blue200)
            disabledTintColor = ContextCompat.getColor(context, R.color.disabled_icon)
            menuItem?.let { ViewExtensionsKt.setTint(it, enabledTintColor) }
            // Re-apply a visibility that was requested before the menu item was bound
            visibility?.let { menuItem?.isVisible = it }
        }

        fun setClickListener(clickListener: MenuItem.OnMenuItemClickListener) {
            menuItem?.setOnMenuItemClickListener(clickListener)
        }

        fun setActionView(view: View) {
            menuItem?.actionView = view
        }

        // A disabled item stays visible but gets the disabled tint.
        fun setEnabled(enabled: Boolean) {
            menuItem?.isEnabled = enabled
            tintIcon(!enabled)
        }

        fun hide() {
            setVisible(false)
        }

        fun setShown(shouldShown: Boolean) {
            if (shouldShown) show() else hide()
        }

        // This reads the live MenuItem rather than the recorded visibility, and returns false when
        // the item is unbound.
        fun isVisible(): Boolean = menuItem?.isVisible ?: false
    }

    /**
     * The group-level export visibility is separate from the entries, so it is hidden explicitly.
     */
    fun hideAll() {
        ToolbarItem.entries.forEach { it.hide() }
        setExportGroupVisible(false)
    }

    fun setExportGroupVisible(visible: Boolean) {
        toolbarMenu?.setGroupVisible(R.id.export_group, visible)
    }

    /**
     * Passes the stored menu, which is null before prepareMenu.
     */
    fun notifyOnMenuPrepared() = onMenuPreparedListeners.forEach { it.onPrepareMenu(toolbarMenu) }

    fun prepareMenu(contextActivity: Activity, menu: Menu) {
        // Inflating must come before bindMenu so findItem can resolve the ids, and the field must
        // be set before setExportGroupVisible reads it.
        val inflater = contextActivity.menuInflater
        inflater.inflate(R.menu.toolbar_main_menu, menu)
        ToolbarItem.entries.forEach { it.bindMenu(menu) }
        this.toolbarMenu = menu
        setExportGroupVisible(false)
        ToolbarItem.SCORE
            .setClickListener(if (FeatureToggle.REDESIGN.isEnabled) BottomNavClickListener(contextActivity) else ScoreTrophyClickListener(contextActivity))
        if (!FeatureToggle.REDESIGN.isEnabled) {
            ToolbarItem.LEGAL.show()
            ToolbarItem.LEGAL.setClickListener(LawfulOverviewClickListener(contextActivity))
        } else {
            ToolbarItem.LEGAL.hide()
            // SEARCH is a non-null constant, so this block always runs.
            ToolbarItem.SEARCH?.let {
                val searchView = VWTypeFaceSearchView(contextActivity)
                it.setActionView(searchView)
                val searchManager =
                    contextActivity.getSystemService(Context.SEARCH_SERVICE) as SearchManager
                searchView.setSearchableInfo(
                    searchManager.getSearchableInfo(contextActivity.componentName)
                )
                searchView.applyToolbarStyle(contextActivity)
                // Removing the width cap lets the expanded search view fill the toolbar.
                searchView.maxWidth = Integer.MAX_VALUE
            }
        }
        onMenuPreparedListeners.forEach { it.onPrepareMenu(menu) }
    }

    /**
     * In edit mode the icon shows success; otherwise it shows edit.
     */
    fun setEditmode(isEditmode: Boolean) =
        ToolbarItem.EDIT.setIcon(if (isEditmode) R.drawable.miniicons_suceed else R.drawable.miniicons_edit)

    /**
     * Under the redesign, only SCORE remains visible; without the toggle nothing changes.
     */
    fun resetToolbar() {
        if (FeatureToggle.REDESIGN.isEnabled) {
            hideAll()
            ToolbarItem.SCORE.show()
        }
    }

    private class BottomNavClickListener(val activity: Activity) :
        MenuItem.OnMenuItemClickListener {
        /**
         * Navigates inside the bottom-nav host instead of starting an activity, and returns true
         * to consume the click.
         */
        override fun onMenuItemClick(item: MenuItem): Boolean {
            NavigationHelper.findNavController(activity, R.id.main_bottom_nav_host_fragment)
                .navigate(GlobalActions.actionTrophyWallViewpager())
            return true
        }
    }

    private class ScoreTrophyClickListener(val activity: Activity) : MenuItem.OnMenuItemClickListener {
        override fun onMenuItemClick(item: MenuItem): Boolean {
            val intent = Intent(
                activity,
                ScoreTrophyActivity::class.java
            )
            // CLEAR_TOP reuses an existing instance in the task and closes the activities above
            // it, rather than stacking a new one.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            // Started for a result, so the calling activity receives its onActivityResult callback
            // with this request code.
            activity.startActivityForResult(intent, 796)
            return true
        }
    }

    private class LawfulOverviewClickListener(val activity: Activity): MenuItem.OnMenuItemClickListener {
        override fun onMenuItemClick(item: MenuItem): Boolean {
            val intent = Intent(
                activity,
                LawfulOverviewActivity::class.java
            )
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            activity.startActivity(intent)
            return true
        }

    }
}
