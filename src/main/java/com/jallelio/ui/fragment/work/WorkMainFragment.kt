package com.jallelio.ui.fragment.work

private const val TAG = "WorkMainFragment"

private const val GATEKEEPER_CODE = 86

const val EXTRA_OPEN_ASSET_TASKS = "EXTRA_OPEN_ASSET_TASKS"

/**
 * The key's text differs from this constant's name, so readers must use the constant.
 */
const val EXTRA_GO_HOME_ON_BACK_NAVIGATION = "EXTRA_ASSET_MAINTENANCE_FLOW_ID"

const val DIALOG_OPTION_ONLY_START = "DIALOG_OPTION_ONLY_START"

const val DIALOG_OPTION_OPEN_ASSET_TASKS = "DIALOG_OPTION_OPEN_ASSET_TASKS"
