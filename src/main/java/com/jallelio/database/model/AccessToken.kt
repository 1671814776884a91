/*
 * Holds an operator's session and API credentials, read from JSON through Gson and stored through
 * BaseModel. Before a save, prepareSave flattens the extensions list into the comma-joined
 * activeExtensions string. getUniqueIdentifier keys the record by operatorId. copy overwrites this
 * instance's fields from another token, so one object can be refreshed in place.
 */
package com.jallelio.database.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.jallelio.database.model.base.BaseModel

class AccessToken : BaseModel() {
    @SerializedName("operator_full_name")
    @Expose
    var operatorFullName: String? = null

    @SerializedName("operator_account")
    @Expose
    var operatorAccount: String? = null

    @SerializedName("operator_id")
    @Expose
    var operatorId: Int? = null

    @SerializedName("entity_id")
    @Expose
    var entityId: Int? = null

    @SerializedName("entity_name")
    @Expose
    var entityName: String? = null

    /**
     * Starts as "Bearer" until another value is assigned.
     */
    @SerializedName("token_type")
    @Expose
    var tokenType: String? = "Bearer"

    @SerializedName("session")
    @Expose
    var session: String? = null

    @Expose
    var clientManagement: String = "NONE"

    @SerializedName("failure_count")
    @Expose
    var failureCount: Int? = null

    @SerializedName("username")
    @Expose
    var username: String? = null

    @SerializedName("api_key")
    @Expose
    var apiKey: String? = null

    @SerializedName("api_secret")
    @Expose
    var apiSecret: String? = null

    @SerializedName("api_token")
    @Expose
    var apiToken: String? = null

    @SerializedName("entity_license")
    @Expose
    var entityLicense: String? = null

    @SerializedName("nfc_id")
    @Expose
    var nfcId: String? = null

    /**
     * Checks if current version is enabled
     * @return True if it is
     */
    @SerializedName("version")
    @Expose
    var version: Boolean? = null
        get() = field == true

    /**
     * Because the getter of version already maps null to false, this reads false whenever the flag
     * is missing or false.
     */
    val isVersion: Boolean?
        get() = version ?: false

    /**
     * Builds a readable summary of the operator, entity and version fields. Version shows as true
     * or false, never null, because of its getter.
     */
    val error: String
        get() = "AccessToken{" +
                "operatorFullName='" + operatorFullName + '\'' +
                ", operatorAccount='" + operatorAccount + '\'' +
                ", operatorId=" + operatorId +
                ", entityId=" + entityId +
                ", entityName='" + entityName + '\'' +
                ", version=" + version +
                '}'

    @SerializedName("extensions")
    @Expose
    var extensions: List<String>? = null

    var activeExtensions: String? = null
    /**
     * The getter maps a stored null to false.
     */
    var isOpenByNCF: Boolean? = null
        get() = field == true
    var password: String? = null
    /**
     * Resets activeExtensions to empty first, so a null extensions list leaves "" rather than an
     * earlier value. Each entry gets a trailing comma and the final comma is cut: ["a", "b"] gives
     * "a,b", and an empty list gives "".
     */
    override fun prepareSave() {
        activeExtensions = ""
        if (extensions == null) return
        var extensionsBuilder = StringBuilder()
        if (!extensions!!.isEmpty()) {
            for (extension in extensions!!) {
                extensionsBuilder.append(extension).append(",")
            }

            // removes last comma
            if (extensionsBuilder.toString() != "") {
                extensionsBuilder = StringBuilder(extensionsBuilder.substring(0, extensionsBuilder.length - 1))
            }
        }

        activeExtensions = extensionsBuilder.toString()
    }

    /**
     * A token with no operatorId yields the empty string as its identifier.
     */
    override fun getUniqueIdentifier(): String {
        return operatorId?.toString() ?: ""
    }

    /**
     * Overwrites this instance's fields with those of at. The extensions list is shared by
     * reference, and nfcId and password are left unchanged.
     */
    fun copy(at: AccessToken) {
        operatorFullName = at.operatorFullName
        operatorAccount = at.operatorAccount
        operatorId = at.operatorId
        entityId = at.entityId
        entityLicense = at.entityLicense
        entityName = at.entityName
        session = at.session
        failureCount = at.failureCount
        version = at.version
        apiKey = at.apiKey
        apiSecret = at.apiSecret
        apiToken = at.apiToken
        tokenType = at.tokenType
        username = at.username
        extensions = at.extensions
        activeExtensions = at.activeExtensions
        isOpenByNCF = at.isOpenByNCF
        clientManagement = at.clientManagement
    }
}
