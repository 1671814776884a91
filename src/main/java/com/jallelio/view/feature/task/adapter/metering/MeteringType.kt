/*
 * The entry order defines view-type ordinals used by MeteringAdapter.
 */
package com.jallelio.view.feature.task.adapter.metering

enum class MeteringType { TEXT, RANGE, AUDIT, CATALOG, CUMULATIVE }
