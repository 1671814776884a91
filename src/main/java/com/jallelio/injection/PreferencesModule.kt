/*
 * Koin module body that looks up Storage preferences under a type string, which the caller must
 * pass as the first definition parameter.
 */
package com.jallelio.injection

import com.jallelio.v3.provider.storage.Storage
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.ModuleDeclaration

internal val preferencesModuleDefinition: ModuleDeclaration = {
    /** Preferences */
    factory { (type: String) -> Storage.getPreferences(androidContext(), type) }
}
