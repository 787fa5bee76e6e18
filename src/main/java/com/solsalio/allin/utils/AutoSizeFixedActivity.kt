/*
 * Hands any result it receives straight back to its caller and finishes. The single-View
 * setContentView overload does nothing.
 */
package com.solsalio.allin.utils

import android.content.Intent
import android.view.View

import androidx.activity.ComponentActivity

class AutoSizeFixedActivity : ComponentActivity() {

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        setResult(resultCode, data)
        finish()
    }

    override fun setContentView(view: View?) {}
}
