/*
 * Holds the options that showAlertDialog's config block sets: the context, title, button text
 * (message), button colors and body content.
 */
package com.solsalio.allin.ui.dialog

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

class IAlertDialog {
    var context: Context? = null
    var title: String? = null
    var message: String? = null
    var buttonTextColor: Color = Color.Unspecified
    var buttonBackground: Color = Color.Unspecified
    lateinit var bodyContent: @Composable () -> Unit
}
