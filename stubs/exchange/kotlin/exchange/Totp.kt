// Stand-in for the exchange backend: Google Authenticator codes, i.e. RFC 6238 TOTP (HMAC-SHA1,
// 30-second steps, 6 digits) over an RFC 4648 base32 secret. Tests compute a code with Totp.code(secret).
package exchange

import java.security.SecureRandom
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

object Totp {
    private const val ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567"
    private val random = SecureRandom()

    /** A new 160-bit secret as 32 base32 characters. */
    fun newSecret(): String = base32(ByteArray(20).also(random::nextBytes))

    /** The code for the 30-second step that holds [timeMillis]. */
    fun code(secret: String, timeMillis: Long = System.currentTimeMillis()): String = hotp(decode(secret), timeMillis / 30_000)

    /** True if [code] is the code of this step or of one step either side (clock drift). */
    fun verify(secret: String, code: String, timeMillis: Long = System.currentTimeMillis()): Boolean {
        val key = runCatching { decode(secret) }.getOrNull() ?: return false
        val step = timeMillis / 30_000
        return (-1..1).any { hotp(key, step + it) == code.trim() }
    }

    /** RFC 4226 HOTP with dynamic truncation. */
    private fun hotp(key: ByteArray, counter: Long): String {
        val mac = Mac.getInstance("HmacSHA1").apply { init(SecretKeySpec(key, "HmacSHA1")) }
        val hash = mac.doFinal(ByteArray(8) { i -> (counter ushr (56 - 8 * i)).toByte() })
        val offset = hash.last().toInt() and 0x0f
        val binary = ((hash[offset].toInt() and 0x7f) shl 24) or ((hash[offset + 1].toInt() and 0xff) shl 16) or
            ((hash[offset + 2].toInt() and 0xff) shl 8) or (hash[offset + 3].toInt() and 0xff)
        return (binary % 1_000_000).toString().padStart(6, '0')
    }

    private fun base32(bytes: ByteArray): String {
        val out = StringBuilder()
        var buffer = 0
        var bits = 0
        for (b in bytes) {
            buffer = (buffer shl 8) or (b.toInt() and 0xff)
            bits += 8
            while (bits >= 5) { out.append(ALPHABET[(buffer shr (bits - 5)) and 31]); bits -= 5 }
        }
        if (bits > 0) out.append(ALPHABET[(buffer shl (5 - bits)) and 31])
        return out.toString()
    }

    private fun decode(text: String): ByteArray {
        val clean = text.uppercase().filter { it != '=' && !it.isWhitespace() && it != '-' }
        val out = java.io.ByteArrayOutputStream()
        var buffer = 0
        var bits = 0
        for (c in clean) {
            val v = ALPHABET.indexOf(c)
            require(v >= 0) { "not base32: $c" }
            buffer = (buffer shl 5) or v
            bits += 5
            if (bits >= 8) { out.write((buffer shr (bits - 8)) and 0xff); bits -= 8 }
        }
        return out.toByteArray()
    }
}
