/*
 * Maps Typology objects to and from rows of the SQLite table `typology` through the DBFlow
 * library. Static Property objects name each of the eleven columns for building queries. The
 * adapter instance binds model fields to insert, update and delete statements in one fixed column
 * order, and reads them back from a cursor. Seven Integer fields are stored as TEXT through one
 * NullableInteger converter, taken from the database holder at construction; rows are keyed by
 * `id`, and both insert and update replace a conflicting row rather than failing.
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

/**
 * Statement parameters are bound by position, so the column order 1 through 11 must stay the same
 * in ALL_COLUMN_PROPERTIES, in every binding method and in every SQL string below.
 */
public final class Typology_Table extends ModelAdapter<Typology> {
    /**
     * Text primary key; every existence check, update WHERE clause and delete in this adapter
     * matches on this column alone.
     */
    public static final Property<String> id = new Property<>(Typology.class, "id");

    /**
     * Integer in the model and TEXT in the table. The getter looks up the converter only when
     * asked, through FlowManager, so it works only once FlowManager holds a Typology_Table for the
     * model class; any other adapter type there would fail the cast.
     */
    public static final TypeConvertedProperty<String, Integer> owner_entity_id = new TypeConvertedProperty<String, Integer>(Typology.class, "owner_entity_id", true,
    new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
            return ((Typology_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterNullableInteger;
        }
    });

    public static final TypeConvertedProperty<String, Integer> owner_operator_id = new TypeConvertedProperty<String, Integer>(Typology.class, "owner_operator_id", true,
    new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
            return ((Typology_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterNullableInteger;
        }
    });

    public static final TypeConvertedProperty<String, Integer> stored_hash = new TypeConvertedProperty<String, Integer>(Typology.class, "stored_hash", true,
    new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
            return ((Typology_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterNullableInteger;
        }
    });

    public static final Property<String> uuid = new Property<>(Typology.class, "uuid");

    /**
     * The only column bound as a number: a nullable Long in the model and INTEGER in the table.
     */
    public static final Property<Long> room_id = new Property<>(Typology.class, "room_id");

    public static final TypeConvertedProperty<String, Integer> local_type_id = new TypeConvertedProperty<String, Integer>(Typology.class, "local_type_id", true,
    new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
            return ((Typology_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterNullableInteger;
        }
    });

    public static final Property<String> name = new Property<>(Typology.class, "name");

    public static final Property<String> usage_type = new Property<>(Typology.class, "usage_type");

    public static final TypeConvertedProperty<String, Integer> usage_number = new TypeConvertedProperty<String, Integer>(Typology.class, "usage_number", true,
    new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
            return ((Typology_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterNullableInteger;
        }
    });

    public static final TypeConvertedProperty<String, Integer> entity_id = new TypeConvertedProperty<String, Integer>(Typology.class, "entity_id", true,
    new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
            return ((Typology_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterNullableInteger;
        }
    });

    /**
     * All the columns in this database table
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, owner_entity_id, owner_operator_id, stored_hash, uuid, room_id, local_type_id, name, usage_type, usage_number, entity_id};

    /**
     * Shared by all seven converted columns; set once in the constructor and reached by the static
     * properties' getters through the registered adapter instance.
     */
    private final NullableInteger global_typeConverterNullableInteger;

    public Typology_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        // The holder's converter registered for Integer must be a NullableInteger, or this cast
        // throws ClassCastException and the adapter cannot be built.
        global_typeConverterNullableInteger = (NullableInteger) holder.getTypeConverterForClass(Integer.class);
    }

    @Override
    public final Class<Typology> getModelClass() {
        return Typology.class;
    }

    @Override
    public final Typology newInstance() {
        return new Typology();
    }

    /**
     * Matches the UPDATE OR REPLACE in getUpdateStatementQuery, so an update that would clash with
     * another row's unique id deletes that row instead of failing.
     */
    @Override
    public final ConflictAction getUpdateOnConflictAction() {
        return ConflictAction.REPLACE;
    }

    /**
     * Matches the INSERT OR REPLACE in getCompiledStatementQuery, so saving a Typology whose id is
     * already stored overwrites that row.
     */
    @Override
    public final ConflictAction getInsertOnConflictAction() {
        return ConflictAction.REPLACE;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final Property getProperty(String columnName) {
        // Quoting first lets callers pass either name or `name`; for example "usage_type" becomes
        // "`usage_type`" and hits that case.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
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

            case "`local_type_id`": {
                return local_type_id;
            }

            case "`name`": {
                return name;
            }

            case "`usage_type`": {
                return usage_type;
            }

            case "`usage_number`": {
                return usage_number;
            }

            case "`entity_id`": {
                return entity_id;
            }

            // Any name that is not one of the eleven columns ends here, including an empty string
            // or a column of another table.
            default: {
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }

    /**
     * Returns the shared static array itself rather than a copy, so a caller that changes an entry
     * changes it for every later caller.
     */
    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    /**
     * Keys are the quoted column names used in the SQL strings. Null model values are put as null
     * rather than left out, so every column is present in the ContentValues.
     */
    @Override
    public final void bindToInsertValues(ContentValues values, Typology model) {
        values.put("`id`", model.id);
        // The null check means the converter never receives null here; a null field goes straight
        // into the column as SQL NULL.
        values.put("`owner_entity_id`", model.ownerEntityId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerEntityId) : null);
        values.put("`owner_operator_id`", model.ownerOperatorId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerOperatorId) : null);
        values.put("`stored_hash`", model.storedHash != null ? global_typeConverterNullableInteger.getDBValue(model.storedHash) : null);
        values.put("`uuid`", model.uuid);
        values.put("`room_id`", model.roomId);
        values.put("`local_type_id`", model.getLocalTypeId() != null ? global_typeConverterNullableInteger.getDBValue(model.getLocalTypeId()) : null);
        values.put("`name`", model.getName());
        values.put("`usage_type`", model.getUsageType());
        values.put("`usage_number`", model.getUsageNumber() != null ? global_typeConverterNullableInteger.getDBValue(model.getUsageNumber()) : null);
        values.put("`entity_id`", model.getEntityId() != null ? global_typeConverterNullableInteger.getDBValue(model.getEntityId()) : null);
    }

    /**
     * start shifts every index: with start 0, id binds to parameter 1 and entity_id to 11,
     * matching the column list of getCompiledStatementQuery. A caller whose statement already has
     * earlier parameters passes their count as start.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, Typology model, int start) {
        statement.bindStringOrNull(1 + start, model.id);
        statement.bindStringOrNull(2 + start, model.ownerEntityId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerEntityId) : null);
        statement.bindStringOrNull(3 + start, model.ownerOperatorId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerOperatorId) : null);
        statement.bindStringOrNull(4 + start, model.storedHash != null ? global_typeConverterNullableInteger.getDBValue(model.storedHash) : null);
        statement.bindStringOrNull(5 + start, model.uuid);
        // roomId alone goes through bindNumberOrNull, matching its INTEGER column; every other
        // column is TEXT.
        statement.bindNumberOrNull(6 + start, model.roomId);
        statement.bindStringOrNull(7 + start, model.getLocalTypeId() != null ? global_typeConverterNullableInteger.getDBValue(model.getLocalTypeId()) : null);
        statement.bindStringOrNull(8 + start, model.getName());
        statement.bindStringOrNull(9 + start, model.getUsageType());
        statement.bindStringOrNull(10 + start, model.getUsageNumber() != null ? global_typeConverterNullableInteger.getDBValue(model.getUsageNumber()) : null);
        statement.bindStringOrNull(11 + start, model.getEntityId() != null ? global_typeConverterNullableInteger.getDBValue(model.getEntityId()) : null);
    }

    /**
     * Binds the eleven SET values at positions 1 through 11 and the WHERE key at 12, following
     * getUpdateStatementQuery.
     */
    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, Typology model) {
        statement.bindStringOrNull(1, model.id);
        statement.bindStringOrNull(2, model.ownerEntityId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerEntityId) : null);
        statement.bindStringOrNull(3, model.ownerOperatorId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerOperatorId) : null);
        statement.bindStringOrNull(4, model.storedHash != null ? global_typeConverterNullableInteger.getDBValue(model.storedHash) : null);
        statement.bindStringOrNull(5, model.uuid);
        statement.bindNumberOrNull(6, model.roomId);
        statement.bindStringOrNull(7, model.getLocalTypeId() != null ? global_typeConverterNullableInteger.getDBValue(model.getLocalTypeId()) : null);
        statement.bindStringOrNull(8, model.getName());
        statement.bindStringOrNull(9, model.getUsageType());
        statement.bindStringOrNull(10, model.getUsageNumber() != null ? global_typeConverterNullableInteger.getDBValue(model.getUsageNumber()) : null);
        statement.bindStringOrNull(11, model.getEntityId() != null ? global_typeConverterNullableInteger.getDBValue(model.getEntityId()) : null);
        // The WHERE key is the same model.id that was just bound in the SET list, so an update can
        // only reach the row that already carries the model's current id.
        statement.bindStringOrNull(12, model.id);
    }

    /**
     * Fills the single `id`=? parameter of getDeleteStatementQuery.
     */
    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, Typology model) {
        statement.bindStringOrNull(1, model.id);
    }

    /**
     * Fills an existing model from the cursor's current row. Columns are found by name, so the
     * cursor may hold them in any order or only a subset of them.
     */
    @Override
    public final void loadFromCursor(FlowCursor cursor, Typology model) {
        model.id = cursor.getStringOrDefault("id");
        // getColumnIndex gives -1 when the query did not select this column; both that case and a
        // SQL NULL take the else branch.
        int index_owner_entity_id = cursor.getColumnIndex("owner_entity_id");
        if (index_owner_entity_id != -1 && !cursor.isNull(index_owner_entity_id)) {
            model.ownerEntityId = global_typeConverterNullableInteger.getModelValue(cursor.getString(index_owner_entity_id));
        } else {
            // Absent or NULL columns still go through the converter with null, so the field takes
            // whatever the converter returns for null rather than keeping its old value.
            model.ownerEntityId = global_typeConverterNullableInteger.getModelValue(null);
        }
        int index_owner_operator_id = cursor.getColumnIndex("owner_operator_id");
        if (index_owner_operator_id != -1 && !cursor.isNull(index_owner_operator_id)) {
            model.ownerOperatorId = global_typeConverterNullableInteger.getModelValue(cursor.getString(index_owner_operator_id));
        } else {
            model.ownerOperatorId = global_typeConverterNullableInteger.getModelValue(null);
        }
        int index_stored_hash = cursor.getColumnIndex("stored_hash");
        if (index_stored_hash != -1 && !cursor.isNull(index_stored_hash)) {
            model.storedHash = global_typeConverterNullableInteger.getModelValue(cursor.getString(index_stored_hash));
        } else {
            model.storedHash = global_typeConverterNullableInteger.getModelValue(null);
        }
        model.uuid = cursor.getStringOrDefault("uuid");
        // The explicit null default leaves roomId null when the column is missing from the cursor
        // or holds NULL.
        model.roomId = cursor.getLongOrDefault("room_id", null);
        int index_local_type_id = cursor.getColumnIndex("local_type_id");
        if (index_local_type_id != -1 && !cursor.isNull(index_local_type_id)) {
            model.setLocalTypeId(global_typeConverterNullableInteger.getModelValue(cursor.getString(index_local_type_id)));
        } else {
            model.setLocalTypeId(global_typeConverterNullableInteger.getModelValue(null));
        }
        model.setName(cursor.getStringOrDefault("name"));
        model.setUsageType(cursor.getStringOrDefault("usage_type"));
        int index_usage_number = cursor.getColumnIndex("usage_number");
        if (index_usage_number != -1 && !cursor.isNull(index_usage_number)) {
            model.setUsageNumber(global_typeConverterNullableInteger.getModelValue(cursor.getString(index_usage_number)));
        } else {
            model.setUsageNumber(global_typeConverterNullableInteger.getModelValue(null));
        }
        int index_entity_id = cursor.getColumnIndex("entity_id");
        if (index_entity_id != -1 && !cursor.isNull(index_entity_id)) {
            model.setEntityId(global_typeConverterNullableInteger.getModelValue(cursor.getString(index_entity_id)));
        } else {
            model.setEntityId(global_typeConverterNullableInteger.getModelValue(null));
        }
    }

    /**
     * Runs a count query restricted by the clause from getPrimaryConditionClause, so the answer
     * depends only on whether a row with this model's id is stored.
     */
    @Override
    public final boolean exists(Typology model, DatabaseWrapper wrapper) {
        return SQLite.selectCountOf()
        .from(Typology.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    /**
     * Only id is in the key, so two models with the same id count as the same row whatever their
     * other fields hold.
     */
    @Override
    public final OperatorGroup getPrimaryConditionClause(Typology model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.id));
        return clause;
    }

    /**
     * Parameter order here is the one bindToInsertStatement fills, and the OR REPLACE goes with
     * getInsertOnConflictAction.
     */
    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT OR REPLACE INTO `typology`(`id`,`owner_entity_id`,`owner_operator_id`,`stored_hash`,`uuid`,`room_id`,`local_type_id`,`name`,`usage_type`,`usage_number`,`entity_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * id is both UNIQUE and PRIMARY KEY, each with ON CONFLICT REPLACE, so a second row with an
     * existing id removes the first. IF NOT EXISTS makes this a no-op on a table that already
     * exists, which also means it never changes that table's columns.
     */
    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `typology`(`id` TEXT UNIQUE ON CONFLICT REPLACE, `owner_entity_id` TEXT, `owner_operator_id` TEXT, `stored_hash` TEXT, `uuid` TEXT, `room_id` INTEGER, `local_type_id` TEXT, `name` TEXT, `usage_type` TEXT, `usage_number` TEXT, `entity_id` TEXT, PRIMARY KEY(`id`) ON CONFLICT REPLACE)";
    }

    /**
     * Its single parameter is filled by bindToDeleteStatement.
     */
    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `typology` WHERE `id`=?";
    }

    @Override
    public final String getTableName() {
        return "`typology`";
    }

    /**
     * Twelve parameters: the eleven SET columns in table order, then the current id for the WHERE
     * clause, as bound by bindToUpdateStatement.
     */
    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE OR REPLACE `typology` SET `id`=?,`owner_entity_id`=?,`owner_operator_id`=?,`stored_hash`=?,`uuid`=?,`room_id`=?,`local_type_id`=?,`name`=?,`usage_type`=?,`usage_number`=?,`entity_id`=? WHERE `id`=?";
    }
}
