/*
 * Ignores its argument and returns null for every value.
 */
package com.solsalio.allin.ui.page.assets.account

object AssetsAccountSpotKeyLambda: (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        return null
    }
}
