/*
 * Holds one client record read from and written to JSON via Gson, and only fields marked @Expose
 * take part. In debug builds, both picture-path getters rewrite the stored value through
 * NetworkService, and every other class member that reads those paths sees the rewritten value.
 * Equality and hashing cover the same nine properties. getHashMap exports six editable text fields
 * under their serialized keys, with blank values turned into null.
 */
package com.jallelio.database.model

import android.net.Uri
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.jallelio.Jallelio
import com.jallelio.api.network.NetworkService
import com.jallelio.database.model.base.BaseModel
import org.apache.commons.lang3.builder.EqualsBuilder
import org.apache.commons.lang3.builder.HashCodeBuilder

class Client() : BaseModel() {
    @Expose
    @SerializedName("client_id")
    var clientId: Int? = null

    /**
     * When Jallelio.isDebug is set, the getter passes the stored path (or "" when it is null) to
     * NetworkService.parseDevelopmentHostToLocalHost, so a null path reads back as whatever that
     * call returns for "". The setter still stores the raw value.
     */
    @Expose
    @SerializedName("profile_picture_path")
    var profilePicturePath: String? = null
        get() = if (Jallelio.isDebug) NetworkService.parseDevelopmentHostToLocalHost(field
                ?: "") else field

    /**
     * Follows the same debug-only rewrite as profilePicturePath, applied to the icon path.
     */
    @Expose
    @SerializedName("profile_picture_path_icon")
    var profilePicturePathIcon: String? = null
        get() = if (Jallelio.isDebug) NetworkService.parseDevelopmentHostToLocalHost(field
                ?: "") else field

    @Expose
    @SerializedName("name")
    var name: String? = null

    @Expose
    @SerializedName("code")
    var code: String? = null

    @Expose
    @SerializedName("nif")
    var nif: String? = null

    @Expose
    @SerializedName("address")
    var address: String? = null

    @Expose
    @SerializedName("postal_code")
    var postalCode: String? = null

    @Expose
    @SerializedName("city")
    var city: String? = null

    /**
     * Client simplified
     */
    constructor(name: String, code: String, nif: String, address: String,
                postal: String, city: String) : this() {
        this.name = name
        this.code = code
        this.nif = nif
        this.address = address
        this.postalCode = postal
        this.city = city
    }

    /**
     * Falls back to an empty string while clientId is null, so all clients without an id share the
     * same identifier.
     */
    override fun getUniqueIdentifier(): String =
        clientId?.toString() ?: ""

    /**
     * Uses the same nine properties, in the same order, as equals, which keeps equal clients
     * hashing alike. The picture paths are read through their getters, so debug rewriting affects
     * the result.
     */
    override fun hashCode(): Int {
        return HashCodeBuilder().append(clientId).append(postalCode)
                .append(nif).append(address).append(name)
                .append(code).append(city).append(profilePicturePath)
                .append(profilePicturePathIcon).toHashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is Client) {
            return false
        }
        return EqualsBuilder().append(clientId, other.clientId)
                .append(postalCode, other.postalCode)
                .append(nif, other.nif).append(address, other.address)
                .append(name, other.name).append(code, other.code)
                .append(city, other.city)
                .append(profilePicturePath, other.profilePicturePath)
                .append(profilePicturePathIcon, other.profilePicturePathIcon)
                .isEquals
    }

    override fun prepareSave() {
    }

    /**
     * Keys match the serialized names. clientId and both picture paths are left out.
     */
    fun getHashMap(): HashMap<String, Any?> {
        val hashMap = HashMap<String, Any?>()
        hashMap["name"] = checkAndSetNull(name)
        hashMap["code"] = checkAndSetNull(code)
        hashMap["address"] = checkAndSetNull(address)
        hashMap["postal_code"] = checkAndSetNull(postalCode)
        hashMap["city"] = checkAndSetNull(city)
        hashMap["nif"] = checkAndSetNull(nif)
        return hashMap
    }

    /**
     * Turns "" into null and leaves "abc" unchanged. A value of " " is kept, because isNullOrEmpty
     * does not trim.
     */
    private fun checkAndSetNull(value: String?): String? {
        if (value.isNullOrEmpty()) {
            return null
        }
        return value
    }

    fun hasProfilePicture(): Boolean {
        return !profilePicturePath.isNullOrEmpty()
    }

    /**
     * Returns either a Uri for a fixed android.resource address when the icon path is null or
     * empty, or the icon path String otherwise, so callers must handle both types.
     */
    fun getProfileThumbnail(): Any? {
        return if (profilePicturePathIcon.isNullOrEmpty())
            Uri.parse("android.resource://jallelio.activity/2131231137")
        else
            profilePicturePathIcon
    }
}
