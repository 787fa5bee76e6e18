package com.solsalio.allin.ui.page.common

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.solsalio.allin.ui.common.LocalNavController
import com.solsalio.allin.ui.theme.mediumPrimaryTextStyle
import com.solsalio.allin.ui.widgets.AppScaffold
import com.solsalio.allin.utils.ext.appClickable
import com.solsalio.allin.utils.ext.localized
import com.solsalio.allin.utils.ext.setBackResult

/**
 * Reads a QR code with the camera, or from a picture picked from the albums, and goes back with
 * its text under "qr_result" in the previous page's saved state.
 */
@Composable
fun ScanPage(
    context: Context = LocalContext.current,
    navController: NavHostController = LocalNavController.current,
) {
    // The camera reports the same code frame after frame; only the first goes back.
    val delivered = remember { mutableStateOf(false) }
    val albumLauncher = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        val result = uri?.let { decodeQrCode(context, it) }
        if (result != null) setBackResult(navController, mapOf("qr_result" to result))
    }
    AppScaffold(
        actions = {
            Text(
                text = localized("common_albums"),
                style = mediumPrimaryTextStyle(),
                modifier = Modifier
                    .appClickable {
                        albumLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
                    }
                    .padding(horizontal = 16.dp)
            )
        }
    ) {
        CameraPreview { code ->
            if (!delivered.value) {
                delivered.value = true
                setBackResult(navController, mapOf("qr_result" to code))
            }
        }
    }
}

/** The text of the QR code in the picture at [uri], or null when it holds none that reads. */
private fun decodeQrCode(context: Context, uri: Uri): String? {
    val bitmap = context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) } ?: return null
    // An ARGB_8888 copy makes getPixels return packed ARGB ints, whatever config the picture had.
    val argb = bitmap.copy(Bitmap.Config.ARGB_8888, false)
    val pixels = IntArray(argb.width * argb.height)
    argb.getPixels(pixels, 0, argb.width, 0, 0, argb.width, argb.height)
    val binaryBitmap = BinaryBitmap(HybridBinarizer(RGBLuminanceSource(argb.width, argb.height, pixels)))
    return try {
        // TRY_HARDER trades speed for a better chance on photos.
        MultiFormatReader().apply {
            setHints(mapOf(DecodeHintType.TRY_HARDER to true, DecodeHintType.POSSIBLE_FORMATS to listOf(BarcodeFormat.QR_CODE)))
        }.decode(binaryBitmap).text
    } catch (e: Exception) {
        null
    }
}
