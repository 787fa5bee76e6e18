/*
 * No-argument callback object that holds only an Android Context.
 */
package com.solsalio.allin.ui.page.futures

import android.content.Context

class ContextAction(private val context:Context) :()-> Unit{
    override fun invoke() {

    }
}
