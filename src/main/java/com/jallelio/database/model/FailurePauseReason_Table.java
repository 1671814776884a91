/*
 * Maps FailurePauseReason model objects to and from rows of the `failure_pause_reason` SQLite
 * table under DBFlow's ModelAdapter contract. Eight static Property objects describe the columns
 * for building queries. A single NullableInteger converter held by the adapter turns four Integer
 * fields into TEXT values on write and back on read. Each bind method fills the placeholders of
 * the matching SQL string at the end of the class, in one fixed column order. The id column is the
 * only key, and inserts and updates both resolve conflicts by replacing the clashing row.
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

public final class FailurePauseReason_Table extends ModelAdapter<FailurePauseReason> {
    public static final Property<String> id = new Property<String>(FailurePauseReason.class, "id");

    /**
     * The column is TEXT in the database and Integer in the model. The converter is fetched from
     * the registered adapter instance when a query needs it, so FlowManager must already have this
     * adapter registered for FailurePauseReason.
     */
    public static final TypeConvertedProperty<String, Integer> owner_entity_id = new TypeConvertedProperty<String, Integer>(FailurePauseReason.class, "owner_entity_id", true,
    new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      // FlowManager returns the adapter registered for the model class, which is this type, so the
      // downcast succeeds.
      FailurePauseReason_Table adapter = (FailurePauseReason_Table)FlowManager.getInstanceAdapter(modelClass);
      return adapter.global_typeConverterNullableInteger;
    }
  });

    public static final TypeConvertedProperty<String, Integer> owner_operator_id = new TypeConvertedProperty<String, Integer>(FailurePauseReason.class, "owner_operator_id", true,
    new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      FailurePauseReason_Table adapter = (FailurePauseReason_Table)FlowManager.getInstanceAdapter(modelClass);
      return adapter.global_typeConverterNullableInteger;
    }
  });

    public static final TypeConvertedProperty<String, Integer> stored_hash = new TypeConvertedProperty<String, Integer>(FailurePauseReason.class, "stored_hash", true,
    new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      FailurePauseReason_Table adapter = (FailurePauseReason_Table)FlowManager.getInstanceAdapter(modelClass);
      return adapter.global_typeConverterNullableInteger;
    }
  });

    public static final Property<String> uuid = new Property<String>(FailurePauseReason.class, "uuid");

    public static final Property<Long> room_id = new Property<Long>(FailurePauseReason.class, "room_id");

    /**
     * This is the fourth converted column and uses the same getter pattern. Unlike the three owner
     * and hash columns, the model reaches it through getFailurePauseReasonId and
     * setFailurePauseReasonId rather than a field.
     */
    public static final TypeConvertedProperty<String, Integer> failure_pause_reason_id = new TypeConvertedProperty<String, Integer>(FailurePauseReason.class, "failure_pause_reason_id", true,
    new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      FailurePauseReason_Table adapter = (FailurePauseReason_Table)FlowManager.getInstanceAdapter(modelClass);
      return adapter.global_typeConverterNullableInteger;
    }
  });

    public static final Property<String> description = new Property<String>(FailurePauseReason.class, "description");

    /**
     * The position of each property here is the placeholder index, 1 to 8, used by the insert and
     * update bindings.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,owner_entity_id,owner_operator_id,stored_hash,uuid,room_id,failure_pause_reason_id,description};

    /**
     * One instance is shared by every converted column and every static property getter.
     */
    private final NullableInteger global_typeConverterNullableInteger;

    public FailurePauseReason_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        // The holder's converter for Integer must be a NullableInteger, or building the adapter
        // throws ClassCastException.
        global_typeConverterNullableInteger = (NullableInteger)holder.getTypeConverterForClass(Integer.class);
    }

    @Override
    public final Class<FailurePauseReason> getModelClass() {
        return FailurePauseReason.class;
    }

    @Override
    public final String getTableName() {
        return "`failure_pause_reason`";
    }

    @Override
    public final FailurePauseReason newInstance() {
        return new FailurePauseReason();
    }

    @Override
    public final ConflictAction getUpdateOnConflictAction() {
        return ConflictAction.REPLACE;
    }

    @Override
    public final ConflictAction getInsertOnConflictAction() {
        // REPLACE makes an insert with an id already present overwrite that row instead of raising
        // a constraint error.
        return ConflictAction.REPLACE;
    }

    @Override
    public final Property getProperty(String name) {
        // quoteIfNeeded normalises both description and `description` to the quoted form used by
        // the case labels.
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
            case "`failure_pause_reason_id`": {
                return failure_pause_reason_id;
            }
            case "`description`": {
                return description;
            }
            default: {
                // Reached for any name that is not one of this table's eight columns.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, FailurePauseReason model) {
        values.put("`id`", model.id);
        values.put("`owner_entity_id`", model.ownerEntityId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerEntityId) : null);
        values.put("`owner_operator_id`", model.ownerOperatorId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerOperatorId) : null);
        values.put("`stored_hash`", model.storedHash != null ? global_typeConverterNullableInteger.getDBValue(model.storedHash) : null);
        values.put("`uuid`", model.uuid);
        values.put("`room_id`", model.roomId);
        // The getter is called twice, once for the null test and once for conversion. A null
        // result writes SQL NULL without calling the converter.
        values.put("`failure_pause_reason_id`", model.getFailurePauseReasonId() != null ? global_typeConverterNullableInteger.getDBValue(model.getFailurePauseReasonId()) : null);
        values.put("`description`", model.getDescription());
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, FailurePauseReason model, int start) {
        statement.bindStringOrNull(1 + start, model.id);
        statement.bindStringOrNull(2 + start, model.ownerEntityId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerEntityId) : null);
        statement.bindStringOrNull(3 + start, model.ownerOperatorId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerOperatorId) : null);
        statement.bindStringOrNull(4 + start, model.storedHash != null ? global_typeConverterNullableInteger.getDBValue(model.storedHash) : null);
        statement.bindStringOrNull(5 + start, model.uuid);
        // room_id is bound as a number, matching its INTEGER declaration; every other column is
        // bound as a string.
        statement.bindNumberOrNull(6 + start, model.roomId);
        statement.bindStringOrNull(7 + start, model.getFailurePauseReasonId() != null ? global_typeConverterNullableInteger.getDBValue(model.getFailurePauseReasonId()) : null);
        statement.bindStringOrNull(8 + start, model.getDescription());
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, FailurePauseReason model) {
        statement.bindStringOrNull(1, model.id);
        statement.bindStringOrNull(2, model.ownerEntityId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerEntityId) : null);
        statement.bindStringOrNull(3, model.ownerOperatorId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerOperatorId) : null);
        statement.bindStringOrNull(4, model.storedHash != null ? global_typeConverterNullableInteger.getDBValue(model.storedHash) : null);
        statement.bindStringOrNull(5, model.uuid);
        statement.bindNumberOrNull(6, model.roomId);
        statement.bindStringOrNull(7, model.getFailurePauseReasonId() != null ? global_typeConverterNullableInteger.getDBValue(model.getFailurePauseReasonId()) : null);
        statement.bindStringOrNull(8, model.getDescription());
        // This fills the WHERE `id`=? placeholder. Because the same model.id also fills position
        // 1, the update targets the row whose id equals the model's.
        statement.bindStringOrNull(9, model.id);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, FailurePauseReason model) {
        // Binds the one placeholder in getDeleteStatementQuery, so deletion is by id only.
        statement.bindStringOrNull(1, model.id);
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, FailurePauseReason model) {
        model.id = cursor.getStringOrDefault("id");
        // Converted columns are resolved by index so a missing column, where the index is -1, can
        // be told apart from a present one before reading.
        int index_ownerEntityId = cursor.getColumnIndex("owner_entity_id");
        if(index_ownerEntityId != -1 && !cursor.isNull(index_ownerEntityId)) {
            model.ownerEntityId = global_typeConverterNullableInteger.getModelValue(cursor.getString(index_ownerEntityId));
        } else  {
            // The null case is still handed to the converter, so whatever NullableInteger returns
            // for null becomes the model value.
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
        // The explicit null default keeps roomId null when the column is absent or NULL, instead
        // of 0.
        model.roomId = cursor.getLongOrDefault("room_id",null);
        int index_failurePauseReasonId = cursor.getColumnIndex("failure_pause_reason_id");
        if(index_failurePauseReasonId != -1 && !cursor.isNull(index_failurePauseReasonId)) {
            // The converted value is written through the setter, mirroring the getter used by the
            // bind methods.
            model.setFailurePauseReasonId(global_typeConverterNullableInteger.getModelValue(cursor.getString(index_failurePauseReasonId)));
        } else  {
            model.setFailurePauseReasonId(global_typeConverterNullableInteger.getModelValue(null));
        }
        // description is read by name and needs no conversion because it is plain TEXT on both
        // sides.
        model.setDescription(cursor.getStringOrDefault("description"));
    }

    @Override
    public final boolean exists(FailurePauseReason model, DatabaseWrapper wrapper) {
        // Runs a count query filtered by the id clause below, so it reports whether a row with the
        // model's id is already present.
        return SQLite.selectCountOf()
        .from(FailurePauseReason.class)
        .where(getPrimaryConditionClause(model))
        .hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(FailurePauseReason model) {
        OperatorGroup clause = OperatorGroup.clause();
        // The clause uses only id, matching the table's PRIMARY KEY and the WHERE of the update
        // and delete statements.
        clause.and(id.eq(model.id));
        return clause;
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS leaves an existing table untouched. The REPLACE conflict clauses on id
        // mean a duplicate id on insert deletes the old row first.
        return "CREATE TABLE IF NOT EXISTS `failure_pause_reason`(`id` TEXT UNIQUE ON CONFLICT REPLACE, `owner_entity_id` TEXT, `owner_operator_id` TEXT, `stored_hash` TEXT, `uuid` TEXT, `room_id` INTEGER, `failure_pause_reason_id` TEXT, `description` TEXT, PRIMARY KEY(`id`) ON CONFLICT REPLACE)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Column order here must match the positions filled by bindToInsertStatement. Swapping two
        // columns would store values in the wrong fields without any error.
        return "INSERT OR REPLACE INTO `failure_pause_reason`(`id`,`owner_entity_id`,`owner_operator_id`,`stored_hash`,`uuid`,`room_id`,`failure_pause_reason_id`,`description`) VALUES (?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // With OR REPLACE, if the SET id equals another row's id, that other row is deleted rather
        // than the update failing.
        return "UPDATE OR REPLACE `failure_pause_reason` SET `id`=?,`owner_entity_id`=?,`owner_operator_id`=?,`stored_hash`=?,`uuid`=?,`room_id`=?,`failure_pause_reason_id`=?,`description`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        // The single placeholder is filled by bindToDeleteStatement with the model's id.
        return "DELETE FROM `failure_pause_reason` WHERE `id`=?";
    }
}
