/*
 * Maps the Local model to a SQLite table named local, acting as its DBFlow ModelAdapter. The
 * static properties name each column for query building. The same 25 columns appear in one fixed
 * order in ALL_COLUMN_PROPERTIES, the insert and update SQL, bindToInsertValues, the bind methods
 * and loadFromCursor, so the Nth property, column and placeholder line up. Writing goes from the
 * model into ContentValues or a compiled statement, with Integer and Boolean fields passed through
 * the database's registered converters; reading goes from a cursor row back into the model. Rows
 * are keyed by id, and inserts and updates replace any conflicting row.
 */
package com.jallelio.database.model;

import android.content.ContentValues;

import com.jallelio.database.converter.NullableInteger;
import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.BooleanConverter;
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
 * Holds the two converter instances taken from the database holder; the static properties reach
 * them only by looking this adapter up again through FlowManager.
 */
public final class Local_Table extends ModelAdapter<Local> {
    /**
     * Plain properties store the model value unchanged; id is the key that the delete, update and
     * existence checks below filter on.
     */
    public static final Property<String> id = new Property<>(Local.class, "id");
    /**
     * Integer fields are stored in TEXT columns, so this property's database type is String and
     * its model type is Integer; the getter resolves the converter lazily because a static field
     * cannot see this adapter's instance fields.
     */
    public static final TypeConvertedProperty<String, Integer> owner_entity_id = new TypeConvertedProperty<String, Integer>(Local.class, "owner_entity_id", true, new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
            // The lookup and cast only succeed once FlowManager has created this adapter for
            // Local; calling it for another model class fails with a ClassCastException.
            return ((Local_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterNullableInteger;
        }
    });
    public static final TypeConvertedProperty<String, Integer> owner_operator_id = new TypeConvertedProperty<String, Integer>(Local.class, "owner_operator_id", true, new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
            return ((Local_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterNullableInteger;
        }
    });
    public static final TypeConvertedProperty<String, Integer> stored_hash = new TypeConvertedProperty<String, Integer>(Local.class, "stored_hash", true, new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
            return ((Local_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterNullableInteger;
        }
    });
    /**
     * uuid and request_uuid are plain TEXT columns with no conversion on either side.
     */
    public static final Property<String> uuid = new Property<>(Local.class, "uuid");
    /**
     * room_id is the only numeric column besides the two flags; it is bound with bindNumberOrNull
     * and read back as a nullable Long.
     */
    public static final Property<Long> room_id = new Property<>(Local.class, "room_id");
    public static final TypeConvertedProperty<String, Integer> local_id = new TypeConvertedProperty<String, Integer>(Local.class, "local_id", true, new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
            return ((Local_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterNullableInteger;
        }
    });
    public static final TypeConvertedProperty<String, Integer> parent_id = new TypeConvertedProperty<String, Integer>(Local.class, "parent_id", true, new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
            return ((Local_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterNullableInteger;
        }
    });
    public static final Property<String> request_uuid = new Property<>(Local.class, "request_uuid");
    public static final Property<String> name = new Property<>(Local.class, "name");
    public static final Property<String> full_name = new Property<>(Local.class, "full_name");
    public static final Property<String> code = new Property<>(Local.class, "code");
    public static final Property<String> full_code = new Property<>(Local.class, "full_code");
    /**
     * Boolean flags are stored in INTEGER columns through DBFlow's BooleanConverter, which writes
     * true as 1 and false as 0.
     */
    public static final TypeConvertedProperty<Integer, Boolean> isReal = new TypeConvertedProperty<Integer, Boolean>(Local.class, "isReal", true, new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
            return ((Local_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterBooleanConverter;
        }
    });
    public static final Property<String> observation = new Property<>(Local.class, "observation");
    public static final TypeConvertedProperty<String, Integer> root_parent_id = new TypeConvertedProperty<String, Integer>(Local.class, "root_parent_id", true, new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
            return ((Local_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterNullableInteger;
        }
    });
    public static final Property<String> address = new Property<>(Local.class, "address");
    public static final Property<String> postal_code = new Property<>(Local.class, "postal_code");
    public static final Property<String> city = new Property<>(Local.class, "city");
    public static final TypeConvertedProperty<String, Integer> entity_id = new TypeConvertedProperty<String, Integer>(Local.class, "entity_id", true, new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
            return ((Local_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterNullableInteger;
        }
    });
    public static final TypeConvertedProperty<Integer, Boolean> has_child = new TypeConvertedProperty<Integer, Boolean>(Local.class, "has_child", true, new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
            return ((Local_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterBooleanConverter;
        }
    });
    public static final Property<String> client_id = new Property<>(Local.class, "client_id");
    public static final Property<String> type = new Property<>(Local.class, "type");
    public static final TypeConvertedProperty<String, Integer> element_id = new TypeConvertedProperty<String, Integer>(Local.class, "element_id", true, new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
            return ((Local_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterNullableInteger;
        }
    });
    public static final Property<String> local_type_name = new Property<>(Local.class, "local_type_name");
    /**
     * This is the canonical column order; adding or moving a column means changing this array,
     * bindToInsertValues, both statement bind methods, loadFromCursor, getProperty and every SQL
     * string together.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, owner_entity_id, owner_operator_id, stored_hash, uuid, room_id, local_id, parent_id, request_uuid, name, full_name, code, full_code, isReal, observation, root_parent_id, address, postal_code, city, entity_id, has_child, client_id, type, element_id, local_type_name};
    /**
     * Must be the converter registered for Integer in the holder; the constructor cast throws
     * ClassCastException if a different converter is registered there.
     */
    private final NullableInteger global_typeConverterNullableInteger;
    private final BooleanConverter global_typeConverterBooleanConverter;

    /**
     * Both converters are fetched once here and shared by every bind and load call for this
     * adapter's lifetime.
     */
    public Local_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        global_typeConverterNullableInteger = (NullableInteger) holder.getTypeConverterForClass(Integer.class);
        global_typeConverterBooleanConverter = (BooleanConverter) holder.getTypeConverterForClass(Boolean.class);
    }

    @Override
    public final Class<Local> getModelClass() {
        return Local.class;
    }

    @Override
    public final Local newInstance() {
        return new Local();
    }

    /**
     * REPLACE matches the UPDATE OR REPLACE text of the update query, so an update that hits a
     * unique conflict removes the other row instead of failing.
     */
    @Override
    public final ConflictAction getUpdateOnConflictAction() {
        return ConflictAction.REPLACE;
    }

    /**
     * Matches the INSERT OR REPLACE of the compiled insert: inserting a Local whose id already
     * exists overwrites that row.
     */
    @Override
    public final ConflictAction getInsertOnConflictAction() {
        return ConflictAction.REPLACE;
    }

    /**
     * Resolves a column name to its static property, accepting it with or without backticks; the
     * match is exact and case sensitive, so "Name" is rejected.
     */
    @Override
    public final Property getProperty(String name) {
        // Normalises the input so both forms reach the same case, e.g. name becomes `name` while
        // `name` is left as it is.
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
            case "`local_id`": {
                return local_id;
            }
            case "`parent_id`": {
                return parent_id;
            }
            case "`request_uuid`": {
                return request_uuid;
            }
            case "`name`": {
                // Qualified with the class because the parameter called name shadows the static
                // field of the same name.
                return Local_Table.name;
            }
            case "`full_name`": {
                return full_name;
            }
            case "`code`": {
                return code;
            }
            case "`full_code`": {
                return full_code;
            }
            case "`isReal`": {
                return isReal;
            }
            case "`observation`": {
                return observation;
            }
            case "`root_parent_id`": {
                return root_parent_id;
            }
            case "`address`": {
                return address;
            }
            case "`postal_code`": {
                return postal_code;
            }
            case "`city`": {
                return city;
            }
            case "`entity_id`": {
                return entity_id;
            }
            case "`has_child`": {
                return has_child;
            }
            case "`client_id`": {
                return client_id;
            }
            case "`type`": {
                return type;
            }
            case "`element_id`": {
                return element_id;
            }
            case "`local_type_name`": {
                return local_type_name;
            }
            // Any name that is not one of the 25 columns, including a column of another table,
            // ends here instead of returning null.
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    /**
     * Returns the shared static array itself, so a caller that changes its elements changes them
     * for every later use.
     */
    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    /**
     * Fills ContentValues keyed by backtick-quoted column names; each converted field is checked
     * for null first, so a null Integer or Boolean is stored as SQL NULL without calling the
     * converter.
     */
    @Override
    public final void bindToInsertValues(ContentValues values, Local model) {
        // The first six fields are read directly from the model and the rest through getters, so
        // these six must stay visible to this package.
        values.put("`id`", model.id);
        values.put("`owner_entity_id`", model.ownerEntityId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerEntityId) : null);
        values.put("`owner_operator_id`", model.ownerOperatorId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerOperatorId) : null);
        values.put("`stored_hash`", model.storedHash != null ? global_typeConverterNullableInteger.getDBValue(model.storedHash) : null);
        values.put("`uuid`", model.uuid);
        // roomId is a Long and needs no converter; ContentValues stores a null Long as SQL NULL.
        values.put("`room_id`", model.roomId);
        values.put("`local_id`", model.getLocalId() != null ? global_typeConverterNullableInteger.getDBValue(model.getLocalId()) : null);
        values.put("`parent_id`", model.getParentId() != null ? global_typeConverterNullableInteger.getDBValue(model.getParentId()) : null);
        values.put("`request_uuid`", model.getRequestUuid());
        values.put("`name`", model.getName());
        values.put("`full_name`", model.getFullName());
        values.put("`code`", model.getCode());
        values.put("`full_code`", model.getFullCode());
        // isReal() yields a nullable Boolean, which is why it is compared with null before
        // conversion.
        values.put("`isReal`", model.isReal() != null ? global_typeConverterBooleanConverter.getDBValue(model.isReal()) : null);
        values.put("`observation`", model.getObservation());
        values.put("`root_parent_id`", model.getRootParentId() != null ? global_typeConverterNullableInteger.getDBValue(model.getRootParentId()) : null);
        values.put("`address`", model.getAddress());
        values.put("`postal_code`", model.getPostalCode());
        values.put("`city`", model.getCity());
        values.put("`entity_id`", model.getEntityId() != null ? global_typeConverterNullableInteger.getDBValue(model.getEntityId()) : null);
        values.put("`has_child`", model.isHasChild() != null ? global_typeConverterBooleanConverter.getDBValue(model.isHasChild()) : null);
        values.put("`client_id`", model.getClientId());
        values.put("`type`", model.getType());
        values.put("`element_id`", model.getElementId() != null ? global_typeConverterNullableInteger.getDBValue(model.getElementId()) : null);
        values.put("`local_type_name`", model.getLocalTypeName());
    }

    /**
     * Binds the same 25 values as bindToInsertValues to the placeholders of
     * getCompiledStatementQuery, shifted by start; with start 0, id goes to index 1 and
     * local_type_name to 25, and with start 3 they go to 4 and 28.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, Local model, int start) {
        statement.bindStringOrNull(1 + start, model.id);
        // Converted Integers are bound as strings, matching the TEXT type these columns have in
        // getCreationQuery.
        statement.bindStringOrNull(2 + start, model.ownerEntityId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerEntityId) : null);
        statement.bindStringOrNull(3 + start, model.ownerOperatorId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerOperatorId) : null);
        statement.bindStringOrNull(4 + start, model.storedHash != null ? global_typeConverterNullableInteger.getDBValue(model.storedHash) : null);
        statement.bindStringOrNull(5 + start, model.uuid);
        statement.bindNumberOrNull(6 + start, model.roomId);
        statement.bindStringOrNull(7 + start, model.getLocalId() != null ? global_typeConverterNullableInteger.getDBValue(model.getLocalId()) : null);
        statement.bindStringOrNull(8 + start, model.getParentId() != null ? global_typeConverterNullableInteger.getDBValue(model.getParentId()) : null);
        statement.bindStringOrNull(9 + start, model.getRequestUuid());
        statement.bindStringOrNull(10 + start, model.getName());
        statement.bindStringOrNull(11 + start, model.getFullName());
        statement.bindStringOrNull(12 + start, model.getCode());
        statement.bindStringOrNull(13 + start, model.getFullCode());
        // Flags go through bindNumberOrNull because their converted value is an Integer, not a
        // String.
        statement.bindNumberOrNull(14 + start, model.isReal() != null ? global_typeConverterBooleanConverter.getDBValue(model.isReal()) : null);
        statement.bindStringOrNull(15 + start, model.getObservation());
        statement.bindStringOrNull(16 + start, model.getRootParentId() != null ? global_typeConverterNullableInteger.getDBValue(model.getRootParentId()) : null);
        statement.bindStringOrNull(17 + start, model.getAddress());
        statement.bindStringOrNull(18 + start, model.getPostalCode());
        statement.bindStringOrNull(19 + start, model.getCity());
        statement.bindStringOrNull(20 + start, model.getEntityId() != null ? global_typeConverterNullableInteger.getDBValue(model.getEntityId()) : null);
        statement.bindNumberOrNull(21 + start, model.isHasChild() != null ? global_typeConverterBooleanConverter.getDBValue(model.isHasChild()) : null);
        statement.bindStringOrNull(22 + start, model.getClientId());
        statement.bindStringOrNull(23 + start, model.getType());
        statement.bindStringOrNull(24 + start, model.getElementId() != null ? global_typeConverterNullableInteger.getDBValue(model.getElementId()) : null);
        statement.bindStringOrNull(25 + start, model.getLocalTypeName());
    }

    /**
     * Binds the SET list at indexes 1 to 25 in column order and then the WHERE id at 26, filling
     * all 26 placeholders of getUpdateStatementQuery.
     */
    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, Local model) {
        statement.bindStringOrNull(1, model.id);
        statement.bindStringOrNull(2, model.ownerEntityId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerEntityId) : null);
        statement.bindStringOrNull(3, model.ownerOperatorId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerOperatorId) : null);
        statement.bindStringOrNull(4, model.storedHash != null ? global_typeConverterNullableInteger.getDBValue(model.storedHash) : null);
        statement.bindStringOrNull(5, model.uuid);
        statement.bindNumberOrNull(6, model.roomId);
        statement.bindStringOrNull(7, model.getLocalId() != null ? global_typeConverterNullableInteger.getDBValue(model.getLocalId()) : null);
        statement.bindStringOrNull(8, model.getParentId() != null ? global_typeConverterNullableInteger.getDBValue(model.getParentId()) : null);
        statement.bindStringOrNull(9, model.getRequestUuid());
        statement.bindStringOrNull(10, model.getName());
        statement.bindStringOrNull(11, model.getFullName());
        statement.bindStringOrNull(12, model.getCode());
        statement.bindStringOrNull(13, model.getFullCode());
        statement.bindNumberOrNull(14, model.isReal() != null ? global_typeConverterBooleanConverter.getDBValue(model.isReal()) : null);
        statement.bindStringOrNull(15, model.getObservation());
        statement.bindStringOrNull(16, model.getRootParentId() != null ? global_typeConverterNullableInteger.getDBValue(model.getRootParentId()) : null);
        statement.bindStringOrNull(17, model.getAddress());
        statement.bindStringOrNull(18, model.getPostalCode());
        statement.bindStringOrNull(19, model.getCity());
        statement.bindStringOrNull(20, model.getEntityId() != null ? global_typeConverterNullableInteger.getDBValue(model.getEntityId()) : null);
        // Values match the insert binding exactly, only with fixed indexes and no start offset.
        statement.bindNumberOrNull(21, model.isHasChild() != null ? global_typeConverterBooleanConverter.getDBValue(model.isHasChild()) : null);
        statement.bindStringOrNull(22, model.getClientId());
        statement.bindStringOrNull(23, model.getType());
        statement.bindStringOrNull(24, model.getElementId() != null ? global_typeConverterNullableInteger.getDBValue(model.getElementId()) : null);
        statement.bindStringOrNull(25, model.getLocalTypeName());
        // The same model.id fills both the SET id and the WHERE clause, so this update rewrites
        // the row in place and leaves its key as it was.
        statement.bindStringOrNull(26, model.id);
    }

    /**
     * Only the key is bound, for the single placeholder of getDeleteStatementQuery.
     */
    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, Local model) {
        statement.bindStringOrNull(1, model.id);
    }

    /**
     * Copies one cursor row into an existing model. Every field is assigned, so values left from
     * earlier use are overwritten, with null or the converter's mapping of null where a column is
     * NULL or missing.
     */
    @Override
    public final void loadFromCursor(FlowCursor cursor, Local model) {
        // getStringOrDefault gives null when the column is absent from the projection or its cell
        // is NULL, so partial projections still load.
        model.id = cursor.getStringOrDefault("id");
        // getColumnIndex returns -1 for a column not in the result set; that case and a NULL cell
        // both take the else branch.
        final int index_owner_entity_id = cursor.getColumnIndex("owner_entity_id");
        if (index_owner_entity_id != -1 && !cursor.isNull(index_owner_entity_id)) {
            model.ownerEntityId = global_typeConverterNullableInteger.getModelValue(cursor.getString(index_owner_entity_id));
        } else {
            // A missing or NULL cell is still sent through the converter as null, so whatever the
            // converter maps null to becomes the model value.
            model.ownerEntityId = global_typeConverterNullableInteger.getModelValue(null);
        }
        final int index_owner_operator_id = cursor.getColumnIndex("owner_operator_id");
        if (index_owner_operator_id != -1 && !cursor.isNull(index_owner_operator_id)) {
            model.ownerOperatorId = global_typeConverterNullableInteger.getModelValue(cursor.getString(index_owner_operator_id));
        } else {
            model.ownerOperatorId = global_typeConverterNullableInteger.getModelValue(null);
        }
        final int index_stored_hash = cursor.getColumnIndex("stored_hash");
        if (index_stored_hash != -1 && !cursor.isNull(index_stored_hash)) {
            model.storedHash = global_typeConverterNullableInteger.getModelValue(cursor.getString(index_stored_hash));
        } else {
            model.storedHash = global_typeConverterNullableInteger.getModelValue(null);
        }
        model.uuid = cursor.getStringOrDefault("uuid");
        // The explicit null default keeps roomId null, rather than 0, for a missing or NULL
        // room_id.
        model.roomId = cursor.getLongOrDefault("room_id", null);
        final int index_local_id = cursor.getColumnIndex("local_id");
        if (index_local_id != -1 && !cursor.isNull(index_local_id)) {
            // From local_id on, values are stored through setters instead of direct field writes,
            // mirroring the getters used when binding.
            model.setLocalId(global_typeConverterNullableInteger.getModelValue(cursor.getString(index_local_id)));
        } else {
            model.setLocalId(global_typeConverterNullableInteger.getModelValue(null));
        }
        final int index_parent_id = cursor.getColumnIndex("parent_id");
        if (index_parent_id != -1 && !cursor.isNull(index_parent_id)) {
            model.setParentId(global_typeConverterNullableInteger.getModelValue(cursor.getString(index_parent_id)));
        } else {
            model.setParentId(global_typeConverterNullableInteger.getModelValue(null));
        }
        model.setRequestUuid(cursor.getStringOrDefault("request_uuid"));
        model.setName(cursor.getStringOrDefault("name"));
        model.setFullName(cursor.getStringOrDefault("full_name"));
        model.setCode(cursor.getStringOrDefault("code"));
        model.setFullCode(cursor.getStringOrDefault("full_code"));
        // Flags are read with getInt and turned into Booleans by the converter; with DBFlow's
        // BooleanConverter a stored 1 loads as true.
        final int index_isReal = cursor.getColumnIndex("isReal");
        if (index_isReal != -1 && !cursor.isNull(index_isReal)) {
            model.setReal(global_typeConverterBooleanConverter.getModelValue(cursor.getInt(index_isReal)));
        } else {
            model.setReal(global_typeConverterBooleanConverter.getModelValue(null));
        }
        model.setObservation(cursor.getStringOrDefault("observation"));
        final int index_root_parent_id = cursor.getColumnIndex("root_parent_id");
        if (index_root_parent_id != -1 && !cursor.isNull(index_root_parent_id)) {
            model.setRootParentId(global_typeConverterNullableInteger.getModelValue(cursor.getString(index_root_parent_id)));
        } else {
            model.setRootParentId(global_typeConverterNullableInteger.getModelValue(null));
        }
        model.setAddress(cursor.getStringOrDefault("address"));
        model.setPostalCode(cursor.getStringOrDefault("postal_code"));
        model.setCity(cursor.getStringOrDefault("city"));
        final int index_entity_id = cursor.getColumnIndex("entity_id");
        if (index_entity_id != -1 && !cursor.isNull(index_entity_id)) {
            model.setEntityId(global_typeConverterNullableInteger.getModelValue(cursor.getString(index_entity_id)));
        } else {
            model.setEntityId(global_typeConverterNullableInteger.getModelValue(null));
        }
        final int index_has_child = cursor.getColumnIndex("has_child");
        if (index_has_child != -1 && !cursor.isNull(index_has_child)) {
            // has_child follows the same int-to-Boolean path as isReal.
            model.setHasChild(global_typeConverterBooleanConverter.getModelValue(cursor.getInt(index_has_child)));
        } else {
            model.setHasChild(global_typeConverterBooleanConverter.getModelValue(null));
        }
        model.setClientId(cursor.getStringOrDefault("client_id"));
        model.setType(cursor.getStringOrDefault("type"));
        final int index_element_id = cursor.getColumnIndex("element_id");
        if (index_element_id != -1 && !cursor.isNull(index_element_id)) {
            model.setElementId(global_typeConverterNullableInteger.getModelValue(cursor.getString(index_element_id)));
        } else {
            model.setElementId(global_typeConverterNullableInteger.getModelValue(null));
        }
        // Last column in canonical order; a column added after it needs its own read here as well.
        model.setLocalTypeName(cursor.getStringOrDefault("local_type_name"));
    }

    @Override
    public final boolean exists(Local model, DatabaseWrapper wrapper) {
        // Runs a COUNT query limited to rows whose id equals model.id; hasData reports true when
        // that count is above zero.
        return SQLite.selectCountOf().from(Local.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(Local model) {
        // The key clause has a single condition, id equal to model.id; exists and other key-based
        // lookups depend on it.
        final OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.id));
        return clause;
    }

    @Override
    public final String getCompiledStatementQuery() {
        // The column order and the 25 placeholders must match bindToInsertStatement; OR REPLACE
        // gives the behaviour declared by getInsertOnConflictAction.
        return "INSERT OR REPLACE INTO `local`(`id`,`owner_entity_id`,`owner_operator_id`,`stored_hash`,`uuid`,`room_id`,`local_id`,`parent_id`,`request_uuid`,`name`,`full_name`,`code`,`full_code`,`isReal`,`observation`,`root_parent_id`,`address`,`postal_code`,`city`,`entity_id`,`has_child`,`client_id`,`type`,`element_id`,`local_type_name`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS leaves an existing table untouched. id is both UNIQUE and the primary key,
        // each with ON CONFLICT REPLACE. Integer-backed fields are TEXT, while the two flags and
        // room_id are INTEGER.
        return "CREATE TABLE IF NOT EXISTS `local`(`id` TEXT UNIQUE ON CONFLICT REPLACE, `owner_entity_id` TEXT, `owner_operator_id` TEXT, `stored_hash` TEXT, `uuid` TEXT, `room_id` INTEGER, `local_id` TEXT, `parent_id` TEXT, `request_uuid` TEXT, `name` TEXT, `full_name` TEXT, `code` TEXT, `full_code` TEXT, `isReal` INTEGER, `observation` TEXT, `root_parent_id` TEXT, `address` TEXT, `postal_code` TEXT, `city` TEXT, `entity_id` TEXT, `has_child` INTEGER, `client_id` TEXT, `type` TEXT, `element_id` TEXT, `local_type_name` TEXT, PRIMARY KEY(`id`) ON CONFLICT REPLACE)";
    }

    @Override
    public final String getDeleteStatementQuery() {
        // One placeholder, filled by bindToDeleteStatement with model.id.
        return "DELETE FROM `local` WHERE `id`=?";
    }

    @Override
    public final String getTableName() {
        // Returned already quoted with backticks, the same form the SQL strings above use.
        return "`local`";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Has 26 placeholders: 25 in SET in canonical order and a final one for WHERE, filled in
        // that order by bindToUpdateStatement.
        return "UPDATE OR REPLACE `local` SET `id`=?,`owner_entity_id`=?,`owner_operator_id`=?,`stored_hash`=?,`uuid`=?,`room_id`=?,`local_id`=?,`parent_id`=?,`request_uuid`=?,`name`=?,`full_name`=?,`code`=?,`full_code`=?,`isReal`=?,`observation`=?,`root_parent_id`=?,`address`=?,`postal_code`=?,`city`=?,`entity_id`=?,`has_child`=?,`client_id`=?,`type`=?,`element_id`=?,`local_type_name`=? WHERE `id`=?";
    }
}
