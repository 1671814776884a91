/*
 * Maps Characteristic objects to and from the `characteristic` SQLite table for DBFlow. It
 * declares typed column properties, the table DDL, and the insert, update and delete SQL with
 * matching parameter bindings, plus loading from a cursor. Six Integer-valued fields are stored as
 * TEXT through one NullableInteger converter, taken from the DatabaseHolder at construction. The
 * static properties reach that same instance by looking up the registered adapter through
 * FlowManager. The category column holds the referenced Category's id, and loading a row runs an
 * extra query to fetch that Category; inserts and updates replace on conflict, keyed on id.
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

public final class Characteristic_Table extends ModelAdapter<Characteristic> {
    /**
     * Primary key column; exists, update and delete all match rows on this column alone.
     */
    public static final Property<String> id = new Property<>(Characteristic.class, "id");
    /**
     * The converter is fetched when needed rather than at class initialisation, because it is an
     * instance field that only exists once the constructor of the registered adapter has run.
     */
    public static final TypeConvertedProperty<String, Integer> owner_entity_id = new TypeConvertedProperty<>(Characteristic.class, "owner_entity_id", true, new TypeConvertedProperty.TypeConverterGetter() {
        public TypeConverter getTypeConverter(Class<?> table) {
            return ((Characteristic_Table) FlowManager.getInstanceAdapter(table)).typeConverterNullableInteger;
        }
    });
    public static final TypeConvertedProperty<String, Integer> owner_operator_id = new TypeConvertedProperty<>(Characteristic.class, "owner_operator_id", true, new TypeConvertedProperty.TypeConverterGetter() {
        public TypeConverter getTypeConverter(Class<?> table) {
            return ((Characteristic_Table) FlowManager.getInstanceAdapter(table)).typeConverterNullableInteger;
        }
    });
    public static final TypeConvertedProperty<String, Integer> stored_hash = new TypeConvertedProperty<>(Characteristic.class, "stored_hash", true, new TypeConvertedProperty.TypeConverterGetter() {
        public TypeConverter getTypeConverter(Class<?> table) {
            return ((Characteristic_Table) FlowManager.getInstanceAdapter(table)).typeConverterNullableInteger;
        }
    });
    public static final Property<String> uuid = new Property<>(Characteristic.class, "uuid");
    /**
     * room_id is the only column kept as a plain number: it is bound with bindNumberOrNull and
     * read back as a Long, not passed through the converter.
     */
    public static final Property<Long> room_id = new Property<>(Characteristic.class, "room_id");
    public static final TypeConvertedProperty<String, Integer> characteristic_id = new TypeConvertedProperty<>(Characteristic.class, "characteristic_id", true, new TypeConvertedProperty.TypeConverterGetter() {
        public TypeConverter getTypeConverter(Class<?> table) {
            return ((Characteristic_Table) FlowManager.getInstanceAdapter(table)).typeConverterNullableInteger;
        }
    });
    public static final TypeConvertedProperty<String, Integer> category_id = new TypeConvertedProperty<>(Characteristic.class, "category_id", true, new TypeConvertedProperty.TypeConverterGetter() {
        public TypeConverter getTypeConverter(Class<?> table) {
            return ((Characteristic_Table) FlowManager.getInstanceAdapter(table)).typeConverterNullableInteger;
        }
    });
    public static final TypeConvertedProperty<String, Integer> material_id = new TypeConvertedProperty<>(Characteristic.class, "material_id", true, new TypeConvertedProperty.TypeConverterGetter() {
        public TypeConverter getTypeConverter(Class<?> table) {
            return ((Characteristic_Table) FlowManager.getInstanceAdapter(table)).typeConverterNullableInteger;
        }
    });
    /**
     * Stores the id string of a Category row, declared as a foreign key in getCreationQuery; on
     * the model side the value is a whole Category object.
     */
    public static final Property<String> category = new Property<>(Characteristic.class, "category");
    public static final Property<String> name = new Property<>(Characteristic.class, "name");
    public static final Property<String> unit = new Property<>(Characteristic.class, "unit");
    public static final Property<String> type = new Property<>(Characteristic.class, "type");
    /**
     * This order matches the column list in getCompiledStatementQuery and the offsets in
     * bindToInsertStatement and bindToUpdateStatement, so adding or moving a column means changing
     * all of them together.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, owner_entity_id, owner_operator_id, stored_hash, uuid, room_id, characteristic_id, category_id, material_id, category, name, unit, type};
    /**
     * A single converter instance shared by all six integer columns, assigned once in the
     * constructor.
     */
    private final NullableInteger typeConverterNullableInteger;

    public Characteristic_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        // The cast relies on the holder having NullableInteger registered as the converter for
        // Integer; any other converter type would throw ClassCastException here.
        this.typeConverterNullableInteger = (NullableInteger) holder.getTypeConverterForClass(Integer.class);
    }

    public final Class<Characteristic> getModelClass() {
        return Characteristic.class;
    }

    public final String getTableName() {
        return "`characteristic`";
    }

    public final Characteristic newInstance() {
        return new Characteristic();
    }

    /**
     * REPLACE for both updates and inserts: writing a row whose id already exists removes the old
     * row and keeps the new one, matching the ON CONFLICT REPLACE clauses in the table DDL.
     */
    public final ConflictAction getUpdateOnConflictAction() {
        return ConflictAction.REPLACE;
    }

    public final ConflictAction getInsertOnConflictAction() {
        return ConflictAction.REPLACE;
    }

    public final Property getProperty(String columnName) {
        // quoteIfNeeded wraps a bare name in backticks, so "unit" and "`unit`" both reach the
        // `unit` case below and return the unit property.
        String columnName2 = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName2) {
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
            case "`characteristic_id`":
                return characteristic_id;
            case "`category_id`":
                return category_id;
            case "`material_id`":
                return material_id;
            case "`category`":
                return category;
            case "`name`":
                return name;
            case "`unit`":
                return unit;
            case "`type`":
                return type;
        }

        // Unknown names, including columns of another table, fail at once instead of returning
        // null.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }

    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    /**
     * Keys are backtick-quoted column names; converted integer fields are stored as strings, and
     * null model values stay null.
     */
    public final void bindToInsertValues(ContentValues values, Characteristic object) {
        values.put("`id`", object.id);
        String str = "`owner_entity_id`";
        // The null check comes before conversion, so the converter only ever receives non-null
        // Integers and a null ownerEntityId becomes SQL NULL.
        String value = object.ownerEntityId != null ? this.typeConverterNullableInteger.getDBValue(object.ownerEntityId) : null;
        values.put(str, value);
        str = "`owner_operator_id`";
        value = object.ownerOperatorId != null ? this.typeConverterNullableInteger.getDBValue(object.ownerOperatorId) : null;
        values.put(str, value);
        str = "`stored_hash`";
        value = object.storedHash != null ? this.typeConverterNullableInteger.getDBValue(object.storedHash) : null;
        values.put(str, value);
        values.put("`uuid`", object.uuid);
        values.put("`room_id`", object.roomId);
        str = "`characteristic_id`";
        value = object.getCharacteristicId() != null ? this.typeConverterNullableInteger.getDBValue(object.getCharacteristicId()) : null;
        values.put(str, value);
        values.put("`category_id`", object.getCategoryId() != null ? this.typeConverterNullableInteger.getDBValue(object.getCategoryId()) : null);
        values.put("`material_id`", object.getMaterialId() != null ? this.typeConverterNullableInteger.getDBValue(object.getMaterialId()) : null);
        // Only the referenced Category's id is written; the Category object itself is not saved by
        // this method.
        if (object.getCategory() != null) {
            values.put("`category`", object.getCategory().id);
        } else {
            values.putNull("`category`");
        }

        values.put("`name`", object.getName());
        values.put("`unit`", object.getUnit());
        values.put("`type`", object.getType());
    }

    /**
     * The start offset lets this binding serve a statement whose first parameter is not 1:
     * placeholder n of getCompiledStatementQuery receives start + n, so with start 0 the id binds
     * to 1 and type binds to 13.
     */
    public final void bindToInsertStatement(DatabaseStatement statement, Characteristic object, int start) {
        statement.bindStringOrNull(start + 1, object.id);
        int i = start + 2;
        String str = object.ownerEntityId != null ? this.typeConverterNullableInteger.getDBValue(object.ownerEntityId) : null;
        statement.bindStringOrNull(i, str);
        i = start + 3;
        str = object.ownerOperatorId != null ? this.typeConverterNullableInteger.getDBValue(object.ownerOperatorId) : null;
        statement.bindStringOrNull(i, str);
        i = start + 4;
        str = object.storedHash != null ? this.typeConverterNullableInteger.getDBValue(object.storedHash) : null;
        statement.bindStringOrNull(i, str);
        statement.bindStringOrNull(start + 5, object.uuid);
        statement.bindNumberOrNull(start + 6, object.roomId);
        i = start + 7;
        str = object.getCharacteristicId() != null ? this.typeConverterNullableInteger.getDBValue(object.getCharacteristicId()) : null;
        statement.bindStringOrNull(i, str);
        i = start + 8;
        str = object.getCategoryId() != null ? this.typeConverterNullableInteger.getDBValue(object.getCategoryId()) : null;
        statement.bindStringOrNull(i, str);
        i = start + 9;
        str = object.getMaterialId() != null ? this.typeConverterNullableInteger.getDBValue(object.getMaterialId()) : null;
        statement.bindStringOrNull(i, str);
        if (object.getCategory() != null) {
            statement.bindStringOrNull(start + 10, object.getCategory().id);
        } else {
            // The explicit null branch avoids dereferencing getCategory() when no category is set.
            statement.bindNull(start + 10);
        }

        statement.bindStringOrNull(start + 11, object.getName());
        statement.bindStringOrNull(start + 12, object.getUnit());
        statement.bindStringOrNull(start + 13, object.getType());
    }

    /**
     * Parameters 1 to 13 fill the SET list in column order, and 14 fills the WHERE clause. Both 1
     * and 14 take object.id, so an update finds the row by the model's current id and never
     * changes a row's key.
     */
    public final void bindToUpdateStatement(DatabaseStatement statement, Characteristic object) {
        statement.bindStringOrNull(1, object.id);
        String str = object.ownerEntityId != null ? this.typeConverterNullableInteger.getDBValue(object.ownerEntityId) : null;
        statement.bindStringOrNull(2, str);
        str = object.ownerOperatorId != null ? this.typeConverterNullableInteger.getDBValue(object.ownerOperatorId) : null;
        statement.bindStringOrNull(3, str);
        str = object.storedHash != null ? this.typeConverterNullableInteger.getDBValue(object.storedHash) : null;
        statement.bindStringOrNull(4, str);
        statement.bindStringOrNull(5, object.uuid);
        statement.bindNumberOrNull(6, object.roomId);
        str = object.getCharacteristicId() != null ? this.typeConverterNullableInteger.getDBValue(object.getCharacteristicId()) : null;
        statement.bindStringOrNull(7, str);
        str = object.getCategoryId() != null ? this.typeConverterNullableInteger.getDBValue(object.getCategoryId()) : null;
        statement.bindStringOrNull(8, str);
        str = object.getMaterialId() != null ? this.typeConverterNullableInteger.getDBValue(object.getMaterialId()) : null;
        statement.bindStringOrNull(9, str);
        if (object.getCategory() == null) {
            statement.bindNull(10);
        } else {
            statement.bindStringOrNull(10, object.getCategory().id);
        }

        statement.bindStringOrNull(11, object.getName());
        statement.bindStringOrNull(12, object.getUnit());
        statement.bindStringOrNull(13, object.getType());
        // Primary key for the WHERE clause
        statement.bindStringOrNull(14, object.id);
    }

    /**
     * The id is the only parameter, matching the single placeholder in getDeleteStatementQuery.
     */
    public final void bindToDeleteStatement(DatabaseStatement statement, Characteristic object) {
        statement.bindStringOrNull(1, object.id);
    }

    public final String getCreationQuery() {
        // The referenced table name comes from FlowManager, so it follows Category's own mapping.
        // NO ACTION means editing or deleting a Category row does not change or remove
        // characteristics that point to it.
        return "CREATE TABLE IF NOT EXISTS `characteristic`(`id` TEXT UNIQUE ON CONFLICT REPLACE, `owner_entity_id` TEXT, `owner_operator_id` TEXT, `stored_hash` TEXT, `uuid` TEXT, `room_id` INTEGER, `characteristic_id` TEXT, `category_id` TEXT, `material_id` TEXT, `category` TEXT, `name` TEXT, `unit` TEXT, `type` TEXT, PRIMARY KEY(`id`) ON CONFLICT REPLACE, FOREIGN KEY(`category`) REFERENCES " + FlowManager.getTableName(Category.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
    }

    /**
     * Columns are looked up by name, so a cursor from a narrower projection works. For converted
     * and foreign-key columns, an absent column (index -1) is handled the same as SQL NULL.
     */
    public final void loadFromCursor(FlowCursor cursor, Characteristic object) {
        int index;
        // Plain string columns are read by name through getStringOrDefault rather than by a fixed
        // index.
        object.id = cursor.getStringOrDefault("id");
        index = cursor.getColumnIndex("owner_entity_id");
        if (index == -1 || cursor.isNull(index)) {
            // When the column is absent or NULL, the converter is still called with null, so
            // whatever it maps null to is stored in the field.
            object.ownerEntityId = this.typeConverterNullableInteger.getModelValue(null);
        } else {
            object.ownerEntityId = this.typeConverterNullableInteger.getModelValue(cursor.getString(index));
        }

        index = cursor.getColumnIndex("owner_operator_id");
        if (index == -1 || cursor.isNull(index)) {
            object.ownerOperatorId = this.typeConverterNullableInteger.getModelValue(null);
        } else {
            object.ownerOperatorId = this.typeConverterNullableInteger.getModelValue(cursor.getString(index));
        }

        index = cursor.getColumnIndex("stored_hash");
        if (index == -1 || cursor.isNull(index)) {
            object.storedHash = this.typeConverterNullableInteger.getModelValue(null);
        } else {
            object.storedHash = this.typeConverterNullableInteger.getModelValue(cursor.getString(index));
        }

        object.uuid = cursor.getStringOrDefault("uuid");
        // The explicit null default keeps a missing or NULL room_id as null rather than a zero.
        object.roomId = cursor.getLongOrDefault("room_id", null);
        index = cursor.getColumnIndex("characteristic_id");
        if (index == -1 || cursor.isNull(index)) {
            object.setCharacteristicId(this.typeConverterNullableInteger.getModelValue(null));
        } else {
            object.setCharacteristicId(this.typeConverterNullableInteger.getModelValue(cursor.getString(index)));
        }

        index = cursor.getColumnIndex("category_id");
        if (index == -1 || cursor.isNull(index)) {
            object.setCategoryId(this.typeConverterNullableInteger.getModelValue(null));
        } else {
            object.setCategoryId(this.typeConverterNullableInteger.getModelValue(cursor.getString(index)));
        }

        index = cursor.getColumnIndex("material_id");
        if (index == -1 || cursor.isNull(index)) {
            object.setMaterialId(this.typeConverterNullableInteger.getModelValue(null));
        } else {
            object.setMaterialId(this.typeConverterNullableInteger.getModelValue(cursor.getString(index)));
        }

        // Resolve the category foreign key by loading the referenced row
        index = cursor.getColumnIndex("category");
        if (index == -1 || cursor.isNull(index)) {
            object.setCategory(null);
        } else {
            // Each loaded row with a category runs one further SELECT on the Category table.
            // Loading N such rows therefore costs N extra queries, and a category id with no
            // matching Category row leaves the field null.
            object.setCategory((Category) SQLite.select().from(Category.class).where().and(Category_Table.id.eq(cursor.getString(index))).querySingle());
        }

        object.setName(cursor.getStringOrDefault("name"));
        object.setUnit(cursor.getStringOrDefault("unit"));
        object.setType(cursor.getStringOrDefault("type"));
    }

    public final boolean exists(Characteristic object, DatabaseWrapper wrapper) {
        // Counts rows whose id equals the object's id, using the caller's wrapper so the check
        // runs on the same database connection the caller holds.
        return SQLite.selectCountOf().from(Characteristic.class).where(getPrimaryConditionClause(object)).hasData(wrapper);
    }

    public final OperatorGroup getPrimaryConditionClause(Characteristic object) {
        OperatorGroup clause = OperatorGroup.clause();
        // The condition is built from id alone, consistent with the single-column primary key.
        clause.and(id.eq(object.id));
        return clause;
    }

    public final String getCompiledStatementQuery() {
        // INSERT OR REPLACE gives the same outcome as getInsertOnConflictAction; the 13
        // placeholders are filled by bindToInsertStatement in this column order.
        return "INSERT OR REPLACE INTO `characteristic`(`id`,`owner_entity_id`,`owner_operator_id`,`stored_hash`,`uuid`,`room_id`,`characteristic_id`,`category_id`,`material_id`,`category`,`name`,`unit`,`type`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    public final String getUpdateStatementQuery() {
        // Placeholders 1 to 13 set every column and placeholder 14 selects the row by id, as bound
        // in bindToUpdateStatement.
        return "UPDATE OR REPLACE `characteristic` SET `id`=?,`owner_entity_id`=?,`owner_operator_id`=?,`stored_hash`=?,`uuid`=?,`room_id`=?,`characteristic_id`=?,`category_id`=?,`material_id`=?,`category`=?,`name`=?,`unit`=?,`type`=? WHERE `id`=?";
    }

    public final String getDeleteStatementQuery() {
        // Removes only the characteristic row; any Category it references is left in place.
        return "DELETE FROM `characteristic` WHERE `id`=?";
    }
}
