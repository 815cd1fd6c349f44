/*
 * Shows a list of offers in a RecyclerView, optionally framed by a top and a bottom gap row that
 * each show the theme's list divider. setList rebuilds the backing list, adding null placeholders
 * at both ends when spacing is on. getItemViewType turns a position into a view type,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it. The divider
 * drawable is cached across binds, and the click listener is shared by all offer rows.
 * onViewRecycled clears Glide requests on the two images of an offer row.
 */
package app.core

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import de.evnodex.wecommercesdk.Offer
import cz.skodaauto.connectlite.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class OfferHistoryAdapter @JvmOverloads constructor(private val useSpacing: Boolean = false) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A null entry marks a gap row. setList puts one only at index 0 and the last index, and only
     * when useSpacing is true.
     */
    private val items: MutableList<OfferInfo?> = mutableListOf()
    private var onOfferClickListener: (Offer) -> Unit = {}
    /**
     * Loaded from the theme on the first gap bind, then reused by both gap types.
     */
    private var dividerDrawable: Drawable? = null

    companion object {
        private val dividerAttrs = intArrayOf(android.R.attr.listDivider)
    }

    /**
     * Replaces the whole contents. With spacing on and three offers, items becomes [null, o1, o2,
     * o3, null], so its size is 5.
     */
    fun setList(list: List<OfferInfo>) {
        items.clear()
        if (useSpacing) {
            items.add(null)
        }
        items.addAll(list)
        if (useSpacing) {
            items.add(null)
        }
        // Every row is rebound, because no finer change notifications are sent.
        notifyDataSetChanged()
    }

    fun setOnOfferClickListener(listener: (Offer) -> Unit) {
        onOfferClickListener = listener
    }

    override fun getItemCount(): Int = items.size

    enum class ViewType { GAP_TOP, GAP_BOTTOM, OFFER }

    /**
     * With spacing on and five items, position 0 is GAP_TOP, 4 is GAP_BOTTOM and 1 to 3 are OFFER.
     * For an empty list the two rows are 0 (top) and 1 (bottom).
     */
    override fun getItemViewType(position: Int) =
            if (useSpacing) {
                when (position) {
                    0 -> ViewType.GAP_TOP
                    itemCount - 1 -> ViewType.GAP_BOTTOM
                    else -> ViewType.OFFER
                }
            } else {
                ViewType.OFFER
            }.ordinal

    class GapViewHolder(view: View) : RecyclerView.ViewHolder(view)

    class OfferViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        lateinit var item: OfferInfo
        val offerImage: ImageView = itemView.findViewById(R.id.ha_item_image_offer)
        val logoImage: ImageView = itemView.findViewById(R.id.ha_item_image_logo)
        val titleText: TextView = itemView.findViewById(R.id.ha_item_text_title)
        val benefitText: TextView = itemView.findViewById(R.id.ha_item_text_benefit)
        val poiNameText: TextView = itemView.findViewById(R.id.ha_item_text_poiname)
        val validDateText: TextView = itemView.findViewById(R.id.ha_item_text_valid_date)
        val distanceText: TextView = itemView.findViewById(R.id.ha_item_text_distance)
        val distanceContainer: LinearLayout = itemView.findViewById(R.id.ha_item_distance_container)
        val favoriteIcon: ImageView = itemView.findViewById(R.id.ha_item_image_favorite)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder.itemViewType == ViewType.GAP_TOP.ordinal) {
            with(holder as GapViewHolder) {
                itemView.tag = ViewType.GAP_TOP
                // The top gap shows its bottom divider and the bottom gap shows its top divider,
                // so both dividers face the offers.
                val dividerImage = itemView.findViewById<ImageView>(R.id.hl_image_bottomdivider)

                if (dividerDrawable == null) {
                    // The typed array must be recycled once the drawable has been read from it.
                    val typedArray = itemView.context.obtainStyledAttributes(dividerAttrs)
                    dividerDrawable = typedArray.getDrawable(0)
                    typedArray.recycle()
                }
                dividerImage.setImageDrawable(dividerDrawable)
                dividerImage.visibility = View.VISIBLE
            }
        } else if (holder.itemViewType == ViewType.GAP_BOTTOM.ordinal) {
            with(holder as GapViewHolder) {
                itemView.tag = ViewType.GAP_BOTTOM
                val dividerImage = itemView.findViewById<ImageView>(R.id.hl_image_topdivider)

                if (dividerDrawable == null) {
                    val typedArray = itemView.context.obtainStyledAttributes(dividerAttrs)
                    dividerDrawable = typedArray.getDrawable(0)
                    typedArray.recycle()
                }
                dividerImage.setImageDrawable(dividerDrawable)
                dividerImage.visibility = View.VISIBLE
            }
        } else if (holder.itemViewType == ViewType.OFFER.ordinal) {
            with(holder as OfferViewHolder) {
                // Offer positions never hold the null placeholders, so the non-null assertion
                // holds as long as the item is set only through setList.
                item = items[position]!!

                // The timestamp is treated as seconds and multiplied by 1000 to get milliseconds
                // for Date, then shown as day.month.year.
                val dateText = SimpleDateFormat("dd.MM.yyyy", Locale.GERMAN).format(Date(item.offer.expirationTimestamp * 1000))

                titleText.text = item.offer.title
                benefitText.text = item.offer.benefit

                //make PoIName optional
                if (item.offer.poiName != null) {
                    poiNameText.visibility = View.VISIBLE
                    poiNameText.text = item.offer.poiName
                } else {
                    poiNameText.visibility = View.GONE
                }

                validDateText.text = itemView.context.getString(R.string.wxp_ha_text_valid_date, dateText)

                val code = item.code
                // The code is shown in the distance container. The container is hidden when there
                // is no code.
                distanceContainer.visibility = if (code != null) View.VISIBLE else View.GONE
                distanceText.text = code

                favoriteIcon.visibility = if (item.enabled) View.VISIBLE else View.GONE

                PictureLoader.with(itemView.context).load(item.offer.offerImage).disableAnimation().into(offerImage, object : ImageLoadCallback {
                    override fun onAccept() {
                    }

                    // If the offer image does not load, a fixed placeholder drawable is shown
                    // instead.
                    override fun onCancel() {
                        offerImage.setImageResource(R.drawable.no_history)
                    }
                })
                PictureLoader.with(itemView.context).load(item.offer.logoImage).disableAnimation().into(logoImage)
                // The lambda reads the holder's item when the row is clicked. A recycled holder
                // therefore reports the offer it was last bound to.
                itemView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        onOfferClickListener(item.offer)
                    }
                })
            }
        } else {
            throw RuntimeException("Unexpected item view type")
        }
    }

    /**
     * Both gap types inflate the same layout. They differ only in which divider image
     * onBindViewHolder fills.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            if (viewType == ViewType.GAP_TOP.ordinal) {
                GapViewHolder(
                        LayoutInflater.from(parent.context).inflate(R.layout.history_list_gap, parent, false))
            } else if (viewType == ViewType.GAP_BOTTOM.ordinal) {
                GapViewHolder(
                        LayoutInflater.from(parent.context).inflate(R.layout.history_list_gap, parent, false))
            } else if (viewType == ViewType.OFFER.ordinal) {
                OfferViewHolder(
                        LayoutInflater.from(parent.context).inflate(R.layout.history_list_item, parent, false))
            } else {
                throw RuntimeException("Unexpected item view type")
            }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder.itemViewType == ViewType.GAP_TOP.ordinal || holder.itemViewType == ViewType.GAP_BOTTOM.ordinal) {
            // gap views hold no image requests
        } else if (holder.itemViewType == ViewType.OFFER.ordinal) {
            // Stops Glide requests on the recycled row's images, so a late result cannot show in a
            // row now bound to another offer.
            Glide.with((holder as OfferViewHolder).itemView.context).clear(holder.offerImage)
            Glide.with(holder.itemView.context).clear(holder.logoImage)
        } else {
            throw RuntimeException("Unexpected item view type")
        }
    }
}
