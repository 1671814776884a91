@file:JvmName("FailureMainFragmentKt")

package com.jallelio.ui.fragment.failure

/**
 * These are private to this file and are emitted on the JVM class FailureMainFragmentKt.
 */
private const val TAG = "FailureMainFragment"

private const val GATEKEEPER_CODE = 86
