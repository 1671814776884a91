// Stand-in for DBFlow 4: the DELETE head. Written from the app's calls.
package com.raizlabs.android.dbflow.sql.language;

public class Delete {
    public <TModel> From<TModel> from(Class<TModel> table) {
        return new From<>(null, table);
    }

    /** Deletes the rows of the table that match all the conditions (every row without any). */
    public static <TModel> void table(Class<TModel> table, SQLOperator... conditions) {
        new Delete().from(table).where(conditions).execute();
    }
}
