/*
 * Declares insert and update calls that hand a failure to a scheduler; neither returns a result.
 */
package com.jallelio.data.feature.failure.scheduler

import com.jallelio.domain.feature.failure.model.Failure

interface FailureSchedulerInterface {
  fun insert(failure: Failure)

  fun update(failure: Failure)
}
