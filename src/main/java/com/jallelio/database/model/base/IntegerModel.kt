/*
 * Wraps one nullable Int, which starts as null.
 */
package com.jallelio.database.model.base

class IntegerModel {
    var integer: Int? = null
}
