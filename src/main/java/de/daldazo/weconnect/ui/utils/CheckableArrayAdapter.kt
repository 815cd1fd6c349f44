package de.daldazo.weconnect.ui.utils

import android.content.Context
import android.widget.ArrayAdapter

/**
 * ArrayAdapter whose rows can be checked while the adapter is checkable (e.g. to delete several
 * at once). Every change of the checked set is reported to the registered listeners.
 */
abstract class CheckableArrayAdapter<T>(context: Context, resource: Int) : ArrayAdapter<T>(context, resource) {

    interface IOnCheckedItemsChangedListener<T> {
        fun onCheckedItemsChanged(list: MutableList<T>)
    }

    private val checked = LinkedHashSet<T>()
    private val listeners = ArrayList<IOnCheckedItemsChangedListener<T>>()

    /** Leaving the checkable mode drops all checks. */
    var checkable: Boolean = false
        set(value) {
            field = value
            if (!value) {
                clearChecks()
            }
            notifyDataSetChanged()
        }

    /** The checked items, in the order they were checked. */
    val checkedItems: List<T>
        get() = ArrayList(checked)

    fun registerCheckedItemsChangedListener(listener: IOnCheckedItemsChangedListener<T>) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun isChecked(item: T): Boolean = checked.contains(item)

    /** Checks an unchecked item and unchecks a checked one. */
    fun toggleCheck(item: T) {
        if (!checked.remove(item)) {
            checked.add(item)
        }
        notifyCheckedItemsChanged()
        notifyDataSetChanged()
    }

    fun clearChecks() {
        checked.clear()
        notifyCheckedItemsChanged()
    }

    /** Removes the checked items from the rows. */
    fun removeCheckedItems() {
        checked.forEach { remove(it) }
        clearChecks()
        notifyDataSetChanged()
    }

    private fun notifyCheckedItemsChanged() {
        val items: MutableList<T> = ArrayList(checked)
        listeners.forEach { it.onCheckedItemsChanged(items) }
    }
}
