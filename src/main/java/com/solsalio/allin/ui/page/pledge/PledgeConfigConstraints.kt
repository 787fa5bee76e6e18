/*
 * Builds the layout constraints for a pledge config item. The item always spans the parent's full
 * width from its top edge. A recommended config is also anchored to the parent's bottom so that it
 * fills the full height.
 */
package com.solsalio.allin.ui.page.pledge

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import com.solsalio.allin.data.PledgeConfig

class PledgeConfigConstraints(val config: PledgeConfig) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(parent.start)
            top.linkTo(parent.top)
            end.linkTo(parent.end)
            width = Dimension.fillToConstraints
            // Non-recommended configs have no bottom anchor and keep the default height.
            if (config.isRecommend) {
                bottom.linkTo(parent.bottom)
                height = Dimension.fillToConstraints
            }
        }
    }
}
