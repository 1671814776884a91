/*
 * Reads and writes stubs that link one element id to scheduled work ids under a state, passing all
 * storage to the local interface.
 */
package com.jallelio.data.feature.element.registry

import com.jallelio.data.feature.element.registry.local.ElementRegistryStubLocalInterface
import com.jallelio.domain.feature.element.registry.ElementRegistryStub
import com.jallelio.domain.feature.event.EventSimpleState
import com.jallelio.domain.repository.ElementRegistryRepositoryInterface

class ElementRegistryRepository(private val local: ElementRegistryStubLocalInterface) :
    ElementRegistryRepositoryInterface {

    override fun getStubElementRegistries(
        elementId: Long,
        state: EventSimpleState
    ): List<ElementRegistryStub> =
        local.getByState(elementId, state)

    override fun insertStubElementRegistries(
        elementId: Long,
        scheduledWorkIdList: List<Long>,
        state: EventSimpleState,
        pruneStubs: Boolean
    ) {
        // Pruning runs before the insert, so with pruneStubs true the given ids replace the stored
        // stubs for that element and state rather than adding to them.
        if (pruneStubs) local.prune(elementId, state)
        local.insert(scheduledWorkIdList.map { ElementRegistryStub(elementId, it, state) })
    }
}
