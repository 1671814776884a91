/*
 * Maps Warehouse objects to and from rows of the SQLite table `warehouse` for DBFlow's
 * ModelAdapter machinery. The static Property objects name each column for building queries. The
 * constructor pulls two type converters from the DatabaseHolder; the bind methods then write model
 * fields into ContentValues or statement placeholders in one fixed column order, and
 * loadFromCursor reads rows back into a model. The six Integer fields are stored in TEXT columns
 * through the NullableInteger converter, and the Boolean flag in an INTEGER column through
 * BooleanConverter. The `id` column is the only key, used for exists, delete and the WHERE of
 * update.
 */
package com.jallelio.database.model;

import android.content.ContentValues;

import com.jallelio.database.converter.NullableInteger;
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

/**
 * This is generated code. Please do not modify
 */
public final class Warehouse_Table extends ModelAdapter<Warehouse> {
  /**
   * Primary key column; getPrimaryConditionClause matches rows on it alone, so two models with the
   * same id refer to the same row.
   */
  public static final Property<String> id = new Property<>(Warehouse.class, "id");

  /**
   * Model type Integer, database type String. The getter looks up the converter from the adapter
   * instance FlowManager holds for the table only when it is called, so FlowManager must already
   * have this adapter registered before a query uses this property's conversion.
   */
  public static final TypeConvertedProperty<String, Integer> owner_entity_id = new TypeConvertedProperty<String, Integer>(Warehouse.class, "owner_entity_id", true, new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(final Class<?> table) {
      return ((Warehouse_Table)FlowManager.getInstanceAdapter(table)).global_typeConverterNullableInteger;
    }
  });

  public static final TypeConvertedProperty<String, Integer> owner_operator_id = new TypeConvertedProperty<String, Integer>(Warehouse.class, "owner_operator_id", true, new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(final Class<?> table) {
      return ((Warehouse_Table)FlowManager.getInstanceAdapter(table)).global_typeConverterNullableInteger;
    }
  });

  public static final TypeConvertedProperty<String, Integer> stored_hash = new TypeConvertedProperty<String, Integer>(Warehouse.class, "stored_hash", true, new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(final Class<?> table) {
      return ((Warehouse_Table)FlowManager.getInstanceAdapter(table)).global_typeConverterNullableInteger;
    }
  });

  public static final Property<String> uuid = new Property<>(Warehouse.class, "uuid");

  /**
   * Plain Long with no converter. It is bound with bindNumberOrNull and read with
   * getLongOrDefault(..., null), so a null or absent value stays null.
   */
  public static final Property<Long> room_id = new Property<>(Warehouse.class, "room_id");

  public static final TypeConvertedProperty<String, Integer> warehouse_id = new TypeConvertedProperty<String, Integer>(Warehouse.class, "warehouse_id", true, new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(final Class<?> table) {
      return ((Warehouse_Table)FlowManager.getInstanceAdapter(table)).global_typeConverterNullableInteger;
    }
  });

  public static final TypeConvertedProperty<String, Integer> entity_id = new TypeConvertedProperty<String, Integer>(Warehouse.class, "entity_id", true, new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(final Class<?> table) {
      return ((Warehouse_Table)FlowManager.getInstanceAdapter(table)).global_typeConverterNullableInteger;
    }
  });

  public static final TypeConvertedProperty<String, Integer> parent_id = new TypeConvertedProperty<String, Integer>(Warehouse.class, "parent_id", true, new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(final Class<?> table) {
      return ((Warehouse_Table)FlowManager.getInstanceAdapter(table)).global_typeConverterNullableInteger;
    }
  });

  public static final Property<String> name = new Property<>(Warehouse.class, "name");

  public static final Property<String> code = new Property<>(Warehouse.class, "code");

  public static final Property<String> full_code = new Property<>(Warehouse.class, "full_code");

  /**
   * Model type Boolean, database type Integer, converted through the shared BooleanConverter
   * rather than NullableInteger.
   */
  public static final TypeConvertedProperty<Integer, Boolean> is_real = new TypeConvertedProperty<Integer, Boolean>(Warehouse.class, "is_real", true, new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(final Class<?> table) {
      return ((Warehouse_Table)FlowManager.getInstanceAdapter(table)).global_typeConverterBooleanConverter;
    }
  });

  public static final Property<String> observation = new Property<>(Warehouse.class, "observation");

  public static final Property<String> address = new Property<>(Warehouse.class, "address");

  /**
   * Order here matches the column order of the insert, update and creation SQL below and the
   * placeholder positions 1 to 15 used by the bind methods; reordering one without the others
   * would put values in the wrong columns.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,owner_entity_id,owner_operator_id,stored_hash,uuid,room_id,warehouse_id,entity_id,parent_id,name,code,full_code,is_real,observation,address};

  /**
   * One converter instance is shared by all six Integer columns: owner_entity_id,
   * owner_operator_id, stored_hash, warehouse_id, entity_id and parent_id.
   */
  private final NullableInteger global_typeConverterNullableInteger;

  private final BooleanConverter global_typeConverterBooleanConverter;

  public Warehouse_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // The casts require the holder to have registered exactly these converter classes for Integer
    // and Boolean; any other registered converter makes construction fail with a
    // ClassCastException.
    global_typeConverterNullableInteger = (NullableInteger) holder.getTypeConverterForClass(Integer.class);
    global_typeConverterBooleanConverter = (BooleanConverter) holder.getTypeConverterForClass(Boolean.class);
  }

  @Override
  public final Class<Warehouse> getModelClass() {
    return Warehouse.class;
  }

  @Override
  public final Warehouse newInstance() {
    return new Warehouse();
  }

  /**
   * REPLACE means an update that collides with an existing row's unique id deletes that row
   * instead of aborting; it matches the "UPDATE OR REPLACE" in getUpdateStatementQuery.
   */
  @Override
  public final ConflictAction getUpdateOnConflictAction() {
    return ConflictAction.REPLACE;
  }

  /**
   * Matches the "INSERT OR REPLACE" of getCompiledStatementQuery, so saving a model whose id
   * already exists overwrites that row.
   */
  @Override
  public final ConflictAction getInsertOnConflictAction() {
    return ConflictAction.REPLACE;
  }

  @Override
  public final Property getProperty(String columnName) {
    // quoteIfNeeded adds backticks when they are missing, so both "name" and "`name`" reach the
    // "`name`" case; any name not listed, including other tables' columns, falls through to the
    // exception.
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
      case "`warehouse_id`": {
        return warehouse_id;
      }
      case "`entity_id`": {
        return entity_id;
      }
      case "`parent_id`": {
        return parent_id;
      }
      case "`name`": {
        return name;
      }
      case "`code`": {
        return code;
      }
      case "`full_code`": {
        return full_code;
      }
      case "`is_real`": {
        return is_real;
      }
      case "`observation`": {
        return observation;
      }
      case "`address`": {
        return address;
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
  public final void bindToInsertValues(ContentValues values, Warehouse model) {
    // The null checks keep converters from ever receiving null. For the converted fields, only a
    // non-null Integer such as ownerEntityId = 5 goes through getDBValue, and its String result is
    // stored in the TEXT column; a null field is stored as SQL NULL.
    values.put("`id`", model.id != null ? model.id : null);
    values.put("`owner_entity_id`", model.ownerEntityId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerEntityId) : null);
    values.put("`owner_operator_id`", model.ownerOperatorId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerOperatorId) : null);
    values.put("`stored_hash`", model.storedHash != null ? global_typeConverterNullableInteger.getDBValue(model.storedHash) : null);
    values.put("`uuid`", model.uuid != null ? model.uuid : null);
    // roomId is put as-is; a null Long becomes a NULL column value.
    values.put("`room_id`", model.roomId);
    values.put("`warehouse_id`", model.getWarehouseId() != null ? global_typeConverterNullableInteger.getDBValue(model.getWarehouseId()) : null);
    values.put("`entity_id`", model.getEntityId() != null ? global_typeConverterNullableInteger.getDBValue(model.getEntityId()) : null);
    values.put("`parent_id`", model.getParentId() != null ? global_typeConverterNullableInteger.getDBValue(model.getParentId()) : null);
    values.put("`name`", model.getName() != null ? model.getName() : null);
    values.put("`code`", model.getCode() != null ? model.getCode() : null);
    values.put("`full_code`", model.getFullCode() != null ? model.getFullCode() : null);
    // Boolean flag converted to its Integer form before storing, matching the INTEGER type of
    // `is_real`.
    values.put("`is_real`", model.isReal() != null ? global_typeConverterBooleanConverter.getDBValue(model.isReal()) : null);
    values.put("`observation`", model.getObservation() != null ? model.getObservation() : null);
    values.put("`address`", model.getAddress() != null ? model.getAddress() : null);
  }

  /**
   * start shifts every position so this model's values can follow parameters already bound in the
   * same statement; with start 0, id goes to placeholder 1 and address to 15, as in
   * getCompiledStatementQuery.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Warehouse model,
      int start) {
    statement.bindStringOrNull(1 + start, model.id != null ? model.id : null);
    statement.bindStringOrNull(2 + start, model.ownerEntityId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerEntityId) : null);
    statement.bindStringOrNull(3 + start, model.ownerOperatorId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerOperatorId) : null);
    statement.bindStringOrNull(4 + start, model.storedHash != null ? global_typeConverterNullableInteger.getDBValue(model.storedHash) : null);
    statement.bindStringOrNull(5 + start, model.uuid != null ? model.uuid : null);
    statement.bindNumberOrNull(6 + start, model.roomId);
    statement.bindStringOrNull(7 + start, model.getWarehouseId() != null ? global_typeConverterNullableInteger.getDBValue(model.getWarehouseId()) : null);
    statement.bindStringOrNull(8 + start, model.getEntityId() != null ? global_typeConverterNullableInteger.getDBValue(model.getEntityId()) : null);
    statement.bindStringOrNull(9 + start, model.getParentId() != null ? global_typeConverterNullableInteger.getDBValue(model.getParentId()) : null);
    statement.bindStringOrNull(10 + start, model.getName() != null ? model.getName() : null);
    statement.bindStringOrNull(11 + start, model.getCode() != null ? model.getCode() : null);
    statement.bindStringOrNull(12 + start, model.getFullCode() != null ? model.getFullCode() : null);
    // Bound as a number because BooleanConverter yields an Integer, unlike the String-valued
    // NullableInteger columns around it.
    statement.bindNumberOrNull(13 + start, model.isReal() != null ? global_typeConverterBooleanConverter.getDBValue(model.isReal()) : null);
    statement.bindStringOrNull(14 + start, model.getObservation() != null ? model.getObservation() : null);
    statement.bindStringOrNull(15 + start, model.getAddress() != null ? model.getAddress() : null);
  }

  /**
   * Binds 16 placeholders: 1 to 15 fill the SET list in ALL_COLUMN_PROPERTIES order and 16 fills
   * the WHERE `id`=? clause.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Warehouse model) {
    statement.bindStringOrNull(1, model.id != null ? model.id : null);
    statement.bindStringOrNull(2, model.ownerEntityId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerEntityId) : null);
    statement.bindStringOrNull(3, model.ownerOperatorId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerOperatorId) : null);
    statement.bindStringOrNull(4, model.storedHash != null ? global_typeConverterNullableInteger.getDBValue(model.storedHash) : null);
    statement.bindStringOrNull(5, model.uuid != null ? model.uuid : null);
    statement.bindNumberOrNull(6, model.roomId);
    statement.bindStringOrNull(7, model.getWarehouseId() != null ? global_typeConverterNullableInteger.getDBValue(model.getWarehouseId()) : null);
    statement.bindStringOrNull(8, model.getEntityId() != null ? global_typeConverterNullableInteger.getDBValue(model.getEntityId()) : null);
    statement.bindStringOrNull(9, model.getParentId() != null ? global_typeConverterNullableInteger.getDBValue(model.getParentId()) : null);
    statement.bindStringOrNull(10, model.getName() != null ? model.getName() : null);
    statement.bindStringOrNull(11, model.getCode() != null ? model.getCode() : null);
    statement.bindStringOrNull(12, model.getFullCode() != null ? model.getFullCode() : null);
    statement.bindNumberOrNull(13, model.isReal() != null ? global_typeConverterBooleanConverter.getDBValue(model.isReal()) : null);
    statement.bindStringOrNull(14, model.getObservation() != null ? model.getObservation() : null);
    statement.bindStringOrNull(15, model.getAddress() != null ? model.getAddress() : null);
    // The WHERE clause reuses the model's current id, so the row updated is the one already
    // holding that id; placeholder 1 sets `id` to the same value.
    statement.bindStringOrNull(16, model.id != null ? model.id : null);
  }

  /**
   * Single placeholder matching "DELETE FROM `warehouse` WHERE `id`=?".
   */
  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Warehouse model) {
    statement.bindStringOrNull(1, model.id != null ? model.id : null);
  }

  /**
   * Overwrites every listed field of the given model. For converted columns, getColumnIndex
   * returns -1 when the cursor's projection lacks the column; that case and an SQL NULL both send
   * null to the converter, so the field ends up as whatever the converter returns for null.
   */
  @Override
  public final void loadFromCursor(FlowCursor cursor, Warehouse model) {
    // Plain String columns use DBFlow's getStringOrDefault, which covers both an absent column and
    // a NULL value without an explicit index check.
    model.id = cursor.getStringOrDefault("id");
    int index_ownerEntityId = cursor.getColumnIndex("owner_entity_id");
    if(index_ownerEntityId != -1 && !cursor.isNull(index_ownerEntityId)) {
      // The TEXT value is read as a String and turned back into an Integer, reversing getDBValue
      // in the bind methods.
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
    // Explicit null default keeps a missing or NULL room_id as null rather than 0.
    model.roomId = cursor.getLongOrDefault("room_id", null);
    int index_warehouseId = cursor.getColumnIndex("warehouse_id");
    if(index_warehouseId != -1 && !cursor.isNull(index_warehouseId)) {
      model.setWarehouseId(global_typeConverterNullableInteger.getModelValue(cursor.getString(index_warehouseId)));
    } else {
      model.setWarehouseId(global_typeConverterNullableInteger.getModelValue(null));
    }
    int index_entityId = cursor.getColumnIndex("entity_id");
    if(index_entityId != -1 && !cursor.isNull(index_entityId)) {
      model.setEntityId(global_typeConverterNullableInteger.getModelValue(cursor.getString(index_entityId)));
    } else {
      model.setEntityId(global_typeConverterNullableInteger.getModelValue(null));
    }
    int index_parentId = cursor.getColumnIndex("parent_id");
    if(index_parentId != -1 && !cursor.isNull(index_parentId)) {
      model.setParentId(global_typeConverterNullableInteger.getModelValue(cursor.getString(index_parentId)));
    } else {
      model.setParentId(global_typeConverterNullableInteger.getModelValue(null));
    }
    model.setName(cursor.getStringOrDefault("name"));
    model.setCode(cursor.getStringOrDefault("code"));
    model.setFullCode(cursor.getStringOrDefault("full_code"));
    int index_isReal = cursor.getColumnIndex("is_real");
    if(index_isReal != -1 && !cursor.isNull(index_isReal)) {
      // Read with getInt because `is_real` is an INTEGER column; BooleanConverter maps it back to
      // Boolean.
      model.setReal(global_typeConverterBooleanConverter.getModelValue(cursor.getInt(index_isReal)));
    } else {
      model.setReal(global_typeConverterBooleanConverter.getModelValue(null));
    }
    model.setObservation(cursor.getStringOrDefault("observation"));
    model.setAddress(cursor.getStringOrDefault("address"));
  }

  @Override
  public final boolean exists(Warehouse model, DatabaseWrapper wrapper) {
    // Runs a COUNT query restricted to the model's id; hasData reports whether that query finds a
    // matching row.
    return SQLite.selectCountOf()
    .from(Warehouse.class).where(getPrimaryConditionClause(model))
    .hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Warehouse model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Only `id` goes into the clause, so exists and any lookups built from it ignore every other
    // field.
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Fifteen placeholders in the same order as bindToInsertStatement. OR REPLACE removes an
    // existing row with the same id before inserting.
    return "INSERT OR REPLACE INTO `warehouse`(`id`,`owner_entity_id`,`owner_operator_id`,`stored_hash`,`uuid`,`room_id`,`warehouse_id`,`entity_id`,`parent_id`,`name`,`code`,`full_code`,`is_real`,`observation`,`address`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // `id` is a TEXT primary key that also carries its own UNIQUE ON CONFLICT REPLACE, so a
    // duplicate id replaces the old row at the table level too. The Integer model fields are
    // declared TEXT to match the String database type of NullableInteger, while room_id and
    // is_real are INTEGER.
    return "CREATE TABLE IF NOT EXISTS `warehouse`(`id` TEXT UNIQUE ON CONFLICT REPLACE, `owner_entity_id` TEXT, `owner_operator_id` TEXT, `stored_hash` TEXT, `uuid` TEXT, `room_id` INTEGER, `warehouse_id` TEXT, `entity_id` TEXT, `parent_id` TEXT, `name` TEXT, `code` TEXT, `full_code` TEXT, `is_real` INTEGER, `observation` TEXT, `address` TEXT, PRIMARY KEY(`id`) ON CONFLICT REPLACE)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `warehouse` WHERE `id`=?";
  }

  @Override
  public final String getTableName() {
    // Returned with backticks, the same quoted form used in the SQL strings and in getProperty's
    // cases.
    return "`warehouse`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // OR REPLACE also applies to the SET `id`=? assignment: if it gave a row an id another row
    // already holds, the other row would be deleted instead of the update failing.
    return "UPDATE OR REPLACE `warehouse` SET `id`=?,`owner_entity_id`=?,`owner_operator_id`=?,`stored_hash`=?,`uuid`=?,`room_id`=?,`warehouse_id`=?,`entity_id`=?,`parent_id`=?,`name`=?,`code`=?,`full_code`=?,`is_real`=?,`observation`=?,`address`=? WHERE `id`=?";
  }
}
