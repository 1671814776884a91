/*
 * Requires implementers to supply a UTC post time and a user id.
 */
package com.jallelio.domain.feature.remote

import com.jallelio.domain.feature.localization.UTC

interface RemoteParams {
    val postTime: UTC
    val userId: Long
}
