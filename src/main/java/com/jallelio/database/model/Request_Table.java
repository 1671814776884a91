/*
 * Maps `Request` objects to and from rows of the SQLite table `request` through DBFlow's
 * ModelAdapter contract. Static `Property` fields name each column for query building. The
 * constructor takes the Integer and Date converters from the database holder. The bind methods
 * then write model fields into ContentValues or into prepared statements, and loadFromCursor reads
 * them back. Some integer fields are stored as TEXT through the Integer converter, and dates are
 * stored as INTEGER through the Date converter. The operator, failure and schedule_work columns
 * hold only the referenced object's id, and each one is resolved by a separate query on load.
 */
package com.jallelio.database.model;

import android.content.ContentValues;

import com.jallelio.database.converter.NullableInteger;
import com.jallelio.database.converter.UTCCalendarDate;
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

import java.util.Date;

/**
 * Adapter for `Request`. Every bind method, the SQL strings and ALL_COLUMN_PROPERTIES list the
 * same 21 columns in the same order. Adding, removing or reordering a column means changing all of
 * them together, or values end up in the wrong placeholders.
 */
public final class Request_Table extends ModelAdapter<Request> {
  /**
   * Primary Key
   */
  public static final Property<String> id = new Property<>(Request.class, "id");

  /**
   * Stored as TEXT with an Integer model type. Each time a query needs the converter, the getter
   * looks up the adapter registered for the model class in FlowManager. It then returns that
   * adapter's shared Integer converter, so query values are converted the same way the bind
   * methods convert them.
   */
  public static final TypeConvertedProperty<String, Integer> owner_entity_id = new TypeConvertedProperty<String, Integer>(Request.class, "owner_entity_id", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          // The cast assumes FlowManager's adapter for `Request` is this class. Any other
          // registered adapter type throws ClassCastException here.
          Request_Table adapter = (Request_Table) FlowManager.getInstanceAdapter(modelClass);
          return adapter.global_typeConverterNullableInteger;
        }
      });

  public static final TypeConvertedProperty<String, Integer> owner_operator_id = new TypeConvertedProperty<String, Integer>(Request.class, "owner_operator_id", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          Request_Table adapter = (Request_Table) FlowManager.getInstanceAdapter(modelClass);
          return adapter.global_typeConverterNullableInteger;
        }
      });

  public static final TypeConvertedProperty<String, Integer> stored_hash = new TypeConvertedProperty<String, Integer>(Request.class, "stored_hash", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          Request_Table adapter = (Request_Table) FlowManager.getInstanceAdapter(modelClass);
          return adapter.global_typeConverterNullableInteger;
        }
      });

  public static final Property<String> uuid = new Property<>(Request.class, "uuid");

  /**
   * Plain nullable Long with no converter. It is bound with bindNumberOrNull and read with
   * getLongOrDefault, so a null survives the round trip as SQL NULL.
   */
  public static final Property<Long> room_id = new Property<>(Request.class, "room_id");

  public static final TypeConvertedProperty<String, Integer> request_id = new TypeConvertedProperty<String, Integer>(Request.class, "request_id", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          Request_Table adapter = (Request_Table) FlowManager.getInstanceAdapter(modelClass);
          return adapter.global_typeConverterNullableInteger;
        }
      });

  public static final Property<String> type = new Property<>(Request.class, "type");

  public static final Property<String> state = new Property<>(Request.class, "state");

  public static final TypeConvertedProperty<String, Integer> priority = new TypeConvertedProperty<String, Integer>(Request.class, "priority", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          Request_Table adapter = (Request_Table) FlowManager.getInstanceAdapter(modelClass);
          return adapter.global_typeConverterNullableInteger;
        }
      });

  public static final Property<String> description = new Property<>(Request.class, "description");

  public static final TypeConvertedProperty<String, Integer> operator_id = new TypeConvertedProperty<String, Integer>(Request.class, "operator_id", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          Request_Table adapter = (Request_Table) FlowManager.getInstanceAdapter(modelClass);
          return adapter.global_typeConverterNullableInteger;
        }
      });

  public static final Property<String> related_to_type = new Property<>(Request.class, "related_to_type");

  public static final TypeConvertedProperty<String, Integer> related_to_id = new TypeConvertedProperty<String, Integer>(Request.class, "related_to_id", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          Request_Table adapter = (Request_Table) FlowManager.getInstanceAdapter(modelClass);
          return adapter.global_typeConverterNullableInteger;
        }
      });

  public static final TypeConvertedProperty<String, Integer> entity_id = new TypeConvertedProperty<String, Integer>(Request.class, "entity_id", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          Request_Table adapter = (Request_Table) FlowManager.getInstanceAdapter(modelClass);
          return adapter.global_typeConverterNullableInteger;
        }
      });

  /**
   * Dates use a Long database type. The Date converter is applied on both write and read, and the
   * column is declared INTEGER in the creation query.
   */
  public static final TypeConvertedProperty<Long, Date> date_created = new TypeConvertedProperty<Long, Date>(Request.class, "date_created", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          Request_Table adapter = (Request_Table) FlowManager.getInstanceAdapter(modelClass);
          return adapter.global_typeConverterUTCCalendarDate;
        }
      });

  public static final TypeConvertedProperty<Long, Date> date_updated = new TypeConvertedProperty<Long, Date>(Request.class, "date_updated", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          Request_Table adapter = (Request_Table) FlowManager.getInstanceAdapter(modelClass);
          return adapter.global_typeConverterUTCCalendarDate;
        }
      });

  public static final TypeConvertedProperty<Long, Date> date_deleted = new TypeConvertedProperty<Long, Date>(Request.class, "date_deleted", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          Request_Table adapter = (Request_Table) FlowManager.getInstanceAdapter(modelClass);
          return adapter.global_typeConverterUTCCalendarDate;
        }
      });

  /**
   * Holds only the referenced Operator's id as TEXT. The full object is fetched back in
   * loadFromCursor.
   */
  public static final Property<String> operator = new Property<>(Request.class, "operator");

  public static final Property<String> failure = new Property<>(Request.class, "failure");

  public static final Property<String> schedule_work = new Property<>(Request.class, "schedule_work");

  /**
   * Order matches the positions used by bindToInsertStatement and the column list in
   * getCompiledStatementQuery. For example, index 5 is room_id, and it is bound at position 6 when
   * start is 0.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{
      id,owner_entity_id,owner_operator_id,stored_hash,uuid,room_id,request_id,type,state,priority,description,operator_id,related_to_type,related_to_id,entity_id,date_created,date_updated,date_deleted,operator,failure,schedule_work};

  /**
   * Shared by every Integer-backed column, both here and through the static properties' converter
   * getters.
   */
  private final NullableInteger global_typeConverterNullableInteger;

  /**
   * Shared by the three date columns: date_created, date_updated and date_deleted.
   */
  private final UTCCalendarDate global_typeConverterUTCCalendarDate;

  /**
   * The holder supplies whichever converters are registered for Integer and Date. The casts
   * require those registrations to be NullableInteger and UTCCalendarDate, otherwise construction
   * fails with ClassCastException.
   */
  public Request_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    global_typeConverterNullableInteger = (NullableInteger) holder.getTypeConverterForClass(Integer.class);
    global_typeConverterUTCCalendarDate = (UTCCalendarDate) holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Class<Request> getModelClass() {
    return Request.class;
  }

  @Override
  public final Request newInstance() {
    return new Request();
  }

  /**
   * Updates run as UPDATE OR REPLACE, which matches the clause in getUpdateStatementQuery.
   */
  @Override
  public final ConflictAction getUpdateOnConflictAction() {
    return ConflictAction.REPLACE;
  }

  /**
   * Inserts replace any existing row with the same id, in step with the ON CONFLICT REPLACE on the
   * id column.
   */
  @Override
  public final ConflictAction getInsertOnConflictAction() {
    return ConflictAction.REPLACE;
  }

  /**
   * Resolves a column name to its Property. The cases are backtick-quoted, so the name is quoted
   * first. A bare state and a quoted `state` then reach the same case.
   */
  @Override
  public final Property getProperty(String columnName) {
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
      case "`request_id`":
        return request_id;
      case "`type`":
        return type;
      case "`state`":
        return state;
      case "`priority`":
        return priority;
      case "`description`":
        return description;
      case "`operator_id`":
        return operator_id;
      case "`related_to_type`":
        return related_to_type;
      case "`related_to_id`":
        return related_to_id;
      case "`entity_id`":
        return entity_id;
      case "`date_created`":
        return date_created;
      case "`date_updated`":
        return date_updated;
      case "`date_deleted`":
        return date_deleted;
      case "`operator`":
        return operator;
      case "`failure`":
        return failure;
      case "`schedule_work`":
        return schedule_work;
      default:
        // Any name not in the 21 columns lands here, including names from another table and an
        // empty string.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  /**
   * Fills ContentValues for an insert with the same column set as the statement path. Converted
   * fields are null-checked first, so a null field becomes a null value and never reaches the
   * converter.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, Request model) {
    values.put("`id`", model.id);
    // The ternary keeps null away from getDBValue. A non-null Integer is turned into the String
    // stored in the TEXT column.
    values.put("`owner_entity_id`", model.ownerEntityId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerEntityId) : null);
    values.put("`owner_operator_id`", model.ownerOperatorId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerOperatorId) : null);
    values.put("`stored_hash`", model.storedHash != null ? global_typeConverterNullableInteger.getDBValue(model.storedHash) : null);
    values.put("`uuid`", model.uuid);
    values.put("`room_id`", model.roomId);
    values.put("`request_id`", model.getRequestId() != null ? global_typeConverterNullableInteger.getDBValue(model.getRequestId()) : null);
    values.put("`type`", model.getType());
    values.put("`state`", model.getState());
    values.put("`priority`", model.getPriority() != null ? global_typeConverterNullableInteger.getDBValue(model.getPriority()) : null);
    values.put("`description`", model.getDescription());
    values.put("`operator_id`", model.getOperatorId() != null ? global_typeConverterNullableInteger.getDBValue(model.getOperatorId()) : null);
    values.put("`related_to_type`", model.getRelatedToType());
    values.put("`related_to_id`", model.getRelatedToId() != null ? global_typeConverterNullableInteger.getDBValue(model.getRelatedToId()) : null);
    values.put("`entity_id`", model.getEntityId() != null ? global_typeConverterNullableInteger.getDBValue(model.getEntityId()) : null);
    values.put("`date_created`", model.getDateCreated() != null ? global_typeConverterUTCCalendarDate.getDBValue(model.getDateCreated()) : null);
    values.put("`date_updated`", model.getDateUpdated() != null ? global_typeConverterUTCCalendarDate.getDBValue(model.getDateUpdated()) : null);
    values.put("`date_deleted`", model.getDateDeleted() != null ? global_typeConverterUTCCalendarDate.getDBValue(model.getDateDeleted()) : null);
    // Only the referenced object's id is written. A null reference is recorded with putNull, which
    // leaves the column empty.
    if (model.getOperator() != null) {
      values.put("`operator`", model.getOperator().id);
    } else {
      values.putNull("`operator`");
    }
    if (model.getFailure() != null) {
      values.put("`failure`", model.getFailure().id);
    } else {
      values.putNull("`failure`");
    }
    if (model.getScheduleWork() != null) {
      values.put("`schedule_work`", model.getScheduleWork().id);
    } else {
      values.putNull("`schedule_work`");
    }
  }

  /**
   * Binds all 21 insert values, shifted by start. With start = 0, id goes to placeholder 1 and
   * schedule_work to placeholder 21, matching the VALUES list of getCompiledStatementQuery.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Request model, int start) {
    // SQLite placeholders are 1-based, hence the 1 + start.
    statement.bindStringOrNull(1 + start, model.id);
    statement.bindStringOrNull(2 + start, model.ownerEntityId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerEntityId) : null);
    statement.bindStringOrNull(3 + start, model.ownerOperatorId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerOperatorId) : null);
    statement.bindStringOrNull(4 + start, model.storedHash != null ? global_typeConverterNullableInteger.getDBValue(model.storedHash) : null);
    statement.bindStringOrNull(5 + start, model.uuid);
    // room_id is numeric, so it uses bindNumberOrNull rather than the string binder.
    statement.bindNumberOrNull(6 + start, model.roomId);
    statement.bindStringOrNull(7 + start, model.getRequestId() != null ? global_typeConverterNullableInteger.getDBValue(model.getRequestId()) : null);
    statement.bindStringOrNull(8 + start, model.getType());
    statement.bindStringOrNull(9 + start, model.getState());
    statement.bindStringOrNull(10 + start, model.getPriority() != null ? global_typeConverterNullableInteger.getDBValue(model.getPriority()) : null);
    statement.bindStringOrNull(11 + start, model.getDescription());
    statement.bindStringOrNull(12 + start, model.getOperatorId() != null ? global_typeConverterNullableInteger.getDBValue(model.getOperatorId()) : null);
    statement.bindStringOrNull(13 + start, model.getRelatedToType());
    statement.bindStringOrNull(14 + start, model.getRelatedToId() != null ? global_typeConverterNullableInteger.getDBValue(model.getRelatedToId()) : null);
    statement.bindStringOrNull(15 + start, model.getEntityId() != null ? global_typeConverterNullableInteger.getDBValue(model.getEntityId()) : null);
    // The converted Long for each date is bound as a number, matching the INTEGER columns in the
    // table definition.
    statement.bindNumberOrNull(16 + start, model.getDateCreated() != null ? global_typeConverterUTCCalendarDate.getDBValue(model.getDateCreated()) : null);
    statement.bindNumberOrNull(17 + start, model.getDateUpdated() != null ? global_typeConverterUTCCalendarDate.getDBValue(model.getDateUpdated()) : null);
    statement.bindNumberOrNull(18 + start, model.getDateDeleted() != null ? global_typeConverterUTCCalendarDate.getDBValue(model.getDateDeleted()) : null);
    // A foreign-key column is bound to the referenced object's id, or to NULL when there is no
    // referenced object. If the object exists but its id is null, bindStringOrNull also binds
    // NULL.
    if (model.getOperator() != null) {
      statement.bindStringOrNull(19 + start, model.getOperator().id);
    } else {
      statement.bindNull(19 + start);
    }
    if (model.getFailure() != null) {
      statement.bindStringOrNull(20 + start, model.getFailure().id);
    } else {
      statement.bindNull(20 + start);
    }
    if (model.getScheduleWork() != null) {
      statement.bindStringOrNull(21 + start, model.getScheduleWork().id);
    } else {
      statement.bindNull(21 + start);
    }
  }

  /**
   * Fills the 22 placeholders of getUpdateStatementQuery with fixed positions and no offset.
   * Positions 1 to 21 are the SET values and 22 is the WHERE key.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Request model) {
    statement.bindStringOrNull(1, model.id);
    statement.bindStringOrNull(2, model.ownerEntityId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerEntityId) : null);
    statement.bindStringOrNull(3, model.ownerOperatorId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerOperatorId) : null);
    statement.bindStringOrNull(4, model.storedHash != null ? global_typeConverterNullableInteger.getDBValue(model.storedHash) : null);
    statement.bindStringOrNull(5, model.uuid);
    statement.bindNumberOrNull(6, model.roomId);
    statement.bindStringOrNull(7, model.getRequestId() != null ? global_typeConverterNullableInteger.getDBValue(model.getRequestId()) : null);
    statement.bindStringOrNull(8, model.getType());
    statement.bindStringOrNull(9, model.getState());
    statement.bindStringOrNull(10, model.getPriority() != null ? global_typeConverterNullableInteger.getDBValue(model.getPriority()) : null);
    statement.bindStringOrNull(11, model.getDescription());
    statement.bindStringOrNull(12, model.getOperatorId() != null ? global_typeConverterNullableInteger.getDBValue(model.getOperatorId()) : null);
    statement.bindStringOrNull(13, model.getRelatedToType());
    statement.bindStringOrNull(14, model.getRelatedToId() != null ? global_typeConverterNullableInteger.getDBValue(model.getRelatedToId()) : null);
    statement.bindStringOrNull(15, model.getEntityId() != null ? global_typeConverterNullableInteger.getDBValue(model.getEntityId()) : null);
    statement.bindNumberOrNull(16, model.getDateCreated() != null ? global_typeConverterUTCCalendarDate.getDBValue(model.getDateCreated()) : null);
    statement.bindNumberOrNull(17, model.getDateUpdated() != null ? global_typeConverterUTCCalendarDate.getDBValue(model.getDateUpdated()) : null);
    statement.bindNumberOrNull(18, model.getDateDeleted() != null ? global_typeConverterUTCCalendarDate.getDBValue(model.getDateDeleted()) : null);
    if (model.getOperator() != null) {
      statement.bindStringOrNull(19, model.getOperator().id);
    } else {
      statement.bindNull(19);
    }
    if (model.getFailure() != null) {
      statement.bindStringOrNull(20, model.getFailure().id);
    } else {
      statement.bindNull(20);
    }
    if (model.getScheduleWork() != null) {
      statement.bindStringOrNull(21, model.getScheduleWork().id);
    } else {
      statement.bindNull(21);
    }
    // The WHERE key is the same model.id bound at position 1. The update therefore targets the row
    // whose id equals the model's current id, and it cannot move a row to a new key.
    statement.bindStringOrNull(22, model.id);
  }

  /**
   * The single placeholder is the id in getDeleteStatementQuery.
   */
  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Request model) {
    statement.bindStringOrNull(1, model.id);
  }

  /**
   * The referenced table names are resolved through FlowManager each time this is called, so the
   * Operator, Failure and ScheduleWork tables must be registered. The id column carries both
   * UNIQUE and PRIMARY KEY with ON CONFLICT REPLACE, so inserting a duplicate id replaces the
   * earlier row. The foreign keys use NO ACTION on update and delete, so deleting a referenced row
   * leaves this row's key in place.
   */
  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `request`(`id` TEXT UNIQUE ON CONFLICT REPLACE, `owner_entity_id` TEXT, `owner_operator_id` TEXT, `stored_hash` TEXT, `uuid` TEXT, `room_id` INTEGER, `request_id` TEXT, `type` TEXT, `state` TEXT, `priority` TEXT, `description` TEXT, `operator_id` TEXT, `related_to_type` TEXT, `related_to_id` TEXT, `entity_id` TEXT, `date_created` INTEGER, `date_updated` INTEGER, `date_deleted` INTEGER, `operator` TEXT, `failure` TEXT, `schedule_work` TEXT, PRIMARY KEY(`id`) ON CONFLICT REPLACE, FOREIGN KEY(`operator`) REFERENCES " + FlowManager.getTableName(Operator.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`failure`) REFERENCES " + FlowManager.getTableName(Failure.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`schedule_work`) REFERENCES " + FlowManager.getTableName(ScheduleWork.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  /**
   * Copies one cursor row into the model. Plain columns use the *OrDefault getters. Converted
   * columns check the index and nullness by hand, and foreign-key columns run a query each.
   */
  @Override
  public final void loadFromCursor(FlowCursor cursor, Request model) {
    // Uses the no-default overload of getStringOrDefault, so a missing or NULL id column yields
    // null.
    model.id = cursor.getStringOrDefault("id");
    int index_ownerEntityId = cursor.getColumnIndex("owner_entity_id");
    // getColumnIndex returns -1 when the cursor's projection omits the column. That case and a SQL
    // NULL share the else branch, so a partial select never reads a nonexistent index.
    if(index_ownerEntityId != -1 && !cursor.isNull(index_ownerEntityId)) {
      model.ownerEntityId = global_typeConverterNullableInteger.getModelValue(cursor.getString(index_ownerEntityId));
    } else {
      // The converter is still consulted with null, so whatever it returns for null becomes the
      // field's value.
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
    // The explicit null default means a missing or NULL room_id leaves the model with null rather
    // than 0.
    model.roomId = cursor.getLongOrDefault("room_id", null);
    int index_requestId = cursor.getColumnIndex("request_id");
    if(index_requestId != -1 && !cursor.isNull(index_requestId)) {
      model.setRequestId(global_typeConverterNullableInteger.getModelValue(cursor.getString(index_requestId)));
    } else {
      model.setRequestId(global_typeConverterNullableInteger.getModelValue(null));
    }
    model.setType(cursor.getStringOrDefault("type"));
    model.setState(cursor.getStringOrDefault("state"));
    int index_priority = cursor.getColumnIndex("priority");
    if(index_priority != -1 && !cursor.isNull(index_priority)) {
      model.setPriority(global_typeConverterNullableInteger.getModelValue(cursor.getString(index_priority)));
    } else {
      model.setPriority(global_typeConverterNullableInteger.getModelValue(null));
    }
    model.setDescription(cursor.getStringOrDefault("description"));
    int index_operatorId = cursor.getColumnIndex("operator_id");
    if(index_operatorId != -1 && !cursor.isNull(index_operatorId)) {
      model.setOperatorId(global_typeConverterNullableInteger.getModelValue(cursor.getString(index_operatorId)));
    } else {
      model.setOperatorId(global_typeConverterNullableInteger.getModelValue(null));
    }
    model.setRelatedToType(cursor.getStringOrDefault("related_to_type"));
    int index_relatedToId = cursor.getColumnIndex("related_to_id");
    if(index_relatedToId != -1 && !cursor.isNull(index_relatedToId)) {
      model.setRelatedToId(global_typeConverterNullableInteger.getModelValue(cursor.getString(index_relatedToId)));
    } else {
      model.setRelatedToId(global_typeConverterNullableInteger.getModelValue(null));
    }
    int index_entityId = cursor.getColumnIndex("entity_id");
    if(index_entityId != -1 && !cursor.isNull(index_entityId)) {
      model.setEntityId(global_typeConverterNullableInteger.getModelValue(cursor.getString(index_entityId)));
    } else {
      model.setEntityId(global_typeConverterNullableInteger.getModelValue(null));
    }
    int index_dateCreated = cursor.getColumnIndex("date_created");
    if(index_dateCreated != -1 && !cursor.isNull(index_dateCreated)) {
      // Dates are read as long and handed to the Date converter. This is the reverse of getDBValue
      // in the bind methods.
      model.setDateCreated(global_typeConverterUTCCalendarDate.getModelValue(cursor.getLong(index_dateCreated)));
    } else {
      model.setDateCreated(global_typeConverterUTCCalendarDate.getModelValue(null));
    }
    int index_dateUpdated = cursor.getColumnIndex("date_updated");
    if(index_dateUpdated != -1 && !cursor.isNull(index_dateUpdated)) {
      model.setDateUpdated(global_typeConverterUTCCalendarDate.getModelValue(cursor.getLong(index_dateUpdated)));
    } else {
      model.setDateUpdated(global_typeConverterUTCCalendarDate.getModelValue(null));
    }
    int index_dateDeleted = cursor.getColumnIndex("date_deleted");
    if(index_dateDeleted != -1 && !cursor.isNull(index_dateDeleted)) {
      model.setDateDeleted(global_typeConverterUTCCalendarDate.getModelValue(cursor.getLong(index_dateDeleted)));
    } else {
      model.setDateDeleted(global_typeConverterUTCCalendarDate.getModelValue(null));
    }
    // Each non-null foreign key costs one extra SELECT per row loaded. Loading n rows can run up
    // to 3n additional queries.
    int index_operator = cursor.getColumnIndex("operator");
    if(index_operator != -1 && !cursor.isNull(index_operator)) {
      // querySingle fetches the Operator whose id matches the stored key. If no row matches, the
      // reference is left as whatever querySingle returns for an empty result.
      model.setOperator((Operator) SQLite.select()
      .from(Operator.class)
      .where().and(Operator_Table.id.eq(cursor.getString(index_operator)))
      .querySingle());
    } else {
      // A missing column or SQL NULL clears the reference explicitly, so a reused model instance
      // does not keep a stale Operator.
      model.setOperator(null);
    }
    int index_failure = cursor.getColumnIndex("failure");
    if(index_failure != -1 && !cursor.isNull(index_failure)) {
      model.setFailure((Failure) SQLite.select()
      .from(Failure.class)
      .where().and(Failure_Table.id.eq(cursor.getString(index_failure)))
      .querySingle());
    } else {
      model.setFailure(null);
    }
    int index_scheduleWork = cursor.getColumnIndex("schedule_work");
    if(index_scheduleWork != -1 && !cursor.isNull(index_scheduleWork)) {
      model.setScheduleWork((ScheduleWork) SQLite.select()
      .from(ScheduleWork.class)
      .where().and(ScheduleWork_Table.id.eq(cursor.getString(index_scheduleWork)))
      .querySingle());
    } else {
      model.setScheduleWork(null);
    }
  }

  /**
   * Counts rows matching getPrimaryConditionClause on the given connection. The result is true
   * when a row with the model's id is present.
   */
  @Override
  public final boolean exists(Request model, DatabaseWrapper databaseWrapper) {
    return SQLite.selectCountOf()
    .from(Request.class).where(getPrimaryConditionClause(model)).hasData(databaseWrapper);
  }

  /**
   * Builds the key condition `id` = model.id. It is used by exists and by any caller that needs to
   * select this model's row.
   */
  @Override
  public final OperatorGroup getPrimaryConditionClause(Request model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }

  /**
   * Prepared insert used with bindToInsertStatement. OR REPLACE makes an insert with an existing
   * id overwrite that row instead of failing.
   */
  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT OR REPLACE INTO `request`(`id`,`owner_entity_id`,`owner_operator_id`,`stored_hash`,`uuid`,`room_id`,`request_id`,`type`,`state`,`priority`,`description`,`operator_id`,`related_to_type`,`related_to_id`,`entity_id`,`date_created`,`date_updated`,`date_deleted`,`operator`,`failure`,`schedule_work`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  /**
   * Paired with bindToDeleteStatement, which supplies model.id for the only placeholder.
   */
  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `request` WHERE `id`=?";
  }

  /**
   * Returned already quoted with backticks. The hand-written SQL strings in this adapter use the
   * same quoted form.
   */
  @Override
  public final String getTableName() {
    return "`request`";
  }

  /**
   * Twenty-one SET placeholders followed by the WHERE placeholder. This is the layout that
   * bindToUpdateStatement fills positionally.
   */
  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE OR REPLACE `request` SET `id`=?,`owner_entity_id`=?,`owner_operator_id`=?,`stored_hash`=?,`uuid`=?,`room_id`=?,`request_id`=?,`type`=?,`state`=?,`priority`=?,`description`=?,`operator_id`=?,`related_to_type`=?,`related_to_id`=?,`entity_id`=?,`date_created`=?,`date_updated`=?,`date_deleted`=?,`operator`=?,`failure`=?,`schedule_work`=? WHERE `id`=?";
  }
}
