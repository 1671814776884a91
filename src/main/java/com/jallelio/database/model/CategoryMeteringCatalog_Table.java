/*
 * Maps the CategoryMeteringCatalog model to the `category_metering_catalog` table for DBFlow. It
 * defines one column property per field for building queries, and creates the table with `id` as
 * its primary key and a foreign key to CategoryMetering. It writes a model out through
 * ContentValues or prepared statements, and reads rows back from a cursor. The eight
 * Integer-valued fields are stored as TEXT through one NullableInteger converter, which the
 * constructor takes from the database holder. The static property getters reach that converter
 * through the adapter instance registered with FlowManager. Every write path and SQL string lists
 * the fourteen columns in one shared order, which the bind indexes depend on.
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

public final class CategoryMeteringCatalog_Table extends ModelAdapter<CategoryMeteringCatalog> {
  /**
   * Primary Key
   */
  public static final Property<String> id = new Property<String>(CategoryMeteringCatalog.class, "id");

  /**
   * The converter is looked up only when a value is converted, not when this static field is
   * created. Static fields are set up before any adapter instance exists, so at that point the
   * instance converter could not be reached. The other Integer columns below use the same lookup.
   */
  public static final TypeConvertedProperty<String, Integer> owner_entity_id = new TypeConvertedProperty<String, Integer>(CategoryMeteringCatalog.class, "owner_entity_id", true,
      new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      // The cast holds only when the adapter FlowManager has registered for modelClass is this
      // class; any other adapter type would throw ClassCastException here.
      return ((CategoryMeteringCatalog_Table)FlowManager.getInstanceAdapter(modelClass)).typeConverterNullableInteger;
    }
  });

  public static final TypeConvertedProperty<String, Integer> owner_operator_id = new TypeConvertedProperty<String, Integer>(CategoryMeteringCatalog.class, "owner_operator_id", true,
      new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      return ((CategoryMeteringCatalog_Table)FlowManager.getInstanceAdapter(modelClass)).typeConverterNullableInteger;
    }
  });

  public static final TypeConvertedProperty<String, Integer> stored_hash = new TypeConvertedProperty<String, Integer>(CategoryMeteringCatalog.class, "stored_hash", true,
      new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      return ((CategoryMeteringCatalog_Table)FlowManager.getInstanceAdapter(modelClass)).typeConverterNullableInteger;
    }
  });

  public static final Property<String> uuid = new Property<String>(CategoryMeteringCatalog.class, "uuid");

  /**
   * This is the only numeric column; it is created as INTEGER and bound with bindNumberOrNull
   * rather than as a string.
   */
  public static final Property<Long> room_id = new Property<Long>(CategoryMeteringCatalog.class, "room_id");

  public static final TypeConvertedProperty<String, Integer> category_metering_catalog_id = new TypeConvertedProperty<String, Integer>(CategoryMeteringCatalog.class, "category_metering_catalog_id", true,
      new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      return ((CategoryMeteringCatalog_Table)FlowManager.getInstanceAdapter(modelClass)).typeConverterNullableInteger;
    }
  });

  public static final Property<String> value = new Property<String>(CategoryMeteringCatalog.class, "value");

  public static final TypeConvertedProperty<String, Integer> entity_id = new TypeConvertedProperty<String, Integer>(CategoryMeteringCatalog.class, "entity_id", true,
      new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      return ((CategoryMeteringCatalog_Table)FlowManager.getInstanceAdapter(modelClass)).typeConverterNullableInteger;
    }
  });

  /**
   * Foreign key. References: {@link CategoryMetering}
   */
  public static final Property<String> category_metering = new Property<String>(CategoryMeteringCatalog.class, "category_metering");

  public static final TypeConvertedProperty<String, Integer> category_metering_id = new TypeConvertedProperty<String, Integer>(CategoryMeteringCatalog.class, "category_metering_id", true,
      new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      return ((CategoryMeteringCatalog_Table)FlowManager.getInstanceAdapter(modelClass)).typeConverterNullableInteger;
    }
  });

  public static final TypeConvertedProperty<String, Integer> problem_id = new TypeConvertedProperty<String, Integer>(CategoryMeteringCatalog.class, "problem_id", true,
      new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      return ((CategoryMeteringCatalog_Table)FlowManager.getInstanceAdapter(modelClass)).typeConverterNullableInteger;
    }
  });

  public static final TypeConvertedProperty<String, Integer> weight = new TypeConvertedProperty<String, Integer>(CategoryMeteringCatalog.class, "weight", true,
      new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      return ((CategoryMeteringCatalog_Table)FlowManager.getInstanceAdapter(modelClass)).typeConverterNullableInteger;
    }
  });

  /**
   * The `isDefault` column is backed by the model's getDefaultValue and setDefaultValue pair and
   * holds a String, not a boolean.
   */
  public static final Property<String> isDefault = new Property<String>(CategoryMeteringCatalog.class, "isDefault");

  /**
   * This order matches the column list in getCreationQuery, getCompiledStatementQuery and
   * getUpdateStatementQuery, and the bind positions 1 to 14. Adding or reordering a column means
   * changing all of them together.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,owner_entity_id,owner_operator_id,stored_hash,uuid,room_id,category_metering_catalog_id,value,entity_id,category_metering,category_metering_id,problem_id,weight,isDefault};

  /**
   * One converter serves all eight TypeConvertedProperty columns. It is set once in the
   * constructor and then read by the bind and load methods and by the static property getters.
   */
  private final NullableInteger typeConverterNullableInteger;

  public CategoryMeteringCatalog_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // The cast assumes the holder's converter for Integer is a NullableInteger; any other
    // registered converter type makes construction throw ClassCastException.
    typeConverterNullableInteger = (NullableInteger) holder.getTypeConverterForClass(Integer.class);
  }

  @Override
  public final Class<CategoryMeteringCatalog> getModelClass() {
    return CategoryMeteringCatalog.class;
  }

  @Override
  public final CategoryMeteringCatalog newInstance() {
    return new CategoryMeteringCatalog();
  }

  /**
   * With REPLACE, an update that clashes with another row's unique `id` removes that row instead
   * of failing.
   */
  @Override
  public final ConflictAction getUpdateOnConflictAction() {
    return ConflictAction.REPLACE;
  }

  /**
   * Inserting a model whose `id` already exists replaces the stored row, which matches the ON
   * CONFLICT REPLACE clauses in the table definition.
   */
  @Override
  public final ConflictAction getInsertOnConflictAction() {
    return ConflictAction.REPLACE;
  }

  @SuppressWarnings("unchecked")
  @Override
  public final Property getProperty(String name) {
    // The name is quoted before the switch, so both "weight" and "`weight`" reach the "`weight`"
    // case. Names are matched case-sensitively, so "Weight" falls through to the exception.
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
      case "`category_metering_catalog_id`": {
        return category_metering_catalog_id;
      }
      case "`value`": {
        return value;
      }
      case "`entity_id`": {
        return entity_id;
      }
      case "`category_metering`": {
        return category_metering;
      }
      case "`category_metering_id`": {
        return category_metering_id;
      }
      case "`problem_id`": {
        return problem_id;
      }
      case "`weight`": {
        return weight;
      }
      case "`isDefault`": {
        return isDefault;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  /**
   * Every call returns the same static array rather than a copy.
   */
  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  /**
   * Each Integer field is passed through the converter to its TEXT form. A null field is stored as
   * SQL NULL without calling the converter. For example, a model with weight 5 and problemId null
   * puts the converted 5 under "`weight`" and null under "`problem_id`".
   */
  @Override
  public final void bindToInsertValues(ContentValues values,
      CategoryMeteringCatalog model) {
    values.put("`id`", model.id != null ? model.id : null);
    values.put("`owner_entity_id`", model.ownerEntityId != null ? typeConverterNullableInteger.getDBValue(model.ownerEntityId) : null);
    values.put("`owner_operator_id`", model.ownerOperatorId != null ? typeConverterNullableInteger.getDBValue(model.ownerOperatorId) : null);
    values.put("`stored_hash`", model.storedHash != null ? typeConverterNullableInteger.getDBValue(model.storedHash) : null);
    values.put("`uuid`", model.uuid != null ? model.uuid : null);
    values.put("`room_id`", model.roomId != null ? model.roomId : null);
    values.put("`category_metering_catalog_id`", model.getCategoryMeteringCatalogId() != null ? typeConverterNullableInteger.getDBValue(model.getCategoryMeteringCatalogId()) : null);
    values.put("`value`", model.getValue() != null ? model.getValue() : null);
    values.put("`entity_id`", model.getEntityId() != null ? typeConverterNullableInteger.getDBValue(model.getEntityId()) : null);
    // Only the referenced CategoryMetering's `id` is stored. A missing reference and a reference
    // with a null `id` both give NULL in the column.
    if (model.getCategoryMetering() != null) {
      values.put("`category_metering`", model.getCategoryMetering().id != null ? model.getCategoryMetering().id : null);
    } else {
      values.putNull("`category_metering`");
    }
    values.put("`category_metering_id`", model.getCategoryMeteringId() != null ? typeConverterNullableInteger.getDBValue(model.getCategoryMeteringId()) : null);
    values.put("`problem_id`", model.getProblemId() != null ? typeConverterNullableInteger.getDBValue(model.getProblemId()) : null);
    values.put("`weight`", model.getWeight() != null ? typeConverterNullableInteger.getDBValue(model.getWeight()) : null);
    values.put("`isDefault`", model.getDefaultValue() != null ? model.getDefaultValue() : null);
  }

  /**
   * Positions run from 1 to 14 and are shifted by start, so the model can be bound after
   * placeholders the statement already uses. With start 0, `id` goes to position 1 and `isDefault`
   * to position 14, in the same order as getCompiledStatementQuery.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, CategoryMeteringCatalog model,
      int start) {
    statement.bindStringOrNull(1 + start, model.id != null ? model.id : null);
    statement.bindStringOrNull(2 + start, model.ownerEntityId != null ? typeConverterNullableInteger.getDBValue(model.ownerEntityId) : null);
    statement.bindStringOrNull(3 + start, model.ownerOperatorId != null ? typeConverterNullableInteger.getDBValue(model.ownerOperatorId) : null);
    statement.bindStringOrNull(4 + start, model.storedHash != null ? typeConverterNullableInteger.getDBValue(model.storedHash) : null);
    statement.bindStringOrNull(5 + start, model.uuid != null ? model.uuid : null);
    // room_id is bound as a number to fit its INTEGER column; every other value is bound as a
    // string or NULL.
    statement.bindNumberOrNull(6 + start, model.roomId != null ? model.roomId : null);
    statement.bindStringOrNull(7 + start, model.getCategoryMeteringCatalogId() != null ? typeConverterNullableInteger.getDBValue(model.getCategoryMeteringCatalogId()) : null);
    statement.bindStringOrNull(8 + start, model.getValue() != null ? model.getValue() : null);
    statement.bindStringOrNull(9 + start, model.getEntityId() != null ? typeConverterNullableInteger.getDBValue(model.getEntityId()) : null);
    if (model.getCategoryMetering() != null) {
      statement.bindStringOrNull(10 + start, model.getCategoryMetering().id != null ? model.getCategoryMetering().id : null);
    } else {
      statement.bindNull(10 + start);
    }
    statement.bindStringOrNull(11 + start, model.getCategoryMeteringId() != null ? typeConverterNullableInteger.getDBValue(model.getCategoryMeteringId()) : null);
    statement.bindStringOrNull(12 + start, model.getProblemId() != null ? typeConverterNullableInteger.getDBValue(model.getProblemId()) : null);
    statement.bindStringOrNull(13 + start, model.getWeight() != null ? typeConverterNullableInteger.getDBValue(model.getWeight()) : null);
    statement.bindStringOrNull(14 + start, model.getDefaultValue() != null ? model.getDefaultValue() : null);
  }

  /**
   * Positions 1 to 14 fill the SET list of getUpdateStatementQuery and position 15 fills its WHERE
   * `id`=?. Both read model.id, so the update finds and rewrites the row under the model's current
   * id.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement,
      CategoryMeteringCatalog model) {
    statement.bindStringOrNull(1, model.id != null ? model.id : null);
    statement.bindStringOrNull(2, model.ownerEntityId != null ? typeConverterNullableInteger.getDBValue(model.ownerEntityId) : null);
    statement.bindStringOrNull(3, model.ownerOperatorId != null ? typeConverterNullableInteger.getDBValue(model.ownerOperatorId) : null);
    statement.bindStringOrNull(4, model.storedHash != null ? typeConverterNullableInteger.getDBValue(model.storedHash) : null);
    statement.bindStringOrNull(5, model.uuid != null ? model.uuid : null);
    statement.bindNumberOrNull(6, model.roomId != null ? model.roomId : null);
    statement.bindStringOrNull(7, model.getCategoryMeteringCatalogId() != null ? typeConverterNullableInteger.getDBValue(model.getCategoryMeteringCatalogId()) : null);
    statement.bindStringOrNull(8, model.getValue() != null ? model.getValue() : null);
    statement.bindStringOrNull(9, model.getEntityId() != null ? typeConverterNullableInteger.getDBValue(model.getEntityId()) : null);
    if (model.getCategoryMetering() != null) {
      statement.bindStringOrNull(10, model.getCategoryMetering().id != null ? model.getCategoryMetering().id : null);
    } else {
      statement.bindNull(10);
    }
    statement.bindStringOrNull(11, model.getCategoryMeteringId() != null ? typeConverterNullableInteger.getDBValue(model.getCategoryMeteringId()) : null);
    statement.bindStringOrNull(12, model.getProblemId() != null ? typeConverterNullableInteger.getDBValue(model.getProblemId()) : null);
    statement.bindStringOrNull(13, model.getWeight() != null ? typeConverterNullableInteger.getDBValue(model.getWeight()) : null);
    statement.bindStringOrNull(14, model.getDefaultValue() != null ? model.getDefaultValue() : null);
    // This binds the WHERE placeholder. Without it, the statement would match no row by `id`.
    statement.bindStringOrNull(15, model.id != null ? model.id : null);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement,
      CategoryMeteringCatalog model) {
    // The delete statement has a single placeholder, the primary key, so only `id` decides which
    // row is removed.
    statement.bindStringOrNull(1, model.id != null ? model.id : null);
  }

  @Override
  public final String getCreationQuery() {
    // `id` carries both UNIQUE and PRIMARY KEY with ON CONFLICT REPLACE. The referenced table name
    // is taken from FlowManager at run time, so CategoryMetering must be registered before this
    // runs. With NO ACTION, changing or deleting a CategoryMetering leaves the rows here
    // untouched.
    return "CREATE TABLE IF NOT EXISTS `category_metering_catalog`(`id` TEXT UNIQUE ON CONFLICT REPLACE, `owner_entity_id` TEXT, `owner_operator_id` TEXT, `stored_hash` TEXT, `uuid` TEXT, `room_id` INTEGER, `category_metering_catalog_id` TEXT, `value` TEXT, `entity_id` TEXT, `category_metering` TEXT, `category_metering_id` TEXT, `problem_id` TEXT, `weight` TEXT, `isDefault` TEXT, PRIMARY KEY(`id`) ON CONFLICT REPLACE, FOREIGN KEY(`category_metering`) REFERENCES " + FlowManager.getTableName(CategoryMetering.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, CategoryMeteringCatalog model) {
    // String columns use the cursor's default when the column is missing from the result.
    model.id = cursor.getStringOrDefault("id");
    // Each converted column is found by name. A column missing from the projection (index -1) and
    // a SQL NULL both go through getModelValue(null), so a partial select still fills every field
    // without throwing.
    int index_ownerEntityId = cursor.getColumnIndex("owner_entity_id");
    if (index_ownerEntityId != -1 && !cursor.isNull(index_ownerEntityId)) {
      model.ownerEntityId = typeConverterNullableInteger.getModelValue(cursor.getString(index_ownerEntityId));
    } else {
      model.ownerEntityId = typeConverterNullableInteger.getModelValue(null);
    }
    int index_ownerOperatorId = cursor.getColumnIndex("owner_operator_id");
    if (index_ownerOperatorId != -1 && !cursor.isNull(index_ownerOperatorId)) {
      model.ownerOperatorId = typeConverterNullableInteger.getModelValue(cursor.getString(index_ownerOperatorId));
    } else {
      model.ownerOperatorId = typeConverterNullableInteger.getModelValue(null);
    }
    int index_storedHash = cursor.getColumnIndex("stored_hash");
    if (index_storedHash != -1 && !cursor.isNull(index_storedHash)) {
      model.storedHash = typeConverterNullableInteger.getModelValue(cursor.getString(index_storedHash));
    } else {
      model.storedHash = typeConverterNullableInteger.getModelValue(null);
    }
    model.uuid = cursor.getStringOrDefault("uuid");
    // Passing null as the default makes a missing or NULL `room_id` load as null rather than 0.
    model.roomId = cursor.getLongOrDefault("room_id", null);
    int index_categoryMeteringCatalogId = cursor.getColumnIndex("category_metering_catalog_id");
    if (index_categoryMeteringCatalogId != -1 && !cursor.isNull(index_categoryMeteringCatalogId)) {
      model.setCategoryMeteringCatalogId(typeConverterNullableInteger.getModelValue(cursor.getString(index_categoryMeteringCatalogId)));
    } else {
      model.setCategoryMeteringCatalogId(typeConverterNullableInteger.getModelValue(null));
    }
    model.setValue(cursor.getStringOrDefault("value"));
    int index_entityId = cursor.getColumnIndex("entity_id");
    if (index_entityId != -1 && !cursor.isNull(index_entityId)) {
      model.setEntityId(typeConverterNullableInteger.getModelValue(cursor.getString(index_entityId)));
    } else {
      model.setEntityId(typeConverterNullableInteger.getModelValue(null));
    }
    int index_categoryMetering = cursor.getColumnIndex("category_metering");
    // A stored reference triggers its own SELECT for the CategoryMetering row, once per loaded
    // row. Loading 100 rows with references runs 100 extra queries. If no CategoryMetering has
    // that id, querySingle yields null and the model gets no reference.
    if (index_categoryMetering != -1 && !cursor.isNull(index_categoryMetering)) {
      // Load model from single query
      model.setCategoryMetering(SQLite.select()
          .from(CategoryMetering.class)
          .where(CategoryMetering_Table.id.eq(cursor.getString(index_categoryMetering)))
          .querySingle());
    } else {
      // A NULL or absent foreign key column clears any reference the model already had.
      model.setCategoryMetering(null);
    }
    int index_categoryMeteringId = cursor.getColumnIndex("category_metering_id");
    if (index_categoryMeteringId != -1 && !cursor.isNull(index_categoryMeteringId)) {
      model.setCategoryMeteringId(typeConverterNullableInteger.getModelValue(cursor.getString(index_categoryMeteringId)));
    } else {
      model.setCategoryMeteringId(typeConverterNullableInteger.getModelValue(null));
    }
    int index_problemId = cursor.getColumnIndex("problem_id");
    if (index_problemId != -1 && !cursor.isNull(index_problemId)) {
      model.setProblemId(typeConverterNullableInteger.getModelValue(cursor.getString(index_problemId)));
    } else {
      model.setProblemId(typeConverterNullableInteger.getModelValue(null));
    }
    int index_weight = cursor.getColumnIndex("weight");
    if (index_weight != -1 && !cursor.isNull(index_weight)) {
      model.setWeight(typeConverterNullableInteger.getModelValue(cursor.getString(index_weight)));
    } else {
      model.setWeight(typeConverterNullableInteger.getModelValue(null));
    }
    // `isDefault` is read last, but loading goes by column name, so this order does not have to
    // match the bind order.
    model.setDefaultValue(cursor.getStringOrDefault("isDefault"));
  }

  @Override
  public final boolean exists(CategoryMeteringCatalog model, DatabaseWrapper wrapper) {
    // The existence test uses only the primary key clause. A model with the same `id` but
    // different field values still counts as existing.
    return SQLite.selectCountOf()
    .from(CategoryMeteringCatalog.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(CategoryMeteringCatalog model) {
    // Only `id` makes up the primary key, so this clause is the single condition used by exists.
    final OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    // The fourteen placeholders are filled by bindToInsertStatement. OR REPLACE lets a model with
    // an existing `id` overwrite its row instead of raising a constraint error.
    return "INSERT OR REPLACE INTO `category_metering_catalog`(`id`,`owner_entity_id`,`owner_operator_id`,`stored_hash`,`uuid`,`room_id`,`category_metering_catalog_id`,`value`,`entity_id`,`category_metering`,`category_metering_id`,`problem_id`,`weight`,`isDefault`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // The one placeholder is bound by bindToDeleteStatement with the model's `id`.
    return "DELETE FROM `category_metering_catalog` WHERE `id`=?";
  }

  @Override
  public final String getTableName() {
    // The name is returned already quoted, so callers can put it into SQL directly.
    return "`category_metering_catalog`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // This statement has fifteen placeholders, one more than the insert: the fourteen SET values
    // and then the WHERE key, bound in that order by bindToUpdateStatement.
    return "UPDATE OR REPLACE `category_metering_catalog` SET `id`=?,`owner_entity_id`=?,`owner_operator_id`=?,`stored_hash`=?,`uuid`=?,`room_id`=?,`category_metering_catalog_id`=?,`value`=?,`entity_id`=?,`category_metering`=?,`category_metering_id`=?,`problem_id`=?,`weight`=?,`isDefault`=? WHERE `id`=?";
  }
}
