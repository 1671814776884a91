// Stand-in for DBFlow 4: runs a query on the database's transaction thread and hands the result
// to the callbacks on the main thread. Written from the app's calls.
package com.raizlabs.android.dbflow.sql.queriable;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;

public class AsyncQuery<TModel> {
    private final BaseModelQueriable<TModel> queriable;
    private QueryTransaction.QueryResultListCallback<TModel> listCallback;
    private QueryTransaction.QueryResultSingleCallback<TModel> singleCallback;

    public AsyncQuery(BaseModelQueriable<TModel> queriable) {
        this.queriable = queriable;
    }

    public AsyncQuery<TModel> queryListResultCallback(QueryTransaction.QueryResultListCallback<TModel> callback) {
        listCallback = callback;
        return this;
    }

    public AsyncQuery<TModel> querySingleResultCallback(QueryTransaction.QueryResultSingleCallback<TModel> callback) {
        singleCallback = callback;
        return this;
    }

    public void execute() {
        FlowManager.getDatabaseForTable(queriable.getTable())
                .beginTransactionAsync(new QueryTransaction<>(queriable, listCallback, singleCallback))
                .execute();
    }
}
