/*
 * Builds and shows a full-height bottom sheet with an invite card and two actions that save or
 * share that card as an image. The upper, scrollable area holds the card: a language-specific
 * background picture, then the invite code and a QR image made from qrContent, all wrapped in a
 * capturable modifier tied to one CaptureController. The lower bar's buttons launch coroutines
 * that call shareCapturedBitmap, which captures only the card and passes the bitmap and a share
 * flag to ShareHelper. The sheet's behavior is set after the dialog is built and before it is
 * shown.
 */
package com.solsalio.allin.ui.dialog.invite

import android.content.Context
import android.content.res.Resources
import android.util.DisplayMetrics
import android.widget.FrameLayout
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentActivity
import coil.compose.AsyncImage
import com.solsalio.allin.R
import com.solsalio.allin.config.AppConfig
import com.solsalio.allin.ui.dialog.IBottomSheetDialog
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.DragHandleShape
import com.solsalio.allin.ui.theme.QrCodeShape
import com.solsalio.allin.ui.theme.labelTextStyle
import com.solsalio.allin.ui.theme.primaryTextStyle
import com.solsalio.allin.ui.theme.secondaryTextStyle
import com.solsalio.allin.ui.widgets.SpacerHeight
import com.solsalio.allin.ui.widgets.SpacerWidth
import com.solsalio.allin.utils.ShareHelper
import com.solsalio.allin.utils.ext.appClickable
import com.solsalio.allin.utils.ext.localized
import com.solsalio.allin.utils.qr.QrCoder
import com.google.android.material.bottomsheet.BottomSheetBehavior
import dev.shreyaspatil.capturable.capturable
import dev.shreyaspatil.capturable.controller.CaptureController
import dev.shreyaspatil.capturable.controller.rememberCaptureController
import kotlinx.coroutines.launch
import com.google.android.material.R as MaterialR

/**
 * inviteCode appears only as visible text, while qrContent is only encoded into the QR image;
 * activity is passed on to ShareHelper whenever either action runs.
 */
fun showInviteFriendsBottomSheetDialog(context: Context, activity: FragmentActivity, inviteCode: String, qrContent: String) {
    // The content lambda ignores its parameter and remembers its controller and scope, so both
    // buttons capture through the same controller the card is bound to, and their coroutines live
    // only as long as this composition.
    val dialog = IBottomSheetDialog(context, content = { _ ->
        val captureController = rememberCaptureController()
        val coroutineScope = rememberCoroutineScope()
        Column(modifier = Modifier
            .fillMaxSize()
            .navigationBarsPadding()) {
            // weight(1f) gives this box all the height left over after the action bar. The
            // vertical scroll lets a card taller than that space still be read, and a shorter card
            // stays centered.
            Box(modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .verticalScroll(rememberScrollState()), contentAlignment = Alignment.Center) {
                // Only this column carries capturable, so the saved or shared image holds the
                // background picture and the code row, but not the drag handle or the buttons.
                Column(modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .capturable(captureController)) {

                    // Any stored language value other than the two listed, including an empty one,
                    // falls through to the default background.
                    val id = when(AppConfig.Pref.language) {
                        "ZH-TC" -> R.mipmap.ic_invite_friends_bg_ft
                        "KR" -> R.mipmap.ic_invite_friends_bg_ko
                        else -> R.mipmap.ic_invite_friends_bg
                    }
                    // FillWidth scales the picture to the card's width and takes its height from
                    // the aspect ratio, so the card's height follows the chosen picture.
                    AsyncImage(id, null, Modifier.fillMaxWidth(), contentScale = ContentScale.FillWidth)
                    Row(modifier = Modifier
                        .fillMaxWidth()
                        .background(Color(android.graphics.Color.parseColor("#93dd73")), RectangleShape)
                        .padding(horizontal = 16.dp, vertical = 24.dp), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                        Column {
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                Text(text = "invite_share_dialog_text_code".localized(), style = secondaryTextStyle().copy(fontSize = 14.sp))
                                Text(text = inviteCode, style = primaryTextStyle().copy(fontSize = 24.sp))
                            }
                            SpacerHeight(12.dp)
                            Text(text = "invite_share_dialog_text_scan".localized(), style = secondaryTextStyle().copy(fontSize = 12.sp))
                        }
                        // generateQrBitmap is called directly in composition without remember, so
                        // the QR image is rebuilt from qrContent on every recomposition of this
                        // row. It is drawn as an 80 dp square clipped to QrCodeShape.
                        AsyncImage(QrCoder.generateQrBitmap(qrContent), null, Modifier.size(80.dp).clip(QrCodeShape))
                    }
                }
            }
            // This bar sits outside the weighted, scrolling box, so it stays fixed at the bottom
            // whatever the card's height.
            Column(modifier = Modifier
                .fillMaxWidth()
                .background(AppTheme.colors.background, shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))) {
                Spacer(modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(vertical = 4.dp)
                    .size(40.dp, 4.dp)
                    .background(AppTheme.colors.divider, DragHandleShape))
                SpacerHeight(12.dp)
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
                    Column(modifier = Modifier.appClickable {
                        coroutineScope.launch {
                            // Passes share = false; the "more" button below passes true, and
                            // ShareHelper alone decides what the flag changes.
                            shareCapturedBitmap(captureController, activity, false)
                        }
                    }, horizontalAlignment = Alignment.CenterHorizontally) {
                        Icon(painterResource(R.mipmap.ic_share_sheet_save), contentDescription = null, tint = Color.Unspecified)
                        SpacerHeight(12.dp)
                        Text(text = "common_save".localized(), style = labelTextStyle().copy(fontSize = 12.sp))
                    }
                    SpacerWidth(40.dp)
                    Column(modifier = Modifier.appClickable {
                        coroutineScope.launch {
                            shareCapturedBitmap(captureController, activity, true)
                        }
                    }, horizontalAlignment = Alignment.CenterHorizontally) {
                        Icon(painterResource(R.mipmap.ic_share_sheet_more), contentDescription = null, tint = Color.Unspecified)
                        SpacerHeight(12.dp)
                        Text(text = "common_more".localized(), style = labelTextStyle().copy(fontSize = 12.sp))
                    }
                }
                SpacerHeight(50.dp)
            }
        }
    })

    // The dialog must contain Material's design_bottom_sheet container, because the !! below
    // throws if this lookup returns null.
    val bottomSheet = dialog.findViewById<FrameLayout>(MaterialR.id.design_bottom_sheet)
    val behavior = BottomSheetBehavior.from(bottomSheet!!)
    val displayMetrics: DisplayMetrics = Resources.getSystem().displayMetrics
    val screenHeight = displayMetrics.heightPixels
    // Setting peekHeight to the full screen height makes the collapsed state show the whole sheet.
    // For example, on a 2400 px tall display the sheet peeks at 2400 px instead of opening
    // part-way. This must be set before show() so it applies on first display.
    behavior.peekHeight = screenHeight
    dialog.show()
}

// Captures the capturable content and hands the bitmap to ShareHelper; failures while capturing or sharing are ignored.
private suspend fun shareCapturedBitmap(captureController: CaptureController, activity: FragmentActivity, share: Boolean) {
    // The capture is requested before the runCatching block. The await and the save or share call
    // run inside it, and its Result is dropped, so the caller gets no feedback either way.
    val deferred = captureController.captureAsync()
    runCatching {
        val bitmap = deferred.await()
        ShareHelper.saveBitmap(bitmap.asAndroidBitmap(), activity, share)
    }
}
