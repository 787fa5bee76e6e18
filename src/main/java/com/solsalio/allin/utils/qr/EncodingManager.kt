package com.solsalio.allin.utils.qr

import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel

/**
 * Utility class for configuring QR code encoding options.
 */
class EncodingManager {
    /**
     * Companion object containing default encoding settings.
     */
    companion object {
        const val DEFAULT_WIDTH = 200
        const val DEFAULT_HEIGHT = 200
        /**
         * Fraction of the cropped QR width added as padding on each side.
         */
        const val DEFAULT_MARGIN = 0.05f

        const val ENCODING_TYPE = "utf-8"
        /**
         * Level M lets roughly 15% of the code be damaged and still decode.
         */
        val ERROR_CORRECTION = ErrorCorrectionLevel.M
    }
}
