/*
 * Models a closed set of events: received responses, new conversations, Activity lifecycle steps,
 * foreground and background changes stamped with a Long, and two data-free signals; being sealed,
 * a when over them can be exhaustive.
 */
package io.intercom.android.sdk.m5.data

import android.app.Activity
import io.intercom.android.sdk.models.BaseResponse
import io.intercom.android.sdk.models.Conversation

internal sealed class IntercomEvent {
    data class BaseResponseReceived(val baseResponse: BaseResponse) : IntercomEvent()
    data class NewConversation(val conversation: Conversation) : IntercomEvent()
    data class ActivityStopped(val activity: Activity) : IntercomEvent()
    data class ActivityReadyForViewAttachment(val activity: Activity) : IntercomEvent()
    data class ActivityPaused(val activity: Activity) : IntercomEvent()
    data class AppEnteredForeground(val timestamp: Long) : IntercomEvent()
    data class AppEnteredBackground(val timestamp: Long) : IntercomEvent()
    /**
     * These are singleton objects, so each use of the event is the same instance and carries no
     * data.
     */
    object SoftReset : IntercomEvent()
    object CardUpdated : IntercomEvent()
}
