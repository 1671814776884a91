/*
 * Shows the device's images in a grid, newest first, lets the user check some of them, and returns
 * the checked paths to the calling screen. onViewCreated reads the earlier selection, a photo
 * limit and an optional position from the host intent, queries MediaStore and hands the results to
 * ImageAdapter. The floating button calls takePicture, which points a camera app at a new file
 * shared through FileProvider. onActivityResult then has that file media-scanned and appends it to
 * the adapter. The select button packs the adapter's checked paths into a "selected_pictures"
 * bundle and finishes with result code 1111.
 */
package com.jallelio.ui.fragment.media

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.Button
import android.widget.GridView
import androidx.core.content.FileProvider
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.jallelio.Jallelio
import com.jallelio.database.model.base.BaseModel
import com.jallelio.ui.adapter.ImageAdapter
import com.jallelio.ui.fragment.base.BaseFragment
import com.jallelio.v3.provider.feedback.Log
import com.jallelio.v3.provider.storage.Storage
import jallelio.activity.R
import java.io.File

class MultiPhotoSelectFragment : BaseFragment<BaseModel>() {

    lateinit var selectPhotos: Button

    private var imageAdapter: ImageAdapter? = null

    private var selectedImages: ArrayList<String>? = null

    /**
     * Set in takePicture before the camera starts, and read in onActivityResult when the result
     * carries no "output" path.
     */
    private var mCurrentPhotoPath: String? = null

    /**
     * Defaults to 3 in onViewCreated and is replaced by a non-empty "max_nr_photos" extra, so "5"
     * gives 5; the value is passed to ImageAdapter.
     */
    private var maxSelectedNumberPictures: Int? = null
    /**
     * Stays null unless a non-empty "position" extra arrives; when set, it is sent back as a
     * string in the result intent.
     */
    private var position: Int? = null

    companion object {
        private const val REQUEST_IMAGE_CAPTURE = 101
    }

    init {
        this.layout = R.layout.ac_image_grid
        this.allowFiles = true
        this.allowCamera = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        this.selectPhotos = view.findViewById(R.id.select_photos)

        val activity = this.getCurrentActivity()

        //get selected images from previous screen
        val bundle = this.getIntent().getBundleExtra("selected_pictures")
        // A missing bundle or missing "images" list leaves selectedImages null, so the next check
        // swaps in an empty list before the adapter gets it.
        if (bundle != null) {
            this.selectedImages = bundle.getStringArrayList("images")
        }
        if (this.selectedImages == null) {
            this.selectedImages = ArrayList()
        }

        //set max picture number from sent extra
        this.maxSelectedNumberPictures = 3
        if (this.getIntent().hasExtra("max_nr_photos") and (this.getIntent().getStringExtra("max_nr_photos") != "")) {
            this.maxSelectedNumberPictures = this.getIntent().getStringExtra("max_nr_photos")?.toInt()
        }
        //set position from the sent extra
        if (this.getIntent().hasExtra("position") and (this.getIntent().getStringExtra("position") != "")) {
            this.position = this.getIntent().getStringExtra("position")?.toInt()
        }

        val projection = arrayOf(MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID)
        // DATE_TAKEN DESC puts the most recently taken photos first in the grid.
        val cursor = activity.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, "${MediaStore.Images.Media.DATE_TAKEN} DESC")
        val imageList = ArrayList<String>()
        if (cursor != null) {
            for (i in 0 until cursor.count) {
                cursor.moveToPosition(i)
                val dataColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA)
                // Rows that repeat a file path are added only once; each check scans the whole
                // list collected so far.
                if (!imageList.contains(cursor.getString(dataColumnIndex))) {
                    imageList.add(cursor.getString(dataColumnIndex))
                }
            }
            cursor.close()
        }

        this.setTitle(com.jallelio.view.R.string.select_photos)
        // The adapter gets every path found, the earlier selection and the limit read above.
        this.imageAdapter = ImageAdapter(this.getContext(), imageList, selectedImages, true, this.maxSelectedNumberPictures)
        val gridview = this.findViewById(R.id.grid_view_image_select) as GridView
        gridview.adapter = this.imageAdapter

        (this.findViewById(R.id.fab) as FloatingActionButton).setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(view: View) {
                        this@MultiPhotoSelectFragment.takePicture()
                    }
                })

        selectPhotos.setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(view: View) {
                        var images: ArrayList<String>? = null
                        if (this@MultiPhotoSelectFragment.imageAdapter != null) {
                            this@MultiPhotoSelectFragment.imageAdapter?.getCheckedItems()?.let {
                                images = it
                            }
                        }
                        // An empty checked list shows a toast and keeps the screen open, so
                        // nothing is returned.
                        if (images?.isEmpty() == true) {
                            this@MultiPhotoSelectFragment.toast(com.jallelio.view.R.string.please_select_photo)
                            return
                        }
                        // The intent that started the screen is reused, so its incoming extras
                        // travel back together with the new "selected_pictures" bundle.
                        val returnIntent = this@MultiPhotoSelectFragment._this.getIntent()
                        val b = Bundle()
                        b.putStringArrayList("images", images)
                        returnIntent.putExtra("selected_pictures", b)
                        if (this@MultiPhotoSelectFragment.position != null) {
                            this@MultiPhotoSelectFragment.position?.let {
                                returnIntent.putExtra("position", it.toString())
                            }
                        }
                        // The caller gets the custom code 1111, not RESULT_OK, and must check for
                        // that value.
                        this@MultiPhotoSelectFragment._this.setResult(1111, returnIntent)
                        this@MultiPhotoSelectFragment.finish()
                    }
                })
    }

    private fun takePicture() {
        val activity = this.getCurrentActivity()
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // When no installed app can take pictures, the tap does nothing.
        if (null != takePictureIntent.resolveActivity(activity.packageManager)) {
            var photoFile: File? = null
            var photoURI: Uri? = null
            try {
                photoFile = Storage.createPhotoFile(this.getCurrentContext())
                mCurrentPhotoPath = photoFile.absolutePath
                photoURI = FileProvider.getUriForFile(activity, Jallelio.authority, photoFile)

                // Every activity that matches the capture intent gets read and write access to the
                // URI, because the camera app writes the picture into this provider file.
                val resInfoList = activity.packageManager.queryIntentActivities(takePictureIntent, PackageManager.MATCH_DEFAULT_ONLY)
                for (resolveInfo in resInfoList) {
                    val packageName = resolveInfo.activityInfo.packageName
                    activity.grantUriPermission(packageName, photoURI, Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
            } catch (e: Exception) {
                Log.e("MultiPhotoSelectFragment", "Unable to create photo file.", e)
            }

            if (photoFile != null && photoURI != null) {
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                this.startActivityForResult(takePictureIntent, MultiPhotoSelectFragment.REQUEST_IMAGE_CAPTURE)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == MultiPhotoSelectFragment.REQUEST_IMAGE_CAPTURE && resultCode == Activity.RESULT_OK) {
            val extras = data?.extras
            // fall back to the path of the file handed to the camera
            val file = (extras?.get("output") as String?) ?: this.mCurrentPhotoPath
            if (file != null) {
                // The scan broadcast lets the new file appear in MediaStore on later queries.
                // addItem shows it in the current grid without a new query.
                val mediaScanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                val contentUri = Uri.fromFile(File(file))
                mediaScanIntent.data = contentUri
                this.getCurrentActivity().sendBroadcast(mediaScanIntent)
                this.imageAdapter?.addItem(file)
            }
        }
    }

}
