/*
 * Reads and stores registry stubs for an element, keyed by element id and event state, with writes
 * returning nothing.
 */
package com.jallelio.domain.repository

import com.jallelio.domain.feature.element.registry.ElementRegistryStub
import com.jallelio.domain.feature.event.EventSimpleState

interface ElementRegistryRepositoryInterface {
	fun getStubElementRegistries(
		elementId: Long,
		state: EventSimpleState
	): List<ElementRegistryStub>

	/**
	 * Takes a list of scheduled work ids; the pruneStubs flag is passed through as given.
	 */
	fun insertStubElementRegistries(
		elementId: Long,
		scheduledWorkIdList: List<Long>,
		state: EventSimpleState,
		pruneStubs: Boolean,
	)
}
