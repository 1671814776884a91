/*
 * Maps MaintenancePolicy objects to rows of the maintenance_policy SQLite table for DBFlow, and
 * supplies the static column properties used to build queries on it. The three Integer fields
 * ownerEntityId, ownerOperatorId and storedHash go through one NullableInteger converter, which
 * the constructor takes from the DatabaseHolder; they are stored as TEXT columns. The bind methods
 * write model fields in a fixed column order that must match ALL_COLUMN_PROPERTIES and the SQL
 * strings below, and loadFromCursor reads the same columns back. Rows are identified by the id
 * column alone, and inserts and updates replace any existing row on conflict.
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
 * Model adapter for the maintenance_policy table
 */
public final class MaintenancePolicy_Table extends ModelAdapter<MaintenancePolicy> {
  /**
   * Primary id of policy
   */
  public static final Property<String> id = new Property<>(MaintenancePolicy.class, "id");

  /**
   * Entity id that owns this policy
   */
  public static final TypeConvertedProperty<String, Integer> owner_entity_id = new TypeConvertedProperty<>(MaintenancePolicy.class, "owner_entity_id", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        // A static property cannot reach the instance converter field, so the converter is fetched
        // from the adapter instance that FlowManager holds for the model class; the cast assumes
        // that adapter is this class.
        MaintenancePolicy_Table adapter = (MaintenancePolicy_Table) FlowManager.getInstanceAdapter(modelClass);
        return adapter.global_typeConverterNullableInteger;
      }
    });

  /**
   * Operator id that owns this policy
   */
  public static final TypeConvertedProperty<String, Integer> owner_operator_id = new TypeConvertedProperty<>(MaintenancePolicy.class, "owner_operator_id", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        MaintenancePolicy_Table adapter = (MaintenancePolicy_Table) FlowManager.getInstanceAdapter(modelClass);
        return adapter.global_typeConverterNullableInteger;
      }
    });

  /**
   * Integer model field stored as a TEXT column; it resolves its converter through the same
   * adapter lookup as the owner columns above.
   */
  public static final TypeConvertedProperty<String, Integer> stored_hash = new TypeConvertedProperty<>(MaintenancePolicy.class, "stored_hash", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        MaintenancePolicy_Table adapter = (MaintenancePolicy_Table) FlowManager.getInstanceAdapter(modelClass);
        return adapter.global_typeConverterNullableInteger;
      }
    });

  /**
   * Separate from id, which is the primary key; nothing in this adapter uses uuid to match rows.
   */
  public static final Property<String> uuid = new Property<>(MaintenancePolicy.class, "uuid");

  /**
   * Id of the room this policy is linked to
   */
  public static final Property<Long> room_id = new Property<>(MaintenancePolicy.class, "room_id");

  /**
   * Id of the policy
   */
  public static final Property<String> maintenance_policy_id = new Property<>(MaintenancePolicy.class, "maintenance_policy_id");

  /**
   * Name of the policy
   */
  public static final Property<String> name = new Property<>(MaintenancePolicy.class, "name");

  /**
   * Id of the category this policy is linked to
   */
  public static final Property<String> category_id = new Property<>(MaintenancePolicy.class, "category_id");

  /**
   * Same order as the INSERT column list and the bind positions 1 to 9, so reordering one without
   * the others misaligns values.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,owner_entity_id,owner_operator_id,stored_hash,uuid,room_id,maintenance_policy_id,name,category_id};

  /**
   * Shared by all three converted columns and by the static properties' converter getters; it is
   * set once in the constructor.
   */
  private final NullableInteger global_typeConverterNullableInteger;

  public MaintenancePolicy_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // The converter registered for Integer must be a NullableInteger, or this cast throws
    // ClassCastException when the adapter is built.
    this.global_typeConverterNullableInteger = (NullableInteger) holder.getTypeConverterForClass(Integer.class);
  }

  @Override
  public final Class<MaintenancePolicy> getModelClass() {
    return MaintenancePolicy.class;
  }

  @Override
  public final MaintenancePolicy newInstance() {
    return new MaintenancePolicy();
  }

  @Override
  public final ConflictAction getUpdateOnConflictAction() {
    // REPLACE lets an update that collides on the unique id remove the conflicting row instead of
    // failing.
    return ConflictAction.REPLACE;
  }

  @Override
  public final ConflictAction getInsertOnConflictAction() {
    // Inserting a policy whose id already exists replaces the stored row rather than raising a
    // constraint error.
    return ConflictAction.REPLACE;
  }

  @Override
  public final Property getProperty(String columnName) {
    // Quoting lets both forms of a name match, so "name" and "`name`" both become "`name`" and
    // return the name property.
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
      case "`maintenance_policy_id`": {
        return maintenance_policy_id;
      }
      case "`name`": {
        return name;
      }
      case "`category_id`": {
        return category_id;
      }
      default: {
        // Any name that is not one of this table's nine columns ends here.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, MaintenancePolicy model) {
    values.put("`id`", model.id);
    // A null field is stored as SQL NULL without calling the converter; only non-null Integers are
    // turned into their database value.
    values.put("`owner_entity_id`", model.ownerEntityId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerEntityId) : null);
    values.put("`owner_operator_id`", model.ownerOperatorId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerOperatorId) : null);
    values.put("`stored_hash`", model.storedHash != null ? global_typeConverterNullableInteger.getDBValue(model.storedHash) : null);
    values.put("`uuid`", model.uuid);
    values.put("`room_id`", model.roomId);
    values.put("`maintenance_policy_id`", model.getMaintenancePolicyId());
    values.put("`name`", model.getName());
    values.put("`category_id`", model.getCategoryId());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, MaintenancePolicy model,
      int start) {
    // start shifts every position, so with start 0 id binds to 1 and category_id to 9, matching
    // the placeholders of the compiled INSERT.
    statement.bindStringOrNull(1 + start, model.id);
    statement.bindStringOrNull(2 + start, model.ownerEntityId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerEntityId) : null);
    statement.bindStringOrNull(3 + start, model.ownerOperatorId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerOperatorId) : null);
    statement.bindStringOrNull(4 + start, model.storedHash != null ? global_typeConverterNullableInteger.getDBValue(model.storedHash) : null);
    statement.bindStringOrNull(5 + start, model.uuid);
    statement.bindNumberOrNull(6 + start, model.roomId);
    statement.bindStringOrNull(7 + start, model.getMaintenancePolicyId());
    statement.bindStringOrNull(8 + start, model.getName());
    statement.bindStringOrNull(9 + start, model.getCategoryId());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, MaintenancePolicy model) {
    // Positions 1 to 9 fill the SET list of the update query in column order.
    statement.bindStringOrNull(1, model.id);
    statement.bindStringOrNull(2, model.ownerEntityId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerEntityId) : null);
    statement.bindStringOrNull(3, model.ownerOperatorId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerOperatorId) : null);
    statement.bindStringOrNull(4, model.storedHash != null ? global_typeConverterNullableInteger.getDBValue(model.storedHash) : null);
    statement.bindStringOrNull(5, model.uuid);
    statement.bindNumberOrNull(6, model.roomId);
    statement.bindStringOrNull(7, model.getMaintenancePolicyId());
    statement.bindStringOrNull(8, model.getName());
    statement.bindStringOrNull(9, model.getCategoryId());
    // The tenth placeholder is the WHERE id=? clause, so the row updated is the one whose id
    // equals the model's current id.
    statement.bindStringOrNull(10, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, MaintenancePolicy model) {
    // The delete query has a single placeholder, the primary key id.
    statement.bindStringOrNull(1, model.id);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, MaintenancePolicy model) {
    // Columns read with the OrDefault getters take a default, here null, when the cursor lacks the
    // column or holds NULL there.
    model.id = cursor.getStringOrDefault("id");
    int index_ownerEntityId = cursor.getColumnIndex("owner_entity_id");
    // getColumnIndex gives -1 when the column is not in the cursor's projection; both that case
    // and a NULL value fall to getModelValue(null), so the converter decides what a missing value
    // becomes.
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
    // The explicit null default leaves roomId null rather than 0 when the column is absent or
    // NULL.
    model.roomId = cursor.getLongOrDefault("room_id", null);
    model.setMaintenancePolicyId(cursor.getStringOrDefault("maintenance_policy_id"));
    model.setName(cursor.getStringOrDefault("name"));
    model.setCategoryId(cursor.getStringOrDefault("category_id"));
  }

  @Override
  public final boolean exists(MaintenancePolicy model, DatabaseWrapper wrapper) {
    // Counts rows that match the primary-key clause; the result is true when at least one row with
    // the model's id exists.
    return SQLite.selectCountOf()
    .from(MaintenancePolicy.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(MaintenancePolicy model) {
    OperatorGroup clause = OperatorGroup.clause();
    // The primary condition is equality on id only, matching the single-column primary key.
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    // The nine placeholders are filled by bindToInsertStatement; OR REPLACE overwrites a row that
    // has the same id.
    return "INSERT OR REPLACE INTO `maintenance_policy`(`id`,`owner_entity_id`,`owner_operator_id`,`stored_hash`,`uuid`,`room_id`,`maintenance_policy_id`,`name`,`category_id`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // id is both UNIQUE and the PRIMARY KEY, each with ON CONFLICT REPLACE, so a duplicate id
    // always replaces the old row; room_id is the only INTEGER column.
    return "CREATE TABLE IF NOT EXISTS `maintenance_policy`(`id` TEXT UNIQUE ON CONFLICT REPLACE, `owner_entity_id` TEXT, `owner_operator_id` TEXT, `stored_hash` TEXT, `uuid` TEXT, `room_id` INTEGER, `maintenance_policy_id` TEXT, `name` TEXT, `category_id` TEXT, PRIMARY KEY(`id`) ON CONFLICT REPLACE)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // Filled by bindToDeleteStatement with the model's id.
    return "DELETE FROM `maintenance_policy` WHERE `id`=?";
  }

  @Override
  public final String getTableName() {
    return "`maintenance_policy`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Ten placeholders, nine in SET plus the WHERE id; id is written back with the same value it
    // is matched by.
    return "UPDATE OR REPLACE `maintenance_policy` SET `id`=?,`owner_entity_id`=?,`owner_operator_id`=?,`stored_hash`=?,`uuid`=?,`room_id`=?,`maintenance_policy_id`=?,`name`=?,`category_id`=? WHERE `id`=?";
  }
}
