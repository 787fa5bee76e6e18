// Stand-in for the unserved LiveChat in-app chat SDK: the chat window. The chat service can't be
// reached here, so this is a plain, empty view: it keeps the configuration and the events listener
// the app gives it, and showing it makes it visible. It never loads a chat, so it asks for no
// permission and opens nothing.
package com.livechatinc.inappchat

import android.content.Context
import android.util.AttributeSet
import android.webkit.PermissionRequest
import android.widget.FrameLayout

class ChatWindowViewImpl @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /** A web permission request waiting for the runtime permissions the listener was asked for. */
    var q: PermissionRequest? = null

    var configuration: ChatWindowConfiguration? = null
        private set

    var listener: ChatWindowEventsListener? = null
        private set

    var isInitialized = false
        private set

    /** Sets who the window connects as. */
    fun c(configuration: ChatWindowConfiguration) {
        this.configuration = configuration
    }

    fun setEventsListener(listener: ChatWindowEventsListener) {
        this.listener = listener
    }

    fun initialize() {
        isInitialized = true
    }

    /** Shows the chat window. */
    fun b() {
        visibility = VISIBLE
    }
}
