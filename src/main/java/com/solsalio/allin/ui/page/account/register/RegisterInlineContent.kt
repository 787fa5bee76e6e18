/*
 * Composable body that throws NullPointerException unless the low two bits of changed equal 2 and
 * composer.t() returns true; otherwise it calls composer.x().
 */
package com.solsalio.allin.ui.page.account.register

import androidx.compose.runtime.Composer

internal class RegisterInlineContent : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 3) != 2 || !composer.t()) {
            throw NullPointerException()
        }
        composer.x()
    }
}
