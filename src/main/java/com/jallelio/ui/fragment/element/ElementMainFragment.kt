package com.jallelio.ui.fragment.element

/**
 * Log tag; file-private, so TAG constants in other files don't clash.
 */
private const val TAG = "ElementMainFragment"
