/*
 * Maps RequestOperator objects to rows of the `request_operator` SQLite table through DBFlow's
 * ModelAdapter contract, supplying the SQL text, the column properties and the code that copies
 * fields into statements and back out of cursors. Six Integer fields are stored as TEXT by passing
 * them through one NullableInteger converter held by the adapter instance, which the static
 * converted properties reach by looking the adapter up through FlowManager. Each bind method
 * writes values in the column order of its matching query string, and `id` drives exists, delete
 * and update lookups.
 */
package com.jallelio.database.model.joins;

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
 * The column properties are static so queries can be built without an adapter, while the converter
 * lives on the instance, which is why the converted columns resolve it lazily through a getter.
 */
public final class RequestOperator_Table extends ModelAdapter<RequestOperator> {
    /**
     * Primary Key
     */
    public static final Property<String> id = new Property<>(RequestOperator.class, "id");

    /**
     * The model value is Integer and the database value is String, matching the TEXT column in the
     * creation query.
     */
    public static final TypeConvertedProperty<String, Integer> owner_entity_id = new TypeConvertedProperty<>(RequestOperator.class,
            "owner_entity_id", true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(
                        Class<?> modelClass) {
                    // The cast holds only if FlowManager has this class registered as the adapter
                    // for RequestOperator; the converter is read from that live instance, so it
                    // exists only once the adapter has been constructed.
                    RequestOperator_Table adapter = (RequestOperator_Table)
                            FlowManager.getInstanceAdapter(modelClass);
                    return adapter.global_typeConverterNullableInteger;
                }
            });

    public static final TypeConvertedProperty<String, Integer> owner_operator_id = new TypeConvertedProperty<>(RequestOperator.class,
            "owner_operator_id", true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(
                        Class<?> modelClass) {
                    RequestOperator_Table adapter = (RequestOperator_Table)
                            FlowManager.getInstanceAdapter(modelClass);
                    return adapter.global_typeConverterNullableInteger;
                }
            });

    public static final TypeConvertedProperty<String, Integer> stored_hash = new TypeConvertedProperty<>(RequestOperator.class,
            "stored_hash", true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(
                        Class<?> modelClass) {
                    RequestOperator_Table adapter = (RequestOperator_Table)
                            FlowManager.getInstanceAdapter(modelClass);
                    return adapter.global_typeConverterNullableInteger;
                }
            });

    public static final Property<String> uuid = new Property<>(RequestOperator.class, "uuid");

    public static final Property<Long> room_id = new Property<>(RequestOperator.class, "room_id");

    public static final TypeConvertedProperty<String, Integer> request_id = new TypeConvertedProperty<>(RequestOperator.class,
            "request_id", true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(
                        Class<?> modelClass) {
                    RequestOperator_Table adapter = (RequestOperator_Table)
                            FlowManager.getInstanceAdapter(modelClass);
                    return adapter.global_typeConverterNullableInteger;
                }
            });

    public static final TypeConvertedProperty<String, Integer> operator_id = new TypeConvertedProperty<>(RequestOperator.class,
            "operator_id", true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(
                        Class<?> modelClass) {
                    RequestOperator_Table adapter = (RequestOperator_Table)
                            FlowManager.getInstanceAdapter(modelClass);
                    return adapter.global_typeConverterNullableInteger;
                }
            });

    /**
     * The order matches the column list in the insert and update queries and the bind positions
     * below, so a column added or moved here must change in all of them together.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, owner_entity_id, owner_operator_id,
            stored_hash, uuid, room_id, request_id, operator_id};

    /**
     * One converter shared by all six Integer columns, fetched once in the constructor so every
     * bind and load uses the same instance.
     */
    private final NullableInteger global_typeConverterNullableInteger;

    /**
     * The holder is used only to fetch the Integer converter; the database definition goes to the
     * base adapter.
     */
    public RequestOperator_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        // The holder returns the converter registered for Integer; the cast assumes it is a
        // NullableInteger and throws ClassCastException during construction otherwise.
        global_typeConverterNullableInteger = (NullableInteger) holder.getTypeConverterForClass(Integer.class);
    }

    @Override
    public final Class<RequestOperator> getModelClass() {
        return RequestOperator.class;
    }

    @Override
    public final RequestOperator newInstance() {
        return new RequestOperator();
    }

    /**
     * With REPLACE, a save that collides on the unique `id` overwrites the existing row instead of
     * failing; inserts below use the same policy.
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
        // Quoting makes bare and backticked names equivalent, so "room_id" becomes "`room_id`" and
        // returns room_id; a name from another table falls through to the exception.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`room_id`":
                return room_id;
            case "`stored_hash`":
                return stored_hash;
            case "`uuid`":
                return uuid;
            case "`id`":
                return id;
            case "`request_id`":
                return request_id;
            case "`owner_operator_id`":
                return owner_operator_id;
            case "`owner_entity_id`":
                return owner_entity_id;
            case "`operator_id`":
                return operator_id;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    /**
     * Keys carry backticks to match the quoted column names used elsewhere. Null Integer fields
     * are written as SQL NULL without calling the converter; non-null ones are stored as the
     * converter's String form.
     */
    @Override
    public final void bindToInsertValues(ContentValues values,
                                         RequestOperator model) {
        values.put("`id`", model.id);
        values.put("`owner_entity_id`", model.ownerEntityId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerEntityId) : null);
        values.put("`owner_operator_id`", model.ownerOperatorId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerOperatorId) : null);
        values.put("`stored_hash`", model.storedHash != null ? global_typeConverterNullableInteger.getDBValue(model.storedHash) : null);
        values.put("`uuid`", model.uuid);
        values.put("`room_id`", model.roomId);
        values.put("`request_id`", model.getRequestId() != null ? global_typeConverterNullableInteger.getDBValue(model.getRequestId()) : null);
        values.put("`operator_id`", model.getOperatorId() != null ? global_typeConverterNullableInteger.getDBValue(model.getOperatorId()) : null);
    }

    /**
     * Positions 1 to 8 follow the column list of getCompiledStatementQuery, shifted by start so
     * these values can follow earlier placeholders; with start 0, `id` binds to 1 and
     * `operator_id` to 8.
     */
    @Override
    public final void bindToInsertStatement(
                                                    DatabaseStatement statement, RequestOperator model, int start) 
{
        statement.bindStringOrNull(1 + start, model.id);
        statement.bindStringOrNull(2 + start,model.ownerEntityId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerEntityId) : null);
        statement.bindStringOrNull(3 + start,model.ownerOperatorId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerOperatorId) : null);
        statement.bindStringOrNull(4 + start,model.storedHash != null ? global_typeConverterNullableInteger.getDBValue(model.storedHash) : null);
        statement.bindStringOrNull(5 + start, model.uuid);
        // room_id is the only numeric column, so it is bound as a number; a null Long becomes SQL
        // NULL.
        statement.bindNumberOrNull(6 + start, model.roomId);
        statement.bindStringOrNull(7 + start, model.getRequestId() != null ? global_typeConverterNullableInteger.getDBValue(model.getRequestId()) : null);
        statement.bindStringOrNull(8 + start, model.getOperatorId() != null ? global_typeConverterNullableInteger.getDBValue(model.getOperatorId()) : null);
    }


    /**
     * Fills the nine placeholders of getUpdateStatementQuery: eight SET values in column order,
     * then the WHERE key.
     */
    @Override
    public final void bindToUpdateStatement(
                                            DatabaseStatement statement, RequestOperator model) 
{
        statement.bindStringOrNull(1, model.id);
        statement.bindStringOrNull(2, model.ownerEntityId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerEntityId) : null);
        statement.bindStringOrNull(3, model.ownerOperatorId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerOperatorId) : null);
        statement.bindStringOrNull(4, model.storedHash != null ? global_typeConverterNullableInteger.getDBValue(model.storedHash) : null);
        statement.bindStringOrNull(5, model.uuid);
        statement.bindNumberOrNull(6, model.roomId);
        statement.bindStringOrNull(7, model.getRequestId() != null ? global_typeConverterNullableInteger.getDBValue(model.getRequestId()) : null);
        statement.bindStringOrNull(8, model.getOperatorId() != null ? global_typeConverterNullableInteger.getDBValue(model.getOperatorId()) : null);
        // The WHERE key is the same model.id already bound at position 1, so an update for id "a"
        // runs SET `id`='a' ... WHERE `id`='a'; the old id is not kept, so a row's key cannot be
        // changed through this path.
        statement.bindStringOrNull(9, model.id);
    }

    /**
     * The only placeholder is the `id` in getDeleteStatementQuery.
     */
    @Override
    public final void bindToDeleteStatement(
                                            DatabaseStatement statement, RequestOperator model) {
        statement.bindStringOrNull(1, model.id);
    }

    /**
     * Copies one cursor row into the model. Plain columns use the cursor's OrDefault getters by
     * name; each converted column is looked up by index first so a projection that omits it does
     * not fail.
     */
    @Override
    public final void loadFromCursor(
                                             FlowCursor cursor, RequestOperator model) {
        { model.id = cursor.getStringOrDefault("id"); }

        // getColumnIndex gives -1 when the column is not in the result set; that case and a NULL
        // value both take the else branch, where the converter is handed null and decides the
        // model value.
        int index_owner_entity_id = cursor.getColumnIndex("owner_entity_id");
        if (index_owner_entity_id != -1 && !cursor.isNull(index_owner_entity_id)) { 
            { model.ownerEntityId = global_typeConverterNullableInteger.getModelValue(cursor.getString(
                index_owner_entity_id)); }
        } else {

            { model.ownerEntityId = global_typeConverterNullableInteger.getModelValue(null); }
        }

        int index_owner_operator_id = cursor.getColumnIndex("owner_operator_id");
        if(index_owner_operator_id != -1 && !cursor.isNull(index_owner_operator_id)) { 
            { model.ownerOperatorId = global_typeConverterNullableInteger.getModelValue(cursor.getString(
                index_owner_operator_id)); }
        } else {

            { model.ownerOperatorId = global_typeConverterNullableInteger.getModelValue(null); }
        }

        int index_stored_hash = cursor.getColumnIndex("stored_hash");
        if(index_stored_hash != -1 && !cursor.isNull(index_stored_hash)) { 
            { model.storedHash = global_typeConverterNullableInteger.getModelValue(cursor.getString(
                index_stored_hash)); }
        } else {

            { model.storedHash = global_typeConverterNullableInteger.getModelValue(null); }
        }


        { model.uuid = cursor.getStringOrDefault("uuid"); }

        { model.roomId = cursor.getLongOrDefault("room_id", null);}

        // request_id and operator_id are written through the model's setter methods rather than
        // direct field assignment, so whatever those setters do runs on every load.
        int index_request_id = cursor.getColumnIndex("request_id");
        if (index_request_id != -1 && !cursor.isNull(index_request_id)) { 
            { model.setRequestId(global_typeConverterNullableInteger.getModelValue(cursor.getString(
                index_request_id))); }
        } else {

            { model.setRequestId(global_typeConverterNullableInteger.getModelValue(null)); }
        }

        int index_operator_id = cursor.getColumnIndex("operator_id");
        if(index_operator_id != -1 && !cursor.isNull(index_operator_id)) { 
            { model.setOperatorId(global_typeConverterNullableInteger.getModelValue(cursor.getString(
                index_operator_id))); }
        } else {

            { model.setOperatorId(global_typeConverterNullableInteger.getModelValue(null)); }
        }

    }

    /**
     * Runs a SELECT COUNT over rows matching the primary key clause, so existence depends only on
     * `id`, not on the other columns.
     */
    @Override
    public final boolean exists(RequestOperator model, DatabaseWrapper wrapper) {
        return SQLite.selectCountOf()
            .from(RequestOperator.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(
                                                                 RequestOperator model) {
        // Only `id` goes into the clause, matching the single-column primary key in the creation
        // query.
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.id));
        return clause;
    }


    @Override
    public final String getCompiledStatementQuery() {
        // INSERT OR REPLACE applies the REPLACE policy at the SQL level; bindToInsertStatement
        // fills the eight placeholders in this column order.
        return "INSERT OR REPLACE INTO `request_operator`(`id`,`owner_entity_id`,`owner_operator_id`,`stored_hash`,`uuid`,`room_id`,`request_id`,`operator_id`) VALUES (?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // `id` is both UNIQUE and PRIMARY KEY with ON CONFLICT REPLACE, so a second row with an
        // existing id replaces the old one; IF NOT EXISTS leaves an already created table
        // unchanged, so editing this text does not alter an existing table.
        return "CREATE TABLE IF NOT EXISTS `request_operator`(`id` TEXT UNIQUE ON CONFLICT REPLACE, `owner_entity_id` TEXT, `owner_operator_id` TEXT, `stored_hash` TEXT, `uuid` TEXT, `room_id` INTEGER, `request_id` TEXT, `operator_id` TEXT, PRIMARY KEY(`id`) ON CONFLICT REPLACE)";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `request_operator` WHERE `id`=?";
    }

    @Override
    public final String getTableName() {
        // The backticks are part of the returned name, so callers can splice it into SQL as is.
        return "`request_operator`";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // UPDATE OR REPLACE lets the update overwrite another row if the new values clash on the
        // unique `id`; the trailing WHERE placeholder is position 9, bound by
        // bindToUpdateStatement.
        return "UPDATE OR REPLACE `request_operator` SET `id`=?,`owner_entity_id`=?,`owner_operator_id`=?,`stored_hash`=?,`uuid`=?,`room_id`=?,`request_id`=?,`operator_id`=? WHERE `id`=?";
    }
}
