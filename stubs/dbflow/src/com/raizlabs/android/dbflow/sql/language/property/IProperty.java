// Stand-in for DBFlow 4: a column that can be qualified with its table name. Written from the
// app's calls.
package com.raizlabs.android.dbflow.sql.language.property;

public interface IProperty<P extends IProperty> {
    /** The same column written as `table`.`column`. */
    P withTable();
}
