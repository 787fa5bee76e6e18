/*
 * Ignores its argument and returns null for every value.
 */
package com.solsalio.allin.ui.page.assets.account

object AssetsAccountFundingKeyLambda: (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        return null
    }
}
