/*
 * Base64 conversions and thin wrappers that hand strings and bytes to the Security provider.
 */
package com.jallelio.v3.extensions

import com.jallelio.v3.provider.security.Security

/**
 * Output has no line breaks and no trailing '=' padding, and decoding expects the same flags
 * unless others are passed.
 */
private const val DEFAULT_ENCODING = android.util.Base64.NO_WRAP or android.util.Base64.NO_PADDING

fun ByteArray.toBase64(encoding: Int = DEFAULT_ENCODING): String = android.util.Base64.encodeToString(this, encoding)

fun String.toBase64(encoding: Int = DEFAULT_ENCODING): String = toByteArray().toBase64(encoding)

/**
 * Input that is not valid Base64 for the flags gives null.
 */
fun String.fromBase64(encoding: Int = DEFAULT_ENCODING): ByteArray? = try { android.util.Base64.decode(this, encoding) } catch (e: Throwable) { null }

fun String.encrypt() = Security.encrypt(this)

fun ByteArray.decrypt() = Security.decrypt(this)

/**
 * If the provider returns no hash, the Base64 of the input itself is returned.
 */
fun String.generateHash() = Security.generateHash(this)?.toBase64() ?: toBase64()
