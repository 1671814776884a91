/*
 * Shows the files attached to the record named by the intent's "object" extra, lets the user add
 * files from a picker, the camera or the video recorder, and opens a tapped file. refresh calls
 * getFileData, which registers this fragment as the TaskFragment's target with request code 0;
 * onActivityResult sends that code to onTaskFinished, which goes on to refreshList and
 * setListFiles to fill the list. Picker and capture results also arrive in onActivityResult, where
 * each path becomes a FileConfig that uploadJob queues as an UploadFileJob. A later
 * UploadFileEvent shows a toast and refreshes the list. A capture keeps its target file in
 * fileConfig from launch until its result arrives, and a permission prompt starts the capture
 * again once access is granted.
 */
package com.jallelio.ui.fragment.media

import android.Manifest
import android.app.Activity
import android.app.DownloadManager
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat

import com.jallelio.api.network.HttpRequest
import com.jallelio.api.network.NetworkService
import com.jallelio.api.network.TaskFragment
import com.jallelio.database.PreferenceService
import com.jallelio.database.model.base.BaseModel
import com.jallelio.event.file.UploadFileEvent
import com.jallelio.job.JobsService
import com.jallelio.job.file.UploadFileJob
import com.jallelio.support.content.ContentUtils
import com.jallelio.support.fab.FloatingActionButton
import com.jallelio.support.fab.FloatingActionMenu
import com.jallelio.support.media.FileConfig
import com.jallelio.support.view.ViewUtils
import com.jallelio.ui.activity.media.FileListActivity
import com.jallelio.ui.adapter.BaseListAdapter
import com.jallelio.ui.fragment.base.BaseFragment
import com.jallelio.v3.extensions.resolveAndStartActivity
import com.jallelio.v3.extensions.upperCase
import com.jallelio.v3.provider.content.IntentCreator
import com.jallelio.v3.provider.feedback.Log
import com.jallelio.v3.provider.localization.DateTime
import com.jallelio.v3.provider.media.GlideApp
import com.jallelio.v3.provider.media.GlideRequest
import com.jallelio.v3.provider.media.Media
import com.jallelio.v3.provider.os.Extension
import com.jallelio.v3.provider.os.OS
import com.jallelio.v3.provider.os.Path
import com.jallelio.v3.provider.storage.Storage
import com.jallelio.v3.repository.core.app.remote.endpoint.file.FileEndpoint

import jallelio.activity.R

import org.greenrobot.eventbus.Subscribe
import org.json.JSONArray
import org.json.JSONObject

import java.util.ArrayList
import java.util.HashMap

import kotlin.math.ln
import kotlin.math.pow

class FileListFragment : BaseFragment<BaseModel>() {

    companion object {
        /**
         * Built lazily from the simple class name and used as the tag for every log call here.
         */
        private val TAG: String by lazy { FileListFragment::class.java.simpleName }
        /**
         * Request codes 10, 11 and 12 are passed when the picker and capture activities start, and
         * onActivityResult matches them again to choose how the returned data is handled.
         */
        private const val REQUEST_IMAGE_CAPTURE = 11
        private const val REQUEST_VIDEO_CAPTURE = 12
        private const val REQUEST_GALLERY = 10
        /**
         * Keys of each row map that refreshList builds. setListFiles binds every key except
         * RELATED_TO and FILE_URL to a row view, and FILE_URL is read back from the map when a row
         * is tapped.
         */
        private const val FILE_ID: String = "file_id"
        private const val NAME: String = "name"
        private const val TYPE: String = "type"
        private const val EXTENSION: String = "extension"
        private const val DESCRIPTION: String = "description"
        private const val LABEL: String = "file_label"
        private const val CREATED_AT: String = "created_at"
        private const val FILE_EXTENSION = "file_extension"
        private const val RELATED_TO = "related_to"
        /**
         * A result with this request code restarts the activity instead of being handled as a
         * capture.
         */
        private const val TAKE_PHOTO_REQUEST_CODE = 101
        private const val SIZE = "size"
        private const val FILE_URL = "file_url"
    }

    /**
     * Comes from the "object" extra and picks which stored id and type uploadJob and getFileData
     * use, with restartActivity passing it on unchanged.
     */
    private var source: String? = null
    /**
     * Holds the file a photo or video capture writes into, from the launch until onActivityResult
     * writes and uploads it, and is cleared when the launch fails.
     */
    private var fileConfig: FileConfig? = null
    /**
     * Closed before each add action and checked on row taps, so a tap while the menu is open only
     * closes it.
     */
    private var fam: FloatingActionMenu? = null

    init {
        allowFiles = true
        layout = R.layout.file_list_fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        @Suppress("DEPRECATION")
        source = intent.getStringExtra("object")

        setTitle(getString(com.jallelio.view.R.string.file_list_title))

        fam = findViewById(R.id.fam) as FloatingActionMenu

        val fabFile = findViewById(R.id.fab_file) as FloatingActionButton
        val fabPhoto = findViewById(R.id.fab_photo) as FloatingActionButton
        val fabVideo = findViewById(R.id.fab_video) as FloatingActionButton

        // Each button closes the menu with animation before it starts its action.
        fabFile.setOnClickListener {
            fam?.close(true)
            takeFile()
        }

        fabPhoto.setOnClickListener {
            fam?.close(true)
            takePhoto()
        }

        fabVideo.setOnClickListener {
            fam?.close(true)
            takeVideo()
        }
    }

    private fun takeFile() {
        // Asks for a content picker that allows several items, whose result comes back under
        // REQUEST_GALLERY.
        val intent = IntentCreator.getContentIntent(allowMultiple = true)

        // A false return means the intent could not be started, so the user sees the restart
        // dialog instead.
        if (!currentActivity.resolveAndStartActivity(intent, REQUEST_GALLERY)) {
            Log.e(TAG, "Unable to start gallery intent.", Throwable("Cannot resolve intent."))
            showErrorDialog(getString(com.jallelio.view.R.string.app_restart))
        }
    }

    private fun takePhoto() {
        // Permission code 3 is handled by onRequestPermissionsResult, which calls takePhoto again
        // once access is granted.
        if (ActivityCompat.checkSelfPermission(app, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(arrayOf(Manifest.permission.CAMERA), 3)
            return
        }

        try {
            // The file is created before the camera starts and is kept in fileConfig, so
            // onActivityResult knows which file to write and upload.
            val photoFile = Storage.createPhotoFile(currentContext)
            fileConfig = FileConfig(photoFile)

            val uri = Path.getUri(currentContext, photoFile)
            // A null uri gives a null intent, which falls through to the throw below, so every
            // failure ends in the one catch block.
            val intent =
                uri?.let {
                    IntentCreator.getImageCaptureIntent(currentContext, it)
                }

            if (intent != null && currentActivity.resolveAndStartActivity(intent, REQUEST_IMAGE_CAPTURE)) {
                return
            }

            throw Throwable("Cannot resolve intent.")
        } catch (t: Throwable) {
            // Clearing the target keeps a later capture result from uploading a file that was
            // never filled.
            fileConfig = null
            showErrorDialog(getString(com.jallelio.view.R.string.permissions_no_camera))
            Log.e(TAG, "Unable to start photo camera intent.", t)
        }
    }

    private fun takeVideo() {
        // Recording video needs both the camera and the microphone, and permission code 4 ties the
        // request to onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(app, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
            ActivityCompat.checkSelfPermission(app, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED
        ) {
            requestPermissions(
                arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO),
                4
            )
            return
        }

        try {
            val videoFile = Storage.createVideoFile(currentContext)
            // Follows the same steps as takePhoto, with REQUEST_VIDEO_CAPTURE as the result code.
            fileConfig = FileConfig(videoFile)

            val uri = Path.getUri(currentContext, videoFile)
            val intent =
                uri?.let {
                    IntentCreator.getVideoCaptureIntent(currentContext, it)
                }

            if (intent != null && currentActivity.resolveAndStartActivity(intent, REQUEST_VIDEO_CAPTURE)) {
                return
            }

            throw Throwable("Cannot resolve intent.")
        } catch (t: Throwable) {
            fileConfig = null
            showErrorDialog(getString(com.jallelio.view.R.string.permissions_no_camera))
            Log.e(TAG, "Unable to start video camera intent.", t)
        }
    }

    /**
     * The dialog cannot be cancelled by tapping outside it and is closed only with the OK button.
     */
    private fun showErrorDialog(message: String) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(currentContext)
        builder.setMessage(message)
            .setCancelable(false)
            .setPositiveButton(getString(R.string.ok)) { dialog, _ -> ContentUtils.dismissDialog(dialog) }
        ContentUtils.showDialog(builder.create())
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        // Code 3 starts the photo capture again if the first result is granted, and a denial ends
        // the flow silently.
        if (requestCode == 3) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                takePhoto()
            }
        } else if (requestCode == 4) {
            // Code 4 needs both results granted, in the order they were requested: camera, then
            // audio.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                takeVideo()
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        val context = currentContext

        // This check comes before the result code, so code 101 restarts the activity whether or
        // not the result was OK.
        if (requestCode == TAKE_PHOTO_REQUEST_CODE) {
            restartActivity()
        } else if (resultCode == Activity.RESULT_OK) {
            // Code 0 is the one getFileData registers with setTargetFragment, so this data carries
            // the file list response.
            if (requestCode == 0) {
                onTaskFinished(data)
            } else if (requestCode == REQUEST_GALLERY) {
                val clipData = data?.clipData
                // A multi-item pick arrives as clipData, and a single pick arrives only as
                // data.data.
                if (clipData != null) { // multiple images selected
                    for (i in 0 until clipData.itemCount) {
                        val path =
                            try {
                                // A URI that cannot be resolved is logged and skipped, while the
                                // other picked items still upload.
                                Path.getPathFromURI(context, clipData.getItemAt(i).uri)
                            } catch (t: Throwable) {
                                Log.e(TAG, "Unable to get path from URI.", t)
                                null
                            }

                        if (!path.isNullOrEmpty()) {
                            uploadJob(FileConfig(path))
                        }
                    }
                } else { // single image selected
                    val path =
                        try {
                            Path.getPathFromURI(
                                context,
                                data?.data
                            )
                        } catch (t: Throwable) {
                            Log.e(TAG, "Unable to get path from URI.", t)
                            null
                        }
                    if (!path.isNullOrEmpty()) {
                        uploadJob(FileConfig(path))
                    }
                }
            } else if (requestCode == REQUEST_IMAGE_CAPTURE || requestCode == REQUEST_VIDEO_CAPTURE) {
                // A failed local write is only logged, and the upload below is still queued with
                // the same FileConfig.
                fileConfig?.let {
                    try {
                        it.writeFile(app)
                    } catch (t: Throwable) {
                        Log.e(TAG, "Unable to write file locally.", t)
                    }
                }

                fileConfig?.let { uploadJob(it) }
            }
        } else if (resultCode == 1111) {
            val arrayUrls = data?.getBundleExtra("selected_pictures")?.getStringArrayList("images")
            arrayUrls?.forEach {
                val localUrl = FileConfig(it)
                uploadJob(localUrl)
            }
        }
    }

    /**
     * Checks the file extension, then maps source to a stored id and a type. For example,
     * "element" with a stored element id of "42" queues UploadFileJob with "ELEMENT" and 42.
     */
    private fun uploadJob(fileConfig: FileConfig) {
        var id = ""
        var type = ""

        // Files with unsupported extensions are rejected with a dialog before any id lookup and
        // are never queued.
        if (!FileEndpoint.isAuthorized(Extension.get(fileConfig.getPath()))) {
            this.showErrorDialog(getString(com.jallelio.view.R.string.file_list_incompatible_file_ext))
            return
        }

        // A source that matches no branch leaves type empty, and the check below stops it with a
        // toast.
        when (source) {
            "failure" -> {
                id = PreferenceService.failureId ?: id
                type = "FAILURE"
            }
            "element" -> {
                id = PreferenceService.elementId ?: id
                type = "ELEMENT"
            }
            "schedule_work" -> {
                id = PreferenceService.scheduleWorkId ?: id
                type = "SCHEDULE_WORK"
            }
            "operator" -> {
                id = PreferenceService.operatorId ?: id
                type = "OPERATOR"
            }
        }

        // Also rejects ids stored as the literal text "null", as well as missing ones.
        if (id.isNullOrBlank() || id == "null" || type.isNullOrBlank() || type == "null") {
            toast(com.jallelio.view.R.string.error_try_again)
            return
        }

        JobsService.addJob(
            UploadFileJob(this, type, id.toInt(), fileConfig, null, null)
        )
    }

    /**
     * Builds the arguments for a get_file_list request to file.php with the operator, session and
     * entity ids, then shows a TaskFragment that runs it.
     */
    private fun getFileData() {
        val fragment = TaskFragment()
        fragment.setTargetFragment(this, 0)
        val args = Bundle()
        args.putString("URI", NetworkService.apiAndroid + "file.php")
        args.putString("operator_id", PreferenceService.operatorId)
        args.putString("session_id", PreferenceService.sessionId)
        args.putString("entity_id", PreferenceService.entityId)
        args.putString("object", source)
        // Only these three sources add their own id. "operator" and other sources send only the
        // common ids above.
        when (source) {
            "failure" -> args.putString("failure_id", PreferenceService.failureId)
            "element" -> args.putString("element_id", PreferenceService.elementId)
            "schedule_work" -> args.putString("schedule_work_id", PreferenceService.scheduleWorkId)
        }
        args.putString("action", "get_file_list")
        args.putString("TASK_ACTION", "GET_FILE")
        args.putString("DIALOG_TEXT", getString(com.jallelio.view.R.string.file_list_obtaining))
        args.putInt("EXTRA_HTTP_VERB", 2)
        fragment.arguments = args
        fragment.setTask(HttpRequest())
        fragment.show(mFM, "GetFileListTask")
    }

    /**
     * Starts a fresh FileListActivity with the same "object" extra, then closes the current one.
     */
    private fun restartActivity() {
        val intent = Intent(app, FileListActivity::class.java)
        intent.putExtra("object", source)
        startActivity(intent)
        finish() // stop this activity
    }

    /**
     * Does nothing without an activity. Any error raised while starting the fetch shows the
     * restart dialog.
     */
    override fun refresh() {
        // No activity attached
        currentActivity ?: return

        super.refresh()
        try {
            getFileData()
        } catch (t: Throwable) {
            showErrorDialog(getString(com.jallelio.view.R.string.app_restart))
        }
    }

    /**
     * Missing extras are ignored. Status 200 rebuilds the list, 401 is only logged, and any other
     * code shows a connection error toast.
     */
    fun onTaskFinished(httpResponse: Intent?) {
        val extras = httpResponse?.extras
        if (extras != null) {
            val result = extras.getString("HTTP_RESULT")
            // Bundle.getInt returns 0 for a missing key, which falls into the else branch.
            val httpCode = extras.getInt("HTTP_CODE")

            when (httpCode) {
                200 -> {
                    refreshList(result)
                }
                401 -> {
                    Log.v(TAG, "401")
                }
                else -> {
                    toast(com.jallelio.view.R.string.error_connection)
                }
            }
        }
    }

    /**
     * Turns the "files" array of the response into row maps. A missing activity or an unparsable
     * response closes the screen instead of showing a list.
     */
    private fun refreshList(result: String?) {
        // No activity attached
        if (currentActivity != null) {
            val list = ArrayList<HashMap<String, String?>>()
            var ja: JSONArray? = null
            try {
                // Any parse failure leaves ja null, which leads to finish below.
                ja = JSONObject(result).getJSONArray("files")
            } catch (t: Throwable) {
                Log.e(TAG, "Invalid JSON", t)
            }

            if (ja != null) {
                val size = ja.length()
                for (i in 0 until size) {
                    // A malformed entry is logged and skipped, and the remaining entries still
                    // appear.
                    try {
                        val jo = ja.getJSONObject(i)
                        // EXTENSION joins the upper-cased extension and the SI size. For example,
                        // "pdf" with a size of 1500 becomes "PDF (1.5 kB)".
                        val item = hashMapOf<String, String?>(
                            FILE_ID to jo.getString("file_id"),
                            NAME to jo.getString("name"),
                            TYPE to jo.getString("type"),
                            EXTENSION to "${jo.getString("extension").upperCase()} (${getHumanReadableByteCount(jo.getInt("size").toLong(), true)})",
                            DESCRIPTION to jo.getString("description")
                        )
                        // Unknown related_to values map to an empty string, which leaves the label
                        // unchanged.
                        val relatedTo = when (jo.getString("related_to")) {
                            "FAILURE" -> getString(com.jallelio.view.R.string.file_list_document_failure)
                            "ELEMENT" -> getString(com.jallelio.view.R.string.file_list_document_equipment)
                            "CATEGORY" -> getString(com.jallelio.view.R.string.file_list_document_equipment_category)
                            else -> ""
                        }
                        // A label such as "Manual" related to a failure becomes "Manual (" plus
                        // the failure text plus ")".
                        var label = jo.getString("file_label")
                        if (relatedTo != "") {
                            label += " (" + relatedTo + ")"
                        }
                        item.put(LABEL, label)
                        item.put(CREATED_AT, jo.getString("created_at"))
                        item.put(RELATED_TO, relatedTo)
                        item.put(FILE_EXTENSION, jo.getString("extension"))
                        // optString gives an empty string when file_url is absent, while getString
                        // above throws and drops the row.
                        item.put(FILE_URL, jo.optString("file_url"))

                        list.add(item)
                    } catch (t: Throwable) {
                        Log.e(TAG, "Unable to refresh list item.", t)
                    }
                }

                setListFiles(list)
            } else {
                finish()
            }
        } else {
            finish()
        }
    }

    /**
     * Binds the row maps to the list through BaseListAdapter, with keys and view ids listed in
     * matching order, and sets a tap handler that opens the row's file.
     */
    private fun setListFiles(arrayListFiles: ArrayList<HashMap<String, String?>>) {
        val lv =
            setAdapter(object : BaseListAdapter(arrayListFiles,
                R.layout.file_list_item,
                arrayOf(FILE_ID,
                    NAME,
                    EXTENSION,
                    TYPE,
                    DESCRIPTION,
                    LABEL,
                    CREATED_AT,
                    FILE_EXTENSION
                ),
                intArrayOf(R.id.tv_file_id,
                    R.id.tv_file_name,
                    R.id.tv_file_extension_size,
                    R.id.tv_file_icon_type,
                    R.id.tv_file_description,
                    R.id.tv_file_label_related_to,
                    R.id.tv_file_last_modified,
                    R.id.tv_file_extension_file
                )) {
                // Reads the type, description and id back from the views the base adapter just
                // filled, then sets the icon and whether the description shows.
                override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
                    val itemView = super.getView(position, convertView, parent) ?: return null

                    val typeView = itemView.findViewById<TextView>(R.id.tv_file_icon_type)
                    val descriptionView = itemView.findViewById<TextView>(R.id.tv_file_description)
                    val idView = itemView.findViewById<TextView>(R.id.tv_file_id)
                    val iconView = itemView.findViewById<ImageView>(R.id.iv_file_type)
                    val type = ViewUtils.getTextViewString(typeView)
                    val description = ViewUtils.getTextViewString(descriptionView)
                    val fileId = ViewUtils.getTextViewString(idView)

                    if (iconView != null) {
                        val fileType = if (type.isEmpty()) "" else type
                        // images are loaded from the server, other types show a local icon
                        val request: GlideRequest<Drawable> = if (fileType == "image") {
                            val url = (NetworkService.apiAndroid + "file.php?action=download_file&file_id=" + fileId
                                    + "&operator_id=" + PreferenceService.operatorId
                                    + "&session_id=" + PreferenceService.sessionId
                                    + "&entity_id=" + PreferenceService.entityId)
                            GlideApp.with(_this).load(url)
                        } else {
                            val icon = when (fileType) {
                                "pdf" -> R.drawable.type_pdf
                                "cad" -> R.drawable.type_cad
                                "office" -> R.drawable.type_office
                                else -> R.drawable.type_general
                            }
                            GlideApp.with(_this).load(icon)
                        }
                        // Every icon request is sized to 80dp in pixels, shows a progress drawable
                        // while loading and shows the app logo on error.
                        val iconSize = Media.dpToPx(currentContext, 80f).toInt()
                        request.placeholder(R.drawable.progress_animation)
                            .error(R.drawable.jallelio_app_logo)
                            .override(iconSize)
                            .into(iconView)
                    }

                    ViewUtils.setTextViewText(descriptionView, description)
                    // An empty description or the literal text "null" hides the view.
                    if (description.isNotEmpty() && description != "null") {
                        ViewUtils.setViewVisibility(descriptionView, View.VISIBLE)
                    } else {
                        ViewUtils.setViewVisibility(descriptionView, View.GONE)
                    }
                    return itemView
                }
            })
        // If no list view is returned, the user sees error feedback and the screen closes.
        if (lv == null) {
            Log.e(TAG, "Unable to get list view.")
            showErrorFeedback(
                currentContext,
                getString(com.jallelio.view.R.string.error),
                getString(R.string.task_error_description)
            )
            this.finish()
            return
        }
        lv.onItemClickListener = AdapterView.OnItemClickListener { _, v, position, _ ->
            // if fab menu is opened, first close menu and return onClick
            if (fam?.isOpened == true) {
                fam?.close(true)
                return@OnItemClickListener
            }
            // The name and extension come from the tapped row's views, while the URI comes from
            // the map at the same position.
            val fileName = ViewUtils.getTextViewString(v.findViewById<View>(R.id.tv_file_name) as TextView)
            val fileExtension = ViewUtils.getTextViewString(v.findViewById<View>(R.id.tv_file_extension_file) as TextView)
            // The file link the server gave for this row, which opens without the session, since
            // the viewer app or download manager that fetches it must not receive the session.
            val uri = Uri.parse(arrayListFiles[position][FILE_URL])
            openFile(uri, fileName, fileExtension)
        }
    }

    /**
     * Tries to open the URI in a viewer app. If no app can handle it, the file is sent to the
     * system download manager instead.
     */
    private fun openFile(uri: Uri, fileName: String?, fileExtension: String?) {
        val intentBasic = Intent(Intent.ACTION_VIEW)
        // The MIME type comes from the extension, and an unknown extension leaves the type null.
        intentBasic.setDataAndType(uri, MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension))
        intentBasic.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        currentActivity?.let {
            // Nothing happens when no activity is attached.
            if (intentBasic.resolveActivity(it.packageManager) != null) {
                startActivity(intentBasic)
            } else {

                // No application able to handle, use Download Manager
                toast(com.jallelio.view.R.string.file_list_unsupported_file)
                val request = DownloadManager.Request(uri)
                request.setDescription("Jallelio Download")
                // The file is saved as name plus extension, for example "report" and "pdf" become
                // "report.pdf" in the public Downloads folder.
                val filename = "$fileName.$fileExtension"
                request.setTitle(filename)
                request.allowScanningByMediaScanner()
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename)
                request.setMimeType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension))
                // If no download manager is returned, nothing is queued.
                val manager = OS.getDownloadManager(it)
                manager?.enqueue(request)
            }
        }
    }

    /**
     * EventBus handler. It shows the signature message or the upload message with the file name,
     * then calls onRefresh.
     */
    @Subscribe
    fun onUploadFileEvent(event: UploadFileEvent) {
        if (event.isSignature) {
            toast(com.jallelio.view.R.string.successfully_uploaded_signature)
        } else {
            toast(app.getString(com.jallelio.view.R.string.success_upload) + " - " + event.fileName)
        }
        onRefresh()
    }

    /**
     * Formats a byte count with SI units (1000) or binary units (1024). For example, 999 gives
     * "999 B", 1500 with si gives "1.5 kB", and 1536 without si gives "1.5 KiB".
     */
    private fun getHumanReadableByteCount(bytes: Long, si: Boolean): String {
        val unit = if (si) 1000 else 1024
        if (bytes < unit) return "$bytes B"

        // exp is the floor of log base unit of bytes. For example, ln(1500)/ln(1000) is about
        // 1.06, so exp is 1.
        val exp = (ln(bytes.toDouble()) / ln(unit.toDouble())).toInt()
        // The prefix is read at index exp - 1, so exp 1 gives k or K, and the binary form adds
        // "i".
        val pre = (if (si) "kMGTPE" else "KMGTPE")[exp - 1] + if (si) "" else "i"

        return String.format(DateTime.locale, "%.1f %sB", bytes / unit.toDouble().pow(exp.toDouble()), pre)
    }
}
