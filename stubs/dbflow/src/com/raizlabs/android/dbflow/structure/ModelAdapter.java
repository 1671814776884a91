// Stand-in for DBFlow 4: adapter of a table. The generated subclass supplies the SQL and binds the
// model's fields; this class runs them: insert, update, delete, save (update when the row exists,
// else insert) and load. Written from the app's calls.
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public abstract class ModelAdapter<TModel> extends InstanceAdapter<TModel> {
    public ModelAdapter(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    public abstract String getTableName();

    public abstract ConflictAction getInsertOnConflictAction();

    public abstract ConflictAction getUpdateOnConflictAction();

    public abstract Property getProperty(String columnName);

    public abstract IProperty[] getAllColumnProperties();

    public abstract void bindToInsertValues(ContentValues values, TModel model);

    public abstract void bindToInsertStatement(DatabaseStatement statement, TModel model, int start);

    public abstract void bindToUpdateStatement(DatabaseStatement statement, TModel model);

    public abstract void bindToDeleteStatement(DatabaseStatement statement, TModel model);

    public abstract boolean exists(TModel model, DatabaseWrapper wrapper);

    public abstract OperatorGroup getPrimaryConditionClause(TModel model);

    public abstract String getCreationQuery();

    public abstract String getCompiledStatementQuery();

    public abstract String getUpdateStatementQuery();

    public abstract String getDeleteStatementQuery();

    private DatabaseWrapper database() {
        return getDatabaseDefinition().getWritableDatabase();
    }

    public long insert(TModel model) {
        return insert(model, database());
    }

    public long insert(TModel model, DatabaseWrapper wrapper) {
        try (DatabaseStatement statement = wrapper.compileStatement(getCompiledStatementQuery())) {
            bindToInsertStatement(statement, model, 0);
            // This stub only returns the id from executeInsert, unlike DBFlow 4, which also writes
            // a new row id into the model's autoincrement field and sends a change notification.
            return statement.executeInsert();
        }
    }

    public boolean update(TModel model) {
        return update(model, database());
    }

    public boolean update(TModel model, DatabaseWrapper wrapper) {
        try (DatabaseStatement statement = wrapper.compileStatement(getUpdateStatementQuery())) {
            bindToUpdateStatement(statement, model);
            // This stub sends no change notification after an update or delete, unlike DBFlow 4.
            return statement.executeUpdateDelete() > 0;
        }
    }

    public boolean delete(TModel model, DatabaseWrapper wrapper) {
        try (DatabaseStatement statement = wrapper.compileStatement(getDeleteStatementQuery())) {
            bindToDeleteStatement(statement, model);
            return statement.executeUpdateDelete() > 0;
        }
    }

    public boolean save(TModel model, DatabaseWrapper wrapper) {
        return exists(model, wrapper) ? update(model, wrapper) : insert(model, wrapper) != -1;
    }

    public boolean exists(TModel model) {
        return exists(model, database());
    }

    public void load(TModel model) {
        load(model, database());
    }

    /** Reloads the model's fields from its stored row, if there is one. */
    public void load(TModel model, DatabaseWrapper wrapper) {
        QueryBuilder<?> query = new QueryBuilder<>(true);
        SQLite.select().from(getModelClass()).where(getPrimaryConditionClause(model)).appendTo(query);
        try (FlowCursor cursor = wrapper.rawQuery(query.toString(), query.getArgs())) {
            if (cursor.moveToFirst()) loadFromCursor(cursor, model);
        }
    }
}
