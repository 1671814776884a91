/*
 * Maps ScheduleWork objects to and from rows of the `schedule_work` SQLite table through DBFlow's
 * ModelAdapter contract. Static Property objects name each of the 36 columns for query building,
 * and the type-converted ones get their converter from the adapter instance that FlowManager has
 * registered, whose constructor pulls the converters from the DatabaseHolder. Writes go through
 * bindToInsertValues or the bind*Statement methods, which fill placeholders in the exact column
 * order of the SQL strings returned below. Reads go through loadFromCursor, which also runs a
 * second query to rebuild the linked Work object. Rows are keyed by the text `id` column, and
 * inserts, updates and key clashes all replace the existing row.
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
 * FlowManager hands out an instance of this adapter for ScheduleWork.class, and every converter
 * getter below casts that instance back to this class. The registration must therefore map
 * ScheduleWork to this adapter before a converted property is used in a query.
 */
public final class ScheduleWork_Table extends ModelAdapter<ScheduleWork> {

  /**
   * Primary Key
   */
  public static final Property<String> id = new Property<String>(ScheduleWork.class, "id");

  /**
   * In TypeConvertedProperty<String, Integer> the first type is what the table stores and the
   * second is what the model holds, so owner_entity_id is an Integer on ScheduleWork but a TEXT
   * column. The converter lives in an instance field, which a static initializer cannot reach, so
   * the getter looks up the live adapter when the converter is asked for rather than when the
   * class loads.
   */
  public static final TypeConvertedProperty<String, Integer> owner_entity_id = new TypeConvertedProperty<>(ScheduleWork.class, "owner_entity_id", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          // The cast only succeeds if the adapter registered for modelClass is this class; any
          // other adapter type fails here with a ClassCastException.
          ScheduleWork_Table adapter = (ScheduleWork_Table)
              FlowManager.getInstanceAdapter(modelClass);
          // Every Integer-typed column in this table shares this one NullableInteger instance.
          return adapter.global_typeConverterNullableInteger;
        }
      });

  /**
   * Same lookup as owner_entity_id: an Integer in the model and TEXT in the table.
   */
  public static final TypeConvertedProperty<String, Integer> owner_operator_id = new TypeConvertedProperty<>(ScheduleWork.class, "owner_operator_id", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          ScheduleWork_Table adapter = (ScheduleWork_Table)
              FlowManager.getInstanceAdapter(modelClass);
          return adapter.global_typeConverterNullableInteger;
        }
      });

  /**
   * stored_hash is converted like the id columns, so a query comparing it goes through
   * NullableInteger rather than a numeric column.
   */
  public static final TypeConvertedProperty<String, Integer> stored_hash = new TypeConvertedProperty<>(ScheduleWork.class, "stored_hash", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          ScheduleWork_Table adapter = (ScheduleWork_Table)
              FlowManager.getInstanceAdapter(modelClass);
          return adapter.global_typeConverterNullableInteger;
        }
      });

  /**
   * Plain String column with no converter; the bind methods pass it straight through and NULL
   * stays null.
   */
  public static final Property<String> uuid = new Property<String>(ScheduleWork.class, "uuid");

  /**
   * Long column stored as INTEGER with no converter; loadFromCursor reads it back as null rather
   * than 0 when absent.
   */
  public static final Property<Long> room_id = new Property<Long>(ScheduleWork.class, "room_id");

  /**
   * Integer in the model, TEXT in the table, read and written through the setter and getter of
   * ScheduleWork rather than a field.
   */
  public static final TypeConvertedProperty<String, Integer> schedule_work_id = new TypeConvertedProperty<>(ScheduleWork.class, "schedule_work_id", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          ScheduleWork_Table adapter = (ScheduleWork_Table)
              FlowManager.getInstanceAdapter(modelClass);
          return adapter.global_typeConverterNullableInteger;
        }
      });

  /**
   * Converted through NullableInteger like schedule_work_id; distinct from the `work` column,
   * which holds the linked Work row's id.
   */
  public static final TypeConvertedProperty<String, Integer> work_id = new TypeConvertedProperty<>(ScheduleWork.class, "work_id", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          ScheduleWork_Table adapter = (ScheduleWork_Table)
              FlowManager.getInstanceAdapter(modelClass);
          return adapter.global_typeConverterNullableInteger;
        }
      });

  /**
   * Plain String column, copied as is in both directions.
   */
  public static final Property<String> work_name = new Property<String>(ScheduleWork.class, "work_name");

  /**
   * Integer model value stored as TEXT through the shared NullableInteger converter.
   */
  public static final TypeConvertedProperty<String, Integer> client_id = new TypeConvertedProperty<>(ScheduleWork.class, "client_id", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          ScheduleWork_Table adapter = (ScheduleWork_Table)
              FlowManager.getInstanceAdapter(modelClass);
          return adapter.global_typeConverterNullableInteger;
        }
      });

  /**
   * Same Integer-to-TEXT conversion as client_id.
   */
  public static final TypeConvertedProperty<String, Integer> entity_id = new TypeConvertedProperty<>(ScheduleWork.class, "entity_id", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          ScheduleWork_Table adapter = (ScheduleWork_Table)
              FlowManager.getInstanceAdapter(modelClass);
          return adapter.global_typeConverterNullableInteger;
        }
      });

  /**
   * Date in the model and a Long in the table through UTCCalendarDate; the creation query declares
   * the column INTEGER.
   */
  public static final TypeConvertedProperty<Long, Date> start_date = new TypeConvertedProperty<>(ScheduleWork.class, "start_date", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          ScheduleWork_Table adapter = (ScheduleWork_Table)
              FlowManager.getInstanceAdapter(modelClass);
          return adapter.global_typeConverterUTCCalendarDate;
        }
      });

  /**
   * Same Date-to-Long conversion as start_date; a null Date is written as SQL NULL without calling
   * the converter.
   */
  public static final TypeConvertedProperty<Long, Date> complete_date = new TypeConvertedProperty<>(ScheduleWork.class, "complete_date", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          ScheduleWork_Table adapter = (ScheduleWork_Table)
              FlowManager.getInstanceAdapter(modelClass);
          return adapter.global_typeConverterUTCCalendarDate;
        }
      });

  /**
   * Plain String columns from here to client_name need no converter.
   */
  public static final Property<String> state = new Property<String>(ScheduleWork.class, "state");

  public static final Property<String> type = new Property<String>(ScheduleWork.class, "type");

  public static final Property<String> completed_percentage = new Property<String>(ScheduleWork.class, "completed_percentage");

  public static final Property<String> observation = new Property<String>(ScheduleWork.class, "observation");

  public static final Property<String> observation_label = new Property<String>(ScheduleWork.class, "observation_label");

  public static final Property<String> client_name = new Property<String>(ScheduleWork.class, "client_name");

  /**
   * Foreign Key
   */
  public static final Property<String> work = new Property<String>(ScheduleWork.class, "work");

  /**
   * Stored as a single TEXT value; this adapter does no splitting or joining of its contents.
   */
  public static final Property<String> locals_name_arr = new Property<String>(ScheduleWork.class, "locals_name_arr");

  /**
   * Same single-TEXT handling as locals_name_arr.
   */
  public static final Property<String> locals_code_arr = new Property<String>(ScheduleWork.class, "locals_code_arr");

  /**
   * Integer model value stored as TEXT through NullableInteger.
   */
  public static final TypeConvertedProperty<String, Integer> failure_id = new TypeConvertedProperty<>(ScheduleWork.class, "failure_id", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          ScheduleWork_Table adapter = (ScheduleWork_Table)
              FlowManager.getInstanceAdapter(modelClass);
          return adapter.global_typeConverterNullableInteger;
        }
      });

  /**
   * Plain Boolean property with no converter; the bind methods write 1 or 0 and loadFromCursor
   * reads it with getBoolean, falling back to false, so this column never holds NULL when written
   * here.
   */
  public static final Property<Boolean> running = new Property<Boolean>(ScheduleWork.class, "running");

  /**
   * Plain String column with no conversion.
   */
  public static final Property<String> last_status_change_operator = new Property<String>(ScheduleWork.class, "last_status_change_operator");

  /**
   * Date-to-Long conversion through UTCCalendarDate, like start_date and complete_date.
   */
  public static final TypeConvertedProperty<Long, Date> last_status_change_date = new TypeConvertedProperty<>(ScheduleWork.class, "last_status_change_date", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          ScheduleWork_Table adapter = (ScheduleWork_Table)
              FlowManager.getInstanceAdapter(modelClass);
          return adapter.global_typeConverterUTCCalendarDate;
        }
      });

  /**
   * Plain String column mapped to getWorkTypeType and setWorkTypeType on the model.
   */
  public static final Property<String> worktype_type = new Property<String>(ScheduleWork.class, "worktype_type");

  /**
   * Double in the model and TEXT in the table through NullableDouble, the only column using that
   * converter.
   */
  public static final TypeConvertedProperty<String, Double> next_sla_percentage = new TypeConvertedProperty<>(ScheduleWork.class, "next_sla_percentage", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          ScheduleWork_Table adapter = (ScheduleWork_Table)
              FlowManager.getInstanceAdapter(modelClass);
          return adapter.global_typeConverterNullableDouble;
        }
      });

  /**
   * Plain String column with no conversion.
   */
  public static final Property<String> signature_status = new Property<String>(ScheduleWork.class, "signature_status");

  /**
   * The three audit columns all hold Integer model values stored as TEXT through NullableInteger.
   */
  public static final TypeConvertedProperty<String, Integer> audit_max_value = new TypeConvertedProperty<>(ScheduleWork.class, "audit_max_value", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          ScheduleWork_Table adapter = (ScheduleWork_Table)
              FlowManager.getInstanceAdapter(modelClass);
          return adapter.global_typeConverterNullableInteger;
        }
      });

  public static final TypeConvertedProperty<String, Integer> audit_current_value = new TypeConvertedProperty<>(ScheduleWork.class, "audit_current_value", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          ScheduleWork_Table adapter = (ScheduleWork_Table)
              FlowManager.getInstanceAdapter(modelClass);
          return adapter.global_typeConverterNullableInteger;
        }
      });

  public static final TypeConvertedProperty<String, Integer> audit_current_max_value = new TypeConvertedProperty<>(ScheduleWork.class, "audit_current_max_value", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          ScheduleWork_Table adapter = (ScheduleWork_Table)
              FlowManager.getInstanceAdapter(modelClass);
          return adapter.global_typeConverterNullableInteger;
        }
      });

  /**
   * Unlike running, confirmed goes through BooleanConverter and keeps null apart from false: the
   * model's Boolean becomes an INTEGER value or SQL NULL.
   */
  public static final TypeConvertedProperty<Integer, Boolean> confirmed = new TypeConvertedProperty<>(ScheduleWork.class, "confirmed", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          ScheduleWork_Table adapter = (ScheduleWork_Table)
              FlowManager.getInstanceAdapter(modelClass);
          return adapter.global_typeConverterBooleanConverter;
        }
      });

  /**
   * Integer model value stored as TEXT through NullableInteger.
   */
  public static final TypeConvertedProperty<String, Integer> supplier_id = new TypeConvertedProperty<>(ScheduleWork.class, "supplier_id", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          ScheduleWork_Table adapter = (ScheduleWork_Table)
              FlowManager.getInstanceAdapter(modelClass);
          return adapter.global_typeConverterNullableInteger;
        }
      });

  /**
   * Plain String columns with no conversion close the column list.
   */
  public static final Property<String> supplier_name = new Property<String>(ScheduleWork.class, "supplier_name");

  public static final Property<String> supplier_code = new Property<String>(ScheduleWork.class, "supplier_code");

  /**
   * The order here matches the column list of the INSERT query and the bind positions 1 to 36, so
   * adding, removing or moving a column means changing this array, both queries, all three bind
   * methods and the creation query together.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,owner_entity_id,owner_operator_id,stored_hash,uuid,room_id,schedule_work_id,work_id,work_name,client_id,entity_id,start_date,complete_date,state,type,completed_percentage,observation,observation_label,client_name,work,locals_name_arr,locals_code_arr,failure_id,running,last_status_change_operator,last_status_change_date,worktype_type,next_sla_percentage,signature_status,audit_max_value,audit_current_value,audit_current_max_value,confirmed,supplier_id,supplier_name,supplier_code};

  /**
   * Set once in the constructor and shared by the bind methods, loadFromCursor and the static
   * property getters.
   */
  private final NullableInteger global_typeConverterNullableInteger;

  private final UTCCalendarDate global_typeConverterUTCCalendarDate;

  private final NullableDouble global_typeConverterNullableDouble;

  private final BooleanConverter global_typeConverterBooleanConverter;

  /**
   * Looks up each converter by the Java type it handles; each cast assumes the holder registered
   * exactly these converter classes, so a different converter for Integer, Date, Double or Boolean
   * fails here with a ClassCastException.
   */
  public ScheduleWork_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    // The superclass gets the database definition before any converter field is filled.
    super(databaseDefinition);
    // Integer.class is the key, so all Integer fields of ScheduleWork go through this one
    // converter.
    global_typeConverterNullableInteger = (NullableInteger) holder.getTypeConverterForClass(Integer.class);
    // Date.class maps to UTCCalendarDate, which turns dates into the Long values stored in INTEGER
    // columns.
    global_typeConverterUTCCalendarDate = (UTCCalendarDate) holder.getTypeConverterForClass(Date.class);
    // Only next_sla_percentage uses the Double converter.
    global_typeConverterNullableDouble = (NullableDouble) holder.getTypeConverterForClass(Double.class);
    // Only confirmed uses this converter; running is written as 1 or 0 directly.
    global_typeConverterBooleanConverter = (BooleanConverter) holder.getTypeConverterForClass(Boolean.class);
  }

  /**
   * Tells the framework which model class this adapter serves.
   */
  @Override
  public final Class<ScheduleWork> getModelClass() {
    return ScheduleWork.class;
  }

  /**
   * Supplies the empty object that loadFromCursor then fills column by column.
   */
  @Override
  public final ScheduleWork newInstance() {
    return new ScheduleWork();
  }

  /**
   * REPLACE makes a write that clashes on the unique `id` drop the old row and store the new one,
   * matching the UPDATE OR REPLACE query below.
   */
  @Override
  public final ConflictAction getUpdateOnConflictAction() {
    return ConflictAction.REPLACE;
  }

  /**
   * Same REPLACE rule as updates, matching the INSERT OR REPLACE query.
   */
  @Override
  public final ConflictAction getInsertOnConflictAction() {
    return ConflictAction.REPLACE;
  }

  /**
   * Resolves a column name to its static property, for callers that only have the name as text.
   */
  @Override
  public final Property getProperty(String columnName) {
    // Wraps an unquoted name in backticks, so "state" and "`state`" both reach the same case
    // below.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    // A String switch compares exactly, so "STATE" or a name with stray spaces falls to the
    // default.
    switch (columnName) {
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
      case "`schedule_work_id`": {
        return schedule_work_id;
      }
      case "`work_id`": {
        return work_id;
      }
      case "`work_name`": {
        return work_name;
      }
      case "`client_id`": {
        return client_id;
      }
      case "`entity_id`": {
        return entity_id;
      }
      case "`start_date`": {
        return start_date;
      }
      case "`complete_date`": {
        return complete_date;
      }
      case "`state`": {
        return state;
      }
      case "`type`": {
        return type;
      }
      case "`completed_percentage`": {
        return completed_percentage;
      }
      case "`observation`": {
        return observation;
      }
      case "`observation_label`": {
        return observation_label;
      }
      case "`client_name`": {
        return client_name;
      }
      case "`work`": {
        return work;
      }
      case "`locals_name_arr`": {
        return locals_name_arr;
      }
      case "`locals_code_arr`": {
        return locals_code_arr;
      }
      case "`failure_id`": {
        return failure_id;
      }
      case "`running`": {
        return running;
      }
      case "`last_status_change_operator`": {
        return last_status_change_operator;
      }
      case "`last_status_change_date`": {
        return last_status_change_date;
      }
      case "`worktype_type`": {
        return worktype_type;
      }
      case "`next_sla_percentage`": {
        return next_sla_percentage;
      }
      case "`signature_status`": {
        return signature_status;
      }
      case "`audit_max_value`": {
        return audit_max_value;
      }
      case "`audit_current_value`": {
        return audit_current_value;
      }
      case "`audit_current_max_value`": {
        return audit_current_max_value;
      }
      case "`confirmed`": {
        return confirmed;
      }
      case "`supplier_id`": {
        return supplier_id;
      }
      case "`supplier_name`": {
        return supplier_name;
      }
      case "`supplier_code`": {
        return supplier_code;
      }
      // Any name outside the 36 columns of this table ends here with an exception rather than a
      // null property.
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  /**
   * Backtick-quoted so the name is safe in SQL even if it matches a keyword.
   */
  @Override
  public final String getTableName() {
    return "`schedule_work`";
  }

  /**
   * Returns the shared static array itself, so callers must not change its entries.
   */
  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  /**
   * Fills ContentValues for an insert; keys are the backtick-quoted column names, so order does
   * not matter here as it does in the statement binders.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, ScheduleWork model) {
    // The key is copied raw; a null id becomes a NULL key value.
    values.put("`id`", model.id);
    // Each converted field is null-checked first, so a null model value is stored as NULL without
    // calling the converter.
    values.put("`owner_entity_id`", model.ownerEntityId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerEntityId) : null);
    values.put("`owner_operator_id`", model.ownerOperatorId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerOperatorId) : null);
    values.put("`stored_hash`", model.storedHash != null ? global_typeConverterNullableInteger.getDBValue(model.storedHash) : null);
    values.put("`uuid`", model.uuid);
    // roomId is a boxed Long put directly, so null gives NULL.
    values.put("`room_id`", model.roomId);
    // From here the model is read through getters rather than fields.
    values.put("`schedule_work_id`", model.getScheduleWorkId() != null ? global_typeConverterNullableInteger.getDBValue(model.getScheduleWorkId()) : null);
    values.put("`work_id`", model.getWorkId() != null ? global_typeConverterNullableInteger.getDBValue(model.getWorkId()) : null);
    values.put("`work_name`", model.getWorkName());
    values.put("`client_id`", model.getClientId() != null ? global_typeConverterNullableInteger.getDBValue(model.getClientId()) : null);
    values.put("`entity_id`", model.getEntityId() != null ? global_typeConverterNullableInteger.getDBValue(model.getEntityId()) : null);
    // Dates become Long values through UTCCalendarDate before storage.
    values.put("`start_date`", model.getStartDate() != null ? global_typeConverterUTCCalendarDate.getDBValue(model.getStartDate()) : null);
    values.put("`complete_date`", model.getCompleteDate() != null ? global_typeConverterUTCCalendarDate.getDBValue(model.getCompleteDate()) : null);
    values.put("`state`", model.getState());
    values.put("`type`", model.getType());
    values.put("`completed_percentage`", model.getCompletedPercentage());
    values.put("`observation`", model.getObservation());
    values.put("`observation_label`", model.getObservationLabel());
    values.put("`client_name`", model.getClientName());
    // Only the linked Work's id is stored; with no Work the column is set to NULL explicitly, so a
    // replacing write clears a previous link.
    if (model.getWork() != null) {
      values.put("`work`", model.getWork().id);
    } else {
      values.putNull("`work`");
    }
    values.put("`locals_name_arr`", model.getLocalsNameArr());
    values.put("`locals_code_arr`", model.getLocalsCodeArr());
    values.put("`failure_id`", model.getFailureId() != null ? global_typeConverterNullableInteger.getDBValue(model.getFailureId()) : null);
    // running is stored as 1 for true and 0 for false, never NULL.
    values.put("`running`", model.isRunning() ? 1 : 0);
    values.put("`last_status_change_operator`", model.getLastStatusChangeOperator());
    values.put("`last_status_change_date`", model.getLastStatusChangeDate() != null ? global_typeConverterUTCCalendarDate.getDBValue(model.getLastStatusChangeDate()) : null);
    values.put("`worktype_type`", model.getWorkTypeType());
    // The Double goes through NullableDouble and is stored in a TEXT column.
    values.put("`next_sla_percentage`", model.getNextSlaPercentage() != null ? global_typeConverterNullableDouble.getDBValue(model.getNextSlaPercentage()) : null);
    values.put("`signature_status`", model.getSignatureStatus());
    values.put("`audit_max_value`", model.getAuditMaxValue() != null ? global_typeConverterNullableInteger.getDBValue(model.getAuditMaxValue()) : null);
    values.put("`audit_current_value`", model.getAuditCurrentValue() != null ? global_typeConverterNullableInteger.getDBValue(model.getAuditCurrentValue()) : null);
    values.put("`audit_current_max_value`", model.getAuditCurrentMaxValue() != null ? global_typeConverterNullableInteger.getDBValue(model.getAuditCurrentMaxValue()) : null);
    // Null confirmed stays NULL; true and false go through BooleanConverter.
    values.put("`confirmed`", model.isConfirmed() != null ? global_typeConverterBooleanConverter.getDBValue(model.isConfirmed()) : null);
    values.put("`supplier_id`", model.getSupplierId() != null ? global_typeConverterNullableInteger.getDBValue(model.getSupplierId()) : null);
    values.put("`supplier_name`", model.getSupplierName());
    values.put("`supplier_code`", model.getSupplierCode());
  }

  /**
   * Binds the 36 insert placeholders shifted by start, so each column lands at its number plus
   * start: with start 0, id is at 1 and supplier_code at 36; with start 5 they are at 6 and 41.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, ScheduleWork model,
      int start) {
    // bindStringOrNull binds SQL NULL when the value is null, so no separate null branch is
    // needed.
    statement.bindStringOrNull(1 + start, model.id);
    statement.bindStringOrNull(2 + start, model.ownerEntityId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerEntityId) : null);
    statement.bindStringOrNull(3 + start, model.ownerOperatorId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerOperatorId) : null);
    statement.bindStringOrNull(4 + start, model.storedHash != null ? global_typeConverterNullableInteger.getDBValue(model.storedHash) : null);
    statement.bindStringOrNull(5 + start, model.uuid);
    // room_id is numeric, so it is bound with bindNumberOrNull rather than as text.
    statement.bindNumberOrNull(6 + start, model.roomId);
    // The converted Integer result is bound as a string, matching the TEXT type of the column.
    statement.bindStringOrNull(7 + start, model.getScheduleWorkId() != null ? global_typeConverterNullableInteger.getDBValue(model.getScheduleWorkId()) : null);
    statement.bindStringOrNull(8 + start, model.getWorkId() != null ? global_typeConverterNullableInteger.getDBValue(model.getWorkId()) : null);
    statement.bindStringOrNull(9 + start, model.getWorkName());
    statement.bindStringOrNull(10 + start, model.getClientId() != null ? global_typeConverterNullableInteger.getDBValue(model.getClientId()) : null);
    statement.bindStringOrNull(11 + start, model.getEntityId() != null ? global_typeConverterNullableInteger.getDBValue(model.getEntityId()) : null);
    // The converted date is a Long, bound as a number for the INTEGER column.
    statement.bindNumberOrNull(12 + start, model.getStartDate() != null ? global_typeConverterUTCCalendarDate.getDBValue(model.getStartDate()) : null);
    statement.bindNumberOrNull(13 + start, model.getCompleteDate() != null ? global_typeConverterUTCCalendarDate.getDBValue(model.getCompleteDate()) : null);
    statement.bindStringOrNull(14 + start, model.getState());
    statement.bindStringOrNull(15 + start, model.getType());
    statement.bindStringOrNull(16 + start, model.getCompletedPercentage());
    statement.bindStringOrNull(17 + start, model.getObservation());
    statement.bindStringOrNull(18 + start, model.getObservationLabel());
    statement.bindStringOrNull(19 + start, model.getClientName());
    // Foreign key slot 20: the Work's id when present, otherwise an explicit NULL.
    if (model.getWork() != null) {
      statement.bindStringOrNull(20 + start, model.getWork().id);
    } else {
      statement.bindNull(20 + start);
    }
    statement.bindStringOrNull(21 + start, model.getLocalsNameArr());
    statement.bindStringOrNull(22 + start, model.getLocalsCodeArr());
    statement.bindStringOrNull(23 + start, model.getFailureId() != null ? global_typeConverterNullableInteger.getDBValue(model.getFailureId()) : null);
    // bindLong with 1 or 0 keeps running non-null, in step with bindToInsertValues.
    statement.bindLong(24 + start, model.isRunning() ? 1L : 0L);
    statement.bindStringOrNull(25 + start, model.getLastStatusChangeOperator());
    statement.bindNumberOrNull(26 + start, model.getLastStatusChangeDate() != null ? global_typeConverterUTCCalendarDate.getDBValue(model.getLastStatusChangeDate()) : null);
    statement.bindStringOrNull(27 + start, model.getWorkTypeType());
    // The converted Double is bound as text, matching the TEXT column.
    statement.bindStringOrNull(28 + start, model.getNextSlaPercentage() != null ? global_typeConverterNullableDouble.getDBValue(model.getNextSlaPercentage()) : null);
    statement.bindStringOrNull(29 + start, model.getSignatureStatus());
    statement.bindStringOrNull(30 + start, model.getAuditMaxValue() != null ? global_typeConverterNullableInteger.getDBValue(model.getAuditMaxValue()) : null);
    statement.bindStringOrNull(31 + start, model.getAuditCurrentValue() != null ? global_typeConverterNullableInteger.getDBValue(model.getAuditCurrentValue()) : null);
    statement.bindStringOrNull(32 + start, model.getAuditCurrentMaxValue() != null ? global_typeConverterNullableInteger.getDBValue(model.getAuditCurrentMaxValue()) : null);
    // confirmed is bound as a number because its column is INTEGER, and NULL when the model value
    // is null.
    statement.bindNumberOrNull(33 + start, model.isConfirmed() != null ? global_typeConverterBooleanConverter.getDBValue(model.isConfirmed()) : null);
    statement.bindStringOrNull(34 + start, model.getSupplierId() != null ? global_typeConverterNullableInteger.getDBValue(model.getSupplierId()) : null);
    statement.bindStringOrNull(35 + start, model.getSupplierName());
    // Slot 36 is the last placeholder of the INSERT query; a 37th bind here would overrun it.
    statement.bindStringOrNull(36 + start, model.getSupplierCode());
  }

  /**
   * Binds the 37 placeholders of the UPDATE query: 1 to 36 are the SET values in the same order as
   * the insert, and 37 is the key in the WHERE clause.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, ScheduleWork model) {
    // `id` is also one of the SET columns, and binding model.id there rewrites the key with the
    // value the WHERE clause already matched.
    statement.bindStringOrNull(1, model.id);
    statement.bindStringOrNull(2, model.ownerEntityId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerEntityId) : null);
    statement.bindStringOrNull(3, model.ownerOperatorId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerOperatorId) : null);
    statement.bindStringOrNull(4, model.storedHash != null ? global_typeConverterNullableInteger.getDBValue(model.storedHash) : null);
    statement.bindStringOrNull(5, model.uuid);
    statement.bindNumberOrNull(6, model.roomId);
    statement.bindStringOrNull(7, model.getScheduleWorkId() != null ? global_typeConverterNullableInteger.getDBValue(model.getScheduleWorkId()) : null);
    statement.bindStringOrNull(8, model.getWorkId() != null ? global_typeConverterNullableInteger.getDBValue(model.getWorkId()) : null);
    statement.bindStringOrNull(9, model.getWorkName());
    statement.bindStringOrNull(10, model.getClientId() != null ? global_typeConverterNullableInteger.getDBValue(model.getClientId()) : null);
    statement.bindStringOrNull(11, model.getEntityId() != null ? global_typeConverterNullableInteger.getDBValue(model.getEntityId()) : null);
    statement.bindNumberOrNull(12, model.getStartDate() != null ? global_typeConverterUTCCalendarDate.getDBValue(model.getStartDate()) : null);
    statement.bindNumberOrNull(13, model.getCompleteDate() != null ? global_typeConverterUTCCalendarDate.getDBValue(model.getCompleteDate()) : null);
    statement.bindStringOrNull(14, model.getState());
    statement.bindStringOrNull(15, model.getType());
    statement.bindStringOrNull(16, model.getCompletedPercentage());
    statement.bindStringOrNull(17, model.getObservation());
    statement.bindStringOrNull(18, model.getObservationLabel());
    statement.bindStringOrNull(19, model.getClientName());
    if (model.getWork() != null) {
      // Same foreign key rule as the insert binders: the Work's id, or NULL when there is no Work.
      statement.bindStringOrNull(20, model.getWork().id);
    } else {
      statement.bindNull(20);
    }
    statement.bindStringOrNull(21, model.getLocalsNameArr());
    statement.bindStringOrNull(22, model.getLocalsCodeArr());
    statement.bindStringOrNull(23, model.getFailureId() != null ? global_typeConverterNullableInteger.getDBValue(model.getFailureId()) : null);
    // Same 1 or 0 encoding for running as on insert.
    statement.bindLong(24, model.isRunning() ? 1L : 0L);
    statement.bindStringOrNull(25, model.getLastStatusChangeOperator());
    statement.bindNumberOrNull(26, model.getLastStatusChangeDate() != null ? global_typeConverterUTCCalendarDate.getDBValue(model.getLastStatusChangeDate()) : null);
    statement.bindStringOrNull(27, model.getWorkTypeType());
    statement.bindStringOrNull(28, model.getNextSlaPercentage() != null ? global_typeConverterNullableDouble.getDBValue(model.getNextSlaPercentage()) : null);
    statement.bindStringOrNull(29, model.getSignatureStatus());
    statement.bindStringOrNull(30, model.getAuditMaxValue() != null ? global_typeConverterNullableInteger.getDBValue(model.getAuditMaxValue()) : null);
    statement.bindStringOrNull(31, model.getAuditCurrentValue() != null ? global_typeConverterNullableInteger.getDBValue(model.getAuditCurrentValue()) : null);
    statement.bindStringOrNull(32, model.getAuditCurrentMaxValue() != null ? global_typeConverterNullableInteger.getDBValue(model.getAuditCurrentMaxValue()) : null);
    // confirmed keeps NULL apart from false here too.
    statement.bindNumberOrNull(33, model.isConfirmed() != null ? global_typeConverterBooleanConverter.getDBValue(model.isConfirmed()) : null);
    statement.bindStringOrNull(34, model.getSupplierId() != null ? global_typeConverterNullableInteger.getDBValue(model.getSupplierId()) : null);
    statement.bindStringOrNull(35, model.getSupplierName());
    statement.bindStringOrNull(36, model.getSupplierCode());
    // The WHERE value is model.id, so only the row whose stored id equals it is updated; with no
    // such row nothing changes.
    statement.bindStringOrNull(37, model.id);
  }

  /**
   * Deletes by key alone; the only placeholder is the id.
   */
  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, ScheduleWork model) {
    statement.bindStringOrNull(1, model.id);
  }

  /**
   * Lists the 36 columns and 36 placeholders in ALL_COLUMN_PROPERTIES order; OR REPLACE turns a
   * duplicate id into a replacement instead of a constraint error.
   */
  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT OR REPLACE INTO `schedule_work`(`id`,`owner_entity_id`,`owner_operator_id`,`stored_hash`,`uuid`,`room_id`,`schedule_work_id`,`work_id`,`work_name`,`client_id`,`entity_id`,`start_date`,`complete_date`,`state`,`type`,`completed_percentage`,`observation`,`observation_label`,`client_name`,`work`,`locals_name_arr`,`locals_code_arr`,`failure_id`,`running`,`last_status_change_operator`,`last_status_change_date`,`worktype_type`,`next_sla_percentage`,`signature_status`,`audit_max_value`,`audit_current_value`,`audit_current_max_value`,`confirmed`,`supplier_id`,`supplier_name`,`supplier_code`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  /**
   * 36 SET placeholders plus the WHERE id placeholder, 37 in all, filled by bindToUpdateStatement.
   */
  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE OR REPLACE `schedule_work` SET `id`=?,`owner_entity_id`=?,`owner_operator_id`=?,`stored_hash`=?,`uuid`=?,`room_id`=?,`schedule_work_id`=?,`work_id`=?,`work_name`=?,`client_id`=?,`entity_id`=?,`start_date`=?,`complete_date`=?,`state`=?,`type`=?,`completed_percentage`=?,`observation`=?,`observation_label`=?,`client_name`=?,`work`=?,`locals_name_arr`=?,`locals_code_arr`=?,`failure_id`=?,`running`=?,`last_status_change_operator`=?,`last_status_change_date`=?,`worktype_type`=?,`next_sla_percentage`=?,`signature_status`=?,`audit_max_value`=?,`audit_current_value`=?,`audit_current_max_value`=?,`confirmed`=?,`supplier_id`=?,`supplier_name`=?,`supplier_code`=? WHERE `id`=?";
  }

  /**
   * Filled by bindToDeleteStatement with the model's id.
   */
  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `schedule_work` WHERE `id`=?";
  }

  /**
   * The column types follow the converters: Integer and Double fields are TEXT, dates and the two
   * booleans are INTEGER. `id` is both UNIQUE and the primary key, each replacing on conflict. The
   * foreign key target table name comes from FlowManager at runtime, and NO ACTION means changes
   * to a Work row do not cascade here. IF NOT EXISTS leaves an existing table untouched, so edits
   * to this text do not reach databases that already have the table.
   */
  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `schedule_work`(`id` TEXT UNIQUE ON CONFLICT REPLACE, `owner_entity_id` TEXT, `owner_operator_id` TEXT, `stored_hash` TEXT, `uuid` TEXT, `room_id` INTEGER, `schedule_work_id` TEXT, `work_id` TEXT, `work_name` TEXT, `client_id` TEXT, `entity_id` TEXT, `start_date` INTEGER, `complete_date` INTEGER, `state` TEXT, `type` TEXT, `completed_percentage` TEXT, `observation` TEXT, `observation_label` TEXT, `client_name` TEXT, `work` TEXT, `locals_name_arr` TEXT, `locals_code_arr` TEXT, `failure_id` TEXT, `running` INTEGER, `last_status_change_operator` TEXT, `last_status_change_date` INTEGER, `worktype_type` TEXT, `next_sla_percentage` TEXT, `signature_status` TEXT, `audit_max_value` TEXT, `audit_current_value` TEXT, `audit_current_max_value` TEXT, `confirmed` INTEGER, `supplier_id` TEXT, `supplier_name` TEXT, `supplier_code` TEXT, PRIMARY KEY(`id`) ON CONFLICT REPLACE, FOREIGN KEY(`work`) REFERENCES " + FlowManager.getTableName(Work.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  /**
   * Fills model from the cursor's current row; each column is looked up by name, so a cursor
   * holding only some columns leaves the rest at their null or false fallback.
   */
  @Override
  public final void loadFromCursor(FlowCursor cursor, ScheduleWork model) {
    // getStringOrDefault yields null when the column is missing from the cursor or holds NULL.
    model.id = cursor.getStringOrDefault("id");
    // getColumnIndex gives -1 for a column the cursor lacks; both that case and a NULL value skip
    // the read.
    int index_owner_entity_id = cursor.getColumnIndex("owner_entity_id");
    if (index_owner_entity_id != -1 && !cursor.isNull(index_owner_entity_id)) {
      model.ownerEntityId = global_typeConverterNullableInteger.getModelValue(cursor.getString(index_owner_entity_id));
    } else {
      // The missing or NULL case still goes through the converter with null, so the converter
      // decides what value the model gets.
      model.ownerEntityId = global_typeConverterNullableInteger.getModelValue(null);
    }
    int index_owner_operator_id = cursor.getColumnIndex("owner_operator_id");
    if (index_owner_operator_id != -1 && !cursor.isNull(index_owner_operator_id)) {
      model.ownerOperatorId = global_typeConverterNullableInteger.getModelValue(cursor.getString(index_owner_operator_id));
    } else {
      model.ownerOperatorId = global_typeConverterNullableInteger.getModelValue(null);
    }
    int index_stored_hash = cursor.getColumnIndex("stored_hash");
    if (index_stored_hash != -1 && !cursor.isNull(index_stored_hash)) {
      model.storedHash = global_typeConverterNullableInteger.getModelValue(cursor.getString(index_stored_hash));
    } else {
      model.storedHash = global_typeConverterNullableInteger.getModelValue(null);
    }
    model.uuid = cursor.getStringOrDefault("uuid");
    // Casting null to Long picks the overload with a boxed default, so a missing or NULL room_id
    // becomes null rather than 0.
    model.roomId = cursor.getLongOrDefault("room_id", (Long) null);
    int index_schedule_work_id = cursor.getColumnIndex("schedule_work_id");
    if (index_schedule_work_id != -1 && !cursor.isNull(index_schedule_work_id)) {
      // From here the model is filled through setters rather than direct field writes.
      model.setScheduleWorkId(global_typeConverterNullableInteger.getModelValue(cursor.getString(index_schedule_work_id)));
    } else {
      model.setScheduleWorkId(global_typeConverterNullableInteger.getModelValue(null));
    }
    int index_work_id = cursor.getColumnIndex("work_id");
    if (index_work_id != -1 && !cursor.isNull(index_work_id)) {
      model.setWorkId(global_typeConverterNullableInteger.getModelValue(cursor.getString(index_work_id)));
    } else {
      model.setWorkId(global_typeConverterNullableInteger.getModelValue(null));
    }
    model.setWorkName(cursor.getStringOrDefault("work_name"));
    int index_client_id = cursor.getColumnIndex("client_id");
    if (index_client_id != -1 && !cursor.isNull(index_client_id)) {
      model.setClientId(global_typeConverterNullableInteger.getModelValue(cursor.getString(index_client_id)));
    } else {
      model.setClientId(global_typeConverterNullableInteger.getModelValue(null));
    }
    int index_entity_id = cursor.getColumnIndex("entity_id");
    if (index_entity_id != -1 && !cursor.isNull(index_entity_id)) {
      model.setEntityId(global_typeConverterNullableInteger.getModelValue(cursor.getString(index_entity_id)));
    } else {
      model.setEntityId(global_typeConverterNullableInteger.getModelValue(null));
    }
    int index_start_date = cursor.getColumnIndex("start_date");
    if (index_start_date != -1 && !cursor.isNull(index_start_date)) {
      // Dates are read as Long and turned back into Date by the same converter that wrote them.
      model.setStartDate(global_typeConverterUTCCalendarDate.getModelValue(cursor.getLong(index_start_date)));
    } else {
      model.setStartDate(global_typeConverterUTCCalendarDate.getModelValue(null));
    }
    int index_complete_date = cursor.getColumnIndex("complete_date");
    if (index_complete_date != -1 && !cursor.isNull(index_complete_date)) {
      model.setCompleteDate(global_typeConverterUTCCalendarDate.getModelValue(cursor.getLong(index_complete_date)));
    } else {
      model.setCompleteDate(global_typeConverterUTCCalendarDate.getModelValue(null));
    }
    model.setState(cursor.getStringOrDefault("state"));
    model.setType(cursor.getStringOrDefault("type"));
    model.setCompletedPercentage(cursor.getStringOrDefault("completed_percentage"));
    model.setObservation(cursor.getStringOrDefault("observation"));
    model.setObservationLabel(cursor.getStringOrDefault("observation_label"));
    model.setClientName(cursor.getStringOrDefault("client_name"));
    // The link is rebuilt by looking up the Work row by the stored id.
    int index_work = cursor.getColumnIndex("work");
    if (index_work != -1 && !cursor.isNull(index_work)) {
      // Runs one extra query for every row loaded; if no Work row has that id, querySingle gives
      // null and the link ends up empty.
      model.setWork(SQLite.select().from(Work.class).where().and(Work_Table.id.eq(cursor.getString(index_work))).querySingle());
    } else {
      // A missing or NULL work column clears the link without querying.
      model.setWork(null);
    }
    model.setLocalsNameArr(cursor.getStringOrDefault("locals_name_arr"));
    model.setLocalsCodeArr(cursor.getStringOrDefault("locals_code_arr"));
    int index_failure_id = cursor.getColumnIndex("failure_id");
    if (index_failure_id != -1 && !cursor.isNull(index_failure_id)) {
      model.setFailureId(global_typeConverterNullableInteger.getModelValue(cursor.getString(index_failure_id)));
    } else {
      model.setFailureId(global_typeConverterNullableInteger.getModelValue(null));
    }
    int index_running = cursor.getColumnIndex("running");
    if (index_running != -1 && !cursor.isNull(index_running)) {
      // Reads the 1 or 0 written by the bind methods as a boolean.
      model.setRunning(cursor.getBoolean(index_running));
    } else {
      // running has no null state, so a missing or NULL column falls back to false.
      model.setRunning(false);
    }
    model.setLastStatusChangeOperator(cursor.getStringOrDefault("last_status_change_operator"));
    int index_last_status_change_date = cursor.getColumnIndex("last_status_change_date");
    if (index_last_status_change_date != -1 && !cursor.isNull(index_last_status_change_date)) {
      model.setLastStatusChangeDate(global_typeConverterUTCCalendarDate.getModelValue(cursor.getLong(index_last_status_change_date)));
    } else {
      model.setLastStatusChangeDate(global_typeConverterUTCCalendarDate.getModelValue(null));
    }
    model.setWorkTypeType(cursor.getStringOrDefault("worktype_type"));
    int index_next_sla_percentage = cursor.getColumnIndex("next_sla_percentage");
    if (index_next_sla_percentage != -1 && !cursor.isNull(index_next_sla_percentage)) {
      // The TEXT value is parsed back into a Double by NullableDouble.
      model.setNextSlaPercentage(global_typeConverterNullableDouble.getModelValue(cursor.getString(index_next_sla_percentage)));
    } else {
      model.setNextSlaPercentage(global_typeConverterNullableDouble.getModelValue(null));
    }
    model.setSignatureStatus(cursor.getStringOrDefault("signature_status"));
    int index_audit_max_value = cursor.getColumnIndex("audit_max_value");
    if (index_audit_max_value != -1 && !cursor.isNull(index_audit_max_value)) {
      model.setAuditMaxValue(global_typeConverterNullableInteger.getModelValue(cursor.getString(index_audit_max_value)));
    } else {
      model.setAuditMaxValue(global_typeConverterNullableInteger.getModelValue(null));
    }
    int index_audit_current_value = cursor.getColumnIndex("audit_current_value");
    if (index_audit_current_value != -1 && !cursor.isNull(index_audit_current_value)) {
      model.setAuditCurrentValue(global_typeConverterNullableInteger.getModelValue(cursor.getString(index_audit_current_value)));
    } else {
      model.setAuditCurrentValue(global_typeConverterNullableInteger.getModelValue(null));
    }
    int index_audit_current_max_value = cursor.getColumnIndex("audit_current_max_value");
    if (index_audit_current_max_value != -1 && !cursor.isNull(index_audit_current_max_value)) {
      model.setAuditCurrentMaxValue(global_typeConverterNullableInteger.getModelValue(cursor.getString(index_audit_current_max_value)));
    } else {
      model.setAuditCurrentMaxValue(global_typeConverterNullableInteger.getModelValue(null));
    }
    int index_confirmed = cursor.getColumnIndex("confirmed");
    if (index_confirmed != -1 && !cursor.isNull(index_confirmed)) {
      // The stored INTEGER goes through BooleanConverter, so a stored 1 gives true.
      model.setConfirmed(global_typeConverterBooleanConverter.getModelValue(cursor.getInt(index_confirmed)));
    } else {
      // A missing or NULL confirmed column is handed to the converter as null, keeping it apart
      // from false.
      model.setConfirmed(global_typeConverterBooleanConverter.getModelValue(null));
    }
    int index_supplier_id = cursor.getColumnIndex("supplier_id");
    if (index_supplier_id != -1 && !cursor.isNull(index_supplier_id)) {
      model.setSupplierId(global_typeConverterNullableInteger.getModelValue(cursor.getString(index_supplier_id)));
    } else {
      model.setSupplierId(global_typeConverterNullableInteger.getModelValue(null));
    }
    model.setSupplierName(cursor.getStringOrDefault("supplier_name"));
    // supplier_code is the last of the 36 columns read here.
    model.setSupplierCode(cursor.getStringOrDefault("supplier_code"));
  }

  /**
   * Reports whether a row with the model's id is in the table, using the same key clause as
   * updates and deletes.
   */
  @Override
  public final boolean exists(ScheduleWork model, DatabaseWrapper wrapper) {
    // Runs on the wrapper passed in, so the check sees that connection's view of the data; it
    // counts matching rows and is true when at least one exists.
    return SQLite.selectCountOf().from(ScheduleWork.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  /**
   * Builds the key condition `id` = model.id, which identifies a ScheduleWork row for exists and
   * for the framework's keyed queries.
   */
  @Override
  public final OperatorGroup getPrimaryConditionClause(ScheduleWork model) {
    OperatorGroup clause = OperatorGroup.clause();
    // `id` is the only primary key column, so the clause holds exactly one condition.
    clause.and(id.eq(model.id));
    return clause;
  }
}
