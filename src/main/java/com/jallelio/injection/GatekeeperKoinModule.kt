package com.jallelio.injection

import com.jallelio.data.feature.gatekeeper.GatekeeperRemoteInterface
import com.jallelio.domain.feature.gatekeeper.GetGatekeeperUseCase
import com.jallelio.domain.feature.gatekeeper.SubmitGatekeeperUseCase
import com.jallelio.domain.repository.GatekeeperRepositoryInterface
import com.jallelio.v3.feature.gatekeeper.mapper.GatekeeperMapper
import com.jallelio.v3.feature.gatekeeper.remote.GatekeeperApi
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.definition.BeanDefinition
import org.koin.core.module.Module

/**
 * Registers the gatekeeper chain: mapper, API, remote, repository, use cases and view model.
 */
internal object GatekeeperKoinModule : Function1<Module, Unit> {
    override fun invoke(module: Module) {
        // Every binding uses factory, not single, so each lookup creates a fresh instance. Nothing
        // here is shared or cached between resolutions.
        val mapperDefinition: BeanDefinition<GatekeeperMapper> = module.factory(
            qualifier = null,
            definition = GatekeeperMapperFactory
        )

        val gatekeeperApiDefinition: BeanDefinition<GatekeeperApi> = module.factory(
            qualifier = null,
            definition = GatekeeperApiFactory
        )

        val gatekeeperRemoteDefinition: BeanDefinition<GatekeeperRemoteInterface> = module.factory(
            qualifier = null,
            definition = GatekeeperRemoteFactory
        )

        // The use case factories below depend on this binding. Removing it makes their scope.get
        // calls throw.
        val gatekeeperRepositoryDefinition: BeanDefinition<GatekeeperRepositoryInterface> = module.factory(
            qualifier = null,
            definition = GatekeeperRepositoryFactory
        )

        val getGatekeeperUseCaseDefinition: BeanDefinition<GetGatekeeperUseCase> = module.factory(
            qualifier = null,
            definition = GetGatekeeperUseCaseFactory
        )

        val submitGatekeeperUseCaseDefinition: BeanDefinition<SubmitGatekeeperUseCase> = module.factory(
            qualifier = null,
            definition = SubmitGatekeeperUseCaseFactory
        )

        // Uses viewModel so Android lifecycle owners retain the instance. Resolution still needs
        // datasetId and roomNumber parameters.
        val gatekeeperViewModelDefinition = module.viewModel(
            qualifier = null,
            definition = GatekeeperViewModelFactory
        )

    }
}
