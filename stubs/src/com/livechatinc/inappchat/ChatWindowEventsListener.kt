// Stand-in for the unserved LiveChat in-app chat SDK: the callbacks of the chat window. The names
// are the shortened ones the app's activity overrides.
package com.livechatinc.inappchat

import android.content.Intent
import android.net.Uri

interface ChatWindowEventsListener {
    /** Whether the listener handles the window's errors itself. */
    fun a(): Boolean

    /** The chat needs these runtime permissions (microphone, camera). */
    fun g(permissions: Array<String>)

    /** A link tapped in the chat. */
    fun h(uri: Uri?)

    /** The window was closed; false when it closed without a finished chat. */
    fun i(closedOnSuccess: Boolean)

    /** The chat starts this activity for a result (a file picker). */
    fun j(intent: Intent)
}
