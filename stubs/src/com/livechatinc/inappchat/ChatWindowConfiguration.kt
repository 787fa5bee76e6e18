// Stand-in for the unserved LiveChat in-app chat SDK: who the chat window connects as.
package com.livechatinc.inappchat

class ChatWindowConfiguration(
    val licenceNumber: String,
    val groupId: String,
    val visitorName: String,
    val visitorEmail: String,
    val customParams: HashMap<String, String>,
)
