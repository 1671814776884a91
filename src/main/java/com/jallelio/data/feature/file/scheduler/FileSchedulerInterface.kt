/*
 * Declares one call that hands a file over for scheduled insertion, returning nothing.
 */
package com.jallelio.data.feature.file.scheduler

import com.jallelio.domain.feature.file.model.File

interface FileSchedulerInterface {
  fun insert(
    file: File,
  )
}
