/*
 * Shows a chat as a RecyclerView list of text bubbles and offer image bubbles, with the final
 * message drawn in a distinct "last" style. setMessages replaces the whole list and addMessages
 * appends to it. Each append re-binds the old final row so it changes to the normal style. Rows
 * above position 0 slide in from off screen the first time they are bound. A click on an image row
 * passes its offer to the listener given to setOnOfferClickListener.
 */
package de.evnodex.wecommercesdk.customviews.chat

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.TransitionDrawable
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import app.core.PictureLoader

import app.core.ImageLoadCallback

import app.core.RoundedBitmapDrawable


import de.evnodex.wecommercesdk.Offer
import cz.skodaauto.connectlite.R

import de.evnodex.wecommercesdk.customviews.WrapWidthTextView

class ChatRecyclerViewAdapter(private val context: Context) : RecyclerView.Adapter<ChatRecyclerViewAdapter.ViewHolder>() {

	/**
	 * The ordinals serve as view type ids, so a row's type changes when it stops being the last
	 * one.
	 */
	private enum class ViewType {
		TEXT_NORMAL, TEXT_LAST, IMAGE_NORMAL, IMAGE_LAST
	}

	open class ViewHolder(private val rootView: View) : RecyclerView.ViewHolder(rootView) {
		val view get() = rootView
		lateinit var item: ChatMessage
		var isLast = false
	}

	class TextHolder(viewText: View) : ViewHolder(viewText) {
		val messageText = view.findViewById<View>(R.id.message_text_message) as WrapWidthTextView
	}

	class ImageHolder(viewImage: View) : ViewHolder(viewImage) {
		val imageMessage = view.findViewById<View>(R.id.message_image) as ImageView
	}

	private val currentMessages = ArrayList<ChatMessage>()
	/**
	 * Highest position that has slid in; -1 means none, so after a reset every position above 0
	 * slides in again.
	 */
	private var lastAnimatedPosition = -1
	private var messageAnimOffset = 0F
	private var onOfferClickListener: (Offer) -> Unit = {}

	init {
		val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
		val display = DisplayMetrics()

		wm.defaultDisplay.getMetrics(display)
		// Negative screen width, so rows start fully off the left edge: on a 1080-pixel-wide
		// display, translationX goes from -1080 to 0.
		messageAnimOffset = -display.widthPixels.toFloat()
	}

	/**
	 * Rows bound again at or below lastAnimatedPosition, such as when scrolling back, do not move.
	 */
	private fun setAnimation(view: View, position: Int) {
		// Animate only on new items
		if (position > lastAnimatedPosition) {
			ObjectAnimator.ofFloat(view, "translationX", messageAnimOffset, 0f).setDuration(500).start()
			lastAnimatedPosition = position
		}
	}

	private fun setAsSimple(holder: TextHolder) {
		var text = holder.item.text
		// a key with nil value, e.g. {"key"=>nil}, is shown as "key:"
		if (text.contains("=>nil")) {
			// Text that contains =>nil but lacks the exact {" prefix or "=>nil} suffix is left as
			// it is, and only the colon is appended.
			text = text.removeSurrounding("{\"", "\"=>nil}") + ":"
		}
		holder.messageText.text = text
		holder.view.setOnClickListener { }
		holder.view.setOnTouchListener { _, _ -> false }
	}

	private fun setAsOffer(holder: ImageHolder) {
		holder.view.setOnClickListener(object : View.OnClickListener {
			override fun onClick(v: View?) {
				// The offer is read from the holder's current item at click time, under the extras
				// key offer.
				onOfferClickListener(holder.item.extras?.getSerializable("offer") as Offer)
			}
		})
	}

	private fun loadChatImage(isCompletelyRound: Boolean, holder: ImageHolder) {
		val cache = PictureLoader.get(context)
		// The image source comes from the extras key image.
		val request = cache.load(holder.item.extras?.getString("image"))
		// no fade in.
		request.noFade()
		request.into(holder.imageMessage, object : ImageLoadCallback {
			override fun onAccept() {
				// round the corners of the loaded bitmap with the chat bubble radius
				val stockBitmap = (holder.imageMessage.drawable as BitmapDrawable).bitmap
				val radius = context.resources.getDimension(R.dimen.chat_bubble_radius)
				// isCompletelyRound is false for the last message and true for every other row.
				val rounded = RoundedBitmapDrawable(stockBitmap, radius, 0, isCompletelyRound)
				holder.view.setBackgroundResource(R.drawable.chat_bubble_default)
				holder.imageMessage.setImageDrawable(rounded)
			}
			override fun onCancel() {
				holder.view.setBackgroundResource(R.drawable.chat_bubble_default)
			}
		})
	}

	/**
	 * The list is reported empty first and then inserted again, so the old rows are dropped before
	 * the new ones arrive.
	 */
	fun setMessages(messages: List<ChatMessage>) {
		lastAnimatedPosition = -1
		currentMessages.clear()
		notifyDataSetChanged()
		addMessages(messages)
	}

	override fun onBindViewHolder(generalHolder: ViewHolder, position: Int) {
		val holder = when (currentMessages[position].type) {
			MessageType.SIMPLE -> generalHolder as TextHolder
			else -> generalHolder as ImageHolder
		}
		holder.item = currentMessages[position]
		// Equality counts, so a row that has already slid in still gets the bubble fade when it is
		// re-bound.
		val canAnimate = lastAnimatedPosition <= position
		holder.isLast =  position == itemCount - 1

		when (holder.item.type) {
			MessageType.SIMPLE -> {
				when {
					holder.isLast -> holder.view.setBackgroundResource(R.drawable.chat_bubble_last)
					!holder.isLast && canAnimate -> {
						// A row that stops being last fades from the last bubble to the default
						// one over 250 ms, then the posted call sets the plain default drawable.
						holder.view.setBackgroundResource(R.drawable.chat_bubble_last_default_trans)
						(holder.view.background as TransitionDrawable).isCrossFadeEnabled = true
						(holder.view.background as TransitionDrawable).startTransition(250)
						holder.view.postDelayed({ holder.view.setBackgroundResource(R.drawable.chat_bubble_default) }, 250L)
					}
					!holder.isLast && !canAnimate -> holder.view.setBackgroundResource(R.drawable.chat_bubble_default)
				}
				setAsSimple(holder as TextHolder)
			}
			MessageType.OFFER -> {
				when {
					holder.isLast -> loadChatImage(false, holder as ImageHolder)
					// Both conditions lead to the same call, so every non-last image row is fully
					// rounded.
					!holder.isLast && canAnimate || !holder.isLast && !canAnimate -> loadChatImage(true, holder as ImageHolder)
				}
				setAsOffer(holder as ImageHolder)
			}
			else -> {
			}
		}

		// Position 0 never slides in and never advances lastAnimatedPosition.
		if (position > 0) {
			setAnimation(holder.view, position)
		}
	}

	fun addMessages(messages: List<ChatMessage>) {
		val startIndex = currentMessages.size
		currentMessages.addAll(messages)
		// An empty messages list still re-binds the current last row and reports an insert of
		// length zero.
		if (startIndex != 0) {
			// remove image bubble from last position as new ones are coming
			notifyItemChanged(startIndex - 1)
		}
		notifyItemRangeInserted(startIndex, messages.size)
	}

	fun setOnOfferClickListener(listener: (Offer) -> Unit) {
		onOfferClickListener = listener
	}

	override fun getItemCount(): Int {
		return currentMessages.size
	}

	override fun getItemViewType(position: Int): Int {
		// With three messages, a SIMPLE message at position 2 gives TEXT_LAST, whose ordinal is 1.
		return if (position == itemCount - 1) {
			if (currentMessages[position].type == MessageType.SIMPLE) ViewType.TEXT_LAST else ViewType.IMAGE_LAST
		} else {
			if (currentMessages[position].type == MessageType.SIMPLE) ViewType.TEXT_NORMAL else ViewType.IMAGE_NORMAL
		}.ordinal
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
		val holder: ViewHolder? = when (viewType) {
			ViewType.TEXT_NORMAL.ordinal, ViewType.TEXT_LAST.ordinal -> {
				val view = LayoutInflater.from(parent.context).inflate(R.layout.message_text_view, parent, false)
				TextHolder(view)
			}
			ViewType.IMAGE_NORMAL.ordinal, ViewType.IMAGE_LAST.ordinal -> {
				val view = LayoutInflater.from(parent.context).inflate(R.layout.message_image_view, parent, false)
				ImageHolder(view)
			}
			else -> null
		}
		// This value is only provisional, because onBindViewHolder sets isLast again from the
		// row's position.
		holder?.isLast = viewType == ViewType.TEXT_LAST.ordinal || viewType == ViewType.IMAGE_LAST.ordinal
		return holder!!
	}
}
