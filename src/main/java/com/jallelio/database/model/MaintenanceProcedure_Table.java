/*
 * Maps MaintenanceProcedure objects to rows of the `maintenance_procedure` SQLite table for
 * DBFlow, and builds them back from query results. Each column has a static property. The fourteen
 * columns appear in one fixed order in ALL_COLUMN_PROPERTIES, the SQL strings and the bind
 * methods. The four integer-typed fields are stored as TEXT through one NullableInteger converter,
 * which the constructor takes from the DatabaseHolder; the static converted properties reach that
 * converter through FlowManager's registered adapter instance. Writes fill the placeholders of the
 * query strings through the bindTo* methods, reads go through loadFromCursor, and rows are
 * identified and replaced on conflict by `id`.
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

public final class MaintenanceProcedure_Table extends ModelAdapter<MaintenanceProcedure> {
    public static final Property<String> id = new Property(MaintenanceProcedure.class, "id");
    /**
     * The converter lives on the adapter instance, not in a static field, so this getter looks up
     * the adapter registered for the table class at call time and reads its field. It only works
     * once FlowManager holds this adapter. The same lookup is repeated for the other three
     * converted columns.
     */
    public static final TypeConvertedProperty<String, Integer> owner_entity_id = new TypeConvertedProperty(MaintenanceProcedure.class, "owner_entity_id", true, new TypeConvertedProperty.TypeConverterGetter() {
        public TypeConverter getTypeConverter(Class<?> table) {
            return ((MaintenanceProcedure_Table) FlowManager.getInstanceAdapter(table)).global_typeConverterNullableInteger;
        }
    });
    public static final TypeConvertedProperty<String, Integer> owner_operator_id = new TypeConvertedProperty(MaintenanceProcedure.class, "owner_operator_id", true, new TypeConvertedProperty.TypeConverterGetter() {
        public TypeConverter getTypeConverter(Class<?> table) {
            return ((MaintenanceProcedure_Table) FlowManager.getInstanceAdapter(table)).global_typeConverterNullableInteger;
        }
    });
    public static final TypeConvertedProperty<String, Integer> stored_hash = new TypeConvertedProperty(MaintenanceProcedure.class, "stored_hash", true, new TypeConvertedProperty.TypeConverterGetter() {
        public TypeConverter getTypeConverter(Class<?> table) {
            return ((MaintenanceProcedure_Table) FlowManager.getInstanceAdapter(table)).global_typeConverterNullableInteger;
        }
    });
    public static final Property<String> uuid = new Property(MaintenanceProcedure.class, "uuid");
    /**
     * room_id is the only column not held as text: a Long bound as a number and declared INTEGER
     * in the creation query.
     */
    public static final Property<Long> room_id = new Property(MaintenanceProcedure.class, "room_id");
    public static final TypeConvertedProperty<String, Integer> maintenance_procedure_id = new TypeConvertedProperty(MaintenanceProcedure.class, "maintenance_procedure_id", true, new TypeConvertedProperty.TypeConverterGetter() {
        public TypeConverter getTypeConverter(Class<?> table) {
            return ((MaintenanceProcedure_Table) FlowManager.getInstanceAdapter(table)).global_typeConverterNullableInteger;
        }
    });
    public static final Property<String> type = new Property(MaintenanceProcedure.class, "type");
    public static final Property<String> task = new Property(MaintenanceProcedure.class, "task");
    public static final Property<String> description = new Property(MaintenanceProcedure.class, "description");
    public static final Property<String> estimated_cost = new Property(MaintenanceProcedure.class, "estimated_cost");
    public static final Property<String> estimated_time = new Property(MaintenanceProcedure.class, "estimated_time");
    public static final Property<String> technical_skill = new Property(MaintenanceProcedure.class, "technical_skill");
    public static final Property<String> unit = new Property(MaintenanceProcedure.class, "unit");
    /**
     * Lists the columns in the same order as the creation, insert and update SQL, which is also
     * the order the bind methods fill placeholders.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = {id, owner_entity_id, owner_operator_id, stored_hash, uuid, room_id, maintenance_procedure_id, type, task, description, estimated_cost, estimated_time, technical_skill, unit};
    /**
     * One converter instance serves owner_entity_id, owner_operator_id, stored_hash and
     * maintenance_procedure_id, turning each Integer into its stored String form and back.
     */
    private final NullableInteger global_typeConverterNullableInteger;

    public MaintenanceProcedure_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        // The holder's converter registered for Integer is cast to NullableInteger, so a different
        // registered converter type makes construction throw ClassCastException.
        this.global_typeConverterNullableInteger = (NullableInteger) holder.getTypeConverterForClass(Integer.class);
    }

    public final Class<MaintenanceProcedure> getModelClass() {
        return MaintenanceProcedure.class;
    }

    public final String getTableName() {
        return "`maintenance_procedure`";
    }

    public final MaintenanceProcedure newInstance() {
        return new MaintenanceProcedure();
    }

    public final ConflictAction getUpdateOnConflictAction() {
        // REPLACE matches the UPDATE OR REPLACE in getUpdateStatementQuery, so an update that
        // clashes with another row's unique id removes that row.
        return ConflictAction.REPLACE;
    }

    public final ConflictAction getInsertOnConflictAction() {
        // Matches the INSERT OR REPLACE in getCompiledStatementQuery: inserting an id that already
        // exists replaces the stored row instead of failing.
        return ConflictAction.REPLACE;
    }

    public final Property getProperty(String columnName) {
        // quoteIfNeeded wraps a bare name in backticks, so both room_id and `room_id` reach the
        // same case below; any name not in this table throws.
        String str = QueryBuilder.quoteIfNeeded(columnName);
        switch (str) {
            case "`room_id`":
                return room_id;
            case "`stored_hash`":
                return stored_hash;
            case "`maintenance_procedure_id`":
                return maintenance_procedure_id;
            case "`task`":
                return task;
            case "`type`":
                return type;
            case "`unit`":
                return unit;
            case "`uuid`":
                return uuid;
            case "`description`":
                return description;
            case "`id`":
                return id;
            case "`estimated_cost`":
                return estimated_cost;
            case "`estimated_time`":
                return estimated_time;
            case "`owner_operator_id`":
                return owner_operator_id;
            case "`owner_entity_id`":
                return owner_entity_id;
            case "`technical_skill`":
                return technical_skill;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    /**
     * ContentValues keys carry the same backtick quoting as the SQL strings. A null converted
     * field is stored as null directly and is never passed to the converter.
     */
    public final void bindToInsertValues(ContentValues values, MaintenanceProcedure model) {
        String str = "`id`";
        values.put(str, model.id);
        str = "`owner_entity_id`";
        values.put(str, model.ownerEntityId != null ? this.global_typeConverterNullableInteger.getDBValue(model.ownerEntityId) : null);
        str = "`owner_operator_id`";
        values.put(str, model.ownerOperatorId != null ? this.global_typeConverterNullableInteger.getDBValue(model.ownerOperatorId) : null);
        str = "`stored_hash`";
        values.put(str, model.storedHash != null ? this.global_typeConverterNullableInteger.getDBValue(model.storedHash) : null);
        str = "`uuid`";
        values.put(str, model.uuid);
        str = "`room_id`";
        values.put(str, model.roomId);
        str = "`maintenance_procedure_id`";
        values.put(str, model.getMaintenanceProcedureId() != null ? this.global_typeConverterNullableInteger.getDBValue(model.getMaintenanceProcedureId()) : null);
        str = "`type`";
        values.put(str, model.getType());
        str = "`task`";
        values.put(str, model.getTask());
        str = "`description`";
        values.put(str, model.getDescription());
        str = "`estimated_cost`";
        values.put(str, model.getEstimatedCost());
        str = "`estimated_time`";
        values.put(str, model.getEstimatedTime());
        str = "`technical_skill`";
        values.put(str, model.getTechnicalSkill());
        str = "`unit`";
        values.put(str, model.getUnit());
    }

    /**
     * start shifts every index so a caller can place these fourteen values after its own bound
     * arguments. With start 0, id binds to placeholder 1 and unit to 14, matching the fourteen
     * question marks of the insert query.
     */
    public final void bindToInsertStatement(DatabaseStatement statement, MaintenanceProcedure model, int start) {
        statement.bindStringOrNull(start + 1, model.id);
        statement.bindStringOrNull(start + 2, model.ownerEntityId != null ? this.global_typeConverterNullableInteger.getDBValue(model.ownerEntityId) : null);
        statement.bindStringOrNull(start + 3, model.ownerOperatorId != null ? this.global_typeConverterNullableInteger.getDBValue(model.ownerOperatorId) : null);
        statement.bindStringOrNull(start + 4, model.storedHash != null ? this.global_typeConverterNullableInteger.getDBValue(model.storedHash) : null);
        statement.bindStringOrNull(start + 5, model.uuid);
        // bindNumberOrNull keeps room_id numeric and binds SQL NULL when the Long is null.
        statement.bindNumberOrNull(start + 6, model.roomId);
        statement.bindStringOrNull(start + 7, model.getMaintenanceProcedureId() != null ? this.global_typeConverterNullableInteger.getDBValue(model.getMaintenanceProcedureId()) : null);
        statement.bindStringOrNull(start + 8, model.getType());
        statement.bindStringOrNull(start + 9, model.getTask());
        statement.bindStringOrNull(start + 10, model.getDescription());
        statement.bindStringOrNull(start + 11, model.getEstimatedCost());
        statement.bindStringOrNull(start + 12, model.getEstimatedTime());
        statement.bindStringOrNull(start + 13, model.getTechnicalSkill());
        statement.bindStringOrNull(start + 14, model.getUnit());
    }

    /**
     * Fills the fifteen placeholders of getUpdateStatementQuery: fourteen SET values in column
     * order, then the WHERE id.
     */
    public final void bindToUpdateStatement(DatabaseStatement statement, MaintenanceProcedure model) {
        statement.bindStringOrNull(1, model.id);
        statement.bindStringOrNull(2, model.ownerEntityId != null ? this.global_typeConverterNullableInteger.getDBValue(model.ownerEntityId) : null);
        statement.bindStringOrNull(3, model.ownerOperatorId != null ? this.global_typeConverterNullableInteger.getDBValue(model.ownerOperatorId) : null);
        statement.bindStringOrNull(4, model.storedHash != null ? this.global_typeConverterNullableInteger.getDBValue(model.storedHash) : null);
        statement.bindStringOrNull(5, model.uuid);
        statement.bindNumberOrNull(6, model.roomId);
        statement.bindStringOrNull(7, model.getMaintenanceProcedureId() != null ? this.global_typeConverterNullableInteger.getDBValue(model.getMaintenanceProcedureId()) : null);
        statement.bindStringOrNull(8, model.getType());
        statement.bindStringOrNull(9, model.getTask());
        statement.bindStringOrNull(10, model.getDescription());
        statement.bindStringOrNull(11, model.getEstimatedCost());
        statement.bindStringOrNull(12, model.getEstimatedTime());
        statement.bindStringOrNull(13, model.getTechnicalSkill());
        statement.bindStringOrNull(14, model.getUnit());
        // The WHERE id is the id the model holds now. If the model's id has changed since it was
        // loaded, the statement looks for a row with the new id, not the old one.
        statement.bindStringOrNull(15, model.id);
    }

    public final void bindToDeleteStatement(DatabaseStatement statement, MaintenanceProcedure model) {
        // The only placeholder of getDeleteStatementQuery, so a delete removes exactly the row
        // whose id equals the model's id.
        statement.bindStringOrNull(1, model.id);
    }

    /**
     * Columns are found by name, not by position, so the cursor may hold columns in any order or
     * only some of them.
     */
    public final void loadFromCursor(FlowCursor cursor, MaintenanceProcedure model) {
        model.id = cursor.getStringOrDefault("id");
        int index_ownerEntityId = cursor.getColumnIndex("owner_entity_id");
        // Both a column absent from the cursor (index -1) and SQL NULL pass null to the converter,
        // which then decides the model value for missing data.
        if (index_ownerEntityId == -1 || cursor.isNull(index_ownerEntityId)) {
            model.ownerEntityId = this.global_typeConverterNullableInteger.getModelValue(null);
        } else {
            model.ownerEntityId = this.global_typeConverterNullableInteger.getModelValue(cursor.getString(index_ownerEntityId));
        }
        int index_ownerOperatorId = cursor.getColumnIndex("owner_operator_id");
        if (index_ownerOperatorId == -1 || cursor.isNull(index_ownerOperatorId)) {
            model.ownerOperatorId = this.global_typeConverterNullableInteger.getModelValue(null);
        } else {
            model.ownerOperatorId = this.global_typeConverterNullableInteger.getModelValue(cursor.getString(index_ownerOperatorId));
        }
        int index_storedHash = cursor.getColumnIndex("stored_hash");
        if (index_storedHash == -1 || cursor.isNull(index_storedHash)) {
            model.storedHash = this.global_typeConverterNullableInteger.getModelValue(null);
        } else {
            model.storedHash = this.global_typeConverterNullableInteger.getModelValue(cursor.getString(index_storedHash));
        }
        model.uuid = cursor.getStringOrDefault("uuid");
        // A missing or NULL room_id leaves the model's roomId null rather than 0.
        model.roomId = cursor.getLongOrDefault("room_id", null);
        int index_maintenanceProcedureId = cursor.getColumnIndex("maintenance_procedure_id");
        if (index_maintenanceProcedureId == -1 || cursor.isNull(index_maintenanceProcedureId)) {
            // maintenance_procedure_id is set through the model's setter, while the three
            // converted fields above are assigned as fields directly.
            model.setMaintenanceProcedureId(this.global_typeConverterNullableInteger.getModelValue(null));
        } else {
            model.setMaintenanceProcedureId(this.global_typeConverterNullableInteger.getModelValue(cursor.getString(index_maintenanceProcedureId)));
        }
        model.setType(cursor.getStringOrDefault("type"));
        model.setTask(cursor.getStringOrDefault("task"));
        model.setDescription(cursor.getStringOrDefault("description"));
        model.setEstimatedCost(cursor.getStringOrDefault("estimated_cost"));
        model.setEstimatedTime(cursor.getStringOrDefault("estimated_time"));
        model.setTechnicalSkill(cursor.getStringOrDefault("technical_skill"));
        model.setUnit(cursor.getStringOrDefault("unit"));
    }

    public final boolean exists(MaintenanceProcedure model, DatabaseWrapper wrapper) {
        // Counts rows matching the model's id and reports whether that count holds any data, i.e.
        // whether a row with this id is already stored.
        return SQLite.selectCountOf().from(MaintenanceProcedure.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    public final OperatorGroup getPrimaryConditionClause(MaintenanceProcedure model) {
        OperatorGroup clause = OperatorGroup.clause();
        // The primary key is the single `id` column, so this clause is `id` equal to the model's
        // id and is shared by exists and by callers needing to address one row.
        clause.and(id.eq(model.id));
        return clause;
    }

    public final String getCreationQuery() {
        // `id` is declared both UNIQUE and PRIMARY KEY, each with ON CONFLICT REPLACE, so a second
        // row with the same id replaces the first at the schema level as well. The four converted
        // columns are TEXT because the converter stores their Integer values as strings.
        return "CREATE TABLE IF NOT EXISTS `maintenance_procedure`(`id` TEXT UNIQUE ON CONFLICT REPLACE, `owner_entity_id` TEXT, `owner_operator_id` TEXT, `stored_hash` TEXT, `uuid` TEXT, `room_id` INTEGER, `maintenance_procedure_id` TEXT, `type` TEXT, `task` TEXT, `description` TEXT, `estimated_cost` TEXT, `estimated_time` TEXT, `technical_skill` TEXT, `unit` TEXT, PRIMARY KEY(`id`) ON CONFLICT REPLACE)";
    }

    public final String getCompiledStatementQuery() {
        // Its column list must stay in step with bindToInsertStatement. Adding or reordering a
        // column means changing both, or values land in the wrong columns.
        return "INSERT OR REPLACE INTO `maintenance_procedure`(`id`,`owner_entity_id`,`owner_operator_id`,`stored_hash`,`uuid`,`room_id`,`maintenance_procedure_id`,`type`,`task`,`description`,`estimated_cost`,`estimated_time`,`technical_skill`,`unit`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    public final String getUpdateStatementQuery() {
        // SET covers every column including `id`, so an update can rewrite the key; the final
        // placeholder is the WHERE id filled last by bindToUpdateStatement.
        return "UPDATE OR REPLACE `maintenance_procedure` SET `id`=?,`owner_entity_id`=?,`owner_operator_id`=?,`stored_hash`=?,`uuid`=?,`room_id`=?,`maintenance_procedure_id`=?,`type`=?,`task`=?,`description`=?,`estimated_cost`=?,`estimated_time`=?,`technical_skill`=?,`unit`=? WHERE `id`=?";
    }

    public final String getDeleteStatementQuery() {
        // Takes its one argument from bindToDeleteStatement.
        return "DELETE FROM `maintenance_procedure` WHERE `id`=?";
    }
}
