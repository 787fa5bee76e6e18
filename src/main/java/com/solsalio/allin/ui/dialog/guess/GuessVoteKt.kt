/*
 * Builds and shows a bottom sheet in which the user picks one of two guess options, enters a
 * whole-number stake and submits it. The chosen side and the typed stake are Compose state
 * remembered inside the sheet content. The balance comes from AssetsHelper.state collected with
 * the lifecycle, so the Max shortcut, the balance row and the enable check all follow it.
 * Submitting hands onSubmit the chosen option's id, the parsed stake and a dismiss callback, so
 * the caller decides when the sheet closes. closeState is only read here, as the button's loading
 * flag, and the sheet's peek height is raised before show() is called.
 */
package com.solsalio.allin.ui.dialog.guess

import android.content.Context
import android.content.res.Resources
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.solsalio.allin.data.GuessTopicOption
import com.solsalio.allin.ui.dialog.IBottomSheetDialog
import com.solsalio.allin.ui.helper.AssetsHelper
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.medium
import com.solsalio.allin.ui.theme.small
import com.solsalio.allin.ui.theme.mediumPrimaryTextStyle
import com.solsalio.allin.ui.theme.mediumSecondaryTextStyle
import com.solsalio.allin.ui.theme.mediumSurfaceTextStyle
import com.solsalio.allin.ui.theme.regularPrimaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldPrimaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldTertiaryTextStyle
import com.solsalio.allin.ui.widgets.AppButton
import com.solsalio.allin.ui.widgets.AppTextFieldSimple
import com.solsalio.allin.ui.widgets.HeightSpacer
import com.solsalio.allin.ui.widgets.WidthSpacer
import com.solsalio.allin.utils.formatDecimal
import com.solsalio.allin.utils.ext.debouncedClickable
import com.solsalio.allin.utils.ext.localizedString
import com.solsalio.allin.utils.ext.localizedStringWithArgs
import com.solsalio.allin.utils.ext.toDoubleOrZero
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Only options.first() and options.last() are ever shown or submitted, so entries between them are
 * ignored and an empty list throws NoSuchElementException during composition. With a single
 * option, both choices display the same text and submit the same id.
 */
fun showGuessVoteBottomSheetDialog(
    context: Context,
    defaultPosition: Int,
    minAmount: Double,
    translate: Boolean,
    options: List<GuessTopicOption>,
    closeState: MutableState<Boolean>,
    onDismissRequest: (() -> Unit)?,
    onSubmit: ((Long, Double, () -> Unit) -> Unit)?
) {
    // Cancelling the sheet forwards to onDismissRequest when it is non-null. The content lambda
    // recomposes whenever the collected balance, the selection or the stake changes.
    IBottomSheetDialog(context, onCancel = { onDismissRequest?.invoke() }, content = {
        val userAssets by AssetsHelper.state.collectAsStateWithLifecycle()
        // True selects options.first(). Only a defaultPosition of 0 preselects the first entry; any
        // other value preselects the last.
        val choseOption = remember { mutableStateOf(defaultPosition == 0) }
        val betting = remember { mutableStateOf("") }
        val amounts = listOf("10", "20", "50", "80", "100")
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 14.dp),
                text = localizedString("guess_vote_dialog_text_title"),
                style = regularPrimaryTextStyle().copy(fontSize = 16.sp)

            )
            HeightSpacer(16f)
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                // The translated text is used only in translate mode when it is non-empty; otherwise
                // the plain text is shown.
                Text(
                    modifier = Modifier
                        .weight(1f)
                        .clip(medium)
                        .border(
                            width = 1.dp,
                            shape = medium,
                            color = if (choseOption.value) AppTheme.currentColors().primary else Color.Unspecified
                        )
                        .background(color = AppTheme.currentColors().onError, medium)
                        .clickable {
                            // Tapping the left choice sets the flag to true; both borders read the
                            // flag, so the highlight moves to this side on the next recomposition.
                            choseOption.value = true
                        }
                        .padding(vertical = 10.dp),
                    text =  if (translate && !options.first().textTranslate.isNullOrEmpty())
                        options.first().textTranslate!! else options.first().text,
                    style = mediumPrimaryTextStyle().copy(fontSize = 14.sp, textAlign = TextAlign.Center),
                )
                WidthSpacer(12f)
                // Mirror of the first choice with the flag inverted: it is highlighted and
                // selected when choseOption is false.
                Text(
                    modifier = Modifier
                        .weight(1f)
                        .clip(medium)
                        .border(
                            width = 1.dp,
                            shape = medium,
                            color = if (!choseOption.value) AppTheme.currentColors().primary else Color.Unspecified
                        )
                        .background(color = AppTheme.currentColors().onError, medium)
                        .clickable {
                            choseOption.value = false
                        }
                        .padding(vertical = 10.dp),
                    text = if (translate && !options.last().textTranslate.isNullOrEmpty())
                        options.last().textTranslate!! else options.last().text,
                    style = mediumPrimaryTextStyle().copy(fontSize = 14.sp, textAlign = TextAlign.Center)
                )
            }
            HeightSpacer(16f)
            // The Max action writes guessBalance truncated by toLong(), so a balance of 55.9 fills
            // in "55". This keeps the field digits-only and never above the balance, so after Max
            // the vote button is disabled only when that truncated value is below minAmount.
            AppTextFieldSimple(
                value = betting.value,
                maxLines = 3,
                hint = localizedStringWithArgs(
                    id = "guess_vote_dialog_edit_hint_minimum_betting",
                    args = arrayOf(
                        minAmount.formatDecimal(minDecimals = 0)
                    )
                ),
                hintStyle = semiBoldTertiaryTextStyle().copy(fontSize = 14.sp),
                textStyle = semiBoldPrimaryTextStyle().copy(fontSize = 14.sp),
                trailingIcon = {
                    WidthSpacer(5f)
                    Text(
                        modifier = Modifier.debouncedClickable {
                            // Fill in the whole available balance
                            betting.value = userAssets.guessBalance.toLong().toString()
                        },
                        text = localizedString("guess_vote_dialog_text_max"),
                        style = mediumPrimaryTextStyle().copy(fontSize = 14.sp)
                    )
                },
                spacing = 8.dp,
                onValueChange = { value ->
                    if (TextUtils.isDigitsOnly(value) || value.isEmpty()) {
                        // An edit containing anything but digits is dropped whole, so typing or
                        // pasting "12.5" or "-3" leaves the previous value in place and the stake
                        // can only ever hold digits.
                        betting.value = value
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(40.dp)
                    .background(
                        color = AppTheme.currentColors().onError,
                        shape = medium
                    )
                    .padding(horizontal = 10.dp)
            )
            HeightSpacer(16f)
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Each quick-amount chip replaces the stake with its fixed value rather than
                // adding to it, so tapping "20" then "50" leaves "50". These writes skip the
                // digits filter, which holds only because every entry is already digits.
                // remember(str) keeps one click lambda per chip across recompositions.
                amounts.forEach { str ->
                    val onclick = remember(str) {
                        {
                            betting.value = str
                        }
                    }
                    Text(
                        modifier = Modifier
                            .weight(1f)
                            .clip(small)
                            .background(
                                color = AppTheme.currentColors().onError,
                                shape = small
                            )
                            .clickable(onClick = onclick)
                            .padding(vertical = 5.dp),
                        text = str,
                        style = mediumSurfaceTextStyle().copy(fontSize = 14.sp, textAlign = TextAlign.Center),
                    )
                }
            }
            // Acts as a divider: padding comes before height and background, so only a 1dp line is
            // painted, with 16dp of empty space above and below it.
            Spacer(
                modifier = Modifier
                    .padding(vertical = 16.dp)
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(color = AppTheme.currentColors().divider, shape = RectangleShape)
            )
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = localizedString("guess_vote_dialog_text_available"),
                    style = semiBoldTertiaryTextStyle().copy(fontSize = 14.sp)
                )
                // Shows the same guessBalance value that the Max action and the enable check use.
                Text(
                    text = userAssets.guessBalance.formatDecimal(),
                    style = mediumSecondaryTextStyle().copy(fontSize = 14.sp)
                )
            }
            HeightSpacer(24f)
            // The button is enabled only when minAmount <= amount <= guessBalance. For
            // example, with a minimum of 10 and a balance of 55.5, "50" enables it and "60" or "5"
            // does not.
            AppButton(
                text = localizedString("guess_vote_dialog_text_vote"),
                enabled = betting.value.toDoubleOrZero() >= minAmount && userAssets.guessBalance>=betting.value.toDoubleOrZero(),
                loading = closeState.value,
                onClick = {
                    onSubmit?.invoke(
                        (if (choseOption.value) options.first() else options.last()).id,
                        betting.value.toDoubleOrZero()
                    ) { it.dismiss() }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(40.dp)
                    .padding(horizontal = 60.dp)
            )
        }
    }).apply {
        // Runs on the constructed dialog before show(). The lookup uses the Material library's
        // bottom-sheet container id, and the !! and the FrameLayout cast throw if that container
        // is missing or of another type.
        val bottomSheet = findViewById<View>(R.id.design_bottom_sheet)!!
        // BottomSheetBehavior.from requires the view to carry a BottomSheetBehavior in its
        // CoordinatorLayout params and throws IllegalArgumentException otherwise.
        val behaviour = BottomSheetBehavior.from(bottomSheet as FrameLayout)
        // Let the sheet open to the full screen height
        behaviour.peekHeight = Resources.getSystem().displayMetrics.heightPixels
    }.show()
}
