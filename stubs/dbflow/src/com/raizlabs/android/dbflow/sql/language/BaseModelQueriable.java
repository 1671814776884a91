// Stand-in for DBFlow 4: what From and Where share: building the statement (values bound as
// arguments) and running it on the model's database, reading rows back through the model's
// adapter. Written from the app's calls.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.Query;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.queriable.AsyncQuery;
import com.raizlabs.android.dbflow.structure.InstanceAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseModelQueriable<TModel> implements Query {
    private final Class<TModel> table;

    BaseModelQueriable(Class<TModel> table) {
        this.table = table;
    }

    public Class<TModel> getTable() {
        return table;
    }

    /** Writes this statement into the builder, values as arguments when the builder binds. */
    public abstract void appendTo(QueryBuilder<?> queryBuilder);

    /** The statement as text, values written as SQL literals. */
    @Override
    public String getQuery() {
        QueryBuilder<?> queryBuilder = new QueryBuilder<>(false);
        appendTo(queryBuilder);
        return queryBuilder.toString();
    }

    private QueryBuilder<?> bound() {
        QueryBuilder<?> queryBuilder = new QueryBuilder<>(true);
        appendTo(queryBuilder);
        return queryBuilder;
    }

    private DatabaseWrapper database() {
        return FlowManager.getDatabaseForTable(table).getWritableDatabase();
    }

    private <T> List<T> load(Class<T> modelClass, int max) {
        QueryBuilder<?> query = bound();
        InstanceAdapter<T> adapter = FlowManager.getInstanceAdapter(modelClass);
        List<T> models = new ArrayList<>();
        try (FlowCursor cursor = database().rawQuery(query.toString(), query.getArgs())) {
            while (models.size() < max && cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                models.add(model);
            }
        }
        return models;
    }

    public List<TModel> queryList() {
        return load(table, Integer.MAX_VALUE);
    }

    public TModel querySingle() {
        List<TModel> models = load(table, 1);
        return models.isEmpty() ? null : models.get(0);
    }

    /** Reads the rows into another class through its query adapter. */
    public <TQueryModel> List<TQueryModel> queryCustomList(Class<TQueryModel> queryModelClass) {
        return load(queryModelClass, Integer.MAX_VALUE);
    }

    /** The first column of the first row, as a number (for COUNT selects). */
    public long longValue() {
        QueryBuilder<?> query = bound();
        return database().longForQuery(query.toString(), query.getArgs());
    }

    public long count() {
        return longValue();
    }

    public boolean hasData(DatabaseWrapper databaseWrapper) {
        QueryBuilder<?> query = bound();
        return databaseWrapper.longForQuery(query.toString(), query.getArgs()) > 0;
    }

    public void execute() {
        execute(database());
    }

    public void execute(DatabaseWrapper databaseWrapper) {
        QueryBuilder<?> query = bound();
        databaseWrapper.executeUpdateDelete(query.toString(), query.getArgs());
    }

    public AsyncQuery<TModel> async() {
        return new AsyncQuery<>(this);
    }
}
