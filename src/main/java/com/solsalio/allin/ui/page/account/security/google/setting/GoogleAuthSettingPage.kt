/*
 * Builds the screen that binds or changes an authenticator app: it shows a QR image and a copyable
 * key taken from the view model's googleAuthData, collects a six-digit code and submits it. On
 * first composition the page sends InitData with the given verifyData, then listens on eventFlow
 * and moves to the security route when a Result event arrives. GoogleAuthInputPanel edits
 * googleCode, while the page's confirm button reads googleCode from its own view model. The two
 * stay in step only when both koinViewModel() calls resolve to the same GoogleAuthSettingViewModel
 * instance.
 */
package com.solsalio.allin.ui.page.account.security.google.setting

import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import com.solsalio.allin.R
import com.solsalio.allin.data.VerifyData
import com.solsalio.allin.ui.common.LocalNavController
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.medium
import com.solsalio.allin.ui.theme.regularPrimaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldAccentTextStyle
import com.solsalio.allin.ui.theme.semiBoldPrimaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldSecondaryTextStyle
import com.solsalio.allin.ui.widgets.AppButton
import com.solsalio.allin.ui.widgets.AppScaffold
import com.solsalio.allin.ui.widgets.CodeTextField
import com.solsalio.allin.ui.widgets.HeightSpacer
import com.solsalio.allin.ui.widgets.WeightedRowSpacer
import com.solsalio.allin.ui.widgets.WidthSpacer
import com.solsalio.allin.utils.ext.copyToClipboard
import com.solsalio.allin.utils.ext.throttledClickable
import com.solsalio.allin.utils.ext.translate
import com.solsalio.allin.utils.qr.QrCoder
import org.koin.androidx.compose.koinViewModel

/**
 * The enabled flag does two jobs here: it picks the screen title and it is passed unchanged to
 * Submit.
 */
@Composable
fun GoogleAuthSettingPage(
    enabled: Boolean,
    verifyData: VerifyData,
    navController: NavHostController = LocalNavController.current,
    viewModel: GoogleAuthSettingViewModel = koinViewModel()
) {
    val state = viewModel.state.collectAsStateWithLifecycle()
    val scrollState = rememberScrollState()
    // The remember call is keyed on googleAuthData, so the QR bitmap is rebuilt only when that
    // data object changes and not on every recomposition, such as one caused by typing a digit.
    val image = remember(state.value.googleAuthData) {
        QrCoder.generateQrBitmap(
            state.value.googleAuthData?.url ?: ""
        )
    }
    // A Unit key makes this effect start once when the page enters composition. InitData is sent
    // before collection begins. Collection then suspends for as long as the page stays composed,
    // and it is cancelled when the page leaves.
    LaunchedEffect(Unit) {
        viewModel.onAction(GoogleAuthSettingViewModel.UiAction.InitData(verifyData))
        viewModel.eventFlow.collect {
            when (it) {
                is GoogleAuthSettingViewModel.ViewEvent.Result -> {
                    // Every Result event navigates by the plain route string, whatever the result
                    // holds.
                    navController.navigate("security")
                }
            }
        }
    }
    // When enabled is true the title_text_title key is used, otherwise the title_change key.
    AppScaffold(
        title = (if (enabled) "google_auth_setting_text_title" else "google_auth_setting_text_title_change").translate()
    ) {
        // The column scrolls vertically, so the QR, key and code boxes stay reachable on short
        // screens. The 100dp spacer at the end keeps the button clear of the bottom edge.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(scrollState)
                .padding(horizontal = 16.dp)
        ) {
            HeightSpacer(height = 30.dp)
            Text(
                text = "google_auth_setting_text_illustrate_1".translate(),
                modifier = Modifier.fillMaxWidth(),
                style = semiBoldSecondaryTextStyle().copy(fontSize = 12.sp, lineHeight = 16.sp),
            )
            HeightSpacer(height = 22.dp)
            // The generated bitmap is handed to Coil as the image model and shown centred at a
            // fixed 160dp square.
            AsyncImage(
                model = image,
                contentDescription = null,
                modifier = Modifier
                    .size(160.dp)
                    .align(Alignment.CenterHorizontally)
            )
            HeightSpacer(height = 24.dp)
            Text(
                text = "google_auth_setting_text_illustrate_2".translate(),
                modifier = Modifier.fillMaxWidth(),
                style = semiBoldSecondaryTextStyle().copy(fontSize = 12.sp, lineHeight = 16.sp),
            )
            HeightSpacer(height = 8.dp)
            // This fixed-height row shows the key text on the left and a copy icon on the right,
            // spread apart with SpaceBetween.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .background(color = AppTheme.currentColors.supportingSurface, shape = medium)
                    .padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = state.value.googleAuthData?.code ?: "",
                    style = regularPrimaryTextStyle().copy(fontSize = 14.sp)
                )
                // The icon copies exactly the text shown beside it. That text falls back to an
                // empty value until googleAuthData has loaded. The click is throttled, so rapid
                // taps do not fire repeated copies.
                Icon(
                    painter = painterResource(id = R.drawable.ic_copy),
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp)
                        .throttledClickable { (state.value.googleAuthData?.code ?: "").copyToClipboard() },
                    tint = AppTheme.currentColors.icon
                )
            }
            HeightSpacer(height = 24.dp)
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(AppTheme.currentColors.divider)
            )
            HeightSpacer(height = 24.dp)
            GoogleAuthInputPanel()
            HeightSpacer(height = 42.dp)
            // The button is enabled only when the entered code is exactly six characters long. For
            // example, "12345" leaves it disabled and "123456" enables it. While isLoading is set,
            // the button shows its loading state.
            AppButton(
                text = "common_confirm".translate(),
                modifier = Modifier
                    .fillMaxWidth()
                    .height(44.dp)
                    .padding(horizontal = 49.dp),
                enabled = state.value.googleCode.length == 6,
                loading = state.value.isLoading,
                onClick = { viewModel.onAction(GoogleAuthSettingViewModel.UiAction.Submit(enabled)) }
            )
            HeightSpacer(height = 100.dp)
        }
    }
}

/**
 * Shows the code-entry block: a label, a paste control and a row of code boxes. Its state comes
 * from the model parameter, which defaults to koinViewModel(), and every edit is sent back as an
 * action, so the view model owns the entered code.
 */
@Composable
fun GoogleAuthInputPanel(
    context: Context = LocalContext.current,
    model: GoogleAuthSettingViewModel = koinViewModel()
) {
    val state = model.state.collectAsStateWithLifecycle()
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "google_auth_setting_text_google_authenticator".translate(),
                style = semiBoldPrimaryTextStyle().copy(fontSize = 12.sp)
            )
            WeightedRowSpacer()
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = "common_paste".translate(),
                    style = semiBoldAccentTextStyle().copy(fontSize = 14.sp)
                )
                WidthSpacer(width = 4.dp)
                // Only this small icon is clickable, not the paste label beside it. It passes the
                // current Context to the view model through ObserverPaste.
                Icon(
                    painter = painterResource(id = R.drawable.ic_copy),
                    contentDescription = null,
                    modifier = Modifier
                        .size(16.dp)
                        .throttledClickable { model.onAction(GoogleAuthSettingViewModel.UiAction.ObserverPaste(context)) },
                    tint = AppTheme.currentColors.surface
                )
            }
        }
        HeightSpacer(height = 14.dp)
        // The field shows whatever googleCode the view model holds. Each change is forwarded as
        // ChangeGoogleCode rather than stored locally, so the view model decides what is kept. The
        // box sizes and spacing are plain floats. The red error look follows isCodeError.
        CodeTextField(
            code = state.value.googleCode,
            onValueChange = { model.onAction(GoogleAuthSettingViewModel.UiAction.ChangeGoogleCode(it)) },
            boxWidth = 53f,
            boxHeight = 56f,
            spacing = 8f,
            shape = medium,
            borderStroke = BorderStroke(
                1.dp,
                AppTheme.currentColors.border
            ),
            focusedBorderStroke = BorderStroke(
                1.dp,
                AppTheme.currentColors.borderFocus
            ),
            modifier = Modifier
                .fillMaxWidth(),
            error = state.value.isCodeError,
            textStyle = regularPrimaryTextStyle().copy(fontSize = 28.sp),
            arrangement = Arrangement.SpaceBetween
        )

    }
}
