/*
 * The kind of search, passed with each history log and lookup.
 */
package com.jallelio.domain.feature.search

enum class SearchContext {
    MATERIALS, FAILURE
}
