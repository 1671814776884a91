// Stand-in for DBFlow 4: runs a query as a transaction and hands the rows to the callbacks on the
// main thread. Written from the app's calls.
package com.raizlabs.android.dbflow.structure.database.transaction;

import android.os.Handler;
import android.os.Looper;

import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.List;

public class QueryTransaction<TResult> implements ITransaction {
    public interface QueryResultListCallback<TResult> {
        void onListQueryResult(QueryTransaction transaction, List<TResult> tResult);
    }

    public interface QueryResultSingleCallback<TResult> {
        void onSingleQueryResult(QueryTransaction transaction, TResult tResult);
    }

    private final BaseModelQueriable<TResult> queriable;
    private final QueryResultListCallback<TResult> listCallback;
    private final QueryResultSingleCallback<TResult> singleCallback;

    public QueryTransaction(BaseModelQueriable<TResult> queriable, QueryResultListCallback<TResult> listCallback,
                            QueryResultSingleCallback<TResult> singleCallback) {
        this.queriable = queriable;
        this.listCallback = listCallback;
        this.singleCallback = singleCallback;
    }

    @Override
    public void execute(DatabaseWrapper databaseWrapper) {
        Handler main = new Handler(Looper.getMainLooper());
        if (listCallback != null) {
            List<TResult> list = queriable.queryList();
            main.post(() -> listCallback.onListQueryResult(this, list));
        }
        if (singleCallback != null) {
            TResult single = queriable.querySingle();
            main.post(() -> singleCallback.onSingleQueryResult(this, single));
        }
    }
}
