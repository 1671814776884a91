/*
 * Names the screens that NavigatorInterface can navigate to.
 */
package com.jallelio.view.compat.navigation

enum class Screen {
    WELCOME_FROM_SETTINGS, WELCOME_FROM_LOGIN, MULTI_IMAGE_PICKER
}
