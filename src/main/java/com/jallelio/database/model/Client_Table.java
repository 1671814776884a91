/*
 * Maps the Client model to the SQLite table `client` for DBFlow, converting between model fields,
 * SQL statements and cursors. Static properties name each column for query building. The
 * constructor takes the shared Integer converter from the holder, and the bind and load methods
 * use it for the four Integer fields stored as TEXT. The insert SQL, the update SQL,
 * ALL_COLUMN_PROPERTIES and the bind methods all list the same fifteen columns in one order, so a
 * column added or moved must change in every one of them. Rows are keyed by `id`, and inserts and
 * updates replace on conflict.
 */
package com.jallelio.database.model;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.TypeConverter;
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
 * FlowManager keeps one adapter per model class; the converter getters below cast FlowManager's
 * lookup result to this type to reach its converter field.
 */
public final class Client_Table extends ModelAdapter<Client> {

    /**
     * Primary key column; the primary condition clause, the delete statement and the update's
     * WHERE clause all match on it.
     */
    public static final Property<String> id = new Property<>(Client.class, "id");

    /**
     * Column whose database side is String and model side is Integer. The getter runs only when
     * the converter is needed, so this static field can be built before any adapter instance
     * exists.
     */
    public static final TypeConvertedProperty<String, Integer> owner_entity_id = new TypeConvertedProperty<>(Client.class, "owner_entity_id", true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(Class<?> fieldClass) {
                    return ((Client_Table) FlowManager.getInstanceAdapter(fieldClass)).global_typeConverterNullableInteger;
                }
            });

    /**
     * Uses the same lazy converter lookup as owner_entity_id, so it shares that one
     * NullableInteger instance.
     */
    public static final TypeConvertedProperty<String, Integer> owner_operator_id = new TypeConvertedProperty<>(Client.class, "owner_operator_id", true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(Class<?> fieldClass) {
                    return ((Client_Table) FlowManager.getInstanceAdapter(fieldClass)).global_typeConverterNullableInteger;
                }
            });

    /**
     * Uses the same String-to-Integer conversion; the schema stores this column as TEXT.
     */
    public static final TypeConvertedProperty<String, Integer> stored_hash = new TypeConvertedProperty<>(Client.class, "stored_hash", true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(Class<?> fieldClass) {
                    return ((Client_Table) FlowManager.getInstanceAdapter(fieldClass)).global_typeConverterNullableInteger;
                }
            });

    public static final Property<String> uuid = new Property<>(Client.class, "uuid");

    /**
     * The only numeric column: it is bound with bindNumberOrNull, read with getLongOrDefault and
     * declared INTEGER in the schema.
     */
    public static final Property<Long> room_id = new Property<>(Client.class, "room_id");

    /**
     * Converted like the owner columns, but the model reaches it through getClientId and
     * setClientId rather than a field.
     */
    public static final TypeConvertedProperty<String, Integer> client_id = new TypeConvertedProperty<>(Client.class, "client_id", true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(Class<?> fieldClass) {
                    return ((Client_Table) FlowManager.getInstanceAdapter(fieldClass)).global_typeConverterNullableInteger;
                }
            });

    public static final Property<String> name = new Property<>(Client.class, "name");

    public static final Property<String> code = new Property<>(Client.class, "code");

    public static final Property<String> nif = new Property<>(Client.class, "nif");

    public static final Property<String> address = new Property<>(Client.class, "address");

    public static final Property<String> postal_code = new Property<>(Client.class, "postal_code");

    public static final Property<String> city = new Property<>(Client.class, "city");

    public static final Property<String> profile_picture_path = new Property<>(Client.class, "profile_picture_path");

    public static final Property<String> profile_picture_path_icon = new Property<>(Client.class, "profile_picture_path_icon");

    /**
     * Order matches the INSERT column list and the insert bind positions: index 0 is id, index 14
     * is profile_picture_path_icon.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = {id,owner_entity_id,owner_operator_id,stored_hash,uuid,room_id,client_id,name,code,nif,address,postal_code,city,profile_picture_path,profile_picture_path_icon};

    /**
     * Set once in the constructor and shared by all four converted columns.
     */
    private final com.jallelio.database.converter.NullableInteger global_typeConverterNullableInteger;

    public Client_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        // Takes whatever converter the holder registered for Integer and casts it; any other
        // converter type makes construction fail with ClassCastException.
        global_typeConverterNullableInteger = (com.jallelio.database.converter.NullableInteger) holder.getTypeConverterForClass(java.lang.Integer.class);
    }

    @Override
    public final Class<Client> getModelClass() {
        return Client.class;
    }

    @Override
    public final Client newInstance() {
        return new Client();
    }

    /**
     * REPLACE for both updates and inserts matches the OR REPLACE clauses in the SQL below.
     */
    @Override
    public final ConflictAction getUpdateOnConflictAction() {
        return ConflictAction.REPLACE;
    }

    @Override
    public final ConflictAction getInsertOnConflictAction() {
        return ConflictAction.REPLACE;
    }

    @Override
    public final Property getProperty(String propertyName) {
        // quoteIfNeeded wraps a bare name in backticks, so "city" and "`city`" reach the same
        // case.
        final String name = com.raizlabs.android.dbflow.sql.QueryBuilder.quoteIfNeeded(propertyName);
        switch (name) {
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
            case "`client_id`": {
                return client_id;
            }
            case "`name`": {
                // Qualified because the local variable `name` above hides the static field of the
                // same name.
                return com.jallelio.database.model.Client_Table.name;
            }
            case "`code`": {
                return com.jallelio.database.model.Client_Table.code;
            }
            case "`nif`": {
                return nif;
            }
            case "`address`": {
                return com.jallelio.database.model.Client_Table.address;
            }
            case "`postal_code`": {
                return com.jallelio.database.model.Client_Table.postal_code;
            }
            case "`city`": {
                return com.jallelio.database.model.Client_Table.city;
            }
            case "`profile_picture_path`": {
                return profile_picture_path;
            }
            case "`profile_picture_path_icon`": {
                return profile_picture_path_icon;
            }
            // Any name outside the fifteen columns, for example "room", ends here with an
            // exception instead of returning null.
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, Client model) {
        // A null model value is written as null without calling the converter, so the converter
        // never sees null on the way to the database.
        contentValues.put("`id`", model.id);
        contentValues.put("`owner_entity_id`", model.ownerEntityId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerEntityId) : null);
        contentValues.put("`owner_operator_id`", model.ownerOperatorId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerOperatorId) : null);
        contentValues.put("`stored_hash`", model.storedHash != null ? global_typeConverterNullableInteger.getDBValue(model.storedHash) : null);
        contentValues.put("`uuid`", model.uuid);
        // roomId goes in as a Long; ContentValues keeps it numeric, matching the INTEGER column.
        contentValues.put("`room_id`", model.roomId);
        contentValues.put("`client_id`", model.getClientId() != null ? global_typeConverterNullableInteger.getDBValue(model.getClientId()) : null);
        contentValues.put("`name`", model.getName());
        contentValues.put("`code`", model.getCode());
        contentValues.put("`nif`", model.getNif());
        contentValues.put("`address`", model.getAddress());
        contentValues.put("`postal_code`", model.getPostalCode());
        contentValues.put("`city`", model.getCity());
        contentValues.put("`profile_picture_path`", model.getProfilePicturePath());
        contentValues.put("`profile_picture_path_icon`", model.getProfilePicturePathIcon());
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, Client model, int start) {
        // start shifts every position so the values can follow earlier placeholders. With start 0,
        // id binds at 1 and profile_picture_path_icon at 15, matching the fifteen placeholders in
        // getCompiledStatementQuery.
        statement.bindStringOrNull(start + 1, model.id);
        statement.bindStringOrNull(start + 2, model.ownerEntityId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerEntityId) : null);
        statement.bindStringOrNull(start + 3, model.ownerOperatorId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerOperatorId) : null);
        statement.bindStringOrNull(start + 4, model.storedHash != null ? global_typeConverterNullableInteger.getDBValue(model.storedHash) : null);
        statement.bindStringOrNull(start + 5, model.uuid);
        // Number binding for the one INTEGER column; every other column binds as a string,
        // including the converted Integer ones.
        statement.bindNumberOrNull(start + 6, model.roomId);
        statement.bindStringOrNull(start + 7, model.getClientId() != null ? global_typeConverterNullableInteger.getDBValue(model.getClientId()) : null);
        statement.bindStringOrNull(start + 8, model.getName());
        statement.bindStringOrNull(start + 9, model.getCode());
        statement.bindStringOrNull(start + 10, model.getNif());
        statement.bindStringOrNull(start + 11, model.getAddress());
        statement.bindStringOrNull(start + 12, model.getPostalCode());
        statement.bindStringOrNull(start + 13, model.getCity());
        statement.bindStringOrNull(start + 14, model.getProfilePicturePath());
        statement.bindStringOrNull(start + 15, model.getProfilePicturePathIcon());
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, Client model) {
        // Positions 1 to 15 fill the SET list of getUpdateStatementQuery, in the same order as the
        // insert binding.
        statement.bindStringOrNull(1, model.id);
        statement.bindStringOrNull(2, model.ownerEntityId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerEntityId) : null);
        statement.bindStringOrNull(3, model.ownerOperatorId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerOperatorId) : null);
        statement.bindStringOrNull(4, model.storedHash != null ? global_typeConverterNullableInteger.getDBValue(model.storedHash) : null);
        statement.bindStringOrNull(5, model.uuid);
        statement.bindNumberOrNull(6, model.roomId);
        statement.bindStringOrNull(7, model.getClientId() != null ? global_typeConverterNullableInteger.getDBValue(model.getClientId()) : null);
        statement.bindStringOrNull(8, model.getName());
        statement.bindStringOrNull(9, model.getCode());
        statement.bindStringOrNull(10, model.getNif());
        statement.bindStringOrNull(11, model.getAddress());
        statement.bindStringOrNull(12, model.getPostalCode());
        statement.bindStringOrNull(13, model.getCity());
        statement.bindStringOrNull(14, model.getProfilePicturePath());
        statement.bindStringOrNull(15, model.getProfilePicturePathIcon());
        // The sixteenth placeholder is WHERE `id`=?. It gets the same model.id as the SET clause,
        // so an update always targets the row whose id equals the model's current id.
        statement.bindStringOrNull(16, model.id);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, Client model) {
        // The delete query has one placeholder, the id.
        statement.bindStringOrNull(1, model.id);
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, Client model) {
        // Columns are read by name, so their order in the cursor does not matter, and a column
        // missing from the query result falls back to the default.
        model.id = cursor.getStringOrDefault("id");
        // getColumnIndex returns -1 when the query did not select this column. A missing column
        // and an SQL NULL both go to getModelValue(null), so the converter alone decides what the
        // model holds for absent data.
        final int owner_entity_idIndex = cursor.getColumnIndex("owner_entity_id");
        if (owner_entity_idIndex != -1 && !cursor.isNull(owner_entity_idIndex)) {
            model.ownerEntityId = global_typeConverterNullableInteger.getModelValue(cursor.getString(owner_entity_idIndex));
        } else {
            model.ownerEntityId = global_typeConverterNullableInteger.getModelValue(null);
        }
        final int owner_operator_idIndex = cursor.getColumnIndex("owner_operator_id");
        if (owner_operator_idIndex != -1 && !cursor.isNull(owner_operator_idIndex)) {
            model.ownerOperatorId = global_typeConverterNullableInteger.getModelValue(cursor.getString(owner_operator_idIndex));
        } else {
            model.ownerOperatorId = global_typeConverterNullableInteger.getModelValue(null);
        }
        final int stored_hashIndex = cursor.getColumnIndex("stored_hash");
        if (stored_hashIndex != -1 && !cursor.isNull(stored_hashIndex)) {
            model.storedHash = global_typeConverterNullableInteger.getModelValue(cursor.getString(stored_hashIndex));
        } else {
            model.storedHash = global_typeConverterNullableInteger.getModelValue(null);
        }
        model.uuid = cursor.getStringOrDefault("uuid");
        // The null default keeps roomId null for a missing or NULL column rather than turning it
        // into 0.
        model.roomId = cursor.getLongOrDefault("room_id", null);
        final int client_idIndex = cursor.getColumnIndex("client_id");
        // Same missing-or-NULL handling as the owner columns, but the result is stored through the
        // setter.
        if (client_idIndex != -1 && !cursor.isNull(client_idIndex)) {
            model.setClientId(global_typeConverterNullableInteger.getModelValue(cursor.getString(client_idIndex)));
        } else {
            model.setClientId(global_typeConverterNullableInteger.getModelValue(null));
        }
        // The remaining text columns need no conversion and go straight through the setters.
        model.setName(cursor.getStringOrDefault("name"));
        model.setCode(cursor.getStringOrDefault("code"));
        model.setNif(cursor.getStringOrDefault("nif"));
        model.setAddress(cursor.getStringOrDefault("address"));
        model.setPostalCode(cursor.getStringOrDefault("postal_code"));
        model.setCity(cursor.getStringOrDefault("city"));
        model.setProfilePicturePath(cursor.getStringOrDefault("profile_picture_path"));
        model.setProfilePicturePathIcon(cursor.getStringOrDefault("profile_picture_path_icon"));
    }

    @Override
    public final boolean exists(Client model, DatabaseWrapper wrapper) {
        // Builds a count query on `client` filtered by the model's id and runs it on the given
        // wrapper; the answer depends only on the id column.
        return SQLite.selectCountOf().from(Client.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final com.raizlabs.android.dbflow.sql.language.OperatorGroup getPrimaryConditionClause(Client model) {
        // The clause holds a single equality on id, which is the table's whole primary key.
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.id));
        return clause;
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Fifteen placeholders, filled by bindToInsertStatement with start 0. OR REPLACE makes an
        // insert with an existing id overwrite that row instead of failing.
        return "INSERT OR REPLACE INTO `client`(`id`,`owner_entity_id`,`owner_operator_id`,`stored_hash`,`uuid`,`room_id`,`client_id`,`name`,`code`,`nif`,`address`,`postal_code`,`city`,`profile_picture_path`,`profile_picture_path_icon`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // id is both UNIQUE and PRIMARY KEY, each with ON CONFLICT REPLACE. The converted Integer
        // columns are declared TEXT, matching their string binding.
        return "CREATE TABLE IF NOT EXISTS `client`(`id` TEXT UNIQUE ON CONFLICT REPLACE, `owner_entity_id` TEXT, `owner_operator_id` TEXT, `stored_hash` TEXT, `uuid` TEXT, `room_id` INTEGER, `client_id` TEXT, `name` TEXT, `code` TEXT, `nif` TEXT, `address` TEXT, `postal_code` TEXT, `city` TEXT, `profile_picture_path` TEXT, `profile_picture_path_icon` TEXT, PRIMARY KEY(`id`) ON CONFLICT REPLACE)";
    }

    @Override
    public final String getDeleteStatementQuery() {
        // One placeholder, bound by bindToDeleteStatement with model.id.
        return "DELETE FROM `client` WHERE `id`=?";
    }

    @Override
    public final String getTableName() {
        // Returned with backticks, the same quoting the SQL strings use.
        return "`client`";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Sixteen placeholders: fifteen SET values and the WHERE id, all bound by
        // bindToUpdateStatement. Since SET `id` receives the same value as the WHERE clause, the
        // row's key never changes through this statement.
        return "UPDATE OR REPLACE `client` SET `id`=?,`owner_entity_id`=?,`owner_operator_id`=?,`stored_hash`=?,`uuid`=?,`room_id`=?,`client_id`=?,`name`=?,`code`=?,`nif`=?,`address`=?,`postal_code`=?,`city`=?,`profile_picture_path`=?,`profile_picture_path_icon`=? WHERE `id`=?";
    }
}
