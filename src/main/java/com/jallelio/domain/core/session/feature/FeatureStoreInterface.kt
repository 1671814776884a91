/*
 * Answers whether a feature is enabled, for both the real store and the stub.
 */
package com.jallelio.domain.core.session.feature

interface FeatureStoreInterface {

    fun isFeatureEnabled(feature: Feature): Boolean
}
