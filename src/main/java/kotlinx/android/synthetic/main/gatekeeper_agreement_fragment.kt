// What the kotlin-android-extensions plugin generated for this layout, written as plain source:
// only the views the importing files use, each looked up by id on every access.
package kotlinx.android.synthetic.main.gatekeeper_agreement_fragment.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.jallelio.view.R
import com.jallelio.view.components.Button
import com.jallelio.view.components.CheckBox
import com.jallelio.view.components.TextView
import com.jallelio.view.components.WarningText

val View.fileRecyclerView: RecyclerView get() = findViewById(R.id.fileRecyclerView)

val View.titleText: TextView get() = findViewById(R.id.titleText)

val View.acknowledgeCheck: CheckBox get() = findViewById(R.id.acknowledgeCheck)

val View.warningText: WarningText get() = findViewById(R.id.warningText)

val View.cancelButton: Button get() = findViewById(R.id.cancelButton)

val View.nextButton: Button get() = findViewById(R.id.nextButton)
