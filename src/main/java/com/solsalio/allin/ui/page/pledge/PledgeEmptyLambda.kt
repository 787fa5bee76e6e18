/*
 * A no-argument callback that throws NullPointerException every time it is called.
 */
package com.solsalio.allin.ui.page.pledge

import kotlin.jvm.internal.Lambda

class PledgeEmptyLambda : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        throw NullPointerException()
    }
}
