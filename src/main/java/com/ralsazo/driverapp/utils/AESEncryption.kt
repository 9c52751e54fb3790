package com.ralsazo.driverapp.utils

import android.util.Base64
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Encryption of single request/response fields exchanged with the backend (EncryptHelper).
 * The server side must use exactly this scheme:
 * - Key: SHA-256 of the UTF-8 bytes of the key string (Utils.getAESEncryptionKey()), used as a
 *   32-byte AES-256 key.
 * - Cipher: AES/GCM/NoPadding (BuildConfig.CIPHER_TRANSFORMATION), 12-byte random IV, 128-bit
 *   tag, no additional authenticated data.
 * - Layout: IV (12 bytes) followed by the cipher text with the tag at its end, as javax.crypto
 *   returns it from doFinal.
 * - Text: standard Base64 (RFC 4648 alphabet with '+' and '/', '=' padding, no line breaks), i.e.
 *   java.util.Base64.getEncoder() / getDecoder(). The plain text is UTF-8.
 */
object AESEncryption {

    private const val TRANSFORMATION = "AES/GCM/NoPadding"
    private const val IV_LENGTH = 12
    private const val TAG_BITS = 128

    fun encryptData(plainText: String, key: String): String {
        val iv = ByteArray(IV_LENGTH).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, secretKey(key), GCMParameterSpec(TAG_BITS, iv))
        return Base64.encodeToString(iv + cipher.doFinal(plainText.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    }

    fun decryptData(cipherText: String, key: String): String {
        val bytes = Base64.decode(cipherText, Base64.NO_WRAP)
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.DECRYPT_MODE, secretKey(key), GCMParameterSpec(TAG_BITS, bytes, 0, IV_LENGTH))
        return String(cipher.doFinal(bytes, IV_LENGTH, bytes.size - IV_LENGTH), Charsets.UTF_8)
    }

    private fun secretKey(key: String) =
        SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(key.toByteArray(Charsets.UTF_8)), "AES")
}
