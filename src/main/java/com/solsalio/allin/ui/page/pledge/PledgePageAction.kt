/*
 * Page action entry that suspends until PledgeHelper.onAction returns.
 */
package com.solsalio.allin.ui.page.pledge

import com.solsalio.allin.ui.helper.PledgeHelper

suspend fun pledgePageAction() {
    PledgeHelper.onAction()
}
