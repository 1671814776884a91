// What the kotlin-android-extensions plugin generated for this layout, written as plain source:
// only the views the importing files use, each looked up by id on every access.
package kotlinx.android.synthetic.main.gatekeeper_agreement_option_file.view

import android.view.View
import android.widget.ImageButton
import com.jallelio.view.R
import com.jallelio.view.components.TextView

val View.fileTitle: TextView get() = findViewById(R.id.fileTitle)

val View.fileCheck: ImageButton get() = findViewById(R.id.fileCheck)
