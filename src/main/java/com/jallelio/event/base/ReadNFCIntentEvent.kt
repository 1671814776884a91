/*
 * Holds the id read from an NFC intent, which may be null.
 */
package com.jallelio.event.base

class ReadNFCIntentEvent(
        var nfcReadId: String?
)
