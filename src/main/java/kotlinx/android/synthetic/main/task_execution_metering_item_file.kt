// What the kotlin-android-extensions plugin generated for this layout, written as plain source:
// only the views the importing files use, each looked up by id on every access.
package kotlinx.android.synthetic.main.task_execution_metering_item_file.view

import android.view.View
import android.widget.ImageView
import com.jallelio.view.R

val View.meteringFile: ImageView get() = findViewById(R.id.meteringFile)

val View.removeFileOverlay: ImageView get() = findViewById(R.id.removeFileOverlay)
