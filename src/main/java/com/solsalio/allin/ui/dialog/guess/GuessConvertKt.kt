/*
 * Draws the two sides of an exchange between the Allin token and guess points, and opens the
 * bottom sheet that holds them. ItemAsset reads the token balance from getTokenBalance("USDT") and
 * the points balance from the shared AssetsHelper state flow. It shows these as the available
 * amount and puts them into the field when Max is pressed. The amount text is hoisted: it comes in
 * as a parameter and edits leave only through onAmountChange. showGuessConvertDialog builds an
 * IBottomSheetDialog around guessConvertLambda, sets its peek height, and only then shows it.
 */
package com.solsalio.allin.ui.dialog.guess

import android.content.Context
import android.content.res.Resources
import android.view.View
import android.widget.FrameLayout
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.solsalio.allin.ui.dialog.IBottomSheetDialog
import com.solsalio.allin.ui.helper.AssetsHelper
import com.solsalio.allin.ui.helper.getTokenBalance
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.mediumLarge
import com.solsalio.allin.ui.theme.mediumPrimaryTextStyle
import com.solsalio.allin.ui.theme.regularPrimaryTextStyle
import com.solsalio.allin.ui.theme.regularTertiaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldPrimaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldTertiaryTextStyle
import com.solsalio.allin.ui.widgets.AppTextFieldSimple
import com.solsalio.allin.ui.widgets.HeightSpacer
import com.solsalio.allin.ui.widgets.WeightedRowSpacer
import com.solsalio.allin.ui.widgets.WidthSpacer
import com.solsalio.allin.utils.formatDecimal
import com.solsalio.allin.utils.ext.clickableWithMode
import com.solsalio.allin.utils.ext.localized
import com.solsalio.allin.utils.ext.localizedWithSuffix
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Draws one card 114dp tall. isCost picks the cost or acquire label, makes the field editable, and
 * adds the balance line and Max button. isAllin picks token or points for the icon, unit name,
 * placeholder and balance source.
 */
@Composable
fun ItemAsset(
    isCost: Boolean,
    isAllin: Boolean,
    text: String,
    onAmountChange: (String) -> Unit,
) {
    // The collection is lifecycle aware. The State object is also captured by the Max click
    // lambda, so a click reads the balance current at that moment.
    val assetsUiState = AssetsHelper.state.collectAsStateWithLifecycle()

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(114.dp)
            .background(
                AppTheme.currentColors().cardBackground,
                mediumLarge
            )
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        HeightSpacer(20)

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = if (isCost) "guess_convert_dialog_text_cost".localized() else "guess_convert_dialog_text_acquire".localized(),
                style = semiBoldPrimaryTextStyle().copy(fontSize = 12.sp)
            )

            // Only the cost side shows a balance. With isCost false, the row holds just the
            // acquire label, the field is disabled and there is no Max button.
            if (isCost) {
                WeightedRowSpacer()

                // The token balance here comes from getTokenBalance("USDT"), not from
                // assetsUiState, while points use assetsUiState.guessBalance. Both pass through
                // formatDecimal for display.
                Text(
                    text = "guess_convert_dialog_text_available_".localizedWithSuffix(
                        if (isAllin) {
                            "${formatDecimal(getTokenBalance("USDT"))} Allin"
                        } else {
                            "${formatDecimal(assetsUiState.value.guessBalance)} ${"guess_convert_dialog_text_points".localized()}"
                        }
                    ),
                    style = semiBoldTertiaryTextStyle()
                        .copy(fontSize = 12.sp)
                )
            }
        }

        HeightSpacer(12)

        // Because enabled follows isCost, the acquire field can't be typed into. Its shown value
        // changes only when the caller passes a new text.
        AppTextFieldSimple(
            modifier = Modifier
                .fillMaxWidth()
                .height(40.dp),
            value = text,
            onValueChange = onAmountChange,
            enabled = isCost,
            placeholder = if (isAllin) "0.00001 - 500,000" else "1 - 500,000",
            maxLines = 3,
            placeholderStyle = regularTertiaryTextStyle().copy(fontSize = 18.sp),
            textStyle = regularPrimaryTextStyle().copy(fontSize = 18.sp, textAlign = TextAlign.End),
            leadingIcon = {
                Icon(
                    painter = painterResource(id = if (isAllin) com.solsalio.allin.R.drawable.ic_app else com.solsalio.allin.R.drawable.ic_custom_guess),
                    contentDescription = null,
                    tint = Color.Unspecified
                )
                WidthSpacer(6)

                Text(
                    text = if (isAllin) "Allin" else "guess_convert_dialog_text_points".localized(),
                    style = regularPrimaryTextStyle().copy(fontSize = 16.sp)
                )
                WidthSpacer(8)
            },
            trailingIcon = {
                if (isCost) {
                    WidthSpacer(8)

                    Text(
                        modifier = Modifier
                            .clickableWithMode(onClick = remember(
                                onAmountChange,
                                isAllin,
                                assetsUiState,
                            ) {
                                {
                                    onAmountChange(
                                        if (isAllin) {
                                            // Max sends the balance's plain toString(), not the
                                            // formatDecimal form. So the field can receive a
                                            // different number format than the available label
                                            // shows.
                                            getTokenBalance("USDT").toString(
                                            )
                                        } else {
                                            assetsUiState.value.guessBalance
                                                .toString()
                                        }
                                    )
                                }
                            }),
                        text = "guess_convert_dialog_text_max".localized(),
                        style = mediumPrimaryTextStyle().copy(fontSize = 14.sp),
                    )
                }
            }
        )
    }
}

/**
 * Each call builds a new dialog and shows it. No reference is kept, so the dialog's lifetime
 * belongs to the dialog itself and the given context.
 */
fun showGuessConvertDialog(context: Context) {
    val newBottomSheetDialog = IBottomSheetDialog(context) {
        guessConvertLambda(it)
    }
    // The sheet container is looked up by the Material design_bottom_sheet id before show(). The
    // !! throws if that view isn't present yet.
    val behavior = BottomSheetBehavior
        .from(newBottomSheetDialog.findViewById<View>(
            R.id.design_bottom_sheet)!! as FrameLayout)
    // Let the sheet open at the full screen height
    behavior.apply {
        // The height comes from the system Resources display metrics, which cover the whole
        // display rather than the activity window.
        peekHeight = Resources.getSystem().displayMetrics.heightPixels
    }
    // show() comes after the behavior is set, so the sheet first appears with the enlarged peek
    // height.
    newBottomSheetDialog.show()
}
