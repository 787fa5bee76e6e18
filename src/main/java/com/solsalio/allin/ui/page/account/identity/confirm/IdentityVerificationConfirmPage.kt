/*
 * Shows the last step of identity verification: the user takes a photo of the front of a document,
 * picks and crops an image for the back, agrees to a statement and submits. Image results flow
 * from the two activity-result launchers into the view model through upDateFront or upDateBack.
 * The shared frontShoot value picks which one, and the view model's state then supplies the
 * frontPath and backPath shown as previews. The lock flag is read by both tap handlers and reset
 * by both callbacks, so a tap starts a launcher only while none is pending. Submitting hands the
 * four page parameters to the view model, and a Result event from its event stream moves
 * navigation on to the info page.
 */
package com.solsalio.allin.ui.page.account.identity.confirm

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.MediaStore
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.net.toUri
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import com.solsalio.allin.R
import com.solsalio.allin.activityLocal
import com.solsalio.allin.ui.common.LocalNavController
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.bodyTextStyle
import com.solsalio.allin.ui.theme.captionTextStyle
import com.solsalio.allin.ui.theme.mediumLarge
import com.solsalio.allin.ui.theme.titleTextStyle
import com.solsalio.allin.ui.widgets.AppButton
import com.solsalio.allin.ui.widgets.AppScaffold
import com.solsalio.allin.ui.widgets.HeightSpacer
import com.solsalio.allin.ui.widgets.WidthSpacer
import com.solsalio.allin.utils.CoroutineCamera
import com.solsalio.allin.utils.MediaUtils
import com.solsalio.allin.utils.ext.localized
import com.solsalio.allin.utils.ext.navTo
import com.solsalio.allin.utils.ext.noRippleClickable
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

/**
 * Navigation controller, activity, context and view model default to composition locals and Koin,
 * so callers normally pass only the four text inputs, which are forwarded unchanged to submit.
 */
@Composable
fun IdentityVerificationConfirmPage(
    nameInput: String,
    idNumberInput: String,
    documentTypeInput: String,
    countryInput: String,
    navController: NavHostController = LocalNavController.current,
    activity: FragmentActivity = activityLocal.current,
    context: Context = LocalContext.current,
    viewModel: IdentityVerificationConfirmViewModel = koinViewModel()
) {
    // viewState drives the previews, the checkbox, button enablement and loading; collection runs
    // only while the lifecycle is at least started.
    val viewState by viewModel.viewState.collectAsStateWithLifecycle()

    //拍照按钮图片uri
    val uri by remember {
        // Wrapping lazy inside remember means generateFileUri runs once, on first read, and the
        // same uri is reused for every capture and for reading its result, so the camera target
        // and the value sent to the view model always match.
        lazy {
            MediaUtils.generateFileUri()
        }
    }
    //正面拍照/相册
    var frontShoot by remember {
        // 0 means no side chosen yet, 1 the front and 2 the back; it is set before a launcher
        // starts and read in its callback to route the result, and any other value leaves the view
        // model untouched.
        mutableIntStateOf(0)
    }
    // True means a launcher may start; a tap clears it before launching and each callback sets it
    // back first, including on cancel, so repeated taps cannot open a second camera or picker
    // while one is pending.
    var lock by remember {
        mutableStateOf(true)
    }
    val activityLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(), onResult = {
            lock = true
            when (it.resultCode) {
                // Only RESULT_OK updates the view model; any other result code is ignored, so the
                // previews stay as they were.
                Activity.RESULT_OK -> {
                    when (frontShoot) {
                        1 -> {
                            viewModel.upDateFront(uri)
                        }

                        2 -> {
                            viewModel.upDateBack(uri)
                        }
                    }
                }

                else -> {}
            }
        }
    )
    // The picker returns null when the user backs out, and the callback then only unlocks and
    // returns; inside it the local uri is the picked image and shadows the camera uri above.
    val mediaLauncher =
        rememberLauncherForActivityResult(contract = ActivityResultContracts.PickVisualMedia(),
            onResult = {
                lock = true
                val uri = it ?: return@rememberLauncherForActivityResult
                activity.lifecycleScope.launch {
                    // The work runs in the activity's lifecycleScope, not a composition scope, so
                    // cropping continues if this page leaves composition and stops when the
                    // activity is destroyed; each pick gets a fresh image file as the crop output.
                    val file = MediaUtils.generateImageFile()
                    with(activity) {
                        // startCrop is called with the activity as receiver, supplied by
                        // with(activity); the 4f to 2f ratio makes the crop twice as wide as tall
                        // (1000 px wide gives 500 px tall), and a false result abandons the pick
                        // without touching state.
                        val coroutineCamera = CoroutineCamera()
                        if (!coroutineCamera.startCrop(uri, file.toUri()) {
                                aspectRatio(4f, 2f)
                                compress(true)
                            }) return@launch
                    }
                    // frontShoot is read after the crop suspends, so it holds the value at that
                    // moment; both branches pass the cropped file's uri, not the picked original.
                    when (frontShoot) {
                        1 -> {
                            viewModel.upDateFront(file.toUri())
                        }

                        2 -> {
                            viewModel.upDateBack(file.toUri())
                        }
                    }
                }
            })

    // Keyed on Unit, the collector starts once and survives recompositions, and it is cancelled
    // when the page leaves composition; every Result event navigates to
    // identity_verification_info.
    LaunchedEffect(Unit) {
        viewModel.events.collect { event ->
            when (event) {
                is IdentityVerificationConfirmViewModel.ViewEvent.Result -> {
                    navController.navTo("identity_verification_info")
                }
            }
        }
    }
    AppScaffold(
        localized("identity_verify_confirm_text_title")
    ) {
        // The scrolling column has weight 1f and takes all height left after the bottom section,
        // so the checkbox and confirm button stay pinned at the bottom while the text above
        // scrolls.
        Column(
            modifier = Modifier.fillMaxSize()
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .verticalScroll(rememberScrollState())
                    .padding(
                        horizontal = 16.dp
                    )
            ) {
                HeightSpacer(30.dp)
                // Each side column has weight 1f, so the two cards share the width left after the
                // 10dp gap equally; on a 360dp screen with 16dp side padding each card is (328 −
                // 10) / 2 = 159dp wide.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Column(
                        Modifier.weight(1f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // clip comes before clickable so the press ripple follows the mediumLarge
                        // shape; the tap starts the camera with EXTRA_OUTPUT set to uri, so the
                        // photo is written to that location.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clip(mediumLarge)
                                .clickable {
                                    if (lock) {
                                        lock = false
                                        frontShoot = 1
                                        activityLauncher.launch(
                                            Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                                                .putExtra(MediaStore.EXTRA_OUTPUT, uri)
                                        )
                                    }
                                }
                                .height(112.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            AsyncImage(
                                model = if (viewState.frontPath.isNotEmpty()) "file://${viewState.frontPath}" else R.drawable.account_identity_confirm_front_img,
                                modifier = Modifier
                                    .fillMaxSize()
                                    .clip(mediumLarge),
                                contentDescription = null,
                                contentScale = ContentScale.Crop
                            )
                            // The icon overlays the placeholder only until a front image exists;
                            // Color.Unspecified keeps the drawable's own colors.
                            if (viewState.frontPath.isEmpty()) {
                                Icon(
                                    painterResource(R.drawable.account_identity_confirm_ic),
                                    contentDescription = null,
                                    tint = Color.Unspecified
                                )
                            }
                        }
                        HeightSpacer(10.dp)
                        Text(
                            text = localized("identity_verify_confirm_text_font"),
                            style = captionTextStyle().copy(fontSize = 12.sp)
                        )
                    }
                    WidthSpacer(10.dp)
                    Column(
                        Modifier.weight(1f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Unlike the front card, this one opens the system photo picker limited to
                        // images, with frontShoot set to 2 so the cropped result goes to
                        // upDateBack.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clip(mediumLarge)
                                .clickable {
                                    if (lock) {
                                        lock = false
                                        frontShoot = 2
                                        mediaLauncher.launch(
                                            PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                                        )
                                    }
                                }
                                .height(112.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            // Same rule as the front preview, using backPath and the back
                            // placeholder.
                            AsyncImage(
                                model = if (viewState.backPath.isNotEmpty()) "file://${viewState.backPath}" else R.drawable.account_identity_confirm_back_img,
                                modifier = Modifier
                                    .fillMaxSize()
                                    .clip(mediumLarge),
                                contentDescription = null,
                                contentScale = ContentScale.Crop
                            )
                            if (viewState.backPath.isEmpty()) {
                                Icon(
                                    painterResource(R.drawable.account_identity_confirm_ic),
                                    contentDescription = null,
                                    tint = Color.Unspecified
                                )
                            }
                        }
                        HeightSpacer(10.dp)
                        Text(
                            text = localized("identity_verify_confirm_text_hold"),
                            style = captionTextStyle().copy(fontSize = 12.sp)
                        )
                    }
                }
                HeightSpacer(24.dp)
                Text(
                    text = localized("identity_verify_confirm_text_format_title"),
                    style = titleTextStyle().copy(fontSize = 16.sp)
                )
                HeightSpacer(10.dp)
                Text(
                    text = localized("identity_verify_confirm_text_format_content"),
                    style = bodyTextStyle().copy(fontSize = 14.sp, lineHeight = 18.sp)
                )
                // padding comes before height and background, so the 1dp line is drawn inside 24dp
                // of empty space above and below, and the spacer is 49dp tall in total.
                Spacer(
                    Modifier
                        .padding(vertical = 24.dp)
                        .fillMaxWidth()
                        .height(1.dp)
                        .background(
                            AppTheme.currentColors.divider
                        )
                )
                Text(
                    text = localized("identity_verify_confirm_text_tips"),
                    style = bodyTextStyle().copy(fontSize = 14.sp, lineHeight = 18.sp)
                )
            }
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = 16.dp,
                        vertical = 20.dp,
                    )
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // The checkbox is an icon whose drawable follows isAgreed; a tap only asks the
                    // view model to flip the flag, and the new value returns through viewState.
                    Icon(
                        painterResource(if (viewState.isAgreed) R.drawable.common_check_bg_on else R.drawable.common_check_bg_off),
                        contentDescription = null,
                        modifier = Modifier.noRippleClickable {
                            viewModel.toggleAgreed()
                        },
                        tint = Color.Unspecified
                    )
                    WidthSpacer(4.dp)
                    Text(
                        text = localized("identity_verify_confirm_text_statement"),
                        modifier = Modifier.weight(1f),
                        style = bodyTextStyle().copy(fontSize = 12.sp, lineHeight = 16.sp)
                    )
                }
                HeightSpacer(8.dp)
                // Enabled only when the statement is agreed and both paths are non-empty, so
                // agreeing with only a front image still leaves it disabled; isLoading follows the
                // view model while the submit runs.
                AppButton(
                    text = localized("common_confirm"),
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(44.dp),
                    enabled = viewState.isAgreed && viewState.frontPath.isNotEmpty() && viewState.backPath.isNotEmpty(),
                    isLoading = viewState.isLoading,
                ) {
                    // submit receives the context and the four page inputs; the page reacts to its
                    // outcome only through the Result event collected above.
                    viewModel.submit(
                        context,
                        nameInput,
                        idNumberInput,
                        documentTypeInput,
                        countryInput
                    )
                }
            }
        }

    }
}
