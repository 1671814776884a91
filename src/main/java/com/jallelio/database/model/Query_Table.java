/*
 * Maps the Query model to and from a SQLite table named query for the DBFlow framework. Static
 * properties describe each column for building queries, and the instance methods bind a model's
 * fields to insert, update and delete statements or fill a model from a cursor row. Three columns
 * are stored as text and go through one shared NullableInteger converter, which the constructor
 * fetches from the database holder. Column order is fixed as id, owner_entity_id,
 * owner_operator_id, stored_hash, uuid, room_id, query, and every bind method and SQL string here
 * must keep that same order.
 */
package com.jallelio.database.model;

import android.content.ContentValues;

import com.jallelio.database.converter.NullableInteger;
import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class Query_Table extends ModelAdapter<Query> {
    /**
     * Holds the reference to the saved {@link TypeConverter} used by the type-converted properties.
     */
    private final NullableInteger global_typeConverterNullableInteger;

    public static final Property<String> id = new Property<String>(Query.class, "id");

    /**
     * Static properties cannot hold the instance converter, so the getter looks up the adapter
     * registered for the model class at use time and casts it to Query_Table; this only works once
     * that adapter is registered.
     */
    public static final TypeConvertedProperty<String, Integer> owner_entity_id = new TypeConvertedProperty<String, Integer>(Query.class, "owner_entity_id", true,
        new TypeConvertedProperty.TypeConverterGetter() {
            @Override
            public TypeConverter getTypeConverter(Class<?> modelClass) {
                return ((Query_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterNullableInteger;
            }
        });

    public static final TypeConvertedProperty<String, Integer> owner_operator_id = new TypeConvertedProperty<String, Integer>(Query.class, "owner_operator_id", true,
        new TypeConvertedProperty.TypeConverterGetter() {
            @Override
            public TypeConverter getTypeConverter(Class<?> modelClass) {
                return ((Query_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterNullableInteger;
            }
        });

    public static final TypeConvertedProperty<String, Integer> stored_hash = new TypeConvertedProperty<String, Integer>(Query.class, "stored_hash", true,
        new TypeConvertedProperty.TypeConverterGetter() {
            @Override
            public TypeConverter getTypeConverter(Class<?> modelClass) {
                return ((Query_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterNullableInteger;
            }
        });

    public static final Property<String> uuid = new Property<String>(Query.class, "uuid");

    public static final Property<Long> room_id = new Property<Long>(Query.class, "room_id");

    public static final Property<String> query = new Property<String>(Query.class, "query");

    /**
     * Ordered to match the column order used by the bind methods and the compiled insert SQL.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,owner_entity_id,owner_operator_id,stored_hash,uuid,room_id,query};

    @Override
    public final Class<Query> getModelClass() {
        return Query.class;
    }

    @Override
    public final Query newInstance() {
        return new Query();
    }

    /**
     * REPLACE for updates and inserts matches the OR REPLACE in the statement strings and the ON
     * CONFLICT REPLACE on the id key.
     */
    @Override
    public final ConflictAction getUpdateOnConflictAction() {
        return ConflictAction.REPLACE;
    }

    @Override
    public final ConflictAction getInsertOnConflictAction() {
        return ConflictAction.REPLACE;
    }

    public Query_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        // Integer values are stored as text through this converter, which is why the three columns
        // are declared TEXT in the creation SQL.
        this.global_typeConverterNullableInteger = (NullableInteger) holder.getTypeConverterForClass(Integer.class);
    }

    @Override
    public final Property getProperty(String columnName) {
        // Normalises the name to the backtick-quoted form so that both id and `id` match the cases
        // below.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch(columnName) {
            case "`id`": {
                return id;
            }
            case "`owner_entity_id`": {
                return owner_entity_id;
            }
            case "`owner_operator_id`": {
                return owner_operator_id;
            }
            case "`stored_hash`": {
                return stored_hash;
            }
            case "`uuid`": {
                return uuid;
            }
            case "`room_id`": {
                return room_id;
            }
            case "`query`": {
                return query;
            }
            default: {
                // Any name not among the seven columns of this table ends here rather than
                // returning null.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, Query model) {
        values.put("`id`", model.id);
        // A null field is written as SQL NULL directly; only non-null values are passed to the
        // converter.
        values.put("`owner_entity_id`", model.ownerEntityId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerEntityId) : null);
        values.put("`owner_operator_id`", model.ownerOperatorId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerOperatorId) : null);
        values.put("`stored_hash`", model.storedHash != null ? global_typeConverterNullableInteger.getDBValue(model.storedHash) : null);
        values.put("`uuid`", model.uuid);
        values.put("`room_id`", model.roomId);
        values.put("`query`", model.getQuery());
    }

    /**
     * The start offset lets the caller place these seven values after earlier parameters; with
     * start 0 they fill slots 1 to 7 of the compiled insert SQL.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, Query model, int start) {
        statement.bindStringOrNull(1 + start, model.id);
        statement.bindStringOrNull(2 + start, model.ownerEntityId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerEntityId) : null);
        statement.bindStringOrNull(3 + start, model.ownerOperatorId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerOperatorId) : null);
        statement.bindStringOrNull(4 + start, model.storedHash != null ? global_typeConverterNullableInteger.getDBValue(model.storedHash) : null);
        statement.bindStringOrNull(5 + start, model.uuid);
        // room_id is the only numeric column, so it uses the number binder, which also accepts a
        // null Long.
        statement.bindNumberOrNull(6 + start, model.roomId);
        statement.bindStringOrNull(7 + start, model.getQuery());
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, Query model) {
        // Slots 1 to 7 fill the SET list of the update SQL in column order.
        statement.bindStringOrNull(1, model.id);
        statement.bindStringOrNull(2, model.ownerEntityId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerEntityId) : null);
        statement.bindStringOrNull(3, model.ownerOperatorId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerOperatorId) : null);
        statement.bindStringOrNull(4, model.storedHash != null ? global_typeConverterNullableInteger.getDBValue(model.storedHash) : null);
        statement.bindStringOrNull(5, model.uuid);
        statement.bindNumberOrNull(6, model.roomId);
        statement.bindStringOrNull(7, model.getQuery());
        // Slot 8 is the WHERE id, taken from the same field as slot 1, so the row is found by the
        // model's current id and that id is written back unchanged.
        statement.bindStringOrNull(8, model.id);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, Query model) {
        // The delete SQL has a single placeholder, the id primary key.
        statement.bindStringOrNull(1, model.id);
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, Query model) {
        model.id = cursor.getStringOrDefault("id");
        // A column missing from the cursor gives index -1, so the check below covers both a
        // missing column and a SQL NULL value.
        int index_ownerEntityId = cursor.getColumnIndex("owner_entity_id");
        if(index_ownerEntityId != -1 && !cursor.isNull(index_ownerEntityId)) {
            model.ownerEntityId = global_typeConverterNullableInteger.getModelValue(cursor.getString(index_ownerEntityId));
        } else {
            // The converter is still called with null instead of assigning null directly, so the
            // model value for a missing or NULL column is whatever the converter returns for null.
            model.ownerEntityId = global_typeConverterNullableInteger.getModelValue(null);
        }

        int index_ownerOperatorId = cursor.getColumnIndex("owner_operator_id");
        if(index_ownerOperatorId != -1 && !cursor.isNull(index_ownerOperatorId)) {
            model.ownerOperatorId = global_typeConverterNullableInteger.getModelValue(cursor.getString(index_ownerOperatorId));
        } else {
            model.ownerOperatorId = global_typeConverterNullableInteger.getModelValue(null);
        }

        int index_storedHash = cursor.getColumnIndex("stored_hash");
        if(index_storedHash != -1 && !cursor.isNull(index_storedHash)) {
            model.storedHash = global_typeConverterNullableInteger.getModelValue(cursor.getString(index_storedHash));
        } else {
            model.storedHash = global_typeConverterNullableInteger.getModelValue(null);
        }

        model.uuid = cursor.getStringOrDefault("uuid");
        // The explicit null default leaves roomId null when the column is missing or NULL, rather
        // than falling back to zero.
        model.roomId = cursor.getLongOrDefault("room_id", null);
        model.setQuery(cursor.getStringOrDefault("query"));
    }

    @Override
    public final boolean exists(Query model, DatabaseWrapper wrapper) {
        // Counts rows whose id equals the model's id and reports whether that count query returns
        // data.
        return SQLite.selectCountOf()
        .from(Query.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(Query model) {
        // The primary key is the id column alone, so this clause holds one equality.
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.id));
        return clause;
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Seven placeholders matching bindToInsertStatement; OR REPLACE overwrites an existing row
        // with the same id instead of failing.
        return "INSERT OR REPLACE INTO `query`(`id`,`owner_entity_id`,`owner_operator_id`,`stored_hash`,`uuid`,`room_id`,`query`) VALUES (?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // id is both UNIQUE and the primary key, each with ON CONFLICT REPLACE, so inserting a
        // duplicate id replaces the old row.
        return "CREATE TABLE IF NOT EXISTS `query`(`id` TEXT UNIQUE ON CONFLICT REPLACE, `owner_entity_id` TEXT, `owner_operator_id` TEXT, `stored_hash` TEXT, `uuid` TEXT, `room_id` INTEGER, `query` TEXT, PRIMARY KEY(`id`) ON CONFLICT REPLACE)";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `query` WHERE `id`=?";
    }

    @Override
    public final String getTableName() {
        return "`query`";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Eight placeholders: seven SET values followed by the WHERE id, bound in that order by
        // bindToUpdateStatement.
        return "UPDATE OR REPLACE `query` SET `id`=?,`owner_entity_id`=?,`owner_operator_id`=?,`stored_hash`=?,`uuid`=?,`room_id`=?,`query`=? WHERE `id`=?";
    }
}
