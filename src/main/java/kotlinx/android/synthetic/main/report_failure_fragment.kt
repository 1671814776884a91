// What the kotlin-android-extensions plugin generated for layout/report_failure_fragment.xml, written as plain
// source: the views FailureReportFragment uses, each looked up by id in the Fragment's view.
package kotlinx.android.synthetic.main.report_failure_fragment

import android.widget.Button
import android.widget.EditText
import android.widget.GridView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.jallelio.support.segmented.SegmentedGroup
import jallelio.activity.R

/**
 * Each getter calls requireView(), so reading one before the fragment's view is created, or after
 * it is destroyed, throws IllegalStateException rather than returning null; use them only between
 * onCreateView and onDestroyView.
 */
val Fragment.btn_add_photos: Button get() = requireView().findViewById(R.id.btn_add_photos)
val Fragment.btn_report_failure_report_failure: Button get() = requireView().findViewById(R.id.btn_report_failure_report_failure)
val Fragment.btn_report_failure_select_local: Button get() = requireView().findViewById(R.id.btn_report_failure_select_local)
val Fragment.equipment_status: LinearLayout get() = requireView().findViewById(R.id.equipment_status)
/**
 * findViewById gives a platform type checked against the declared non-null type, so an id missing
 * from the inflated view throws at the access, and a view of another class throws
 * ClassCastException there.
 */
val Fragment.et_report_failure_description: EditText get() = requireView().findViewById(R.id.et_report_failure_description)
val Fragment.failure_location: LinearLayout get() = requireView().findViewById(R.id.failure_location)
val Fragment.gridview: GridView get() = requireView().findViewById(R.id.gridview)
/**
 * The four priority buttons are separate lookups; nothing here tracks which one is checked, so a
 * caller reads each button, or the group below, itself.
 */
val Fragment.prt_high: RadioButton get() = requireView().findViewById(R.id.prt_high)
val Fragment.prt_low: RadioButton get() = requireView().findViewById(R.id.prt_low)
val Fragment.prt_normal: RadioButton get() = requireView().findViewById(R.id.prt_normal)
val Fragment.prt_urgent: RadioButton get() = requireView().findViewById(R.id.prt_urgent)
val Fragment.seg_report_failure_priority: SegmentedGroup get() = requireView().findViewById(R.id.seg_report_failure_priority)
/**
 * Each access repeats the search of the view tree, so code that reads the same spinner many times,
 * as an adapter callback does, can hold the result in a local.
 */
val Fragment.spn_element_report_failure_element_state: Spinner get() = requireView().findViewById(R.id.spn_element_report_failure_element_state)
val Fragment.spn_report_failure_problem: Spinner get() = requireView().findViewById(R.id.spn_report_failure_problem)
val Fragment.spn_report_failure_problem_area: Spinner get() = requireView().findViewById(R.id.spn_report_failure_problem_area)
val Fragment.tv_report_failure_local_id: TextView get() = requireView().findViewById(R.id.tv_report_failure_local_id)
val Fragment.tv_report_failure_problem: TextView get() = requireView().findViewById(R.id.tv_report_failure_problem)
val Fragment.tv_report_failure_problem_area: TextView get() = requireView().findViewById(R.id.tv_report_failure_problem_area)
