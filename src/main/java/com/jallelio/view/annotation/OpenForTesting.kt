/*
 * Marker annotation for classes that is kept at runtime.
 */
package com.jallelio.view.annotation

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class OpenForTesting
