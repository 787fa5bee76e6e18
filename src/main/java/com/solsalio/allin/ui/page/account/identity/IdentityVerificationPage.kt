/*
 * Renders an identity verification form as a scrolling column: an ID type selector, a country
 * selector, a name field, an ID number field and a next button. The view model's state flow is
 * collected with lifecycle awareness, and both text fields send every edit back to the model as a
 * UiAction, so the values shown always come from the model's state rather than local UI state.
 * Data loading is requested once through a LoadData action when the page enters composition. The
 * two selector rows and the button hand off to showIdTypeSelector, showCountrySelector and
 * goToNextStep, passing the current state.
 */
package com.solsalio.allin.ui.page.account.identity

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.solsalio.allin.R
import com.solsalio.allin.ui.common.LocalNavController
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.medium
import com.solsalio.allin.ui.theme.mediumPrimaryTextStyle
import com.solsalio.allin.ui.theme.regularPrimaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldOnSurfaceTextStyle
import com.solsalio.allin.ui.theme.semiBoldSecondaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldTertiaryTextStyle
import com.solsalio.allin.ui.widgets.AppButton
import com.solsalio.allin.ui.widgets.AppScaffold
import com.solsalio.allin.ui.widgets.AppTextFieldSimple
import com.solsalio.allin.ui.widgets.HeightSpacer
import com.solsalio.allin.utils.ext.localizedString
import org.koin.androidx.compose.koinViewModel

/**
 * All three parameters default to composition locals and a Koin-resolved view model, so a plain
 * call needs no arguments while previews or callers can inject their own controller, context or
 * model.
 */
@Composable
fun IdentityVerificationPage(
    navController: NavHostController = LocalNavController.current,
    context: Context = LocalContext.current,
    model: IdentityVerificationViewModel = koinViewModel()
) {
    // Reading this delegated value subscribes the composable, so any new state from the model
    // triggers recomposition; collection pauses while the lifecycle is below STARTED.
    val state by model.state.collectAsStateWithLifecycle()
    // Both requesters are remembered so the same instances survive recomposition, which lets the
    // name field hand focus to the number field through a stable reference.
    val nameFocusRequester = remember { FocusRequester() }
    val numberFocusRequester = remember { FocusRequester() }

    // Keyed on Unit, so LoadData is sent once when the page enters composition and not on
    // recompositions; leaving and re-entering composition sends it again.
    LaunchedEffect(Unit) {
        model.onAction(IdentityVerificationViewModel.UiAction.LoadData)
    }

    AppScaffold {
        // Scroll is applied before padding, so the 16dp horizontal inset sits inside the
        // scrollable area rather than around it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            HeightSpacer(7.dp)
            Text(
                text = localizedString("identity_verify_text_title"),
                style = regularPrimaryTextStyle().copy(fontSize = 32.sp)
            )
            HeightSpacer(40.dp)
            Text(
                text = localizedString("identity_verify_text_tips"),
                modifier = Modifier
                    .fillMaxWidth()
                    .background(color = AppTheme.colors.hintBackground, shape = medium)
                    .padding(8.dp),
                style = semiBoldOnSurfaceTextStyle().copy(
                    fontSize = 14.sp,
                    lineHeight = 18.sp
                )
            )
            HeightSpacer(24.dp)
            Text(
                text = localizedString("identity_verify_text_type"),
                style = semiBoldTertiaryTextStyle().copy(fontSize = 12.sp)
            )
            HeightSpacer(8.dp)
            // Clip comes before clickable so the press ripple stays inside the rounded shape, and
            // padding comes last so the whole 48dp row, margins included, responds to taps.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .clip(medium)
                    .background(color = AppTheme.colors.inputBackground, shape = medium)
                    .clickable(onClick = { showIdTypeSelector(context, state, model) })
                    .padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The type is shown as-is with no placeholder fallback, unlike the country row
                // below.
                Text(
                    text = state.type,
                    style = mediumPrimaryTextStyle().copy(fontSize = 16.sp)
                )
                Icon(
                    painter = painterResource(R.drawable.ic_down_arrow),
                    contentDescription = null,
                    tint = AppTheme.colors.iconTint
                )
            }
            HeightSpacer(22.dp)
            Text(
                text = localizedString("identity_verify_text_country"),
                style = semiBoldTertiaryTextStyle().copy(fontSize = 12.sp)
            )
            HeightSpacer(8.dp)
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .clip(medium)
                    .background(color = AppTheme.colors.inputBackground, shape = medium)
                    .clickable(onClick = { showCountrySelector(context, state, model) })
                    .padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // With no country chosen, the hint text is shown in the secondary style; once
                // state.country is set, its name is shown in the primary style, so the row doubles
                // as its own placeholder.
                Text(
                    text = state.country?.name
                        ?: localizedString("identity_verify_text_hint_country"),
                    style = if (state.country != null) {
                        mediumPrimaryTextStyle().copy(fontSize = 16.sp)
                    } else {
                        semiBoldSecondaryTextStyle().copy(fontSize = 16.sp)
                    }
                )
                Icon(
                    painter = painterResource(R.drawable.ic_down_arrow),
                    contentDescription = null,
                    tint = AppTheme.colors.iconTint
                )
            }
            HeightSpacer(22.dp)
            Text(
                text = localizedString("identity_verify_text_name"),
                style = semiBoldTertiaryTextStyle().copy(fontSize = 12.sp)
            )
            HeightSpacer(8.dp)
            // The field is fully controlled: typed text only appears after ChangeName updates
            // state.name and the page recomposes with the new value.
            AppTextFieldSimple(
                value = state.name,
                onValueChange = { model.onAction(IdentityVerificationViewModel.UiAction.ChangeName(it)) },
                focusRequester = nameFocusRequester,
                nextFocusRequester = numberFocusRequester,
                placeholder = localizedString("identity_verify_edit_hint_name"),
                spacing = 8.dp,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .background(color = AppTheme.colors.inputBackground, shape = medium)
                    .padding(horizontal = 16.dp)
            )
            HeightSpacer(22.dp)
            Text(
                text = localizedString("identity_verify_text_number"),
                style = semiBoldTertiaryTextStyle().copy(fontSize = 12.sp)
            )
            HeightSpacer(8.dp)
            // No next requester is given because this is the last field in the focus chain.
            AppTextFieldSimple(
                value = state.idNumber,
                onValueChange = { model.onAction(IdentityVerificationViewModel.UiAction.ChangeIdNumber(it)) },
                focusRequester = numberFocusRequester,
                placeholder = localizedString("identity_verify_edit_hint_number"),
                spacing = 8.dp,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .background(color = AppTheme.colors.inputBackground, shape = medium)
                    .padding(horizontal = 16.dp)
            )
            HeightSpacer(42.dp)
            // Padding follows height, so the button keeps its 44dp height while being inset 59dp
            // on each side within the full width.
            AppButton(
                text = localizedString("common_next"),
                modifier = Modifier
                    .fillMaxWidth()
                    .height(44.dp)
                    .padding(horizontal = 59.dp),
                // Enabled once a country is chosen and both name and number are filled in
                enabled = model.state.value.let {
                    // For example, a chosen country with name "A" and an empty idNumber gives
                    // false, so the button stays disabled until the number field has at least one
                    // character.
                    it.country != null && it.name.isNotEmpty() && it.idNumber.isNotEmpty()
                },
                onClick = { goToNextStep(navController, state) }
            )
        }
    }
}
