package com.jallelio.view.feature.gatekeeper

/**
 * Keys for the stored state fields, each distinct from the rest.
 */
private const val KEY_NAME = "key_name"
private const val KEY_SIGNED_BY = "key_signed_by"
private const val KEY_CONDITION_LIST = "key_condition_list"
private const val KEY_OBSERVATIONS = "key_observations"
private const val KEY_AGREED = "key_agreed"
private const val KEY_AGREEMENT_LIST = "key_agreement_list"
