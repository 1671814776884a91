/*
 * Declares the contact fields, name, email and optional phone and cellphone, that a BaseModel must
 * also expose to be a reporter.
 */
package com.jallelio.v3.repository.core.app.database.model.entity

import com.jallelio.v3.repository.core.app.database.model.BaseModel

interface ReporterModel : BaseModel {

  var name: String
  var email: String
  var phone: String?
  var cellphone: String?
}
