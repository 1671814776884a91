/*
 * Makes Gson skip every field whose declared type is exactly DBFlow's ModelAdapter class;
 * subclass-typed fields and whole classes are never excluded.
 */
package com.jallelio.api.interceptor

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.raizlabs.android.dbflow.structure.ModelAdapter

class DBFlowExclusionStrategy : ExclusionStrategy {

    override fun shouldSkipField(f: FieldAttributes): Boolean {
        return f.declaredClass == ModelAdapter::class.java
    }

    override fun shouldSkipClass(clazz: Class<*>): Boolean {
        return false
    }

}
