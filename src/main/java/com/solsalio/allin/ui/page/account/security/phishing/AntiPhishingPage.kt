/*
 * Shows a screen where the user edits an anti-phishing code and submits it through
 * AntiPhishingViewModel. The page reads the model's state to fill the text field and to enable the
 * button. It sends each edit and the confirm tap to the model as UiAction values through onAction.
 * It also listens on the model's event flow, so a Result event takes the user back from this page.
 * The field starts with whatever code createInitialState read from the current user.
 */
package com.solsalio.allin.ui.page.account.security.phishing

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.solsalio.allin.ui.common.LocalNavController
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.medium
import com.solsalio.allin.ui.theme.semiBoldOnSurfaceTextStyle
import com.solsalio.allin.ui.theme.semiBoldTertiaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldSecondaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldPrimaryTextStyle
import com.solsalio.allin.ui.widgets.AppButton
import com.solsalio.allin.ui.widgets.AppScaffold
import com.solsalio.allin.ui.widgets.AppTextFieldSimple
import com.solsalio.allin.ui.widgets.HeightSpacer
import com.solsalio.allin.utils.ext.localizedString
import com.solsalio.allin.utils.ext.navigateBack
import org.koin.androidx.compose.koinViewModel

/**
 * Both parameters have defaults: the navigation controller from the composition local and a model
 * supplied by Koin, so a caller can pass neither.
 */
@Composable
fun AntiPhishingPage(
    controller: NavHostController = LocalNavController.current,
    model: AntiPhishingViewModel = koinViewModel()
) {
    // Reading state.value below subscribes this composable, so each reduceState in the model
    // triggers a recomposition with the new code and loading flag.
    val state = model.state.collectAsStateWithLifecycle()
    // remember keeps one FocusRequester across recompositions, so the text field is always bound
    // to the same requester.
    val focusRequester = remember { FocusRequester() }
    // Keyed on Unit, the collector starts once when the page enters composition and is cancelled
    // when it leaves, so events sent after that are not handled here.
    LaunchedEffect(Unit) {
        model.eventFlow.collect {
            when (it) {
                is AntiPhishingViewModel.ViewEvent.Result -> {
                    // Result is sent only after modifyPhishingCode has returned, so this
                    // navigation runs only after a submit has finished.
                    controller.navigateBack(null)
                }
            }
        }
    }
    AppScaffold(
        title = localizedString("Anti_phishing_text_title")
    ) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            HeightSpacer(30f)
            // The background is applied before the padding, so the 8dp inset falls inside the
            // tinted shape rather than around it.
            Text(
                text = localizedString("Anti_phishing_text_tips"),
                modifier = Modifier.fillMaxWidth().background(AppTheme.currentColors().tipsBackground, medium).padding(8.dp),
                style = semiBoldOnSurfaceTextStyle().copy(fontSize = 14.sp, lineHeight = 18.sp)
            )
            HeightSpacer(24f)
            Text(
                text = localizedString("Anti_phishing_text_code"),
                style = semiBoldTertiaryTextStyle().copy(fontSize = 12.sp)
            )
            HeightSpacer(8f)
            // Each keystroke makes a round trip: ChangeCode goes to the model, the model copies
            // the text into state, and the next recomposition shows it. The field does no length
            // or character check.
            AppTextFieldSimple(
                value = state.value.code,
                onValueChange = { model.onAction(AntiPhishingViewModel.UiAction.ChangeCode(it)) },
                placeholder = "Enter anti-phishing code",
                placeholderStyle = semiBoldSecondaryTextStyle().copy(fontSize = 16.sp),
                textStyle = semiBoldPrimaryTextStyle().copy(fontSize = 16.sp),
                modifier = Modifier.fillMaxWidth().height(48.dp)
                    .background(AppTheme.currentColors().inputBackground, medium)
                    .padding(horizontal = 16.dp),
                spacing = 8f.dp,
                maxLines = 1,
                focusRequester = focusRequester
            )
            HeightSpacer(22f)
            Text(
                text = localizedString("Anti_phishing_text_illustrate"),
                style = semiBoldSecondaryTextStyle().copy(fontSize = 12.sp, lineHeight = 16.sp)
            )
            HeightSpacer(42f)
            // The button is enabled only while the code is non-empty, so a blank code is never
            // submitted from here. isLoading mirrors the flag that launchSafely reports through
            // onResult.
            AppButton(localizedString("common_confirm"), Modifier.fillMaxWidth().height(44.dp).padding(horizontal = 49.dp), enabled = state.value.code.isNotEmpty(),
                isLoading = state.value.isLoading, onClick = { model.onAction(AntiPhishingViewModel.UiAction.Submit) })
        }
    }
}
