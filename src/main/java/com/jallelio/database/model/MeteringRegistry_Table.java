/*
 * Maps MeteringRegistry objects to rows of the `metering_registry` SQLite table through DBFlow's
 * ModelAdapter contract. Static Property objects name each column for query building. The instance
 * methods move model fields into ContentValues or statement parameters, and back out of a cursor,
 * always in the same fourteen-column order as the SQL strings at the end of the class. Eight
 * Integer fields are stored as TEXT through one NullableInteger converter, which the constructor
 * takes from the DatabaseHolder. Rows are identified by `id` alone, and inserts and updates use
 * REPLACE on conflict, so writing a model whose id already exists overwrites the earlier row.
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

/**
 * The property getters below reach this class through FlowManager.getInstanceAdapter, so the
 * instance built by the constructor must be the adapter registered for MeteringRegistry before any
 * converted property resolves its converter.
 */
public final class MeteringRegistry_Table extends ModelAdapter<MeteringRegistry> {
  /**
   * Holds the database converter for {@link Integer}.
   */
  private final NullableInteger nullableIntegerConverter;

  /**
   * Sole key column: the primary condition clause, the delete statement and the WHERE of the
   * update statement all match on this property.
   */
  public static final Property<String> id = new Property<>(MeteringRegistry.class, "id");

  /**
   * A static field cannot see the instance converter, so the getter looks up the registered
   * adapter for the model class at resolve time and returns its nullableIntegerConverter; the
   * other converted properties below repeat this pattern.
   */
  public static final TypeConvertedProperty<String, Integer> owner_entity_id = new TypeConvertedProperty<String, Integer>(MeteringRegistry.class, "owner_entity_id", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          MeteringRegistry_Table adapter = (MeteringRegistry_Table) FlowManager.getInstanceAdapter(modelClass);
          return adapter.nullableIntegerConverter;
        }
      });

  public static final TypeConvertedProperty<String, Integer> owner_operator_id = new TypeConvertedProperty<String, Integer>(MeteringRegistry.class, "owner_operator_id", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          MeteringRegistry_Table adapter = (MeteringRegistry_Table) FlowManager.getInstanceAdapter(modelClass);
          return adapter.nullableIntegerConverter;
        }
      });

  public static final TypeConvertedProperty<String, Integer> stored_hash = new TypeConvertedProperty<String, Integer>(MeteringRegistry.class, "stored_hash", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          MeteringRegistry_Table adapter = (MeteringRegistry_Table) FlowManager.getInstanceAdapter(modelClass);
          return adapter.nullableIntegerConverter;
        }
      });

  public static final Property<String> uuid = new Property<>(MeteringRegistry.class, "uuid");

  /**
   * The only numeric column, declared INTEGER in the creation query and bound with
   * bindNumberOrNull rather than as a string.
   */
  public static final Property<Long> room_id = new Property<>(MeteringRegistry.class, "room_id");

  public static final TypeConvertedProperty<String, Integer> metering_registry_id = new TypeConvertedProperty<String, Integer>(MeteringRegistry.class, "metering_registry_id", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          MeteringRegistry_Table adapter = (MeteringRegistry_Table) FlowManager.getInstanceAdapter(modelClass);
          return adapter.nullableIntegerConverter;
        }
      });

  public static final TypeConvertedProperty<String, Integer> category_metering_id = new TypeConvertedProperty<String, Integer>(MeteringRegistry.class, "category_metering_id", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          MeteringRegistry_Table adapter = (MeteringRegistry_Table) FlowManager.getInstanceAdapter(modelClass);
          return adapter.nullableIntegerConverter;
        }
      });

  public static final TypeConvertedProperty<String, Integer> element_registry_id = new TypeConvertedProperty<String, Integer>(MeteringRegistry.class, "element_registry_id", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          MeteringRegistry_Table adapter = (MeteringRegistry_Table) FlowManager.getInstanceAdapter(modelClass);
          return adapter.nullableIntegerConverter;
        }
      });

  public static final Property<String> value = new Property<>(MeteringRegistry.class, "value");

  public static final TypeConvertedProperty<String, Integer> category_metering_catalog_id = new TypeConvertedProperty<String, Integer>(MeteringRegistry.class, "category_metering_catalog_id", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          MeteringRegistry_Table adapter = (MeteringRegistry_Table) FlowManager.getInstanceAdapter(modelClass);
          return adapter.nullableIntegerConverter;
        }
      });

  public static final Property<String> observation = new Property<>(MeteringRegistry.class, "observation");

  public static final Property<String> last_metering_value = new Property<>(MeteringRegistry.class, "last_metering_value");

  public static final Property<String> last_metering_date = new Property<>(MeteringRegistry.class, "last_metering_date");

  /**
   * Order matches the column lists of the insert and update queries and the 1-based parameter
   * indexes used in the bind methods, e.g. room_id is sixth here and binds to parameter 6.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,owner_entity_id,owner_operator_id,stored_hash,uuid,room_id,metering_registry_id,category_metering_id,element_registry_id,value,category_metering_catalog_id,observation,last_metering_value,last_metering_date};

  /**
   * The cast fails with ClassCastException if the holder's converter registered for Integer is not
   * a NullableInteger, so construction depends on that registration.
   */
  public MeteringRegistry_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    nullableIntegerConverter = (NullableInteger) holder.getTypeConverterForClass(Integer.class);
  }

  @Override
  public final Class<MeteringRegistry> getModelClass() {
    return MeteringRegistry.class;
  }

  @Override
  public final MeteringRegistry newInstance() {
    return new MeteringRegistry();
  }

  /**
   * REPLACE lets an update that collides with another row's unique id delete that row instead of
   * aborting.
   */
  @Override
  public final ConflictAction getUpdateOnConflictAction() {
    return ConflictAction.REPLACE;
  }

  /**
   * Combined with the UNIQUE and PRIMARY KEY clauses on `id`, inserting a model with an existing
   * id replaces the stored row rather than failing.
   */
  @Override
  public final ConflictAction getInsertOnConflictAction() {
    return ConflictAction.REPLACE;
  }

  /**
   * Resolves a column name to its static property; quoteIfNeeded wraps a bare name in backticks,
   * so "value" and "`value`" both match the same case.
   */
  @Override
  public final Property getProperty(String columnName) {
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
      case "`metering_registry_id`": {
        return metering_registry_id;
      }
      case "`category_metering_id`": {
        return category_metering_id;
      }
      case "`element_registry_id`": {
        return element_registry_id;
      }
      case "`value`": {
        return value;
      }
      case "`category_metering_catalog_id`": {
        return category_metering_catalog_id;
      }
      case "`observation`": {
        return observation;
      }
      case "`last_metering_value`": {
        return last_metering_value;
      }
      case "`last_metering_date`": {
        return last_metering_date;
      }
      // Any name not in the fourteen columns, including differently cased names, ends up here,
      // since the switch compares strings exactly.
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  /**
   * Keys carry backticks to match the quoted column names; each Integer field is converted only
   * when non-null, so a null field is stored as SQL NULL without reaching the converter.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, MeteringRegistry model) {
    values.put("`id`", model.id);
    values.put("`owner_entity_id`", model.ownerEntityId != null ? nullableIntegerConverter.getDBValue(model.ownerEntityId) : null);
    values.put("`owner_operator_id`", model.ownerOperatorId != null ? nullableIntegerConverter.getDBValue(model.ownerOperatorId) : null);
    values.put("`stored_hash`", model.storedHash != null ? nullableIntegerConverter.getDBValue(model.storedHash) : null);
    values.put("`uuid`", model.uuid);
    values.put("`room_id`", model.roomId);
    values.put("`metering_registry_id`", model.getMeteringRegistryId() != null ? nullableIntegerConverter.getDBValue(model.getMeteringRegistryId()) : null);
    values.put("`category_metering_id`", model.getCategoryMeteringId() != null ? nullableIntegerConverter.getDBValue(model.getCategoryMeteringId()) : null);
    values.put("`element_registry_id`", model.getElementRegistryId() != null ? nullableIntegerConverter.getDBValue(model.getElementRegistryId()) : null);
    values.put("`value`", model.getValue());
    values.put("`category_metering_catalog_id`", model.getCategoryMeteringCatalogId() != null ? nullableIntegerConverter.getDBValue(model.getCategoryMeteringCatalogId()) : null);
    values.put("`observation`", model.getObservation());
    values.put("`last_metering_value`", model.getLastMeteringValue());
    values.put("`last_metering_date`", model.getLastMeteringDate());
  }

  /**
   * start shifts every parameter index, so with start 0 id binds to 1 and last_metering_date to
   * 14, matching the fourteen placeholders of getCompiledStatementQuery; the order here must stay
   * aligned with that query.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, MeteringRegistry model,
      int start) {
    // Fields without a converter bind directly, and bindStringOrNull writes NULL when the value is
    // null.
    statement.bindStringOrNull(1 + start, model.id);
    statement.bindStringOrNull(2 + start, model.ownerEntityId != null ? nullableIntegerConverter.getDBValue(model.ownerEntityId) : null);
    statement.bindStringOrNull(3 + start, model.ownerOperatorId != null ? nullableIntegerConverter.getDBValue(model.ownerOperatorId) : null);
    statement.bindStringOrNull(4 + start, model.storedHash != null ? nullableIntegerConverter.getDBValue(model.storedHash) : null);
    statement.bindStringOrNull(5 + start, model.uuid);
    statement.bindNumberOrNull(6 + start, model.roomId);
    statement.bindStringOrNull(7 + start, model.getMeteringRegistryId() != null ? nullableIntegerConverter.getDBValue(model.getMeteringRegistryId()) : null);
    statement.bindStringOrNull(8 + start, model.getCategoryMeteringId() != null ? nullableIntegerConverter.getDBValue(model.getCategoryMeteringId()) : null);
    statement.bindStringOrNull(9 + start, model.getElementRegistryId() != null ? nullableIntegerConverter.getDBValue(model.getElementRegistryId()) : null);
    statement.bindStringOrNull(10 + start, model.getValue());
    statement.bindStringOrNull(11 + start, model.getCategoryMeteringCatalogId() != null ? nullableIntegerConverter.getDBValue(model.getCategoryMeteringCatalogId()) : null);
    statement.bindStringOrNull(12 + start, model.getObservation());
    statement.bindStringOrNull(13 + start, model.getLastMeteringValue());
    statement.bindStringOrNull(14 + start, model.getLastMeteringDate());
  }

  /**
   * Binds fifteen parameters for getUpdateStatementQuery: 1 to 14 fill the SET list in column
   * order and 15 fills the WHERE `id`=?.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, MeteringRegistry model) {
    statement.bindStringOrNull(1, model.id);
    statement.bindStringOrNull(2, model.ownerEntityId != null ? nullableIntegerConverter.getDBValue(model.ownerEntityId) : null);
    statement.bindStringOrNull(3, model.ownerOperatorId != null ? nullableIntegerConverter.getDBValue(model.ownerOperatorId) : null);
    statement.bindStringOrNull(4, model.storedHash != null ? nullableIntegerConverter.getDBValue(model.storedHash) : null);
    statement.bindStringOrNull(5, model.uuid);
    statement.bindNumberOrNull(6, model.roomId);
    statement.bindStringOrNull(7, model.getMeteringRegistryId() != null ? nullableIntegerConverter.getDBValue(model.getMeteringRegistryId()) : null);
    statement.bindStringOrNull(8, model.getCategoryMeteringId() != null ? nullableIntegerConverter.getDBValue(model.getCategoryMeteringId()) : null);
    statement.bindStringOrNull(9, model.getElementRegistryId() != null ? nullableIntegerConverter.getDBValue(model.getElementRegistryId()) : null);
    statement.bindStringOrNull(10, model.getValue());
    statement.bindStringOrNull(11, model.getCategoryMeteringCatalogId() != null ? nullableIntegerConverter.getDBValue(model.getCategoryMeteringCatalogId()) : null);
    statement.bindStringOrNull(12, model.getObservation());
    statement.bindStringOrNull(13, model.getLastMeteringValue());
    statement.bindStringOrNull(14, model.getLastMeteringDate());
    // The WHERE parameter uses the same model.id as parameter 1, so the statement rewrites the row
    // that already carries this id; it cannot move a row to a new id.
    statement.bindStringOrNull(15, model.id);
  }

  /**
   * The single parameter fills the `id`=? of getDeleteStatementQuery.
   */
  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, MeteringRegistry model) {
    statement.bindStringOrNull(1, model.id);
  }

  /**
   * Fills an existing model from the cursor's current row; columns read by name, so a cursor with
   * fewer columns still loads whatever it holds.
   */
  @Override
  public final void loadFromCursor(FlowCursor cursor, MeteringRegistry model) {
    // getStringOrDefault with no default argument leaves the field null when the column is absent
    // or NULL.
    model.id = cursor.getStringOrDefault("id");
    // getColumnIndex returns -1 when the cursor has no such column; both that case and a NULL
    // value take the else branch.
    int index_ownerEntityId = cursor.getColumnIndex("owner_entity_id");
    if (index_ownerEntityId != -1 && !cursor.isNull(index_ownerEntityId)) {
      model.ownerEntityId = nullableIntegerConverter.getModelValue(cursor.getString(index_ownerEntityId));
    } else {
      // The converter decides what a missing value becomes, so the field gets whatever
      // getModelValue returns for null rather than being left untouched.
      model.ownerEntityId = nullableIntegerConverter.getModelValue(null);
    }
    int index_ownerOperatorId = cursor.getColumnIndex("owner_operator_id");
    if (index_ownerOperatorId != -1 && !cursor.isNull(index_ownerOperatorId)) {
      model.ownerOperatorId = nullableIntegerConverter.getModelValue(cursor.getString(index_ownerOperatorId));
    } else {
      model.ownerOperatorId = nullableIntegerConverter.getModelValue(null);
    }
    int index_storedHash = cursor.getColumnIndex("stored_hash");
    if (index_storedHash != -1 && !cursor.isNull(index_storedHash)) {
      model.storedHash = nullableIntegerConverter.getModelValue(cursor.getString(index_storedHash));
    } else {
      model.storedHash = nullableIntegerConverter.getModelValue(null);
    }
    model.uuid = cursor.getStringOrDefault("uuid");
    // The explicit null default means a missing or NULL room_id sets roomId to null rather than to
    // zero.
    model.roomId = cursor.getLongOrDefault("room_id", null);
    int index_meteringRegistryId = cursor.getColumnIndex("metering_registry_id");
    if (index_meteringRegistryId != -1 && !cursor.isNull(index_meteringRegistryId)) {
      // From this column on, values go through the model's setters instead of direct field writes,
      // so any logic in those setters runs during loading.
      model.setMeteringRegistryId(nullableIntegerConverter.getModelValue(cursor.getString(index_meteringRegistryId)));
    } else {
      model.setMeteringRegistryId(nullableIntegerConverter.getModelValue(null));
    }
    int index_categoryMeteringId = cursor.getColumnIndex("category_metering_id");
    if (index_categoryMeteringId != -1 && !cursor.isNull(index_categoryMeteringId)) {
      model.setCategoryMeteringId(nullableIntegerConverter.getModelValue(cursor.getString(index_categoryMeteringId)));
    } else {
      model.setCategoryMeteringId(nullableIntegerConverter.getModelValue(null));
    }
    int index_elementRegistryId = cursor.getColumnIndex("element_registry_id");
    if (index_elementRegistryId != -1 && !cursor.isNull(index_elementRegistryId)) {
      model.setElementRegistryId(nullableIntegerConverter.getModelValue(cursor.getString(index_elementRegistryId)));
    } else {
      model.setElementRegistryId(nullableIntegerConverter.getModelValue(null));
    }
    model.setValue(cursor.getStringOrDefault("value"));
    int index_categoryMeteringCatalogId = cursor.getColumnIndex("category_metering_catalog_id");
    if (index_categoryMeteringCatalogId != -1 && !cursor.isNull(index_categoryMeteringCatalogId)) {
      model.setCategoryMeteringCatalogId(nullableIntegerConverter.getModelValue(cursor.getString(index_categoryMeteringCatalogId)));
    } else {
      model.setCategoryMeteringCatalogId(nullableIntegerConverter.getModelValue(null));
    }
    model.setObservation(cursor.getStringOrDefault("observation"));
    model.setLastMeteringValue(cursor.getStringOrDefault("last_metering_value"));
    model.setLastMeteringDate(cursor.getStringOrDefault("last_metering_date"));
  }

  /**
   * Counts rows whose id equals model.id; hasData reports whether that count is above zero, so
   * this costs one query against the given wrapper.
   */
  @Override
  public final boolean exists(MeteringRegistry model, DatabaseWrapper wrapper) {
    return SQLite.selectCountOf()
    .from(MeteringRegistry.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  /**
   * Only `id` takes part in row identity, so two models with equal ids are treated as the same row
   * regardless of their other fields.
   */
  @Override
  public final OperatorGroup getPrimaryConditionClause(MeteringRegistry model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }

  /**
   * Used with bindToInsertStatement; OR REPLACE matches the REPLACE insert conflict action, and
   * the fourteen placeholders follow ALL_COLUMN_PROPERTIES order.
   */
  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT OR REPLACE INTO `metering_registry`(`id`,`owner_entity_id`,`owner_operator_id`,`stored_hash`,`uuid`,`room_id`,`metering_registry_id`,`category_metering_id`,`element_registry_id`,`value`,`category_metering_catalog_id`,`observation`,`last_metering_value`,`last_metering_date`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  /**
   * The Integer-backed columns are declared TEXT because the converter stores them as strings;
   * `id` is both UNIQUE and PRIMARY KEY, each set to replace on conflict.
   */
  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `metering_registry`(`id` TEXT UNIQUE ON CONFLICT REPLACE, `owner_entity_id` TEXT, `owner_operator_id` TEXT, `stored_hash` TEXT, `uuid` TEXT, `room_id` INTEGER, `metering_registry_id` TEXT, `category_metering_id` TEXT, `element_registry_id` TEXT, `value` TEXT, `category_metering_catalog_id` TEXT, `observation` TEXT, `last_metering_value` TEXT, `last_metering_date` TEXT, PRIMARY KEY(`id`) ON CONFLICT REPLACE)";
  }

  /**
   * Filled by bindToDeleteStatement, which binds model.id to the one placeholder.
   */
  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `metering_registry` WHERE `id`=?";
  }

  /**
   * Returned with backticks, the same quoted form used in the other queries of this class.
   */
  @Override
  public final String getTableName() {
    return "`metering_registry`";
  }

  /**
   * Filled by bindToUpdateStatement; OR REPLACE follows getUpdateOnConflictAction, and the
   * trailing `id`=? is bound from the same id as the first SET parameter.
   */
  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE OR REPLACE `metering_registry` SET `id`=?,`owner_entity_id`=?,`owner_operator_id`=?,`stored_hash`=?,`uuid`=?,`room_id`=?,`metering_registry_id`=?,`category_metering_id`=?,`element_registry_id`=?,`value`=?,`category_metering_catalog_id`=?,`observation`=?,`last_metering_value`=?,`last_metering_date`=? WHERE `id`=?";
  }
}
