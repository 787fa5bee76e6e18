package com.solsalio.allin.ui.page.pledge

import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

class PledgeComposableLambda : Lambda<Unit>(0), Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, unchanged: Int) {
        // Only a skippable recomposition is handled here; anything else is unreachable
        if ((unchanged and 3) != 2 || !composer!!.t()) {
            throw NullPointerException()
        }
        // Reached only when the low two bits of the flag equal 2 and t() returns true.
        composer!!.x()
    }
}
