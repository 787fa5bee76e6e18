/*
 * Invoking this no-argument callback always throws NullPointerException, so it never returns
 * normally.
 */
package com.solsalio.allin.ui.page.account.register

internal class RegisterInlineContentStub : Function0<Unit> {
    override fun invoke() {
        throw NullPointerException()
    }
}
