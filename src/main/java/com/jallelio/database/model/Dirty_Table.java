/*
 * Maps Dirty model objects to and from rows of the `dirty` SQLite table through DBFlow's
 * ModelAdapter contract. Static Property objects name each of the eight columns for query
 * building. The adapter's NullableInteger converter turns the three Integer fields into TEXT
 * values on write and back on read. Each write fills the placeholders of one of the SQL strings at
 * the end of the class, so the column order in ALL_COLUMN_PROPERTIES, the bind methods and those
 * strings must stay aligned. Rows are keyed by id alone, and both insert and update replace a
 * conflicting row.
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

public final class Dirty_Table extends ModelAdapter<Dirty> {
    public static final Property<String> id = new Property<String>(Dirty.class, "id");

    /**
     * Stored as a String column but exposed as Integer. The getter looks up the registered adapter
     * instance when a query needs the converter, because a static field cannot reach the instance
     * field directly. It therefore works only after FlowManager has registered this adapter for
     * Dirty.
     */
    public static final TypeConvertedProperty<String, Integer> owner_entity_id = new TypeConvertedProperty<String, Integer>(Dirty.class, "owner_entity_id", true,
    new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      // The cast holds because FlowManager hands back the adapter registered for the model class,
      // and that adapter is this type.
      Dirty_Table adapter = (Dirty_Table)FlowManager.getInstanceAdapter(modelClass);
      return adapter.global_typeConverterNullableInteger;
    }
  });

    public static final TypeConvertedProperty<String, Integer> owner_operator_id = new TypeConvertedProperty<String, Integer>(Dirty.class, "owner_operator_id", true,
    new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      Dirty_Table adapter = (Dirty_Table)FlowManager.getInstanceAdapter(modelClass);
      return adapter.global_typeConverterNullableInteger;
    }
  });

    public static final TypeConvertedProperty<String, Integer> stored_hash = new TypeConvertedProperty<String, Integer>(Dirty.class, "stored_hash", true,
    new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      Dirty_Table adapter = (Dirty_Table)FlowManager.getInstanceAdapter(modelClass);
      return adapter.global_typeConverterNullableInteger;
    }
  });

    public static final Property<String> uuid = new Property<String>(Dirty.class, "uuid");

    public static final Property<Long> room_id = new Property<Long>(Dirty.class, "room_id");

    public static final Property<String> related_to_id = new Property<String>(Dirty.class, "related_to_id");

    public static final Property<String> related_to = new Property<String>(Dirty.class, "related_to");

    /**
     * The array order matches column positions 1 to 8 used by the bind methods and by the insert
     * and update SQL.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,owner_entity_id,owner_operator_id,stored_hash,uuid,room_id,related_to_id,related_to};

    /**
     * One converter instance serves all three converted columns and the static property getters
     * above.
     */
    private final NullableInteger global_typeConverterNullableInteger;

    public Dirty_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        // The cast assumes the converter registered for Integer is a NullableInteger. Any other
        // registration makes adapter construction fail with ClassCastException.
        global_typeConverterNullableInteger = (NullableInteger)holder.getTypeConverterForClass(Integer.class);
    }

    @Override
    public final Class<Dirty> getModelClass() {
        return Dirty.class;
    }

    @Override
    public final String getTableName() {
        return "`dirty`";
    }

    @Override
    public final Dirty newInstance() {
        return new Dirty();
    }

    @Override
    public final ConflictAction getUpdateOnConflictAction() {
        // With REPLACE, an update that collides on a unique column overwrites the existing row
        // instead of failing.
        return ConflictAction.REPLACE;
    }

    @Override
    public final ConflictAction getInsertOnConflictAction() {
        return ConflictAction.REPLACE;
    }

    @Override
    public final Property getProperty(String name) {
        // Quoting first lets callers pass either id or `id`. Both forms match the backtick-quoted
        // case labels.
        final String quoted = QueryBuilder.quoteIfNeeded(name);
        switch (quoted) {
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
            case "`related_to_id`": {
                return related_to_id;
            }
            case "`related_to`": {
                return related_to;
            }
            default: {
                // Any name outside these eight columns ends here, including a column of a
                // different table.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, Dirty model) {
        values.put("`id`", model.id);
        // A null field skips the converter and is stored as SQL NULL. A non-null field is stored
        // as the converter's String form.
        values.put("`owner_entity_id`", model.ownerEntityId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerEntityId) : null);
        values.put("`owner_operator_id`", model.ownerOperatorId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerOperatorId) : null);
        values.put("`stored_hash`", model.storedHash != null ? global_typeConverterNullableInteger.getDBValue(model.storedHash) : null);
        values.put("`uuid`", model.uuid);
        values.put("`room_id`", model.roomId);
        values.put("`related_to_id`", model.getRelatedToId());
        values.put("`related_to`", model.getRelatedTo());
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, Dirty model, int start) {
        statement.bindStringOrNull(1 + start, model.id);
        statement.bindStringOrNull(2 + start, model.ownerEntityId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerEntityId) : null);
        statement.bindStringOrNull(3 + start, model.ownerOperatorId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerOperatorId) : null);
        statement.bindStringOrNull(4 + start, model.storedHash != null ? global_typeConverterNullableInteger.getDBValue(model.storedHash) : null);
        statement.bindStringOrNull(5 + start, model.uuid);
        // room_id is bound as a number; it is the only INTEGER column in the creation query.
        statement.bindNumberOrNull(6 + start, model.roomId);
        statement.bindStringOrNull(7 + start, model.getRelatedToId());
        statement.bindStringOrNull(8 + start, model.getRelatedTo());
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, Dirty model) {
        statement.bindStringOrNull(1, model.id);
        statement.bindStringOrNull(2, model.ownerEntityId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerEntityId) : null);
        statement.bindStringOrNull(3, model.ownerOperatorId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerOperatorId) : null);
        statement.bindStringOrNull(4, model.storedHash != null ? global_typeConverterNullableInteger.getDBValue(model.storedHash) : null);
        statement.bindStringOrNull(5, model.uuid);
        statement.bindNumberOrNull(6, model.roomId);
        statement.bindStringOrNull(7, model.getRelatedToId());
        statement.bindStringOrNull(8, model.getRelatedTo());
        // Position 9 is the WHERE `id`=? of getUpdateStatementQuery. Because model.id fills both
        // the SET and the WHERE, the statement rewrites the row that already has the model's id.
        statement.bindStringOrNull(9, model.id);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, Dirty model) {
        // Fills the single placeholder of getDeleteStatementQuery, so only the row with this id is
        // removed.
        statement.bindStringOrNull(1, model.id);
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, Dirty model) {
        model.id = cursor.getStringOrDefault("id");
        int index_ownerEntityId = cursor.getColumnIndex("owner_entity_id");
        // An index of -1 means the cursor lacks the column, as with a partial projection. Both
        // that case and an SQL NULL take the else branch, which still goes through the converter
        // with null, so the converter decides the model value.
        if(index_ownerEntityId != -1 && !cursor.isNull(index_ownerEntityId)) {
            model.ownerEntityId = global_typeConverterNullableInteger.getModelValue(cursor.getString(index_ownerEntityId));
        } else  {
            model.ownerEntityId = global_typeConverterNullableInteger.getModelValue(null);
        }
        int index_ownerOperatorId = cursor.getColumnIndex("owner_operator_id");
        if(index_ownerOperatorId != -1 && !cursor.isNull(index_ownerOperatorId)) {
            model.ownerOperatorId = global_typeConverterNullableInteger.getModelValue(cursor.getString(index_ownerOperatorId));
        } else  {
            model.ownerOperatorId = global_typeConverterNullableInteger.getModelValue(null);
        }
        int index_storedHash = cursor.getColumnIndex("stored_hash");
        if(index_storedHash != -1 && !cursor.isNull(index_storedHash)) {
            model.storedHash = global_typeConverterNullableInteger.getModelValue(cursor.getString(index_storedHash));
        } else  {
            model.storedHash = global_typeConverterNullableInteger.getModelValue(null);
        }
        model.uuid = cursor.getStringOrDefault("uuid");
        // Passing null as the default means a missing or NULL room_id leaves roomId null rather
        // than 0.
        model.roomId = cursor.getLongOrDefault("room_id",null);
        // The setters mirror the getters used by the bind methods, so the two related columns
        // round-trip through the same accessors.
        model.setRelatedToId(cursor.getStringOrDefault("related_to_id"));
        model.setRelatedTo(cursor.getStringOrDefault("related_to"));
    }

    @Override
    public final boolean exists(Dirty model, DatabaseWrapper wrapper) {
        // Counts rows matching the id clause built below, so it reports whether a row with this
        // model's id is already stored.
        return SQLite.selectCountOf()
        .from(Dirty.class)
        .where(getPrimaryConditionClause(model))
        .hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(Dirty model) {
        OperatorGroup clause = OperatorGroup.clause();
        // Only id forms the key, matching PRIMARY KEY(`id`) in the creation query and the WHERE of
        // the update and delete SQL.
        clause.and(id.eq(model.id));
        return clause;
    }

    @Override
    public final String getCreationQuery() {
        // The converted Integer fields are declared TEXT. Both UNIQUE and PRIMARY KEY on id
        // resolve conflicts with REPLACE, so inserting a row with an existing id deletes the old
        // row first.
        return "CREATE TABLE IF NOT EXISTS `dirty`(`id` TEXT UNIQUE ON CONFLICT REPLACE, `owner_entity_id` TEXT, `owner_operator_id` TEXT, `stored_hash` TEXT, `uuid` TEXT, `room_id` INTEGER, `related_to_id` TEXT, `related_to` TEXT, PRIMARY KEY(`id`) ON CONFLICT REPLACE)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // The eight placeholders follow the ALL_COLUMN_PROPERTIES order that bindToInsertStatement
        // fills.
        return "INSERT OR REPLACE INTO `dirty`(`id`,`owner_entity_id`,`owner_operator_id`,`stored_hash`,`uuid`,`room_id`,`related_to_id`,`related_to`) VALUES (?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // OR REPLACE means that if the new SET values clash with another row's unique id, SQLite
        // deletes that other row instead of failing the update.
        return "UPDATE OR REPLACE `dirty` SET `id`=?,`owner_entity_id`=?,`owner_operator_id`=?,`stored_hash`=?,`uuid`=?,`room_id`=?,`related_to_id`=?,`related_to`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `dirty` WHERE `id`=?";
    }
}
