/*
 * Converts session data between three shapes: the server JSON (SessionJson, EntityConfigJson), the
 * stored local models (SessionModel, EntityModel) and the domain SessionData and EntityConfig. A
 * domain session is built in one of two ways. It can come from a stored SessionModel and
 * EntityModel plus separately supplied UserSettings, or from a SessionJson, whose tokens are the
 * caller's AccessTokens or, when those are null, the JSON's own. Stored entity records keep
 * extensions and permissions as strings written and read by Serializer. Features move between enum
 * values and names such as "Location-Awareness" through two mirrored when tables. The class holds
 * no state, so its methods can be called in any order.
 */
package com.jallelio.v3.core.session.mapper

import com.jallelio.domain.core.session.feature.Feature
import com.jallelio.domain.core.session.model.AccessTokens
import com.jallelio.domain.core.session.model.EntityConfig
import com.jallelio.domain.core.session.model.ExtensionConfig
import com.jallelio.domain.core.session.model.SessionData
import com.jallelio.domain.core.session.model.User
import com.jallelio.domain.feature.settings.model.UserSettings
import com.jallelio.v3.core.session.local.EntityModel
import com.jallelio.v3.core.session.local.SessionModel
import com.jallelio.v3.core.session.remote.EntityConfigJson
import com.jallelio.v3.core.session.remote.SessionJson
import com.jallelio.v3.feature.settings.remote.UserSettingsJson
import com.jallelio.v3.provider.json.Serializer

class SessionMapper {

    /*
     *  Session local
     */

    fun toDomainModel(
        entity: EntityModel,
        session: SessionModel,
        userSettings: UserSettings
    ): SessionData = SessionData(
        toUserDomainModel(session),
        userSettings,
        toEntityConfig(entity),
        toAccessTokens(session)
    )

    fun toLocalModel(model: SessionData): SessionModel = SessionModel(
        userId = model.user.id,
        entityId = model.entity.id,
        token = model.tokens.oauthToken,
        refreshToken = model.tokens.refreshToken,
        legacyToken = model.tokens.legacyToken,
        name = model.user.name,
        type = model.user.type
    )

    /*
     *  Session remote
     */

    fun toDomainModel(
        json: SessionJson,
        accessTokens: AccessTokens? = null
    ): SessionData = SessionData(
        toUserDomainModel(json),
        toUserSettingsModel(json.userId, json.userPreferences),
        toEntityConfig(json.entityConfig),
        accessTokens ?: toAccessTokens(json)!!
    )

    /*
     *  Session domain <-> json / local
     */

    private fun toUserDomainModel(model: SessionModel): User = User(
        id = model.userId,
        name = model.name,
        type = model.type
    )

    /**
     * Only the exact, case-sensitive strings "admin" and "manager" are recognised, and any other
     * value, including null or a new role, becomes TECHNICIAN. The stored-model overload passes
     * its type through unchanged.
     */
    private fun toUserDomainModel(json: SessionJson): User = User(
        id = json.userId,
        name = json.name,
        type = when (json.type) {
            "admin" -> User.Type.ADMIN
            "manager" -> User.Type.MANAGER
            else -> User.Type.TECHNICIAN
        }
    )

    /**
     * The user id comes from the session, not from the preferences JSON, so the settings are
     * always tied to the session's user.
     */
    private fun toUserSettingsModel(userId: Long, json: UserSettingsJson): UserSettings = UserSettings(
        userId = userId,
        locationAwareness = json.locationAwareness,
        locationAwarenessProvisioned = json.locationAwarenessProvisioned
    )

    /*
     *  Entity local <-> domain / json
     */

    fun toLocalModel(model: EntityConfig): EntityModel = EntityModel(
        entityId = model.id,
        name = model.name,
        logo = model.logo,
        license = model.license,
        extensionSet = Serializer.toString(toFeatureSetString(model.extensionSet)),
        requireNfc = model.extensionConfiguration.requireNfc,
        permissionMap = Serializer.toString(model.permissionMap)
    )

    fun toDomainModel(model: EntityConfig): EntityModel = EntityModel(
        entityId = model.id,
        name = model.name,
        logo = model.logo,
        license = model.license,
        extensionSet = Serializer.toString(model.extensionSet),
        requireNfc = model.extensionConfiguration.requireNfc,
        permissionMap = Serializer.toString(model.permissionMap)
    )

    /**
     * Unknown extension names are dropped by toFeatureSet. The NFC flag is read out of the loosely
     * typed configurations by getRequiresNfc.
     */
    private fun toEntityConfig(json: EntityConfigJson): EntityConfig = EntityConfig(
        id = json.entityId,
        name = json.name,
        logo = json.logo,
        license = json.license,
        extensionSet = toFeatureSet(json.extensionSet),
        extensionConfiguration = ExtensionConfig(json.getRequiresNfc()),
        permissionMap = json.permissionMap
    )

    /**
     * Inverse of toFeatureSet. For example, {MAPS, SLA} becomes {"Maps", "SLA"}. A Feature with no
     * entry in the table goes to the else branch and is left out, so it is not stored.
     */
    private fun toFeatureSetString(featureSet: Set<Feature>): Set<String> {
        val featureSetData: MutableSet<String> = mutableSetOf()

        for (feature in featureSet) {
            val data = when (feature) {
                Feature.GATEKEEPER -> "Gatekeeper"
                Feature.LOCATION_AWARENESS -> "Location-Awareness"
                Feature.REQUESTS -> "Requests"
                Feature.SLA -> "SLA"
                Feature.MAPS -> "Maps"
                Feature.COSTS -> "Costs"
                Feature.STOCK -> "Stock"
                Feature.FAILURES_OFFLINE -> "Failures-Offline"
                Feature.SIGNATURES -> "Signatures"
                Feature.BARCODE -> "Barcode"
                else -> null
            }

            // Skipping null keeps unmapped features out of the result instead of failing.
            data?.let { featureSetData.add(it) }
        }

        return featureSetData
    }

    /**
     * The stored extensionSet is a JSON array string parsed back to names and then to features.
     * toSet() collapses duplicates. permissionMap is parsed from a JSON object string.
     */
    private fun toEntityConfig(model: EntityModel): EntityConfig = EntityConfig(
        id = model.entityId,
        name = model.name,
        logo = model.logo,
        license = model.license,
        extensionSet = toFeatureSet(
            rawFeatureSet = Serializer.fromJsonArray(model.extensionSet).toSet()
        ),
        extensionConfiguration = extractExtensionConfig(model),
        permissionMap = Serializer.fromJsonObject(model.permissionMap)
    )

    /**
     * Names must match exactly. For example, "Location-Awareness" becomes LOCATION_AWARENESS,
     * while "location-awareness" or an unknown name gives null and is dropped. Empty or
     * all-unknown input therefore yields an empty set.
     */
    private fun toFeatureSet(rawFeatureSet: Set<String>): Set<Feature> {
        val featureSet: MutableSet<Feature> = mutableSetOf()

        for (data in rawFeatureSet) {
            val feature = when (data) {
                "Gatekeeper" -> Feature.GATEKEEPER
                "Location-Awareness" -> Feature.LOCATION_AWARENESS
                "Requests" -> Feature.REQUESTS
                "SLA" -> Feature.SLA
                "Maps" -> Feature.MAPS
                "Costs" -> Feature.COSTS
                "Stock" -> Feature.STOCK
                "Failures-Offline" -> Feature.FAILURES_OFFLINE
                "Signatures" -> Feature.SIGNATURES
                "Barcode" -> Feature.BARCODE
                else -> null
            }

            feature?.let { featureSet.add(it) }
        }

        return featureSet
    }

    /*
     *  Access tokens local <-> domain / json
     */

    private fun toAccessTokens(model: SessionModel): AccessTokens = AccessTokens(
        oauthToken = model.token,
        refreshToken = model.refreshToken,
        legacyToken = model.legacyToken
    )

    private fun toAccessTokens(json: SessionJson): AccessTokens? =
        if (json.token != null && json.refreshToken != null && json.legacyV1Token != null) {
            AccessTokens(
                oauthToken = json.token,
                refreshToken = json.refreshToken,
                legacyToken = json.legacyV1Token
            )
        } else {
            null
        }

    /**
     * Only the NFC flag is stored locally, so ExtensionConfig is rebuilt from that single column.
     */
    private fun extractExtensionConfig(model: EntityModel): ExtensionConfig =
        ExtensionConfig(
            requireNfc = model.requireNfc
        )

}
