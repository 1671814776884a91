// What the kotlin-android-extensions plugin generated for this layout, written as plain source:
// only the views the importing files use, each looked up by id on every access.
package kotlinx.android.synthetic.main.task_execution_material_item.view

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import com.jallelio.view.R
import com.jallelio.view.components.TextView

val View.name: TextView get() = findViewById(R.id.name)

val View.units: TextView get() = findViewById(R.id.units)

val View.quantity: EditText get() = findViewById(R.id.quantity)

val View.delete: ImageView get() = findViewById(R.id.delete)
