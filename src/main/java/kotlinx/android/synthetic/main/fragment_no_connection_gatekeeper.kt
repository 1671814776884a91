// What the kotlin-android-extensions plugin generated for this layout, written as plain source:
// only the views the importing files use, each looked up by id on every access.
package kotlinx.android.synthetic.main.fragment_no_connection_gatekeeper

import androidx.fragment.app.Fragment
import com.jallelio.view.R
import com.jallelio.view.components.Button
import com.jallelio.view.components.ImageView
import com.jallelio.view.components.TextView

val Fragment.gatekeeperNoConnectionImageView: ImageView get() = requireView().findViewById(R.id.gatekeeperNoConnectionImageView)

val Fragment.gatekeeperNoConnectionTitle: TextView get() = requireView().findViewById(R.id.gatekeeperNoConnectionTitle)

val Fragment.gatekeeperNoConnectionSubTitle: TextView get() = requireView().findViewById(R.id.gatekeeperNoConnectionSubTitle)

val Fragment.gatekeeperNoConnectionButtonTryAgain: Button get() = requireView().findViewById(R.id.gatekeeperNoConnectionButtonTryAgain)

val Fragment.gatekeeperNoConnectionButtonBack: Button get() = requireView().findViewById(R.id.gatekeeperNoConnectionButtonBack)
