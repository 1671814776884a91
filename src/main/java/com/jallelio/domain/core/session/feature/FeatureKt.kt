/*
 * Checks whichever store FeatureStore currently holds; withFeature runs its block only when
 * enabled.
 */
package com.jallelio.domain.core.session.feature

fun hasFeature(feature: Feature) = FeatureStore.get().isFeatureEnabled(feature)
inline fun withFeature(feature: Feature, block: () -> Unit) {
    if (hasFeature(feature)) {
        block()
    }
}
