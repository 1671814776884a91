/*
 * Declares the task feature's Koin graph: the API comes from APIService, then the remote endpoint,
 * the repository and the use cases, up to the task execution view model. Each get() is resolved,
 * when an instance is requested, by the type of the parameter it fills.
 */
package com.jallelio.injection

import com.jallelio.data.feature.task.TaskRepository
import com.jallelio.data.feature.task.remote.TaskRemoteInterface
import com.jallelio.domain.feature.task.execute.ExecuteTaskUseCase
import com.jallelio.domain.feature.task.get.GetFailureTaskListUseCase
import com.jallelio.domain.feature.task.get.GetManualTaskListUseCase
import com.jallelio.domain.repository.TaskRepositoryInterface
import com.jallelio.v3.feature.api.APIService
import com.jallelio.v3.feature.task.mapper.TasksMapper
import com.jallelio.v3.feature.task.remote.TaskEndpoint
import com.jallelio.v3.feature.task.remote.TasksApi
import com.jallelio.view.feature.task.TaskExecutionViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.ModuleDeclaration

/**
 * This is only a lambda with Module as receiver, so nothing is registered until it is handed to a
 * module builder.
 */
internal val taskModuleDefinition: ModuleDeclaration = {
	factory<TasksMapper> { TasksMapper() }
	factory<TasksApi> { get<APIService>().createService(TasksApi::class.java) }
	factory<TaskRemoteInterface> {
		TaskEndpoint(
			get(),
			get()
		)
	}
	factory<TaskRepositoryInterface> { TaskRepository(get()) }

	factory { ExecuteTaskUseCase(
		get(),
		get(),
		get(),
		get()
	) }
	factory { GetFailureTaskListUseCase(get()) }
	factory { GetManualTaskListUseCase(get()) }

	viewModel { TaskExecutionViewModel(get()) }
}
