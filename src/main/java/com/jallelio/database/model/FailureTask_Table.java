/*
 * Maps FailureTask objects to and from the SQLite table failure_task as a DBFlow ModelAdapter,
 * supplying the column properties, SQL text and binding code that the framework calls on save,
 * update, delete and load. Integer-valued fields are kept in TEXT columns and pass through one
 * shared NullableInteger converter. The constructor fetches that converter from the
 * DatabaseHolder, and the static properties reach it through the adapter instance registered with
 * FlowManager. Every listing of columns here uses the same 20-column order, so the bind methods,
 * ALL_COLUMN_PROPERTIES and the SQL strings must be changed together. Inserts and updates resolve
 * id collisions by replacing the existing row.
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
 * FlowManager must have an instance of this adapter registered for FailureTask before
 * getTypeConverter is called on any converted property below, since each getter looks the adapter
 * up at call time.
 */
public final class FailureTask_Table extends ModelAdapter<FailureTask> {
  /**
   * Primary Key
   */
  public static final Property<String> id = new Property<String>(FailureTask.class, "id");

  /**
   * The model value is an Integer but the stored value is a String. A static field cannot reach
   * the instance converter field directly, so the getter fetches the adapter registered for
   * modelClass and reads its converter from there.
   */
  public static final TypeConvertedProperty<String, Integer> owner_entity_id =
      new TypeConvertedProperty<String, Integer>(FailureTask.class, "owner_entity_id", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          // The cast holds only while the adapter FlowManager returns for FailureTask is this
          // class. The private field is readable because the anonymous class is nested in
          // FailureTask_Table. The other converted columns repeat this pattern unchanged.
          return ((FailureTask_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterNullableInteger;
        }
  });

  public static final TypeConvertedProperty<String, Integer> owner_operator_id =
      new TypeConvertedProperty<String, Integer>(FailureTask.class, "owner_operator_id", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((FailureTask_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterNullableInteger;
        }
  });

  public static final TypeConvertedProperty<String, Integer> stored_hash =
      new TypeConvertedProperty<String, Integer>(FailureTask.class, "stored_hash", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((FailureTask_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterNullableInteger;
        }
  });

  public static final Property<String> uuid = new Property<String>(FailureTask.class, "uuid");

  /**
   * This is the only Long-typed column. It is stored as INTEGER and bound with bindNumberOrNull
   * instead of passing through the converter.
   */
  public static final Property<Long> room_id = new Property<Long>(FailureTask.class, "room_id");

  public static final TypeConvertedProperty<String, Integer> failure_id =
      new TypeConvertedProperty<String, Integer>(FailureTask.class, "failure_id", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((FailureTask_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterNullableInteger;
        }
  });

  public static final TypeConvertedProperty<String, Integer> element_registry_id =
      new TypeConvertedProperty<String, Integer>(FailureTask.class, "element_registry_id", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((FailureTask_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterNullableInteger;
        }
  });

  public static final TypeConvertedProperty<String, Integer> element_id =
      new TypeConvertedProperty<String, Integer>(FailureTask.class, "element_id", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((FailureTask_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterNullableInteger;
        }
  });

  public static final Property<String> technical_skill = new Property<String>(FailureTask.class, "technical_skill");

  public static final TypeConvertedProperty<String, Integer> maintenance_procedure_id =
      new TypeConvertedProperty<String, Integer>(FailureTask.class, "maintenance_procedure_id", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((FailureTask_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterNullableInteger;
        }
  });

  public static final Property<String> estimated_time = new Property<String>(FailureTask.class, "estimated_time");

  public static final Property<String> type = new Property<String>(FailureTask.class, "type");

  public static final Property<String> task = new Property<String>(FailureTask.class, "task");

  public static final Property<String> description = new Property<String>(FailureTask.class, "description");

  public static final Property<String> observation = new Property<String>(FailureTask.class, "observation");

  public static final Property<String> start_time = new Property<String>(FailureTask.class, "start_time");

  public static final Property<String> end_time = new Property<String>(FailureTask.class, "end_time");

  public static final TypeConvertedProperty<String, Integer> status_id =
      new TypeConvertedProperty<String, Integer>(FailureTask.class, "status_id", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((FailureTask_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterNullableInteger;
        }
  });

  public static final Property<String> status = new Property<String>(FailureTask.class, "status");

  /**
   * Order matches the column order in the insert and update SQL and the numbered binds: id is
   * position 1 and status is position 20.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,owner_entity_id,owner_operator_id,stored_hash,uuid,room_id,failure_id,element_registry_id,element_id,technical_skill,maintenance_procedure_id,estimated_time,type,task,description,observation,start_time,end_time,status_id,status};

  /**
   * All eight Integer columns share this converter in both directions: getDBValue on write and
   * getModelValue on read.
   */
  private final NullableInteger global_typeConverterNullableInteger;

  public FailureTask_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // Looks up the converter registered for Integer.class and casts it. If the holder registers a
    // different converter type for Integer, this cast throws ClassCastException when the adapter
    // is built.
    global_typeConverterNullableInteger = (NullableInteger) holder.getTypeConverterForClass(Integer.class);
  }

  @Override
  public final Class<FailureTask> getModelClass() {
    return FailureTask.class;
  }

  @Override
  public final FailureTask newInstance() {
    return new FailureTask();
  }

  /**
   * With REPLACE on update, a new row that collides with a unique constraint makes SQLite delete
   * the conflicting row rather than abort. This matches the UPDATE OR REPLACE text in
   * getUpdateStatementQuery.
   */
  @Override
  public final ConflictAction getUpdateOnConflictAction() {
    return ConflictAction.REPLACE;
  }

  /**
   * Paired with INSERT OR REPLACE in getCompiledStatementQuery. Inserting id "t1" twice leaves one
   * row holding the second set of values.
   */
  @Override
  public final ConflictAction getInsertOnConflictAction() {
    return ConflictAction.REPLACE;
  }

  @Override
  public final Property getProperty(String columnName) {
    // quoteIfNeeded wraps a bare name in backticks, so both "status" and "`status`" reach the same
    // case. Matching is case-sensitive, so "Status" falls through to the default.
    final String name = QueryBuilder.quoteIfNeeded(columnName);
    switch(name) {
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
      case "`failure_id`": {
        return failure_id;
      }
      case "`element_registry_id`": {
        return element_registry_id;
      }
      case "`element_id`": {
        return element_id;
      }
      case "`technical_skill`": {
        return technical_skill;
      }
      case "`maintenance_procedure_id`": {
        return maintenance_procedure_id;
      }
      case "`estimated_time`": {
        return estimated_time;
      }
      case "`type`": {
        return type;
      }
      case "`task`": {
        return task;
      }
      case "`description`": {
        return description;
      }
      case "`observation`": {
        return observation;
      }
      case "`start_time`": {
        return start_time;
      }
      case "`end_time`": {
        return end_time;
      }
      case "`status_id`": {
        return status_id;
      }
      case "`status`": {
        return status;
      }
      // Any name outside the 20 columns, including a column of another table, ends here.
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
   * Puts each column under its backtick-quoted name. Converted columns are put as the converter's
   * String output, and a null Integer is put as null without calling the converter.
   */
  @Override
  public final void bindToInsertValues(ContentValues contentValues, FailureTask model) {
    contentValues.put("`id`", model.id);
    contentValues.put("`owner_entity_id`", model.ownerEntityId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerEntityId) : null);
    contentValues.put("`owner_operator_id`", model.ownerOperatorId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerOperatorId) : null);
    contentValues.put("`stored_hash`", model.storedHash != null ? global_typeConverterNullableInteger.getDBValue(model.storedHash) : null);
    contentValues.put("`uuid`", model.uuid);
    // roomId goes in as a Long, matching the INTEGER column.
    contentValues.put("`room_id`", model.roomId);
    contentValues.put("`failure_id`", model.getFailureId() != null ? global_typeConverterNullableInteger.getDBValue(model.getFailureId()) : null);
    contentValues.put("`element_registry_id`", model.getElementRegistryId() != null ? global_typeConverterNullableInteger.getDBValue(model.getElementRegistryId()) : null);
    contentValues.put("`element_id`", model.getElementId() != null ? global_typeConverterNullableInteger.getDBValue(model.getElementId()) : null);
    contentValues.put("`technical_skill`", model.getTechnicalSkill());
    contentValues.put("`maintenance_procedure_id`", model.getMaintenanceProcedureId() != null ? global_typeConverterNullableInteger.getDBValue(model.getMaintenanceProcedureId()) : null);
    contentValues.put("`estimated_time`", model.getEstimatedTime());
    contentValues.put("`type`", model.getType());
    contentValues.put("`task`", model.getTask());
    contentValues.put("`description`", model.getDescription());
    contentValues.put("`observation`", model.getObservation());
    contentValues.put("`start_time`", model.getStartTime());
    contentValues.put("`end_time`", model.getEndTime());
    contentValues.put("`status_id`", model.getStatusId() != null ? global_typeConverterNullableInteger.getDBValue(model.getStatusId()) : null);
    contentValues.put("`status`", model.getStatus());
  }

  /**
   * start offsets every index so the same 20 values can be bound after earlier parameters. With
   * start 0, id lands on parameter 1 and status on parameter 20, matching the VALUES placeholders
   * in getCompiledStatementQuery.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, FailureTask model,
      int start) {
    statement.bindStringOrNull(1 + start, model.id);
    // The null check comes before getDBValue, so on write the converter only ever receives
    // non-null Integers. A null field binds SQL NULL.
    statement.bindStringOrNull(2 + start, model.ownerEntityId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerEntityId) : null);
    statement.bindStringOrNull(3 + start, model.ownerOperatorId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerOperatorId) : null);
    statement.bindStringOrNull(4 + start, model.storedHash != null ? global_typeConverterNullableInteger.getDBValue(model.storedHash) : null);
    statement.bindStringOrNull(5 + start, model.uuid);
    statement.bindNumberOrNull(6 + start, model.roomId);
    statement.bindStringOrNull(7 + start, model.getFailureId() != null ? global_typeConverterNullableInteger.getDBValue(model.getFailureId()) : null);
    statement.bindStringOrNull(8 + start, model.getElementRegistryId() != null ? global_typeConverterNullableInteger.getDBValue(model.getElementRegistryId()) : null);
    statement.bindStringOrNull(9 + start, model.getElementId() != null ? global_typeConverterNullableInteger.getDBValue(model.getElementId()) : null);
    statement.bindStringOrNull(10 + start, model.getTechnicalSkill());
    statement.bindStringOrNull(11 + start, model.getMaintenanceProcedureId() != null ? global_typeConverterNullableInteger.getDBValue(model.getMaintenanceProcedureId()) : null);
    statement.bindStringOrNull(12 + start, model.getEstimatedTime());
    statement.bindStringOrNull(13 + start, model.getType());
    statement.bindStringOrNull(14 + start, model.getTask());
    statement.bindStringOrNull(15 + start, model.getDescription());
    statement.bindStringOrNull(16 + start, model.getObservation());
    statement.bindStringOrNull(17 + start, model.getStartTime());
    statement.bindStringOrNull(18 + start, model.getEndTime());
    statement.bindStringOrNull(19 + start, model.getStatusId() != null ? global_typeConverterNullableInteger.getDBValue(model.getStatusId()) : null);
    statement.bindStringOrNull(20 + start, model.getStatus());
  }

  /**
   * Parameters 1 to 20 fill the SET list of getUpdateStatementQuery in column order.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, FailureTask model) {
    statement.bindStringOrNull(1, model.id);
    statement.bindStringOrNull(2, model.ownerEntityId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerEntityId) : null);
    statement.bindStringOrNull(3, model.ownerOperatorId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerOperatorId) : null);
    statement.bindStringOrNull(4, model.storedHash != null ? global_typeConverterNullableInteger.getDBValue(model.storedHash) : null);
    statement.bindStringOrNull(5, model.uuid);
    statement.bindNumberOrNull(6, model.roomId);
    statement.bindStringOrNull(7, model.getFailureId() != null ? global_typeConverterNullableInteger.getDBValue(model.getFailureId()) : null);
    statement.bindStringOrNull(8, model.getElementRegistryId() != null ? global_typeConverterNullableInteger.getDBValue(model.getElementRegistryId()) : null);
    statement.bindStringOrNull(9, model.getElementId() != null ? global_typeConverterNullableInteger.getDBValue(model.getElementId()) : null);
    statement.bindStringOrNull(10, model.getTechnicalSkill());
    statement.bindStringOrNull(11, model.getMaintenanceProcedureId() != null ? global_typeConverterNullableInteger.getDBValue(model.getMaintenanceProcedureId()) : null);
    statement.bindStringOrNull(12, model.getEstimatedTime());
    statement.bindStringOrNull(13, model.getType());
    statement.bindStringOrNull(14, model.getTask());
    statement.bindStringOrNull(15, model.getDescription());
    statement.bindStringOrNull(16, model.getObservation());
    statement.bindStringOrNull(17, model.getStartTime());
    statement.bindStringOrNull(18, model.getEndTime());
    statement.bindStringOrNull(19, model.getStatusId() != null ? global_typeConverterNullableInteger.getDBValue(model.getStatusId()) : null);
    statement.bindStringOrNull(20, model.getStatus());
    // Parameter 21 is the WHERE id=? clause. Because SET id also receives model.id, an update
    // never changes a row's key; it only rewrites the row whose id equals the model's.
    statement.bindStringOrNull(21, model.id);
  }

  /**
   * Binds the single parameter of DELETE ... WHERE `id`=?; no other field of the model plays a
   * part.
   */
  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, FailureTask model) {
    statement.bindStringOrNull(1, model.id);
  }

  /**
   * Reads columns by name, not position, so a cursor over a subset of columns or a different order
   * still loads. Each column absent from the cursor, and each NULL value, gets that field's
   * fallback.
   */
  @Override
  public final void loadFromCursor(FlowCursor cursor, FailureTask model) {
    model.id = cursor.getStringOrDefault("id");
    // getColumnIndex returns -1 when the cursor lacks the column; that case and a SQL NULL both
    // take the else branch.
    int index_owner_entity_id = cursor.getColumnIndex("owner_entity_id");
    if (index_owner_entity_id != -1 && !cursor.isNull(index_owner_entity_id)) {
      // The TEXT value is read as a String and turned back into an Integer by the converter.
      model.ownerEntityId = global_typeConverterNullableInteger.getModelValue(cursor.getString(index_owner_entity_id));
    } else {
      // Unlike the write path, the converter is handed null here, so whatever it returns for null
      // becomes the field value.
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
    // The explicit null default means a missing or NULL room_id leaves roomId null rather than 0.
    model.roomId = cursor.getLongOrDefault("room_id", null);
    int index_failure_id = cursor.getColumnIndex("failure_id");
    if (index_failure_id != -1 && !cursor.isNull(index_failure_id)) {
      model.setFailureId(global_typeConverterNullableInteger.getModelValue(cursor.getString(index_failure_id)));
    } else {
      model.setFailureId(global_typeConverterNullableInteger.getModelValue(null));
    }
    int index_element_registry_id = cursor.getColumnIndex("element_registry_id");
    if (index_element_registry_id != -1 && !cursor.isNull(index_element_registry_id)) {
      model.setElementRegistryId(global_typeConverterNullableInteger.getModelValue(cursor.getString(index_element_registry_id)));
    } else {
      model.setElementRegistryId(global_typeConverterNullableInteger.getModelValue(null));
    }
    int index_element_id = cursor.getColumnIndex("element_id");
    if (index_element_id != -1 && !cursor.isNull(index_element_id)) {
      model.setElementId(global_typeConverterNullableInteger.getModelValue(cursor.getString(index_element_id)));
    } else {
      model.setElementId(global_typeConverterNullableInteger.getModelValue(null));
    }
    // Plain String columns use getStringOrDefault, which handles the missing-column and NULL cases
    // itself.
    model.setTechnicalSkill(cursor.getStringOrDefault("technical_skill"));
    int index_maintenance_procedure_id = cursor.getColumnIndex("maintenance_procedure_id");
    if (index_maintenance_procedure_id != -1 && !cursor.isNull(index_maintenance_procedure_id)) {
      model.setMaintenanceProcedureId(global_typeConverterNullableInteger.getModelValue(cursor.getString(index_maintenance_procedure_id)));
    } else {
      model.setMaintenanceProcedureId(global_typeConverterNullableInteger.getModelValue(null));
    }
    model.setEstimatedTime(cursor.getStringOrDefault("estimated_time"));
    model.setType(cursor.getStringOrDefault("type"));
    model.setTask(cursor.getStringOrDefault("task"));
    model.setDescription(cursor.getStringOrDefault("description"));
    model.setObservation(cursor.getStringOrDefault("observation"));
    model.setStartTime(cursor.getStringOrDefault("start_time"));
    model.setEndTime(cursor.getStringOrDefault("end_time"));
    int index_status_id = cursor.getColumnIndex("status_id");
    if (index_status_id != -1 && !cursor.isNull(index_status_id)) {
      model.setStatusId(global_typeConverterNullableInteger.getModelValue(cursor.getString(index_status_id)));
    } else {
      model.setStatusId(global_typeConverterNullableInteger.getModelValue(null));
    }
    model.setStatus(cursor.getStringOrDefault("status"));
  }

  /**
   * Runs a SELECT COUNT over failure_task restricted by getPrimaryConditionClause, so existence
   * depends on id alone, not on any other field matching.
   */
  @Override
  public final boolean exists(FailureTask model, DatabaseWrapper wrapper) {
    return SQLite.selectCountOf()
    .from(FailureTask.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  /**
   * Builds the key condition from id only, so rows are identified solely by the id string.
   */
  @Override
  public final OperatorGroup getPrimaryConditionClause(FailureTask model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }

  /**
   * Twenty placeholders in the same order as bindToInsertStatement's indices with start 0.
   */
  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT OR REPLACE INTO `failure_task`(`id`,`owner_entity_id`,`owner_operator_id`,`stored_hash`,`uuid`,`room_id`,`failure_id`,`element_registry_id`,`element_id`,`technical_skill`,`maintenance_procedure_id`,`estimated_time`,`type`,`task`,`description`,`observation`,`start_time`,`end_time`,`status_id`,`status`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  /**
   * id is declared both UNIQUE ON CONFLICT REPLACE and PRIMARY KEY ON CONFLICT REPLACE. The eight
   * Integer fields are TEXT columns because they hold converter output, and room_id is the only
   * INTEGER column. IF NOT EXISTS makes repeated creation a no-op, so column changes made here do
   * not alter an existing table.
   */
  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `failure_task`(`id` TEXT UNIQUE ON CONFLICT REPLACE, `owner_entity_id` TEXT, `owner_operator_id` TEXT, `stored_hash` TEXT, `uuid` TEXT, `room_id` INTEGER, `failure_id` TEXT, `element_registry_id` TEXT, `element_id` TEXT, `technical_skill` TEXT, `maintenance_procedure_id` TEXT, `estimated_time` TEXT, `type` TEXT, `task` TEXT, `description` TEXT, `observation` TEXT, `start_time` TEXT, `end_time` TEXT, `status_id` TEXT, `status` TEXT, PRIMARY KEY(`id`) ON CONFLICT REPLACE)";
  }

  /**
   * One placeholder, filled by bindToDeleteStatement with model.id.
   */
  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `failure_task` WHERE `id`=?";
  }

  /**
   * Returned already quoted with backticks, like the column names in the SQL strings.
   */
  @Override
  public final String getTableName() {
    return "`failure_task`";
  }

  /**
   * There are 21 placeholders, 20 in SET and one in WHERE, and bindToUpdateStatement binds all of
   * them.
   */
  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE OR REPLACE `failure_task` SET `id`=?,`owner_entity_id`=?,`owner_operator_id`=?,`stored_hash`=?,`uuid`=?,`room_id`=?,`failure_id`=?,`element_registry_id`=?,`element_id`=?,`technical_skill`=?,`maintenance_procedure_id`=?,`estimated_time`=?,`type`=?,`task`=?,`description`=?,`observation`=?,`start_time`=?,`end_time`=?,`status_id`=?,`status`=? WHERE `id`=?";
  }
}
