/*
 * Draws the heading above the user's own guesses inside a lazy list item: vertical space, then a
 * row holding the localized title on one side and an icon on the other. Clicking the icon runs an
 * AboutDialogAction built from the context and visibleState. That action is remembered, so it is
 * rebuilt only when one of those two values changes.
 */
package com.solsalio.allin.ui.page.guess.detail

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solsalio.allin.R
import com.solsalio.allin.ui.page.account.mine.about.AboutDialogAction
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.regularPrimaryTextStyle
import com.solsalio.allin.ui.widgets.HeightSpacer
import com.solsalio.allin.utils.ext.click
import com.solsalio.allin.utils.ext.localized

/**
 * Header row for the user's own guesses, with a 32 spacer, a title and a clickable icon.
 * visibleState is handed to the click action, which reads the detail's view state from it.
 */
class GuessDetailMyGuessHeader(
    private val context: Context,
    private val visibleState: MutableState<*>
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        HeightSpacer(32f)
        // SpaceBetween pushes the title to the start edge and the icon to the end edge, with 16 dp
        // and 12 dp insets.
        Row(
            modifier = Modifier.fillMaxWidth().padding(start = 16.dp, end = 12.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text("guess_detail_text_my_guess".localized(), style = regularPrimaryTextStyle().copy(fontSize = 18.sp))
            // Keyed on both constructor values, so recomposition reuses one action object instead
            // of making a new click handler on every pass.
            val onClick = remember(context, visibleState) { AboutDialogAction(context, visibleState, 3) }
            // The null content description leaves the icon without a spoken label, and its tint
            // follows the current theme colors.
            Icon(
                painterResource(R.mipmap.ic_topic_right_icon),
                null,
                Modifier.click(onClick = onClick),
                tint = AppTheme.currentColors.iconTint
            )
        }
    }
}
