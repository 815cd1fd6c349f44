/*
 * Shows a collapsible chat panel inside a LinearLayout: a message list, a round toggle button with
 * a spinning loader, and a background view. An injected ChatPresenter drives the panel through the
 * inner ChatViewImpl, which is passed to the presenter module when the view is built. Incoming
 * messages wait in a queue and appear one at a time, after the chat has opened and then after each
 * message's delay. The panel state, button state and message history are written to a SavedState
 * parcel and replayed on restore.
 */
package de.evnodex.wecommercesdk.customviews.chat

import android.animation.ObjectAnimator
import android.content.Context
import android.os.Handler
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import de.evnodex.wecommercesdk.Global
import de.evnodex.wecommercesdk.Offer
import cz.skodaauto.connectlite.R

import de.evnodex.wecommercesdk.activities.offerdetails.OfferActivity
import javax.inject.Inject

class ChatView : LinearLayout, ChatViewLifeCycle {
    companion object {
        private val TAG = ChatView::class.java.simpleName
    }

    /**
     * Set by the Dagger injection in init, so it must not be used before init has run.
     */
    internal lateinit var chatPresenter: ChatPresenter
        @Inject set

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    /**
     * Upper bound for the measured height in onMeasure. It comes from the maxHeight attribute, or
     * from chat_bubble_default_max_height when that attribute is absent.
     */
    private var maxHeight: Int = 0

    private var chatPaddingLeft: Int = 0
    /**
     * Mirrors the visibility of chat_view. It is written only through setChatVisibility so the two
     * stay in step.
     */
    private var chatVisible = false
    private var chatPaddingBottom: Int = 0
    /**
     * True while the message queue is being drained, so addChatMessages does not start a second
     * drain alongside it.
     */
    private var handlerRunning = false
    private var chatButtonVisibility = ChatButtonVisibility.INVISIBLE
    /**
     * Every message handed to addChatMessages or restored from SavedState, kept for saving state.
     * It is separate from the adapter contents and from messageQueue.
     */
    private val chatMessages: MutableList<ChatMessage> = mutableListOf()
    private lateinit var adapter: ChatRecyclerViewAdapter
    /**
     * Turned off while the open animation runs, so onSizeChanged adds no slide on top of the grow
     * animation.
     */
    private var animateSizeChange: Boolean = true
    /**
     * These initializers run after the super constructor and before init, so the view's context is
     * already available here.
     */
    private val loadingAnimation: Animation = AnimationUtils.loadAnimation(context, R.anim.chat_loading_rotation)
    private val growAnimation: Animation = AnimationUtils.loadAnimation(context, R.anim.grow_animation)
    private val minimizeAnimation: Animation = AnimationUtils.loadAnimation(context, R.anim.minimize_animation)
    /**
     * Created before init because init passes it to ChatPresenterModule.
     */
    private val chatViewImpl = ChatViewImpl()

    /**
     * The toggle's bottom padding is reduced by chat_icon_padding. For example, chatPaddingBottom
     * 40px with a correction of 8px gives 32px. If the correction is larger than the padding, the
     * result goes negative.
     */
    private fun applyPadding() {
        findViewById<View>(R.id.chat_image_close).setPadding(chatPaddingLeft, 0, 0, 0)
        findViewById<View>(R.id.chat_list).setPadding(chatPaddingLeft, 0, 0, chatPaddingBottom)
        val iconShadowCorrection = resources.getDimension(R.dimen.chat_icon_padding)
        findViewById<View>(R.id.chat_container_toggle).setPadding(
            chatPaddingLeft,
            0,
            0,
            chatPaddingBottom - iconShadowCorrection.toInt()
        )
    }

    /**
     * Builds the loading-animation listener. When the animation ends, it stops and clears the
     * loader, then reports completion to chatListener, if one was given.
     */
    private fun getAnimationListener(chatListener: ChatListener?): Animation.AnimationListener {
        return object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {}

            override fun onAnimationEnd(animation: Animation?) {
                loadingAnimation.cancel()
                loadingAnimation.reset()
                findViewById<View>(R.id.chat_image_loader).clearAnimation()
                chatListener?.onComplete()
            }

            override fun onAnimationStart(animation: Animation?) {}

        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    /**
     * Messages waiting to be shown, oldest first. Each entry carries the pause to wait before it
     * is shown.
     */
    private val messageQueue: MutableList<PendingMessage> = mutableListOf()

    /**
     * Opens the chat with animation first. If the chat is already OPENED, openChat calls back at
     * once. Once opened, the head of the queue is shown, and the next call is scheduled after the
     * new head's delay. Example: three messages with delay 500 appear at open completion, then
     * 500ms later, then 500ms after that.
     */
    private fun handleNextMessage() {
        if (messageQueue.isNotEmpty()) {
            handlerRunning = true
            chatViewImpl.openChat(true, callback = object : ChatListener {
                override fun onComplete() {
                    adapter.addMessages(listOf(messageQueue.removeAt(0).message))
                    post {
                        // Posted so the scroll runs after the adapter change has been laid out.
                        findViewById<FadingEdgeRecyclerView>(R.id.chat_list).smoothScrollToPosition(adapter.itemCount)
                    }
                    if (messageQueue.isNotEmpty()) {
                        // This Handler uses the looper of the current thread, which is the UI
                        // thread here, so the next step runs on the UI thread too.
                        Handler().postDelayed({
                            handleNextMessage()
                        }, messageQueue[0].delay)
                    } else {
                        handlerRunning = false
                    }
                }
            })
        } else {

            handlerRunning = false
        }
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        // Must come first: every findViewById below depends on the inflated layout.
        inflate(getContext(), R.layout.chat_view, this)
        // Injects chatPresenter, binding it to chatViewImpl as its MVP view.
        Global.appComponent.chatSubcomponent(ChatPresenterModule(chatViewImpl)).inject(this)
        val styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.ChatView)
        maxHeight = styledAttributes.getDimensionPixelSize(R.styleable.ChatView_maxHeight,
            styledAttributes.resources.getDimensionPixelSize(R.dimen.chat_bubble_default_max_height))
        chatPaddingLeft =
            styledAttributes.getDimensionPixelSize(R.styleable.ChatView_chatPaddingLeft, 0)
        chatPaddingBottom =
            styledAttributes.getDimensionPixelSize(R.styleable.ChatView_chatPaddingBottom, 0)
        // Passes -1 when the rootView attribute is not set.
        findViewById<ChatBackgroundView>(R.id.chat_background).setSourceId(styledAttributes.getResourceId(
            R.styleable.ChatView_rootView,
            -1))
        styledAttributes.recycle()
        findViewById<ChatBackgroundView>(R.id.chat_background).setButtonView(findViewById<ImageView>(R.id.chat_image_toggle))
        applyPadding()
        findViewById<View>(R.id.chat_image_close).setOnClickListener {
            chatPresenter.close()
        }
        findViewById<View>(R.id.chat_container_toggle).setOnClickListener {
            chatPresenter.buttonClick()
        }
        findViewById<RecyclerView>(R.id.chat_list).apply {
            layoutManager = SmoothScrollLinearLayoutManager(context, 1000f)
        }
        // Tapping an offer opens its detail activity and hides the whole chat.
        adapter = ChatRecyclerViewAdapter(context).also {
            it.setOnOfferClickListener { offer: Offer ->
                context.startActivity(OfferActivity.createIntent(context, offer))
                chatViewImpl.hideChat()
            }
        }

        findViewById<RecyclerView>(R.id.chat_list).adapter = adapter
        findViewById<FadingEdgeRecyclerView>(R.id.chat_list).addItemDecoration(
            DrawableDividerDecoration(
                context.getDrawable(R.drawable.chat_divider)
            )
        )
        // Installs a default loader listener with no caller, so a plain end of the loader only
        // cleans up.
        loadingAnimation.setAnimationListener(getAnimationListener(null))
        // A new view starts with the list gone and the button hidden.
        setChatVisibility(false)
        setChatButtonVisibility(ChatButtonVisibility.INVISIBLE)
    }

    /**
     * Applies one of the three button states. INVISIBLE disables and hides the toggle. INACTIVE
     * stops any loader and shows the clickable inactive icon. ANIMATING shows the active icon with
     * a shadow, hides the background and starts the loader, whose end calls listener. The chosen
     * state is stored first, for saving.
     */
    private fun setChatButtonVisibility(visibility: ChatButtonVisibility, listener: ChatListener? = null) {
        chatButtonVisibility = visibility
        when (visibility) {
            ChatButtonVisibility.INVISIBLE -> {
                findViewById<View>(R.id.chat_container_toggle).isEnabled = false
                findViewById<ImageView>(R.id.chat_image_toggle).background = null
                findViewById<View>(R.id.chat_background).visibility = View.VISIBLE
                findViewById<View>(R.id.chat_container_toggle).visibility = View.GONE
            }
            ChatButtonVisibility.INACTIVE -> {
                loadingAnimation.cancel()
                loadingAnimation.reset()
                findViewById<View>(R.id.chat_image_loader).clearAnimation()
                findViewById<ImageView>(R.id.chat_image_toggle).background = null
                findViewById<ImageView>(R.id.chat_image_toggle).setImageResource(R.drawable.ic_chat_icon_inactive)
                findViewById<ImageView>(R.id.chat_image_loader).setImageResource(R.drawable.ic_chat_loader_inactive)
                findViewById<View>(R.id.chat_background).visibility = View.VISIBLE
                findViewById<View>(R.id.chat_container_toggle).visibility = View.VISIBLE
                findViewById<View>(R.id.chat_container_toggle).isEnabled = true
            }
            ChatButtonVisibility.ANIMATING -> {
                findViewById<View>(R.id.chat_container_toggle).isEnabled = false
                findViewById<ImageView>(R.id.chat_image_toggle).setBackgroundResource(R.drawable.shadow)
                findViewById<ImageView>(R.id.chat_image_toggle).setImageResource(R.drawable.ic_chat_icon_active)
                findViewById<ImageView>(R.id.chat_image_loader).setImageResource(R.drawable.ic_chat_loader_active)
                findViewById<View>(R.id.chat_background).visibility = View.INVISIBLE
                findViewById<View>(R.id.chat_container_toggle).visibility = View.VISIBLE
                loadingAnimation.setAnimationListener(getAnimationListener(listener))
                findViewById<View>(R.id.chat_image_loader).startAnimation(loadingAnimation)
            }
        }
    }

    /**
     * Re-applies the current list and button flags, then fills the adapter. It is used only when
     * restoring saved messages.
     */
    private fun showChat(messages: List<ChatMessage>) {
        setChatVisibility(chatVisible)
        setChatButtonVisibility(chatButtonVisibility)
        adapter.setMessages(messages)
    }

    private fun setChatVisibility(visible: Boolean) {
        findViewById<View>(R.id.chat_view).visibility = if (visible) {
            View.VISIBLE
        } else {
            View.GONE
        }
        chatVisible = visible
    }

    override fun attached() {
        // Lets the presenter know the view is attached again.
        chatPresenter.setChatDetached(false)
    }

    /**
     * Clears only the saved history. The adapter and the pending queue keep their messages.
     */
    fun clearMessages() {
        chatMessages.clear()
    }

    override fun detached() {
        chatPresenter.setChatDetached(true)
    }

    /**
     * Replaces the parent's height constraint with AT_MOST maxHeight. For example, with maxHeight
     * 600 the view measures at most 600 even when the parent allows 1000. It can also reach 600
     * when the parent asked for exactly 400.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST))
    }

    /**
     * Replays saved state in order: list contents, history, list visibility, button state, then
     * the view state (which may start animations), then the presenter flag. Only the super state
     * goes up to the superclass. A state that is not a SavedState is passed on unchanged.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        var stateToSave: Parcelable? = state
        if (stateToSave is SavedState) {
            val ss = stateToSave
            if (ss.chatMessages != null && ss.chatMessages!!.isNotEmpty()) {
                showChat(ss.chatMessages!!.toList())
            }
            chatMessages.addAll(ss.chatMessages!!)
            setChatVisibility(ss.chatVisible!!)
            setChatButtonVisibility(ss.chatButtonVisibility!!)
            chatViewImpl.setChatState(ss.chatViewState!!)
            chatPresenter.setState(ss.chatState)
            stateToSave = ss.superState
        }
        super.onRestoreInstanceState(stateToSave)
    }

    /**
     * Returns null when the superclass has no state. Otherwise it copies the history and every
     * flag that writeToParcel needs to be non-null.
     */
    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()

        return superState?.let { SavedState(it) }?.apply {
            chatMessages = this@ChatView.chatMessages.toTypedArray()
            chatVisible = this@ChatView.chatVisible
            chatButtonVisibility = this@ChatView.chatButtonVisibility
            chatViewState = chatViewImpl.chatViewState
            chatState = chatPresenter.state
        }
    }

    /**
     * When the view grows, it starts shifted down by the growth and slides back into place over
     * 250ms. Example: height going from 200 to 300 starts translationY at 100 and animates it to
     * 0. Shrinking is not animated.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        if (animateSizeChange && h > oldh) {
            translationY = (h - oldh).toFloat()
            ObjectAnimator.ofFloat(this, "translationY", translationY, 0f).apply {
                duration = 250L
            }.start()
        }
        super.onSizeChanged(w, h, oldw, oldh)
    }

    enum class ChatViewState {
        INVISIBLE,
        OPENED,
        CLOSED
    }

    enum class ChatButtonVisibility {
        INVISIBLE,
        ANIMATING,
        INACTIVE
    }

    /**
     * The presenter's handle on this view. It tracks the panel state and carries out the
     * presenter's commands by changing the outer view's widgets and shared fields.
     */
    private inner class ChatViewImpl : ChatMvpView {
        private var chatViewState = ChatViewState.INVISIBLE
        override fun getChatViewState() = chatViewState
        override fun setChatViewState(chatViewState: ChatViewState) { this.chatViewState = chatViewState }
        /**
         * Posted to the view's message queue. The loader listener is detached before cancelling,
         * so cancelling does not deliver onAnimationEnd to a caller's listener and open the chat
         * again. The default listener is then put back.
         */
        override fun resetChat() {
            post {
                messageQueue.clear()
                handlerRunning = false
                loadingAnimation.setAnimationListener(null)
                loadingAnimation.cancel()
                loadingAnimation.reset()
                findViewById<View>(R.id.chat_image_loader).clearAnimation()
                loadingAnimation.setAnimationListener(getAnimationListener(null))
                chatMessages.clear()
                adapter.setMessages(emptyList())
                hideChat()
            }
        }

        /**
         * Sets the state to INVISIBLE, hides the list and button and empties the adapter. The
         * saved history and queue are left as they are.
         */
        override fun hideChat() {
            chatViewState = ChatViewState.INVISIBLE
            setChatVisibility(false)
            setChatButtonVisibility(ChatButtonVisibility.INVISIBLE)
            adapter.setMessages(emptyList())
        }

        /**
         * Does nothing when already CLOSED. Otherwise it shrinks the whole view, then hides the
         * list, shows the inactive button and grows it. The background view is told while that
         * grow is running.
         */
        override fun showInactiveChat() {
            if (chatViewState != ChatViewState.CLOSED) {
                chatViewState = ChatViewState.CLOSED
                minimizeAnimation.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationRepeat(animation: Animation?) {}

                    override fun onAnimationEnd(animation: Animation?) {
                        setChatVisibility(false)
                        setChatButtonVisibility(ChatButtonVisibility.INACTIVE)
                        growAnimation.setAnimationListener(object : Animation.AnimationListener {
                            override fun onAnimationRepeat(animation: Animation?) {}

                            override fun onAnimationEnd(animation: Animation?) {
                                findViewById<ChatBackgroundView>(R.id.chat_background).setAnimating(false)
                            }

                            override fun onAnimationStart(animation: Animation?) {
                                findViewById<ChatBackgroundView>(R.id.chat_background).setAnimating(true)
                            }
                        })
                        findViewById<View>(R.id.chat_container_toggle).startAnimation(growAnimation)
                    }

                    override fun onAnimationStart(animation: Animation?) {}

                })
                findViewById<ImageView>(R.id.chat_image_toggle).background = null
                startAnimation(minimizeAnimation)
            }
        }

        /**
         * If the loader button is showing, it shrinks the button first, then shows the list and
         * grows the whole view. Otherwise it skips the button step. animateSizeChange stays off
         * until the grow animation ends.
         */
        private fun startOpenAnimation() {
            minimizeAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation?) {}

                override fun onAnimationEnd(animation: Animation?) {
                    setChatVisibility(true)
                    setChatButtonVisibility(ChatButtonVisibility.INVISIBLE)
                    startAnimation(growAnimation)
                }

                override fun onAnimationStart(animation: Animation?) {}
            })
            growAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation?) {}

                override fun onAnimationEnd(animation: Animation?) {
                    animateSizeChange = true
                }

                override fun onAnimationStart(animation: Animation?) {}
            })
            animateSizeChange = false
            when (chatButtonVisibility) {
                ChatButtonVisibility.ANIMATING -> findViewById<View>(R.id.chat_container_toggle).startAnimation(
                    minimizeAnimation)
                else -> {
                    setChatVisibility(true)
                    setChatButtonVisibility(ChatButtonVisibility.INVISIBLE)
                    startAnimation(growAnimation)
                }
            }
        }

        /**
         * Hides the list and starts the loader. chatListener runs when the loader animation ends.
         */
        override fun showLoadingChat(chatListener: ChatListener?) {
            setChatVisibility(false)
            setChatButtonVisibility(ChatButtonVisibility.ANIMATING, chatListener)
        }

        /**
         * Used when restoring. OPENED reopens without the loading step and without a callback.
         */
        override fun setChatState(state: ChatViewState) {
            when (state) {
                ChatViewState.CLOSED -> showInactiveChat()
                ChatViewState.OPENED -> openChat(false, null)
                ChatViewState.INVISIBLE -> hideChat()
            }
        }

        /**
         * Messages go into the history right away but are shown later through the queue, each with
         * the same delay. A drain starts only if none is running.
         */
        override fun addChatMessages(messages: List<ChatMessage>, delay: Long) {
            chatMessages.addAll(messages)
            messages.forEach {
                messageQueue += PendingMessage(
                    message = it,
                    delay = delay
                )
            }
            if (!handlerRunning) {
                handleNextMessage()
            }
        }

        /**
         * If the chat is already OPENED, the callback runs at once. When animated, the loader
         * plays first, then the open animation starts and the callback runs right after it starts,
         * not when it ends. When not animated, the open animation starts and the callback runs
         * immediately.
         */
        override fun openChat(isAnimated: Boolean, callback: ChatListener?) {
            if (chatViewState != ChatViewState.OPENED) {
                chatViewState = ChatViewState.OPENED
                if (isAnimated) {
                    showLoadingChat(object : ChatListener {
                        override fun onComplete() {
                            startOpenAnimation()
                            callback?.onComplete()
                        }
                    })
                    return
                } else {
                    startOpenAnimation()
                    if (null == callback) {
                        return
                    }
                }
            } else if (null == callback) {
                return
            }
            callback.onComplete()
        }
    }

    /**
     * writeToParcel and the Parcel constructor must read and write the fields in the same order:
     * message count, messages, visibility, button ordinal, view-state ordinal, presenter flag.
     */
    class SavedState : BaseSavedState {
        var chatMessages: Array<ChatMessage>? = null
        var chatVisible: Boolean? = null
        var chatButtonVisibility: ChatButtonVisibility? = null
        var chatViewState: ChatViewState? = null
        var chatState: ChatFlag? = null

        constructor(superState: Parcelable) : super(superState)

        private constructor(parcel: Parcel) : super(parcel) {

            // The message count is written ahead of the array so the array can be sized before
            // readTypedArray fills it.
            val length = parcel.readInt()
            // Placeholder entries that readTypedArray overwrites
            val messages = Array(length){ChatMessage("", MessageType.SIMPLE, null)}
            parcel.readTypedArray(messages, ChatMessage.CREATOR)
            chatMessages = messages
            val array = BooleanArray(1)
            parcel.readBooleanArray(array)
            chatVisible = array[0]
            // The enums are stored by ordinal, so reordering their constants changes what a saved
            // parcel restores to.
            chatButtonVisibility = ChatButtonVisibility.values()[parcel.readInt()]
            chatViewState = ChatViewState.values()[parcel.readInt()]
            chatState = parcel.readSerializable() as ChatFlag
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            // Every field must be non-null here. onSaveInstanceState sets all of them.
            out.writeInt(chatMessages!!.size)
            out.writeTypedArray(chatMessages, 0)
            out.writeBooleanArray(booleanArrayOf(chatVisible!!))
            out.writeInt(chatButtonVisibility!!.ordinal)
            out.writeInt(chatViewState!!.ordinal)
            out.writeSerializable(chatState)
        }

        /**
         * Parcelable requires a static CREATOR field, and naming the companion CREATOR provides
         * it.
         */
        companion object CREATOR : Parcelable.Creator<SavedState> {
            override fun createFromParcel(parcel: Parcel): SavedState = SavedState(parcel)
            override fun newArray(size: Int): Array<SavedState?> = arrayOfNulls(size)
        }
    }

    /**
     * delay is how long to wait after the previous message before this one is shown.
     */
    private data class PendingMessage(
        val message: ChatMessage,
        val delay: Long
    )
    /**
     * Signals that an animation or an open step has finished.
     */
    interface ChatListener {
        fun onComplete()
    }
}
