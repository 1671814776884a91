/*
 * Supplies the Android Context that ApplicationController requests whenever it needs one.
 */
package com.jallelio.v3.core

import android.content.Context

interface ContextProvider {
    fun getContext(): Context
}
