/*
 * Maps Failure objects onto rows of the SQLite table `failure` through DBFlow: it declares one
 * typed property per column, supplies the table's SQL, and moves values between model fields,
 * ContentValues, prepared statements and cursors. Integer, Double, Date and Boolean fields pass
 * through four converters that the constructor fetches once from the DatabaseHolder; the static
 * properties reach those same converter instances by looking up the registered adapter through
 * FlowManager. All 44 columns keep one fixed order across ALL_COLUMN_PROPERTIES, the insert and
 * update SQL and the bind methods, so adding or moving a column means changing every one of them
 * together. Rows are keyed on the text column id, and insert, update and table creation all settle
 * key conflicts by replacing the old row.
 */
package com.jallelio.database.model;

import android.content.ContentValues;

import com.jallelio.database.converter.NullableDouble;
import com.jallelio.database.converter.NullableInteger;
import com.jallelio.database.converter.UTCCalendarDate;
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
 * Adapter for Failure rows. Its only instance state is the four converter fields, so one instance
 * serves every read and write of the table. Plain String and Long columns go straight to the
 * database, while the 17 Integer, 5 Date, 2 Boolean and 1 Double columns go through a converter in
 * both directions.
 */
public final class Failure_Table extends ModelAdapter<Failure> {
    
    /**
     * Primary-key column, stored as TEXT with no converter. getPrimaryConditionClause, exists, the
     * delete statement and the WHERE of the update statement all find a row by this column alone.
     */
    public static final Property<String> id = new Property<>(Failure.class, "id");
    
    /**
     * Integer on the model side, String in the database: the NullableInteger converter turns the
     * Integer into the String stored in this TEXT column and turns it back when read. The property
     * does not hold the converter itself; the getter below fetches it when a query needs to
     * convert a value.
     */
    public static final TypeConvertedProperty<String, Integer> owner_entity_id =
        new TypeConvertedProperty<>(Failure.class, "owner_entity_id", true,
        new TypeConvertedProperty.TypeConverterGetter() {
            @Override
            public TypeConverter getTypeConverter(Class<?> modelClass) {
                // Looks up the adapter registered for modelClass and borrows its Integer
                // converter, so queries built from this static property convert values with the
                // same instance that the bind and load methods use. The cast needs modelClass to
                // resolve to this adapter, and the database must already be registered with
                // FlowManager before such a query is built.
                return ((Failure_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterNullableInteger;
            }
        });
    
    /**
     * Same Integer-as-TEXT mapping as owner_entity_id. The bind and load methods reach it through
     * the model's ownerOperatorId field directly, not through an accessor.
     */
    public static final TypeConvertedProperty<String, Integer> owner_operator_id =
        new TypeConvertedProperty<>(Failure.class, "owner_operator_id", true,
        new TypeConvertedProperty.TypeConverterGetter() {
            @Override
            public TypeConverter getTypeConverter(Class<?> modelClass) {
                // Same lookup as for owner_entity_id: the converter comes from the registered
                // adapter instance, not from a separate copy.
                return ((Failure_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterNullableInteger;
            }
        });
    
    /**
     * Integer kept as TEXT through NullableInteger, like the id columns. The column therefore
     * holds the converter's String form of the value, not an SQLite integer.
     */
    public static final TypeConvertedProperty<String, Integer> stored_hash =
        new TypeConvertedProperty<>(Failure.class, "stored_hash", true,
        new TypeConvertedProperty.TypeConverterGetter() {
            @Override
            public TypeConverter getTypeConverter(Class<?> modelClass) {
                return ((Failure_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterNullableInteger;
            }
        });
    
    /**
     * Plain TEXT column with no converter. It is separate from the key: rows are matched on id,
     * never on uuid.
     */
    public static final Property<String> uuid = new Property<>(Failure.class, "uuid");
    
    /**
     * Long column of type INTEGER with no converter. It is the only column whose name ends in _id
     * that keeps a numeric SQLite type, so its values are bound and read as numbers.
     */
    public static final Property<Long> room_id = new Property<>(Failure.class, "room_id");
    
    /**
     * This is not the primary key. The Integer lives in its own TEXT column and reaches the model
     * through getFailureId and setFailureId.
     */
    public static final TypeConvertedProperty<String, Integer> failure_id =
        new TypeConvertedProperty<>(Failure.class, "failure_id", true,
        new TypeConvertedProperty.TypeConverterGetter() {
            @Override
            public TypeConverter getTypeConverter(Class<?> modelClass) {
                return ((Failure_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterNullableInteger;
            }
        });
    
    /**
     * Plain string columns such as this one are bound as they are and read back through
     * getStringOrDefault, with no converter in between.
     */
    public static final Property<String> description = new Property<>(Failure.class, "description");
    
    public static final Property<String> observations = new Property<>(Failure.class, "observations");
    
    /**
     * Free-text state with no converter or check. Whatever string the model holds is what gets
     * stored.
     */
    public static final Property<String> state = new Property<>(Failure.class, "state");
    
    public static final Property<String> state_description = new Property<>(Failure.class, "state_description");
    
    /**
     * Date on the model side, Long in an INTEGER column, converted by UTCCalendarDate. All five
     * date columns share that one converter instance.
     */
    public static final TypeConvertedProperty<Long, java.util.Date> start_date =
        new TypeConvertedProperty<>(Failure.class, "start_date", true,
        new TypeConvertedProperty.TypeConverterGetter() {
            @Override
            public TypeConverter getTypeConverter(Class<?> modelClass) {
                return ((Failure_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterUTCCalendarDate;
            }
        });
    
    /**
     * Date stored as INTEGER through UTCCalendarDate. A null date is written as SQL NULL without
     * calling the converter.
     */
    public static final TypeConvertedProperty<Long, java.util.Date> approved_date =
        new TypeConvertedProperty<>(Failure.class, "approved_date", true,
        new TypeConvertedProperty.TypeConverterGetter() {
            @Override
            public TypeConverter getTypeConverter(Class<?> modelClass) {
                return ((Failure_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterUTCCalendarDate;
            }
        });
    
    /**
     * Date stored as INTEGER through UTCCalendarDate, the same way as start_date.
     */
    public static final TypeConvertedProperty<Long, java.util.Date> started_date =
        new TypeConvertedProperty<>(Failure.class, "started_date", true,
        new TypeConvertedProperty.TypeConverterGetter() {
            @Override
            public TypeConverter getTypeConverter(Class<?> modelClass) {
                return ((Failure_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterUTCCalendarDate;
            }
        });
    
    /**
     * Date stored as INTEGER through UTCCalendarDate. It is read with cursor.getLong before
     * conversion.
     */
    public static final TypeConvertedProperty<Long, java.util.Date> paused_date =
        new TypeConvertedProperty<>(Failure.class, "paused_date", true,
        new TypeConvertedProperty.TypeConverterGetter() {
            @Override
            public TypeConverter getTypeConverter(Class<?> modelClass) {
                return ((Failure_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterUTCCalendarDate;
            }
        });
    
    /**
     * Last of the five Date columns. It follows the same path as the others.
     */
    public static final TypeConvertedProperty<Long, java.util.Date> complete_date =
        new TypeConvertedProperty<>(Failure.class, "complete_date", true,
        new TypeConvertedProperty.TypeConverterGetter() {
            @Override
            public TypeConverter getTypeConverter(Class<?> modelClass) {
                return ((Failure_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterUTCCalendarDate;
            }
        });
    
    public static final Property<String> signature_status = new Property<>(Failure.class, "signature_status");
    
    public static final Property<String> element_list_label = new Property<>(Failure.class, "element_list_label");
    
    /**
     * Boolean kept in an INTEGER column through DBFlow's BooleanConverter, which stores true as 1
     * and false as 0. A null Boolean goes to the database as NULL because the bind methods check
     * for null before reaching the converter.
     */
    public static final TypeConvertedProperty<Integer, Boolean> confirmed =
        new TypeConvertedProperty<>(Failure.class, "confirmed", true,
        new TypeConvertedProperty.TypeConverterGetter() {
            @Override
            public TypeConverter getTypeConverter(Class<?> modelClass) {
                return ((Failure_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterBooleanConverter;
            }
        });
    
    /**
     * Boolean stored as INTEGER, handled the same way as confirmed.
     */
    public static final TypeConvertedProperty<Integer, Boolean> solved =
        new TypeConvertedProperty<>(Failure.class, "solved", true,
        new TypeConvertedProperty.TypeConverterGetter() {
            @Override
            public TypeConverter getTypeConverter(Class<?> modelClass) {
                return ((Failure_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterBooleanConverter;
            }
        });
    
    /**
     * A count, but stored as TEXT through NullableInteger like the id columns, not as an SQLite
     * INTEGER.
     */
    public static final TypeConvertedProperty<String, Integer> message_count =
        new TypeConvertedProperty<>(Failure.class, "message_count", true,
        new TypeConvertedProperty.TypeConverterGetter() {
            @Override
            public TypeConverter getTypeConverter(Class<?> modelClass) {
                return ((Failure_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterNullableInteger;
            }
        });
    
    /**
     * Double on the model side, String in a TEXT column. It is the only column that uses the
     * NullableDouble converter.
     */
    public static final TypeConvertedProperty<String, Double> next_sla_percentage =
        new TypeConvertedProperty<>(Failure.class, "next_sla_percentage", true,
        new TypeConvertedProperty.TypeConverterGetter() {
            @Override
            public TypeConverter getTypeConverter(Class<?> modelClass) {
                return ((Failure_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterNullableDouble;
            }
        });
    
    /**
     * Integer stored as TEXT through NullableInteger. It is unrelated to the id key column.
     */
    public static final TypeConvertedProperty<String, Integer> entity_id =
        new TypeConvertedProperty<>(Failure.class, "entity_id", true,
        new TypeConvertedProperty.TypeConverterGetter() {
            @Override
            public TypeConverter getTypeConverter(Class<?> modelClass) {
                return ((Failure_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterNullableInteger;
            }
        });
    
    /**
     * Integer stored as TEXT. The readable form sits in the separate plain column priority_text,
     * and nothing here keeps the two in step.
     */
    public static final TypeConvertedProperty<String, Integer> priority =
        new TypeConvertedProperty<>(Failure.class, "priority", true,
        new TypeConvertedProperty.TypeConverterGetter() {
            @Override
            public TypeConverter getTypeConverter(Class<?> modelClass) {
                return ((Failure_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterNullableInteger;
            }
        });
    
    public static final Property<String> priority_text = new Property<>(Failure.class, "priority_text");
    
    public static final Property<String> reporter_full_name = new Property<>(Failure.class, "reporter_full_name");
    
    /**
     * Integer kept as TEXT through NullableInteger. reporter_full_name is stored beside it as
     * independent text.
     */
    public static final TypeConvertedProperty<String, Integer> reporter_operator_id =
        new TypeConvertedProperty<>(Failure.class, "reporter_operator_id", true,
        new TypeConvertedProperty.TypeConverterGetter() {
            @Override
            public TypeConverter getTypeConverter(Class<?> modelClass) {
                return ((Failure_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterNullableInteger;
            }
        });
    
    /**
     * Integer kept as TEXT through NullableInteger.
     */
    public static final TypeConvertedProperty<String, Integer> reporter_contact_id =
        new TypeConvertedProperty<>(Failure.class, "reporter_contact_id", true,
        new TypeConvertedProperty.TypeConverterGetter() {
            @Override
            public TypeConverter getTypeConverter(Class<?> modelClass) {
                return ((Failure_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterNullableInteger;
            }
        });
    
    /**
     * Integer kept as TEXT. The plain column completed_by stores a separate string, and this code
     * never derives one from the other.
     */
    public static final TypeConvertedProperty<String, Integer> completed_by_id =
        new TypeConvertedProperty<>(Failure.class, "completed_by_id", true,
        new TypeConvertedProperty.TypeConverterGetter() {
            @Override
            public TypeConverter getTypeConverter(Class<?> modelClass) {
                return ((Failure_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterNullableInteger;
            }
        });
    
    public static final Property<String> completed_by = new Property<>(Failure.class, "completed_by");
    
    /**
     * Integer kept as TEXT. problem_name is a separate plain column.
     */
    public static final TypeConvertedProperty<String, Integer> problem_id =
        new TypeConvertedProperty<>(Failure.class, "problem_id", true,
        new TypeConvertedProperty.TypeConverterGetter() {
            @Override
            public TypeConverter getTypeConverter(Class<?> modelClass) {
                return ((Failure_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterNullableInteger;
            }
        });
    
    public static final Property<String> problem_name = new Property<>(Failure.class, "problem_name");
    
    /**
     * Integer kept as TEXT. supplier_name and supplier_code are separate plain columns.
     */
    public static final TypeConvertedProperty<String, Integer> supplier_id =
        new TypeConvertedProperty<>(Failure.class, "supplier_id", true,
        new TypeConvertedProperty.TypeConverterGetter() {
            @Override
            public TypeConverter getTypeConverter(Class<?> modelClass) {
                return ((Failure_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterNullableInteger;
            }
        });
    
    public static final Property<String> supplier_name = new Property<>(Failure.class, "supplier_name");
    
    public static final Property<String> supplier_code = new Property<>(Failure.class, "supplier_code");
    
    /**
     * Integer kept as TEXT through NullableInteger, read and written through getLocalId and
     * setLocalId.
     */
    public static final TypeConvertedProperty<String, Integer> local_id =
        new TypeConvertedProperty<>(Failure.class, "local_id", true,
        new TypeConvertedProperty.TypeConverterGetter() {
            @Override
            public TypeConverter getTypeConverter(Class<?> modelClass) {
                return ((Failure_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterNullableInteger;
            }
        });
    
    /**
     * Integer kept as TEXT. No relation to local_id is enforced here.
     */
    public static final TypeConvertedProperty<String, Integer> root_local_id =
        new TypeConvertedProperty<>(Failure.class, "root_local_id", true,
        new TypeConvertedProperty.TypeConverterGetter() {
            @Override
            public TypeConverter getTypeConverter(Class<?> modelClass) {
                return ((Failure_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterNullableInteger;
            }
        });
    
    /**
     * Integer kept as TEXT through NullableInteger.
     */
    public static final TypeConvertedProperty<String, Integer> local_parent_id =
        new TypeConvertedProperty<>(Failure.class, "local_parent_id", true,
        new TypeConvertedProperty.TypeConverterGetter() {
            @Override
            public TypeConverter getTypeConverter(Class<?> modelClass) {
                return ((Failure_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterNullableInteger;
            }
        });
    
    public static final Property<String> local_full_name = new Property<>(Failure.class, "local_full_name");
    
    public static final Property<String> local_full_code = new Property<>(Failure.class, "local_full_code");
    
    /**
     * Integer kept as TEXT through NullableInteger.
     */
    public static final TypeConvertedProperty<String, Integer> local_element_id =
        new TypeConvertedProperty<>(Failure.class, "local_element_id", true,
        new TypeConvertedProperty.TypeConverterGetter() {
            @Override
            public TypeConverter getTypeConverter(Class<?> modelClass) {
                return ((Failure_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterNullableInteger;
            }
        });
    
    /**
     * Integer kept as TEXT. client_name and client_code are separate plain columns.
     */
    public static final TypeConvertedProperty<String, Integer> client_id =
        new TypeConvertedProperty<>(Failure.class, "client_id", true,
        new TypeConvertedProperty.TypeConverterGetter() {
            @Override
            public TypeConverter getTypeConverter(Class<?> modelClass) {
                return ((Failure_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterNullableInteger;
            }
        });
    
    public static final Property<String> client_name = new Property<>(Failure.class, "client_name");
    
    public static final Property<String> client_code = new Property<>(Failure.class, "client_code");

    /**
     * Every column in table order. getAllColumnProperties returns this same array instance, and
     * its order matches the insert and update column lists and the bind indices: id is entry 0 and
     * bound at 1, client_code is entry 43 and bound at 44.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{
            id, owner_entity_id, owner_operator_id, stored_hash, uuid, room_id, failure_id, description,
            observations, state, state_description, start_date, approved_date, started_date, paused_date,
            complete_date, signature_status, element_list_label, confirmed, solved, message_count,
            next_sla_percentage, entity_id, priority, priority_text, reporter_full_name,
            reporter_operator_id, reporter_contact_id, completed_by_id, completed_by, problem_id,
            problem_name, supplier_id, supplier_name, supplier_code, local_id, root_local_id, local_parent_id,
            local_full_name, local_full_code, local_element_id, client_id, client_name, client_code
     };
    
    /**
     * Converter for every java.util.Date column. The static date properties reach this field
     * through FlowManager, so it has to be set in the constructor before any query that uses those
     * properties runs.
     */
    private final UTCCalendarDate global_typeConverterUTCCalendarDate;
    
    /**
     * Converter for the single Double column, next_sla_percentage.
     */
    private final NullableDouble global_typeConverterNullableDouble;
    
    /**
     * Converter shared by all 17 Integer columns. Each of them is therefore TEXT in the database.
     */
    private final NullableInteger global_typeConverterNullableInteger;
    
    /**
     * Converter for the two Boolean columns, confirmed and solved.
     */
    private final BooleanConverter global_typeConverterBooleanConverter;
    
    /**
     * Fetches the converter registered in the holder for each model type and casts it to the
     * expected class. If the holder has some other converter registered for Date, Double, Integer
     * or Boolean, the cast throws ClassCastException here, while the adapter is being built, and
     * not later during a query.
     */
    public Failure_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        global_typeConverterUTCCalendarDate = (UTCCalendarDate)holder.getTypeConverterForClass(java.util.Date.class);
        global_typeConverterNullableDouble = (NullableDouble)holder.getTypeConverterForClass(java.lang.Double.class);
        global_typeConverterNullableInteger = (NullableInteger)holder.getTypeConverterForClass(java.lang.Integer.class);
        global_typeConverterBooleanConverter = (BooleanConverter)holder.getTypeConverterForClass(java.lang.Boolean.class);
    }

    @Override
    public final Class<Failure> getModelClass() {
        return Failure.class;
    }

    /**
     * Gives the blank Failure that a load then fills, which needs Failure to have a no-argument
     * constructor.
     */
    @Override
    public final Failure newInstance() {
        return new Failure();
    }

    /**
     * REPLACE matches the OR REPLACE in getUpdateStatementQuery. If an update would break the
     * uniqueness of id, SQLite deletes the row it collides with and keeps the updated one.
     */
    @Override
    public final ConflictAction getUpdateOnConflictAction() {
        return ConflictAction.REPLACE;
    }

    /**
     * REPLACE matches INSERT OR REPLACE. With a row for id "A" already stored, inserting another
     * Failure with id "A" deletes the old row first, so no value from the old row survives, not
     * even for columns the new model leaves null.
     */
    @Override
    public final ConflictAction getInsertOnConflictAction() {
        return ConflictAction.REPLACE;
    }

    /**
     * Resolves a column name to its static property. The name may come with or without backticks,
     * and an unknown name is an error rather than a null result.
     */
    @Override
    public final Property getProperty(String columnName) {
        // Adds backticks when they are missing, so "state" and "`state`" both become "`state`" and
        // match the quoted case labels. Without this step, a bare name would fall through to the
        // exception.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        // The order of the cases has no effect. Each quoted column name appears exactly once, and
        // a new column needs its own case here as well.
        switch (columnName) {
            case "`local_element_id`": {
                return local_element_id;
            }
            case "`start_date`": {
                return start_date;
            }
            case "`local_parent_id`": {
                return local_parent_id;
            }
            case "`room_id`": {
                return room_id;
            }
            case "`stored_hash`": {
                return stored_hash;
            }
            case "`state`": {
                return state;
            }
            case "`uuid`": {
                return uuid;
            }
            case "`supplier_code`": {
                return supplier_code;
            }
            case "`supplier_name`": {
                return supplier_name;
            }
            case "`completed_by`": {
                return completed_by;
            }
            case "`priority_text`": {
                return priority_text;
            }
            case "`paused_date`": {
                return paused_date;
            }
            case "`message_count`": {
                return message_count;
            }
            case "`approved_date`": {
                return approved_date;
            }
            case "`root_local_id`": {
                return root_local_id;
            }
            case "`problem_id`": {
                return problem_id;
            }
            case "`supplier_id`": {
                return supplier_id;
            }
            case "`signature_status`": {
                return signature_status;
            }
            case "`description`": {
                return description;
            }
            case "`id`": {
                return id;
            }
            case "`started_date`": {
                return started_date;
            }
            case "`next_sla_percentage`": {
                return next_sla_percentage;
            }
            case "`completed_by_id`": {
                return completed_by_id;
            }
            case "`complete_date`": {
                return complete_date;
            }
            case "`confirmed`": {
                return confirmed;
            }
            case "`observations`": {
                return observations;
            }
            case "`client_id`": {
                return client_id;
            }
            case "`reporter_full_name`": {
                return reporter_full_name;
            }
            case "`client_code`": {
                return client_code;
            }
            case "`client_name`": {
                return client_name;
            }
            case "`priority`": {
                return priority;
            }
            case "`problem_name`": {
                return problem_name;
            }
            case "`element_list_label`": {
                return element_list_label;
            }
            case "`owner_operator_id`": {
                return owner_operator_id;
            }
            case "`reporter_operator_id`": {
                return reporter_operator_id;
            }
            case "`owner_entity_id`": {
                return owner_entity_id;
            }
            case "`local_id`": {
                return local_id;
            }
            case "`state_description`": {
                return state_description;
            }
            case "`reporter_contact_id`": {
                return reporter_contact_id;
            }
            case "`failure_id`": {
                return failure_id;
            }
            case "`solved`": {
                return solved;
            }
            case "`local_full_code`": {
                return local_full_code;
            }
            case "`local_full_name`": {
                return local_full_name;
            }
            case "`entity_id`": {
                return entity_id;
            }
            // Any name not in the table ends here, including names that belong to another table or
            // differ only in case, since switch on a String compares exactly.
            default: {
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }

    /**
     * Returns the shared static array itself, not a copy, so callers see the same order as the
     * insert statement.
     */
    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    /**
     * Fills ContentValues keyed by quoted column names, covering all 44 columns whether or not the
     * model value is null. Every converted value is checked for null first, so converters only
     * ever receive non-null input, and a null model value becomes a null entry in the
     * ContentValues.
     */
    @Override
    public final void bindToInsertValues(ContentValues values, Failure model) {
        // The key goes in as it is, with no conversion. A null id gives a null entry for the key
        // column.
        values.put("`id`", model.id);
        // Writes the converter's String form when the Integer is present and null otherwise. For
        // example, a null ownerEntityId puts null under "`owner_entity_id`" without calling
        // NullableInteger.
        values.put("`owner_entity_id`", model.ownerEntityId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerEntityId): null);
        values.put("`owner_operator_id`", model.ownerOperatorId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerOperatorId): null);
        values.put("`stored_hash`", model.storedHash != null ? global_typeConverterNullableInteger.getDBValue(model.storedHash): null);
        values.put("`uuid`", model.uuid);
        // The Long is put directly. The INTEGER column needs no converter.
        values.put("`room_id`", model.roomId);
        values.put("`failure_id`", model.getFailureId() != null ? global_typeConverterNullableInteger.getDBValue(model.getFailureId()): null);
        values.put("`description`", model.getDescription());
        values.put("`observations`", model.getObservations());
        values.put("`state`", model.getState());
        values.put("`state_description`", model.getStateDescription());
        // Dates become the Long from UTCCalendarDate, which matches the INTEGER type of the column
        // in the creation query.
        values.put("`start_date`", model.getStartDate() != null ? global_typeConverterUTCCalendarDate.getDBValue(model.getStartDate()): null);
        values.put("`approved_date`", model.getApprovedDate() != null ? global_typeConverterUTCCalendarDate.getDBValue(model.getApprovedDate()): null);
        values.put("`started_date`", model.getStartedDate() != null ? global_typeConverterUTCCalendarDate.getDBValue(model.getStartedDate()): null);
        values.put("`paused_date`", model.getPausedDate() != null ? global_typeConverterUTCCalendarDate.getDBValue(model.getPausedDate()): null);
        values.put("`complete_date`", model.getCompleteDate() != null ? global_typeConverterUTCCalendarDate.getDBValue(model.getCompleteDate()): null);
        values.put("`signature_status`", model.getSignatureStatus());
        values.put("`element_list_label`", model.getElementListLabel());
        // The Boolean becomes the Integer from BooleanConverter, so true is stored as 1 and false
        // as 0.
        values.put("`confirmed`", model.isConfirmed() != null ? global_typeConverterBooleanConverter.getDBValue(model.isConfirmed()): null);
        values.put("`solved`", model.isSolved() != null ? global_typeConverterBooleanConverter.getDBValue(model.isSolved()): null);
        values.put("`message_count`", model.getMessageCount() != null ? global_typeConverterNullableInteger.getDBValue(model.getMessageCount()): null);
        // The Double becomes the String from NullableDouble, which matches the TEXT type of this
        // column.
        values.put("`next_sla_percentage`", model.getNextSlaPercentage() != null ? global_typeConverterNullableDouble.getDBValue(model.getNextSlaPercentage()): null);
        values.put("`entity_id`", model.getEntityId() != null ? global_typeConverterNullableInteger.getDBValue(model.getEntityId()): null);
        values.put("`priority`", model.getPriority() != null ? global_typeConverterNullableInteger.getDBValue(model.getPriority()): null);
        values.put("`priority_text`", model.getPriorityText());
        values.put("`reporter_full_name`", model.getReporterFullName());
        values.put("`reporter_operator_id`", model.getReporterOperatorId() != null ? global_typeConverterNullableInteger.getDBValue(model.getReporterOperatorId()): null);
        values.put("`reporter_contact_id`", model.getReporterContactId() != null ? global_typeConverterNullableInteger.getDBValue(model.getReporterContactId()): null);
        values.put("`completed_by_id`", model.getCompletedById() != null ? global_typeConverterNullableInteger.getDBValue(model.getCompletedById()): null);
        values.put("`completed_by`", model.getCompletedBy());
        values.put("`problem_id`", model.getProblemId() != null ? global_typeConverterNullableInteger.getDBValue(model.getProblemId()): null);
        values.put("`problem_name`", model.getProblemName());
        values.put("`supplier_id`", model.getSupplierId() != null ? global_typeConverterNullableInteger.getDBValue(model.getSupplierId()): null);
        values.put("`supplier_name`", model.getSupplierName());
        values.put("`supplier_code`", model.getSupplierCode());
        values.put("`local_id`", model.getLocalId() != null ? global_typeConverterNullableInteger.getDBValue(model.getLocalId()): null);
        values.put("`root_local_id`", model.getRootLocalId() != null ? global_typeConverterNullableInteger.getDBValue(model.getRootLocalId()): null);
        values.put("`local_parent_id`", model.getLocalParentId() != null ? global_typeConverterNullableInteger.getDBValue(model.getLocalParentId()): null);
        values.put("`local_full_name`", model.getLocalFullName());
        values.put("`local_full_code`", model.getLocalFullCode());
        values.put("`local_element_id`", model.getLocalElementId() != null ? global_typeConverterNullableInteger.getDBValue(model.getLocalElementId()): null);
        values.put("`client_id`", model.getClientId() != null ? global_typeConverterNullableInteger.getDBValue(model.getClientId()): null);
        values.put("`client_name`", model.getClientName());
        values.put("`client_code`", model.getClientCode());
    }

    /**
     * Binds all 44 values into the INSERT OR REPLACE statement of getCompiledStatementQuery. Each
     * position is its column's place in that list plus start: with start 0, id goes to 1 and
     * client_code to 44. The bind call must fit the value type: Strings use bindStringOrNull and
     * Longs and Integers use bindNumberOrNull, and both bind SQL NULL for a null value.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, Failure model, int start) {
        // Position 1 + start is the first placeholder, which the column list gives to `id`.
        statement.bindStringOrNull(1 + start, model.id);
        statement.bindStringOrNull(2 + start, model.ownerEntityId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerEntityId): null);
        statement.bindStringOrNull(3 + start, model.ownerOperatorId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerOperatorId): null);
        statement.bindStringOrNull(4 + start, model.storedHash != null ? global_typeConverterNullableInteger.getDBValue(model.storedHash): null);
        statement.bindStringOrNull(5 + start, model.uuid);
        // roomId is bound as a number because the column is INTEGER. Every other id column here is
        // bound as a String.
        statement.bindNumberOrNull(6 + start, model.roomId);
        statement.bindStringOrNull(7 + start, model.getFailureId() != null ? global_typeConverterNullableInteger.getDBValue(model.getFailureId()): null);
        statement.bindStringOrNull(8 + start, model.getDescription());
        statement.bindStringOrNull(9 + start, model.getObservations());
        statement.bindStringOrNull(10 + start, model.getState());
        statement.bindStringOrNull(11 + start, model.getStateDescription());
        // Positions 12 to 16 are the five date columns, bound as numbers from UTCCalendarDate's
        // Long.
        statement.bindNumberOrNull(12 + start, model.getStartDate() != null ? global_typeConverterUTCCalendarDate.getDBValue(model.getStartDate()): null);
        statement.bindNumberOrNull(13 + start, model.getApprovedDate() != null ? global_typeConverterUTCCalendarDate.getDBValue(model.getApprovedDate()): null);
        statement.bindNumberOrNull(14 + start, model.getStartedDate() != null ? global_typeConverterUTCCalendarDate.getDBValue(model.getStartedDate()): null);
        statement.bindNumberOrNull(15 + start, model.getPausedDate() != null ? global_typeConverterUTCCalendarDate.getDBValue(model.getPausedDate()): null);
        statement.bindNumberOrNull(16 + start, model.getCompleteDate() != null ? global_typeConverterUTCCalendarDate.getDBValue(model.getCompleteDate()): null);
        statement.bindStringOrNull(17 + start, model.getSignatureStatus());
        statement.bindStringOrNull(18 + start, model.getElementListLabel());
        // Positions 19 and 20 take the Integer from BooleanConverter, bound as numbers.
        statement.bindNumberOrNull(19 + start, model.isConfirmed() != null ? global_typeConverterBooleanConverter.getDBValue(model.isConfirmed()): null);
        statement.bindNumberOrNull(20 + start, model.isSolved() != null ? global_typeConverterBooleanConverter.getDBValue(model.isSolved()): null);
        statement.bindStringOrNull(21 + start, model.getMessageCount() != null ? global_typeConverterNullableInteger.getDBValue(model.getMessageCount()): null);
        // The Double goes in as a String from NullableDouble, so it uses bindStringOrNull even
        // though the model value is numeric.
        statement.bindStringOrNull(22 + start, model.getNextSlaPercentage() != null ? global_typeConverterNullableDouble.getDBValue(model.getNextSlaPercentage()): null);
        statement.bindStringOrNull(23 + start, model.getEntityId() != null ? global_typeConverterNullableInteger.getDBValue(model.getEntityId()): null);
        statement.bindStringOrNull(24 + start, model.getPriority() != null ? global_typeConverterNullableInteger.getDBValue(model.getPriority()): null);
        statement.bindStringOrNull(25 + start, model.getPriorityText());
        statement.bindStringOrNull(26 + start, model.getReporterFullName());
        statement.bindStringOrNull(27 + start, model.getReporterOperatorId() != null ? global_typeConverterNullableInteger.getDBValue(model.getReporterOperatorId()): null);
        statement.bindStringOrNull(28 + start, model.getReporterContactId() != null ? global_typeConverterNullableInteger.getDBValue(model.getReporterContactId()): null);
        statement.bindStringOrNull(29 + start, model.getCompletedById() != null ? global_typeConverterNullableInteger.getDBValue(model.getCompletedById()): null);
        statement.bindStringOrNull(30 + start, model.getCompletedBy());
        statement.bindStringOrNull(31 + start, model.getProblemId() != null ? global_typeConverterNullableInteger.getDBValue(model.getProblemId()): null);
        statement.bindStringOrNull(32 + start, model.getProblemName());
        statement.bindStringOrNull(33 + start, model.getSupplierId() != null ? global_typeConverterNullableInteger.getDBValue(model.getSupplierId()): null);
        statement.bindStringOrNull(34 + start, model.getSupplierName());
        statement.bindStringOrNull(35 + start, model.getSupplierCode());
        statement.bindStringOrNull(36 + start, model.getLocalId() != null ? global_typeConverterNullableInteger.getDBValue(model.getLocalId()): null);
        statement.bindStringOrNull(37 + start, model.getRootLocalId() != null ? global_typeConverterNullableInteger.getDBValue(model.getRootLocalId()): null);
        statement.bindStringOrNull(38 + start, model.getLocalParentId() != null ? global_typeConverterNullableInteger.getDBValue(model.getLocalParentId()): null);
        statement.bindStringOrNull(39 + start, model.getLocalFullName());
        statement.bindStringOrNull(40 + start, model.getLocalFullCode());
        statement.bindStringOrNull(41 + start, model.getLocalElementId() != null ? global_typeConverterNullableInteger.getDBValue(model.getLocalElementId()): null);
        statement.bindStringOrNull(42 + start, model.getClientId() != null ? global_typeConverterNullableInteger.getDBValue(model.getClientId()): null);
        statement.bindStringOrNull(43 + start, model.getClientName());
        // The last position, 44 + start, has to line up with the 44th placeholder. An extra or
        // missing column anywhere above would shift every later value into the wrong column.
        statement.bindStringOrNull(44 + start, model.getClientCode());
    }

    /**
     * Binds the UPDATE OR REPLACE statement. Positions 1 to 44 set the columns in the same order
     * as the insert, and position 45 fills the WHERE id=?. The update has no start offset, so
     * positions are absolute.
     */
    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, Failure model) {
        // The key is written back into the row as well. Since 1 and 45 both come from model.id,
        // the statement never moves a row to a different id: with id "A" it runs SET `id`='A' …
        // WHERE `id`='A'.
        statement.bindStringOrNull(1, model.id);
        statement.bindStringOrNull(2, model.ownerEntityId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerEntityId): null);
        statement.bindStringOrNull(3, model.ownerOperatorId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerOperatorId): null);
        statement.bindStringOrNull(4, model.storedHash != null ? global_typeConverterNullableInteger.getDBValue(model.storedHash): null);
        statement.bindStringOrNull(5, model.uuid);
        statement.bindNumberOrNull(6, model.roomId);
        statement.bindStringOrNull(7, model.getFailureId() != null ? global_typeConverterNullableInteger.getDBValue(model.getFailureId()): null);
        statement.bindStringOrNull(8, model.getDescription());
        statement.bindStringOrNull(9, model.getObservations());
        statement.bindStringOrNull(10, model.getState());
        statement.bindStringOrNull(11, model.getStateDescription());
        statement.bindNumberOrNull(12, model.getStartDate() != null ? global_typeConverterUTCCalendarDate.getDBValue(model.getStartDate()): null);
        statement.bindNumberOrNull(13, model.getApprovedDate() != null ? global_typeConverterUTCCalendarDate.getDBValue(model.getApprovedDate()): null);
        statement.bindNumberOrNull(14, model.getStartedDate() != null ? global_typeConverterUTCCalendarDate.getDBValue(model.getStartedDate()): null);
        statement.bindNumberOrNull(15, model.getPausedDate() != null ? global_typeConverterUTCCalendarDate.getDBValue(model.getPausedDate()): null);
        statement.bindNumberOrNull(16, model.getCompleteDate() != null ? global_typeConverterUTCCalendarDate.getDBValue(model.getCompleteDate()): null);
        statement.bindStringOrNull(17, model.getSignatureStatus());
        statement.bindStringOrNull(18, model.getElementListLabel());
        statement.bindNumberOrNull(19, model.isConfirmed() != null ? global_typeConverterBooleanConverter.getDBValue(model.isConfirmed()): null);
        statement.bindNumberOrNull(20, model.isSolved() != null ? global_typeConverterBooleanConverter.getDBValue(model.isSolved()): null);
        statement.bindStringOrNull(21, model.getMessageCount() != null ? global_typeConverterNullableInteger.getDBValue(model.getMessageCount()): null);
        statement.bindStringOrNull(22, model.getNextSlaPercentage() != null ? global_typeConverterNullableDouble.getDBValue(model.getNextSlaPercentage()): null);
        statement.bindStringOrNull(23, model.getEntityId() != null ? global_typeConverterNullableInteger.getDBValue(model.getEntityId()): null);
        statement.bindStringOrNull(24, model.getPriority() != null ? global_typeConverterNullableInteger.getDBValue(model.getPriority()): null);
        statement.bindStringOrNull(25, model.getPriorityText());
        statement.bindStringOrNull(26, model.getReporterFullName());
        statement.bindStringOrNull(27, model.getReporterOperatorId() != null ? global_typeConverterNullableInteger.getDBValue(model.getReporterOperatorId()): null);
        statement.bindStringOrNull(28, model.getReporterContactId() != null ? global_typeConverterNullableInteger.getDBValue(model.getReporterContactId()): null);
        statement.bindStringOrNull(29, model.getCompletedById() != null ? global_typeConverterNullableInteger.getDBValue(model.getCompletedById()): null);
        statement.bindStringOrNull(30, model.getCompletedBy());
        statement.bindStringOrNull(31, model.getProblemId() != null ? global_typeConverterNullableInteger.getDBValue(model.getProblemId()): null);
        statement.bindStringOrNull(32, model.getProblemName());
        statement.bindStringOrNull(33, model.getSupplierId() != null ? global_typeConverterNullableInteger.getDBValue(model.getSupplierId()): null);
        statement.bindStringOrNull(34, model.getSupplierName());
        statement.bindStringOrNull(35, model.getSupplierCode());
        statement.bindStringOrNull(36, model.getLocalId() != null ? global_typeConverterNullableInteger.getDBValue(model.getLocalId()): null);
        statement.bindStringOrNull(37, model.getRootLocalId() != null ? global_typeConverterNullableInteger.getDBValue(model.getRootLocalId()): null);
        statement.bindStringOrNull(38, model.getLocalParentId() != null ? global_typeConverterNullableInteger.getDBValue(model.getLocalParentId()): null);
        statement.bindStringOrNull(39, model.getLocalFullName());
        statement.bindStringOrNull(40, model.getLocalFullCode());
        statement.bindStringOrNull(41, model.getLocalElementId() != null ? global_typeConverterNullableInteger.getDBValue(model.getLocalElementId()): null);
        statement.bindStringOrNull(42, model.getClientId() != null ? global_typeConverterNullableInteger.getDBValue(model.getClientId()): null);
        statement.bindStringOrNull(43, model.getClientName());
        statement.bindStringOrNull(44, model.getClientCode());
        // Fills the WHERE placeholder, the 45th "?" in getUpdateStatementQuery. Without it the
        // statement would match no row, because an unbound parameter compares as NULL.
        statement.bindStringOrNull(45, model.id);
    }

    /**
     * The delete statement has a single placeholder, the key.
     */
    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, Failure model) {
        // Only the key is bound, so a Failure whose other fields differ from the stored row still
        // deletes the row with its id.
        statement.bindStringOrNull(1, model.id);
    }

    /**
     * Copies one cursor row into the model, overwriting every mapped field. A column that is
     * missing from the cursor or NULL in the row still sets the field, so a reused Failure keeps
     * nothing from its earlier state. Plain columns go through getStringOrDefault or
     * getLongOrDefault, and converted columns through a column-index check followed by the
     * converter.
     */
    @Override
    public final void loadFromCursor(FlowCursor cursor, Failure model) {
        // getStringOrDefault with no default gives null when the column is missing from the cursor
        // or holds NULL.
        model.id = cursor.getStringOrDefault("id");
        // An index of -1 means the cursor's projection lacks the column, for example when fewer
        // columns were selected. That case takes the same branch as a NULL value.
        int indexowner_entity_id = cursor.getColumnIndex("owner_entity_id");
        // Checking for -1 first means isNull and getString are never called with an invalid index.
        if(indexowner_entity_id != -1 && !cursor.isNull(indexowner_entity_id)) {
            // The text from the TEXT column goes back through NullableInteger to an Integer.
            model.ownerEntityId = global_typeConverterNullableInteger.getModelValue(cursor.getString(indexowner_entity_id));
        } else  {
            // The converter is asked what null maps to rather than the field being set to null
            // directly, so NullableInteger decides the model value for a missing or NULL column.
            model.ownerEntityId = global_typeConverterNullableInteger.getModelValue(null);
        }

        int indexowner_operator_id = cursor.getColumnIndex("owner_operator_id");
        if(indexowner_operator_id != -1 && !cursor.isNull(indexowner_operator_id)) {
            model.ownerOperatorId = global_typeConverterNullableInteger.getModelValue(cursor.getString(indexowner_operator_id));
        } else  {
            model.ownerOperatorId = global_typeConverterNullableInteger.getModelValue(null);
        }

        int indexstored_hash = cursor.getColumnIndex("stored_hash");
        if(indexstored_hash != -1 && !cursor.isNull(indexstored_hash)) {
            model.storedHash = global_typeConverterNullableInteger.getModelValue(cursor.getString(indexstored_hash));
        } else  {
            model.storedHash = global_typeConverterNullableInteger.getModelValue(null);
        }

        model.uuid = cursor.getStringOrDefault("uuid");
        // The explicit null default makes a missing or NULL room_id load as null, not as zero.
        model.roomId = cursor.getLongOrDefault("room_id", null);
        int indexfailure_id = cursor.getColumnIndex("failure_id");
        if(indexfailure_id != -1 && !cursor.isNull(indexfailure_id)) {
            // Converted through NullableInteger and then passed to the setter, unlike the first
            // three converted columns, which are assigned to fields directly.
            model.setFailureId(global_typeConverterNullableInteger.getModelValue(cursor.getString(indexfailure_id)));
        } else  {
            model.setFailureId(global_typeConverterNullableInteger.getModelValue(null));
        }

        model.setDescription(cursor.getStringOrDefault("description"));
        model.setObservations(cursor.getStringOrDefault("observations"));
        model.setState(cursor.getStringOrDefault("state"));
        model.setStateDescription(cursor.getStringOrDefault("state_description"));
        int indexstart_date = cursor.getColumnIndex("start_date");
        if(indexstart_date != -1 && !cursor.isNull(indexstart_date)) {
            // Date columns are read with getLong because they are INTEGER, and the Long is then
            // passed to UTCCalendarDate.
            model.setStartDate(global_typeConverterUTCCalendarDate.getModelValue(cursor.getLong(indexstart_date)));
        } else  {
            // A missing or NULL date is given to the converter as null, so UTCCalendarDate decides
            // what the model receives.
            model.setStartDate(global_typeConverterUTCCalendarDate.getModelValue(null));
        }
        int indexapproved_date = cursor.getColumnIndex("approved_date");
        if(indexapproved_date != -1 && !cursor.isNull(indexapproved_date)) {
            model.setApprovedDate(global_typeConverterUTCCalendarDate.getModelValue(cursor.getLong(indexapproved_date)));
        } else  {
            model.setApprovedDate(global_typeConverterUTCCalendarDate.getModelValue(null));
        }
        int indexstarted_date = cursor.getColumnIndex("started_date");
        if(indexstarted_date != -1 && !cursor.isNull(indexstarted_date)) {
            model.setStartedDate(global_typeConverterUTCCalendarDate.getModelValue(cursor.getLong(indexstarted_date)));
        } else  {
            model.setStartedDate(global_typeConverterUTCCalendarDate.getModelValue(null));
        }
        int indexpaused_date = cursor.getColumnIndex("paused_date");
        if(indexpaused_date != -1 && !cursor.isNull(indexpaused_date)) {
            model.setPausedDate(global_typeConverterUTCCalendarDate.getModelValue(cursor.getLong(indexpaused_date)));
        } else  {
            model.setPausedDate(global_typeConverterUTCCalendarDate.getModelValue(null));
        }
        int indexcomplete_date = cursor.getColumnIndex("complete_date");
        if(indexcomplete_date != -1 && !cursor.isNull(indexcomplete_date)) {
            model.setCompleteDate(global_typeConverterUTCCalendarDate.getModelValue(cursor.getLong(indexcomplete_date)));
        } else  {
            model.setCompleteDate(global_typeConverterUTCCalendarDate.getModelValue(null));
        }
        model.setSignatureStatus(cursor.getStringOrDefault("signature_status"));
        model.setElementListLabel(cursor.getStringOrDefault("element_list_label"));
        int indexconfirmed = cursor.getColumnIndex("confirmed");
        if(indexconfirmed != -1 && !cursor.isNull(indexconfirmed)) {
            // Read as an int, since the column stores BooleanConverter's Integer, and then
            // converted back to a Boolean.
            model.setConfirmed(global_typeConverterBooleanConverter.getModelValue(cursor.getInt(indexconfirmed)));
        } else  {
            model.setConfirmed(global_typeConverterBooleanConverter.getModelValue(null));
        }
        int indexsolved = cursor.getColumnIndex("solved");
        if(indexsolved != -1 && !cursor.isNull(indexsolved)) {
            model.setSolved(global_typeConverterBooleanConverter.getModelValue(cursor.getInt(indexsolved)));
        } else  {
            model.setSolved(global_typeConverterBooleanConverter.getModelValue(null));
        }
        int indexmessage_count = cursor.getColumnIndex("message_count");
        if(indexmessage_count != -1 && !cursor.isNull(indexmessage_count)) {
            model.setMessageCount(global_typeConverterNullableInteger.getModelValue(cursor.getString(indexmessage_count)));
        } else  {
            model.setMessageCount(global_typeConverterNullableInteger.getModelValue(null));
        }
        int indexnext_sla_percentage = cursor.getColumnIndex("next_sla_percentage");
        if(indexnext_sla_percentage != -1 && !cursor.isNull(indexnext_sla_percentage)) {
            // next_sla_percentage is read as a String, matching its TEXT column, and then parsed
            // by NullableDouble.
            model.setNextSlaPercentage(global_typeConverterNullableDouble.getModelValue(cursor.getString(indexnext_sla_percentage)));
        } else  {
            model.setNextSlaPercentage(global_typeConverterNullableDouble.getModelValue(null));
        }
        int indexentity_id = cursor.getColumnIndex("entity_id");
        if(indexentity_id != -1 && !cursor.isNull(indexentity_id)) {
            model.setEntityId(global_typeConverterNullableInteger.getModelValue(cursor.getString(indexentity_id)));
        } else  {
            model.setEntityId(global_typeConverterNullableInteger.getModelValue(null));
        }
        int indexpriority = cursor.getColumnIndex("priority");
        if(indexpriority != -1 && !cursor.isNull(indexpriority)) {
            model.setPriority(global_typeConverterNullableInteger.getModelValue(cursor.getString(indexpriority)));
        } else  {
            model.setPriority(global_typeConverterNullableInteger.getModelValue(null));
        }
        model.setPriorityText(cursor.getStringOrDefault("priority_text"));
        model.setReporterFullName(cursor.getStringOrDefault("reporter_full_name"));
        // Reporter ids follow the same index-check pattern as the other Integer-as-TEXT columns.
        int indexreporter_operator_id = cursor.getColumnIndex("reporter_operator_id");
        if(indexreporter_operator_id != -1 && !cursor.isNull(indexreporter_operator_id)) {
            model.setReporterOperatorId(global_typeConverterNullableInteger.getModelValue(cursor.getString(indexreporter_operator_id)));
        } else  {
            model.setReporterOperatorId(global_typeConverterNullableInteger.getModelValue(null));
        }

        int indexreporter_contact_id = cursor.getColumnIndex("reporter_contact_id");
        if(indexreporter_contact_id != -1 && !cursor.isNull(indexreporter_contact_id)) {
            model.setReporterContactId(global_typeConverterNullableInteger.getModelValue(cursor.getString(indexreporter_contact_id)));
        } else  {
            model.setReporterContactId(global_typeConverterNullableInteger.getModelValue(null));
        }

        int indexcompleted_by_id = cursor.getColumnIndex("completed_by_id");
        if(indexcompleted_by_id != -1 && !cursor.isNull(indexcompleted_by_id)) {
            model.setCompletedById(global_typeConverterNullableInteger.getModelValue(cursor.getString(indexcompleted_by_id)));
        } else  {
            model.setCompletedById(global_typeConverterNullableInteger.getModelValue(null));
        }

        model.setCompletedBy(cursor.getStringOrDefault("completed_by"));
        int indexproblem_id = cursor.getColumnIndex("problem_id");
        if(indexproblem_id != -1 && !cursor.isNull(indexproblem_id)) {
            model.setProblemId(global_typeConverterNullableInteger.getModelValue(cursor.getString(indexproblem_id)));
        } else  {
            model.setProblemId(global_typeConverterNullableInteger.getModelValue(null));
        }

        model.setProblemName(cursor.getStringOrDefault("problem_name"));
        int indexsupplier_id = cursor.getColumnIndex("supplier_id");
        if(indexsupplier_id != -1 && !cursor.isNull(indexsupplier_id)) {
            model.setSupplierId(global_typeConverterNullableInteger.getModelValue(cursor.getString(indexsupplier_id)));
        } else  {
            model.setSupplierId(global_typeConverterNullableInteger.getModelValue(null));
        }

        model.setSupplierName(cursor.getStringOrDefault("supplier_name"));
        model.setSupplierCode(cursor.getStringOrDefault("supplier_code"));
        // The local_* Integer columns are read the same way: the index check, then getString, then
        // NullableInteger.
        int indexlocal_id = cursor.getColumnIndex("local_id");
        if(indexlocal_id != -1 && !cursor.isNull(indexlocal_id)) {
            model.setLocalId(global_typeConverterNullableInteger.getModelValue(cursor.getString(indexlocal_id)));
        } else  {
            model.setLocalId(global_typeConverterNullableInteger.getModelValue(null));
        }
        int indexroot_local_id = cursor.getColumnIndex("root_local_id");
        if(indexroot_local_id != -1 && !cursor.isNull(indexroot_local_id)) {
            model.setRootLocalId(global_typeConverterNullableInteger.getModelValue(cursor.getString(indexroot_local_id)));
        } else  {
            model.setRootLocalId(global_typeConverterNullableInteger.getModelValue(null));
        }
        int indexlocal_parent_id = cursor.getColumnIndex("local_parent_id");
        if(indexlocal_parent_id != -1 && !cursor.isNull(indexlocal_parent_id)) {
            model.setLocalParentId(global_typeConverterNullableInteger.getModelValue(cursor.getString(indexlocal_parent_id)));
        } else  {
            model.setLocalParentId(global_typeConverterNullableInteger.getModelValue(null));
        }
        model.setLocalFullName(cursor.getStringOrDefault("local_full_name"));
        model.setLocalFullCode(cursor.getStringOrDefault("local_full_code"));
        int indexlocal_element_id = cursor.getColumnIndex("local_element_id");
        if(indexlocal_element_id != -1 && !cursor.isNull(indexlocal_element_id)) {
            model.setLocalElementId(global_typeConverterNullableInteger.getModelValue(cursor.getString(indexlocal_element_id)));
        } else  {
            model.setLocalElementId(global_typeConverterNullableInteger.getModelValue(null));
        }
        // client_id is the last converted column. Only the two plain strings after it remain.
        int indexclient_id = cursor.getColumnIndex("client_id");
        if(indexclient_id != -1 && !cursor.isNull(indexclient_id)) {
            model.setClientId(global_typeConverterNullableInteger.getModelValue(cursor.getString(indexclient_id)));
        } else  {
            model.setClientId(global_typeConverterNullableInteger.getModelValue(null));
        }

        // The last two reads fill plain strings. A column added later needs its own read in this
        // method too, or loaded models will leave that field unset.
        model.setClientName(cursor.getStringOrDefault("client_name"));
        model.setClientCode(cursor.getStringOrDefault("client_code"));
    }

    /**
     * Runs a count query over `failure` limited by getPrimaryConditionClause, which means it
     * checks for a row whose id equals model.id. The other fields of the model play no part.
     */
    @Override
    public final boolean exists(Failure model, DatabaseWrapper wrapper) {
        // Queries through the given wrapper rather than a default database, so the check sees the
        // same connection, and any open transaction on it, that the caller is using.
        return SQLite.selectCountOf()
        .from(Failure.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    /**
     * Builds the WHERE clause that identifies this model's row. The key is the single column id,
     * so the group holds one condition.
     */
    @Override
    public final OperatorGroup getPrimaryConditionClause(Failure model) {
        OperatorGroup clause = OperatorGroup.clause();
        // Uses the static id property, so the condition compares the `id` column with model.id as
        // a text value.
        clause.and(id.eq(model.id));
        return clause;
    }

    /**
     * INSERT OR REPLACE with 44 placeholders, listed in the same order as ALL_COLUMN_PROPERTIES.
     * bindToInsertStatement relies on that order, position for position.
     */
    @Override
    public final String getCompiledStatementQuery() {
        // Keep the column list and the count of "?" in step with bindToInsertStatement. OR REPLACE
        // makes an insert over an existing id replace that row instead of failing.
        return "INSERT OR REPLACE INTO `failure`(`id`,`owner_entity_id`,`owner_operator_id`,`stored_hash`,`uuid`,`room_id`,`failure_id`,`description`,`observations`,`state`,`state_description`,`start_date`,`approved_date`,`started_date`,`paused_date`,`complete_date`,`signature_status`,`element_list_label`,`confirmed`,`solved`,`message_count`,`next_sla_percentage`,`entity_id`,`priority`,`priority_text`,`reporter_full_name`,`reporter_operator_id`,`reporter_contact_id`,`completed_by_id`,`completed_by`,`problem_id`,`problem_name`,`supplier_id`,`supplier_name`,`supplier_code`,`local_id`,`root_local_id`,`local_parent_id`,`local_full_name`,`local_full_code`,`local_element_id`,`client_id`,`client_name`,`client_code`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * Defines the stored type of each column. The converter columns are TEXT or INTEGER to match
     * what their converter produces: NullableInteger and NullableDouble give TEXT, UTCCalendarDate
     * and BooleanConverter give INTEGER.
     */
    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS means that when the table is already there, nothing in it changes,
        // including its columns. Both the UNIQUE constraint and the PRIMARY KEY on id resolve
        // conflicts with REPLACE.
        return "CREATE TABLE IF NOT EXISTS `failure`(`id` TEXT UNIQUE ON CONFLICT REPLACE, `owner_entity_id` TEXT, `owner_operator_id` TEXT, `stored_hash` TEXT, `uuid` TEXT, `room_id` INTEGER, `failure_id` TEXT, `description` TEXT, `observations` TEXT, `state` TEXT, `state_description` TEXT, `start_date` INTEGER, `approved_date` INTEGER, `started_date` INTEGER, `paused_date` INTEGER, `complete_date` INTEGER, `signature_status` TEXT, `element_list_label` TEXT, `confirmed` INTEGER, `solved` INTEGER, `message_count` TEXT, `next_sla_percentage` TEXT, `entity_id` TEXT, `priority` TEXT, `priority_text` TEXT, `reporter_full_name` TEXT, `reporter_operator_id` TEXT, `reporter_contact_id` TEXT, `completed_by_id` TEXT, `completed_by` TEXT, `problem_id` TEXT, `problem_name` TEXT, `supplier_id` TEXT, `supplier_name` TEXT, `supplier_code` TEXT, `local_id` TEXT, `root_local_id` TEXT, `local_parent_id` TEXT, `local_full_name` TEXT, `local_full_code` TEXT, `local_element_id` TEXT, `client_id` TEXT, `client_name` TEXT, `client_code` TEXT, PRIMARY KEY(`id`) ON CONFLICT REPLACE)";
    }

    @Override
    public final String getDeleteStatementQuery() {
        // The single placeholder is filled by bindToDeleteStatement from model.id.
        return "DELETE FROM `failure` WHERE `id`=?";
    }

    @Override
    public final String getTableName() {
        // Returned with backticks, like every column name in this adapter's SQL.
        return "`failure`";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // The SET list repeats the 44 columns in insert order, and a final placeholder serves
        // WHERE `id`=?, 45 in all, matching the positions used by bindToUpdateStatement.
        return "UPDATE OR REPLACE `failure` SET `id`=?,`owner_entity_id`=?,`owner_operator_id`=?,`stored_hash`=?,`uuid`=?,`room_id`=?,`failure_id`=?,`description`=?,`observations`=?,`state`=?,`state_description`=?,`start_date`=?,`approved_date`=?,`started_date`=?,`paused_date`=?,`complete_date`=?,`signature_status`=?,`element_list_label`=?,`confirmed`=?,`solved`=?,`message_count`=?,`next_sla_percentage`=?,`entity_id`=?,`priority`=?,`priority_text`=?,`reporter_full_name`=?,`reporter_operator_id`=?,`reporter_contact_id`=?,`completed_by_id`=?,`completed_by`=?,`problem_id`=?,`problem_name`=?,`supplier_id`=?,`supplier_name`=?,`supplier_code`=?,`local_id`=?,`root_local_id`=?,`local_parent_id`=?,`local_full_name`=?,`local_full_code`=?,`local_element_id`=?,`client_id`=?,`client_name`=?,`client_code`=? WHERE `id`=?";
    }
}
