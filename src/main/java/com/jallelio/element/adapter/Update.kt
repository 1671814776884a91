/*
 * Metering event that carries a whole Metering for the listener.
 */
package com.jallelio.element.adapter

import com.jallelio.element.Metering

data class Update(val metering: Metering) : MeteringEvent()
