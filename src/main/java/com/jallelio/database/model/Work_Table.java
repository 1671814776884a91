/*
 * Maps Work objects to and from rows of the SQLite `work` table as a DBFlow ModelAdapter. The
 * static properties name each column for query building. Integer and Double fields pass through
 * two converters taken from the DatabaseHolder at construction, and those same converter instances
 * are used both when binding values and when reading cursors back. Each bind method fills the
 * placeholders of one SQL string returned further down, so binding order and the column order in
 * those strings must stay in step. The `id` column is the key for update, delete and existence
 * checks.
 */
package com.jallelio.database.model;

import android.content.ContentValues;

import com.jallelio.database.converter.NullableDouble;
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
 * Holds no per-row state: the only instance fields are the two converters, so one adapter serves
 * every Work object of the table.
 */
public final class Work_Table extends ModelAdapter<Work> {
  /**
   * Primary Key!
   */
  public static final Property<String> id = new Property<String>(Work.class, "id");

  /**
   * The converter is fetched lazily through the registered instance adapter because a static field
   * cannot reach the instance converter fields; the cast to Work_Table fails if another adapter is
   * registered for the model class. The type parameters show the column holds a String in the
   * database and an Integer on the model.
   */
  public static final TypeConvertedProperty<String, Integer> owner_entity_id = new TypeConvertedProperty<String, Integer>(Work.class, "owner_entity_id", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        Work_Table adapter = (Work_Table)FlowManager.getInstanceAdapter(modelClass);
        return adapter.global_typeConverterNullableInteger;
      }
    });

  public static final TypeConvertedProperty<String, Integer> owner_operator_id = new TypeConvertedProperty<String, Integer>(Work.class, "owner_operator_id", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        Work_Table adapter = (Work_Table)FlowManager.getInstanceAdapter(modelClass);
        return adapter.global_typeConverterNullableInteger;
      }
    });

  /**
   * Uses the same Integer-to-String converter as the other id columns, so the stored value is
   * text, not a number.
   */
  public static final TypeConvertedProperty<String, Integer> stored_hash = new TypeConvertedProperty<String, Integer>(Work.class, "stored_hash", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        Work_Table adapter = (Work_Table)FlowManager.getInstanceAdapter(modelClass);
        return adapter.global_typeConverterNullableInteger;
      }
    });

  public static final Property<String> uuid = new Property<String>(Work.class, "uuid");

  /**
   * Plain Property with no converter: this is the only numeric column stored as INTEGER, and it is
   * bound with bindNumberOrNull rather than as a string.
   */
  public static final Property<Long> room_id = new Property<Long>(Work.class, "room_id");

  public static final TypeConvertedProperty<String, Integer> work_id = new TypeConvertedProperty<String, Integer>(Work.class, "work_id", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        Work_Table adapter = (Work_Table)FlowManager.getInstanceAdapter(modelClass);
        return adapter.global_typeConverterNullableInteger;
      }
    });

  public static final Property<String> name = new Property<String>(Work.class, "name");

  public static final Property<String> description = new Property<String>(Work.class, "description");

  public static final TypeConvertedProperty<String, Integer> client_id = new TypeConvertedProperty<String, Integer>(Work.class, "client_id", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        Work_Table adapter = (Work_Table)FlowManager.getInstanceAdapter(modelClass);
        return adapter.global_typeConverterNullableInteger;
      }
    });

  public static final TypeConvertedProperty<String, Integer> entity_id = new TypeConvertedProperty<String, Integer>(Work.class, "entity_id", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        Work_Table adapter = (Work_Table)FlowManager.getInstanceAdapter(modelClass);
        return adapter.global_typeConverterNullableInteger;
      }
    });

  public static final TypeConvertedProperty<String, Integer> failure_id = new TypeConvertedProperty<String, Integer>(Work.class, "failure_id", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        Work_Table adapter = (Work_Table)FlowManager.getInstanceAdapter(modelClass);
        return adapter.global_typeConverterNullableInteger;
      }
    });

  /**
   * The only column using the Double converter; its value is still stored as TEXT, as the creation
   * query shows.
   */
  public static final TypeConvertedProperty<String, Double> next_sla_percentage = new TypeConvertedProperty<String, Double>(Work.class, "next_sla_percentage", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        Work_Table adapter = (Work_Table)FlowManager.getInstanceAdapter(modelClass);
        return adapter.global_typeConverterNullableDouble;
      }
    });

  /**
   * The order here matches the column list of getCompiledStatementQuery and the binding positions
   * 1 to 13, so adding a column means updating all three together.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,owner_entity_id,owner_operator_id,stored_hash,uuid,room_id,work_id,name,description,client_id,entity_id,failure_id,next_sla_percentage};

  /**
   * Looked up by the model type Integer.class and cast; if the holder registers a converter of
   * another class for Integer, construction throws ClassCastException.
   */
  private final NullableInteger global_typeConverterNullableInteger;

  private final NullableDouble global_typeConverterNullableDouble;

  /**
   * Both converters are resolved once here and shared by every bind and load call, so the holder
   * must already have its converters registered before this adapter is built.
   */
  public Work_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    global_typeConverterNullableInteger = (NullableInteger) holder.getTypeConverterForClass(Integer.class);
    global_typeConverterNullableDouble = (NullableDouble) holder.getTypeConverterForClass(Double.class);
  }

  @Override
  public final Class<Work> getModelClass() {
    return Work.class;
  }

  @Override
  public final Work newInstance() {
    return new Work();
  }

  /**
   * With REPLACE, an update that collides with an existing row's unique `id` deletes that row
   * instead of failing, matching the OR REPLACE in getUpdateStatementQuery.
   */
  @Override
  public final ConflictAction getUpdateOnConflictAction() {
      return ConflictAction.REPLACE;
    }


  /**
   * Matches the INSERT OR REPLACE of getCompiledStatementQuery: saving a Work whose id already
   * exists overwrites the old row instead of raising a constraint error.
   */
  @Override
  public final ConflictAction getInsertOnConflictAction() {
      return ConflictAction.REPLACE;
    }


  @Override
  public final Property getProperty(String columnName) {
    // Quoting first lets callers pass either the bare or the backticked name; for example
    // "room_id" becomes "`room_id`" and returns room_id. The string match is case-sensitive, so
    // "Room_Id" falls through to the exception.
    final String quoted = QueryBuilder.quoteIfNeeded(columnName);
    switch (quoted) {
      case "`room_id`": {
        return room_id;
      }
      case "`work_id`": {
        return work_id;
      }
      case "`stored_hash`": {
        return stored_hash;
      }
      case "`name`": {
        return name;
      }
      case "`uuid`": {
        return uuid;
      }
      case "`description`": {
        return description;
      }
      case "`id`": {
        return id;
      }
      case "`next_sla_percentage`": {
        return next_sla_percentage;
      }
      case "`client_id`": {
        return client_id;
      }
      case "`owner_operator_id`": {
        return owner_operator_id;
      }
      case "`owner_entity_id`": {
        return owner_entity_id;
      }
      case "`failure_id`": {
        return failure_id;
      }
      case "`entity_id`": {
        return entity_id;
      }
      // Any name not in the thirteen columns lands here, including an empty string.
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
   * Keys carry backticks to match the quoted column names in the SQL. A null field is stored as
   * SQL NULL without touching the converter; a non-null Integer or Double is first turned into its
   * String database form by the matching converter.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, Work model) {
    values.put("`id`", model.id != null ? model.id : null);
    values.put("`owner_entity_id`", model.ownerEntityId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerEntityId) : null);
    values.put("`owner_operator_id`", model.ownerOperatorId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerOperatorId) : null);
    values.put("`stored_hash`", model.storedHash != null ? global_typeConverterNullableInteger.getDBValue(model.storedHash) : null);
    values.put("`uuid`", model.uuid != null ? model.uuid : null);
    values.put("`room_id`", model.roomId != null ? model.roomId : null);
    values.put("`work_id`", model.getWorkId() != null ? global_typeConverterNullableInteger.getDBValue(model.getWorkId()) : null);
    values.put("`name`", model.getName() != null ? model.getName() : null);
    values.put("`description`", model.getDescription() != null ? model.getDescription() : null);
    values.put("`client_id`", model.getClientId() != null ? global_typeConverterNullableInteger.getDBValue(model.getClientId()) : null);
    values.put("`entity_id`", model.getEntityId() != null ? global_typeConverterNullableInteger.getDBValue(model.getEntityId()) : null);
    values.put("`failure_id`", model.getFailureId() != null ? global_typeConverterNullableInteger.getDBValue(model.getFailureId()) : null);
    values.put("`next_sla_percentage`", model.getNextSlaPercentage() != null ? global_typeConverterNullableDouble.getDBValue(model.getNextSlaPercentage()) : null);
  }

  /**
   * The start offset lets this binding be placed after other arguments in a larger statement; with
   * start 0 the id goes to placeholder 1 and next_sla_percentage to placeholder 13, in the order
   * of getCompiledStatementQuery. Position 6 is bound as a number because room_id is the INTEGER
   * column; every other position is bound as text.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Work model, int start) {
    statement.bindStringOrNull(1 + start, model.id != null ? model.id : null);
    statement.bindStringOrNull(2 + start, model.ownerEntityId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerEntityId) : null);
    statement.bindStringOrNull(3 + start, model.ownerOperatorId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerOperatorId) : null);
    statement.bindStringOrNull(4 + start, model.storedHash != null ? global_typeConverterNullableInteger.getDBValue(model.storedHash) : null);
    statement.bindStringOrNull(5 + start, model.uuid != null ? model.uuid : null);
    statement.bindNumberOrNull(6 + start, model.roomId != null ? model.roomId : null);
    statement.bindStringOrNull(7 + start, model.getWorkId() != null ? global_typeConverterNullableInteger.getDBValue(model.getWorkId()) : null);
    statement.bindStringOrNull(8 + start, model.getName() != null ? model.getName() : null);
    statement.bindStringOrNull(9 + start, model.getDescription() != null ? model.getDescription() : null);
    statement.bindStringOrNull(10 + start, model.getClientId() != null ? global_typeConverterNullableInteger.getDBValue(model.getClientId()) : null);
    statement.bindStringOrNull(11 + start, model.getEntityId() != null ? global_typeConverterNullableInteger.getDBValue(model.getEntityId()) : null);
    statement.bindStringOrNull(12 + start, model.getFailureId() != null ? global_typeConverterNullableInteger.getDBValue(model.getFailureId()) : null);
    statement.bindStringOrNull(13 + start, model.getNextSlaPercentage() != null ? global_typeConverterNullableDouble.getDBValue(model.getNextSlaPercentage()) : null);
  }

  /**
   * Binds fourteen placeholders: positions 1 to 13 fill the SET list in the same column order as
   * the insert, and position 14 fills the WHERE clause. Both id slots take model.id, so the row is
   * found by the object's current id and the key itself cannot change through this statement.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Work model) {
    statement.bindStringOrNull(1, model.id != null ? model.id : null);
    statement.bindStringOrNull(2, model.ownerEntityId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerEntityId) : null);
    statement.bindStringOrNull(3, model.ownerOperatorId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerOperatorId) : null);
    statement.bindStringOrNull(4, model.storedHash != null ? global_typeConverterNullableInteger.getDBValue(model.storedHash) : null);
    statement.bindStringOrNull(5, model.uuid != null ? model.uuid : null);
    statement.bindNumberOrNull(6, model.roomId != null ? model.roomId : null);
    statement.bindStringOrNull(7, model.getWorkId() != null ? global_typeConverterNullableInteger.getDBValue(model.getWorkId()) : null);
    statement.bindStringOrNull(8, model.getName() != null ? model.getName() : null);
    statement.bindStringOrNull(9, model.getDescription() != null ? model.getDescription() : null);
    statement.bindStringOrNull(10, model.getClientId() != null ? global_typeConverterNullableInteger.getDBValue(model.getClientId()) : null);
    statement.bindStringOrNull(11, model.getEntityId() != null ? global_typeConverterNullableInteger.getDBValue(model.getEntityId()) : null);
    statement.bindStringOrNull(12, model.getFailureId() != null ? global_typeConverterNullableInteger.getDBValue(model.getFailureId()) : null);
    statement.bindStringOrNull(13, model.getNextSlaPercentage() != null ? global_typeConverterNullableDouble.getDBValue(model.getNextSlaPercentage()) : null);
    statement.bindStringOrNull(14, model.id != null ? model.id : null);
  }

  /**
   * Fills the single placeholder of getDeleteStatementQuery, so the row is matched on `id` alone.
   */
  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Work model) {
    statement.bindStringOrNull(1, model.id != null ? model.id : null);
  }

  /**
   * Columns are looked up by name, so the cursor's column order does not matter and a projection
   * may omit columns. For converted columns, a missing column (index -1) and an SQL NULL both take
   * the else branch and pass null to the converter, so the field gets whatever the converter
   * returns for null rather than keeping its previous value.
   */
  @Override
  public final void loadFromCursor(FlowCursor cursor, Work model) {
    // Plain string columns use getStringOrDefault, which covers the missing-column and NULL cases
    // in one call.
    model.id = cursor.getStringOrDefault("id");
    int index_ownerEntityId = cursor.getColumnIndex("owner_entity_id");
    if(index_ownerEntityId != -1 && !cursor.isNull(index_ownerEntityId)) {
      // The raw value is read as a string, since converted columns are stored as TEXT, and then
      // parsed back to an Integer by the converter.
      model.ownerEntityId = global_typeConverterNullableInteger.getModelValue(cursor.getString(index_ownerEntityId));
    } else  {
      model.ownerEntityId = global_typeConverterNullableInteger.getModelValue(null);
    }
    int index_ownerOperatorId = cursor.getColumnIndex("owner_operator_id");
    if(index_ownerOperatorId != -1 && !cursor.isNull(index_ownerOperatorId)) {
      model.ownerOperatorId = global_typeConverterNullableInteger.getModelValue(cursor.getString(index_ownerOperatorId));
    } else  {
      model.ownerOperatorId = global_typeConverterNullableInteger.getModelValue(null);
    }
    int index_storedHash = cursor.getColumnIndex("stored_hash");
    if(index_storedHash != -1 && !cursor.isNull(index_storedHash)) {
      model.storedHash = global_typeConverterNullableInteger.getModelValue(cursor.getString(index_storedHash));
    } else  {
      model.storedHash = global_typeConverterNullableInteger.getModelValue(null);
    }
    model.uuid = cursor.getStringOrDefault("uuid");
    // The explicit null default keeps roomId null for a NULL or absent column instead of turning
    // it into 0.
    model.roomId = cursor.getLongOrDefault("room_id", null);
    // From here on the model is filled through setters rather than direct field writes, so any
    // logic in those setters runs on every load.
    int index_workId = cursor.getColumnIndex("work_id");
    if(index_workId != -1 && !cursor.isNull(index_workId)) {
      model.setWorkId(global_typeConverterNullableInteger.getModelValue(cursor.getString(index_workId)));
    } else  {
      model.setWorkId(global_typeConverterNullableInteger.getModelValue(null));
    }
    model.setName(cursor.getStringOrDefault("name"));
    model.setDescription(cursor.getStringOrDefault("description"));
    int index_clientId = cursor.getColumnIndex("client_id");
    if(index_clientId != -1 && !cursor.isNull(index_clientId)) {
      model.setClientId(global_typeConverterNullableInteger.getModelValue(cursor.getString(index_clientId)));
    } else  {
      model.setClientId(global_typeConverterNullableInteger.getModelValue(null));
    }
    int index_entityId = cursor.getColumnIndex("entity_id");
    if(index_entityId != -1 && !cursor.isNull(index_entityId)) {
      model.setEntityId(global_typeConverterNullableInteger.getModelValue(cursor.getString(index_entityId)));
    } else  {
      model.setEntityId(global_typeConverterNullableInteger.getModelValue(null));
    }
    int index_failureId = cursor.getColumnIndex("failure_id");
    if(index_failureId != -1 && !cursor.isNull(index_failureId)) {
      model.setFailureId(global_typeConverterNullableInteger.getModelValue(cursor.getString(index_failureId)));
    } else  {
      model.setFailureId(global_typeConverterNullableInteger.getModelValue(null));
    }
    int index_nextSlaPercentage = cursor.getColumnIndex("next_sla_percentage");
    if(index_nextSlaPercentage != -1 && !cursor.isNull(index_nextSlaPercentage)) {
      // Same string read as the Integer columns, but parsed back through the Double converter.
      model.setNextSlaPercentage(global_typeConverterNullableDouble.getModelValue(cursor.getString(index_nextSlaPercentage)));
    } else  {
      model.setNextSlaPercentage(global_typeConverterNullableDouble.getModelValue(null));
    }
  }

  /**
   * Runs a SELECT COUNT on the work table with the id condition; hasData reports whether that
   * query yields a row, so only the id column decides existence.
   */
  @Override
  public final boolean exists(Work model, DatabaseWrapper wrapper) {
    return SQLite.selectCountOf()
    .from(Work.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  /**
   * Used by exists and by the library to find a model's row; the clause has a single equality on
   * `id`, the table's only key.
   */
  @Override
  public final OperatorGroup getPrimaryConditionClause(Work model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }

  /**
   * Thirteen placeholders in ALL_COLUMN_PROPERTIES order; OR REPLACE makes a save with an existing
   * id overwrite that row.
   */
  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT OR REPLACE INTO `work`(`id`,`owner_entity_id`,`owner_operator_id`,`stored_hash`,`uuid`,`room_id`,`work_id`,`name`,`description`,`client_id`,`entity_id`,`failure_id`,`next_sla_percentage`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  /**
   * Every converted Integer and Double column is declared TEXT, which is why binding and loading
   * go through strings. The id is both UNIQUE and PRIMARY KEY with ON CONFLICT REPLACE, so a
   * second row with the same id replaces the first.
   */
  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `work`(`id` TEXT UNIQUE ON CONFLICT REPLACE, `owner_entity_id` TEXT, `owner_operator_id` TEXT, `stored_hash` TEXT, `uuid` TEXT, `room_id` INTEGER, `work_id` TEXT, `name` TEXT, `description` TEXT, `client_id` TEXT, `entity_id` TEXT, `failure_id` TEXT, `next_sla_percentage` TEXT, PRIMARY KEY(`id`) ON CONFLICT REPLACE)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // The single placeholder is filled by bindToDeleteStatement.
    return "DELETE FROM `work` WHERE `id`=?";
  }

  @Override
  public final String getTableName() {
    // Returned with backticks so it can be dropped straight into SQL text.
    return"`work`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Placeholders 1 to 13 are the SET values and 14 is the WHERE id, matching
    // bindToUpdateStatement; OR REPLACE follows getUpdateOnConflictAction.
    return "UPDATE OR REPLACE `work` SET `id`=?,`owner_entity_id`=?,`owner_operator_id`=?,`stored_hash`=?,`uuid`=?,`room_id`=?,`work_id`=?,`name`=?,`description`=?,`client_id`=?,`entity_id`=?,`failure_id`=?,`next_sla_percentage`=? WHERE `id`=?";
  }
}
