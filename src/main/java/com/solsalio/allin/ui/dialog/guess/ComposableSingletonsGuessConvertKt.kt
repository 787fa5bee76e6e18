/*
 * Defines the content of a bottom sheet that moves an amount in one of two directions. The confirm
 * check compares that amount with either the USDT token balance or the guess balance. Three
 * remembered states drive the sheet: isTransferIn picks the direction, amount holds one text
 * shared by both asset rows, and loading feeds the confirm button. The centre icon flips the
 * direction and animates a half turn. Confirm is enabled only for a positive amount within the
 * source balance, and its click passes the states, the coroutine scope and the dialog to
 * GuessSubmitAction.
 */
package com.solsalio.allin.ui.dialog.guess

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.solsalio.allin.R
import com.solsalio.allin.ui.helper.AssetsHelper
import com.solsalio.allin.ui.helper.getTokenBalance
import com.solsalio.allin.ui.theme.regularPrimaryTextStyle
import com.solsalio.allin.ui.widgets.AppButton
import com.solsalio.allin.ui.widgets.HeightSpacer
import com.solsalio.allin.utils.ext.parseAmount
import com.solsalio.allin.utils.ext.translate
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * As a top-level value, every use shares one lambda instance. AssetsHelper.state is collected with
 * lifecycle awareness, so updates stop arriving while the lifecycle is below started.
 */
val guessConvertLambda: @Composable (BottomSheetDialog) -> Unit =
    { dialog ->
        val assetsStore = AssetsHelper.state.collectAsStateWithLifecycle()

        // 控制滑块所在的位置，是资金划入还是划出
        val isTransferIn = remember { mutableStateOf(true) }

        val amount = remember { mutableStateOf("") }

        val rotation by animateFloatAsState(if (isTransferIn.value) 0f else 180f)

        val loading = remember { mutableStateOf(false) }

        val coroutineScope = rememberCoroutineScope()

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
                text = "guess_convert_dialog_text_title".translate(),
                style = regularPrimaryTextStyle().copy(fontSize = 16.sp)
            )

            HeightSpacer(16.dp)

            // The Box stacks the toggle icon over the two rows, and Alignment.Center places the
            // icon midway between them, over the 16dp gap.
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {

                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Both rows get the same amount string. The first row gets true and
                    // isTransferIn; the second gets false and the negation. So the second argument
                    // is true for exactly one row at a time.
                    ItemAsset(
                        true,
                        isTransferIn.value,
                        amount.value,
                        onAmountChange = remember {
                            // A remember without keys builds each validator once. This holds
                            // because amount is a remembered state object whose identity never
                            // changes; the trailing 0 and 1 tell the two validators apart.
                            BetInputValidator(amount, 0)
                        }
                    )

                    HeightSpacer(16.dp)

                    ItemAsset(
                        false,
                        !isTransferIn.value,
                        amount.value,
                        onAmountChange = remember {
                            BetInputValidator(amount, 1)
                        }
                    )
                }


                // rotation animates to 180f when isTransferIn turns false and back to 0f when it
                // turns true, so the arrow flips with each toggle. clip(CircleShape) comes before
                // clickable, which rounds the click ripple.
                Icon(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .rotate(rotation)
                        .clip(CircleShape)
                        .clickable(onClick = remember {
                            // Built from GuessInputAction with the direction and amount states and
                            // index 0, and kept for the lifetime of this content.
                            GuessInputAction(isTransferIn, amount, 0)
                        }),
                    painter = painterResource(id = R.drawable.icon_transfer),
                    contentDescription = null,
                    tint = Color.Unspecified
                )
            }

            HeightSpacer(24.dp)

            // Example: with an amount parsing to 5, isTransferIn true and a USDT token balance of
            // 10, both 5 > 0 and 5 <= 10 hold, so the button is enabled. After a flip, the same 5
            // is checked against guessBalance instead. An amount of 0 never enables it.
            AppButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(40.dp)
                    .padding(horizontal = 59.dp),
                text = "common_confirm".translate(),
                loading = loading.value,
                enabled = amount.value.parseAmount() > 0.0 && amount.value.parseAmount() <= (if (isTransferIn.value) getTokenBalance(
                    "USDT"
                ) else assetsStore.value.guessBalance),
                onClick = remember(coroutineScope, dialog) {
                    // This is keyed on coroutineScope and dialog. The state holders themselves are
                    // passed, not their values, so the action can use their values as they are at
                    // click time.
                    GuessSubmitAction(
                        coroutineScope,
                        dialog,
                        loading,
                        amount,
                        isTransferIn,
                    )
                }
            )

        }
    }
