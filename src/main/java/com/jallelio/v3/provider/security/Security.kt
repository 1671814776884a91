package com.jallelio.v3.provider.security

import com.jallelio.database.PreferenceService
import java.security.MessageDigest
import java.security.SecureRandom
import java.security.cert.X509Certificate
import java.util.UUID
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import javax.net.ssl.X509TrustManager

/**
 * Request and job uuids, hashes, and the AES cipher that keeps session tokens at rest. The key is
 * PreferenceService.secretKey (16 characters, so AES-128); each value gets a random IV, stored in
 * front of the cipher text.
 */
object Security {

    enum class Digest(val algorithm: String) {
        MD5("MD5"),
        SHA256("SHA-256")
    }

    private const val CIPHER = "AES/CBC/PKCS5Padding"
    private const val IV_SIZE = 16

    /** A new random uuid on every read. */
    val uuid: String
        @JvmName("newUuid") get() = getUuid()

    fun getUuid(): String = UUID.randomUUID().toString()

    fun generateHash(value: String, digest: Digest = Digest.SHA256): ByteArray? = try {
        MessageDigest.getInstance(digest.algorithm).digest(value.toByteArray())
    } catch (e: Throwable) {
        null
    }

    fun encrypt(value: String): ByteArray? = try {
        val iv = ByteArray(IV_SIZE).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance(CIPHER)
        cipher.init(Cipher.ENCRYPT_MODE, key(), IvParameterSpec(iv))
        iv + cipher.doFinal(value.toByteArray())
    } catch (e: Throwable) {
        null
    }

    fun decrypt(value: ByteArray): String? = try {
        val cipher = Cipher.getInstance(CIPHER)
        cipher.init(Cipher.DECRYPT_MODE, key(), IvParameterSpec(value, 0, IV_SIZE))
        String(cipher.doFinal(value, IV_SIZE, value.size - IV_SIZE))
    } catch (e: Throwable) {
        null
    }

    private fun key() = SecretKeySpec(PreferenceService.secretKey.toByteArray(), "AES")

    /** Trusts every certificate: only for hosts that are not known (development servers). */
    val unsafeTrustManager: X509TrustManager = object : X509TrustManager {
        override fun checkClientTrusted(chain: Array<out X509Certificate>?, authType: String?) {}

        override fun checkServerTrusted(chain: Array<out X509Certificate>?, authType: String?) {}

        override fun getAcceptedIssuers(): Array<X509Certificate> = arrayOf()
    }
}
