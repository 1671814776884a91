/*
 * Maps CategoryMetering objects to and from rows of the SQLite table category_metering through
 * DBFlow's ModelAdapter contract. The static column properties feed DBFlow's query builder. The
 * constructor fetches Integer and Double converters from the DatabaseHolder, and both the
 * properties' converter getters and every bind and load method use them, so nullable numbers are
 * stored as TEXT and read back through the same converter. Inserts bind fifteen values in the
 * column order of the compiled INSERT query, and updates bind those fifteen plus the id again for
 * the WHERE clause. Deletes and existence checks match on id alone, and inserts and updates both
 * resolve conflicts by replacing the existing row.
 */
package com.jallelio.database.model;

import android.content.ContentValues;

import com.jallelio.database.converter.NullableDouble;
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

public final class CategoryMetering_Table extends ModelAdapter<CategoryMetering> {
    /**
     * The primary key, declared both UNIQUE and PRIMARY KEY in the creation query; it is the only
     * column used in the update WHERE, the delete WHERE and getPrimaryConditionClause.
     */
    public static final Property<String> id = new Property(CategoryMetering.class, "id");
    /**
     * The getter reaches the converter through the adapter instance FlowManager has registered for
     * the model class, because the NullableInteger converter is an instance field filled in by the
     * constructor and does not exist while this static field is initialised.
     */
    public static final TypeConvertedProperty<String, Integer> owner_entity_id = new TypeConvertedProperty(CategoryMetering.class, "owner_entity_id", true, new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
            return ((CategoryMetering_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterNullableInteger;
        }
    });
    /**
     * Same lookup as owner_entity_id: the converter is fetched from the registered adapter each
     * time the getter is called, not captured here.
     */
    public static final TypeConvertedProperty<String, Integer> owner_operator_id = new TypeConvertedProperty(CategoryMetering.class, "owner_operator_id", true, new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
            return ((CategoryMetering_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterNullableInteger;
        }
    });
    public static final TypeConvertedProperty<String, Integer> stored_hash = new TypeConvertedProperty(CategoryMetering.class, "stored_hash", true, new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
            return ((CategoryMetering_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterNullableInteger;
        }
    });
    public static final Property<String> uuid = new Property(CategoryMetering.class, "uuid");
    /**
     * The only column stored as INTEGER without a converter; it is bound with bindNumberOrNull and
     * read with getLongOrDefault.
     */
    public static final Property<Long> room_id = new Property(CategoryMetering.class, "room_id");
    public static final TypeConvertedProperty<String, Integer> category_metering_id = new TypeConvertedProperty(CategoryMetering.class, "category_metering_id", true, new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
            return ((CategoryMetering_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterNullableInteger;
        }
    });
    public static final TypeConvertedProperty<String, Integer> category_id = new TypeConvertedProperty(CategoryMetering.class, "category_id", true, new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
            return ((CategoryMetering_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterNullableInteger;
        }
    });
    public static final TypeConvertedProperty<String, Integer> entity_id = new TypeConvertedProperty(CategoryMetering.class, "entity_id", true, new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
            return ((CategoryMetering_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterNullableInteger;
        }
    });
    public static final Property<String> name = new Property(CategoryMetering.class, "name");
    public static final Property<String> unit = new Property(CategoryMetering.class, "unit");
    public static final Property<String> type = new Property(CategoryMetering.class, "type");
    /**
     * min_value and max_value are the only columns using the NullableDouble converter; like the
     * integer columns they are declared TEXT in the creation query.
     */
    public static final TypeConvertedProperty<String, Double> min_value = new TypeConvertedProperty(CategoryMetering.class, "min_value", true, new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
            return ((CategoryMetering_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterNullableDouble;
        }
    });
    public static final TypeConvertedProperty<String, Double> max_value = new TypeConvertedProperty(CategoryMetering.class, "max_value", true, new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
            return ((CategoryMetering_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterNullableDouble;
        }
    });
    public static final TypeConvertedProperty<String, Integer> problem_id = new TypeConvertedProperty(CategoryMetering.class, "problem_id", true, new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
            return ((CategoryMetering_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterNullableInteger;
        }
    });
    /**
     * Keep this order the same as the column list in getCompiledStatementQuery and the bind
     * positions, so that a property's place here matches its placeholder position in the insert
     * and update statements.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, owner_entity_id, owner_operator_id, stored_hash, uuid, room_id, category_metering_id, category_id, entity_id, name, unit, type, min_value, max_value, problem_id};
    /**
     * Shared by the min_value and max_value properties and by every bind and load of those two
     * fields.
     */
    private final NullableDouble global_typeConverterNullableDouble;
    /**
     * Shared by the eight integer-valued converted columns, both in their property getters and in
     * the bind and load methods.
     */
    private final NullableInteger global_typeConverterNullableInteger;

    /**
     * The holder's registered converters for Integer and Double are cast to the concrete types, so
     * a holder that registers a different converter class for either type makes construction fail
     * with ClassCastException.
     */
    public CategoryMetering_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        this.global_typeConverterNullableInteger = (NullableInteger) holder.getTypeConverterForClass(Integer.class);
        this.global_typeConverterNullableDouble = (NullableDouble) holder.getTypeConverterForClass(Double.class);
    }

    public final Class<CategoryMetering> getModelClass() {
        return CategoryMetering.class;
    }

    public final String getTableName() {
        return "`category_metering`";
    }

    public final CategoryMetering newInstance() {
        return new CategoryMetering();
    }

    /**
     * REPLACE here matches the INSERT OR REPLACE query and the ON CONFLICT REPLACE clauses in the
     * creation query, so inserting a model whose id already exists overwrites that row instead of
     * failing.
     */
    public final ConflictAction getInsertOnConflictAction() {
        return ConflictAction.REPLACE;
    }

    /**
     * Matches UPDATE OR REPLACE in getUpdateStatementQuery: if an update's values clash with
     * another row's unique id, SQLite removes the clashing row rather than aborting.
     */
    public final ConflictAction getUpdateOnConflictAction() {
        return ConflictAction.REPLACE;
    }

    /**
     * quoteIfNeeded wraps a bare name in backticks, so both "min_value" and "`min_value`" become
     * "`min_value`" and return min_value; any name that is not one of the fifteen columns throws
     * IllegalArgumentException.
     */
    public final Property getProperty(String columnName) {
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`id`":
                return id;
            case "`owner_entity_id`":
                return owner_entity_id;
            case "`owner_operator_id`":
                return owner_operator_id;
            case "`stored_hash`":
                return stored_hash;
            case "`uuid`":
                return uuid;
            case "`room_id`":
                return room_id;
            case "`category_metering_id`":
                return category_metering_id;
            case "`category_id`":
                return category_id;
            case "`entity_id`":
                return entity_id;
            case "`name`":
                return name;
            case "`unit`":
                return unit;
            case "`type`":
                return type;
            case "`min_value`":
                return min_value;
            case "`max_value`":
                return max_value;
            case "`problem_id`":
                return problem_id;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    /**
     * Each converted field is null-checked before the converter is called, so a null model value
     * is put as SQL NULL and getDBValue is never called with null; keys carry backticks to match
     * the quoted column names.
     */
    public final void bindToInsertValues(ContentValues values, CategoryMetering model) {
        values.put("`id`", model.id);
        values.put("`owner_entity_id`", model.ownerEntityId != null ? this.global_typeConverterNullableInteger.getDBValue(model.ownerEntityId) : null);
        values.put("`owner_operator_id`", model.ownerOperatorId != null ? this.global_typeConverterNullableInteger.getDBValue(model.ownerOperatorId) : null);
        values.put("`stored_hash`", model.storedHash != null ? this.global_typeConverterNullableInteger.getDBValue(model.storedHash) : null);
        values.put("`uuid`", model.uuid);
        values.put("`room_id`", model.roomId);
        // From category_metering_id onward the values are read through getters rather than fields,
        // but they go through the same null check and converter as the fields above.
        values.put("`category_metering_id`", model.getCategoryMeteringId() != null ? this.global_typeConverterNullableInteger.getDBValue(model.getCategoryMeteringId()) : null);
        values.put("`category_id`", model.getCategoryId() != null ? this.global_typeConverterNullableInteger.getDBValue(model.getCategoryId()) : null);
        values.put("`entity_id`", model.getEntityId() != null ? this.global_typeConverterNullableInteger.getDBValue(model.getEntityId()) : null);
        values.put("`name`", model.getName());
        values.put("`unit`", model.getUnit());
        values.put("`type`", model.getType());
        values.put("`min_value`", model.getMinValue() != null ? this.global_typeConverterNullableDouble.getDBValue(model.getMinValue()) : null);
        values.put("`max_value`", model.getMaxValue() != null ? this.global_typeConverterNullableDouble.getDBValue(model.getMaxValue()) : null);
        values.put("`problem_id`", model.getProblemId() != null ? this.global_typeConverterNullableInteger.getDBValue(model.getProblemId()) : null);
    }

    /**
     * The start offset lets the caller shift every position. With start 0, id binds to 1, room_id
     * to 6 and problem_id to 15, which follows the column order of getCompiledStatementQuery.
     */
    public final void bindToInsertStatement(DatabaseStatement statement, CategoryMetering model, int start) {
        statement.bindStringOrNull(start + 1, model.id);
        statement.bindStringOrNull(start + 2, model.ownerEntityId != null ? this.global_typeConverterNullableInteger.getDBValue(model.ownerEntityId) : null);
        statement.bindStringOrNull(start + 3, model.ownerOperatorId != null ? this.global_typeConverterNullableInteger.getDBValue(model.ownerOperatorId) : null);
        statement.bindStringOrNull(start + 4, model.storedHash != null ? this.global_typeConverterNullableInteger.getDBValue(model.storedHash) : null);
        statement.bindStringOrNull(start + 5, model.uuid);
        // roomId is a nullable number, so bindNumberOrNull writes NULL when it is absent instead
        // of going through a converter.
        statement.bindNumberOrNull(start + 6, model.roomId);
        statement.bindStringOrNull(start + 7, model.getCategoryMeteringId() != null ? this.global_typeConverterNullableInteger.getDBValue(model.getCategoryMeteringId()) : null);
        statement.bindStringOrNull(start + 8, model.getCategoryId() != null ? this.global_typeConverterNullableInteger.getDBValue(model.getCategoryId()) : null);
        statement.bindStringOrNull(start + 9, model.getEntityId() != null ? this.global_typeConverterNullableInteger.getDBValue(model.getEntityId()) : null);
        statement.bindStringOrNull(start + 10, model.getName());
        statement.bindStringOrNull(start + 11, model.getUnit());
        statement.bindStringOrNull(start + 12, model.getType());
        statement.bindStringOrNull(start + 13, model.getMinValue() != null ? this.global_typeConverterNullableDouble.getDBValue(model.getMinValue()) : null);
        statement.bindStringOrNull(start + 14, model.getMaxValue() != null ? this.global_typeConverterNullableDouble.getDBValue(model.getMaxValue()) : null);
        statement.bindStringOrNull(start + 15, model.getProblemId() != null ? this.global_typeConverterNullableInteger.getDBValue(model.getProblemId()) : null);
    }

    /**
     * The update query has sixteen placeholders: 1 to 15 are the SET values in column order and 16
     * is the WHERE id. Both positions 1 and 16 take model.id, so the row matched is the one with
     * the model's current id, and its id is rewritten to that same value.
     */
    public final void bindToUpdateStatement(DatabaseStatement statement, CategoryMetering model) {
        statement.bindStringOrNull(1, model.id);
        statement.bindStringOrNull(2, model.ownerEntityId != null ? this.global_typeConverterNullableInteger.getDBValue(model.ownerEntityId) : null);
        statement.bindStringOrNull(3, model.ownerOperatorId != null ? this.global_typeConverterNullableInteger.getDBValue(model.ownerOperatorId) : null);
        statement.bindStringOrNull(4, model.storedHash != null ? this.global_typeConverterNullableInteger.getDBValue(model.storedHash) : null);
        statement.bindStringOrNull(5, model.uuid);
        statement.bindNumberOrNull(6, model.roomId);
        statement.bindStringOrNull(7, model.getCategoryMeteringId() != null ? this.global_typeConverterNullableInteger.getDBValue(model.getCategoryMeteringId()) : null);
        statement.bindStringOrNull(8, model.getCategoryId() != null ? this.global_typeConverterNullableInteger.getDBValue(model.getCategoryId()) : null);
        statement.bindStringOrNull(9, model.getEntityId() != null ? this.global_typeConverterNullableInteger.getDBValue(model.getEntityId()) : null);
        statement.bindStringOrNull(10, model.getName());
        statement.bindStringOrNull(11, model.getUnit());
        statement.bindStringOrNull(12, model.getType());
        statement.bindStringOrNull(13, model.getMinValue() != null ? this.global_typeConverterNullableDouble.getDBValue(model.getMinValue()) : null);
        statement.bindStringOrNull(14, model.getMaxValue() != null ? this.global_typeConverterNullableDouble.getDBValue(model.getMaxValue()) : null);
        statement.bindStringOrNull(15, model.getProblemId() != null ? this.global_typeConverterNullableInteger.getDBValue(model.getProblemId()) : null);
        // Fills the WHERE `id`=? placeholder; dropping this bind would leave the condition
        // unbound.
        statement.bindStringOrNull(16, model.id);
    }

    /**
     * Binds the single placeholder of getDeleteStatementQuery, so rows are deleted by id alone.
     */
    public final void bindToDeleteStatement(DatabaseStatement statement, CategoryMetering model) {
        statement.bindStringOrNull(1, model.id);
    }

    /**
     * Plain text and long columns are read by name with the OrDefault helpers. Each converted
     * column first looks up its index: a missing column (index -1) and an SQL NULL both pass null
     * to getModelValue, and otherwise the stored text goes through the converter. So a cursor that
     * lacks some columns still overwrites those fields with the converter's result for null
     * instead of leaving their previous values.
     */
    public final void loadFromCursor(FlowCursor cursor, CategoryMetering model) {
        // getStringOrDefault covers a missing column as well as a NULL value, so id needs no
        // explicit index check.
        model.id = cursor.getStringOrDefault("id");
        int index = cursor.getColumnIndex("owner_entity_id");
        if (index != -1) {
            if (cursor.isNull(index)) {
                model.ownerEntityId = this.global_typeConverterNullableInteger.getModelValue(null);
            } else {
                model.ownerEntityId = this.global_typeConverterNullableInteger.getModelValue(cursor.getString(index));
            }
        } else {
            model.ownerEntityId = this.global_typeConverterNullableInteger.getModelValue(null);
        }
        index = cursor.getColumnIndex("owner_operator_id");
        if (index != -1) {
            if (cursor.isNull(index)) {
                model.ownerOperatorId = this.global_typeConverterNullableInteger.getModelValue(null);
            } else {
                model.ownerOperatorId = this.global_typeConverterNullableInteger.getModelValue(cursor.getString(index));
            }
        } else {
            model.ownerOperatorId = this.global_typeConverterNullableInteger.getModelValue(null);
        }
        index = cursor.getColumnIndex("stored_hash");
        if (index != -1) {
            if (cursor.isNull(index)) {
                model.storedHash = this.global_typeConverterNullableInteger.getModelValue(null);
            } else {
                model.storedHash = this.global_typeConverterNullableInteger.getModelValue(cursor.getString(index));
            }
        } else {
            model.storedHash = this.global_typeConverterNullableInteger.getModelValue(null);
        }
        model.uuid = cursor.getStringOrDefault("uuid");
        // The explicit null default keeps roomId null when the column is absent or NULL, instead
        // of substituting zero.
        model.roomId = cursor.getLongOrDefault("room_id", null);
        int index2 = cursor.getColumnIndex("category_metering_id");
        if (index2 != -1) {
            if (cursor.isNull(index2)) {
                model.setCategoryMeteringId(this.global_typeConverterNullableInteger.getModelValue(null));
            } else {
                model.setCategoryMeteringId(this.global_typeConverterNullableInteger.getModelValue(cursor.getString(index2)));
            }
        } else {
            model.setCategoryMeteringId(this.global_typeConverterNullableInteger.getModelValue(null));
        }
        index2 = cursor.getColumnIndex("category_id");
        if (index2 != -1) {
            if (cursor.isNull(index2)) {
                model.setCategoryId(this.global_typeConverterNullableInteger.getModelValue(null));
            } else {
                model.setCategoryId(this.global_typeConverterNullableInteger.getModelValue(cursor.getString(index2)));
            }
        } else {
            model.setCategoryId(this.global_typeConverterNullableInteger.getModelValue(null));
        }
        index2 = cursor.getColumnIndex("entity_id");
        if (index2 != -1) {
            if (cursor.isNull(index2)) {
                model.setEntityId(this.global_typeConverterNullableInteger.getModelValue(null));
            } else {
                model.setEntityId(this.global_typeConverterNullableInteger.getModelValue(cursor.getString(index2)));
            }
        } else {
            model.setEntityId(this.global_typeConverterNullableInteger.getModelValue(null));
        }
        // name, unit and type are plain TEXT columns set through setters, with no conversion.
        model.setName(cursor.getStringOrDefault("name"));
        model.setUnit(cursor.getStringOrDefault("unit"));
        model.setType(cursor.getStringOrDefault("type"));
        // min_value and max_value follow the same missing-or-null rule as the integer columns but
        // go through the Double converter.
        index = cursor.getColumnIndex("min_value");
        if (index != -1) {
            if (cursor.isNull(index)) {
                model.setMinValue(this.global_typeConverterNullableDouble.getModelValue(null));
            } else {
                model.setMinValue(this.global_typeConverterNullableDouble.getModelValue(cursor.getString(index)));
            }
        } else {
            model.setMinValue(this.global_typeConverterNullableDouble.getModelValue(null));
        }
        index = cursor.getColumnIndex("max_value");
        if (index != -1) {
            if (cursor.isNull(index)) {
                model.setMaxValue(this.global_typeConverterNullableDouble.getModelValue(null));
            } else {
                model.setMaxValue(this.global_typeConverterNullableDouble.getModelValue(cursor.getString(index)));
            }
        } else {
            model.setMaxValue(this.global_typeConverterNullableDouble.getModelValue(null));
        }
        // problem_id is the last column and follows the same missing-or-null rule with the Integer
        // converter.
        int index3 = cursor.getColumnIndex("problem_id");
        if (index3 != -1) {
            if (cursor.isNull(index3)) {
                model.setProblemId(this.global_typeConverterNullableInteger.getModelValue(null));
            } else {
                model.setProblemId(this.global_typeConverterNullableInteger.getModelValue(cursor.getString(index3)));
            }
        } else {
            model.setProblemId(this.global_typeConverterNullableInteger.getModelValue(null));
        }
    }

    /**
     * Builds a SELECT COUNT on the model's table filtered by the id-only clause from
     * getPrimaryConditionClause and runs it on the given wrapper through hasData.
     */
    public final boolean exists(CategoryMetering model, DatabaseWrapper wrapper) {
        return SQLite.selectCountOf().from(CategoryMetering.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    /**
     * The clause holds only id equal to model.id, so two models with the same id count as the same
     * row for exists and other primary-key lookups.
     */
    public final OperatorGroup getPrimaryConditionClause(CategoryMetering model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.id));
        return clause;
    }

    /**
     * Every converted number, including min_value and max_value, is declared TEXT, and only
     * room_id is INTEGER. Because of IF NOT EXISTS, running this again on an existing database
     * leaves the old table unchanged, so adding or retyping a column here does not change tables
     * that already exist.
     */
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `category_metering`(`id` TEXT UNIQUE ON CONFLICT REPLACE, `owner_entity_id` TEXT, `owner_operator_id` TEXT, `stored_hash` TEXT, `uuid` TEXT, `room_id` INTEGER, `category_metering_id` TEXT, `category_id` TEXT, `entity_id` TEXT, `name` TEXT, `unit` TEXT, `type` TEXT, `min_value` TEXT, `max_value` TEXT, `problem_id` TEXT, PRIMARY KEY(`id`) ON CONFLICT REPLACE)";
    }

    /**
     * The SET list must keep the column order used by bindToUpdateStatement, and the trailing
     * WHERE placeholder is position 16.
     */
    public final String getUpdateStatementQuery() {
        return "UPDATE OR REPLACE `category_metering` SET `id`=?,`owner_entity_id`=?,`owner_operator_id`=?,`stored_hash`=?,`uuid`=?,`room_id`=?,`category_metering_id`=?,`category_id`=?,`entity_id`=?,`name`=?,`unit`=?,`type`=?,`min_value`=?,`max_value`=?,`problem_id`=? WHERE `id`=?";
    }

    /**
     * The column list here defines positions start+1 to start+15 used by bindToInsertStatement;
     * reordering it without changing the binds would put values in the wrong columns.
     */
    public final String getCompiledStatementQuery() {
        return "INSERT OR REPLACE INTO `category_metering`(`id`,`owner_entity_id`,`owner_operator_id`,`stored_hash`,`uuid`,`room_id`,`category_metering_id`,`category_id`,`entity_id`,`name`,`unit`,`type`,`min_value`,`max_value`,`problem_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * The single placeholder is filled by bindToDeleteStatement with model.id.
     */
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `category_metering` WHERE `id`=?";
    }
}
