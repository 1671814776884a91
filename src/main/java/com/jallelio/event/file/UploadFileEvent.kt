/*
 * Passes an uploaded File to BaseEvent, keeping isSignature and fileName as mutable fields on the
 * event itself.
 */
package com.jallelio.event.file

import com.jallelio.database.model.File
import com.jallelio.event.base.BaseEvent

class UploadFileEvent(
  withError: Boolean,
  file: File,
  var isSignature: Boolean,
  var fileName: String
) : BaseEvent<File>(withError, file)
