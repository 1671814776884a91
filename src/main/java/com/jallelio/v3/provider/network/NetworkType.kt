/*
 * Kinds of network the receivers report; NONE means no tracked network.
 */
package com.jallelio.v3.provider.network

enum class NetworkType {
    NONE, WIFI, CELLULAR, OTHER
}
