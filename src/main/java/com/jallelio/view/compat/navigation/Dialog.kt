/*
 * Names the dialogs that NavigatorInterface.showDialog can be asked to open.
 */
package com.jallelio.view.compat.navigation

enum class Dialog {
    CLEAR_DATA, WHITELIST_APP
}
