/*
 * Maps ScheduledEvent objects to and from rows of the scheduled_event SQLite table through
 * DBFlow's ModelAdapter contract. Static Property objects describe the 21 columns for building
 * queries, and the typed ones fetch their converter only when used, through the adapter instance
 * that FlowManager holds. The constructor takes four shared type converters from the
 * DatabaseHolder. The bind and load methods run model values through those converters, so
 * integers, doubles and dates are stored in the column types named in the creation query. Writes
 * bind by fixed positions that must follow the column order of the SQL strings at the end, while
 * reads find columns by name and load the referenced Operator, ScheduleWork and Failure rows with
 * extra queries.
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
 * The property getters below reach the instance registered with FlowManager through
 * getInstanceAdapter, so the converters held in this instance's fields are the ones that query
 * conditions on typed columns use.
 */
public final class ScheduledEvent_Table extends ModelAdapter<ScheduledEvent> {
  /**
   * Primary Key
   */
  public static final Property<String> id = new Property<String>(ScheduledEvent.class, "id");

  /**
   * The model holds an Integer and the database column holds a String (TEXT in the creation
   * query). The getter looks up the converter when the property is used, because this static field
   * is set up when the class loads, before any adapter instance and its converter fields exist.
   */
  public static final TypeConvertedProperty<String, Integer> owner_entity_id = new TypeConvertedProperty<String, Integer>(ScheduledEvent.class, "owner_entity_id", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        ScheduledEvent_Table adapter = (ScheduledEvent_Table) FlowManager.getInstanceAdapter(modelClass);
        // The cast only works if FlowManager holds a ScheduledEvent_Table for modelClass. Every
        // Integer column in this table goes through this same NullableInteger instance.
        return adapter.global_typeConverterNullableInteger;
      }
    });

  public static final TypeConvertedProperty<String, Integer> owner_operator_id = new TypeConvertedProperty<String, Integer>(ScheduledEvent.class, "owner_operator_id", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        ScheduledEvent_Table adapter = (ScheduledEvent_Table) FlowManager.getInstanceAdapter(modelClass);
        return adapter.global_typeConverterNullableInteger;
      }
    });

  public static final TypeConvertedProperty<String, Integer> stored_hash = new TypeConvertedProperty<String, Integer>(ScheduledEvent.class, "stored_hash", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        ScheduledEvent_Table adapter = (ScheduledEvent_Table) FlowManager.getInstanceAdapter(modelClass);
        return adapter.global_typeConverterNullableInteger;
      }
    });

  public static final Property<String> uuid = new Property<String>(ScheduledEvent.class, "uuid");

  public static final Property<Long> room_id = new Property<Long>(ScheduledEvent.class, "room_id");

  /**
   * Stores only the id of the referenced Operator row, not the object. bindToInsertValues writes
   * that id here, and loadFromCursor turns it back into an Operator with a separate query.
   */
  public static final Property<String> operator = new Property<String>(ScheduledEvent.class, "operator");

  public static final TypeConvertedProperty<String, Integer> event_id = new TypeConvertedProperty<String, Integer>(ScheduledEvent.class, "event_id", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        ScheduledEvent_Table adapter = (ScheduledEvent_Table) FlowManager.getInstanceAdapter(modelClass);
        return adapter.global_typeConverterNullableInteger;
      }
    });

  public static final TypeConvertedProperty<String, Integer> schedule_work_id = new TypeConvertedProperty<String, Integer>(ScheduledEvent.class, "schedule_work_id", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        ScheduledEvent_Table adapter = (ScheduledEvent_Table) FlowManager.getInstanceAdapter(modelClass);
        return adapter.global_typeConverterNullableInteger;
      }
    });

  public static final TypeConvertedProperty<String, Integer> failure_id = new TypeConvertedProperty<String, Integer>(ScheduledEvent.class, "failure_id", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        ScheduledEvent_Table adapter = (ScheduledEvent_Table) FlowManager.getInstanceAdapter(modelClass);
        return adapter.global_typeConverterNullableInteger;
      }
    });

  /**
   * A plain Long column with no converter. It is read and written as a number and may be null.
   */
  public static final Property<Long> gatekeeper_id = new Property<Long>(ScheduledEvent.class, "gatekeeper_id");

  /**
   * The model holds a java.util.Date and the column holds a Long (INTEGER). start_date, end_date
   * and last_status_change_date all share the one UTCCalendarDate converter held by the adapter.
   */
  public static final TypeConvertedProperty<Long, Date> start_date = new TypeConvertedProperty<Long, Date>(ScheduledEvent.class, "start_date", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        ScheduledEvent_Table adapter = (ScheduledEvent_Table) FlowManager.getInstanceAdapter(modelClass);
        return adapter.global_typeConverterUTCCalendarDate;
      }
    });

  public static final TypeConvertedProperty<Long, Date> end_date = new TypeConvertedProperty<Long, Date>(ScheduledEvent.class, "end_date", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        ScheduledEvent_Table adapter = (ScheduledEvent_Table) FlowManager.getInstanceAdapter(modelClass);
        return adapter.global_typeConverterUTCCalendarDate;
      }
    });

  public static final TypeConvertedProperty<Long, Date> last_status_change_date = new TypeConvertedProperty<Long, Date>(ScheduledEvent.class, "last_status_change_date", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        ScheduledEvent_Table adapter = (ScheduledEvent_Table) FlowManager.getInstanceAdapter(modelClass);
        return adapter.global_typeConverterUTCCalendarDate;
      }
    });

  public static final Property<String> status = new Property<String>(ScheduledEvent.class, "status");

  public static final Property<String> observation = new Property<String>(ScheduledEvent.class, "observation");

  public static final TypeConvertedProperty<String, Integer> operator_id = new TypeConvertedProperty<String, Integer>(ScheduledEvent.class, "operator_id", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        ScheduledEvent_Table adapter = (ScheduledEvent_Table) FlowManager.getInstanceAdapter(modelClass);
        return adapter.global_typeConverterNullableInteger;
      }
    });

  /**
   * The model holds a Boolean and the column holds an Integer. BooleanConverter maps between them
   * on every write and read.
   */
  public static final TypeConvertedProperty<Integer, Boolean> planned = new TypeConvertedProperty<Integer, Boolean>(ScheduledEvent.class, "planned", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        ScheduledEvent_Table adapter = (ScheduledEvent_Table) FlowManager.getInstanceAdapter(modelClass);
        return adapter.global_typeConverterBooleanConverter;
      }
    });

  /**
   * Like operator, schedule_work and failure store the id of a referenced row, and each has a
   * foreign key in getCreationQuery.
   */
  public static final Property<String> schedule_work = new Property<String>(ScheduledEvent.class, "schedule_work");

  public static final Property<String> failure = new Property<String>(ScheduledEvent.class, "failure");

  /**
   * The model holds a Double, but the column is declared TEXT, so the value passes through
   * NullableDouble as a String in both directions.
   */
  public static final TypeConvertedProperty<String, Double> next_sla_percentage = new TypeConvertedProperty<String, Double>(ScheduledEvent.class, "next_sla_percentage", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        ScheduledEvent_Table adapter = (ScheduledEvent_Table) FlowManager.getInstanceAdapter(modelClass);
        return adapter.global_typeConverterNullableDouble;
      }
    });

  /**
   * Lists the same 21 columns in the same order as the column lists in getCompiledStatementQuery
   * and getUpdateStatementQuery. A column added to one of these lists needs matching entries in
   * the others, in the positional binds and in getProperty.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = {id,owner_entity_id,owner_operator_id,stored_hash,uuid,room_id,operator,event_id,schedule_work_id,failure_id,gatekeeper_id,start_date,end_date,last_status_change_date,status,observation,operator_id,planned,schedule_work,failure,next_sla_percentage};

  /**
   * The four converter fields are set once in the constructor. They are read directly by the bind
   * and load methods, and indirectly by the static property getters above.
   */
  private final NullableInteger global_typeConverterNullableInteger;

  private final UTCCalendarDate global_typeConverterUTCCalendarDate;

  private final NullableDouble global_typeConverterNullableDouble;

  private final BooleanConverter global_typeConverterBooleanConverter;

  /**
   * Each converter is looked up by the Java type it converts, so whatever the holder has
   * registered for Integer, Date, Double and Boolean is used. If the holder returns a converter of
   * another class for one of these types, the cast throws ClassCastException and the adapter
   * cannot be built.
   */
  public ScheduledEvent_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    TypeConverter typeConverterNullableInteger;
    typeConverterNullableInteger = holder.getTypeConverterForClass(Integer.class);
    global_typeConverterNullableInteger = (NullableInteger) typeConverterNullableInteger;
    TypeConverter typeConverterUTCCalendarDate;
    typeConverterUTCCalendarDate = holder.getTypeConverterForClass(Date.class);
    global_typeConverterUTCCalendarDate = (UTCCalendarDate) typeConverterUTCCalendarDate;
    TypeConverter typeConverterNullableDouble;
    typeConverterNullableDouble = holder.getTypeConverterForClass(Double.class);
    global_typeConverterNullableDouble = (NullableDouble) typeConverterNullableDouble;
    TypeConverter typeConverterBooleanConverter;
    typeConverterBooleanConverter = holder.getTypeConverterForClass(Boolean.class);
    global_typeConverterBooleanConverter = (BooleanConverter) typeConverterBooleanConverter;
  }

  @Override
  public final Class<ScheduledEvent> getModelClass() {
    return ScheduledEvent.class;
  }

  @Override
  public final ScheduledEvent newInstance() {
    return new ScheduledEvent();
  }

  /**
   * With REPLACE, an update that collides with an existing id removes the old row and keeps the
   * new one instead of failing with a constraint error.
   */
  @Override
  public final ConflictAction getUpdateOnConflictAction() {
    return ConflictAction.REPLACE;
  }

  /**
   * Inserts follow the same REPLACE rule, in line with the INSERT OR REPLACE text of
   * getCompiledStatementQuery.
   */
  @Override
  public final ConflictAction getInsertOnConflictAction() {
    return ConflictAction.REPLACE;
  }

  /**
   * Maps a column name to its static property. For example "planned" becomes "`planned`" and
   * returns planned, while an already quoted "`planned`" gives the same result. Matching is
   * case-sensitive on the quoted text.
   */
  @Override
  public final Property getProperty(String columnName) {
    // The case labels are all written in backticks, so a plain name would match none of them
    // without this quoting step.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch(columnName) {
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
      case "`operator`": {
        return operator;
      }
      case "`event_id`": {
        return event_id;
      }
      case "`schedule_work_id`": {
        return schedule_work_id;
      }
      case "`failure_id`": {
        return failure_id;
      }
      case "`gatekeeper_id`": {
        return gatekeeper_id;
      }
      case "`start_date`": {
        return start_date;
      }
      case "`end_date`": {
        return end_date;
      }
      case "`last_status_change_date`": {
        return last_status_change_date;
      }
      case "`status`": {
        return status;
      }
      case "`observation`": {
        return observation;
      }
      case "`operator_id`": {
        return operator_id;
      }
      case "`planned`": {
        return planned;
      }
      case "`schedule_work`": {
        return schedule_work;
      }
      case "`failure`": {
        return failure;
      }
      case "`next_sla_percentage`": {
        return next_sla_percentage;
      }
      // Any name that is not one of the 21 columns of this table ends here with
      // IllegalArgumentException instead of returning null.
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  /**
   * Fills ContentValues keyed by the quoted column name. A converter is applied only when the
   * model value is non-null, so a null field is written as SQL NULL without ever reaching the
   * converter.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, ScheduledEvent model) {
    values.put("`id`", model.id);
    values.put("`owner_entity_id`", model.ownerEntityId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerEntityId): null);
    values.put("`owner_operator_id`", model.ownerOperatorId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerOperatorId): null);
    values.put("`stored_hash`", model.storedHash != null ? global_typeConverterNullableInteger.getDBValue(model.storedHash): null);
    values.put("`uuid`", model.uuid);
    values.put("`room_id`", model.roomId);
    // Only the referenced Operator's id is written. A null operator sets NULL, which the NO ACTION
    // foreign key accepts.
    if (model.getOperator() != null) {
      Operator modelOperator = model.getOperator();
      values.put("`operator`", modelOperator.id);
    } else {
      values.putNull("`operator`");
    }
    values.put("`event_id`", model.getEventId() != null ? global_typeConverterNullableInteger.getDBValue(model.getEventId()): null);
    values.put("`schedule_work_id`", model.getScheduleWorkId() != null ? global_typeConverterNullableInteger.getDBValue(model.getScheduleWorkId()): null);
    values.put("`failure_id`", model.getFailureId() != null ? global_typeConverterNullableInteger.getDBValue(model.getFailureId()): null);
    values.put("`gatekeeper_id`", model.getGatekeeperId());
    values.put("`start_date`", model.getStartDate() != null ? global_typeConverterUTCCalendarDate.getDBValue(model.getStartDate()): null);
    values.put("`end_date`", model.getEndDate() != null ? global_typeConverterUTCCalendarDate.getDBValue(model.getEndDate()): null);
    values.put("`last_status_change_date`", model.getLastStatusChangeDate() != null ? global_typeConverterUTCCalendarDate.getDBValue(model.getLastStatusChangeDate()): null);
    values.put("`status`", model.getStatus());
    values.put("`observation`", model.getObservation());
    values.put("`operator_id`", model.getOperatorId() != null ? global_typeConverterNullableInteger.getDBValue(model.getOperatorId()): null);
    // A non-null Boolean becomes the Integer that BooleanConverter produces, matching the INTEGER
    // column. A null Boolean stays NULL.
    values.put("`planned`", model.isPlanned() != null ? global_typeConverterBooleanConverter.getDBValue(model.isPlanned()): null);
    // ScheduleWork and Failure references follow the same pattern as operator: store the id, or
    // NULL when there is no referenced object.
    if (model.getScheduleWork() != null) {
      ScheduleWork modelScheduleWork = model.getScheduleWork();
      values.put("`schedule_work`", modelScheduleWork.id);
    } else {
      values.putNull("`schedule_work`");
    }
    if (model.getFailure() != null) {
      Failure modelFailure = model.getFailure();
      values.put("`failure`", modelFailure.id);
    } else {
      values.putNull("`failure`");
    }
    values.put("`next_sla_percentage`", model.getNextSlaPercentage() != null ? global_typeConverterNullableDouble.getDBValue(model.getNextSlaPercentage()): null);
  }

  /**
   * Binds in the column order of getCompiledStatementQuery, shifted by start. With start 0, id
   * goes to parameter 1 and next_sla_percentage to 21. With start 3, they go to 4 and 24.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, ScheduledEvent model,
      int start) {
    statement.bindStringOrNull(1 + start, model.id);
    statement.bindStringOrNull(2 + start, model.ownerEntityId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerEntityId): null);
    statement.bindStringOrNull(3 + start, model.ownerOperatorId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerOperatorId): null);
    statement.bindStringOrNull(4 + start, model.storedHash != null ? global_typeConverterNullableInteger.getDBValue(model.storedHash): null);
    statement.bindStringOrNull(5 + start, model.uuid);
    // Long and converted Date or Boolean values are bound as numbers for the INTEGER columns.
    // Values converted to String are bound as strings for the TEXT columns.
    statement.bindNumberOrNull(6 + start, model.roomId);
    if (model.getOperator() != null) {
      Operator modelOperator = model.getOperator();
      statement.bindStringOrNull(7 + start, modelOperator.id);
    } else {
      statement.bindNull(7 + start);
    }
    statement.bindStringOrNull(8 + start, model.getEventId() != null ? global_typeConverterNullableInteger.getDBValue(model.getEventId()): null);
    statement.bindStringOrNull(9 + start, model.getScheduleWorkId() != null ? global_typeConverterNullableInteger.getDBValue(model.getScheduleWorkId()): null);
    statement.bindStringOrNull(10 + start, model.getFailureId() != null ? global_typeConverterNullableInteger.getDBValue(model.getFailureId()): null);
    statement.bindNumberOrNull(11 + start, model.getGatekeeperId());
    // The UTCCalendarDate converter yields a Long, so dates use bindNumberOrNull, unlike the
    // converted integers above.
    statement.bindNumberOrNull(12 + start, model.getStartDate() != null ? global_typeConverterUTCCalendarDate.getDBValue(model.getStartDate()): null);
    statement.bindNumberOrNull(13 + start, model.getEndDate() != null ? global_typeConverterUTCCalendarDate.getDBValue(model.getEndDate()): null);
    statement.bindNumberOrNull(14 + start, model.getLastStatusChangeDate() != null ? global_typeConverterUTCCalendarDate.getDBValue(model.getLastStatusChangeDate()): null);
    statement.bindStringOrNull(15 + start, model.getStatus());
    statement.bindStringOrNull(16 + start, model.getObservation());
    statement.bindStringOrNull(17 + start, model.getOperatorId() != null ? global_typeConverterNullableInteger.getDBValue(model.getOperatorId()): null);
    statement.bindNumberOrNull(18 + start, model.isPlanned() != null ? global_typeConverterBooleanConverter.getDBValue(model.isPlanned()): null);
    if (model.getScheduleWork() != null) {
      ScheduleWork modelScheduleWork = model.getScheduleWork();
      statement.bindStringOrNull(19 + start, modelScheduleWork.id);
    } else {
      statement.bindNull(19 + start);
    }
    if (model.getFailure() != null) {
      Failure modelFailure = model.getFailure();
      statement.bindStringOrNull(20 + start, modelFailure.id);
    } else {
      statement.bindNull(20 + start);
    }
    statement.bindStringOrNull(21 + start, model.getNextSlaPercentage() != null ? global_typeConverterNullableDouble.getDBValue(model.getNextSlaPercentage()): null);
  }

  /**
   * Parameters 1 to 21 fill the SET list of getUpdateStatementQuery in column order, and parameter
   * 22 fills its WHERE clause. No offset is applied here, unlike bindToInsertStatement.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, ScheduledEvent model) {
    statement.bindStringOrNull(1, model.id);
    statement.bindStringOrNull(2, model.ownerEntityId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerEntityId): null);
    statement.bindStringOrNull(3, model.ownerOperatorId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerOperatorId): null);
    statement.bindStringOrNull(4, model.storedHash != null ? global_typeConverterNullableInteger.getDBValue(model.storedHash): null);
    statement.bindStringOrNull(5, model.uuid);
    statement.bindNumberOrNull(6, model.roomId);
    if (model.getOperator() != null) {
      Operator modelOperator = model.getOperator();
      statement.bindStringOrNull(7, modelOperator.id);
    } else {
      statement.bindNull(7);
    }
    statement.bindStringOrNull(8, model.getEventId() != null ? global_typeConverterNullableInteger.getDBValue(model.getEventId()): null);
    statement.bindStringOrNull(9, model.getScheduleWorkId() != null ? global_typeConverterNullableInteger.getDBValue(model.getScheduleWorkId()): null);
    statement.bindStringOrNull(10, model.getFailureId() != null ? global_typeConverterNullableInteger.getDBValue(model.getFailureId()): null);
    statement.bindNumberOrNull(11, model.getGatekeeperId());
    statement.bindNumberOrNull(12, model.getStartDate() != null ? global_typeConverterUTCCalendarDate.getDBValue(model.getStartDate()): null);
    statement.bindNumberOrNull(13, model.getEndDate() != null ? global_typeConverterUTCCalendarDate.getDBValue(model.getEndDate()): null);
    statement.bindNumberOrNull(14, model.getLastStatusChangeDate() != null ? global_typeConverterUTCCalendarDate.getDBValue(model.getLastStatusChangeDate()): null);
    statement.bindStringOrNull(15, model.getStatus());
    statement.bindStringOrNull(16, model.getObservation());
    statement.bindStringOrNull(17, model.getOperatorId() != null ? global_typeConverterNullableInteger.getDBValue(model.getOperatorId()): null);
    statement.bindNumberOrNull(18, model.isPlanned() != null ? global_typeConverterBooleanConverter.getDBValue(model.isPlanned()): null);
    if (model.getScheduleWork() != null) {
      ScheduleWork modelScheduleWork = model.getScheduleWork();
      statement.bindStringOrNull(19, modelScheduleWork.id);
    } else {
      statement.bindNull(19);
    }
    if (model.getFailure() != null) {
      Failure modelFailure = model.getFailure();
      statement.bindStringOrNull(20, modelFailure.id);
    } else {
      statement.bindNull(20);
    }
    statement.bindStringOrNull(21, model.getNextSlaPercentage() != null ? global_typeConverterNullableDouble.getDBValue(model.getNextSlaPercentage()): null);
    // The WHERE key is the model's current id, which is also written to the id column at parameter
    // 1. The row keeps its key, and only the other columns change.
    statement.bindStringOrNull(22, model.id);
  }

  /**
   * Binds only the primary key, matching the single placeholder in getDeleteStatementQuery.
   */
  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, ScheduledEvent model) {
    statement.bindStringOrNull(1, model.id);
  }

  /**
   * id is declared both UNIQUE and PRIMARY KEY with ON CONFLICT REPLACE, so a duplicate id
   * replaces the old row at the schema level too. The referenced table names come from FlowManager
   * each time this is called, and NO ACTION means changes to those rows do not cascade into this
   * table.
   */
  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `scheduled_event`(`id` TEXT UNIQUE ON CONFLICT REPLACE, `owner_entity_id` TEXT, `owner_operator_id` TEXT, `stored_hash` TEXT, `uuid` TEXT, `room_id` INTEGER, `operator` TEXT, `event_id` TEXT, `schedule_work_id` TEXT, `failure_id` TEXT, `gatekeeper_id` INTEGER, `start_date` INTEGER, `end_date` INTEGER, `last_status_change_date` INTEGER, `status` TEXT, `observation` TEXT, `operator_id` TEXT, `planned` INTEGER, `schedule_work` TEXT, `failure` TEXT, `next_sla_percentage` TEXT, PRIMARY KEY(`id`) ON CONFLICT REPLACE, FOREIGN KEY(`operator`) REFERENCES " + FlowManager.getTableName(Operator.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`schedule_work`) REFERENCES " + FlowManager.getTableName(ScheduleWork.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`failure`) REFERENCES " + FlowManager.getTableName(Failure.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  /**
   * Looks columns up by name, so the cursor may hold a subset of the columns or a different order.
   * A missing column (index -1) or a NULL cell takes the else branch, which still assigns a value:
   * the converter's result for null, or null for references. The field is never left as it was.
   */
  @Override
  public final void loadFromCursor(FlowCursor cursor, ScheduledEvent model) {
    // id, uuid, status and observation are read by name without a converter. gatekeeper_id and
    // roomId use an explicit null default.
    model.id = cursor.getStringOrDefault("id");
    int index_ownerEntityId = cursor.getColumnIndex("owner_entity_id");
    if (index_ownerEntityId != -1 && !cursor.isNull(index_ownerEntityId)) {
      // NullableInteger columns are read with getString because they are stored as TEXT, and the
      // converter turns the text back into the model's Integer.
      model.ownerEntityId = global_typeConverterNullableInteger.getModelValue(cursor.getString(index_ownerEntityId));
    } else {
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
    // A missing or NULL room_id gives null through the default passed here, not 0.
    model.roomId = cursor.getLongOrDefault("room_id", null);
    int index_operator = cursor.getColumnIndex("operator");
    if (index_operator != -1 && !cursor.isNull(index_operator)) {
      // Each non-null operator reference runs its own SELECT on Operator's id. Together with
      // schedule_work and failure, loading one row can cost up to three extra queries, and loading
      // many rows multiplies that cost.
      model.setOperator((Operator) SQLite.select().from(Operator.class).where().and(Operator_Table.id.eq(cursor.getString(index_operator))).querySingle());
    } else {
      model.setOperator(null);
    }
    int index_eventId = cursor.getColumnIndex("event_id");
    if (index_eventId != -1 && !cursor.isNull(index_eventId)) {
      model.setEventId(global_typeConverterNullableInteger.getModelValue(cursor.getString(index_eventId)));
    } else {
      model.setEventId(global_typeConverterNullableInteger.getModelValue(null));
    }
    int index_scheduleWorkId = cursor.getColumnIndex("schedule_work_id");
    if (index_scheduleWorkId != -1 && !cursor.isNull(index_scheduleWorkId)) {
      model.setScheduleWorkId(global_typeConverterNullableInteger.getModelValue(cursor.getString(index_scheduleWorkId)));
    } else {
      model.setScheduleWorkId(global_typeConverterNullableInteger.getModelValue(null));
    }
    int index_failureId = cursor.getColumnIndex("failure_id");
    if (index_failureId != -1 && !cursor.isNull(index_failureId)) {
      model.setFailureId(global_typeConverterNullableInteger.getModelValue(cursor.getString(index_failureId)));
    } else {
      model.setFailureId(global_typeConverterNullableInteger.getModelValue(null));
    }
    model.setGatekeeperId(cursor.getLongOrDefault("gatekeeper_id", null));
    int index_startDate = cursor.getColumnIndex("start_date");
    if (index_startDate != -1 && !cursor.isNull(index_startDate)) {
      // Dates are read with getLong to match their INTEGER storage and turned into a Date by
      // UTCCalendarDate. A NULL cell passes null to the converter instead.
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
    int index_lastStatusChangeDate = cursor.getColumnIndex("last_status_change_date");
    if (index_lastStatusChangeDate != -1 && !cursor.isNull(index_lastStatusChangeDate)) {
      model.setLastStatusChangeDate(global_typeConverterUTCCalendarDate.getModelValue(cursor.getLong(index_lastStatusChangeDate)));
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
      // planned is read with getInt and mapped back to a Boolean. The else branch hands null to
      // BooleanConverter.
      model.setPlanned(global_typeConverterBooleanConverter.getModelValue(cursor.getInt(index_planned)));
    } else {
      model.setPlanned(global_typeConverterBooleanConverter.getModelValue(null));
    }
    int index_scheduleWork = cursor.getColumnIndex("schedule_work");
    if (index_scheduleWork != -1 && !cursor.isNull(index_scheduleWork)) {
      // Same lookup as for operator, using the id stored in schedule_work.
      model.setScheduleWork((ScheduleWork) SQLite.select().from(ScheduleWork.class).where().and(ScheduleWork_Table.id.eq(cursor.getString(index_scheduleWork))).querySingle());
    } else {
      model.setScheduleWork(null);
    }
    int index_failure = cursor.getColumnIndex("failure");
    if (index_failure != -1 && !cursor.isNull(index_failure)) {
      model.setFailure((Failure) SQLite.select().from(Failure.class).where().and(Failure_Table.id.eq(cursor.getString(index_failure))).querySingle());
    } else {
      model.setFailure(null);
    }
    int index_nextSlaPercentage = cursor.getColumnIndex("next_sla_percentage");
    if (index_nextSlaPercentage != -1 && !cursor.isNull(index_nextSlaPercentage)) {
      // The Double is stored as TEXT, so it is read as a String before conversion.
      model.setNextSlaPercentage(global_typeConverterNullableDouble.getModelValue(cursor.getString(index_nextSlaPercentage)));
    } else {
      model.setNextSlaPercentage(global_typeConverterNullableDouble.getModelValue(null));
    }
  }

  /**
   * Builds a count query from the primary-key clause and runs it on the DatabaseWrapper passed by
   * the caller, so the check uses that connection.
   */
  @Override
  public final boolean exists(ScheduledEvent model, DatabaseWrapper wrapper) {
    return SQLite.selectCountOf().from(ScheduledEvent.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  /**
   * The clause holds only id = model.id. exists builds its query from this clause.
   */
  @Override
  public final OperatorGroup getPrimaryConditionClause(ScheduledEvent model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }

  /**
   * 21 placeholders in the same column order that bindToInsertStatement fills. OR REPLACE makes an
   * existing id be overwritten.
   */
  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT OR REPLACE INTO `scheduled_event`(`id`,`owner_entity_id`,`owner_operator_id`,`stored_hash`,`uuid`,`room_id`,`operator`,`event_id`,`schedule_work_id`,`failure_id`,`gatekeeper_id`,`start_date`,`end_date`,`last_status_change_date`,`status`,`observation`,`operator_id`,`planned`,`schedule_work`,`failure`,`next_sla_percentage`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // Its single placeholder is filled by bindToDeleteStatement with model.id.
    return "DELETE FROM `scheduled_event` WHERE `id`=?";
  }

  @Override
  public final String getTableName() {
    // Returned already in backticks, the same form used inside the SQL strings of this class.
    return "`scheduled_event`";
  }

  /**
   * 21 SET placeholders plus the WHERE id, 22 in all, matching the 22 positions that
   * bindToUpdateStatement binds. OR REPLACE settles any conflict with a unique key by replacing
   * the row.
   */
  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE OR REPLACE `scheduled_event` SET `id`=?,`owner_entity_id`=?,`owner_operator_id`=?,`stored_hash`=?,`uuid`=?,`room_id`=?,`operator`=?,`event_id`=?,`schedule_work_id`=?,`failure_id`=?,`gatekeeper_id`=?,`start_date`=?,`end_date`=?,`last_status_change_date`=?,`status`=?,`observation`=?,`operator_id`=?,`planned`=?,`schedule_work`=?,`failure`=?,`next_sla_percentage`=? WHERE `id`=?";
  }
}
