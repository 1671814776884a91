/*
 * Random data helpers that try SecureRandom first and fall back to java.util.Random when it
 * throws.
 */
package com.jallelio.v3.extensions

import java.security.SecureRandom
import java.util.Random

/**
 * The array is filled in place and returned.
 */
fun getRandomByteArray(size: Int) = ByteArray(size).also { byteArray -> try {SecureRandom().nextBytes(byteArray) } catch (e: Throwable) { Random().nextBytes(byteArray) } }

fun getRandomLong() = try { SecureRandom().nextLong() } catch (e: Throwable) { Random().nextLong() }

fun getRandomDouble() = try { SecureRandom().nextDouble() } catch (e: Throwable) { Random().nextDouble() }

/**
 * nextDouble is in [0,1), so times 16 truncates to an index 0..15; 0.97 gives 15 and "f".
 */
fun getRandomHexString(size: Int) = StringBuilder().run { for (i in 0 until size) append("0123456789abcdef"[(getRandomDouble() * 16).toInt()]); toString() }
