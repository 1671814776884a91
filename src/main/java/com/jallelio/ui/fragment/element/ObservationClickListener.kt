/*
 * Click handler that focuses the observation field and opens the soft keyboard through the
 * fragment's activity; it does nothing when the field is null.
 */
package com.jallelio.ui.fragment.element

import android.view.View
import android.widget.EditText
import com.jallelio.v3.provider.os.OS

internal class ObservationClickListener(
    private val fragment: EditElementFragment,
    private val etObservation: EditText?)
    : View.OnClickListener {

    override fun onClick(view: View) {
        etObservation?.apply {
            requestFocus()
            OS.showKeyboard(fragment.currentActivity, this)
        }
    }
}
