/*
 * Maps WorkMaintenanceProcedure objects to rows of the work_maintenance_procedure table through
 * DBFlow's ModelAdapter contract. The static properties, ALL_COLUMN_PROPERTIES, the SQL strings
 * and the bind methods all use the same thirteen columns in the same order, so statement parameter
 * positions match the column lists. Six id-like columns pass through one NullableInteger converter
 * that the adapter instance holds and that the properties reach through FlowManager. The work and
 * maintenance_procedure columns hold the id of a related row, and loading turns them back into
 * objects with extra queries. Rows are keyed by id, and both inserts and updates replace on
 * conflict.
 */
package com.jallelio.database.model.joins;

import android.content.ContentValues;

import com.jallelio.database.converter.NullableInteger;
import com.jallelio.database.model.MaintenanceProcedure;
import com.jallelio.database.model.MaintenanceProcedure_Table;
import com.jallelio.database.model.Work;
import com.jallelio.database.model.Work_Table;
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
 * The converter getters below cast the adapter that FlowManager returns for the model class to
 * this type, so they rely on FlowManager holding an instance of this class built through the
 * constructor with a DatabaseHolder.
 */
public final class WorkMaintenanceProcedure_Table extends ModelAdapter<WorkMaintenanceProcedure> {
  /**
   * Primary Key
   */
  public static final Property<String> id = new Property<>(WorkMaintenanceProcedure.class, "id");

  /**
   * Stored as String in the database and held as Integer in the model. The getter reaches the
   * converter through the adapter instance, so queries built on this column use the same
   * NullableInteger that the bind and load methods use; the other five converted columns repeat
   * this pattern.
   */
  public static final TypeConvertedProperty<String, Integer> owner_entity_id = new TypeConvertedProperty<String, Integer>(WorkMaintenanceProcedure.class, "owner_entity_id", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((WorkMaintenanceProcedure_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterNullableInteger;
        }
      });

  public static final TypeConvertedProperty<String, Integer> owner_operator_id = new TypeConvertedProperty<String, Integer>(WorkMaintenanceProcedure.class, "owner_operator_id", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((WorkMaintenanceProcedure_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterNullableInteger;
        }
      });

  public static final TypeConvertedProperty<String, Integer> stored_hash = new TypeConvertedProperty<String, Integer>(WorkMaintenanceProcedure.class, "stored_hash", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((WorkMaintenanceProcedure_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterNullableInteger;
        }
      });

  public static final Property<String> uuid = new Property<>(WorkMaintenanceProcedure.class, "uuid");

  /**
   * The only column declared INTEGER and bound with bindNumberOrNull; every other column is TEXT.
   */
  public static final Property<Long> room_id = new Property<>(WorkMaintenanceProcedure.class, "room_id");

  public static final TypeConvertedProperty<String, Integer> work_maintenance_procedure_id = new TypeConvertedProperty<String, Integer>(WorkMaintenanceProcedure.class, "work_maintenance_procedure_id", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((WorkMaintenanceProcedure_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterNullableInteger;
        }
      });

  public static final TypeConvertedProperty<String, Integer> maintenance_procedure_id = new TypeConvertedProperty<String, Integer>(WorkMaintenanceProcedure.class, "maintenance_procedure_id", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((WorkMaintenanceProcedure_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterNullableInteger;
        }
      });

  public static final TypeConvertedProperty<String, Integer> work_id = new TypeConvertedProperty<String, Integer>(WorkMaintenanceProcedure.class, "work_id", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((WorkMaintenanceProcedure_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterNullableInteger;
        }
      });

  /**
   * Holds the id of a Work row, not the Work itself; getCreationQuery declares it a foreign key
   * and loadFromCursor looks the Work up by it.
   */
  public static final Property<String> work = new Property<>(WorkMaintenanceProcedure.class, "work");

  /**
   * Holds the id of a MaintenanceProcedure row, resolved the same way as work.
   */
  public static final Property<String> maintenance_procedure = new Property<>(WorkMaintenanceProcedure.class, "maintenance_procedure");

  /**
   * Kept as text in both the model and the table, with no conversion on write or read.
   */
  public static final Property<String> quantity = new Property<>(WorkMaintenanceProcedure.class, "quantity");

  public static final Property<String> quantity_executed = new Property<>(WorkMaintenanceProcedure.class, "quantity_executed");

  /**
   * This order matches the column list of the insert and update queries and the parameter indexes
   * 1 to 13 in the bind methods, so adding or moving a column means changing all of them together.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,owner_entity_id,owner_operator_id,stored_hash,uuid,room_id,work_maintenance_procedure_id,maintenance_procedure_id,work_id,work,maintenance_procedure,quantity,quantity_executed};

  /**
   * One converter instance shared by all six converted columns, both when binding and when
   * loading, and by the static properties' getters.
   */
  private final NullableInteger global_typeConverterNullableInteger;

  public WorkMaintenanceProcedure_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // The holder is asked for the converter registered for Integer.class and the result is cast,
    // so if that registration is a different TypeConverter class, construction fails with a
    // ClassCastException.
    global_typeConverterNullableInteger = (NullableInteger) holder.getTypeConverterForClass(Integer.class);
  }

  @Override
  public final Class<WorkMaintenanceProcedure> getModelClass() {
    return WorkMaintenanceProcedure.class;
  }

  @Override
  public final String getTableName() {
    return "`work_maintenance_procedure`";
  }

  @Override
  public final WorkMaintenanceProcedure newInstance() {
    return new WorkMaintenanceProcedure();
  }

  /**
   * With REPLACE, an update that collides with an existing unique id removes the other row instead
   * of failing.
   */
  @Override
  public final ConflictAction getUpdateOnConflictAction() {
    return ConflictAction.REPLACE;
  }

  /**
   * Inserting a model whose id already exists deletes the old row and stores the new one, matching
   * the ON CONFLICT REPLACE in the table definition.
   */
  @Override
  public final ConflictAction getInsertOnConflictAction() {
    return ConflictAction.REPLACE;
  }

  @Override
  @SuppressWarnings("unchecked")
  public final Property getProperty(String columnName) {
    // Callers may pass either id or `id`; quoteIfNeeded turns the bare form into the backtick form
    // that the cases expect, for example work becomes `work`.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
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
      case "`work_maintenance_procedure_id`": {
        return work_maintenance_procedure_id;
      }
      case "`maintenance_procedure_id`": {
        return maintenance_procedure_id;
      }
      case "`work_id`": {
        return work_id;
      }
      case "`work`": {
        return work;
      }
      case "`maintenance_procedure`": {
        return maintenance_procedure;
      }
      case "`quantity`": {
        return quantity;
      }
      case "`quantity_executed`": {
        return quantity_executed;
      }
      default: {
        // Any name outside these thirteen columns, including a column of another table, ends up
        // here.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, WorkMaintenanceProcedure model) {
    // Keys use the backtick-quoted column names; a null id or uuid is stored as NULL.
    values.put("`id`", model.id);
    // The converter is skipped when the model value is null and NULL is stored directly, so
    // getDBValue only ever receives non-null Integers.
    values.put("`owner_entity_id`", model.ownerEntityId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerEntityId) : null);
    values.put("`owner_operator_id`", model.ownerOperatorId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerOperatorId) : null);
    values.put("`stored_hash`", model.storedHash != null ? global_typeConverterNullableInteger.getDBValue(model.storedHash) : null);
    values.put("`uuid`", model.uuid);
    values.put("`room_id`", model.roomId);
    values.put("`work_maintenance_procedure_id`", model.getWorkMaintenanceProcedureId() != null ? global_typeConverterNullableInteger.getDBValue(model.getWorkMaintenanceProcedureId()) : null);
    values.put("`maintenance_procedure_id`", model.getMaintenanceProcedureId() != null ? global_typeConverterNullableInteger.getDBValue(model.getMaintenanceProcedureId()) : null);
    values.put("`work_id`", model.getWorkId() != null ? global_typeConverterNullableInteger.getDBValue(model.getWorkId()) : null);
    // Only the related Work's id is written; when getWork() returns null the column is set to NULL
    // whatever getWorkId() holds, since work_id is a separate column.
    if (model.getWork() != null) {
      values.put("`work`", model.getWork().id);
    } else {
      values.putNull("`work`");
    }
    if (model.getMaintenanceProcedure() != null) {
      values.put("`maintenance_procedure`", model.getMaintenanceProcedure().id);
    } else {
      values.putNull("`maintenance_procedure`");
    }
    values.put("`quantity`", model.getQuantity());
    values.put("`quantity_executed`", model.getQuantityExecuted());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, WorkMaintenanceProcedure model,
      int start) {
    // Positions follow getCompiledStatementQuery and start shifts them all: start 0 puts id at 1
    // and quantity_executed at 13, while start 13 would put them at 14 and 26.
    statement.bindStringOrNull(1 + start, model.id);
    statement.bindStringOrNull(2 + start, model.ownerEntityId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerEntityId) : null);
    statement.bindStringOrNull(3 + start, model.ownerOperatorId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerOperatorId) : null);
    statement.bindStringOrNull(4 + start, model.storedHash != null ? global_typeConverterNullableInteger.getDBValue(model.storedHash) : null);
    statement.bindStringOrNull(5 + start, model.uuid);
    // roomId is a Long, so a null value binds NULL rather than a number.
    statement.bindNumberOrNull(6 + start, model.roomId);
    statement.bindStringOrNull(7 + start, model.getWorkMaintenanceProcedureId() != null ? global_typeConverterNullableInteger.getDBValue(model.getWorkMaintenanceProcedureId()) : null);
    statement.bindStringOrNull(8 + start, model.getMaintenanceProcedureId() != null ? global_typeConverterNullableInteger.getDBValue(model.getMaintenanceProcedureId()) : null);
    statement.bindStringOrNull(9 + start, model.getWorkId() != null ? global_typeConverterNullableInteger.getDBValue(model.getWorkId()) : null);
    // With no related Work, position 10 gets NULL; otherwise it gets the Work's id, which may
    // itself be null.
    if (model.getWork() != null) {
      statement.bindStringOrNull(10 + start, model.getWork().id);
    } else {
      statement.bindNull(10 + start);
    }
    if (model.getMaintenanceProcedure() != null) {
      statement.bindStringOrNull(11 + start, model.getMaintenanceProcedure().id);
    } else {
      statement.bindNull(11 + start);
    }
    statement.bindStringOrNull(12 + start, model.getQuantity());
    statement.bindStringOrNull(13 + start, model.getQuantityExecuted());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement,
      WorkMaintenanceProcedure model) {
    // Positions 1 to 13 fill the SET list of getUpdateStatementQuery in column order, and position
    // 14 fills WHERE `id`=?; both come from model.id, so the row is matched and rewritten with the
    // same id.
    statement.bindStringOrNull(1, model.id);
    statement.bindStringOrNull(2, model.ownerEntityId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerEntityId) : null);
    statement.bindStringOrNull(3, model.ownerOperatorId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerOperatorId) : null);
    statement.bindStringOrNull(4, model.storedHash != null ? global_typeConverterNullableInteger.getDBValue(model.storedHash) : null);
    statement.bindStringOrNull(5, model.uuid);
    statement.bindNumberOrNull(6, model.roomId);
    statement.bindStringOrNull(7, model.getWorkMaintenanceProcedureId() != null ? global_typeConverterNullableInteger.getDBValue(model.getWorkMaintenanceProcedureId()) : null);
    statement.bindStringOrNull(8, model.getMaintenanceProcedureId() != null ? global_typeConverterNullableInteger.getDBValue(model.getMaintenanceProcedureId()) : null);
    statement.bindStringOrNull(9, model.getWorkId() != null ? global_typeConverterNullableInteger.getDBValue(model.getWorkId()) : null);
    // Same handling of the relations as in the insert binding, so insert and update write
    // identical values for each column.
    if (model.getWork() != null) {
      statement.bindStringOrNull(10, model.getWork().id);
    } else {
      statement.bindNull(10);
    }
    if (model.getMaintenanceProcedure() != null) {
      statement.bindStringOrNull(11, model.getMaintenanceProcedure().id);
    } else {
      statement.bindNull(11);
    }
    statement.bindStringOrNull(12, model.getQuantity());
    statement.bindStringOrNull(13, model.getQuantityExecuted());
    statement.bindStringOrNull(14, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, WorkMaintenanceProcedure model) {
    // Only the primary key is bound, matching the single placeholder in getDeleteStatementQuery.
    statement.bindStringOrNull(1, model.id);
  }

  @Override
  public final String getCreationQuery() {
    // id is both UNIQUE and PRIMARY KEY with REPLACE on conflict; the two foreign keys use NO
    // ACTION on update and delete, so removing a referenced Work or MaintenanceProcedure row does
    // not cascade to rows here. The referenced table names are looked up from FlowManager each
    // time the query is built.
    return "CREATE TABLE IF NOT EXISTS `work_maintenance_procedure`(`id` TEXT UNIQUE ON CONFLICT REPLACE, `owner_entity_id` TEXT, `owner_operator_id` TEXT, `stored_hash` TEXT, `uuid` TEXT, `room_id` INTEGER, `work_maintenance_procedure_id` TEXT, `maintenance_procedure_id` TEXT, `work_id` TEXT, `work` TEXT, `maintenance_procedure` TEXT, `quantity` TEXT, `quantity_executed` TEXT, PRIMARY KEY(`id`) ON CONFLICT REPLACE, FOREIGN KEY(`work`) REFERENCES "
        + FlowManager.getTableName(Work.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`maintenance_procedure`) REFERENCES "
        + FlowManager.getTableName(MaintenanceProcedure.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, WorkMaintenanceProcedure model) {
    // getStringOrDefault gives null when the column is missing from the cursor or holds NULL.
    model.id = cursor.getStringOrDefault("id");
    // getColumnIndex returns -1 when the cursor's projection lacks the column; that case and a
    // NULL value both call getModelValue(null), so the converter decides the value for missing
    // data and the field never keeps an older value.
    int index_owner_entity_id = cursor.getColumnIndex("owner_entity_id");
    if (index_owner_entity_id != -1 && !cursor.isNull(index_owner_entity_id)) {
      model.ownerEntityId = global_typeConverterNullableInteger.getModelValue(cursor.getString(index_owner_entity_id));
    } else {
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
    // An absent or NULL room_id yields null through the explicit default rather than zero.
    model.roomId = cursor.getLongOrDefault("room_id", null);
    int index_work_maintenance_procedure_id = cursor.getColumnIndex("work_maintenance_procedure_id");
    if (index_work_maintenance_procedure_id != -1 && !cursor.isNull(index_work_maintenance_procedure_id)) {
      model.setWorkMaintenanceProcedureId(global_typeConverterNullableInteger.getModelValue(cursor.getString(index_work_maintenance_procedure_id)));
    } else {
      model.setWorkMaintenanceProcedureId(global_typeConverterNullableInteger.getModelValue(null));
    }
    int index_maintenance_procedure_id = cursor.getColumnIndex("maintenance_procedure_id");
    if (index_maintenance_procedure_id != -1 && !cursor.isNull(index_maintenance_procedure_id)) {
      model.setMaintenanceProcedureId(global_typeConverterNullableInteger.getModelValue(cursor.getString(index_maintenance_procedure_id)));
    } else {
      model.setMaintenanceProcedureId(global_typeConverterNullableInteger.getModelValue(null));
    }
    int index_work_id = cursor.getColumnIndex("work_id");
    if (index_work_id != -1 && !cursor.isNull(index_work_id)) {
      model.setWorkId(global_typeConverterNullableInteger.getModelValue(cursor.getString(index_work_id)));
    } else {
      model.setWorkId(global_typeConverterNullableInteger.getModelValue(null));
    }
    // A non-null work column triggers a separate select on the Work table by id for each loaded
    // row; querySingle yields null when no Work has that id, so a dangling reference loads as a
    // null Work.
    int index_work = cursor.getColumnIndex("work");
    if (index_work != -1 && !cursor.isNull(index_work)) {
      model.setWork(SQLite.select()
          .from(Work.class)
          .where()
          .and(Work_Table.id.eq(cursor.getString(index_work)))
          .querySingle());
    } else {
      model.setWork(null);
    }
    // Same lookup against MaintenanceProcedure, costing one more query per row that has a non-null
    // reference.
    int index_maintenance_procedure = cursor.getColumnIndex("maintenance_procedure");
    if (index_maintenance_procedure != -1 && !cursor.isNull(index_maintenance_procedure)) {
      model.setMaintenanceProcedure(SQLite.select()
          .from(MaintenanceProcedure.class)
          .where()
          .and(MaintenanceProcedure_Table.id.eq(cursor.getString(index_maintenance_procedure)))
          .querySingle());
    } else {
      model.setMaintenanceProcedure(null);
    }
    // Quantities are copied as strings, so any numeric parsing is left to the model's callers.
    model.setQuantity(cursor.getStringOrDefault("quantity"));
    model.setQuantityExecuted(cursor.getStringOrDefault("quantity_executed"));
  }

  @Override
  public final boolean exists(WorkMaintenanceProcedure model, DatabaseWrapper wrapper) {
    // Runs a count query limited by the primary clause on the given wrapper, and reports true when
    // a row with model.id is present.
    return SQLite.selectCountOf()
        .from(WorkMaintenanceProcedure.class)
        .where(getPrimaryConditionClause(model))
        .hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(WorkMaintenanceProcedure model) {
    // The clause is id alone; exists relies on it, so changing the key means changing this clause
    // and the delete and update WHERE parts together.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    // INSERT OR REPLACE applies the insert conflict action in SQL; the thirteen placeholders
    // follow ALL_COLUMN_PROPERTIES order and are filled by bindToInsertStatement.
    return "INSERT OR REPLACE INTO `work_maintenance_procedure`(`id`,`owner_entity_id`,`owner_operator_id`,`stored_hash`,`uuid`,`room_id`,`work_maintenance_procedure_id`,`maintenance_procedure_id`,`work_id`,`work`,`maintenance_procedure`,`quantity`,`quantity_executed`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `work_maintenance_procedure` WHERE `id`=?";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // UPDATE OR REPLACE means that if the new id equals another row's id, that row is removed
    // rather than the update failing; the last placeholder is the WHERE id bound at position 14.
    return "UPDATE OR REPLACE `work_maintenance_procedure` SET `id`=?,`owner_entity_id`=?,`owner_operator_id`=?,`stored_hash`=?,`uuid`=?,`room_id`=?,`work_maintenance_procedure_id`=?,`maintenance_procedure_id`=?,`work_id`=?,`work`=?,`maintenance_procedure`=?,`quantity`=?,`quantity_executed`=? WHERE `id`=?";
  }
}
