/*
 * Holds a building's address, schedule and observation, any of which may be null.
 */
package com.jallelio.location.share

data class BuildingInformation(
        val address: String?,
        val schedule: String?,
        val observation: String?)
