package com.jallelio.domain.core.session.feature

class FeatureStore(
    private val featureSet: Set<Feature>
) : FeatureStoreInterface {

    /**
     * Constructing a store makes it the global instance, replacing any earlier one.
     */
    init {
        instance = this
    }

    /**
     * Reverts lookups to stub defaults, not to a previous store.
     */
    internal fun stop() {
        instance = FeatureStoreStub()
    }

    override fun isFeatureEnabled(feature: Feature) = this.featureSet.contains(feature)

    companion object {

        // Falls back to the stub defaults while no store is active.
        private var instance: FeatureStoreInterface = FeatureStoreStub()

        fun get() = this.instance
    }
}
