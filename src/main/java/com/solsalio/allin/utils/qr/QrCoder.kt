package com.solsalio.allin.utils.qr

import android.graphics.Bitmap

import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.QRCodeWriter

import java.util.Hashtable

/**
 * Utility object for generating QR code bitmaps from text.
 */
object QrCoder {

    /**
     * Generates a QR code bitmap from a text string.
     *
     * @param text The text to encode in the QR code
     * @return Bitmap containing the QR code, or null if the text is empty
     */
    fun generateQrBitmap(text: String): Bitmap? {
        // Empty text returns null without attempting an encode.
        if (text.isEmpty()) {
            return null
        }

        // Configure encoding hints
        val hints = Hashtable<EncodeHintType, Any>().apply {
            // UTF-8 lets non-ASCII text be encoded.
            put(EncodeHintType.CHARACTER_SET, EncodingManager.ENCODING_TYPE)
            put(EncodeHintType.ERROR_CORRECTION, EncodingManager.ERROR_CORRECTION)
        }

        // Generate QR code matrix
        val originBitMatrix = QRCodeWriter().encode(
            text,
            BarcodeFormat.QR_CODE,
            EncodingManager.DEFAULT_WIDTH,
            EncodingManager.DEFAULT_HEIGHT,
            hints
        )

        // Get the enclosing rectangle to crop empty space
        val enclosing = originBitMatrix.enclosingRectangle

        // Calculate padding (5% of the enclosing rectangle width)
        val padding = (enclosing[2] * EncodingManager.DEFAULT_MARGIN).toInt()

        // Create new bit matrix with padding
        val bitMatrix = BitMatrix(
            enclosing[2] + padding * 2,
            enclosing[3] + padding * 2
        )

        // Copy the QR code data with padding offset
        for (x in 0 until enclosing[2]) {
            // Padding scales with the code: a 180px wide code gets 9px per side, 198px in total.
            // The final bitmap size therefore depends on the content, not on the 200px request.
            for (y in 0 until enclosing[3]) {
                // enclosing holds left, top, width and height of the set modules. Reads are offset
                // by left and top so the original margin is cropped, and writes are shifted by
                // padding.
                if (originBitMatrix.get(enclosing[0] + x, enclosing[1] + y)) {
                    bitMatrix.set(x + padding, y + padding)
                }
            }
        }

        // Convert BitMatrix to pixel array
        val pixels = IntArray(bitMatrix.width * bitMatrix.height)
        for (y in 0 until bitMatrix.height) {
            for (x in 0 until bitMatrix.width) {
                // Row-major index y * width + x, matching the stride passed to setPixels.
                pixels[y * bitMatrix.width + x] = if (bitMatrix.get(x, y)) {
                    0xFF000000.toInt() // Black
                } else {
                    0xFFFFFFFF.toInt() // White
                }
            }
        }

        // Create bitmap from pixels
        val bitmap = Bitmap.createBitmap(bitMatrix.width, bitMatrix.height, Bitmap.Config.ARGB_8888)
        // Stride equals the width because the rows are packed without gaps.
        bitmap.setPixels(pixels, 0, bitMatrix.width, 0, 0, bitMatrix.width, bitMatrix.height)
        return bitmap
    }
}
