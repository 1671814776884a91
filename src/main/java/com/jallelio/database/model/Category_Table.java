/*
 * Maps Category objects to and from rows of the `category` SQLite table through DBFlow's
 * ModelAdapter contract. The static Property fields describe each column for query building, and
 * the constructor fetches the Integer and Boolean converters from the DatabaseHolder; the
 * converted properties, the bind methods and loadFromCursor all use those converters. Insert and
 * update bind the same 14 columns in one fixed order, which must match the SQL strings at the end
 * of the class. The id column alone is the primary key, used by delete, exists and the update
 * WHERE clause, and conflicts on insert or update replace the existing row.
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
 * Uses the {@link DatabaseStatement} methods to bind.
 */
public final class Category_Table extends ModelAdapter<Category> {
  /**
   * Primary Key
   */
  public static final Property<String> id = new Property<String>(Category.class, "id");

  /**
   * The getter finds the registered adapter for the model class and casts it to Category_Table, so
   * it works only once FlowManager holds an instance of this adapter. It returns the shared
   * NullableInteger converter, so the column is a String in the database and an Integer in the
   * model.
   */
  public static final TypeConvertedProperty<String, Integer> owner_entity_id = new TypeConvertedProperty<String, Integer>(Category.class, "owner_entity_id", true, new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      return ((Category_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterNullableInteger;
    }
  });

  /**
   * Uses the same converter lookup as owner_entity_id.
   */
  public static final TypeConvertedProperty<String, Integer> owner_operator_id = new TypeConvertedProperty<String, Integer>(Category.class, "owner_operator_id", true, new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      return ((Category_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterNullableInteger;
    }
  });

  /**
   * Also an Integer field stored as text through NullableInteger.
   */
  public static final TypeConvertedProperty<String, Integer> stored_hash = new TypeConvertedProperty<String, Integer>(Category.class, "stored_hash", true, new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      return ((Category_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterNullableInteger;
    }
  });

  public static final Property<String> uuid = new Property<String>(Category.class, "uuid");

  public static final Property<Long> room_id = new Property<Long>(Category.class, "room_id");

  /**
   * Unlike the three owner and hash columns, this and the next two are reached through getters and
   * setters on Category, not through its fields.
   */
  public static final TypeConvertedProperty<String, Integer> category_id = new TypeConvertedProperty<String, Integer>(Category.class, "category_id", true, new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      return ((Category_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterNullableInteger;
    }
  });

  public static final TypeConvertedProperty<String, Integer> parent_id = new TypeConvertedProperty<String, Integer>(Category.class, "parent_id", true, new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      return ((Category_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterNullableInteger;
    }
  });

  public static final TypeConvertedProperty<String, Integer> local_type_id = new TypeConvertedProperty<String, Integer>(Category.class, "local_type_id", true, new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      return ((Category_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterNullableInteger;
    }
  });

  public static final Property<String> type = new Property<String>(Category.class, "type");

  public static final Property<String> name = new Property<String>(Category.class, "name");

  public static final Property<String> code = new Property<String>(Category.class, "code");

  public static final Property<String> full_code = new Property<String>(Category.class, "full_code");

  /**
   * BooleanConverter stores the Boolean model value as an Integer, which matches the INTEGER type
   * of is_real in the creation query.
   */
  public static final TypeConvertedProperty<Integer, Boolean> is_real = new TypeConvertedProperty<Integer, Boolean>(Category.class, "is_real", true, new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      return ((Category_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterBooleanConverter;
    }
  });

  /**
   * The order here matches the column order of the CREATE, INSERT and UPDATE strings and the bind
   * indexes. Reordering one of them without the others would put values in the wrong columns.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,owner_entity_id,owner_operator_id,stored_hash,uuid,room_id,category_id,parent_id,local_type_id,type,name,code,full_code,is_real};

  /**
   * These are instance fields, so the static converter getters above can only reach them through
   * the adapter instance that FlowManager holds.
   */
  private final NullableInteger global_typeConverterNullableInteger;

  private final BooleanConverter global_typeConverterBooleanConverter;

  public Category_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // Both casts assume the holder registered a NullableInteger for Integer and a BooleanConverter
    // for Boolean. Any other converter type makes construction throw ClassCastException.
    global_typeConverterNullableInteger = (NullableInteger)holder.getTypeConverterForClass(Integer.class);
    global_typeConverterBooleanConverter = (BooleanConverter)holder.getTypeConverterForClass(Boolean.class);
  }

  @Override
  public final Class<Category> getModelClass() {
    return Category.class;
  }

  @Override
  public final Category newInstance() {
    return new Category();
  }

  /**
   * With REPLACE, an update that collides with a unique constraint deletes the conflicting row
   * instead of failing.
   */
  @Override
  public final ConflictAction getUpdateOnConflictAction() {
    return ConflictAction.REPLACE;
  }

  /**
   * This matches the INSERT OR REPLACE used in getCompiledStatementQuery.
   */
  @Override
  public final ConflictAction getInsertOnConflictAction() {
    return ConflictAction.REPLACE;
  }

  @Override
  public final Property getProperty(String name) {
    // Quoting first lets a bare and a quoted name match the same case: for example, "name" becomes
    // "`name`" and reaches the name branch, and an already quoted "`name`" is left as it is.
    final String columnName = QueryBuilder.quoteIfNeeded(name);
    switch(columnName) {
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
      case "`category_id`": {
        return category_id;
      }
      case "`parent_id`": {
        return parent_id;
      }
      case "`local_type_id`": {
        return local_type_id;
      }
      case "`type`": {
        return type;
      }
      case "`name`": {
        // The qualifier is needed because the method parameter `name` shadows the static field of
        // the same name.
        return Category_Table.name;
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
      default: {
        // An unknown column throws instead of returning null, so callers cannot quietly get a
        // missing property.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Category model) {
    // Keys are backtick-quoted column names. Each nullable converted value is checked before
    // conversion, so a null model value becomes SQL NULL without calling the converter.
    values.put("`id`", model.id);
    values.put("`owner_entity_id`", model.ownerEntityId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerEntityId) : null);
    values.put("`owner_operator_id`", model.ownerOperatorId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerOperatorId) : null);
    values.put("`stored_hash`", model.storedHash != null ? global_typeConverterNullableInteger.getDBValue(model.storedHash) : null);
    values.put("`uuid`", model.uuid);
    values.put("`room_id`", model.roomId);
    values.put("`category_id`", model.getCategoryId() != null ? global_typeConverterNullableInteger.getDBValue(model.getCategoryId()) : null);
    values.put("`parent_id`", model.getParentId() != null ? global_typeConverterNullableInteger.getDBValue(model.getParentId()) : null);
    values.put("`local_type_id`", model.getLocalTypeId() != null ? global_typeConverterNullableInteger.getDBValue(model.getLocalTypeId()) : null);
    values.put("`type`", model.getType());
    values.put("`name`", model.getName());
    values.put("`code`", model.getCode());
    values.put("`full_code`", model.getFullCode());
    values.put("`is_real`", model.isReal() != null ? global_typeConverterBooleanConverter.getDBValue(model.isReal()) : null);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Category model, int start) {
    // The start offset lets the caller place these 14 values after earlier placeholders. With
    // start 0, id binds to placeholder 1 and is_real to placeholder 14, which matches the 14
    // question marks of getCompiledStatementQuery.
    statement.bindStringOrNull(1 + start, model.id);
    statement.bindStringOrNull(2 + start, model.ownerEntityId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerEntityId) : null);
    statement.bindStringOrNull(3 + start, model.ownerOperatorId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerOperatorId) : null);
    statement.bindStringOrNull(4 + start, model.storedHash != null ? global_typeConverterNullableInteger.getDBValue(model.storedHash) : null);
    statement.bindStringOrNull(5 + start, model.uuid);
    // roomId is bound as a number to match the INTEGER column, while the converted ids are bound
    // as strings.
    statement.bindNumberOrNull(6 + start, model.roomId);
    statement.bindStringOrNull(7 + start, model.getCategoryId() != null ? global_typeConverterNullableInteger.getDBValue(model.getCategoryId()) : null);
    statement.bindStringOrNull(8 + start, model.getParentId() != null ? global_typeConverterNullableInteger.getDBValue(model.getParentId()) : null);
    statement.bindStringOrNull(9 + start, model.getLocalTypeId() != null ? global_typeConverterNullableInteger.getDBValue(model.getLocalTypeId()) : null);
    statement.bindStringOrNull(10 + start, model.getType());
    statement.bindStringOrNull(11 + start, model.getName());
    statement.bindStringOrNull(12 + start, model.getCode());
    statement.bindStringOrNull(13 + start, model.getFullCode());
    // The Boolean is converted to its numeric database form before binding, and stays null when
    // isReal() is null.
    statement.bindNumberOrNull(14 + start, model.isReal() != null ? global_typeConverterBooleanConverter.getDBValue(model.isReal()) : null);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Category model) {
    // Placeholders 1 to 14 fill the SET list of getUpdateStatementQuery, in the same order as the
    // insert binding but with no offset.
    statement.bindStringOrNull(1, model.id);
    statement.bindStringOrNull(2, model.ownerEntityId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerEntityId) : null);
    statement.bindStringOrNull(3, model.ownerOperatorId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerOperatorId) : null);
    statement.bindStringOrNull(4, model.storedHash != null ? global_typeConverterNullableInteger.getDBValue(model.storedHash) : null);
    statement.bindStringOrNull(5, model.uuid);
    statement.bindNumberOrNull(6, model.roomId);
    statement.bindStringOrNull(7, model.getCategoryId() != null ? global_typeConverterNullableInteger.getDBValue(model.getCategoryId()) : null);
    statement.bindStringOrNull(8, model.getParentId() != null ? global_typeConverterNullableInteger.getDBValue(model.getParentId()) : null);
    statement.bindStringOrNull(9, model.getLocalTypeId() != null ? global_typeConverterNullableInteger.getDBValue(model.getLocalTypeId()) : null);
    statement.bindStringOrNull(10, model.getType());
    statement.bindStringOrNull(11, model.getName());
    statement.bindStringOrNull(12, model.getCode());
    statement.bindStringOrNull(13, model.getFullCode());
    statement.bindNumberOrNull(14, model.isReal() != null ? global_typeConverterBooleanConverter.getDBValue(model.isReal()) : null);
    // Placeholder 15 is the WHERE `id`=? condition. It takes the same model.id as placeholder 1,
    // so the update targets the row with the model's current id and rewrites id to the same value.
    statement.bindStringOrNull(15, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Category model) {
    // This is the single placeholder of getDeleteStatementQuery, so only the id decides which row
    // is deleted.
    statement.bindStringOrNull(1, model.id);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Category model) {
    // Plain columns are read by column name rather than by position, so a cursor may hold the
    // columns in any order.
    model.id = cursor.getStringOrDefault("id");
    int index_owner_entity_id = cursor.getColumnIndex("owner_entity_id");
    // When the column is missing from the cursor (index -1) or holds NULL, the converter is still
    // called with null. The model therefore gets whatever the converter maps null to, and does not
    // keep its previous value.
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
    // The null default means a missing or NULL room_id gives a null Long, not 0.
    model.roomId = cursor.getLongOrDefault("room_id", null);
    int index_category_id = cursor.getColumnIndex("category_id");
    if (index_category_id != -1 && !cursor.isNull(index_category_id)) {
      model.setCategoryId(global_typeConverterNullableInteger.getModelValue(cursor.getString(index_category_id)));
    } else {
      model.setCategoryId(global_typeConverterNullableInteger.getModelValue(null));
    }
    int index_parent_id = cursor.getColumnIndex("parent_id");
    if (index_parent_id != -1 && !cursor.isNull(index_parent_id)) {
      model.setParentId(global_typeConverterNullableInteger.getModelValue(cursor.getString(index_parent_id)));
    } else {
      model.setParentId(global_typeConverterNullableInteger.getModelValue(null));
    }
    int index_local_type_id = cursor.getColumnIndex("local_type_id");
    if (index_local_type_id != -1 && !cursor.isNull(index_local_type_id)) {
      model.setLocalTypeId(global_typeConverterNullableInteger.getModelValue(cursor.getString(index_local_type_id)));
    } else {
      model.setLocalTypeId(global_typeConverterNullableInteger.getModelValue(null));
    }
    // The setters are used here, the same way the bind methods read these values through getters.
    model.setType(cursor.getStringOrDefault("type"));
    model.setName(cursor.getStringOrDefault("name"));
    model.setCode(cursor.getStringOrDefault("code"));
    model.setFullCode(cursor.getStringOrDefault("full_code"));
    int index_is_real = cursor.getColumnIndex("is_real");
    if (index_is_real != -1 && !cursor.isNull(index_is_real)) {
      // is_real is read as an int, the numeric form the BooleanConverter expects, and converted
      // back to a Boolean.
      model.setReal(global_typeConverterBooleanConverter.getModelValue(cursor.getInt(index_is_real)));
    } else {
      model.setReal(global_typeConverterBooleanConverter.getModelValue(null));
    }
  }

  @Override
  public final boolean exists(Category model, DatabaseWrapper wrapper) {
    // Existence is checked with a count query filtered by the primary-key clause, so only the id
    // is compared and the other fields are ignored.
    return SQLite.selectCountOf().from(Category.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Category model) {
    // The clause holds one condition, id equal to model.id. For example, a model with id "a1"
    // produces `id`='a1'.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    // There are 14 placeholders, filled by bindToInsertStatement with start 0.
    return "INSERT OR REPLACE INTO `category`(`id`,`owner_entity_id`,`owner_operator_id`,`stored_hash`,`uuid`,`room_id`,`category_id`,`parent_id`,`local_type_id`,`type`,`name`,`code`,`full_code`,`is_real`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // id is both UNIQUE and the PRIMARY KEY, each with ON CONFLICT REPLACE, so inserting an
    // existing id replaces the old row. The Integer-converted columns are declared TEXT because
    // NullableInteger stores them as strings.
    return "CREATE TABLE IF NOT EXISTS `category`(`id` TEXT UNIQUE ON CONFLICT REPLACE, `owner_entity_id` TEXT, `owner_operator_id` TEXT, `stored_hash` TEXT, `uuid` TEXT, `room_id` INTEGER, `category_id` TEXT, `parent_id` TEXT, `local_type_id` TEXT, `type` TEXT, `name` TEXT, `code` TEXT, `full_code` TEXT, `is_real` INTEGER, PRIMARY KEY(`id`) ON CONFLICT REPLACE)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `category` WHERE `id`=?";
  }

  @Override
  public final String getTableName() {
    // The name is returned backtick-quoted, in the same form the SQL strings use.
    return "`category`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // UPDATE OR REPLACE means that when the new id collides with another row, that row is replaced
    // rather than the update failing.
    return "UPDATE OR REPLACE `category` SET `id`=?,`owner_entity_id`=?,`owner_operator_id`=?,`stored_hash`=?,`uuid`=?,`room_id`=?,`category_id`=?,`parent_id`=?,`local_type_id`=?,`type`=?,`name`=?,`code`=?,`full_code`=?,`is_real`=? WHERE `id`=?";
  }
}
