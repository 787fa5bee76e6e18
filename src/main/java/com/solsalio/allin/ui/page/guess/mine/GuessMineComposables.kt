/*
 * Holds three composable lambdas with a LazyItemScope receiver, so each runs as lazy-list item
 * content. The first builds a header in a ConstraintLayout, the second adds 32dp of space before
 * LayoutOrder, and the third renders one TopicCard for the topic it receives.
 */
package com.solsalio.allin.ui.page.guess.mine

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import coil.compose.AsyncImage
import com.solsalio.allin.R
import com.solsalio.allin.data.GuessTopic
import com.solsalio.allin.ui.widgets.HeightSpacer

internal object GuessMineComposables {
    val lambda1: @Composable LazyItemScope.() -> Unit = {
        ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
            val createRefs = createRef()
            val balanceRef = createRef()
            val topRef = createRef()
            val balanceModifier = Modifier
                .fillMaxWidth()
                .height(182.dp)
                .constrainAs(createRefs, ConstrainLinkedEdges)
            AsyncImage(
                model = R.drawable.guess_balance,
                contentDescription = null,
                modifier = balanceModifier,
                contentScale = ContentScale.Crop,
            )
            // The spacer's bottom sits 78dp above the 182dp image's bottom, so this zero-height
            // marker rests 182 - 78 = 104dp from the top.
            val rowModifier = Modifier.constrainAs(balanceRef, ConstrainTopToReference(createRefs))
            Spacer(modifier = rowModifier)
            // Body top follows the spacer's top, so content starts at 104dp and overlaps the
            // image's lower 78dp; padding after constrainAs insets the content 16dp on each side.
            val bodyModifier = Modifier
                .fillMaxWidth()
                .constrainAs(topRef, ConstrainBottomToReference(balanceRef))
                .padding(horizontal = 16.dp)
            GuessMineContent(bodyModifier, null, null)
        }
    }

    val lambda2: @Composable LazyItemScope.() -> Unit = {
        HeightSpacer(32.dp)
        LayoutOrder(Modifier.fillMaxWidth(), null)
    }

    val lambda3: @Composable LazyItemScope.(GuessTopic) -> Unit = { topic ->
        TopicCard(topic, null, null)
    }
}
