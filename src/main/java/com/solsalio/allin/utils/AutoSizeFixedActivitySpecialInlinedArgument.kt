/*
 * A no-argument Intent supplier whose invoke always throws NullPointerException.
 */
package com.solsalio.allin.utils

import android.content.Intent

internal class AutoSizeFixedActivitySpecialInlinedArgument :
    Function0<Intent> {

    override fun invoke(): Intent = throw NullPointerException()
}
