/*
 * Callback object bound to one view model and one conditional order, handed to conditional order
 * rows.
 */
package com.solsalio.allin.ui.page.futures

import com.solsalio.allin.data.FuturesConditional

class ConditionalCancelAction(private val viewModel:FuturesViewModel,private val conditional:FuturesConditional):()->Unit{

    override fun invoke() {
    }
}
