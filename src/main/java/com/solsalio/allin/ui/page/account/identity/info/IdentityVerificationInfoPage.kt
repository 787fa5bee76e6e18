/*
 * Shows the user's identity-verification record as a read-only list of labelled rows. When the
 * page enters composition it fetches the record through the view model's repository and stores it
 * in the view model's state. The page reads that state with collectAsStateWithLifecycle and builds
 * five label/value pairs from it. Each pair is drawn by InfoRow, which shimmers while no record is
 * present. The Return button and the system back gesture both pop the navigation back stack.
 */
package com.solsalio.allin.ui.page.account.identity.info

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import com.solsalio.allin.ui.common.LocalNavController
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.mediumPrimaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldSecondaryTextStyle
import com.solsalio.allin.ui.widgets.AppButton
import com.solsalio.allin.ui.widgets.AppScaffold
import com.solsalio.allin.ui.widgets.HeightSpacer
import com.solsalio.allin.utils.ext.formatTime
import com.solsalio.allin.utils.ext.launchSafely
import com.solsalio.allin.utils.ext.localizedString
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import org.koin.androidx.compose.koinViewModel

@Composable
fun IdentityVerificationInfoPage(
    navController: NavHostController = LocalNavController.current,
    viewModel: IdentityVerificationInfoViewModel = koinViewModel(),
) {
    val state = viewModel.state.collectAsStateWithLifecycle()

    // The Unit key runs this once per entry into composition, not on recomposition. The fetch is
    // started on the view model's scope rather than on the effect's own coroutine.
    LaunchedEffect(Unit) {
        viewModel.viewModelScope.launchSafely {
            val kycInfo = viewModel.userRepository.getKycInfo()
            // This replaces the whole state with a fresh ViewState. While kycInfo stays null,
            // every row keeps its loading placeholder.
            viewModel.reduceState { IdentityVerificationInfoViewModel.ViewState(kycInfo = kycInfo) }
        }
    }

    AppScaffold(
        title = localizedString("identity_verify_info_text_title"),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
        ) {
            HeightSpacer(30f)
            // Each pair is label to value. With no record, the values fall back to empty text, or
            // to "-" for the approval time. Both timestamps are multiplied by 1000 before
            // formatting, so 1700000000 is passed to formatTime as 1700000000000. An auditTime of
            // 0 shows "-" instead of a formatted time.
            listOf(
                localizedString("identity_verify_info_menu_text_area") to state.value.kycInfo?.country.orEmpty(),
                (state.value.kycInfo?.let { info ->
                    when (info.type) {
                        // A type of 1 picks the passport label and any other value picks the
                        // ID-card label. With no record, this label is empty, so InfoRow also
                        // shimmers it.
                        1 -> localizedString("identity_verify_info_menu_text_passport")
                        else -> localizedString("identity_verify_info_menu_text_id_card")
                    }
                } ?: "") to state.value.kycInfo?.typeExt.orEmpty(),
                localizedString("identity_verify_info_menu_text_name") to state.value.kycInfo?.name.orEmpty(),
                localizedString("identity_verify_info_menu_text_time_submission") to (state.value.kycInfo?.let { info ->
                    formatTime(
                        info.submitTime * 1000
                    )
                }
                    ?: ""),
                localizedString("identity_verify_info_menu_text_time_approval") to (state.value.kycInfo?.let { info ->
                    if (info.auditTime == 0L) "-" else formatTime(
                        info.auditTime * 1000
                    )
                }
                    ?: "-"),
            ).forEach {
                // The second argument is true only until a record has been stored, and it drives
                // the value placeholder in every row.
                InfoRow(it, state.value.kycInfo == null)
            }
            HeightSpacer(30f)
            AppButton(
                localizedString("common_return"),
                modifier = Modifier
                    .fillMaxWidth()
                    .height(40.dp)
                    .padding(horizontal = 59.dp),
            ) { navController.popBackStack() }
        }
    }

    // This handles the system back gesture the same way as the Return button, so both leave the
    // page identically.
    BackHandler {
        navController.popBackStack()
    }
}

/**
 * The label's placeholder is tied to its own emptiness, while the value's placeholder is tied to
 * isLoading. The minimum width of 100dp gives an empty text a visible block to shimmer over.
 */
@Composable
private fun InfoRow(rowInfo: Pair<String, String>, isLoading: Boolean) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = rowInfo.first,
            modifier = Modifier
                .widthIn(min = 100.dp)
                .placeholder(
                    rowInfo.first.isEmpty(),
                    color = AppTheme.currentColors().placeholder,
                    highlight = PlaceholderHighlight.shimmer()
                ),
            style = semiBoldSecondaryTextStyle().copy(fontSize = 14.sp)
        )

        // The value sits after the label in the row and is aligned to the end.
        Text(
            text = rowInfo.second,
            modifier = Modifier
                .widthIn(min = 100.dp)
                .placeholder(
                    isLoading,
                    color = AppTheme.currentColors().placeholder,
                    highlight = PlaceholderHighlight.shimmer()
                ),
            style = mediumPrimaryTextStyle()
                .copy(fontSize = 14.sp, textAlign = TextAlign.End)
        )
    }
}
