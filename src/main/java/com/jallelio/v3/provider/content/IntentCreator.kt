/*
 * Builds Android intents for viewing URIs, dialing, email, map searches, content picking, media
 * capture and opening app-private files, and wraps them in pending, picker or chooser intents.
 * Builders that parse caller strings catch any failure and log it, so they return an intent
 * without data instead of throwing. The picker and chooser wrappers copy URI grant flags and clip
 * data from the wrapped intent, so the grant travels with the wrapper. The capture and file-open
 * builders first grant read and write on the URI to each package that resolves the intent, and
 * return null if that step throws.
 */
@file:Suppress("MemberVisibilityCanBePrivate", "SameParameterValue")

package com.jallelio.v3.provider.content

import android.app.PendingIntent
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.MediaStore
import android.provider.Settings
import android.util.Patterns
import androidx.core.content.FileProvider
import com.jallelio.Jallelio
import com.jallelio.v3.provider.feedback.Log
import com.jallelio.v3.provider.os.Extension
import com.jallelio.view.R
import java.io.File

object IntentCreator {
    private const val TAG = "IntentCreator"
    const val REQUEST_CODE_PICKER = 16931
    /**
     * A single shared Intent instance, so any caller that mutates it changes it for every later
     * user.
     */
    val intentForWhiteListing = Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS)

    fun getPendingIntent(
        context: Context,
        intent: Intent,
        requestCode: Int = 0,
        flags: Int = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    ): PendingIntent {
        // addFlags changes the caller's intent in place and returns it, so the passed intent keeps
        // FLAG_ACTIVITY_CLEAR_TOP after this call.
        return PendingIntent.getActivity(
            context,
            requestCode,
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP),
            flags
        )
    }

    fun getActionIntent(uri: String): Intent = Intent(Intent.ACTION_VIEW).apply {
        try {
            data = Uri.parse(uri)
        } catch (e: Throwable) {
            // On failure the intent is still returned, carrying only ACTION_VIEW and no data.
            Log.e(TAG, "Unable to parse uri.", e)
        }
    }

    fun getCallIntent(phoneNumber: String? = null): Intent =
        Intent(Intent.ACTION_DIAL).apply {
            try {
                // A null number returns a bare ACTION_DIAL intent with no data. Otherwise the
                // surrounding whitespace is trimmed before matching, so only the trimmed text can
                // reach the tel: URI.
                val number = phoneNumber?.trim() ?: return@apply
                val matcher = Patterns.PHONE.matcher(number)
                // A number the phone pattern rejects is logged below and leaves data unset, so the
                // dialer opens empty.
                if (matcher.matches().not()) throw Throwable("Invalid phone number.")
                data = Uri.parse("tel:$number")
            } catch (e: Throwable) {
                Log.e(TAG, "Unable to parse phone number.", e)
            }
        }

    fun getEmailIntent(
        subject: String = "",
        recipientList: List<String> = emptyList(),
        message: String = ""
    ) = Intent(Intent.ACTION_SEND).apply {
        // EXTRA_EMAIL must be a String array, so the list is converted with toTypedArray.
        type = "message/rfc822"
        putExtra(Intent.EXTRA_SUBJECT, subject)
        putExtra(Intent.EXTRA_EMAIL, recipientList.toTypedArray())
        putExtra(Intent.EXTRA_TEXT, message)
    }

    // Carries URI grant flags and the matching clip data over to the destination intent.
    private fun migrateIntentData(origin: Intent, destination: Intent) {
        // Masks the origin flags down to the four grant bits. For example, READ_URI_PERMISSION
        // together with NEW_TASK yields only READ_URI_PERMISSION.
        val flags = origin.flags and (
                Intent.FLAG_GRANT_READ_URI_PERMISSION
                        or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        or Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                        or Intent.FLAG_GRANT_PREFIX_URI_PERMISSION
                )
        // Without any grant bit there is nothing to carry over, so the destination is left
        // untouched.
        if (flags == 0) return
        // Existing clip data wins. Otherwise the data URI is wrapped in a single-item ClipData,
        // labelled with the origin MIME type when one is set. If the origin has neither clip data
        // nor a data URI, nothing is copied.
        val clipData = origin.clipData ?: origin.data?.let { uri ->
            ClipData(null, origin.type?.let { arrayOf(it) } ?: arrayOf(), ClipData.Item(uri))
        }
        if (clipData == null) return
        destination.clipData = clipData
        destination.addFlags(flags)
    }

    fun getPickerIntent(
        context: Context,
        intent: Intent,
        intentList: List<Intent> = emptyList()
    ) = Intent(Intent.ACTION_PICK_ACTIVITY).apply {
        putExtra(Intent.EXTRA_TITLE, context.getString(R.string.choose_option))
        putExtra(Intent.EXTRA_INTENT, intent)
        putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toTypedArray())
        // Runs last, so the grant flags and clip data land on the wrapper that is actually
        // started.
        migrateIntentData(intent, destination = this)
    }

    fun getChooserIntent(
        context: Context,
        intent: Intent,
        intentList: List<Intent> = emptyList()
    ) = Intent(Intent.ACTION_CHOOSER).apply {
        putExtra(Intent.EXTRA_TITLE, context.getString(R.string.choose_option))
        putExtra(Intent.EXTRA_INTENT, intent)
        putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toTypedArray())
        migrateIntentData(intent, destination = this)
    }

    /**
     * The query is percent-encoded, so "Main St" becomes geo:0,0?q=Main%20St.
     */
    fun getMapsIntent(query: String) = getActionIntent("geo:0,0?q=${Uri.encode(query)}")

    /**
     * Each builder gets a query that is already encoded, because getActionIntent adds no encoding
     * of its own. Every entry is pinned to a package, and the list is returned whether or not
     * those packages are installed.
     */
    fun getMapsIntentList(query: String): List<Intent> = mutableListOf(
        getGoogleMapsIntent(Uri.encode(query)),
        getWazeIntent(Uri.encode(query)),
        getPetalMapsIntent(Uri.encode(query)),
        getOsmAndIntent(Uri.encode(query)),
        getMAPSMEIntent(Uri.encode(query)),
        getTomTomIntent(Uri.encode(query)),
        getHEREWeGoIntent(Uri.encode(query)),
        getKartaIntent(Uri.encode(query)),
        getSygicIntent(Uri.encode(query))
    )

    private fun getGoogleMapsIntent(query: String): Intent =
        getActionIntent("https://www.google.com/maps/search/?api=1&query=$query")
            .setPackage("com.google.android.apps.maps")

    private fun getWazeIntent(query: String): Intent =
        getActionIntent("https://waze.com/ul?q=$query")
            .setPackage("com.waze")

    private fun getPetalMapsIntent(query: String): Intent =
        getActionIntent("petalmaps://textSearch?text=$query")
            .setPackage("com.huawei.maps.app")

    private fun getOsmAndIntent(query: String): Intent =
        getActionIntent("geo:0,0?q=$query")
            .setPackage("net.osmand")

    private fun getMAPSMEIntent(query: String): Intent =
        getActionIntent("https://dlink.maps.me/search?query=$query")
            .setPackage("com.mapswithme.maps.pro")

    private fun getTomTomIntent(query: String): Intent =
        getActionIntent("google.navigation:q=$query")
            .setPackage("com.tomtom.gplay.navapp")

    private fun getHEREWeGoIntent(query: String): Intent =
        getActionIntent("here.directions://v1.0/mylocation/$query")
            .setPackage("com.here.app.maps")

    private fun getKartaIntent(query: String): Intent =
        getActionIntent("geo:0,0?q=$query")
            .setPackage("com.kartatech.karta.gps")

    private fun getSygicIntent(query: String): Intent =
        getActionIntent("com.sygic.aura://search|$query")
            .setPackage("com.sygic.aura")

    fun getContentIntent(
        type: String = Extension.MimeType.ALL.type,
        allowMultiple: Boolean = false
    ) = Intent(Intent.ACTION_GET_CONTENT).apply {
        setType(type)
        addCategory(Intent.CATEGORY_OPENABLE)
        // The extra is only added when true, so single-selection requests carry no
        // EXTRA_ALLOW_MULTIPLE at all.
        if (allowMultiple) putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
    }

    fun getImageCaptureIntent(context: Context, photoURI: Uri) =
        authorize(context, Intent(MediaStore.ACTION_IMAGE_CAPTURE), photoURI)?.apply {
            putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
        }

    fun getVideoCaptureIntent(context: Context, videoURI: Uri) =
        authorize(context, Intent(MediaStore.ACTION_VIDEO_CAPTURE), videoURI)?.apply {
            putExtra(MediaStore.EXTRA_OUTPUT, videoURI)
        }

    fun getOpenInternalFileIntent(context: Context, file: File): Intent? {
        // FileProvider throws IllegalArgumentException for files outside its configured paths.
        // That exception is not caught here and reaches the caller.
        val uri = FileProvider.getUriForFile(context, Jallelio.authority, file)
        return authorize(context, Intent(Intent.ACTION_VIEW), uri)?.apply {
            setData(uri)
            // Assigning flags replaces any flags set earlier. NEW_TASK lets the intent be started
            // from a non-activity context.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION
        }
    }

    private fun authorize(context: Context, intent: Intent, uri: Uri): Intent? =
        try {
            // Only activities with the default category are matched. If the match list is empty,
            // no grant is made, yet the intent is still returned.
            val resInfoList = context.packageManager.queryIntentActivities(
                intent,
                PackageManager.MATCH_DEFAULT_ONLY
            )
            resInfoList.forEach {
                context.grantUriPermission(
                    it.activityInfo.packageName,
                    uri,
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
                )
            }
            intent
        } catch (e: Throwable) {
            // Any failure during query or granting is logged and turned into a null result.
            Log.e(TAG, "Unable to authorize intent: $uri", e)
            null
        }
}
