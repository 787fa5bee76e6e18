/*
 * Renders a confirmation screen where the user enters an amount of the raise token, sees the
 * release schedule and the quantity of the release token that amount buys, and then confirms. Each
 * of the three composables reads PledgeHelper.viewState and resolves the current subscription
 * record, its pledge config and its period config by the same chain of lookups, so every text
 * describes one period. The amount lives in RaiseConfirmViewModel's state: LayoutContent writes it
 * through ChangeAmount actions and ReleaseInfo reads it back. Confirming sends PledgeNexusRaise,
 * and a Result event from the model's event flow moves the user to the pledge result route.
 */
package com.solsalio.allin.ui.page.pledge.raise

import com.solsalio.allin.R
import android.net.Uri
import android.os.Parcelable
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.solsalio.allin.ui.common.LocalNavController
import com.solsalio.allin.ui.helper.PledgeHelper
import com.solsalio.allin.ui.helper.getTokenBalance
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.large
import com.solsalio.allin.ui.theme.medium
import com.solsalio.allin.ui.theme.mediumPrimaryTextStyle
import com.solsalio.allin.ui.theme.mediumSurfaceTextStyle
import com.solsalio.allin.ui.theme.regularSecondaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldPrimaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldSecondaryTextStyle
import com.solsalio.allin.ui.widgets.AppButton
import com.solsalio.allin.ui.widgets.AppScaffold
import com.solsalio.allin.ui.widgets.AppTextFieldOutlined
import com.solsalio.allin.ui.widgets.HeightSpacer
import com.solsalio.allin.ui.widgets.IconAction
import com.solsalio.allin.ui.widgets.WidthSpacer
import com.solsalio.allin.utils.formatDecimal
import com.solsalio.allin.utils.ext.throttledClickable
import com.solsalio.allin.utils.ext.translate
import com.solsalio.allin.utils.ext.translateFormat
import com.solsalio.allin.utils.ext.toDoubleSafe
import com.solsalio.allin.utils.ext.encodeValue
import org.koin.androidx.compose.koinViewModel
import kotlin.math.roundToInt

/**
 * Draws the maximum amount, the available balance and the amount field. Its default
 * koinViewModel() resolves from the current ViewModelStoreOwner, so on this screen it gets the
 * same model instance as the page and ReleaseInfo, and the amount typed here is the amount
 * ReleaseInfo divides.
 */
@Composable
fun LayoutContent(
    model: RaiseConfirmViewModel = koinViewModel()
) {
    val viewState by PledgeHelper.viewState.collectAsStateWithLifecycle()

    val viewAction by model.state.collectAsStateWithLifecycle()

    // find returns the first record whose status is 0 or 2, or null if there is none; a null here
    // makes both lookups below null, and every text falls back to an empty string or a null format
    // argument.
    val currentPledgeRecord =
        viewState.userSubscribeRecordList.find { record -> record.status in listOf(0, 2) }

    val currentPledgeConfig =
        viewState.pledgeConfigList.find { it.pledgeConfigId == currentPledgeRecord?.pledgeConfigId }

    val currentPledgePeriodConfig =
        currentPledgeConfig?.periodConfig?.find { it.pledgePeriodId == currentPledgeRecord?.pledgePeriodConfigId }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
            Text(
                translate("raise_confirm_text_max_amount"),
                style = mediumPrimaryTextStyle().copy(fontSize = 16.sp)
            )
            // Each part falls back to "" independently, so a missing period config renders only
            // the separating space.
            Text(
                "${currentPledgePeriodConfig?.userMaxRaiseAmount?.formatDecimal() ?: ""} ${currentPledgePeriodConfig?.raiseTokenName ?: ""}",
                style = mediumPrimaryTextStyle().copy(fontSize = 16.sp)
            )
        }

        HeightSpacer(32.dp)

        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
            Text(
                translateFormat("raise_confirm_text_subscription_", currentPledgePeriodConfig?.raiseReleaseTokenName),
                style = mediumPrimaryTextStyle().copy(fontSize = 16.sp)
            )

            // The balance is looked up only when a raise token name exists; otherwise
            // translateFormat receives null for both arguments.
            Text(
                translateFormat("raise_confirm_text_available_", currentPledgePeriodConfig?.raiseTokenName?.let { getTokenBalance(it).formatDecimal() }, currentPledgePeriodConfig?.raiseTokenName),
                style = semiBoldSecondaryTextStyle().copy(fontSize = 12.sp),
            )
        }

        HeightSpacer(10.dp)

        AppTextFieldOutlined(
            value = viewAction.amount,
            inputType = 3,
            onValueChange = {
                model.onAction(RaiseConfirmViewModel.UiAction.ChangeAmount(it))
            },
            placeholder = translateFormat("raise_confirm_edit_hint_minimum_amount", currentPledgePeriodConfig?.userMinRaiseAmount?.formatDecimal()),
            textStyle = semiBoldSecondaryTextStyle().copy(fontSize = 16.sp),
            onTextStyle = semiBoldPrimaryTextStyle().copy(fontSize = 16.sp),
            trailingIcon = {
                WidthSpacer(16.dp)
                Text(
                    currentPledgePeriodConfig?.raiseTokenName ?: "",
                    style = mediumPrimaryTextStyle().copy(fontSize = 16.sp)
                )
                Spacer(
                    Modifier
                        .padding(horizontal = 8.dp)
                        .width(1.dp)
                        .height(12.dp)
                        .background(AppTheme.currentColors.separator, large)
                )
                Text(
                    translate("raise_confirm_text_max"),
                    modifier = Modifier.throttledClickable {
                          // The Max label fills the field with userMaxRaiseAmount through the same
                          // ChangeAmount action a keystroke uses; when no maximum is configured
                          // the tap does nothing.
                          currentPledgePeriodConfig?.userMaxRaiseAmount?.let { model.onAction(RaiseConfirmViewModel.UiAction.ChangeAmount(it.toString())) }
                    },
                    style = mediumSurfaceTextStyle().copy(fontSize = 16.sp)
                )
            },
            iconSpacing = 8.dp,
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .border(1.dp, AppTheme.currentColors.divider, medium)
                .background(AppTheme.currentColors.inputBackground, medium)
                .padding(horizontal = 16.dp),
            inputFilter = { input ->
                input.toDoubleSafe() <= (currentPledgePeriodConfig?.userMaxRaiseAmount ?: 0.0)
            }
        )
    }
}

/**
 * Shows the release schedule, the raise price and the quantity of the release token that the
 * entered amount buys. It repeats the record and config lookups on its own rather than taking them
 * as parameters.
 */
@Composable
fun ReleaseInfo(
    model: RaiseConfirmViewModel = koinViewModel()
) {
    val viewState by PledgeHelper.viewState.collectAsStateWithLifecycle()

    val viewAction by model.state.collectAsStateWithLifecycle()

    val currentPledgeRecord =
        viewState.userSubscribeRecordList.find { record -> record.status in listOf(0, 2) }

    val currentPledgeConfig =
        viewState.pledgeConfigList.find { it.pledgeConfigId == currentPledgeRecord?.pledgeConfigId }

    val currentPledgePeriodConfig =
        currentPledgeConfig?.periodConfig?.find { it.pledgePeriodId == currentPledgeRecord?.pledgePeriodConfigId }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Spacer(
                Modifier
                    .size(6.dp)
                    .background(AppTheme.currentColors.accent, CircleShape)
            )
            WidthSpacer(8.dp)
            // The title gets three arguments: the release token name, the number of release stages
            // (0 when there are none), and the first stage's grade divided by 30 and rounded to
            // the nearest integer, for example 90 gives 3 and 45 gives 1.5, which roundToInt
            // rounds up to 2. With no stages the third argument is null.
            Text(
                translateFormat("raise_confirm_text_tips_title_",
                    currentPledgePeriodConfig?.raiseReleaseTokenName,
                    currentPledgePeriodConfig?.raiseReleaseConfig?.size ?: 0,
                    currentPledgePeriodConfig?.raiseReleaseConfig?.firstOrNull()
                        ?.let { (it.grade / 30.0).roundToInt() }),
                style = semiBoldSecondaryTextStyle().copy(fontSize = 12.sp)
            )
        }

        HeightSpacer(24.dp)

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 14.dp),
            verticalArrangement = Arrangement.spacedBy(2.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // One line per release stage, numbered from 1 by index + 1, with the stage value
            // multiplied by 100 before formatting, so 0.25 shows as 25.
            currentPledgePeriodConfig?.raiseReleaseConfig?.forEachIndexed { index, config ->
                Text(
                    translateFormat("raise_confirm_text_tips_content_",
                        (index + 1),
                        (config.value * 100).formatDecimal()
                    ),
                    style = semiBoldSecondaryTextStyle().copy(fontSize = 12.sp)
                )
            }
        }

        HeightSpacer(34.dp)

        Row(modifier = Modifier, verticalAlignment = Alignment.CenterVertically) {
            Text(
                translateFormat("raise_confirm_text_price_", currentPledgePeriodConfig?.raiseReleaseTokenName),
                style = semiBoldSecondaryTextStyle().copy(fontSize = 12.sp)
            )
            WidthSpacer(4.dp)
            // The price is labelled with the pledge token name from the pledge config, not with a
            // token name from the period config.
            Text(
                "${currentPledgePeriodConfig?.raisePrice?.formatDecimal() ?: ""} ${currentPledgeConfig?.pledgeTokenName ?: ""}",
                style = regularSecondaryTextStyle().copy(fontSize = 12.sp)
            )
        }

        HeightSpacer(12.dp)

        Row(modifier = Modifier, verticalAlignment = Alignment.CenterVertically) {
            Text(
                translateFormat("raise_confirm_text_available_quantity_", currentPledgePeriodConfig?.raiseReleaseTokenName),
                style = semiBoldSecondaryTextStyle().copy(fontSize = 12.sp)
            )
            WidthSpacer(4.dp)
            // Quantity is the entered amount divided by raisePrice, for example "100" at price 0.5
            // gives 200. When the price is zero or negative, or there is no period config, the
            // divisor becomes 1.0, so the quantity equals the amount and no division by zero
            // occurs.
            Text(
                "${viewAction.amount.toDoubleSafe().div(currentPledgePeriodConfig?.takeIf { it.raisePrice > 0 }?.raisePrice ?: 1.0).formatDecimal()} ${currentPledgePeriodConfig?.raiseReleaseTokenName}",
                style = regularSecondaryTextStyle().copy(fontSize = 12.sp)
            )
        }
    }
}

/**
 * Screen entry point. The focus manager and nav controller default to the composition locals, and
 * the model defaults to koinViewModel(), which is the instance the two child composables also
 * receive.
 */
@Composable
fun RaiseConfirmPage(
    focusManager: FocusManager = LocalFocusManager.current,
    navController: NavHostController = LocalNavController.current,
    model: RaiseConfirmViewModel = koinViewModel(),
) {
    // Here the resolved period config is used only for the title's token name.
    val viewState by PledgeHelper.viewState.collectAsStateWithLifecycle()

    val viewAction by model.state.collectAsStateWithLifecycle()

    val currentPledgeRecord =
        viewState.userSubscribeRecordList.find { record -> record.status in listOf(0, 2) }

    val currentPledgeConfig =
        viewState.pledgeConfigList.find { it.pledgeConfigId == currentPledgeRecord?.pledgeConfigId }

    val currentPledgePeriodConfig =
        currentPledgeConfig?.periodConfig?.find { it.pledgePeriodId == currentPledgeRecord?.pledgePeriodConfigId }

    // Keyed on Unit, so the collector starts once when the page enters composition, survives
    // recompositions, and is cancelled when the page leaves.
    LaunchedEffect(Unit) {
        model.eventFlow.collect { event ->
            when (event) {
                is RaiseConfirmViewModel.ViewEvent.Result -> {
                    // The only argument is false, so the loop takes the else branch and appends
                    // "/false", and the target route becomes "pledge_result/false".
                    val args = arrayOf<Any>(false)
                    val builder = StringBuilder()
                    // The route is read before navigating so that popUpTo below refers to this
                    // confirmation page, not to the destination.
                    val currentRoute = navController.currentDestination?.route
                    // Each argument is appended to the route as its own path segment.
                    args.forEach { arg ->
                        when (arg) {
                            is Parcelable -> builder.append("/%s".format(Uri.encode(arg.encodeValue())))
                            is List<*> -> builder.append("/%s".format(Uri.encode(arg.encodeValue())))
                            else -> builder.append("/%s".format(arg))
                        }
                    }
                    navController.navigate("pledge_result$builder") {
                        // Pops back to this page's route with inclusive set, which also removes
                        // this page, so pressing Back on the result screen does not return to a
                        // confirmation that was already submitted.
                        popUpTo(currentRoute.orEmpty())
                        {
                            inclusive = true
                        }
                    }
                }
            }
        }
    }

    // The close action only pops the back stack and sends nothing to the model.
    AppScaffold(
        title = translateFormat("raise_confirm_text_title_", currentPledgePeriodConfig?.raiseReleaseTokenName),
        actions = {
            IconAction(
                R.drawable.ic_close,
                AppTheme.currentColors.iconTint,
                onClick = {
                    navController.popBackStack()
                }
            )
        },
        content = {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(
                    Modifier
                        .fillMaxWidth()
                        .height(1.dp)
                        .background(AppTheme.currentColors.topLine)
                )
                // weight(1f) lets the scrolling area take the space left over, which keeps the
                // confirm button pinned at the bottom. Tapping an empty part of the area clears
                // focus, which dismisses the keyboard.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .verticalScroll(rememberScrollState())
                        .throttledClickable {
                            focusManager.clearFocus()
                        },
                ) {
                    HeightSpacer(30.dp)
                    // LayoutContent and ReleaseInfo are called without arguments, so each resolves
                    // its own lookups and gets its model from koinViewModel().
                    LayoutContent()
                    Spacer(
                        Modifier
                            .padding(horizontal = 16.dp, vertical = 32.dp)
                            .fillMaxWidth()
                            .height(1.dp)
                            .background(AppTheme.currentColors.divider)
                    )
                    ReleaseInfo()
                    HeightSpacer(30.dp)
                }
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 30.dp)
                ) {
                    // The button is disabled while isLoading is true, so a second tap cannot send
                    // PledgeNexusRaise again while a request is running. Focus is cleared first so
                    // the keyboard closes before the request starts, and the outcome arrives
                    // through the ViewEvent.Result handler above.
                    AppButton(
                        text = translate("common_confirm"),
                        enable = !viewAction.isLoading,
                        isLoading = viewAction.isLoading,
                        onClick = {
                            focusManager.clearFocus()
                            model.onAction(RaiseConfirmViewModel.UiAction.PledgeNexusRaise)
                        }
                    )
                }
            }
        }
    )
}
