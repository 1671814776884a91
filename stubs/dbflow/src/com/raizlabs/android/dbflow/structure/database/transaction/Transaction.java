// Stand-in for DBFlow 4: an ITransaction queued on its database's transaction thread. After it
// commits, the success callback runs on the main thread; a failure rolls back and is logged.
// Written from the app's calls.
package com.raizlabs.android.dbflow.structure.database.transaction;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;

public final class Transaction {
    public interface Success {
        void onSuccess(Transaction transaction);
    }

    private final ITransaction transaction;
    private final DatabaseDefinition database;
    private final Success success;

    private Transaction(Builder builder) {
        transaction = builder.transaction;
        database = builder.database;
        success = builder.success;
    }

    private void run() {
        try {
            database.executeTransaction(transaction);
        } catch (RuntimeException e) {
            Log.e("DBFlow", "Transaction failed on " + database.getDatabaseName(), e);
            return;
        }
        if (success != null) new Handler(Looper.getMainLooper()).post(() -> success.onSuccess(this));
    }

    public static final class Builder {
        final ITransaction transaction;
        final DatabaseDefinition database;
        Success success;

        public Builder(ITransaction transaction, DatabaseDefinition database) {
            this.transaction = transaction;
            this.database = database;
        }

        public Builder success(Success success) {
            this.success = success;
            return this;
        }

        public void execute() {
            Transaction built = new Transaction(this);
            database.post(built::run);
        }
    }
}
