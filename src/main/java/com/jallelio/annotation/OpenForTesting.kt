package com.jallelio.annotation

/**
 * Marks a class that should be open for mocking in tests.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class OpenForTesting
