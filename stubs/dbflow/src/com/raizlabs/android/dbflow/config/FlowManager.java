// Stand-in for DBFlow 4: the entry point. init() loads the generated holder by DBFlow's naming
// convention (com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder) and opens the databases
// it registers; the getters look adapters and databases up. Written from the app's calls.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.structure.InstanceAdapter;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.ModelViewAdapter;

public final class FlowManager {
    static final String HOLDER_CLASS = "com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder";

    private static volatile FlowConfig config;
    private static volatile DatabaseHolder holder;

    private FlowManager() {
    }

    public static synchronized void init(FlowConfig flowConfig) {
        if (holder != null) {
            for (DatabaseDefinition database : holder.databases) database.close();
        }
        config = flowConfig;
        try {
            holder = (DatabaseHolder) Class.forName(HOLDER_CLASS).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot load " + HOLDER_CLASS, e);
        }
        if (flowConfig.openDatabasesOnInit) {
            for (DatabaseDefinition database : holder.databases) database.getWritableDatabase();
        }
    }

    public static Context getContext() {
        if (config == null) throw new IllegalStateException("FlowManager.init was not called");
        return config.context;
    }

    private static DatabaseHolder holder() {
        if (holder == null) throw new IllegalStateException("FlowManager.init was not called");
        return holder;
    }

    public static DatabaseDefinition getDatabase(Class<?> databaseClass) {
        for (DatabaseDefinition database : holder().databases) {
            if (database.getAssociatedDatabaseClassFile() == databaseClass) return database;
        }
        throw new IllegalArgumentException("No database for " + databaseClass);
    }

    public static DatabaseDefinition getDatabase(String databaseName) {
        for (DatabaseDefinition database : holder().databases) {
            if (database.getDatabaseName().equals(databaseName)) return database;
        }
        throw new IllegalArgumentException("No database named " + databaseName);
    }

    /**
     * A model class that no database registered throws IllegalArgumentException in this stub,
     * while DBFlow throws its InvalidDBConfiguration.
     */
    public static DatabaseDefinition getDatabaseForTable(Class<?> table) {
        DatabaseDefinition database = holder().databaseForTable.get(table);
        if (database == null) throw new IllegalArgumentException("No database holds " + table);
        return database;
    }

    @SuppressWarnings("unchecked")
    public static <T> InstanceAdapter<T> getInstanceAdapter(Class<T> modelClass) {
        return (InstanceAdapter<T>) getDatabaseForTable(modelClass).adapters.get(modelClass);
    }

    public static <T> ModelAdapter<T> getModelAdapter(Class<T> modelClass) {
        InstanceAdapter<T> adapter = getInstanceAdapter(modelClass);
        if (!(adapter instanceof ModelAdapter)) throw new IllegalArgumentException(modelClass + " is not a table");
        return (ModelAdapter<T>) adapter;
    }

    public static String getTableName(Class<?> table) {
        InstanceAdapter<?> adapter = getInstanceAdapter(table);
        if (adapter instanceof ModelAdapter) return ((ModelAdapter<?>) adapter).getTableName();
        if (adapter instanceof ModelViewAdapter) return QueryBuilder.quoteIfNeeded(((ModelViewAdapter<?>) adapter).getViewName());
        throw new IllegalArgumentException(table + " has no table");
    }
}
