/*
 * Maintenance policy list event that passes only an error flag and the list to BaseEvent.
 */
package com.jallelio.event.element

import com.jallelio.database.model.MaintenancePolicy
import com.jallelio.event.base.BaseEvent

class GetMaintenancePolicyListEvent(
        withError: Boolean, list: List<MaintenancePolicy>
) : BaseEvent<MaintenancePolicy>(
        withError,
        list
)
