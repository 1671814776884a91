// Stand-in for DBFlow 4: one database. The generated subclass registers its adapters and
// migrations; this class opens the file through SQLiteOpenHelper (name = getDatabaseName()),
// creates the tables and views on create, runs the migrations of each newer version on upgrade,
// and runs transactions on its own queue thread. Written from the app's calls.
package com.raizlabs.android.dbflow.config;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.HandlerThread;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.migration.Migration;
import com.raizlabs.android.dbflow.structure.InstanceAdapter;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.ModelViewAdapter;
import com.raizlabs.android.dbflow.structure.QueryModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.Transaction;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public abstract class DatabaseDefinition {
    final Map<Class<?>, InstanceAdapter<?>> adapters = new LinkedHashMap<>();
    private final Map<Integer, List<Migration>> migrations = new TreeMap<>();
    private SQLiteOpenHelper helper;
    private DatabaseWrapper wrapper;
    private HandlerThread queue;
    private Handler queueHandler;

    protected void addModelAdapter(ModelAdapter<?> adapter, DatabaseHolder holder) {
        add(adapter, holder);
    }

    protected void addModelViewAdapter(ModelViewAdapter<?> adapter, DatabaseHolder holder) {
        add(adapter, holder);
    }

    protected void addQueryModelAdapter(QueryModelAdapter<?> adapter, DatabaseHolder holder) {
        add(adapter, holder);
    }

    private void add(InstanceAdapter<?> adapter, DatabaseHolder holder) {
        holder.putDatabaseForTable(adapter.getModelClass(), this);
        adapters.put(adapter.getModelClass(), adapter);
    }

    protected void addMigration(int version, Migration migration) {
        List<Migration> list = migrations.get(version);
        if (list == null) migrations.put(version, list = new ArrayList<>());
        list.add(migration);
    }

    public abstract Class<?> getAssociatedDatabaseClassFile();

    public abstract boolean isForeignKeysSupported();

    public abstract boolean areConsistencyChecksEnabled();

    public abstract boolean backupEnabled();

    public abstract String getDatabaseName();

    public abstract int getDatabaseVersion();

    public synchronized DatabaseWrapper getWritableDatabase() {
        if (helper == null) {
            helper = new Helper();
            wrapper = null;
        }
        SQLiteDatabase database = helper.getWritableDatabase();
        if (wrapper == null || wrapper.getDatabase() != database) wrapper = new DatabaseWrapper(database);
        return wrapper;
    }

    public Transaction.Builder beginTransactionAsync(ITransaction transaction) {
        return new Transaction.Builder(transaction, this);
    }

    /** Runs the transaction now, on this thread, inside one SQLite transaction. */
    public void executeTransaction(ITransaction transaction) {
        DatabaseWrapper database = getWritableDatabase();
        database.beginTransaction();
        try {
            transaction.execute(database);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /** Queues the work on this database's transaction thread. */
    public synchronized void post(Runnable work) {
        if (queue == null) {
            queue = new HandlerThread("DBFlow Transaction Queue");
            queue.start();
            queueHandler = new Handler(queue.getLooper());
        }
        queueHandler.post(work);
    }

    /** Closes the open file and deletes it; the next use creates the database again. */
    public synchronized void reset() {
        closeHelper();
        FlowManager.getContext().deleteDatabase(getDatabaseName());
    }

    synchronized void close() {
        closeHelper();
        if (queue != null) queue.quitSafely();
        queue = null;
        queueHandler = null;
    }

    private void closeHelper() {
        if (helper != null) helper.close();
        helper = null;
        wrapper = null;
    }

    private void create(DatabaseWrapper database, boolean views) {
        for (InstanceAdapter<?> adapter : adapters.values()) {
            if (!views && adapter instanceof ModelAdapter) {
                database.execSQL(((ModelAdapter<?>) adapter).getCreationQuery());
            } else if (views && adapter instanceof ModelViewAdapter) {
                ModelViewAdapter<?> view = (ModelViewAdapter<?>) adapter;
                database.execSQL("CREATE VIEW IF NOT EXISTS " + QueryBuilder.quoteIfNeeded(view.getViewName())
                        + " AS " + view.getCreationQuery());
            }
        }
    }

    private final class Helper extends SQLiteOpenHelper {
        Helper() {
            super(FlowManager.getContext(), DatabaseDefinition.this.getDatabaseName(), null, getDatabaseVersion());
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            DatabaseWrapper database = new DatabaseWrapper(db);
            create(database, false);
            create(database, true);
        }

        /** Creates the tables added since, then runs every migration above oldVersion in order. */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            DatabaseWrapper database = new DatabaseWrapper(db);
            create(database, false);
            for (Map.Entry<Integer, List<Migration>> entry : migrations.entrySet()) {
                if (entry.getKey() <= oldVersion || entry.getKey() > newVersion) continue;
                for (Migration migration : entry.getValue()) {
                    migration.onPreMigrate();
                    migration.migrate(database);
                    migration.onPostMigrate();
                }
            }
            create(database, true);
        }
    }
}
