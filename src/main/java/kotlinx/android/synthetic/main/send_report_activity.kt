// What the kotlin-android-extensions plugin generated for layout/send_report_activity.xml, written as plain
// source: the views SendReportActivity uses, each looked up by id in the Activity.
package kotlinx.android.synthetic.main.send_report_activity

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import jallelio.activity.R

/**
 * These call Activity.findViewById directly, so before setContentView they find nothing and the
 * non-null declared type makes the access throw; every read searches the tree again.
 */
val Activity.contactsView: RecyclerView get() = findViewById(R.id.contactsView)
val Activity.otherEmail: EditText get() = findViewById(R.id.otherEmail)
val Activity.previewIcon: ImageView get() = findViewById(R.id.previewIcon)
val Activity.reportDescription: TextView get() = findViewById(R.id.reportDescription)
val Activity.reportName: TextView get() = findViewById(R.id.reportName)
val Activity.reportPreviewHeader: TextView get() = findViewById(R.id.reportPreviewHeader)
val Activity.reportPreviewLayout: LinearLayout get() = findViewById(R.id.reportPreviewLayout)
val Activity.reportSpinner: Spinner get() = findViewById(R.id.reportSpinner)
val Activity.selectAll: AppCompatCheckBox get() = findViewById(R.id.selectAll)
val Activity.selectAllLayout: LinearLayout get() = findViewById(R.id.selectAllLayout)
val Activity.sendReportButton: Button get() = findViewById(R.id.sendReportButton)
/**
 * This is androidx.appcompat's Toolbar, while the settings layout's accessor with the same name
 * returns the com.jallelio.view component; both extend Activity, so a file importing both packages
 * must alias one of them.
 */
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
