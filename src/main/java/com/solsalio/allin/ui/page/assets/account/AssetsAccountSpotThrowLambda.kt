/*
 * Converts the argument to Int, then always throws NullPointerException.
 */
package com.solsalio.allin.ui.page.assets.account

object AssetsAccountSpotThrowLambda: (Any?) -> Any? {
    override fun invoke(index: Any?): Any? {
        (index as Number).toInt()
        throw NullPointerException()
    }
}
