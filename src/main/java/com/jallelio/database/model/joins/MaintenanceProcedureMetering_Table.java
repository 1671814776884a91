/*
 * Maps MaintenanceProcedureMetering objects to and from rows of the maintenance_procedure_metering
 * SQLite table through DBFlow's ModelAdapter contract. The static properties name the columns for
 * query building. Five Integer fields are stored as TEXT through one NullableInteger converter,
 * which the constructor takes from the database holder. Every bind method writes columns in the
 * same fixed order as the SQL strings at the bottom, and loadFromCursor reads them back by column
 * name. The id column is the only key, so exists, delete and the WHERE part of update all go
 * through it, and conflicts on it replace the old row.
 */
package com.jallelio.database.model.joins;

import android.content.ContentValues;

import com.jallelio.database.converter.NullableInteger;
import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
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

public final class MaintenanceProcedureMetering_Table extends ModelAdapter<MaintenanceProcedureMetering> {
  /**
   * Primary Key
   */
  public static final Property<String> id = new Property<String>(MaintenanceProcedureMetering.class, "id");

  /**
   * The converter is looked up when the property is used, not when the static field is built. The
   * getter asks FlowManager for the adapter registered for the model class and reads that
   * adapter's converter field, so it works only after an adapter instance exists.
   */
  public static final TypeConvertedProperty<String, Integer> owner_entity_id = new TypeConvertedProperty<String, Integer>(MaintenanceProcedureMetering.class, "owner_entity_id", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public com.raizlabs.android.dbflow.converter.TypeConverter getTypeConverter(
          Class<?> modelClass) {
        // The cast holds only while FlowManager hands back this adapter type for
        // MaintenanceProcedureMetering.
        return ((MaintenanceProcedureMetering_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterNullableInteger;
      }
    });

  /**
   * Uses the same lookup and the same shared NullableInteger as owner_entity_id.
   */
  public static final TypeConvertedProperty<String, Integer> owner_operator_id = new TypeConvertedProperty<String, Integer>(MaintenanceProcedureMetering.class, "owner_operator_id", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public com.raizlabs.android.dbflow.converter.TypeConverter getTypeConverter(
          Class<?> modelClass) {
        return ((MaintenanceProcedureMetering_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterNullableInteger;
      }
    });

  /**
   * Despite its name, stored_hash is an Integer field kept as TEXT through the shared converter,
   * like the owner columns.
   */
  public static final TypeConvertedProperty<String, Integer> stored_hash = new TypeConvertedProperty<String, Integer>(MaintenanceProcedureMetering.class, "stored_hash", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public com.raizlabs.android.dbflow.converter.TypeConverter getTypeConverter(
          Class<?> modelClass) {
        return ((MaintenanceProcedureMetering_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterNullableInteger;
      }
    });

  /**
   * Plain text column, separate from id and not part of the key.
   */
  public static final Property<String> uuid = new Property<String>(MaintenanceProcedureMetering.class, "uuid");

  /**
   * The only numeric column. It is bound with bindNumberOrNull and read with getLongOrDefault, so
   * a null Long survives the round trip.
   */
  public static final Property<Long> room_id = new Property<Long>(MaintenanceProcedureMetering.class, "room_id");

  /**
   * Read and written through the model's getter and setter, not the field directly.
   */
  public static final TypeConvertedProperty<String, Integer> maintenance_procedure_id = new TypeConvertedProperty<String, Integer>(MaintenanceProcedureMetering.class, "maintenance_procedure_id", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public com.raizlabs.android.dbflow.converter.TypeConverter getTypeConverter(
          Class<?> modelClass) {
        return ((MaintenanceProcedureMetering_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterNullableInteger;
      }
    });

  public static final TypeConvertedProperty<String, Integer> category_metering_id = new TypeConvertedProperty<String, Integer>(MaintenanceProcedureMetering.class, "category_metering_id", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public com.raizlabs.android.dbflow.converter.TypeConverter getTypeConverter(
          Class<?> modelClass) {
        return ((MaintenanceProcedureMetering_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterNullableInteger;
      }
    });

  /**
   * The order here matches the column order of the create and insert queries and the bind indices
   * 1 to 8.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,owner_entity_id,owner_operator_id,stored_hash,uuid,room_id,maintenance_procedure_id,category_metering_id};

  /**
   * One converter instance serves all five Integer columns. It is set once in the constructor, and
   * the static properties reach it through their getters.
   */
  private final NullableInteger global_typeConverterNullableInteger;

  public MaintenanceProcedureMetering_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // If the holder has some other converter registered for Integer, this cast throws
    // ClassCastException and the adapter cannot be built.
    global_typeConverterNullableInteger = (NullableInteger) holder.getTypeConverterForClass(Integer.class);
  }

  @Override
  public final Class<MaintenanceProcedureMetering> getModelClass() {
    return MaintenanceProcedureMetering.class;
  }

  @Override
  public final MaintenanceProcedureMetering newInstance() {
    return new MaintenanceProcedureMetering();
  }

  @Override
  public final ConflictAction getUpdateOnConflictAction() {
    // REPLACE on update means that if the new values hit the unique id of another row, that row is
    // removed instead of the update failing.
    return ConflictAction.REPLACE;
  }

  @Override
  public final ConflictAction getInsertOnConflictAction() {
    // Matches the INSERT OR REPLACE in getCompiledStatementQuery.
    return ConflictAction.REPLACE;
  }

  @Override
  public final Property getProperty(String name) {
    // quoteIfNeeded adds backticks where they are missing, so both "room_id" and "`room_id`" reach
    // the "`room_id`" case.
    final String columnName = QueryBuilder.quoteIfNeeded(name);
    switch (columnName) {
      case "`room_id`": {
        return room_id;
      }
      case "`stored_hash`": {
        return stored_hash;
      }
      case "`maintenance_procedure_id`": {
        return maintenance_procedure_id;
      }
      case "`uuid`": {
        return uuid;
      }
      case "`id`": {
        return id;
      }
      case "`category_metering_id`": {
        return category_metering_id;
      }
      case "`owner_operator_id`": {
        return owner_operator_id;
      }
      case "`owner_entity_id`": {
        return owner_entity_id;
      }
      default: {
        // Any name that is not one of the eight columns ends here, including names from another
        // table.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, MaintenanceProcedureMetering model) {
    // Keys are backtick-quoted column names. A null Integer field is stored as SQL NULL and skips
    // the converter, while a non-null one is stored as the converter's String form.
    values.put("`id`", model.id);
    values.put("`owner_entity_id`", model.ownerEntityId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerEntityId) : null);
    values.put("`owner_operator_id`", model.ownerOperatorId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerOperatorId) : null);
    values.put("`stored_hash`", model.storedHash != null ? global_typeConverterNullableInteger.getDBValue(model.storedHash) : null);
    values.put("`uuid`", model.uuid);
    values.put("`room_id`", model.roomId);
    // The last two columns come through getters, while the others are read as fields.
    values.put("`maintenance_procedure_id`", model.getMaintenanceProcedureId() != null ? global_typeConverterNullableInteger.getDBValue(model.getMaintenanceProcedureId()) : null);
    values.put("`category_metering_id`", model.getCategoryMeteringId() != null ? global_typeConverterNullableInteger.getDBValue(model.getCategoryMeteringId()) : null);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, MaintenanceProcedureMetering model, int start) {
    // Positions follow the placeholder order of the insert query, shifted by start. With start 0,
    // id goes to 1 and category_metering_id to 8; with start 3, they go to 4 and 11.
    statement.bindStringOrNull(1 + start, model.id);
    statement.bindStringOrNull(2 + start, model.ownerEntityId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerEntityId) : null);
    statement.bindStringOrNull(3 + start, model.ownerOperatorId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerOperatorId) : null);
    statement.bindStringOrNull(4 + start, model.storedHash != null ? global_typeConverterNullableInteger.getDBValue(model.storedHash) : null);
    statement.bindStringOrNull(5 + start, model.uuid);
    // Bound as a number so the INTEGER column gets a numeric value rather than text.
    statement.bindNumberOrNull(6 + start, model.roomId);
    statement.bindStringOrNull(7 + start, model.getMaintenanceProcedureId() != null ? global_typeConverterNullableInteger.getDBValue(model.getMaintenanceProcedureId()) : null);
    statement.bindStringOrNull(8 + start, model.getCategoryMeteringId() != null ? global_typeConverterNullableInteger.getDBValue(model.getCategoryMeteringId()) : null);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, MaintenanceProcedureMetering model) {
    // Positions 1 to 8 fill the SET list of getUpdateStatementQuery in the same order as the
    // insert binding.
    statement.bindStringOrNull(1, model.id);
    statement.bindStringOrNull(2, model.ownerEntityId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerEntityId) : null);
    statement.bindStringOrNull(3, model.ownerOperatorId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerOperatorId) : null);
    statement.bindStringOrNull(4, model.storedHash != null ? global_typeConverterNullableInteger.getDBValue(model.storedHash) : null);
    statement.bindStringOrNull(5, model.uuid);
    statement.bindNumberOrNull(6, model.roomId);
    statement.bindStringOrNull(7, model.getMaintenanceProcedureId() != null ? global_typeConverterNullableInteger.getDBValue(model.getMaintenanceProcedureId()) : null);
    statement.bindStringOrNull(8, model.getCategoryMeteringId() != null ? global_typeConverterNullableInteger.getDBValue(model.getCategoryMeteringId()) : null);
    // Position 9 is the WHERE id=?. Because the same model.id fills both SET and WHERE, this
    // statement cannot change a row's key.
    statement.bindStringOrNull(9, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, MaintenanceProcedureMetering model) {
    // The delete query has a single placeholder, the id.
    statement.bindStringOrNull(1, model.id);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, MaintenanceProcedureMetering model) {
    // Read by column name, so the cursor's column order does not matter.
    model.id = cursor.getStringOrDefault("id");
    // getColumnIndex gives -1 when the cursor lacks the column, so a narrower projection does not
    // fail. A missing column and a NULL value both go through getModelValue(null), which leaves
    // the empty value to the converter.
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
    // A null default means a missing or NULL room_id leaves roomId null instead of 0.
    model.roomId = cursor.getLongOrDefault("room_id", null);
    int index_maintenanceProcedureId = cursor.getColumnIndex("maintenance_procedure_id");
    if (index_maintenanceProcedureId != -1 && !cursor.isNull(index_maintenanceProcedureId)) {
      // Goes through the setter, so any logic in setMaintenanceProcedureId also runs on load.
      model.setMaintenanceProcedureId(global_typeConverterNullableInteger.getModelValue(cursor.getString(index_maintenanceProcedureId)));
    } else {
      model.setMaintenanceProcedureId(global_typeConverterNullableInteger.getModelValue(null));
    }
    int index_categoryMeteringId = cursor.getColumnIndex("category_metering_id");
    if (index_categoryMeteringId != -1 && !cursor.isNull(index_categoryMeteringId)) {
      model.setCategoryMeteringId(global_typeConverterNullableInteger.getModelValue(cursor.getString(index_categoryMeteringId)));
    } else {
      model.setCategoryMeteringId(global_typeConverterNullableInteger.getModelValue(null));
    }
  }

  @Override
  public final boolean exists(MaintenanceProcedureMetering model, DatabaseWrapper wrapper) {
    // Runs a count query restricted by the primary clause, so the answer depends only on whether a
    // row with this model's id is present.
    return SQLite.selectCountOf()
    .from(MaintenanceProcedureMetering.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(MaintenanceProcedureMetering model) {
    OperatorGroup clause = OperatorGroup.clause();
    // id is the sole key column, so it alone identifies the row.
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Eight placeholders, bound in order by bindToInsertStatement. OR REPLACE drops any row with
    // the same id before inserting.
    return "INSERT OR REPLACE INTO `maintenance_procedure_metering`(`id`,`owner_entity_id`,`owner_operator_id`,`stored_hash`,`uuid`,`room_id`,`maintenance_procedure_id`,`category_metering_id`) VALUES (?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // id is both UNIQUE and PRIMARY KEY with ON CONFLICT REPLACE, so a second row with an existing
    // id replaces the first. The converted columns are TEXT while room_id is INTEGER. Because of
    // IF NOT EXISTS, editing this string does not change a table that already exists.
    return "CREATE TABLE IF NOT EXISTS `maintenance_procedure_metering`(`id` TEXT UNIQUE ON CONFLICT REPLACE, `owner_entity_id` TEXT, `owner_operator_id` TEXT, `stored_hash` TEXT, `uuid` TEXT, `room_id` INTEGER, `maintenance_procedure_id` TEXT, `category_metering_id` TEXT, PRIMARY KEY(`id`) ON CONFLICT REPLACE)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // Bound by bindToDeleteStatement with model.id at position 1.
    return "DELETE FROM `maintenance_procedure_metering` WHERE `id`=?";
  }

  @Override
  public final String getTableName() {
    // The name includes its backticks, as it is placed directly into SQL.
    return "`maintenance_procedure_metering`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Nine placeholders: eight for the SET list and one for the WHERE id, matching
    // bindToUpdateStatement.
    return "UPDATE OR REPLACE `maintenance_procedure_metering` SET `id`=?,`owner_entity_id`=?,`owner_operator_id`=?,`stored_hash`=?,`uuid`=?,`room_id`=?,`maintenance_procedure_id`=?,`category_metering_id`=? WHERE `id`=?";
  }
}
