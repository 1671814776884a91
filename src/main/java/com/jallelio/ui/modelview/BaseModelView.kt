/*
 * A mutable holder pairing a model with its view and list position; the companion resolves string
 * resources through the application held by AppService.
 */
package com.jallelio.ui.modelview

import android.view.View
import androidx.annotation.StringRes
import com.jallelio.database.model.base.BaseModel
import com.jallelio.support.app.AppService

open class BaseModelView<M : BaseModel> {

    companion object {
        fun getString(@StringRes resId: Int): String {
            return AppService.app.getString(resId)
        }
    }

    var view: View? = null
    var model: M? = null
    var position: Int? = null

}
