/*
 * Wraps PledgeConstraintContent in a full-width ConstraintLayout, which supplies the
 * ConstraintLayoutScope that the content's constraint modifiers need, and passes config and index
 * through unchanged.
 */
package com.solsalio.allin.ui.page.pledge

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstraintLayout

import com.solsalio.allin.data.PledgeConfig

@Composable
internal fun PledgeConstraintBlock(
    config: PledgeConfig, index: Int
) {

    ConstraintLayout(
        modifier = Modifier.fillMaxWidth(1f)
    ) {
        PledgeConstraintContent(
            config = config,
            index = index
        )
    }
}
