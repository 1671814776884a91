// What the kotlin-android-extensions plugin generated for this layout, written as plain source:
// only the views the importing files use, each looked up by id on every access.
package kotlinx.android.synthetic.main.settings_activity

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.jallelio.view.R
import com.jallelio.view.components.Toolbar

val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)

val Activity.settingsView: RecyclerView get() = findViewById(R.id.settingsView)
