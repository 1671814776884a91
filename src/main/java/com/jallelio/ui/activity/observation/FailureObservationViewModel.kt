/*
 * Loads one failure record by id on a background task and exposes it through LiveData. It also
 * writes observation changes back through the repository.
 */
package com.jallelio.ui.activity.observation

import androidx.lifecycle.MutableLiveData
import com.jallelio.v3.provider.os.Executor
import com.jallelio.v3.repository.core.app.database.model.failure.FailureModel
import com.jallelio.v3.ui.viewmodel.RepositoryViewModel

class FailureObservationViewModel(failureId: Long) : RepositoryViewModel() {

    val failure = MutableLiveData<FailureModel>()

    init {
        // The load starts as soon as the view model is built; postValue delivers the result to
        // observers on the main thread.
        Executor.doAsync {
            val failure = repositoryManager.failure.dao.get(failureId)
            this.failure.postValue(failure)
        }
    }

    fun sendObservationToFailure(failureModel: FailureModel, observations: String?) {
        // The passed model is changed in place inside the queued task, then saved.
        Executor.postToRepository {
            failureModel.observations = observations
            repositoryManager.failure.update(failureModel)
        }
    }

    fun deleteObservationInFailure(failureModel: FailureModel) {
        Executor.postToRepository {
            // Deleting stores an empty string, not null.
            failureModel.observations = ""
            repositoryManager.failure.update(failureModel)
        }
    }
}
