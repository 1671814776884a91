/*
 * Maps Stock objects to and from the `stock` SQLite table for DBFlow. Static Property objects name
 * each column for query building, and the adapter binds model values into insert, update and
 * delete statements and reads them back from cursors. Seven columns (six Integer, one Double) are
 * stored as TEXT through two converters that the constructor takes from the DatabaseHolder; the
 * static type-converted properties reach those same converters by looking up the registered
 * adapter instance through FlowManager. Bind positions, the column list in the SQL strings and
 * ALL_COLUMN_PROPERTIES must all keep the same column order, and rows are keyed by id, with insert
 * and update both replacing on conflict.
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

public final class Stock_Table extends ModelAdapter<Stock> {
  /**
   * Key column: getPrimaryConditionClause, the delete statement and the update's WHERE all match
   * on it.
   */
  public static final Property<String> id = new Property<String>(Stock.class, "id");

  /**
   * Integer in the model, String in the database. The converter lives on the adapter instance
   * rather than in a static, so this getter fetches it only when the property needs it, by casting
   * whatever FlowManager registered for the model class to Stock_Table.
   */
  public static final TypeConvertedProperty<String,Integer> owner_entity_id = new TypeConvertedProperty<String,Integer>(Stock.class, "owner_entity_id", true, new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      Stock_Table adapter = (Stock_Table) FlowManager.getInstanceAdapter(modelClass);
      return adapter.global_typeConverterNullableInteger;
    }
  });

  /**
   * Uses the same Integer converter lookup as owner_entity_id.
   */
  public static final TypeConvertedProperty<String,Integer> owner_operator_id = new TypeConvertedProperty<String,Integer>(Stock.class, "owner_operator_id", true, new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      Stock_Table adapter = (Stock_Table) FlowManager.getInstanceAdapter(modelClass);
      return adapter.global_typeConverterNullableInteger;
    }
  });

  /**
   * Same Integer-to-TEXT conversion, read and written directly on the storedHash field.
   */
  public static final TypeConvertedProperty<String,Integer> stored_hash = new TypeConvertedProperty<String,Integer>(Stock.class, "stored_hash", true, new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      Stock_Table adapter = (Stock_Table) FlowManager.getInstanceAdapter(modelClass);
      return adapter.global_typeConverterNullableInteger;
    }
  });

  /**
   * Plain text column with no conversion; it is not part of the key.
   */
  public static final Property<String> uuid = new Property<String>(Stock.class, "uuid");

  /**
   * The only numeric column stored as INTEGER, bound with bindNumberOrNull and read as a Long.
   */
  public static final Property<Long> room_id = new Property<Long>(Stock.class, "room_id");

  /**
   * From here on, the converted columns go through the model's getters and setters rather than its
   * fields.
   */
  public static final TypeConvertedProperty<String,Integer> stock_id = new TypeConvertedProperty<String,Integer>(Stock.class, "stock_id", true, new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      Stock_Table adapter = (Stock_Table) FlowManager.getInstanceAdapter(modelClass);
      return adapter.global_typeConverterNullableInteger;
    }
  });

  /**
   * Same Integer converter lookup as stock_id.
   */
  public static final TypeConvertedProperty<String,Integer> element_registry_id = new TypeConvertedProperty<String,Integer>(Stock.class, "element_registry_id", true, new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      Stock_Table adapter = (Stock_Table) FlowManager.getInstanceAdapter(modelClass);
      return adapter.global_typeConverterNullableInteger;
    }
  });

  /**
   * Same Integer converter lookup as stock_id.
   */
  public static final TypeConvertedProperty<String,Integer> material_id = new TypeConvertedProperty<String,Integer>(Stock.class, "material_id", true, new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      Stock_Table adapter = (Stock_Table) FlowManager.getInstanceAdapter(modelClass);
      return adapter.global_typeConverterNullableInteger;
    }
  });

  /**
   * Plain text, passed through unchanged by the getter and setter.
   */
  public static final Property<String> related_to_id = new Property<String>(Stock.class, "related_to_id");

  public static final Property<String> related_to = new Property<String>(Stock.class, "related_to");

  /**
   * The only column that uses the Double converter, also stored as TEXT.
   */
  public static final TypeConvertedProperty<String,Double> quantity = new TypeConvertedProperty<String,Double>(Stock.class, "quantity", true, new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      Stock_Table adapter = (Stock_Table) FlowManager.getInstanceAdapter(modelClass);
      return adapter.global_typeConverterNullableDouble;
    }
  });

  /**
   * The order must match the column list in getCompiledStatementQuery and bind positions 1 to 12,
   * so reordering one of them means reordering all.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,owner_entity_id,owner_operator_id,stored_hash,uuid,room_id,stock_id,element_registry_id,material_id,related_to_id,related_to,quantity};

  /**
   * Shared by all six Integer columns, both when binding and when reading.
   */
  private final NullableInteger global_typeConverterNullableInteger;

  private final NullableDouble global_typeConverterNullableDouble;

  /**
   * The holder's converters for Integer and Double are cast to the project types, so if a
   * different converter were registered for either class, construction would throw
   * ClassCastException.
   */
  public Stock_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    global_typeConverterNullableInteger = (NullableInteger)holder.getTypeConverterForClass(Integer.class);
    global_typeConverterNullableDouble = (NullableDouble)holder.getTypeConverterForClass(Double.class);
  }

  @Override
  public final Class<Stock> getModelClass() {
    return Stock.class;
  }

  @Override
  public final String getTableName() {
    // Backtick-quoted, matching the quoting used in every SQL string below.
    return "`stock`";
  }

  @Override
  public final Stock newInstance() {
    return new Stock();
  }

  /**
   * With REPLACE, a conflicting row is overwritten instead of the statement failing.
   */
  @Override
  public final ConflictAction getUpdateOnConflictAction() {
    return ConflictAction.REPLACE;
  }

  @Override
  public final ConflictAction getInsertOnConflictAction() {
    return ConflictAction.REPLACE;
  }

  @Override
  public final Property getProperty(String columnName) {
    // quoteIfNeeded adds backticks when they are missing, so "room_id" and "`room_id`" both become
    // "`room_id`" and return room_id. Any name not listed falls through to the exception.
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
      case "`stock_id`": {
        return stock_id;
      }
      case "`element_registry_id`": {
        return element_registry_id;
      }
      case "`material_id`": {
        return material_id;
      }
      case "`related_to_id`": {
        return related_to_id;
      }
      case "`related_to`": {
        return related_to;
      }
      case "`quantity`": {
        return quantity;
      }
      // Reached for any column that does not belong to this table, including one that only differs
      // in case.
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
  public final void bindToInsertValues(ContentValues values, Stock model) {
    // Each converted value is null-checked before it reaches the converter, so a null field
    // becomes SQL NULL without calling getDBValue. room_id is put as-is, because ContentValues
    // accepts a null Long.
    values.put("`id`", model.id != null ? model.id : null);
    values.put("`owner_entity_id`", model.ownerEntityId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerEntityId) : null);
    values.put("`owner_operator_id`", model.ownerOperatorId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerOperatorId) : null);
    values.put("`stored_hash`", model.storedHash != null ? global_typeConverterNullableInteger.getDBValue(model.storedHash) : null);
    values.put("`uuid`", model.uuid != null ? model.uuid : null);
    values.put("`room_id`", model.roomId);
    values.put("`stock_id`", model.getStockId() != null ? global_typeConverterNullableInteger.getDBValue(model.getStockId()) : null);
    values.put("`element_registry_id`", model.getElementRegistryId() != null ? global_typeConverterNullableInteger.getDBValue(model.getElementRegistryId()) : null);
    values.put("`material_id`", model.getMaterialId() != null ? global_typeConverterNullableInteger.getDBValue(model.getMaterialId()) : null);
    values.put("`related_to_id`", model.getRelatedToId() != null ? model.getRelatedToId() : null);
    values.put("`related_to`", model.getRelatedTo() != null ? model.getRelatedTo() : null);
    values.put("`quantity`", model.getQuantity() != null ? global_typeConverterNullableDouble.getDBValue(model.getQuantity()) : null);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Stock model, int start) {
    // start lets the caller place this model's parameters after others. With start 0, id binds to
    // parameter 1 and quantity to 12.
    statement.bindStringOrNull(1 + start, model.id != null ? model.id : null);
    statement.bindStringOrNull(2 + start, model.ownerEntityId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerEntityId) : null);
    statement.bindStringOrNull(3 + start, model.ownerOperatorId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerOperatorId) : null);
    statement.bindStringOrNull(4 + start, model.storedHash != null ? global_typeConverterNullableInteger.getDBValue(model.storedHash) : null);
    statement.bindStringOrNull(5 + start, model.uuid != null ? model.uuid : null);
    // A numeric bind keeps room_id an INTEGER, where every other parameter is bound as text.
    statement.bindNumberOrNull(6 + start, model.roomId);
    statement.bindStringOrNull(7 + start, model.getStockId() != null ? global_typeConverterNullableInteger.getDBValue(model.getStockId()) : null);
    statement.bindStringOrNull(8 + start, model.getElementRegistryId() != null ? global_typeConverterNullableInteger.getDBValue(model.getElementRegistryId()) : null);
    statement.bindStringOrNull(9 + start, model.getMaterialId() != null ? global_typeConverterNullableInteger.getDBValue(model.getMaterialId()) : null);
    statement.bindStringOrNull(10 + start, model.getRelatedToId() != null ? model.getRelatedToId() : null);
    statement.bindStringOrNull(11 + start, model.getRelatedTo() != null ? model.getRelatedTo() : null);
    statement.bindStringOrNull(12 + start, model.getQuantity() != null ? global_typeConverterNullableDouble.getDBValue(model.getQuantity()) : null);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Stock model) {
    // Positions 1 to 12 fill the SET list of getUpdateStatementQuery in column order.
    statement.bindStringOrNull(1, model.id != null ? model.id : null);
    statement.bindStringOrNull(2, model.ownerEntityId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerEntityId) : null);
    statement.bindStringOrNull(3, model.ownerOperatorId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerOperatorId) : null);
    statement.bindStringOrNull(4, model.storedHash != null ? global_typeConverterNullableInteger.getDBValue(model.storedHash) : null);
    statement.bindStringOrNull(5, model.uuid != null ? model.uuid : null);
    statement.bindNumberOrNull(6, model.roomId);
    statement.bindStringOrNull(7, model.getStockId() != null ? global_typeConverterNullableInteger.getDBValue(model.getStockId()) : null);
    statement.bindStringOrNull(8, model.getElementRegistryId() != null ? global_typeConverterNullableInteger.getDBValue(model.getElementRegistryId()) : null);
    statement.bindStringOrNull(9, model.getMaterialId() != null ? global_typeConverterNullableInteger.getDBValue(model.getMaterialId()) : null);
    statement.bindStringOrNull(10, model.getRelatedToId() != null ? model.getRelatedToId() : null);
    statement.bindStringOrNull(11, model.getRelatedTo() != null ? model.getRelatedTo() : null);
    statement.bindStringOrNull(12, model.getQuantity() != null ? global_typeConverterNullableDouble.getDBValue(model.getQuantity()) : null);
    // Parameter 13 is the WHERE id. It comes from the model's current id, so the update targets
    // the row holding that id and leaves any row stored under an earlier id unchanged.
    statement.bindStringOrNull(13, model.id != null ? model.id : null);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Stock model) {
    // The delete statement has one placeholder, the id.
    statement.bindStringOrNull(1, model.id != null ? model.id : null);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Stock model) {
    // Returns the given default, null, when the column is absent or NULL.
    model.id = cursor.getStringOrDefault("id", null);
    // An index of -1 means the cursor's projection lacks this column. In that case, and for SQL
    // NULL, the converter is still called with null and the field is overwritten with its result
    // instead of being left as it was.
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

    model.uuid = cursor.getStringOrDefault("uuid", null);
    // Both an absent column and SQL NULL leave roomId null.
    model.roomId = cursor.getLongOrDefault("room_id", null);
    // Converted columns from here on are assigned through setters, in the same absent-or-NULL
    // pattern.
    int index_stockId = cursor.getColumnIndex("stock_id");
    if (index_stockId != -1 && !cursor.isNull(index_stockId)) {
      model.setStockId(global_typeConverterNullableInteger.getModelValue(cursor.getString(index_stockId)));
    } else {
      model.setStockId(global_typeConverterNullableInteger.getModelValue(null));
    }

    int index_elementRegistryId = cursor.getColumnIndex("element_registry_id");
    if (index_elementRegistryId != -1 && !cursor.isNull(index_elementRegistryId)) {
      model.setElementRegistryId(global_typeConverterNullableInteger.getModelValue(cursor.getString(index_elementRegistryId)));
    } else {
      model.setElementRegistryId(global_typeConverterNullableInteger.getModelValue(null));
    }

    int index_materialId = cursor.getColumnIndex("material_id");
    if (index_materialId != -1 && !cursor.isNull(index_materialId)) {
      model.setMaterialId(global_typeConverterNullableInteger.getModelValue(cursor.getString(index_materialId)));
    } else {
      model.setMaterialId(global_typeConverterNullableInteger.getModelValue(null));
    }

    // Plain strings go through setters with null as the default.
    model.setRelatedToId(cursor.getStringOrDefault("related_to_id", null));
    model.setRelatedTo(cursor.getStringOrDefault("related_to", null));
    // Same pattern, but with the Double converter.
    int index_quantity = cursor.getColumnIndex("quantity");
    if (index_quantity != -1 && !cursor.isNull(index_quantity)) {
      model.setQuantity(global_typeConverterNullableDouble.getModelValue(cursor.getString(index_quantity)));
    } else {
      model.setQuantity(global_typeConverterNullableDouble.getModelValue(null));
    }
  }

  @Override
  public final boolean exists(Stock model, DatabaseWrapper wrapper) {
    // Runs a count query restricted to the model's id and returns whether it finds a matching row.
    return SQLite.selectCountOf().from(Stock.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Stock model) {
    // The key is the single column id, so the clause holds one equality.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    // INSERT OR REPLACE matches getInsertOnConflictAction, and its twelve placeholders are filled
    // by bindToInsertStatement.
    return "INSERT OR REPLACE INTO `stock`(`id`,`owner_entity_id`,`owner_operator_id`,`stored_hash`,`uuid`,`room_id`,`stock_id`,`element_registry_id`,`material_id`,`related_to_id`,`related_to`,`quantity`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // id is declared UNIQUE and PRIMARY KEY, both ON CONFLICT REPLACE, so inserting an existing id
    // replaces the row. The converted numbers are stored as TEXT, and only room_id is INTEGER.
    return "CREATE TABLE IF NOT EXISTS `stock`(`id` TEXT UNIQUE ON CONFLICT REPLACE, `owner_entity_id` TEXT, `owner_operator_id` TEXT, `stored_hash` TEXT, `uuid` TEXT, `room_id` INTEGER, `stock_id` TEXT, `element_registry_id` TEXT, `material_id` TEXT, `related_to_id` TEXT, `related_to` TEXT, `quantity` TEXT, PRIMARY KEY(`id`) ON CONFLICT REPLACE)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Thirteen placeholders: twelve for SET plus the WHERE id, matching bindToUpdateStatement.
    return "UPDATE OR REPLACE `stock` SET `id`=?,`owner_entity_id`=?,`owner_operator_id`=?,`stored_hash`=?,`uuid`=?,`room_id`=?,`stock_id`=?,`element_registry_id`=?,`material_id`=?,`related_to_id`=?,`related_to`=?,`quantity`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // Filled by bindToDeleteStatement with the model's id.
    return "DELETE FROM `stock` WHERE `id`=?";
  }
}
