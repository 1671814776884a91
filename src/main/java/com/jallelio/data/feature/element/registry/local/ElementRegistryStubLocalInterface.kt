/*
 * Local storage contract for element registry stubs. Each method works on stubs for one element id
 * and state: read, add, or prune them.
 */
package com.jallelio.data.feature.element.registry.local

import com.jallelio.domain.feature.element.registry.ElementRegistryStub
import com.jallelio.domain.feature.event.EventSimpleState

interface ElementRegistryStubLocalInterface {
    fun getByState(elementId: Long, state: EventSimpleState): List<ElementRegistryStub>
    fun insert(registries: List<ElementRegistryStub>)
    fun prune(elementId: Long, state: EventSimpleState)
}
