/*
 * Paging input for every load: the offset of the first item and the page size.
 */
package com.jallelio.v3.data

abstract class LoadParams {

    abstract val offset: Int

    abstract val pageSize: Int
}
