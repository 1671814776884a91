// Stand-in for DBFlow 4: a statement given as SQL text, run as it is on the model's database.
// Written from the app's calls.
package com.raizlabs.android.dbflow.sql.queriable;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.Query;

public class StringQuery<TModel> implements Query {
    private final Class<TModel> table;
    private final String query;

    public StringQuery(Class<TModel> table, String query) {
        this.table = table;
        this.query = query;
    }

    @Override
    public String getQuery() {
        return query;
    }

    /** Runs the statement and returns the number of rows it changed. */
    public long executeUpdateDelete() {
        return FlowManager.getDatabaseForTable(table).getWritableDatabase().executeUpdateDelete(query, new Object[0]);
    }
}
