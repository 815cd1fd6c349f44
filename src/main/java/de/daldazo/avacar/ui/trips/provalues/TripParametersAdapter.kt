/*
 * Binds pro values to grid tiles and keeps them in a fixed order. setData stores the caller's list
 * and sorts it in place, so the caller's list is reordered too. reOrder repeats the sort and
 * redraws every tile. Locked tiles show a gift icon with their points. Unlocked tiles show the
 * value's own icon, greyed once it has an order.
 */
package de.daldazo.avacar.ui.trips.provalues

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import cz.skodaauto.connectlite.R
import de.daldazo.avacar.AvaCarApp
import de.daldazo.avacar.model.car.ProValue
import java.util.Collections
import java.util.Comparator

class TripParametersAdapter constructor(private val context: Context) : RecyclerView.Adapter<TripParametersAdapter.ViewHolder>() {

    private var dataSet: List<ProValue> = emptyList()
    private val comparator = ProValueComparator()

    /**
     * Must be set before the RecyclerView creates its first ViewHolder, because onCreateViewHolder
     * reads it and an unset lateinit throws.
     */
    lateinit var onItemClickListener: View.OnClickListener

    private fun sort() {
        // Collections.sort reorders the given list in place, so dataSet must be mutable at runtime
        // once it holds items.
        Collections.sort(dataSet, comparator)
    }

    fun getItem(position: Int): ProValue {
        return dataSet[position]
    }

    fun reOrder() {
        sort()
        // Redraws every tile, since the sort can move any item.
        notifyDataSetChanged()
    }

    fun setData(dataSet: List<ProValue>) {
        this.dataSet = dataSet
        reOrder()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = dataSet[position]
        holder.titleText.setText(item.type.titleRes)
        if (AvaCarApp.isStandardBuild()) {
            holder.titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            holder.pointsText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        }
        if (!item.isUnlocked) {
            holder.pointsText.visibility = View.VISIBLE
            // For a type worth 50 points this shows "50" followed by the score string.
            holder.pointsText.text = "${item.type.points} ${context.getString(R.string.score)}"
            holder.imageView.setImageResource(R.drawable.expertvalues_parameter_gift)
            if (AvaCarApp.isStandardBuild()) {
                // A color filter stays on a recycled ImageView, so each branch either sets or
                // clears one. Standard builds leave the gift untinted.
                holder.imageView.clearColorFilter()
                return
            }
            holder.imageView.setColorFilter(ContextCompat.getColor(context, R.color.primaryColor))
        } else {
            // INVISIBLE rather than GONE keeps the tile's layout the same as a locked tile.
            holder.pointsText.visibility = View.INVISIBLE
            holder.imageView.setImageResource(item.type.iconRes)
            if (item.hasOrder()) {
                holder.imageView.setColorFilter(ContextCompat.getColor(context, R.color.inactive_grid_tiles_color))
            } else {
                holder.imageView.clearColorFilter()
            }
        }
    }

    override fun getItemCount(): Int = dataSet.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutView = LayoutInflater.from(parent.context).inflate(R.layout.trip_parameter_item, parent, false)
        return ViewHolder(layoutView, onItemClickListener)
    }

    class ProValueComparator : Comparator<ProValue> {
        /**
         * A lower rank sorts first: unlocked without an order is -3, locked is -2, and any value
         * with an order is -1, checked before the lock state. A null argument throws.
         */
        fun rank(proValue: ProValue?): Int {
            return when {
                proValue!!.hasOrder() -> -1
                !proValue.isUnlocked -> -2
                else -> -3
            }
        }

        override fun compare(first: ProValue?, second: ProValue?): Int {
            val rank1 = rank(first)
            val rank2 = rank(second)
            // Two ordered values sort by descending order. For example, orders 1 and 3 give
            // 3.compareTo(1) = 1, so order 3 comes first. Every other pair sorts by rank alone.
            return if (rank1 == -1 && rank2 == -1) {
                second!!.order.compareTo(first!!.order)
            } else {
                rank1.compareTo(rank2)
            }
        }
    }

    class ViewHolder(private val view: View, onItemClickListener: View.OnClickListener) : RecyclerView.ViewHolder(view) {

        val pointsText: TextView = view.findViewById(R.id.trip_parameter_item_points)!!
        val titleText: TextView = view.findViewById(R.id.trip_parameter_item_title)!!
        val imageView: ImageView = view.findViewById(R.id.trip_parameter_item_image)

        init {
            // Lets the shared click listener recover this holder from the clicked view.
            itemView.tag = this
            itemView.setOnClickListener(onItemClickListener)
        }
    }
}
