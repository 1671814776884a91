/*
 * Maps CharacteristicCatalog objects to rows of the characteristic_catalog SQLite table through
 * DBFlow's ModelAdapter contract. Static Property objects name the twelve columns for building
 * queries. The instance methods supply the table schema and the insert, update and delete SQL,
 * bind model fields to those statements' placeholders, and read rows back from a cursor. Integer
 * fields are stored as TEXT through one NullableInteger converter, which the constructor fetches
 * from the DatabaseHolder and which every bind and load method shares. The characteristic and
 * category columns hold the ids of related Characteristic and Category rows, and loadFromCursor
 * resolves each of them with its own extra query.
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

public final class CharacteristicCatalog_Table extends ModelAdapter<CharacteristicCatalog> {
  /**
   * Primary key column; the delete statement, the update's WHERE clause and
   * getPrimaryConditionClause all match rows on it alone.
   */
  public static final Property<String> id = new Property<String>(CharacteristicCatalog.class, "id");

  /**
   * The getter asks FlowManager for the adapter registered for modelClass and returns that
   * adapter's converter, so queries built on this property convert values the same way the bind
   * methods do. The cast assumes FlowManager is initialised and holds this adapter type for the
   * class.
   */
  public static final TypeConvertedProperty<String, Integer> owner_entity_id = new TypeConvertedProperty<>(CharacteristicCatalog.class,
      "owner_entity_id",true, new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          CharacteristicCatalog_Table adapter = (CharacteristicCatalog_Table)
              FlowManager.getInstanceAdapter(modelClass);
          return adapter.global_typeConverterNullableInteger;
        }
      });

  public static final TypeConvertedProperty<String, Integer> owner_operator_id = new TypeConvertedProperty<>(CharacteristicCatalog.class,
      "owner_operator_id",true, new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          CharacteristicCatalog_Table adapter = (CharacteristicCatalog_Table)
              FlowManager.getInstanceAdapter(modelClass);
          return adapter.global_typeConverterNullableInteger;
        }
      });

  /**
   * Uses the same converter lookup as owner_entity_id; every Integer-typed model field in this
   * table follows this pattern and is stored as TEXT.
   */
  public static final TypeConvertedProperty<String, Integer> stored_hash = new TypeConvertedProperty<>(CharacteristicCatalog.class,
      "stored_hash",true, new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          CharacteristicCatalog_Table adapter = (CharacteristicCatalog_Table)
              FlowManager.getInstanceAdapter(modelClass);
          return adapter.global_typeConverterNullableInteger;
        }
      });

  public static final Property<String> uuid = new Property<String>(CharacteristicCatalog.class, "uuid");

  /**
   * room_id is the only INTEGER column; it skips the converter, is bound with bindNumberOrNull and
   * is read back with getLongOrDefault.
   */
  public static final Property<Long> room_id = new Property<Long>(CharacteristicCatalog.class, "room_id");

  public static final TypeConvertedProperty<String, Integer> characteristic_catalog_id = new TypeConvertedProperty<>(CharacteristicCatalog.class,
      "characteristic_catalog_id",true, new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          CharacteristicCatalog_Table adapter = (CharacteristicCatalog_Table)
              FlowManager.getInstanceAdapter(modelClass);
          return adapter.global_typeConverterNullableInteger;
        }
      });

  public static final TypeConvertedProperty<String, Integer> characteristic_id = new TypeConvertedProperty<>(CharacteristicCatalog.class,
      "characteristic_id",true, new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          CharacteristicCatalog_Table adapter = (CharacteristicCatalog_Table)
              FlowManager.getInstanceAdapter(modelClass);
          return adapter.global_typeConverterNullableInteger;
        }
      });

  public static final TypeConvertedProperty<String, Integer> category_id = new TypeConvertedProperty<>(CharacteristicCatalog.class,
      "category_id",true, new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          CharacteristicCatalog_Table adapter = (CharacteristicCatalog_Table)
              FlowManager.getInstanceAdapter(modelClass);
          return adapter.global_typeConverterNullableInteger;
        }
      });

  /**
   * value is plain text, while characteristic and category store the id string of a related row
   * rather than the object itself.
   */
  public static final Property<String> value = new Property<String>(CharacteristicCatalog.class, "value");

  public static final Property<String> characteristic = new Property<String>(CharacteristicCatalog.class, "characteristic");

  public static final Property<String> category = new Property<String>(CharacteristicCatalog.class, "category");

  /**
   * The order here matches the column order of getCompiledStatementQuery and the placeholder
   * indices 1 to 12 used by the bind methods, so reordering one means reordering all of them.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,owner_entity_id,owner_operator_id,stored_hash,uuid,room_id,characteristic_catalog_id,characteristic_id,category_id,value,characteristic,category};

  /**
   * Assigned once in the constructor; the static converter getters reach it through the adapter
   * instance because static fields cannot see it directly.
   */
  private final NullableInteger global_typeConverterNullableInteger;

  public CharacteristicCatalog_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // The cast requires the holder to have a NullableInteger registered for Integer; any other
    // converter type throws ClassCastException when the adapter is built.
    global_typeConverterNullableInteger = (NullableInteger) holder.getTypeConverterForClass(Integer.class);
  }

  @Override
  public final Class<CharacteristicCatalog> getModelClass() {
    return CharacteristicCatalog.class;
  }

  @Override
  public final CharacteristicCatalog newInstance() {
    return new CharacteristicCatalog();
  }

  @Override
  public final String getTableName() {
    return "`characteristic_catalog`";
  }

  @Override
  public final ConflictAction getUpdateOnConflictAction() {
    // With REPLACE, SQLite deletes any row that would violate a uniqueness constraint and then
    // writes the new one, so saving a duplicate id overwrites the row instead of failing.
    return ConflictAction.REPLACE;
  }

  @Override
  public final ConflictAction getInsertOnConflictAction() {
    return ConflictAction.REPLACE;
  }

  @Override
  public final Property getProperty(String columnName) {
    // quoteIfNeeded wraps an unquoted name in backticks, so both "id" and "`id`" reach the same
    // case label below.
    final String name = QueryBuilder.quoteIfNeeded(columnName);
    switch (name) {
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
      case "`characteristic_catalog_id`": {
        return characteristic_catalog_id;
      }
      case "`characteristic_id`": {
        return characteristic_id;
      }
      case "`category_id`": {
        return category_id;
      }
      case "`value`": {
        return value;
      }
      case "`characteristic`": {
        return characteristic;
      }
      case "`category`": {
        return category;
      }
      default:
        // Any name not listed, including one that differs only in letter case, throws rather than
        // returning null.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final String getCreationQuery() {
    // id is both UNIQUE and the PRIMARY KEY, with REPLACE on conflict. The foreign keys use NO
    // ACTION, so deleting a referenced Characteristic or Category leaves its id string in this
    // row. The referenced table names are looked up through FlowManager each time this is called,
    // so both model classes must be registered.
    return "CREATE TABLE IF NOT EXISTS `characteristic_catalog`(`id` TEXT UNIQUE ON CONFLICT REPLACE, `owner_entity_id` TEXT, `owner_operator_id` TEXT, `stored_hash` TEXT, `uuid` TEXT, `room_id` INTEGER, `characteristic_catalog_id` TEXT, `characteristic_id` TEXT, `category_id` TEXT, `value` TEXT, `characteristic` TEXT, `category` TEXT, PRIMARY KEY(`id`) ON CONFLICT REPLACE, FOREIGN KEY(`characteristic`) REFERENCES " + FlowManager.getTableName(Characteristic.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`category`) REFERENCES " + FlowManager.getTableName(Category.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Twelve placeholders in ALL_COLUMN_PROPERTIES order; bindToInsertStatement fills them from
    // index 1 + start through 12 + start.
    return "INSERT OR REPLACE INTO `characteristic_catalog`(`id`,`owner_entity_id`,`owner_operator_id`,`stored_hash`,`uuid`,`room_id`,`characteristic_catalog_id`,`characteristic_id`,`category_id`,`value`,`characteristic`,`category`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `characteristic_catalog` WHERE `id`=?";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Thirteen placeholders: twelve SET values, then the id for the WHERE clause, which
    // bindToUpdateStatement fills from the same model.id as the first placeholder.
    return "UPDATE OR REPLACE `characteristic_catalog` SET `id`=?,`owner_entity_id`=?,`owner_operator_id`=?,`stored_hash`=?,`uuid`=?,`room_id`=?,`characteristic_catalog_id`=?,`characteristic_id`=?,`category_id`=?,`value`=?,`characteristic`=?,`category`=? WHERE `id`=?";
  }

  @Override
  public final void bindToInsertValues(ContentValues values, CharacteristicCatalog model) {
    // ContentValues keys are the backticked column names used in the SQL strings above.
    values.put("`id`", model.id != null ? model.id : null);
    // A non-null Integer goes through the converter's getDBValue before it is stored; a null field
    // is stored as null without calling the converter.
    values.put("`owner_entity_id`", model.ownerEntityId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerEntityId) : null);
    values.put("`owner_operator_id`", model.ownerOperatorId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerOperatorId) : null);
    values.put("`stored_hash`", model.storedHash != null ? global_typeConverterNullableInteger.getDBValue(model.storedHash) : null);
    values.put("`uuid`", model.uuid != null ? model.uuid : null);
    values.put("`room_id`", model.roomId != null ? model.roomId : null);
    values.put("`characteristic_catalog_id`", model.getCharacteristicCatalogId() != null ? global_typeConverterNullableInteger.getDBValue(model.getCharacteristicCatalogId()) : null);
    values.put("`characteristic_id`", model.getCharacteristicId() != null ? global_typeConverterNullableInteger.getDBValue(model.getCharacteristicId()) : null);
    values.put("`category_id`", model.getCategoryId() != null ? global_typeConverterNullableInteger.getDBValue(model.getCategoryId()) : null);
    values.put("`value`", model.getValue() != null ? model.getValue() : null);
    // Only the related object's id is written. For example, a Characteristic whose id is "c1"
    // stores "c1" in the characteristic column, and a missing Characteristic stores SQL NULL.
    if (model.getCharacteristic() != null) {
      values.put("`characteristic`", model.getCharacteristic().id != null ? model.getCharacteristic().id : null);
    } else {
      values.putNull("`characteristic`");
    }
    if (model.getCategory() != null) {
      values.put("`category`", model.getCategory().id != null ? model.getCategory().id : null);
    } else {
      values.putNull("`category`");
    }
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, CharacteristicCatalog model,
      int start) {
    // start shifts every index so this row's twelve values can follow other placeholders in the
    // same statement; with start 0, id binds to 1 and category binds to 12.
    statement.bindStringOrNull(1 + start, model.id != null ? model.id : null);
    statement.bindStringOrNull(2 + start, model.ownerEntityId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerEntityId) : null);
    statement.bindStringOrNull(3 + start, model.ownerOperatorId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerOperatorId) : null);
    statement.bindStringOrNull(4 + start, model.storedHash != null ? global_typeConverterNullableInteger.getDBValue(model.storedHash) : null);
    statement.bindStringOrNull(5 + start, model.uuid != null ? model.uuid : null);
    // Bound as a number to match the INTEGER column; every other column is bound as a string.
    statement.bindNumberOrNull(6 + start, model.roomId != null ? model.roomId : null);
    statement.bindStringOrNull(7 + start, model.getCharacteristicCatalogId() != null ? global_typeConverterNullableInteger.getDBValue(model.getCharacteristicCatalogId()) : null);
    statement.bindStringOrNull(8 + start, model.getCharacteristicId() != null ? global_typeConverterNullableInteger.getDBValue(model.getCharacteristicId()) : null);
    statement.bindStringOrNull(9 + start, model.getCategoryId() != null ? global_typeConverterNullableInteger.getDBValue(model.getCategoryId()) : null);
    statement.bindStringOrNull(10 + start, model.getValue() != null ? model.getValue() : null);
    // A null related object binds SQL NULL explicitly; a present object binds its id, which may
    // itself be null.
    if (model.getCharacteristic() != null) {
      statement.bindStringOrNull(11 + start, model.getCharacteristic().id != null ? model.getCharacteristic().id : null);
    } else {
      statement.bindNull(11 + start);
    }
    if (model.getCategory() != null) {
      statement.bindStringOrNull(12 + start, model.getCategory().id != null ? model.getCategory().id : null);
    } else {
      statement.bindNull(12 + start);
    }
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, CharacteristicCatalog model) {
    // Indices are fixed and have no start offset, because the update statement carries exactly one
    // row.
    statement.bindStringOrNull(1, model.id != null ? model.id : null);
    statement.bindStringOrNull(2, model.ownerEntityId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerEntityId) : null);
    statement.bindStringOrNull(3, model.ownerOperatorId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerOperatorId) : null);
    statement.bindStringOrNull(4, model.storedHash != null ? global_typeConverterNullableInteger.getDBValue(model.storedHash) : null);
    statement.bindStringOrNull(5, model.uuid != null ? model.uuid : null);
    statement.bindNumberOrNull(6, model.roomId != null ? model.roomId : null);
    statement.bindStringOrNull(7, model.getCharacteristicCatalogId() != null ? global_typeConverterNullableInteger.getDBValue(model.getCharacteristicCatalogId()) : null);
    statement.bindStringOrNull(8, model.getCharacteristicId() != null ? global_typeConverterNullableInteger.getDBValue(model.getCharacteristicId()) : null);
    statement.bindStringOrNull(9, model.getCategoryId() != null ? global_typeConverterNullableInteger.getDBValue(model.getCategoryId()) : null);
    statement.bindStringOrNull(10, model.getValue() != null ? model.getValue() : null);
    if (model.getCharacteristic() != null) {
      statement.bindStringOrNull(11, model.getCharacteristic().id != null ? model.getCharacteristic().id : null);
    } else {
      statement.bindNull(11);
    }
    if (model.getCategory() != null) {
      statement.bindStringOrNull(12, model.getCategory().id != null ? model.getCategory().id : null);
    } else {
      statement.bindNull(12);
    }
    // Fills the WHERE `id`=? placeholder, so the row is matched by the id the model currently
    // holds.
    statement.bindStringOrNull(13, model.id != null ? model.id : null);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement,
      CharacteristicCatalog model) {
    // Binds only the primary key, matching the single placeholder of getDeleteStatementQuery.
    statement.bindStringOrNull(1, model.id != null ? model.id : null);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, CharacteristicCatalog model) {
    // Plain string columns are read by name, so the cursor's projection may list the columns in
    // any order.
    model.id = cursor.getStringOrDefault("id");
    int index_owner_entity_id = cursor.getColumnIndex("owner_entity_id");
    // An index of -1 means the cursor's projection lacks the column. Both that case and SQL NULL
    // fall through to getModelValue(null), so a partial select still assigns every converted
    // field.
    if(index_owner_entity_id != -1 && !cursor.isNull(index_owner_entity_id)) {
      model.ownerEntityId = global_typeConverterNullableInteger.getModelValue(cursor.getString(index_owner_entity_id));
    } else {
      model.ownerEntityId = global_typeConverterNullableInteger.getModelValue(null);
    }
    int index_owner_operator_id = cursor.getColumnIndex("owner_operator_id");
    if(index_owner_operator_id != -1 && !cursor.isNull(index_owner_operator_id)) {
      model.ownerOperatorId = global_typeConverterNullableInteger.getModelValue(cursor.getString(index_owner_operator_id));
    } else {
      model.ownerOperatorId = global_typeConverterNullableInteger.getModelValue(null);
    }
    int index_stored_hash = cursor.getColumnIndex("stored_hash");
    if(index_stored_hash != -1 && !cursor.isNull(index_stored_hash)) {
      model.storedHash = global_typeConverterNullableInteger.getModelValue(cursor.getString(index_stored_hash));
    } else {
      model.storedHash = global_typeConverterNullableInteger.getModelValue(null);
    }
    model.uuid = cursor.getStringOrDefault("uuid");
    // The explicit null default keeps roomId null, rather than 0, when the column is missing or
    // NULL.
    model.roomId = cursor.getLongOrDefault("room_id", null);
    int index_characteristic_catalog_id = cursor.getColumnIndex("characteristic_catalog_id");
    if(index_characteristic_catalog_id != -1 && !cursor.isNull(index_characteristic_catalog_id)) {
      model.setCharacteristicCatalogId(global_typeConverterNullableInteger.getModelValue(cursor.getString(index_characteristic_catalog_id)));
    } else {
      model.setCharacteristicCatalogId(global_typeConverterNullableInteger.getModelValue(null));
    }
    int index_characteristic_id = cursor.getColumnIndex("characteristic_id");
    if(index_characteristic_id != -1 && !cursor.isNull(index_characteristic_id)) {
      model.setCharacteristicId(global_typeConverterNullableInteger.getModelValue(cursor.getString(index_characteristic_id)));
    } else {
      model.setCharacteristicId(global_typeConverterNullableInteger.getModelValue(null));
    }
    int index_category_id = cursor.getColumnIndex("category_id");
    if(index_category_id != -1 && !cursor.isNull(index_category_id)) {
      model.setCategoryId(global_typeConverterNullableInteger.getModelValue(cursor.getString(index_category_id)));
    } else {
      model.setCategoryId(global_typeConverterNullableInteger.getModelValue(null));
    }
    model.setValue(cursor.getStringOrDefault("value"));
    int index_characteristic = cursor.getColumnIndex("characteristic");
    if(index_characteristic != -1 && !cursor.isNull(index_characteristic)) {
      // Each non-null reference runs a separate select on the Characteristic table for every row
      // loaded. If no row has that id, querySingle returns null, so the relation comes back null
      // even though the column held an id.
      model.setCharacteristic((Characteristic) SQLite.select()
          .from(Characteristic.class).where()
          .and(Characteristic_Table.id.eq(cursor.getString(index_characteristic)))
          .querySingle());
    } else {
      // Setting null explicitly stops a reused model instance from keeping the relation it held
      // for an earlier row.
      model.setCharacteristic(null);
    }
    int index_category = cursor.getColumnIndex("category");
    if(index_category != -1 && !cursor.isNull(index_category)) {
      // Resolves the category id the same way, with its own per-row query against the Category
      // table.
      model.setCategory((Category) SQLite.select()
          .from(Category.class).where()
          .and(Category_Table.id.eq(cursor.getString(index_category)))
          .querySingle());
    } else {
      model.setCategory(null);
    }
  }

  @Override
  public final boolean exists(CharacteristicCatalog model, DatabaseWrapper wrapper) {
    // Counts the rows that match the model's primary key; hasData is true when at least one row
    // shares the model's id.
    return SQLite.selectCountOf()
    .from(CharacteristicCatalog.class).where(getPrimaryConditionClause(model))
    .hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(CharacteristicCatalog model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Only id identifies a row, so two models with equal ids refer to the same row whatever their
    // other fields hold.
    clause.and(id.eq(model.id));
    return clause;
  }
}
