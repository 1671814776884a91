/*
 * Maps CategoryElement objects to and from rows of the category_element table through the DBFlow
 * ModelAdapter contract. Static properties name each column for building queries. Each adapter
 * instance holds one NullableInteger converter, taken from the database holder when it is built,
 * which turns the five Integer fields into TEXT column values and back. The bind methods write
 * model fields into insert, update and delete statements in the same column order as the SQL
 * strings at the end, and loadFromCursor reads a row back into a model. Rows are keyed by id
 * alone, and inserts and updates replace any row that has the same id.
 */
package com.jallelio.database.model.joins;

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
 * This is generated code. Please do not modify
 */
public final class CategoryElement_Table extends ModelAdapter<CategoryElement> {
  /**
   * Primary key column; delete, exists and the WHERE part of updates all match on it alone.
   */
  public static final Property<String> id = new Property<String>(CategoryElement.class, "id");

  /**
   * Stored as TEXT but typed as Integer in the model. The getter looks up the registered adapter
   * through FlowManager each time a converter is needed, so it only works once this adapter is
   * registered for CategoryElement.
   */
  public static final TypeConvertedProperty<String,Integer> owner_entity_id = new TypeConvertedProperty<String,Integer>(CategoryElement.class, "owner_entity_id",true,new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      CategoryElement_Table adapter = (CategoryElement_Table)FlowManager.getInstanceAdapter(modelClass);
      return adapter.global_typeConverterNullableInteger;
    }
  });

  /**
   * Same TEXT-to-Integer conversion through the shared adapter converter as owner_entity_id.
   */
  public static final TypeConvertedProperty<String,Integer> owner_operator_id = new TypeConvertedProperty<String,Integer>(CategoryElement.class, "owner_operator_id",true,new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      CategoryElement_Table adapter = (CategoryElement_Table)FlowManager.getInstanceAdapter(modelClass);
      return adapter.global_typeConverterNullableInteger;
    }
  });

  /**
   * Also converted through NullableInteger, so comparisons in queries use its TEXT form.
   */
  public static final TypeConvertedProperty<String,Integer> stored_hash = new TypeConvertedProperty<String,Integer>(CategoryElement.class, "stored_hash",true,new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      CategoryElement_Table adapter = (CategoryElement_Table)FlowManager.getInstanceAdapter(modelClass);
      return adapter.global_typeConverterNullableInteger;
    }
  });

  public static final Property<String> uuid = new Property<String>(CategoryElement.class, "uuid");

  /**
   * The only INTEGER column, bound as a number rather than through the converter.
   */
  public static final Property<Long> room_id = new Property<Long>(CategoryElement.class, "room_id");

  public static final TypeConvertedProperty<String,Integer> element_id = new TypeConvertedProperty<String,Integer>(CategoryElement.class, "element_id",true,new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      CategoryElement_Table adapter = (CategoryElement_Table)FlowManager.getInstanceAdapter(modelClass);
      return adapter.global_typeConverterNullableInteger;
    }
  });

  public static final TypeConvertedProperty<String,Integer> category_id = new TypeConvertedProperty<String,Integer>(CategoryElement.class, "category_id",true,new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      CategoryElement_Table adapter = (CategoryElement_Table)FlowManager.getInstanceAdapter(modelClass);
      return adapter.global_typeConverterNullableInteger;
    }
  });

  /**
   * Listed in the same order as the columns in the insert and update SQL and the bind positions 1
   * to 8.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,owner_entity_id,owner_operator_id,stored_hash,uuid,room_id,element_id,category_id};

  /**
   * One converter shared by all five converted columns; it is final and set only in the
   * constructor.
   */
  private final NullableInteger global_typeConverterNullableInteger;

  public CategoryElement_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // The cast requires that the holder's converter for Integer is a NullableInteger; any other
    // type fails here with a ClassCastException.
    global_typeConverterNullableInteger = (NullableInteger)holder.getTypeConverterForClass(Integer.class);
  }

  @Override
  public final Class<CategoryElement> getModelClass() {
    return CategoryElement.class;
  }

  @Override
  public final CategoryElement newInstance() {
    return new CategoryElement();
  }

  @Override
  public final ConflictAction getUpdateOnConflictAction() {
    // With REPLACE, an update that clashes with another row's unique id removes that row instead
    // of failing.
    return ConflictAction.REPLACE;
  }

  @Override
  public final ConflictAction getInsertOnConflictAction() {
    // Matches the INSERT OR REPLACE in getCompiledStatementQuery, so saving a model with an
    // existing id overwrites that row.
    return ConflictAction.REPLACE;
  }

  @Override
  public final Property getProperty(String columnName) {
    // Quoting first lets both "id" and "`id`" hit the same case; any name not in this table
    // throws.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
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
      case "`element_id`": {
        return element_id;
      }
      case "`category_id`": {
        return category_id;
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
  public final void bindToInsertValues(ContentValues values, CategoryElement model) {
    // Null Integer fields are put as NULL without calling the converter, so the converter only
    // ever sees non-null values on this path.
    values.put("`id`", model.id);
    values.put("`owner_entity_id`", model.ownerEntityId != null?global_typeConverterNullableInteger.getDBValue(model.ownerEntityId):null);
    values.put("`owner_operator_id`", model.ownerOperatorId != null?global_typeConverterNullableInteger.getDBValue(model.ownerOperatorId):null);
    values.put("`stored_hash`", model.storedHash != null?global_typeConverterNullableInteger.getDBValue(model.storedHash):null);
    values.put("`uuid`", model.uuid);
    values.put("`room_id`", model.roomId);
    values.put("`element_id`", model.getElementId() != null?global_typeConverterNullableInteger.getDBValue(model.getElementId()):null);
    values.put("`category_id`", model.getCategoryId() != null?global_typeConverterNullableInteger.getDBValue(model.getCategoryId()):null);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, CategoryElement model,
      int start) {
    // start shifts every index; with start 0, id binds at 1 and category_id at 8, matching the
    // placeholders in getCompiledStatementQuery.
    statement.bindStringOrNull(1 + start, model.id);
    statement.bindStringOrNull(2 + start, model.ownerEntityId != null?global_typeConverterNullableInteger.getDBValue(model.ownerEntityId):null);
    statement.bindStringOrNull(3 + start, model.ownerOperatorId != null?global_typeConverterNullableInteger.getDBValue(model.ownerOperatorId):null);
    statement.bindStringOrNull(4 + start, model.storedHash != null?global_typeConverterNullableInteger.getDBValue(model.storedHash):null);
    statement.bindStringOrNull(5 + start, model.uuid);
    // roomId is a Long, so it is bound as a number, or as NULL when null.
    statement.bindNumberOrNull(6 + start, model.roomId);
    statement.bindStringOrNull(7 + start, model.getElementId() != null?global_typeConverterNullableInteger.getDBValue(model.getElementId()):null);
    statement.bindStringOrNull(8 + start, model.getCategoryId() != null?global_typeConverterNullableInteger.getDBValue(model.getCategoryId()):null);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, CategoryElement model) {
    // Positions 1 to 8 fill the SET list of getUpdateStatementQuery in column order.
    statement.bindStringOrNull(1, model.id);
    statement.bindStringOrNull(2, model.ownerEntityId != null?global_typeConverterNullableInteger.getDBValue(model.ownerEntityId):null);
    statement.bindStringOrNull(3, model.ownerOperatorId != null?global_typeConverterNullableInteger.getDBValue(model.ownerOperatorId):null);
    statement.bindStringOrNull(4, model.storedHash != null?global_typeConverterNullableInteger.getDBValue(model.storedHash):null);
    statement.bindStringOrNull(5, model.uuid);
    statement.bindNumberOrNull(6, model.roomId);
    statement.bindStringOrNull(7, model.getElementId() != null?global_typeConverterNullableInteger.getDBValue(model.getElementId()):null);
    statement.bindStringOrNull(8, model.getCategoryId() != null?global_typeConverterNullableInteger.getDBValue(model.getCategoryId()):null);
    // Position 9 is the WHERE id=? placeholder, so the update targets the row whose id equals the
    // model's current id.
    statement.bindStringOrNull(9, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, CategoryElement model) {
    // The delete query has a single placeholder, the id.
    statement.bindStringOrNull(1, model.id);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, CategoryElement model) {
    // Plain String columns need no converter; getStringOrDefault falls back to the cursor's
    // default when the column is absent or NULL.
    model.id = cursor.getStringOrDefault("id");
    // An index of -1 means the cursor's projection lacks this column; in that case, and for SQL
    // NULL, the converter is given null and decides the model value.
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
    model.uuid = cursor.getStringOrDefault("uuid");
    // Passing null as the default keeps roomId null, rather than 0, when the column is missing or
    // NULL.
    model.roomId = cursor.getLongOrDefault("room_id", null);
    int index_elementId = cursor.getColumnIndex("element_id");
    if(index_elementId != -1 && !cursor.isNull(index_elementId)) {
      // elementId and categoryId go through setters, unlike the other fields, which are assigned
      // directly.
      model.setElementId(global_typeConverterNullableInteger.getModelValue(cursor.getString(index_elementId)));
    } else {
      model.setElementId(global_typeConverterNullableInteger.getModelValue(null));
    }
    int index_categoryId = cursor.getColumnIndex("category_id");
    if(index_categoryId != -1 && !cursor.isNull(index_categoryId)) {
      model.setCategoryId(global_typeConverterNullableInteger.getModelValue(cursor.getString(index_categoryId)));
    } else {
      model.setCategoryId(global_typeConverterNullableInteger.getModelValue(null));
    }
  }

  @Override
  public final boolean exists(CategoryElement model, DatabaseWrapper wrapper) {
    // Existence is decided by running a count query over the primary-key clause from
    // getPrimaryConditionClause.
    return SQLite.selectCountOf()
    .from(CategoryElement.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(CategoryElement model) {
    OperatorGroup clause = OperatorGroup.clause();
    // The clause holds only the id condition, so two models with the same id count as the same
    // row.
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    // The eight placeholders take the values bound by bindToInsertStatement at positions 1 to 8
    // plus start.
    return "INSERT OR REPLACE INTO `category_element`(`id`,`owner_entity_id`,`owner_operator_id`,`stored_hash`,`uuid`,`room_id`,`element_id`,`category_id`) VALUES (?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // id is both UNIQUE and the PRIMARY KEY with ON CONFLICT REPLACE, and the converted Integer
    // columns are declared TEXT.
    return "CREATE TABLE IF NOT EXISTS `category_element`(`id` TEXT UNIQUE ON CONFLICT REPLACE, `owner_entity_id` TEXT, `owner_operator_id` TEXT, `stored_hash` TEXT, `uuid` TEXT, `room_id` INTEGER, `element_id` TEXT, `category_id` TEXT, PRIMARY KEY(`id`) ON CONFLICT REPLACE)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `category_element` WHERE `id`=?";
  }

  @Override
  public final String getTableName() {
    // Returned with backticks, as it appears in the SQL strings of this adapter.
    return "`category_element`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Nine placeholders: eight for the SET list and one for the WHERE id, filled by
    // bindToUpdateStatement.
    return "UPDATE OR REPLACE `category_element` SET `id`=?,`owner_entity_id`=?,`owner_operator_id`=?,`stored_hash`=?,`uuid`=?,`room_id`=?,`element_id`=?,`category_id`=? WHERE `id`=?";
  }
}
