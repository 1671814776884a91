/*
 * Maps Event objects to and from rows of the `event` SQLite table for DBFlow. Static Property
 * descriptors name the twenty columns for query building. The constructor pulls four shared type
 * converters from the DatabaseHolder. The bind methods push model fields into ContentValues or
 * prepared statements in a fixed column order, and that order must match the SQL strings returned
 * near the end of the class. loadFromCursor runs the reverse path and also issues a query for each
 * non-null foreign key to rebuild the linked ScheduleWork and Failure objects. Rows are keyed by
 * the text `id`, and insert and update both resolve conflicts by replacing the existing row.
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

import java.util.Date;

/**
 * Each converter getter below reaches this class through
 * FlowManager.getInstanceAdapter(Event.class). The static properties therefore carry no converter
 * of their own and depend on an instance of this adapter being registered for Event.
 */
public final class Event_Table extends ModelAdapter<Event> {

    /**
     * Holds the names of the column for the DBTable
     */
    public static final Property<String> id = new Property<String>(Event.class, "id");
    /**
     * The column is stored as TEXT while the model holds an Integer. A static initializer cannot
     * read the instance field global_typeConverterNullableInteger, so the converter is fetched
     * through this getter when the property asks for it.
     */
    public static final TypeConvertedProperty<String,Integer> owner_entity_id = new TypeConvertedProperty<String,Integer>(Event.class, "owner_entity_id", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        // The cast requires that the adapter registered for Event is an Event_Table. Every
        // converted column below repeats this getter pattern and differs only in which converter
        // field it returns.
        Event_Table adapter = (Event_Table)FlowManager.getInstanceAdapter(modelClass);
        return adapter.global_typeConverterNullableInteger;
      }
    });

    public static final TypeConvertedProperty<String,Integer> owner_operator_id = new TypeConvertedProperty<String,Integer>(Event.class, "owner_operator_id", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        Event_Table adapter = (Event_Table)FlowManager.getInstanceAdapter(modelClass);
        return adapter.global_typeConverterNullableInteger;
      }
    });

    public static final TypeConvertedProperty<String,Integer> stored_hash = new TypeConvertedProperty<String,Integer>(Event.class, "stored_hash", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        Event_Table adapter = (Event_Table)FlowManager.getInstanceAdapter(modelClass);
        return adapter.global_typeConverterNullableInteger;
      }
    });

    /**
     * A plain String column with no converter, written and read as TEXT.
     */
    public static final Property<String> uuid = new Property<String>(Event.class, "uuid");

    /**
     * Maps to an INTEGER column. It is bound with bindNumberOrNull and read with getLongOrDefault,
     * so a missing value stays null rather than becoming 0.
     */
    public static final Property<Long> room_id = new Property<Long>(Event.class, "room_id");

    public static final TypeConvertedProperty<String,Integer> event_id = new TypeConvertedProperty<String,Integer>(Event.class, "event_id", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        Event_Table adapter = (Event_Table)FlowManager.getInstanceAdapter(modelClass);
        return adapter.global_typeConverterNullableInteger;
      }
    });

    public static final TypeConvertedProperty<String,Integer> schedule_work_id = new TypeConvertedProperty<String,Integer>(Event.class, "schedule_work_id", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        Event_Table adapter = (Event_Table)FlowManager.getInstanceAdapter(modelClass);
        return adapter.global_typeConverterNullableInteger;
      }
    });

    public static final TypeConvertedProperty<String,Integer> failure_id = new TypeConvertedProperty<String,Integer>(Event.class, "failure_id", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        Event_Table adapter = (Event_Table)FlowManager.getInstanceAdapter(modelClass);
        return adapter.global_typeConverterNullableInteger;
      }
    });

    /**
     * Like room_id, this is a Long stored in an INTEGER column with no converter.
     */
    public static final Property<Long> gatekeeper_id = new Property<Long>(Event.class, "gatekeeper_id");

    /**
     * The model holds a Date and the column holds a Long in an INTEGER column. UTCCalendarDate
     * converts in both directions.
     */
    public static final TypeConvertedProperty<Long,Date> start_date = new TypeConvertedProperty<Long,Date>(Event.class, "start_date", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        Event_Table adapter = (Event_Table)FlowManager.getInstanceAdapter(modelClass);
        return adapter.global_typeConverterUTCCalendarDate;
      }
    });

    public static final TypeConvertedProperty<Long,Date> end_date = new TypeConvertedProperty<Long,Date>(Event.class, "end_date", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        Event_Table adapter = (Event_Table)FlowManager.getInstanceAdapter(modelClass);
        return adapter.global_typeConverterUTCCalendarDate;
      }
    });

    public static final TypeConvertedProperty<Long,Date> last_status_change_date = new TypeConvertedProperty<Long,Date>(Event.class, "last_status_change_date", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        Event_Table adapter = (Event_Table)FlowManager.getInstanceAdapter(modelClass);
        return adapter.global_typeConverterUTCCalendarDate;
      }
    });

    public static final Property<String> status = new Property<String>(Event.class, "status");

    public static final Property<String> observation = new Property<String>(Event.class, "observation");

    public static final TypeConvertedProperty<String,Integer> operator_id = new TypeConvertedProperty<String,Integer>(Event.class, "operator_id", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        Event_Table adapter = (Event_Table)FlowManager.getInstanceAdapter(modelClass);
        return adapter.global_typeConverterNullableInteger;
      }
    });

    /**
     * The model holds a Boolean and the column holds an Integer. BooleanConverter converts between
     * them, which is why the binding methods use bindNumberOrNull and loadFromCursor uses getInt.
     */
    public static final TypeConvertedProperty<Integer,Boolean> planned = new TypeConvertedProperty<Integer,Boolean>(Event.class, "planned", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        Event_Table adapter = (Event_Table)FlowManager.getInstanceAdapter(modelClass);
        return adapter.global_typeConverterBooleanConverter;
      }
    });

    /**
     * Holds only the id of the linked ScheduleWork and is declared as a foreign key in
     * getCreationQuery. The linked object itself is rebuilt by a separate query in loadFromCursor.
     */
    public static final Property<String> schedule_work = new Property<String>(Event.class, "schedule_work");

    /**
     * Holds only the id of the linked Failure, with the same foreign-key handling as
     * schedule_work.
     */
    public static final Property<String> failure = new Property<String>(Event.class, "failure");

    /**
     * The model holds a Double, but the column is TEXT. NullableDouble converts between them, so
     * numeric comparisons in SQL on this column work on text values.
     */
    public static final TypeConvertedProperty<String,Double> next_sla_percentage = new TypeConvertedProperty<String,Double>(Event.class, "next_sla_percentage", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        Event_Table adapter = (Event_Table)FlowManager.getInstanceAdapter(modelClass);
        return adapter.global_typeConverterNullableDouble;
      }
    });

    /**
     * The order here matches the column order of getCreationQuery, getCompiledStatementQuery and
     * the bind indices. Adding or moving a column means updating all of them together.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,owner_entity_id,owner_operator_id,stored_hash,uuid,room_id,event_id,schedule_work_id,failure_id,gatekeeper_id,start_date,end_date,last_status_change_date,status,observation,operator_id,planned,schedule_work,failure,next_sla_percentage};

    /**
     * Four converter fields are set once in the constructor. The static property getters, the bind
     * methods and loadFromCursor all share them.
     */
    private final NullableInteger global_typeConverterNullableInteger;

    private final UTCCalendarDate global_typeConverterUTCCalendarDate;

    private final NullableDouble global_typeConverterNullableDouble;

    private final BooleanConverter global_typeConverterBooleanConverter;

    /**
     * Each converter is looked up by the Java type it handles: Integer, Date, Double and Boolean.
     * Each cast requires the holder to have registered that exact converter class for the type, or
     * a ClassCastException is thrown.
     */
    public Event_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    TypeConverter typeConverterForClass;
    typeConverterForClass = holder.getTypeConverterForClass(Integer.class);
    global_typeConverterNullableInteger = (NullableInteger)typeConverterForClass;
    typeConverterForClass = holder.getTypeConverterForClass(Date.class);
    global_typeConverterUTCCalendarDate = (UTCCalendarDate)typeConverterForClass;
    typeConverterForClass = holder.getTypeConverterForClass(Double.class);
    global_typeConverterNullableDouble = (NullableDouble)typeConverterForClass;
    typeConverterForClass = holder.getTypeConverterForClass(Boolean.class);
    global_typeConverterBooleanConverter = (BooleanConverter)typeConverterForClass;
    }

    @Override
    public final Class<Event> getModelClass() {
    return Event.class;
    }

    @Override
    public final Event newInstance(){
    return new Event();
    }

    /**
     * REPLACE on update means that if the new values collide with a unique constraint on another
     * row, that row is removed instead of the statement failing.
     */
    @Override
    public final ConflictAction getUpdateOnConflictAction() {
    return ConflictAction.REPLACE;
    }

    /**
     * Insert also uses REPLACE, so inserting an Event whose id already exists overwrites the
     * stored row.
     */
    @Override
    public final ConflictAction getInsertOnConflictAction() {
    return ConflictAction.REPLACE;
    }

    /**
     * quoteIfNeeded wraps a bare name in backticks, so both "start_date" and "`start_date`" reach
     * the same case. Any name not in this table falls to the default and throws
     * IllegalArgumentException.
     */
    @Override
    public final Property getProperty(String name) {
        final String quotedName = QueryBuilder.quoteIfNeeded(name);
        switch (quotedName) {
        case "`id`":{
    return id;
        }
        case "`owner_entity_id`":{
        return owner_entity_id;
        }
        case "`owner_operator_id`":{
        return owner_operator_id;
        }
        case "`stored_hash`":{
        return stored_hash;
        }
        case "`uuid`":{
        return uuid;
        }
        case "`room_id`":{
        return room_id;
        }
        case "`event_id`":{
        return event_id;
        }
        case "`schedule_work_id`":{
        return schedule_work_id;
        }
        case "`failure_id`":{
        return failure_id;
        }
        case "`gatekeeper_id`":{
        return gatekeeper_id;
        }
        case "`start_date`":{
        return start_date;
        }
        case "`end_date`":{
        return end_date;
        }
        case "`last_status_change_date`":{
        return last_status_change_date;
        }
        case "`status`":{
        return status;
        }
        case "`observation`":{
        return observation;
        }
        case "`operator_id`":{
        return operator_id;
        }
        case "`planned`":{
        return planned;
        }
        case "`schedule_work`":{
        return schedule_work;
        }
        case "`failure`":{
        return failure;
        }
        case "`next_sla_percentage`":{
        return next_sla_percentage;
        }
        // Reached for column names that belong to another table or are misspelled.
        default:
            throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    /**
     * Fills ContentValues keyed by backtick-quoted column names. A null model field is put as null
     * without calling its converter. Linked ScheduleWork and Failure objects are stored by their
     * id alone.
     */
    @Override
    public final void bindToInsertValues(ContentValues values, Event model) {
        values.put("`id`", model.id);
        // The null check keeps the converter from ever receiving null on the write path. The same
        // guard is repeated for every converted column.
        values.put("`owner_entity_id`", model.ownerEntityId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerEntityId) : null);
        values.put("`owner_operator_id`", model.ownerOperatorId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerOperatorId) : null);
        values.put("`stored_hash`", model.storedHash != null ? global_typeConverterNullableInteger.getDBValue(model.storedHash) : null);
        values.put("`uuid`", model.uuid);
        values.put("`room_id`", model.roomId);
        values.put("`event_id`", model.getEventId() != null ? global_typeConverterNullableInteger.getDBValue(model.getEventId()) : null);
        values.put("`schedule_work_id`", model.getScheduleWorkId() != null ? global_typeConverterNullableInteger.getDBValue(model.getScheduleWorkId()) : null);
        values.put("`failure_id`", model.getFailureId() != null ? global_typeConverterNullableInteger.getDBValue(model.getFailureId()) : null);
        // gatekeeper_id has no converter, so the Long goes in unchanged.
        values.put("`gatekeeper_id`", model.getGatekeeperId());
        values.put("`start_date`", model.getStartDate() != null ? global_typeConverterUTCCalendarDate.getDBValue(model.getStartDate()) : null);
        values.put("`end_date`", model.getEndDate() != null ? global_typeConverterUTCCalendarDate.getDBValue(model.getEndDate()) : null);
        values.put("`last_status_change_date`", model.getLastStatusChangeDate() != null ? global_typeConverterUTCCalendarDate.getDBValue(model.getLastStatusChangeDate()) : null);
        values.put("`status`", model.getStatus());
        values.put("`observation`", model.getObservation());
        values.put("`operator_id`", model.getOperatorId() != null ? global_typeConverterNullableInteger.getDBValue(model.getOperatorId()) : null);
        values.put("`planned`", model.isPlanned() != null ? global_typeConverterBooleanConverter.getDBValue(model.isPlanned()) : null);
        // Only the linked object's id is written, so changes to the ScheduleWork's other fields
        // are not saved by this call. A null link becomes an explicit SQL NULL.
        if (model.getScheduleWork() != null) {
            values.put("`schedule_work`", model.getScheduleWork().id);
        } else {
            values.putNull("`schedule_work`");
        }
        // Handled the same way as schedule_work: the Failure's id is written when the link is set,
        // otherwise NULL.
        if (model.getFailure() != null) {
            values.put("`failure`", model.getFailure().id);
        } else {
            values.putNull("`failure`");
        }
        values.put("`next_sla_percentage`", model.getNextSlaPercentage() != null ? global_typeConverterNullableDouble.getDBValue(model.getNextSlaPercentage()) : null);
    }

    /**
     * Binds the twenty values in the placeholder order of getCompiledStatementQuery, shifted by
     * start. With start 0, id goes to position 1 and next_sla_percentage to position 20. String
     * binds are used for TEXT columns and number binds for INTEGER columns.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, Event model, int start) {
        statement.bindStringOrNull(1 + start, model.id);
        statement.bindStringOrNull(2 + start, model.ownerEntityId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerEntityId) : null);
        statement.bindStringOrNull(3 + start, model.ownerOperatorId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerOperatorId) : null);
        statement.bindStringOrNull(4 + start, model.storedHash != null ? global_typeConverterNullableInteger.getDBValue(model.storedHash) : null);
        statement.bindStringOrNull(5 + start, model.uuid);
        // roomId is bound as a number to match its INTEGER column.
        statement.bindNumberOrNull(6 + start, model.roomId);
        statement.bindStringOrNull(7 + start, model.getEventId() != null ? global_typeConverterNullableInteger.getDBValue(model.getEventId()) : null);
        statement.bindStringOrNull(8 + start, model.getScheduleWorkId() != null ? global_typeConverterNullableInteger.getDBValue(model.getScheduleWorkId()) : null);
        statement.bindStringOrNull(9 + start, model.getFailureId() != null ? global_typeConverterNullableInteger.getDBValue(model.getFailureId()) : null);
        statement.bindNumberOrNull(10 + start, model.getGatekeeperId());
        // The date converter yields a Long, so dates are bound as numbers.
        statement.bindNumberOrNull(11 + start, model.getStartDate() != null ? global_typeConverterUTCCalendarDate.getDBValue(model.getStartDate()) : null);
        statement.bindNumberOrNull(12 + start, model.getEndDate() != null ? global_typeConverterUTCCalendarDate.getDBValue(model.getEndDate()) : null);
        statement.bindNumberOrNull(13 + start, model.getLastStatusChangeDate() != null ? global_typeConverterUTCCalendarDate.getDBValue(model.getLastStatusChangeDate()) : null);
        statement.bindStringOrNull(14 + start, model.getStatus());
        statement.bindStringOrNull(15 + start, model.getObservation());
        statement.bindStringOrNull(16 + start, model.getOperatorId() != null ? global_typeConverterNullableInteger.getDBValue(model.getOperatorId()) : null);
        // BooleanConverter yields an Integer, so planned is bound as a number.
        statement.bindNumberOrNull(17 + start, model.isPlanned() != null ? global_typeConverterBooleanConverter.getDBValue(model.isPlanned()) : null);
        // A missing link binds NULL at position 18 so that the positions after it do not shift.
        if (model.getScheduleWork() != null) {
            statement.bindStringOrNull(18 + start, model.getScheduleWork().id);
        } else {
            statement.bindNull(18 + start);
        }
        if (model.getFailure() != null) {
            statement.bindStringOrNull(19 + start, model.getFailure().id);
        } else {
            statement.bindNull(19 + start);
        }
        // The Double is converted to its text form before binding, matching the TEXT column.
        statement.bindStringOrNull(20 + start, model.getNextSlaPercentage() != null ? global_typeConverterNullableDouble.getDBValue(model.getNextSlaPercentage()) : null);
    }

    /**
     * Positions 1 through 20 feed the SET list of getUpdateStatementQuery, and position 21 feeds
     * its WHERE clause. Both take the current model.id, so this update rewrites a row in place and
     * cannot move it to a different id.
     */
    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, Event model) {
        statement.bindStringOrNull(1, model.id);
        statement.bindStringOrNull(2, model.ownerEntityId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerEntityId) : null);
        statement.bindStringOrNull(3, model.ownerOperatorId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerOperatorId) : null);
        statement.bindStringOrNull(4, model.storedHash != null ? global_typeConverterNullableInteger.getDBValue(model.storedHash) : null);
        statement.bindStringOrNull(5, model.uuid);
        // Same binding types as the insert path: number for INTEGER columns, string for TEXT
        // columns.
        statement.bindNumberOrNull(6, model.roomId);
        statement.bindStringOrNull(7, model.getEventId() != null ? global_typeConverterNullableInteger.getDBValue(model.getEventId()) : null);
        statement.bindStringOrNull(8, model.getScheduleWorkId() != null ? global_typeConverterNullableInteger.getDBValue(model.getScheduleWorkId()) : null);
        statement.bindStringOrNull(9, model.getFailureId() != null ? global_typeConverterNullableInteger.getDBValue(model.getFailureId()) : null);
        statement.bindNumberOrNull(10, model.getGatekeeperId());
        statement.bindNumberOrNull(11, model.getStartDate() != null ? global_typeConverterUTCCalendarDate.getDBValue(model.getStartDate()) : null);
        statement.bindNumberOrNull(12, model.getEndDate() != null ? global_typeConverterUTCCalendarDate.getDBValue(model.getEndDate()) : null);
        statement.bindNumberOrNull(13, model.getLastStatusChangeDate() != null ? global_typeConverterUTCCalendarDate.getDBValue(model.getLastStatusChangeDate()) : null);
        statement.bindStringOrNull(14, model.getStatus());
        statement.bindStringOrNull(15, model.getObservation());
        statement.bindStringOrNull(16, model.getOperatorId() != null ? global_typeConverterNullableInteger.getDBValue(model.getOperatorId()) : null);
        statement.bindNumberOrNull(17, model.isPlanned() != null ? global_typeConverterBooleanConverter.getDBValue(model.isPlanned()) : null);
        // A null ScheduleWork binds NULL at 18, keeping the later positions aligned.
        if (model.getScheduleWork() != null) {
            statement.bindStringOrNull(18, model.getScheduleWork().id);
        } else {
            statement.bindNull(18);
        }
        if (model.getFailure() != null) {
            statement.bindStringOrNull(19, model.getFailure().id);
        } else {
            statement.bindNull(19);
        }
        statement.bindStringOrNull(20, model.getNextSlaPercentage() != null ? global_typeConverterNullableDouble.getDBValue(model.getNextSlaPercentage()) : null);
        // Position 21 is the WHERE `id`=? key that selects the row to update.
        statement.bindStringOrNull(21, model.id);
    }

    /**
     * Binds the single placeholder of getDeleteStatementQuery, so deletion goes by id only.
     */
    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, Event model) {
        statement.bindStringOrNull(1, model.id);
    }

    /**
     * id is both UNIQUE and PRIMARY KEY, each with ON CONFLICT REPLACE. The referenced table names
     * come from FlowManager when the string is built. The foreign keys declare NO ACTION, so
     * deleting or re-keying a ScheduleWork or Failure does not cascade to events.
     */
    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `event`(`id` TEXT UNIQUE ON CONFLICT REPLACE, `owner_entity_id` TEXT, `owner_operator_id` TEXT, `stored_hash` TEXT, `uuid` TEXT, `room_id` INTEGER, `event_id` TEXT, `schedule_work_id` TEXT, `failure_id` TEXT, `gatekeeper_id` INTEGER, `start_date` INTEGER, `end_date` INTEGER, `last_status_change_date` INTEGER, `status` TEXT, `observation` TEXT, `operator_id` TEXT, `planned` INTEGER, `schedule_work` TEXT, `failure` TEXT, `next_sla_percentage` TEXT, PRIMARY KEY(`id`) ON CONFLICT REPLACE, FOREIGN KEY(`schedule_work`) REFERENCES " + FlowManager.getTableName(ScheduleWork.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`failure`) REFERENCES " + FlowManager.getTableName(Failure.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
    }

    /**
     * Reads the current cursor row into an existing model. Every converted column follows one
     * pattern: if the column is missing (index -1) or holds SQL NULL, null is handed to the
     * converter. The converter therefore decides the model value for missing data instead of this
     * method assigning null.
     */
    @Override
    public final void loadFromCursor(FlowCursor cursor, Event model) {
        // getStringOrDefault yields null when the column is missing or NULL.
        model.id = cursor.getStringOrDefault("id");
        // Converted columns are looked up by index first because a projection that omits a column
        // returns -1 here, and reading index -1 would fail.
        int index_ownerEntityId = cursor.getColumnIndex("owner_entity_id");
        if (index_ownerEntityId != -1 && !cursor.isNull(index_ownerEntityId)) {
            model.ownerEntityId = global_typeConverterNullableInteger.getModelValue(cursor.getString(index_ownerEntityId));
        } else {
            // Passing null through getModelValue keeps read behavior in one place: whatever
            // NullableInteger returns for null becomes the field value.
            model.ownerEntityId = global_typeConverterNullableInteger.getModelValue(null);
        }
        int index_ownerOperatorId = cursor.getColumnIndex("owner_operator_id");
        if (index_ownerOperatorId != -1 && !cursor.isNull(index_ownerOperatorId)) {
            model.ownerOperatorId = global_typeConverterNullableInteger.getModelValue(cursor.getString(index_ownerOperatorId));
        } else {
            model.ownerOperatorId = global_typeConverterNullableInteger.getModelValue(null);
        }
        int index_storedHash = cursor.getColumnIndex("stored_hash");
        if (index_storedHash != -1 && !cursor.isNull(index_storedHash)) {
            model.storedHash = global_typeConverterNullableInteger.getModelValue(cursor.getString(index_storedHash));
        } else {
            model.storedHash = global_typeConverterNullableInteger.getModelValue(null);
        }
        model.uuid = cursor.getStringOrDefault("uuid");
        // A null default keeps roomId null for a missing or NULL column instead of 0.
        model.roomId = cursor.getLongOrDefault("room_id", null);
        int index_eventId = cursor.getColumnIndex("event_id");
        if (index_eventId != -1 && !cursor.isNull(index_eventId)) {
            model.setEventId(global_typeConverterNullableInteger.getModelValue(cursor.getString(index_eventId)));
        } else {
            model.setEventId(global_typeConverterNullableInteger.getModelValue(null));
        }
        int index_ScheduleWorkId = cursor.getColumnIndex("schedule_work_id");
        if (index_ScheduleWorkId != -1 && !cursor.isNull(index_ScheduleWorkId)) {
            model.setScheduleWorkId(global_typeConverterNullableInteger.getModelValue(cursor.getString(index_ScheduleWorkId)));
        } else {
            model.setScheduleWorkId(global_typeConverterNullableInteger.getModelValue(null));
        }
        int index_FailureId = cursor.getColumnIndex("failure_id");
        if (index_FailureId != -1 && !cursor.isNull(index_FailureId)) {
            model.setFailureId(global_typeConverterNullableInteger.getModelValue(cursor.getString(index_FailureId)));
        } else {
            model.setFailureId(global_typeConverterNullableInteger.getModelValue(null));
        }
        // Same rule as room_id: a missing or NULL value gives a null gatekeeper id.
        model.setGatekeeperId(cursor.getLongOrDefault("gatekeeper_id", null));
        int index_startDate = cursor.getColumnIndex("start_date");
        if (index_startDate != -1 && !cursor.isNull(index_startDate)) {
            // Dates are stored as INTEGER, so the raw value is read with getLong before
            // conversion.
            model.setStartDate(global_typeConverterUTCCalendarDate.getModelValue(cursor.getLong(index_startDate)));
        } else {
            model.setStartDate(global_typeConverterUTCCalendarDate.getModelValue(null));
        }
        int index_endDate = cursor.getColumnIndex("end_date");
        if (index_endDate != -1 && !cursor.isNull(index_endDate)) {
            model.setEndDate(global_typeConverterUTCCalendarDate.getModelValue(cursor.getLong(index_endDate)));
        } else {
            model.setEndDate(global_typeConverterUTCCalendarDate.getModelValue(null));
        }
        int index_LastStatusChangeDate = cursor.getColumnIndex("last_status_change_date");
        if (index_LastStatusChangeDate != -1 && !cursor.isNull(index_LastStatusChangeDate)) {
            model.setLastStatusChangeDate(global_typeConverterUTCCalendarDate.getModelValue(cursor.getLong(index_LastStatusChangeDate)));
        } else {
            model.setLastStatusChangeDate(global_typeConverterUTCCalendarDate.getModelValue(null));
        }
        model.setStatus(cursor.getStringOrDefault("status"));
        model.setObservation(cursor.getStringOrDefault("observation"));
        int index_operatorId = cursor.getColumnIndex("operator_id");
        if (index_operatorId != -1 && !cursor.isNull(index_operatorId)) {
            model.setOperatorId(global_typeConverterNullableInteger.getModelValue(cursor.getString(index_operatorId)));
        } else {
            model.setOperatorId(global_typeConverterNullableInteger.getModelValue(null));
        }
        int index_planned = cursor.getColumnIndex("planned");
        if (index_planned != -1 && !cursor.isNull(index_planned)) {
            // planned is read with getInt, the integer form that BooleanConverter turns back into
            // a Boolean.
            model.setPlanned(global_typeConverterBooleanConverter.getModelValue(cursor.getInt(index_planned)));
        } else {
            model.setPlanned(global_typeConverterBooleanConverter.getModelValue(null));
        }
        // A non-null schedule_work id triggers a separate SELECT on the ScheduleWork table.
        // querySingle returns null when no row matches, so a reference to a deleted ScheduleWork
        // loads as a null link. Loading an event with both links set costs two extra queries.
        int index_scheduleWork = cursor.getColumnIndex("schedule_work");
        if (index_scheduleWork != -1 && !cursor.isNull(index_scheduleWork)) {
            model.setScheduleWork(SQLite.select()
                .from(ScheduleWork.class)
                .where()
                .and(ScheduleWork_Table.id.eq(cursor.getString(index_scheduleWork)))
                .querySingle());
        } else {
            model.setScheduleWork(null);
        }
        // The Failure link follows the same pattern with its own query, so each row with a failure
        // id adds one more database round trip.
        int index_failure = cursor.getColumnIndex("failure");
        if (index_failure != -1 && !cursor.isNull(index_failure)) {
            model.setFailure(SQLite.select()
                .from(Failure.class)
                .where()
                .and(Failure_Table.id.eq(cursor.getString(index_failure)))
                .querySingle());
        } else {
            model.setFailure(null);
        }
        int index_nextSlaPercentage = cursor.getColumnIndex("next_sla_percentage");
        if (index_nextSlaPercentage != -1 && !cursor.isNull(index_nextSlaPercentage)) {
            // The TEXT value is handed to NullableDouble to rebuild the Double.
            model.setNextSlaPercentage(global_typeConverterNullableDouble.getModelValue(cursor.getString(index_nextSlaPercentage)));
        } else {
            model.setNextSlaPercentage(global_typeConverterNullableDouble.getModelValue(null));
        }
    }

    /**
     * Runs a SELECT COUNT on `event` restricted by the primary clause, on the given wrapper, to
     * report whether a row with model.id is present.
     */
    @Override
    public final boolean exists(Event model, DatabaseWrapper wrapper) {
        return SQLite.selectCountOf()
        .from(Event.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    /**
     * The primary key is id alone, so exists and other key-based lookups compare only `id`.
     */
    @Override
    public final OperatorGroup getPrimaryConditionClause(Event model) {
    OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.id));
    return clause;
    }

    /**
     * INSERT OR REPLACE with twenty placeholders. Their order is the order bindToInsertStatement
     * binds, so the two must change together.
     */
    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT OR REPLACE INTO `event`(`id`,`owner_entity_id`,`owner_operator_id`,`stored_hash`,`uuid`,`room_id`,`event_id`,`schedule_work_id`,`failure_id`,`gatekeeper_id`,`start_date`,`end_date`,`last_status_change_date`,`status`,`observation`,`operator_id`,`planned`,`schedule_work`,`failure`,`next_sla_percentage`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * The single placeholder is filled by bindToDeleteStatement with model.id.
     */
    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `event` WHERE `id`=?";
    }

    /**
     * The name is returned already wrapped in backticks, the same form used inside the SQL strings
     * of this class.
     */
    @Override
    public final String getTableName() {
        return "`event`";
    }

    /**
     * UPDATE OR REPLACE with twenty SET placeholders plus one WHERE placeholder, for twenty-one in
     * all. Their order is the order bindToUpdateStatement binds.
     */
    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE OR REPLACE `event` SET `id`=?,`owner_entity_id`=?,`owner_operator_id`=?,`stored_hash`=?,`uuid`=?,`room_id`=?,`event_id`=?,`schedule_work_id`=?,`failure_id`=?,`gatekeeper_id`=?,`start_date`=?,`end_date`=?,`last_status_change_date`=?,`status`=?,`observation`=?,`operator_id`=?,`planned`=?,`schedule_work`=?,`failure`=?,`next_sla_percentage`=? WHERE `id`=?";
    }
}
