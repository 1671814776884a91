/*
 * Gives fixed feature answers, used as the default whenever no FeatureStore instance is active.
 */
package com.jallelio.domain.core.session.feature

class FeatureStoreStub : FeatureStoreInterface {

    /**
     * The when is exhaustive, so a new Feature value won't compile until it gets an answer here;
     * only BARCODE and SIGNATURES are on.
     */
    override fun isFeatureEnabled(feature: Feature) = when (feature) {
        Feature.BARCODE -> true
        Feature.COSTS -> false
        Feature.FAILURES_OFFLINE -> false
        Feature.GATEKEEPER -> false
        Feature.LOCATION_AWARENESS -> false
        Feature.MAPS -> false
        Feature.REQUESTS -> false
        Feature.SIGNATURES -> true
        Feature.SLA -> false
        Feature.STOCK -> false
    }
}
