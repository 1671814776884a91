/*
 * Maps FailurePriority objects to and from rows of the `failure_priority` SQLite table for
 * DBFlow's ModelAdapter machinery. The static properties name each column for query building. One
 * NullableInteger converter, taken from the DatabaseHolder in the constructor, turns the Integer
 * fields into TEXT values on writes and back into Integers on reads. The insert and update paths
 * bind the same nine columns in the same order as the SQL strings, and loadFromCursor reads them
 * back. Delete, exists and the primary clause key on id alone, and inserts and updates that
 * conflict on id replace the old row.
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

public final class FailurePriority_Table extends ModelAdapter<FailurePriority> {
  public static final Property<String> id = new Property<String>(FailurePriority.class, "id");

  /**
   * The getter looks up the adapter registered for the model class each time it is called and
   * returns that adapter's converter, so queries built on this property convert values with the
   * same NullableInteger instance the bind and load methods use. The cast only succeeds if that
   * registered adapter is a FailurePriority_Table.
   */
  public static final TypeConvertedProperty<String, Integer> owner_entity_id = new TypeConvertedProperty<String, Integer>(FailurePriority.class, "owner_entity_id", true,         new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      FailurePriority_Table adapter = (FailurePriority_Table) FlowManager.getInstanceAdapter(modelClass);
      return adapter.global_typeConverterNullableInteger;
    }
  });

  public static final TypeConvertedProperty<String, Integer> owner_operator_id = new TypeConvertedProperty<String, Integer>(FailurePriority.class, "owner_operator_id", true,         new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      FailurePriority_Table adapter = (FailurePriority_Table) FlowManager.getInstanceAdapter(modelClass);
      return adapter.global_typeConverterNullableInteger;
    }
  });

  public static final TypeConvertedProperty<String, Integer> stored_hash = new TypeConvertedProperty<String, Integer>(FailurePriority.class, "stored_hash", true,         new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      FailurePriority_Table adapter = (FailurePriority_Table) FlowManager.getInstanceAdapter(modelClass);
      return adapter.global_typeConverterNullableInteger;
    }
  });

  public static final Property<String> uuid = new Property<String>(FailurePriority.class, "uuid");

  /**
   * room_id is the only numeric column: it is stored as INTEGER, bypasses the converter and is
   * bound with bindNumberOrNull.
   */
  public static final Property<Long> room_id = new Property<Long>(FailurePriority.class, "room_id");

  public static final TypeConvertedProperty<String, Integer> failure_priority_id = new TypeConvertedProperty<String, Integer>(FailurePriority.class, "failure_priority_id", true,         new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      FailurePriority_Table adapter = (FailurePriority_Table) FlowManager.getInstanceAdapter(modelClass);
      return adapter.global_typeConverterNullableInteger;
    }
  });

  public static final TypeConvertedProperty<String, Integer> priority = new TypeConvertedProperty<String, Integer>(FailurePriority.class, "priority", true,         new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      FailurePriority_Table adapter = (FailurePriority_Table) FlowManager.getInstanceAdapter(modelClass);
      return adapter.global_typeConverterNullableInteger;
    }
  });

  public static final Property<String> name = new Property<String>(FailurePriority.class, "name");

  /**
   * The order here matches the column lists in the insert and update SQL and bind positions 1 to
   * 9, so adding or moving a column means changing every one of these together.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,owner_entity_id,owner_operator_id,stored_hash,uuid,room_id,failure_priority_id,priority,name};

  /**
   * Assigned once in the constructor and shared by all five Integer columns in the bind and load
   * methods.
   */
  private final NullableInteger global_typeConverterNullableInteger;

  public FailurePriority_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // The cast requires the converter the holder has registered for Integer to be a
    // NullableInteger; any other type fails here with a ClassCastException when the adapter is
    // built.
    global_typeConverterNullableInteger = (NullableInteger) holder.getTypeConverterForClass(Integer.class);
  }

  @Override
  public final Class<FailurePriority> getModelClass() {
    return FailurePriority.class;
  }

  @Override
  public final FailurePriority newInstance() {
    return new FailurePriority();
  }

  @Override
  public final ConflictAction getUpdateOnConflictAction() {
    // Together with the table's ON CONFLICT REPLACE on id, an update that collides with another
    // row's id overwrites that row instead of failing.
    return ConflictAction.REPLACE;
  }

  @Override
  public final ConflictAction getInsertOnConflictAction() {
    // An insert whose id already exists replaces the stored row rather than raising a constraint
    // error.
    return ConflictAction.REPLACE;
  }

  @Override
  public final Property getProperty(String name) {
    // quoteIfNeeded adds backticks when they are missing, so "priority" and "`priority`" both
    // become "`priority`" and return the priority property; any name not in the table falls
    // through to the exception.
    final String quoted = QueryBuilder.quoteIfNeeded(name);
    switch (quoted) {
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
      case "`failure_priority_id`": {
        return failure_priority_id;
      }
      case "`priority`": {
        return priority;
      }
      case "`name`": {
        // Qualified because the method's name parameter shadows the static column field.
        return FailurePriority_Table.name;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, FailurePriority model) {
    // Keys are the backtick-quoted column names. Each Integer field is converted only when
    // non-null, so a null field is stored as SQL NULL and the converter never sees null on this
    // path.
    contentValues.put("`id`", model.id);
    contentValues.put("`owner_entity_id`", model.ownerEntityId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerEntityId) : null);
    contentValues.put("`owner_operator_id`", model.ownerOperatorId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerOperatorId) : null);
    contentValues.put("`stored_hash`", model.storedHash != null ? global_typeConverterNullableInteger.getDBValue(model.storedHash) : null);
    contentValues.put("`uuid`", model.uuid);
    contentValues.put("`room_id`", model.roomId);
    contentValues.put("`failure_priority_id`", model.getFailurePriorityId() != null ? global_typeConverterNullableInteger.getDBValue(model.getFailurePriorityId()) : null);
    contentValues.put("`priority`", model.getPriority() != null ? global_typeConverterNullableInteger.getDBValue(model.getPriority()) : null);
    contentValues.put("`name`", model.getName());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, FailurePriority model,
      int start) {
    // start shifts every position so the caller can put these values after earlier parameters;
    // with start 0 they fill positions 1 to 9, one per ? in getCompiledStatementQuery.
    statement.bindStringOrNull(1 + start, model.id);
    statement.bindStringOrNull(2 + start, model.ownerEntityId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerEntityId) : null);
    statement.bindStringOrNull(3 + start, model.ownerOperatorId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerOperatorId) : null);
    statement.bindStringOrNull(4 + start, model.storedHash != null ? global_typeConverterNullableInteger.getDBValue(model.storedHash) : null);
    statement.bindStringOrNull(5 + start, model.uuid);
    statement.bindNumberOrNull(6 + start, model.roomId);
    statement.bindStringOrNull(7 + start, model.getFailurePriorityId() != null ? global_typeConverterNullableInteger.getDBValue(model.getFailurePriorityId()) : null);
    statement.bindStringOrNull(8 + start, model.getPriority() != null ? global_typeConverterNullableInteger.getDBValue(model.getPriority()) : null);
    statement.bindStringOrNull(9 + start, model.getName());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, FailurePriority model) {
    // Positions 1 to 9 fill the SET clause of getUpdateStatementQuery in the same column order as
    // the insert binding.
    statement.bindStringOrNull(1, model.id);
    statement.bindStringOrNull(2, model.ownerEntityId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerEntityId) : null);
    statement.bindStringOrNull(3, model.ownerOperatorId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerOperatorId) : null);
    statement.bindStringOrNull(4, model.storedHash != null ? global_typeConverterNullableInteger.getDBValue(model.storedHash) : null);
    statement.bindStringOrNull(5, model.uuid);
    statement.bindNumberOrNull(6, model.roomId);
    statement.bindStringOrNull(7, model.getFailurePriorityId() != null ? global_typeConverterNullableInteger.getDBValue(model.getFailurePriorityId()) : null);
    statement.bindStringOrNull(8, model.getPriority() != null ? global_typeConverterNullableInteger.getDBValue(model.getPriority()) : null);
    statement.bindStringOrNull(9, model.getName());
    // The tenth parameter fills WHERE `id`=?, so the row is found by the model's current id;
    // position 1 sets id to that same value, so it stays unchanged.
    statement.bindStringOrNull(10, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, FailurePriority model) {
    // The only parameter of getDeleteStatementQuery, so a model whose id is null binds NULL here.
    statement.bindStringOrNull(1, model.id);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, FailurePriority model) {
    // getStringOrDefault yields null when the column is missing from the cursor or holds NULL.
    model.id = cursor.getStringOrDefault("id");
    // Integer columns are read as strings and passed through the converter. When the column is
    // absent from the cursor (index -1) or is NULL, the converter is still called with null, so
    // the field takes whatever the converter maps null to instead of keeping its old value.
    int index_ownerEntityId = cursor.getColumnIndex("owner_entity_id");
    if (index_ownerEntityId != -1 && !cursor.isNull(index_ownerEntityId)) {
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
    // With a null default, roomId becomes null both when the column is missing from the cursor and
    // when it is NULL.
    model.roomId = cursor.getLongOrDefault("room_id", null);
    int index_failurePriorityId = cursor.getColumnIndex("failure_priority_id");
    if (index_failurePriorityId != -1 && !cursor.isNull(index_failurePriorityId)) {
      // failure_priority_id, priority and name go through setters, just as the write paths read
      // them through getters, while the other fields are accessed directly.
      model.setFailurePriorityId(global_typeConverterNullableInteger.getModelValue(cursor.getString(index_failurePriorityId)));
    } else {
      model.setFailurePriorityId(global_typeConverterNullableInteger.getModelValue(null));
    }

    int index_priority = cursor.getColumnIndex("priority");
    if (index_priority != -1 && !cursor.isNull(index_priority)) {
      model.setPriority(global_typeConverterNullableInteger.getModelValue(cursor.getString(index_priority)));
    } else {
      model.setPriority(global_typeConverterNullableInteger.getModelValue(null));
    }

    model.setName(cursor.getStringOrDefault("name"));
  }

  @Override
  public final boolean exists(FailurePriority model, DatabaseWrapper wrapper) {
    // Counts the rows that match the id clause; hasData is true when that count is above zero.
    return SQLite.selectCountOf()
    .from(FailurePriority.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(FailurePriority model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Only id is compared, so two models with equal ids count as the same row whatever their other
    // fields hold.
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    // The column order and the nine placeholders must match bindToInsertStatement. OR REPLACE
    // makes a save of an existing id overwrite that row.
    return "INSERT OR REPLACE INTO `failure_priority`(`id`,`owner_entity_id`,`owner_operator_id`,`stored_hash`,`uuid`,`room_id`,`failure_priority_id`,`priority`,`name`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // id is both UNIQUE and PRIMARY KEY with ON CONFLICT REPLACE. The converted Integer columns
    // are TEXT because the converter stores strings. IF NOT EXISTS leaves a table that already
    // exists unchanged, even when its columns differ from these.
    return "CREATE TABLE IF NOT EXISTS `failure_priority`(`id` TEXT UNIQUE ON CONFLICT REPLACE, `owner_entity_id` TEXT, `owner_operator_id` TEXT, `stored_hash` TEXT, `uuid` TEXT, `room_id` INTEGER, `failure_priority_id` TEXT, `priority` TEXT, `name` TEXT, PRIMARY KEY(`id`) ON CONFLICT REPLACE)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `failure_priority` WHERE `id`=?";
  }

  @Override
  public final String getTableName() {
    // The backtick-quoted form is used directly inside the SQL strings above.
    return "`failure_priority`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // OR REPLACE means that if the new id collides with another row's id, that other row is
    // removed rather than the update failing.
    return "UPDATE OR REPLACE `failure_priority` SET `id`=?,`owner_entity_id`=?,`owner_operator_id`=?,`stored_hash`=?,`uuid`=?,`room_id`=?,`failure_priority_id`=?,`priority`=?,`name`=? WHERE `id`=?";
  }
}
