/*
 * Opens a topic when invoked: kind 0 goes through navigateIfLoggedIn to the topic_record route
 * keyed by the topic id, and any other kind passes the topic to guess_detail.
 */
package com.solsalio.allin.ui.page.guess

import androidx.navigation.NavHostController
import com.solsalio.allin.data.GuessTopic
import com.solsalio.allin.utils.ext.navigateIfLoggedIn
import com.solsalio.allin.utils.ext.navTo

internal class GuessDetailNavigator(
    private val controller: NavHostController,
    private val topic: GuessTopic,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        // Only exactly 0 takes the record route; every other value, negatives included, falls
        // through to guess_detail.
        if (kind == 0) {
            controller.navigateIfLoggedIn(true) {
                navigate("topic_record?topicId=${topic.id}")
            }
        } else {
            controller.navTo("guess_detail", topic)
        }
    }
}
