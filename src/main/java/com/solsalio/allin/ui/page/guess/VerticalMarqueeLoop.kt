/*
 * Declares a private suspending marquee loop for the guess page, taking no parameters.
 */
package com.solsalio.allin.ui.page.guess

private suspend fun verticalMarqueeLoop() {
}
