/*
 * Maps Consumption objects to and from rows of the SQLite `consumption` table through DBFlow's
 * ModelAdapter contract. The static Property objects describe each column for building queries.
 * The instance methods bind model fields into insert, update and delete statements in one fixed
 * column order, and read cursor rows back into a model. Integer and Double fields are stored as
 * text by passing them through converters that the constructor fetches from the DatabaseHolder;
 * the typed static properties reach those same converters through the adapter instance FlowManager
 * holds. Rows are keyed by `id`, and both inserts and updates replace on conflict.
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
 * Each table column appears in matching positions in ALL_COLUMN_PROPERTIES, the binding methods,
 * loadFromCursor and the SQL strings, so adding or reordering a column means changing all of them
 * together.
 */
public final class Consumption_Table extends ModelAdapter<Consumption> {
  /**
   * Primary Key
   */
  public static final Property<String> id = new Property<>(Consumption.class, "id");

  /**
   * Stored as a String but compared as an Integer in queries. The getter looks the converter up
   * only when the property asks for it, by casting the adapter FlowManager registered for
   * Consumption; that cast throws if the registered adapter is not a Consumption_Table.
   */
  public static final TypeConvertedProperty<String, Integer> owner_entity_id = new TypeConvertedProperty<String, Integer>(Consumption.class, "owner_entity_id", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        Consumption_Table adapter = (Consumption_Table) FlowManager.getInstanceAdapter(modelClass);
        return adapter.global_typeConverterNullableInteger;
      }
    });

  /**
   * Same converter lookup as owner_entity_id, sharing the adapter's NullableInteger.
   */
  public static final TypeConvertedProperty<String, Integer> owner_operator_id = new TypeConvertedProperty<String, Integer>(Consumption.class, "owner_operator_id", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        Consumption_Table adapter = (Consumption_Table) FlowManager.getInstanceAdapter(modelClass);
        return adapter.global_typeConverterNullableInteger;
      }
    });

  /**
   * Same converter lookup as owner_entity_id, sharing the adapter's NullableInteger.
   */
  public static final TypeConvertedProperty<String, Integer> stored_hash = new TypeConvertedProperty<String, Integer>(Consumption.class, "stored_hash", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        Consumption_Table adapter = (Consumption_Table) FlowManager.getInstanceAdapter(modelClass);
        return adapter.global_typeConverterNullableInteger;
      }
    });

  public static final Property<String> uuid = new Property<>(Consumption.class, "uuid");

  /**
   * The only column bound as a number and declared INTEGER; no converter is involved.
   */
  public static final Property<Long> room_id = new Property<>(Consumption.class, "room_id");

  /**
   * Same converter lookup as owner_entity_id, sharing the adapter's NullableInteger.
   */
  public static final TypeConvertedProperty<String, Integer> material_id = new TypeConvertedProperty<String, Integer>(Consumption.class, "material_id", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        Consumption_Table adapter = (Consumption_Table) FlowManager.getInstanceAdapter(modelClass);
        return adapter.global_typeConverterNullableInteger;
      }
    });

  public static final Property<String> related_to_id = new Property<>(Consumption.class, "related_to_id");

  public static final Property<String> related_to = new Property<>(Consumption.class, "related_to");

  /**
   * Uses the Double converter instead, so quantity is kept as TEXT in the table.
   */
  public static final TypeConvertedProperty<String, Double> quantity = new TypeConvertedProperty<String, Double>(Consumption.class, "quantity", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        Consumption_Table adapter = (Consumption_Table) FlowManager.getInstanceAdapter(modelClass);
        return adapter.global_typeConverterNullableDouble;
      }
    });

  /**
   * Order matches the column list in getCompiledStatementQuery and the bind positions 1 to 10.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,owner_entity_id,owner_operator_id,stored_hash,uuid,room_id,material_id,related_to_id,related_to,quantity};

  private final NullableInteger global_typeConverterNullableInteger;

  private final NullableDouble global_typeConverterNullableDouble;

  public Consumption_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // The casts require the holder to have registered a NullableInteger for Integer and a
    // NullableDouble for Double; any other registered converter type makes construction throw
    // ClassCastException.
    global_typeConverterNullableInteger = (NullableInteger) holder.getTypeConverterForClass(Integer.class);
    global_typeConverterNullableDouble = (NullableDouble) holder.getTypeConverterForClass(Double.class);
  }

  @Override
  public final Class<Consumption> getModelClass() {
    return Consumption.class;
  }

  @Override
  public final String getTableName() {
    return "`consumption`";
  }

  @Override
  public final Consumption newInstance() {
    return new Consumption();
  }

  @Override
  public final ConflictAction getUpdateOnConflictAction() {
    // A unique-key conflict during an update replaces the existing row instead of aborting.
    return ConflictAction.REPLACE;
  }

  @Override
  public final ConflictAction getInsertOnConflictAction() {
    // A unique-key conflict during an insert replaces the existing row instead of aborting.
    return ConflictAction.REPLACE;
  }

  @Override
  public final Property getProperty(String columnName) {
    // Quoting first lets both the bare and the backticked forms match, so "room_id" and
    // "`room_id`" each return room_id.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`":{
      return id;
    }
      case "`owner_entity_id`":{
      return owner_entity_id;
    }
      case "`owner_operator_id`":{
      return owner_operator_id;
    }
      case "`stored_hash`":{
      return stored_hash;
    }
      case "`uuid`":{
      return uuid;
    }
      case "`room_id`":{
      return room_id;
    }
      case "`material_id`":{
      return material_id;
    }
      case "`related_to_id`":{
      return related_to_id;
    }
      case "`related_to`":{
      return related_to;
    }
      case "`quantity`":{
      return quantity;
    }
      default:{
      // Any name not among the ten columns, such as another table's column, ends up here.
      throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, Consumption model) {
    contentValues.put("`id`", model.id);
    // Null fields are put as null without calling the converter, so the converter only ever sees
    // non-null values here.
    contentValues.put("`owner_entity_id`", (model.ownerEntityId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerEntityId) : null));
    contentValues.put("`owner_operator_id`", (model.ownerOperatorId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerOperatorId) : null));
    contentValues.put("`stored_hash`", (model.storedHash != null ? global_typeConverterNullableInteger.getDBValue(model.storedHash) : null));
    contentValues.put("`uuid`", model.uuid);
    contentValues.put("`room_id`", model.roomId);
    contentValues.put("`material_id`", (model.getMaterialId() != null ? global_typeConverterNullableInteger.getDBValue(model.getMaterialId()) : null));
    contentValues.put("`related_to_id`", model.getRelatedToId());
    contentValues.put("`related_to`", model.getRelatedTo());
    contentValues.put("`quantity`", (model.getQuantity() != null ? global_typeConverterNullableDouble.getDBValue(model.getQuantity()) : null));
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Consumption model,
      int start) {
    // Positions are shifted by start so the ten values can sit after earlier parameters; with
    // start 0, id binds to 1 and quantity to 10, in getCompiledStatementQuery order.
    statement.bindStringOrNull(1 + start, model.id);
    statement.bindStringOrNull(2 + start, (model.ownerEntityId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerEntityId) : null));
    statement.bindStringOrNull(3 + start, (model.ownerOperatorId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerOperatorId) : null));
    statement.bindStringOrNull(4 + start, (model.storedHash != null ? global_typeConverterNullableInteger.getDBValue(model.storedHash) : null));
    statement.bindStringOrNull(5 + start, model.uuid);
    // Bound as a number to match the INTEGER column; a null roomId becomes SQL NULL.
    statement.bindNumberOrNull(6 + start, model.roomId);
    statement.bindStringOrNull(7 + start, (model.getMaterialId() != null ? global_typeConverterNullableInteger.getDBValue(model.getMaterialId()) : null));
    statement.bindStringOrNull(8 + start, model.getRelatedToId());
    statement.bindStringOrNull(9 + start, model.getRelatedTo());
    statement.bindStringOrNull(10 + start, (model.getQuantity() != null ? global_typeConverterNullableDouble.getDBValue(model.getQuantity()) : null));
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Consumption model) {
    // Positions 1 to 10 fill the SET list of getUpdateStatementQuery in column order.
    statement.bindStringOrNull(1, model.id);
    statement.bindStringOrNull(2, (model.ownerEntityId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerEntityId) : null));
    statement.bindStringOrNull(3, (model.ownerOperatorId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerOperatorId) : null));
    statement.bindStringOrNull(4, (model.storedHash != null ? global_typeConverterNullableInteger.getDBValue(model.storedHash) : null));
    statement.bindStringOrNull(5, model.uuid);
    statement.bindNumberOrNull(6, model.roomId);
    statement.bindStringOrNull(7, (model.getMaterialId() != null ? global_typeConverterNullableInteger.getDBValue(model.getMaterialId()) : null));
    statement.bindStringOrNull(8, model.getRelatedToId());
    statement.bindStringOrNull(9, model.getRelatedTo());
    statement.bindStringOrNull(10, (model.getQuantity() != null ? global_typeConverterNullableDouble.getDBValue(model.getQuantity()) : null));
    // The eleventh parameter is the WHERE `id`=? key, so the model's id is bound twice: once as a
    // new value and once to find the row.
    statement.bindStringOrNull(11, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Consumption model) {
    // The delete query has a single parameter, the key.
    statement.bindStringOrNull(1, model.id);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Consumption model) {
    // getStringOrDefault reads by column name, so it copes with a cursor that lacks the column
    // instead of failing on a bad index.
    model.id = cursor.getStringOrDefault("id");
    // getColumnIndex gives -1 when the cursor's projection lacks the column. That case and a SQL
    // NULL both take the else branch, so the converter's getModelValue(null) decides the field's
    // value.
    int index_ownerEntityId = cursor.getColumnIndex("owner_entity_id");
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
    // Read by name, so a projection without uuid still loads the other fields.
    model.uuid = cursor.getStringOrDefault("uuid");
    // With a null default, an absent or NULL room_id leaves roomId null rather than 0.
    model.roomId = cursor.getLongOrDefault("room_id", null);
    // Set through the setter, as the material and quantity fields are only reached through
    // accessors here.
    int index_materialId = cursor.getColumnIndex("material_id");
    if(index_materialId != -1 && !cursor.isNull(index_materialId)) {
      model.setMaterialId(global_typeConverterNullableInteger.getModelValue(cursor.getString(index_materialId)));
    } else {
      model.setMaterialId(global_typeConverterNullableInteger.getModelValue(null));
    }
    model.setRelatedToId(cursor.getStringOrDefault("related_to_id"));
    model.setRelatedTo(cursor.getStringOrDefault("related_to"));
    // Same missing-or-NULL handling as the Integer columns, but through the Double converter.
    int index_quantity = cursor.getColumnIndex("quantity");
    if(index_quantity != -1 && !cursor.isNull(index_quantity)) {
      model.setQuantity(global_typeConverterNullableDouble.getModelValue(cursor.getString(index_quantity)));
    } else {
      model.setQuantity(global_typeConverterNullableDouble.getModelValue(null));
    }
  }

  @Override
  public final boolean exists(Consumption model, DatabaseWrapper wrapper) {
    // Counts rows that match getPrimaryConditionClause, so existence depends only on the model's
    // id and not on its other fields.
    return SQLite.selectCountOf()
    .from(Consumption.class).where(getPrimaryConditionClause(model))
    .hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Consumption model) {
    // The key clause holds id alone, so two models with the same id address the same row.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Parameter order here must stay in step with bindToInsertStatement; OR REPLACE overwrites any
    // row that already holds the same id.
    return "INSERT OR REPLACE INTO `consumption`(`id`,`owner_entity_id`,`owner_operator_id`,`stored_hash`,`uuid`,`room_id`,`material_id`,`related_to_id`,`related_to`,`quantity`) VALUES (?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // Converted Integer and Double columns are declared TEXT because their converters produce
    // strings. Since id is both UNIQUE and the primary key with ON CONFLICT REPLACE, inserting an
    // existing id replaces that row.
    return "CREATE TABLE IF NOT EXISTS `consumption`(`id` TEXT UNIQUE ON CONFLICT REPLACE, `owner_entity_id` TEXT, `owner_operator_id` TEXT, `stored_hash` TEXT, `uuid` TEXT, `room_id` INTEGER, `material_id` TEXT, `related_to_id` TEXT, `related_to` TEXT, `quantity` TEXT, PRIMARY KEY(`id`) ON CONFLICT REPLACE)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // Bound by bindToDeleteStatement with the model's id as the only parameter.
    return "DELETE FROM `consumption` WHERE `id`=?";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Eleven parameters: ten SET values bound in column order, then the key for the WHERE clause,
    // as bindToUpdateStatement supplies them.
    return "UPDATE OR REPLACE `consumption` SET `id`=?,`owner_entity_id`=?,`owner_operator_id`=?,`stored_hash`=?,`uuid`=?,`room_id`=?,`material_id`=?,`related_to_id`=?,`related_to`=?,`quantity`=? WHERE `id`=?";
  }
}
