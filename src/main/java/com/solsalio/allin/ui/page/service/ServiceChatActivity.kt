/*
 * Hosts a LiveChat in-app chat window inside this activity's content view and answers the window's
 * event callbacks. onCreate builds a configuration from the current user's nickname and email,
 * adds the chat layout over the content, and passes it the configuration, this listener and
 * initialize, in that order. Permission requests go out under code 89292, and results with that
 * code grant audio and video capture.
 */
package com.solsalio.allin.ui.page.service

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity

import com.solsalio.allin.R
import com.solsalio.allin.ui.helper.UserHelper
import com.livechatinc.inappchat.ChatWindowConfiguration
import com.livechatinc.inappchat.ChatWindowEventsListener
import com.livechatinc.inappchat.ChatWindowViewImpl

import java.util.HashMap

class ServiceChatActivity : AppCompatActivity(), ChatWindowEventsListener {
    override fun a(): Boolean {
        return true
    }

    /**
     * Stays null until the first onCreate, whose guard keeps the layout from being added twice.
     */
    var chatView: ChatWindowViewImpl? = null
    /**
     * Holds empty name and email until onCreate replaces it.
     */
    var chatConfig: ChatWindowConfiguration = ChatWindowConfiguration(
        "LIVECHAT_LICENSE_ID", "1", "", "", HashMap()
    )

    override fun g(permissions: Array<String>) {
        // 89292 must match the code checked in onRequestPermissionsResult.
        requestPermissions(permissions, 89292)
    }

    override fun h(uri: Uri?) {
        Log.e("TAG", "handleUri:$uri ")
    }

    override fun i(closedOnSuccess: Boolean) {
        // A true value leaves the activity open.
        if (!closedOnSuccess) {
            finish()
        }
    }

    override fun j(intent: Intent) {
        startActivityForResult(intent, 21354)
    }

    /**
     * Attaches the chat window once, filled with the current user's nickname and email, then shows it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (this.chatView == null) {
            chatConfig = ChatWindowConfiguration(
                "LIVECHAT_LICENSE_ID",
                "1",
                UserHelper.state.value.user?.nickName ?: "",
                UserHelper.state.value.user?.email ?: "",
                HashMap()
            )
            val rootView: ViewGroup = window.decorView.findViewById(android.R.id.content)
            // Inflated without attaching, then added at full size over the existing content.
            val childView = LayoutInflater.from(this).inflate(R.layout.layout_chat, rootView, false)
            rootView.addView(childView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // The root of layout_chat must be a ChatWindowViewImpl, or this cast throws.
            val chatView = childView as ChatWindowViewImpl
            this.chatView = chatView
            chatView.c(chatConfig)
            chatView.setEventsListener(this)
            chatView.initialize()
        }
        // Runs on every onCreate, including when the view already exists.
        chatView!!.b()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        val view = chatView
        if (view != null) {
            if (requestCode == 89292) {
                val request = view.q
                if (request != null) {
                    request.grant(
                        arrayOf(
                            "android.webkit.resource.AUDIO_CAPTURE",
                            "android.webkit.resource.VIDEO_CAPTURE"
                        )
                    )
                    // Cleared so a later result cannot grant the same value again.
                    view.q = null
                    return
                }
            }
            // Other request codes, and 89292 with nothing held in q, reach the default handling.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }
}
