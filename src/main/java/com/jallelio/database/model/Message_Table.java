/*
 * Maps Message objects to and from the `message` SQLite table through DBFlow's ModelAdapter
 * contract. Static Property constants describe the eleven columns for query building, and five
 * integer-valued columns are stored as TEXT through a NullableInteger converter that the
 * constructor takes from the database holder. The bind methods write model fields, in one fixed
 * column order, into ContentValues or into prepared statements whose SQL comes from the query
 * methods at the bottom. loadFromCursor reads the same columns back. Inserts and updates replace
 * any existing row with the same id.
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
 * Rows are identified only by the text id column, which every statement here uses in its WHERE
 * clause.
 */
public final class Message_Table extends ModelAdapter<Message> {

    /**
     * Primary Key
     */
    public static final Property<String> id = new Property<>(Message.class, "id");

    /**
     * The converter is an instance field, but this static field is initialised before any adapter
     * exists, so the getter looks up the registered adapter instance on demand and borrows its
     * converter; the true flag makes the property's own value type the converted one (String).
     */
    public static final TypeConvertedProperty<String, Integer> owner_entity_id = new TypeConvertedProperty<String, Integer>(Message.class, "owner_entity_id", true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(Class<?> modelClass) {
                    // The cast requires that FlowManager's adapter for Message is a Message_Table;
                    // any other adapter type would throw ClassCastException here.
                    return ((Message_Table) FlowManager.getInstanceAdapter(modelClass)).nullableIntegerConverter;
                }
            });

    public static final TypeConvertedProperty<String, Integer> owner_operator_id = new TypeConvertedProperty<String, Integer>(Message.class, "owner_operator_id", true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(Class<?> modelClass) {
                    return ((Message_Table) FlowManager.getInstanceAdapter(modelClass)).nullableIntegerConverter;
                }
            });

    public static final TypeConvertedProperty<String, Integer> stored_hash = new TypeConvertedProperty<String, Integer>(Message.class, "stored_hash", true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(Class<?> modelClass) {
                    return ((Message_Table) FlowManager.getInstanceAdapter(modelClass)).nullableIntegerConverter;
                }
            });

    public static final Property<String> uuid = new Property<>(Message.class, "uuid");

    /**
     * room_id is the only numeric column: it is stored as INTEGER and bound with bindNumberOrNull,
     * unlike the converted id columns, which are stored as TEXT.
     */
    public static final Property<Long> room_id = new Property<>(Message.class, "room_id");

    public static final TypeConvertedProperty<String, Integer> failure_id = new TypeConvertedProperty<String, Integer>(Message.class, "failure_id", true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(Class<?> modelClass) {
                    return ((Message_Table) FlowManager.getInstanceAdapter(modelClass)).nullableIntegerConverter;
                }
            });

    public static final TypeConvertedProperty<String, Integer> operator_id = new TypeConvertedProperty<String, Integer>(Message.class, "operator_id", true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(Class<?> modelClass) {
                    return ((Message_Table) FlowManager.getInstanceAdapter(modelClass)).nullableIntegerConverter;
                }
            });

    public static final Property<String> full_name = new Property<>(Message.class, "full_name");

    public static final Property<String> date = new Property<>(Message.class, "date");

    public static final Property<String> message = new Property<>(Message.class, "message");

    /**
     * The order here matches the column list in getCompiledStatementQuery and the bind indices 1
     * to 11 used below, so the three must be changed together.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, owner_entity_id, owner_operator_id, stored_hash, uuid, room_id, failure_id, operator_id,
            full_name, date, message};

    /**
     * One converter instance serves all five Integer-typed columns: owner_entity_id,
     * owner_operator_id, stored_hash, failure_id and operator_id.
     */
    private final NullableInteger nullableIntegerConverter;

    public Message_Table(DatabaseHolder databaseHolder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        // The converter the holder registers for Integer must be a NullableInteger, otherwise
        // construction fails with ClassCastException.
        nullableIntegerConverter = (NullableInteger) databaseHolder.getTypeConverterForClass(Integer.class);
    }

    @Override
    public final Class<Message> getModelClass() {
        return Message.class;
    }

    @Override
    public final Message newInstance() {
        return new Message();
    }

    /**
     * With REPLACE, an update that collides with another row's id deletes that row instead of
     * failing.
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
    public final Property getProperty(String columnName) {
        // Quoting first lets callers pass either form; for example, "date" becomes "`date`" and
        // then matches the case below.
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
            case "`failure_id`":
                return failure_id;
            case "`operator_id`":
                return operator_id;
            case "`full_name`":
                return full_name;
            case "`date`":
                return date;
            case "`message`":
                return message;
            default:
                // Unknown or misspelled column names are rejected rather than mapped to a default
                // property.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, Message model) {
        // Keys are the backtick-quoted column names, the same form getProperty matches on.
        values.put("`id`", model.id);
        // The null check keeps null model values from reaching the converter, so they are stored
        // as SQL NULL.
        values.put("`owner_entity_id`",model.ownerEntityId != null ? nullableIntegerConverter.getDBValue(model.ownerEntityId) : null);
        values.put("`owner_operator_id`",model.ownerOperatorId != null ? nullableIntegerConverter.getDBValue(model.ownerOperatorId) : null);
        values.put("`stored_hash`",model.storedHash != null ? nullableIntegerConverter.getDBValue(model.storedHash) : null);
        values.put("`uuid`", model.uuid);
        values.put("`room_id`", model.roomId);
        values.put("`failure_id`",model.getFailureId() != null ? nullableIntegerConverter.getDBValue(model.getFailureId()) : null);
        values.put("`operator_id`",model.getOperatorId() != null ? nullableIntegerConverter.getDBValue(model.getOperatorId()) : null);
        values.put("`full_name`", model.getFullName());
        values.put("`date`", model.getDate());
        values.put("`message`", model.getMessage());
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, Message model, int start) {
        // Positions are offset by start so the caller can place these eleven values after other
        // bound arguments; with start 0, id goes to 1 and message to 11, matching the INSERT
        // column order.
        statement.bindStringOrNull(1 + start, model.id);
        statement.bindStringOrNull(2 + start,model.ownerEntityId != null ? nullableIntegerConverter.getDBValue(model.ownerEntityId) : null);
        statement.bindStringOrNull(3 + start,model.ownerOperatorId != null ? nullableIntegerConverter.getDBValue(model.ownerOperatorId) : null);
        statement.bindStringOrNull(4 + start,model.storedHash != null ? nullableIntegerConverter.getDBValue(model.storedHash) : null);
        statement.bindStringOrNull(5 + start, model.uuid);
        // A null roomId is bound as SQL NULL rather than zero.
        statement.bindNumberOrNull(6 + start, model.roomId);
        statement.bindStringOrNull(7 + start,model.getFailureId() != null ? nullableIntegerConverter.getDBValue(model.getFailureId()) : null);
        statement.bindStringOrNull(8 + start,model.getOperatorId() != null ? nullableIntegerConverter.getDBValue(model.getOperatorId()) : null);
        statement.bindStringOrNull(9 + start, model.getFullName());
        statement.bindStringOrNull(10 + start, model.getDate());
        statement.bindStringOrNull(11 + start, model.getMessage());
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, Message model) {
        // Indices 1 to 11 fill the SET list of getUpdateStatementQuery in column order.
        statement.bindStringOrNull(1, model.id);
        statement.bindStringOrNull(2,model.ownerEntityId != null ? nullableIntegerConverter.getDBValue(model.ownerEntityId) : null);
        statement.bindStringOrNull(3,model.ownerOperatorId != null ? nullableIntegerConverter.getDBValue(model.ownerOperatorId) : null);
        statement.bindStringOrNull(4,model.storedHash != null ? nullableIntegerConverter.getDBValue(model.storedHash) : null);
        statement.bindStringOrNull(5, model.uuid);
        statement.bindNumberOrNull(6, model.roomId);
        statement.bindStringOrNull(7,model.getFailureId() != null ? nullableIntegerConverter.getDBValue(model.getFailureId()) : null);
        statement.bindStringOrNull(8,model.getOperatorId() != null ? nullableIntegerConverter.getDBValue(model.getOperatorId()) : null);
        statement.bindStringOrNull(9, model.getFullName());
        statement.bindStringOrNull(10, model.getDate());
        statement.bindStringOrNull(11, model.getMessage());
        // Index 12 is the WHERE `id`=? placeholder, and it is bound from the same model.id, so an
        // update writes the row that has the model's current id.
        statement.bindStringOrNull(12, model.id);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, Message model) {
        // The delete statement has one placeholder, the primary key.
        statement.bindStringOrNull(1, model.id);
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, Message model) {
        // getStringOrDefault yields null when the column is absent from the cursor or holds NULL.
        model.id = cursor.getStringOrDefault("id");
        // getColumnIndex returns -1 when the query did not select this column, so partial
        // projections are tolerated.
        int indexOfOwnerEntityId = cursor.getColumnIndex("owner_entity_id");
        if (indexOfOwnerEntityId != -1 && !cursor.isNull(indexOfOwnerEntityId)) {
            model.ownerEntityId = nullableIntegerConverter.getModelValue(cursor.getString(indexOfOwnerEntityId));
        } else {
            // The converter is still called for absent or NULL columns, so the field gets whatever
            // NullableInteger maps null to, not necessarily null.
            model.ownerEntityId =nullableIntegerConverter.getModelValue(null);
        }
        int indexOfOwnerOperatorId = cursor.getColumnIndex("owner_operator_id");
        if(indexOfOwnerOperatorId != -1 && !cursor.isNull(indexOfOwnerOperatorId)) {
            model.ownerOperatorId = nullableIntegerConverter.getModelValue(cursor.getString(indexOfOwnerOperatorId));
        } else {
            model.ownerOperatorId = nullableIntegerConverter.getModelValue(null);
        }
        int indexOfStoredHash = cursor.getColumnIndex("stored_hash");
        if (indexOfStoredHash != -1 && !cursor.isNull(indexOfStoredHash)) {
            model.storedHash = nullableIntegerConverter.getModelValue(cursor.getString(indexOfStoredHash));
        } else {
            model.storedHash =nullableIntegerConverter.getModelValue(null);
        }
        model.uuid = cursor.getStringOrDefault("uuid");
        // Passing null as the default leaves roomId null, not 0, when the column is missing or
        // NULL.
        model.roomId = cursor.getLongOrDefault("room_id",null);
        int indexOfFailureId = cursor.getColumnIndex("failure_id");
        if (indexOfFailureId != -1 && !cursor.isNull(indexOfFailureId)) {
            // failure_id, operator_id and the last three columns go through setters, while the
            // first six columns are assigned directly to fields.
            model.setFailureId(nullableIntegerConverter.getModelValue(cursor.getString(indexOfFailureId)));
        } else {
            model.setFailureId(nullableIntegerConverter.getModelValue(null));
        }
        int indexOfOperatorId = cursor.getColumnIndex("operator_id");
        if(indexOfOperatorId != -1 && !cursor.isNull(indexOfOperatorId)) {
            model.setOperatorId( nullableIntegerConverter.getModelValue(cursor.getString(indexOfOperatorId)));
        } else {
            model.setOperatorId( nullableIntegerConverter.getModelValue(null));
        }
        model.setFullName(cursor.getStringOrDefault("full_name"));
        model.setDate(cursor.getStringOrDefault("date"));
        model.setMessage(cursor.getStringOrDefault("message"));
    }

    @Override
    public final boolean exists(Message model, DatabaseWrapper wrapper) {
        // Counts rows with the model's id; hasData is true when at least one row matches.
        return SQLite.selectCountOf().from(Message.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(Message model) {
        OperatorGroup clause = OperatorGroup.clause();
        // Only id takes part in identity, so two models with equal ids count as the same row
        // whatever their other fields hold.
        clause.and(id.eq(model.id));
        return clause;
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Eleven placeholders, filled by bindToInsertStatement; OR REPLACE overwrites an existing
        // row with the same id.
        return "INSERT OR REPLACE INTO `message`(`id`,`owner_entity_id`,`owner_operator_id`,`stored_hash`,`uuid`,`room_id`,`failure_id`,`operator_id`,`full_name`,`date`,`message`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // All columns but room_id are TEXT, including the five converted integers; id is both
        // UNIQUE and the PRIMARY KEY, each with ON CONFLICT REPLACE.
        return "CREATE TABLE IF NOT EXISTS `message`(`id` TEXT UNIQUE ON CONFLICT REPLACE, `owner_entity_id` TEXT, `owner_operator_id` TEXT, `stored_hash` TEXT, `uuid` TEXT, `room_id` INTEGER, `failure_id` TEXT, `operator_id` TEXT, `full_name` TEXT, `date` TEXT, `message` TEXT, PRIMARY KEY(`id`) ON CONFLICT REPLACE)";
    }

    @Override
    public final String getDeleteStatementQuery() {
        // The single placeholder is bound by bindToDeleteStatement.
        return "DELETE FROM `message` WHERE `id`=?";
    }

    @Override
    public final String getTableName() {
        // The name is returned already quoted, as used in the SQL strings above.
        return "`message`";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Twelve placeholders: eleven SET values plus the id in the WHERE clause, bound by
        // bindToUpdateStatement.
        return "UPDATE OR REPLACE `message` SET `id`=?,`owner_entity_id`=?,`owner_operator_id`=?,`stored_hash`=?,`uuid`=?,`room_id`=?,`failure_id`=?,`operator_id`=?,`full_name`=?,`date`=?,`message`=? WHERE `id`=?";
    }
}
