// Stand-in for DBFlow 4: adds the columns queued with addColumn (usually in onPreMigrate) to the
// model's table, one ALTER TABLE each. Written from the app's calls.
package com.raizlabs.android.dbflow.sql.migration;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

public class AlterTableMigration<TModel> extends BaseMigration {
    private final Class<TModel> table;
    private final List<String> columns = new ArrayList<>();

    public AlterTableMigration(Class<TModel> table) {
        this.table = table;
    }

    public AlterTableMigration<TModel> addColumn(SQLiteType type, String columnName) {
        columns.add(QueryBuilder.quoteIfNeeded(columnName) + " " + type.name());
        return this;
    }

    @Override
    public void migrate(DatabaseWrapper database) {
        String tableName = FlowManager.getTableName(table);
        for (String column : columns) database.execSQL("ALTER TABLE " + tableName + " ADD COLUMN " + column);
    }

    @Override
    public void onPostMigrate() {
        columns.clear();
    }
}
