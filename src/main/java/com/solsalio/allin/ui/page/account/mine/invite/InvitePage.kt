/*
 * Renders an invite screen from the user held in UserHelper.state: the invitation code and
 * invitation URL, each with a copy icon, then a button that shares the URL through the Android
 * share chooser. The state is collected with collectAsStateWithLifecycle, so the fields recompose
 * when the user changes, and collection pauses while the lifecycle is below STARTED. The click
 * lambdas read state.value when they run rather than capturing a value at composition, so copy and
 * share always use the latest user. A null user or field shows as blank text, and the top bar
 * action pops the navigation back stack.
 */
package com.solsalio.allin.ui.page.account.mine.invite

import android.content.Context
import android.content.Intent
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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import com.solsalio.allin.LocalActivity
import com.solsalio.allin.R
import com.solsalio.allin.ui.common.LocalNavController
import com.solsalio.allin.ui.helper.UserHelper
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.mediumLarge
import com.solsalio.allin.ui.theme.regularPrimaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldSecondaryTextStyle
import com.solsalio.allin.ui.theme.small
import com.solsalio.allin.ui.widgets.AppButton
import com.solsalio.allin.ui.widgets.AppScaffold
import com.solsalio.allin.ui.widgets.HeightSpacer
import com.solsalio.allin.ui.widgets.IconAction
import com.solsalio.allin.ui.widgets.WeightedRowSpacer
import com.solsalio.allin.ui.widgets.WidthSpacer
import com.solsalio.allin.utils.ext.copyToClipboard
import com.solsalio.allin.utils.ext.localized
import com.solsalio.allin.utils.ext.noRippleClickable

/**
 * The navController, activity and context defaults come from composition locals, so callers
 * normally pass nothing. Tests or previews can inject their own instances instead.
 */
@Composable
fun InvitePage(
    navController: NavHostController = LocalNavController.current,
    activity: FragmentActivity = LocalActivity.current,
    context: Context = LocalContext.current
) {
    // This is a State wrapper, not a snapshot. Every read of state.value below sees the current
    // user.
    val state = UserHelper.state.collectAsStateWithLifecycle()
    AppScaffold(
        topBar = {
            IconAction(
                onClick = { navController.popBackStack() },
                iconRes = R.drawable.nav_ic_q_customer_service,
                tint = AppTheme.colors.topBarIcon
            )
        }
    ) {
        // Brush.verticalGradient spaces the stops evenly, so these three colours put background at
        // 0 and 0.5 of the height and the tint at 1. The top half stays solid, and only the bottom
        // half blends toward the tint.
        val colors = listOf(
            AppTheme.colors.background,
            AppTheme.colors.background,
            Color(0x6693DD73)
        )
        // Gradient backdrop behind the scrollable content
        Spacer(
            modifier = Modifier.fillMaxSize()
                .background(Brush.verticalGradient(colors))
        )
        // The Column is declared after the gradient Spacer inside the same scaffold content, so it
        // draws on top of it and scrolls while the backdrop stays fixed.
        Column(
            modifier = Modifier.fillMaxWidth()
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top
        ) {
            // The title Text is declared after the image in the Box, so it is drawn over the
            // image, aligned to its top centre.
            Box(modifier = Modifier.fillMaxWidth()) {
                // With FillWidth, the image height follows its aspect ratio at full width. That
                // height sets where the card below starts.
                AsyncImage(
                    model = R.drawable.invite_bg,
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.FillWidth
                )
                Text(
                    text = "invite_text_title".localized(),
                    modifier = Modifier.align(Alignment.TopCenter)
                        .padding(top = 25.dp),
                    style = regularPrimaryTextStyle().copy(fontSize = 24.sp, textAlign = TextAlign.Center)
                )
            }
            // Modifier order matters here. The first padding is an outer 16dp margin outside the
            // rounded background. The second padding insets the content within it, 16dp
            // horizontally and 20dp vertically.
            Column(
                modifier = Modifier.fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .background(AppTheme.colors.background, mediumLarge)
                    .padding(horizontal = 16.dp, vertical = 20.dp),
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Top
            ) {
                Text(
                    text = "invite_text_code".localized(),
                    style = semiBoldSecondaryTextStyle().copy(fontSize = 12.sp)
                )
                HeightSpacer(8.dp)
                Row(
                    modifier = Modifier.fillMaxWidth()
                        .height(40.dp)
                        .border(1.dp, AppTheme.colors.border, small)
                        .padding(horizontal = 16.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A null user or null code falls back to an empty string, so the bordered row
                    // still renders, just with no text.
                    val invitationCode = state.value.user?.invitationCode
                        ?: ""
                    Text(
                        text = invitationCode,
                        style = regularPrimaryTextStyle().copy(fontSize = 14.sp)
                    )
                    // The spacer pushes the copy icon to the row end. The code Text itself is not
                    // weighted.
                    WeightedRowSpacer()
                    Icon(
                        painter = painterResource(id = R.drawable.svg_account_invite_copy),
                        contentDescription = null,
                        modifier = Modifier.noRippleClickable {
                            // The safe-call chain short-circuits, so copyToClipboard is not called
                            // at all when the user or code is null.
                            state.value.user?.invitationCode?.copyToClipboard()
                        },
                        tint = AppTheme.colors.iconTint
                    )
                }
                HeightSpacer(16.dp)
                Text(
                    text = "invite_text_link".localized(),
                    style = semiBoldSecondaryTextStyle().copy(fontSize = 12.sp)
                )
                HeightSpacer(8.dp)
                Row(
                    modifier = Modifier.fillMaxWidth()
                        .height(40.dp)
                        .border(1.dp, AppTheme.colors.border, small)
                        .padding(horizontal = 16.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    val invitationUrl = state.value.user?.invitationUrl
                        ?: ""
                    // weight(1F, true) gives the URL all width left after the icon and its 16dp
                    // gap. A long URL is cut to one ellipsized line instead of pushing the icon
                    // out of the row.
                    Text(
                        text = invitationUrl,
                        modifier = Modifier.weight(1F, true),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = regularPrimaryTextStyle().copy(fontSize = 14.sp)
                    )
                    WidthSpacer(16.dp)
                    Icon(
                        painter = painterResource(id = R.drawable.svg_account_invite_copy),
                        contentDescription = null,
                        modifier = Modifier.noRippleClickable {
                            // As with the code, nothing is copied when the URL is null. The field
                            // shows blank text in that case.
                            state.value.user?.invitationUrl?.copyToClipboard()
                        },
                        tint = AppTheme.colors.iconTint
                    )
                }
                HeightSpacer(24.dp)
                // The intent is built on each click, so it carries the URL held at the moment of
                // tapping.
                AppButton(
                    text = "invite_btn_invite".localized(),
                    onClick = {
                        val intent = Intent(Intent.ACTION_SEND).apply {
                            type = "text/plain"
                            // A null URL still launches the chooser, with an empty string as the
                            // shared text.
                            putExtra(Intent.EXTRA_TEXT, state.value.user?.invitationUrl ?: "")
                        }
                        val chooser = Intent.createChooser(intent, null)
                        if (activity.isFinishing) {
                            // When the activity is finishing, the chooser is started from the
                            // context instead. Starting an activity from a non-activity context
                            // requires FLAG_ACTIVITY_NEW_TASK.
                            context.startActivity(chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                        } else {
                            // In the normal case, the chooser is launched from the hosting
                            // activity, in its own task.
                            activity.startActivity(chooser)
                        }
                    },
                    modifier = Modifier.fillMaxWidth()
                        .height(40.dp)
                        .padding(horizontal = 33.dp)
                )
            }
        }
    }
}
