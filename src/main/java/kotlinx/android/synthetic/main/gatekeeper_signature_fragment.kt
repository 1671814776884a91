// What the kotlin-android-extensions plugin generated for this layout, written as plain source:
// only the views the importing files use, each looked up by id on every access.
package kotlinx.android.synthetic.main.gatekeeper_signature_fragment

import android.widget.ImageButton
import androidx.fragment.app.Fragment
import com.jallelio.view.R
import com.jallelio.view.components.DrawView
import com.jallelio.view.components.TextInput

val Fragment.backButton: ImageButton get() = requireView().findViewById(R.id.backButton)

val Fragment.clearButton: ImageButton get() = requireView().findViewById(R.id.clearButton)

val Fragment.nextButton: ImageButton get() = requireView().findViewById(R.id.nextButton)

val Fragment.canvas: DrawView get() = requireView().findViewById(R.id.canvas)

val Fragment.username: TextInput get() = requireView().findViewById(R.id.username)
