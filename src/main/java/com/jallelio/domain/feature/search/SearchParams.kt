/*
 * Open base for search inputs. The query defaults to empty, and subclasses can override both
 * properties.
 */
package com.jallelio.domain.feature.search

open class SearchParams(
    open val context: SearchContext,
    open val query: String = ""
)
