/*
 * Renders the account-deletion confirmation screen: a scrollable block of explanatory text above a
 * fixed footer with an agreement checkbox and a confirm button. UI state comes from the view
 * model's state flow, collected with lifecycle awareness, so the checkbox icon, the button's
 * enabled flag and its loading indicator all follow that state. Tapping the checkbox calls
 * onCheckedAgreement and tapping confirm calls onSubmit with the context. The page then waits on
 * the view model's event flow and moves to the "main" route when a Result event arrives.
 */
package com.solsalio.allin.ui.page.account.security.delete

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.solsalio.allin.R
import com.solsalio.allin.ui.common.LocalNavController
import com.solsalio.allin.ui.common.navigateAndPopUpTo
import com.solsalio.allin.ui.page.account.security.delete.DeleteAccountViewModel.ViewEvent
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.medium
import com.solsalio.allin.ui.theme.semiBoldOnSurfaceTextStyle
import com.solsalio.allin.ui.theme.semiBoldSecondaryTextStyle
import com.solsalio.allin.ui.theme.mediumPrimaryTextStyle
import com.solsalio.allin.ui.widgets.AppButton
import com.solsalio.allin.ui.widgets.AppScaffold
import com.solsalio.allin.ui.widgets.HeightSpacer
import com.solsalio.allin.ui.widgets.WidthSpacer
import com.solsalio.allin.utils.ext.noRippleClickable
import com.solsalio.allin.utils.ext.translate
import org.koin.androidx.compose.koinViewModel

/**
 * The default arguments take the context and nav controller from composition locals and the view
 * model from Koin, so callers may pass none of them and still get a working page.
 */
@Composable
fun DeleteAccountPage(
    context: Context = LocalContext.current,
    controller: NavHostController = LocalNavController.current,
    model: DeleteAccountViewModel = koinViewModel()
) {

    // Reading state through the delegate means each new emission recomposes the parts that read
    // isCheckedAgreement and isLoading below.
    val state by model.state.collectAsStateWithLifecycle()
    val scrollState = rememberScrollState()

    // Keyed on Unit, the collector starts once when the page enters composition and is cancelled
    // when it leaves; recomposition does not restart it, so events are never collected by two
    // collectors at once.
    LaunchedEffect(Unit) {
        model.eventFlow.collect { event ->

            when(event) {

                is ViewEvent.Result -> {
                    // Leave the current screen and go back to the main route
                    controller.currentDestination?.route.navigateAndPopUpTo(true, controller, "main")
                }
            }
        }
    }

    AppScaffold(
        title = translate("delete_account_text_title")
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // weight(1f) gives this column all the height left after the footer is measured, and
            // verticalScroll lets long translated text scroll inside that space while the checkbox
            // and button stay pinned at the bottom.
            Column(
                modifier = Modifier
                    .weight(weight = 1.0f, fill = true)
                    .verticalScroll(scrollState)
                    .padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                HeightSpacer(30f)
                Text(modifier = Modifier,
                    text = translate("delete_account_text_content_1"),
                    style = semiBoldSecondaryTextStyle().copy(fontSize = 14.sp, lineHeight = 18.sp))
                HeightSpacer(24f)
                // A full-width, 1 dp tall Spacer with a background is what draws the divider
                // between the two text blocks.
                Spacer(modifier = Modifier
                    .background(color = AppTheme.currentColors.divider)
                    .fillMaxWidth()
                    .height(1.dp))
                HeightSpacer(24f)
                Text(modifier = Modifier,
                    text = translate("delete_account_text_content_2"),
                    style = mediumPrimaryTextStyle().copy(fontSize = 14.sp, lineHeight = 18.sp))
                HeightSpacer(24f)
                // background comes before padding in the chain, so the tinted rounded shape covers
                // the 8 dp inset around the tip text rather than only the text itself.
                Text(modifier = Modifier
                    .fillMaxWidth()
                    .background(color = AppTheme.currentColors.tipBackground, shape = medium)
                    .padding(8.dp),
                    text = translate("delete_account_text_tips"),
                    style = semiBoldOnSurfaceTextStyle().copy(fontSize = 14.sp, lineHeight = 18.sp))
                HeightSpacer(30f)
            }

            // This footer sits outside the scrolling column, so it always stays visible below it.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                    // The icon acts as the checkbox: its drawable swaps on isCheckedAgreement,
                    // taps go to onCheckedAgreement, the null is the content description, and
                    // Color.Unspecified keeps the drawable's own colours instead of tinting them.
                    Icon(painter = painterResource(if (state.isCheckedAgreement) R.drawable.ic_checkbox_agreen_compliance_green else R.drawable.ic_checkbox_agreen_compliance), null, Modifier.noRippleClickable(onClick = model::onCheckedAgreement), Color.Unspecified)
                    WidthSpacer(4f)
                    // weight(1f) gives the statement the rest of the row so it wraps instead of
                    // running past the edge.
                    Text(modifier = Modifier.weight(1f),
                        text = translate("delete_account_text_statement"),
                        style = semiBoldSecondaryTextStyle().copy(fontSize = 12.sp, lineHeight = 16.sp))
                }
                HeightSpacer(8f)
                // enabled follows isCheckedAgreement, so onSubmit can only be reached once the
                // agreement is checked; loading shows the button's progress state while isLoading
                // is true.
                AppButton(
                    modifier = Modifier
                        .height(44.dp)
                        .fillMaxWidth(),
                    text = translate("common_confirm"),
                    enabled = state.isCheckedAgreement,
                    loading = state.isLoading,
                    onClick = { model.onSubmit(context) }
                )
            }
        }
    }
}
