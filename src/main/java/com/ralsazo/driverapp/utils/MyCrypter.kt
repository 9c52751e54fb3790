package com.ralsazo.driverapp.utils

import android.util.Base64
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Cipher for values kept on the device (PreferenceHelper). AES-128/CBC/PKCS5Padding; the key is
 * the first 16 bytes of SHA-256 of the key string; a random 16-byte IV goes in front of the
 * cipher text and the whole is Base64 text (NO_WRAP).
 */
class MyCrypter private constructor() {

    companion object {
        private const val TRANSFORMATION = "AES/CBC/PKCS5Padding"
        private const val IV_LENGTH = 16
        private val instance = MyCrypter()

        @JvmStatic
        fun getInstance(): MyCrypter = instance
    }

    fun encode(key: String, data: ByteArray): String {
        val iv = ByteArray(IV_LENGTH).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, secretKey(key), IvParameterSpec(iv))
        return Base64.encodeToString(iv + cipher.doFinal(data), Base64.NO_WRAP)
    }

    /** [data] is the UTF-8 bytes of text made by [encode]; returns the original bytes. */
    fun decode(key: String, data: ByteArray?): ByteArray {
        val bytes = Base64.decode(data, Base64.NO_WRAP)
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.DECRYPT_MODE, secretKey(key), IvParameterSpec(bytes, 0, IV_LENGTH))
        return cipher.doFinal(bytes, IV_LENGTH, bytes.size - IV_LENGTH)
    }

    private fun secretKey(key: String) =
        SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(key.toByteArray()).copyOf(16), "AES")
}
