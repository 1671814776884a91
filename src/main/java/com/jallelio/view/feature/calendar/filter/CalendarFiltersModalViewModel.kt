/*
 * Loads the building choices for the calendar filters modal as soon as the view model is created,
 * mapping each location from the use case into a BuildingOption with its id, code and name.
 */
package com.jallelio.view.feature.calendar.filter

import androidx.lifecycle.ViewModel
import com.jallelio.domain.feature.location.GetBuildingsUseCase
import com.jallelio.view.extensions.SingleLiveEvent
import com.jallelio.view.feature.calendar.filter.model.BuildingOption

class CalendarFiltersModalViewModel(
    getBuildingsUseCase: GetBuildingsUseCase,
) : ViewModel() {
    internal val buildings = SingleLiveEvent<List<BuildingOption>>()

    init {
        // The callback posts the mapped list, so observers get it once the use case delivers.
        getBuildingsUseCase.execute { buildingList ->
            buildings.postValue(buildingList.map { location ->
                BuildingOption(
                    id = location.id,
                    code = location.code,
                    name = location.name
                )
            })
        }
    }
}
