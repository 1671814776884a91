/*
 * Maps FailureEvent objects to and from the `failure_event` SQLite table through DBFlow's
 * ModelAdapter contract, so the library can create the table, insert, update, delete, check and
 * load rows without reflection. Each column has a static Property used to build typed queries, and
 * several columns pass through shared type converters held by the adapter instance: Integer and
 * Double values are stored as TEXT, Date values as INTEGER and the Boolean as INTEGER. Writing
 * goes through the bind methods, whose parameter positions must match the column order of the SQL
 * strings at the bottom. Reading goes through loadFromCursor, which also runs one extra query per
 * non-null foreign key.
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

public final class FailureEvent_Table extends ModelAdapter<FailureEvent> {
  /**
   * Primary key column; getPrimaryConditionClause, the delete statement and the WHERE of the
   * update statement all match rows by this value alone.
   */
  public static final Property<String> id = new Property<String>(FailureEvent.class, "id");

  public static final TypeConvertedProperty<String, Integer> owner_entity_id = new TypeConvertedProperty<String, Integer>(FailureEvent.class, "owner_entity_id", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          // The converter is looked up lazily through the registered adapter instance rather than
          // held statically, so it is only available once FlowManager has built this adapter from
          // a DatabaseHolder; the cast assumes the adapter registered for the model class is this
          // one. The other converted properties below use the same lookup.
          FailureEvent_Table adapter = (FailureEvent_Table)FlowManager.getInstanceAdapter(modelClass);
          return adapter.global_typeConverterNullableInteger;
        }
      });

  public static final TypeConvertedProperty<String, Integer> owner_operator_id = new TypeConvertedProperty<String, Integer>(FailureEvent.class, "owner_operator_id", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          FailureEvent_Table adapter = (FailureEvent_Table)FlowManager.getInstanceAdapter(modelClass);
          return adapter.global_typeConverterNullableInteger;
        }
      });

  /**
   * Like the other NullableInteger columns, the model keeps an Integer but the column holds TEXT,
   * so queries on this property compare against the converter's String form.
   */
  public static final TypeConvertedProperty<String, Integer> stored_hash = new TypeConvertedProperty<String, Integer>(FailureEvent.class, "stored_hash", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          FailureEvent_Table adapter = (FailureEvent_Table)FlowManager.getInstanceAdapter(modelClass);
          return adapter.global_typeConverterNullableInteger;
        }
      });

  public static final Property<String> uuid = new Property<String>(FailureEvent.class, "uuid");

  public static final Property<Long> room_id = new Property<Long>(FailureEvent.class, "room_id");

  /**
   * Holds only the id of the related Operator, not the object; loadFromCursor turns it back into
   * an Operator with a separate query.
   */
  public static final Property<String> operator = new Property<String>(FailureEvent.class, "operator");

  public static final TypeConvertedProperty<String, Integer> event_id = new TypeConvertedProperty<String, Integer>(FailureEvent.class, "event_id", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          FailureEvent_Table adapter = (FailureEvent_Table)FlowManager.getInstanceAdapter(modelClass);
          return adapter.global_typeConverterNullableInteger;
        }
      });

  public static final TypeConvertedProperty<String, Integer> schedule_work_id = new TypeConvertedProperty<String, Integer>(FailureEvent.class, "schedule_work_id", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          FailureEvent_Table adapter = (FailureEvent_Table)FlowManager.getInstanceAdapter(modelClass);
          return adapter.global_typeConverterNullableInteger;
        }
      });

  public static final TypeConvertedProperty<String, Integer> failure_id = new TypeConvertedProperty<String, Integer>(FailureEvent.class, "failure_id", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          FailureEvent_Table adapter = (FailureEvent_Table)FlowManager.getInstanceAdapter(modelClass);
          return adapter.global_typeConverterNullableInteger;
        }
      });

  /**
   * Stored directly as an INTEGER column with no converter; a null Long binds as SQL NULL.
   */
  public static final Property<Long> gatekeeper_id = new Property<Long>(FailureEvent.class, "gatekeeper_id");

  /**
   * Date in the model, Long in the database via UTCCalendarDate, matching the INTEGER type in the
   * creation query; end_date and last_status_change_date work the same way.
   */
  public static final TypeConvertedProperty<Long, Date> start_date = new TypeConvertedProperty<Long, Date>(FailureEvent.class, "start_date", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          FailureEvent_Table adapter = (FailureEvent_Table)FlowManager.getInstanceAdapter(modelClass);
          return adapter.global_typeConverterUTCCalendarDate;
        }
      });

  public static final TypeConvertedProperty<Long, Date> end_date = new TypeConvertedProperty<Long, Date>(FailureEvent.class, "end_date", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          FailureEvent_Table adapter = (FailureEvent_Table)FlowManager.getInstanceAdapter(modelClass);
          return adapter.global_typeConverterUTCCalendarDate;
        }
      });

  public static final TypeConvertedProperty<Long, Date> last_status_change_date = new TypeConvertedProperty<Long, Date>(FailureEvent.class, "last_status_change_date", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          FailureEvent_Table adapter = (FailureEvent_Table)FlowManager.getInstanceAdapter(modelClass);
          return adapter.global_typeConverterUTCCalendarDate;
        }
      });

  public static final Property<String> status = new Property<String>(FailureEvent.class, "status");

  public static final Property<String> observation = new Property<String>(FailureEvent.class, "observation");

  public static final TypeConvertedProperty<String, Integer> operator_id = new TypeConvertedProperty<String, Integer>(FailureEvent.class, "operator_id", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          FailureEvent_Table adapter = (FailureEvent_Table)FlowManager.getInstanceAdapter(modelClass);
          return adapter.global_typeConverterNullableInteger;
        }
      });

  /**
   * Boolean in the model, Integer in the database via DBFlow's BooleanConverter, stored in an
   * INTEGER column.
   */
  public static final TypeConvertedProperty<Integer, Boolean> planned = new TypeConvertedProperty<Integer, Boolean>(FailureEvent.class, "planned", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          FailureEvent_Table adapter = (FailureEvent_Table)FlowManager.getInstanceAdapter(modelClass);
          return adapter.global_typeConverterBooleanConverter;
        }
      });

  /**
   * Foreign key to ScheduleWork by id, separate from schedule_work_id, which is a converted
   * Integer column; both are written and read independently.
   */
  public static final Property<String> schedule_work = new Property<String>(FailureEvent.class, "schedule_work");

  public static final Property<String> failure = new Property<String>(FailureEvent.class, "failure");

  /**
   * Double in the model but TEXT in the table, converted through NullableDouble in both
   * directions.
   */
  public static final TypeConvertedProperty<String, Double> next_sla_percentage = new TypeConvertedProperty<String, Double>(FailureEvent.class, "next_sla_percentage", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          FailureEvent_Table adapter = (FailureEvent_Table)FlowManager.getInstanceAdapter(modelClass);
          return adapter.global_typeConverterNullableDouble;
        }
      });

  /**
   * Converters are resolved once per adapter in the constructor and shared by every bind and load
   * call as well as by the static properties' getters.
   */
  private final UTCCalendarDate global_typeConverterUTCCalendarDate;

  private final NullableInteger global_typeConverterNullableInteger;

  private final NullableDouble global_typeConverterNullableDouble;

  private final BooleanConverter global_typeConverterBooleanConverter;

  /**
   * Order matches the column list of the insert and update queries, and so the bind positions 1 to
   * 21; adding or moving a column means changing all of these together.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,owner_entity_id,owner_operator_id,stored_hash,uuid,room_id,operator,event_id,schedule_work_id,failure_id,gatekeeper_id,start_date,end_date,last_status_change_date,status,observation,operator_id,planned,schedule_work,failure,next_sla_percentage};

  /**
   * Each cast assumes the holder registered exactly these converter classes for Date, Integer,
   * Double and Boolean; any other registration fails here with a ClassCastException when the
   * adapter is built.
   */
  public FailureEvent_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    global_typeConverterUTCCalendarDate = (UTCCalendarDate) holder.getTypeConverterForClass(Date.class);
    global_typeConverterNullableInteger = (NullableInteger) holder.getTypeConverterForClass(Integer.class);
    global_typeConverterNullableDouble = (NullableDouble) holder.getTypeConverterForClass(Double.class);
    global_typeConverterBooleanConverter = (BooleanConverter) holder.getTypeConverterForClass(Boolean.class);
  }

  @Override
  public final Class<FailureEvent> getModelClass() {
    return FailureEvent.class;
  }

  @Override
  public final FailureEvent newInstance() {
    return new FailureEvent();
  }

  @Override
  public final ConflictAction getUpdateOnConflictAction() {
    // With REPLACE, an update that collides with an existing row's unique id removes that row
    // instead of failing.
    return ConflictAction.REPLACE;
  }

  @Override
  public final ConflictAction getInsertOnConflictAction() {
    // Insert uses REPLACE as well, so inserting a FailureEvent whose id already exists overwrites
    // the whole stored row, including columns left null in the new model.
    return ConflictAction.REPLACE;
  }

  @Override
  public final Property getProperty(String columnName) {
    // Names are normalised to the backtick-quoted form before matching, so both "status" and
    // "`status`" resolve to the status property.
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
      default: {
        // Any name not in the table, including one with different letter case, ends up here rather
        // than returning null.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, FailureEvent model) {
    values.put("`id`", model.id);
    values.put("`owner_entity_id`", model.ownerEntityId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerEntityId) : null);
    values.put("`owner_operator_id`", model.ownerOperatorId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerOperatorId) : null);
    values.put("`stored_hash`", model.storedHash != null ? global_typeConverterNullableInteger.getDBValue(model.storedHash) : null);
    values.put("`uuid`", model.uuid);
    values.put("`room_id`", model.roomId);
    // Only the related Operator's id is written; saving this model does not save the Operator
    // itself, and a missing Operator stores NULL.
    if (model.getOperator() != null) {
      values.put("`operator`", model.getOperator().id);
  } else {
      values.putNull("`operator`");
    }
    values.put("`event_id`", model.getEventId() != null ? global_typeConverterNullableInteger.getDBValue(model.getEventId()) : null);
    values.put("`schedule_work_id`", model.getScheduleWorkId() != null ? global_typeConverterNullableInteger.getDBValue(model.getScheduleWorkId()) : null);
    values.put("`failure_id`", model.getFailureId() != null ? global_typeConverterNullableInteger.getDBValue(model.getFailureId()) : null);
    values.put("`gatekeeper_id`", model.getGatekeeperId());
    values.put("`start_date`", model.getStartDate() != null ? global_typeConverterUTCCalendarDate.getDBValue(model.getStartDate()) : null);
    values.put("`end_date`", model.getEndDate() != null ? global_typeConverterUTCCalendarDate.getDBValue(model.getEndDate()) : null);
    values.put("`last_status_change_date`", model.getLastStatusChangeDate() != null ? global_typeConverterUTCCalendarDate.getDBValue(model.getLastStatusChangeDate()) : null);
    values.put("`status`", model.getStatus());
    values.put("`observation`", model.getObservation());
    values.put("`operator_id`", model.getOperatorId() != null ? global_typeConverterNullableInteger.getDBValue(model.getOperatorId()) : null);
    // The Boolean goes through BooleanConverter to an Integer; a null planned value stays NULL
    // rather than becoming 0.
    values.put("`planned`", model.isPlanned() != null ? global_typeConverterBooleanConverter.getDBValue(model.isPlanned()) : null);
    if (model.getScheduleWork() != null) {
      values.put("`schedule_work`", model.getScheduleWork().id);
  } else {
      values.putNull("`schedule_work`");
    }
    if (model.getFailure() != null) {
      values.put("`failure`", model.getFailure().id);
  } else {
      values.putNull("`failure`");
    }
    values.put("`next_sla_percentage`", model.getNextSlaPercentage() != null ? global_typeConverterNullableDouble.getDBValue(model.getNextSlaPercentage()) : null);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, FailureEvent model, int start) {
    statement.bindStringOrNull(1 + start, model.id);
    statement.bindStringOrNull(2 + start, model.ownerEntityId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerEntityId) : null);
    statement.bindStringOrNull(3 + start, model.ownerOperatorId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerOperatorId) : null);
    statement.bindStringOrNull(4 + start, model.storedHash != null ? global_typeConverterNullableInteger.getDBValue(model.storedHash) : null);
    statement.bindStringOrNull(5 + start, model.uuid);
    statement.bindNumberOrNull(6 + start, model.roomId);
    // Same null handling as bindToInsertValues: the foreign key column receives the related
    // object's id, or an explicit NULL when there is none.
    if (model.getOperator() != null) {
      statement.bindStringOrNull(7 + start, model.getOperator().id);
  } else {
      statement.bindNull(7 + start);
    }
    statement.bindStringOrNull(8 + start, model.getEventId() != null ? global_typeConverterNullableInteger.getDBValue(model.getEventId()) : null);
    statement.bindStringOrNull(9 + start, model.getScheduleWorkId() != null ? global_typeConverterNullableInteger.getDBValue(model.getScheduleWorkId()) : null);
    statement.bindStringOrNull(10 + start, model.getFailureId() != null ? global_typeConverterNullableInteger.getDBValue(model.getFailureId()) : null);
    statement.bindNumberOrNull(11 + start, model.getGatekeeperId());
    statement.bindNumberOrNull(12 + start, model.getStartDate() != null ? global_typeConverterUTCCalendarDate.getDBValue(model.getStartDate()) : null);
    statement.bindNumberOrNull(13 + start, model.getEndDate() != null ? global_typeConverterUTCCalendarDate.getDBValue(model.getEndDate()) : null);
    statement.bindNumberOrNull(14 + start, model.getLastStatusChangeDate() != null ? global_typeConverterUTCCalendarDate.getDBValue(model.getLastStatusChangeDate()) : null);
    statement.bindStringOrNull(15 + start, model.getStatus());
    statement.bindStringOrNull(16 + start, model.getObservation());
    statement.bindStringOrNull(17 + start, model.getOperatorId() != null ? global_typeConverterNullableInteger.getDBValue(model.getOperatorId()) : null);
    // Dates and the planned flag use bindNumberOrNull because their converted values are numbers,
    // while the converted Integer and Double fields use bindStringOrNull since their converted
    // form is text.
    statement.bindNumberOrNull(18 + start, model.isPlanned() != null ? global_typeConverterBooleanConverter.getDBValue(model.isPlanned()) : null);
    if (model.getScheduleWork() != null) {
      statement.bindStringOrNull(19 + start, model.getScheduleWork().id);
  } else {
      statement.bindNull(19 + start);
    }
    if (model.getFailure() != null) {
      statement.bindStringOrNull(20 + start, model.getFailure().id);
  } else {
      statement.bindNull(20 + start);
    }
    statement.bindStringOrNull(21 + start, model.getNextSlaPercentage() != null ? global_typeConverterNullableDouble.getDBValue(model.getNextSlaPercentage()) : null);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, FailureEvent model) {
    statement.bindStringOrNull(1, model.id);
    statement.bindStringOrNull(2, model.ownerEntityId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerEntityId) : null);
    statement.bindStringOrNull(3, model.ownerOperatorId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerOperatorId) : null);
    statement.bindStringOrNull(4, model.storedHash != null ? global_typeConverterNullableInteger.getDBValue(model.storedHash) : null);
    statement.bindStringOrNull(5, model.uuid);
    statement.bindNumberOrNull(6, model.roomId);
    if (model.getOperator() != null) {
      statement.bindStringOrNull(7, model.getOperator().id);
  } else {
      statement.bindNull(7);
    }
    statement.bindStringOrNull(8, model.getEventId() != null ? global_typeConverterNullableInteger.getDBValue(model.getEventId()) : null);
    statement.bindStringOrNull(9, model.getScheduleWorkId() != null ? global_typeConverterNullableInteger.getDBValue(model.getScheduleWorkId()) : null);
    statement.bindStringOrNull(10, model.getFailureId() != null ? global_typeConverterNullableInteger.getDBValue(model.getFailureId()) : null);
    statement.bindNumberOrNull(11, model.getGatekeeperId());
    statement.bindNumberOrNull(12, model.getStartDate() != null ? global_typeConverterUTCCalendarDate.getDBValue(model.getStartDate()) : null);
    statement.bindNumberOrNull(13, model.getEndDate() != null ? global_typeConverterUTCCalendarDate.getDBValue(model.getEndDate()) : null);
    statement.bindNumberOrNull(14, model.getLastStatusChangeDate() != null ? global_typeConverterUTCCalendarDate.getDBValue(model.getLastStatusChangeDate()) : null);
    statement.bindStringOrNull(15, model.getStatus());
    statement.bindStringOrNull(16, model.getObservation());
    statement.bindStringOrNull(17, model.getOperatorId() != null ? global_typeConverterNullableInteger.getDBValue(model.getOperatorId()) : null);
    statement.bindNumberOrNull(18, model.isPlanned() != null ? global_typeConverterBooleanConverter.getDBValue(model.isPlanned()) : null);
    if (model.getScheduleWork() != null) {
      statement.bindStringOrNull(19, model.getScheduleWork().id);
  } else {
      statement.bindNull(19);
    }
    if (model.getFailure() != null) {
      statement.bindStringOrNull(20, model.getFailure().id);
  } else {
      statement.bindNull(20);
    }
    statement.bindStringOrNull(21, model.getNextSlaPercentage() != null ? global_typeConverterNullableDouble.getDBValue(model.getNextSlaPercentage()) : null);
    // Parameter 22 fills the WHERE clause; because it is the model's current id, the same value
    // set in parameter 1, an update can only rewrite the row that already has this id and cannot
    // change it.
    statement.bindStringOrNull(22, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, FailureEvent model) {
    statement.bindStringOrNull(1, model.id);
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `failure_event`(`id` TEXT UNIQUE ON CONFLICT REPLACE, `owner_entity_id` TEXT, `owner_operator_id` TEXT, `stored_hash` TEXT, `uuid` TEXT, `room_id` INTEGER, `operator` TEXT, `event_id` TEXT, `schedule_work_id` TEXT, `failure_id` TEXT, `gatekeeper_id` INTEGER, `start_date` INTEGER, `end_date` INTEGER, `last_status_change_date` INTEGER, `status` TEXT, `observation` TEXT, `operator_id` TEXT, `planned` INTEGER, `schedule_work` TEXT, `failure` TEXT, `next_sla_percentage` TEXT, PRIMARY KEY(`id`) ON CONFLICT REPLACE, FOREIGN KEY(`operator`) REFERENCES " + FlowManager.getTableName(Operator.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`schedule_work`) REFERENCES " + FlowManager.getTableName(ScheduleWork.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`failure`) REFERENCES " + FlowManager.getTableName(Failure.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, FailureEvent model) {
    // getStringOrDefault yields null when the column is absent or NULL, so a row read without its
    // id leaves the model's key null.
    model.id = cursor.getStringOrDefault("id");
    int index_ownerEntityId = cursor.getColumnIndex("owner_entity_id");
    // Converted Integer columns are read as strings and handed to NullableInteger; the null branch
    // still goes through the converter, so its result for null decides what the model receives.
    if(index_ownerEntityId != -1 && !cursor.isNull(index_ownerEntityId)) {
      model.ownerEntityId = global_typeConverterNullableInteger.getModelValue(cursor.getString(index_ownerEntityId));
  } else {
      model.ownerEntityId = global_typeConverterNullableInteger.getModelValue(null);
    }
    int index_ownerOperatorId = cursor.getColumnIndex("owner_operator_id");
    if(index_ownerOperatorId != -1 && !cursor.isNull(index_ownerOperatorId)) {
      model.ownerOperatorId = global_typeConverterNullableInteger.getModelValue(cursor.getString(index_ownerOperatorId));
  } else {
      model.ownerOperatorId = global_typeConverterNullableInteger.getModelValue(null);
    }
    int index_storedHash = cursor.getColumnIndex("stored_hash");
    if(index_storedHash != -1 && !cursor.isNull(index_storedHash)) {
      model.storedHash = global_typeConverterNullableInteger.getModelValue(cursor.getString(index_storedHash));
  } else {
      model.storedHash = global_typeConverterNullableInteger.getModelValue(null);
    }
    model.uuid = cursor.getStringOrDefault("uuid");
    // Passing null as the default keeps an absent or NULL room_id as null instead of 0.
    model.roomId = cursor.getLongOrDefault("room_id", null);
    int index_operator = cursor.getColumnIndex("operator");
    if(index_operator != -1 && !cursor.isNull(index_operator)) {
      String __key = cursor.getString(index_operator);
      // Each non-null key triggers its own single-row query, so loading many rows costs up to
      // three extra queries per row; if no Operator has this id, querySingle gives null and the
      // model's operator becomes null.
      Operator __obj = SQLite.select().from(Operator.class).where().and(Operator_Table.id.eq(__key)).querySingle();
      model.setOperator(__obj);
  } else {
      model.setOperator(null);
    }
    int index_eventId = cursor.getColumnIndex("event_id");
    if(index_eventId != -1 && !cursor.isNull(index_eventId)) {
      model.setEventId(global_typeConverterNullableInteger.getModelValue(cursor.getString(index_eventId)));
  } else {
      model.setEventId(global_typeConverterNullableInteger.getModelValue(null));
    }
    int index_scheduleWorkId = cursor.getColumnIndex("schedule_work_id");
    if(index_scheduleWorkId != -1 && !cursor.isNull(index_scheduleWorkId)) {
      model.setScheduleWorkId(global_typeConverterNullableInteger.getModelValue(cursor.getString(index_scheduleWorkId)));
  } else {
      model.setScheduleWorkId(global_typeConverterNullableInteger.getModelValue(null));
    }
    int index_failureId = cursor.getColumnIndex("failure_id");
    if(index_failureId != -1 && !cursor.isNull(index_failureId)) {
      model.setFailureId(global_typeConverterNullableInteger.getModelValue(cursor.getString(index_failureId)));
  } else {
      model.setFailureId(global_typeConverterNullableInteger.getModelValue(null));
    }
    model.setGatekeeperId(cursor.getLongOrDefault("gatekeeper_id", null));
    int index_startDate = cursor.getColumnIndex("start_date");
    if(index_startDate != -1 && !cursor.isNull(index_startDate)) {
      // Date columns are read as long values, matching the INTEGER storage written by the bind
      // methods.
      model.setStartDate(global_typeConverterUTCCalendarDate.getModelValue(cursor.getLong(index_startDate)));
  } else {
      model.setStartDate(global_typeConverterUTCCalendarDate.getModelValue(null));
    }
    int index_endDate = cursor.getColumnIndex("end_date");
    if(index_endDate != -1 && !cursor.isNull(index_endDate)) {
      model.setEndDate(global_typeConverterUTCCalendarDate.getModelValue(cursor.getLong(index_endDate)));
  } else {
      model.setEndDate(global_typeConverterUTCCalendarDate.getModelValue(null));
    }
    int index_lastStatusChangeDate = cursor.getColumnIndex("last_status_change_date");
    if(index_lastStatusChangeDate != -1 && !cursor.isNull(index_lastStatusChangeDate)) {
      model.setLastStatusChangeDate(global_typeConverterUTCCalendarDate.getModelValue(cursor.getLong(index_lastStatusChangeDate)));
  } else {
      model.setLastStatusChangeDate(global_typeConverterUTCCalendarDate.getModelValue(null));
    }
    model.setStatus(cursor.getStringOrDefault("status"));
    model.setObservation(cursor.getStringOrDefault("observation"));
    int index_operatorId = cursor.getColumnIndex("operator_id");
    if(index_operatorId != -1 && !cursor.isNull(index_operatorId)) {
      model.setOperatorId(global_typeConverterNullableInteger.getModelValue(cursor.getString(index_operatorId)));
  } else {
      model.setOperatorId(global_typeConverterNullableInteger.getModelValue(null));
    }
    int index_planned = cursor.getColumnIndex("planned");
    if(index_planned != -1 && !cursor.isNull(index_planned)) {
      // The stored flag is read as an int before conversion, mirroring the Integer written by
      // bindToInsertStatement.
      model.setPlanned(global_typeConverterBooleanConverter.getModelValue(cursor.getInt(index_planned)));
  } else {
      model.setPlanned(global_typeConverterBooleanConverter.getModelValue(null));
    }
    int index_scheduleWork = cursor.getColumnIndex("schedule_work");
    if(index_scheduleWork != -1 && !cursor.isNull(index_scheduleWork)) {
      String __key = cursor.getString(index_scheduleWork);
      // Resolved the same way as operator, by a separate select on ScheduleWork's id; failure
      // below follows the same pattern.
      ScheduleWork __obj = SQLite.select().from(ScheduleWork.class).where().and(ScheduleWork_Table.id.eq(__key)).querySingle();
      model.setScheduleWork(__obj);
  } else {
      model.setScheduleWork(null);
    }
    int index_failure = cursor.getColumnIndex("failure");
    if(index_failure != -1 && !cursor.isNull(index_failure)) {
      String __key = cursor.getString(index_failure);
      Failure __obj = SQLite.select().from(Failure.class).where().and(Failure_Table.id.eq(__key)).querySingle();
      model.setFailure(__obj);
  } else {
      model.setFailure(null);
    }
    int index_nextSlaPercentage = cursor.getColumnIndex("next_sla_percentage");
    if(index_nextSlaPercentage != -1 && !cursor.isNull(index_nextSlaPercentage)) {
      // Read as a string because next_sla_percentage is a TEXT column, then turned back into a
      // Double by NullableDouble.
      model.setNextSlaPercentage(global_typeConverterNullableDouble.getModelValue(cursor.getString(index_nextSlaPercentage)));
  } else {
      model.setNextSlaPercentage(global_typeConverterNullableDouble.getModelValue(null));
    }
  }

  @Override
  public final boolean exists(FailureEvent model, DatabaseWrapper wrapper) {
    return SQLite.selectCountOf().from(FailureEvent.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(FailureEvent model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT OR REPLACE INTO `failure_event`(`id`,`owner_entity_id`,`owner_operator_id`,`stored_hash`,`uuid`,`room_id`,`operator`,`event_id`,`schedule_work_id`,`failure_id`,`gatekeeper_id`,`start_date`,`end_date`,`last_status_change_date`,`status`,`observation`,`operator_id`,`planned`,`schedule_work`,`failure`,`next_sla_percentage`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `failure_event` WHERE `id`=?";
  }

  @Override
  public final String getTableName() {
    return "`failure_event`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE OR REPLACE `failure_event` SET `id`=?,`owner_entity_id`=?,`owner_operator_id`=?,`stored_hash`=?,`uuid`=?,`room_id`=?,`operator`=?,`event_id`=?,`schedule_work_id`=?,`failure_id`=?,`gatekeeper_id`=?,`start_date`=?,`end_date`=?,`last_status_change_date`=?,`status`=?,`observation`=?,`operator_id`=?,`planned`=?,`schedule_work`=?,`failure`=?,`next_sla_percentage`=? WHERE `id`=?";
  }
}
