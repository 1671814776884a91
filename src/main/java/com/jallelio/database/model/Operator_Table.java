/*
 * Maps Operator objects to and from rows of the SQLite table `operator` through DBFlow. It covers
 * column properties for building queries, binding model fields into ContentValues or prepared
 * statements, reading a cursor row back into a model, and the SQL text for create, insert, update
 * and delete. Six Integer fields are stored as TEXT columns through one NullableInteger converter;
 * the constructor fetches it from the database holder, and the static properties reach it through
 * the adapter FlowManager has registered. ALL_COLUMN_PROPERTIES, the insert and update SQL and the
 * bind indices 1 to 14 all list the same 14 columns in one order, so any column change must touch
 * all of them together.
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
 * Adapter for the Operator model. Both inserts and updates resolve key conflicts by replacing the
 * existing row that has the same id.
 */
public final class Operator_Table extends ModelAdapter<Operator> {
  /**
   * Primary key column, a TEXT id. Every update, delete and existence check matches rows on this
   * column alone.
   */
  public static final Property<String> id = new Property<String>(Operator.class, "id");

  /**
   * Column whose Integer model value is stored as a String. The getter runs when the converter is
   * needed, not at class load, and looks up the adapter registered for the model class. Its cast
   * assumes that adapter is this class.
   */
  public static final TypeConvertedProperty<String, Integer> owner_entity_id = new TypeConvertedProperty<String, Integer>(Operator.class, "owner_entity_id", true, new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      Operator_Table adapter = (Operator_Table) FlowManager.getInstanceAdapter(modelClass);
      return adapter.global_typeConverterNullableInteger;
    }
  });

  /**
   * Same lookup as owner_entity_id. The converter is the instance field, so it is only available
   * once FlowManager holds a constructed adapter.
   */
  public static final TypeConvertedProperty<String, Integer> owner_operator_id = new TypeConvertedProperty<String, Integer>(Operator.class, "owner_operator_id", true, new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      Operator_Table adapter = (Operator_Table) FlowManager.getInstanceAdapter(modelClass);
      return adapter.global_typeConverterNullableInteger;
    }
  });

  /**
   * Integer stored as TEXT through the shared NullableInteger converter, like the other converted
   * columns.
   */
  public static final TypeConvertedProperty<String, Integer> stored_hash = new TypeConvertedProperty<String, Integer>(Operator.class, "stored_hash", true, new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      Operator_Table adapter = (Operator_Table) FlowManager.getInstanceAdapter(modelClass);
      return adapter.global_typeConverterNullableInteger;
    }
  });

  public static final Property<String> uuid = new Property<String>(Operator.class, "uuid");

  /**
   * Only column kept as a native number, matching the INTEGER type in the creation query and the
   * bindNumberOrNull calls.
   */
  public static final Property<Long> room_id = new Property<Long>(Operator.class, "room_id");

  public static final TypeConvertedProperty<String, Integer> operator_id = new TypeConvertedProperty<String, Integer>(Operator.class, "operator_id", true, new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      Operator_Table adapter = (Operator_Table) FlowManager.getInstanceAdapter(modelClass);
      return adapter.global_typeConverterNullableInteger;
    }
  });

  public static final Property<String> email = new Property<String>(Operator.class, "email");

  public static final Property<String> phone = new Property<String>(Operator.class, "phone");

  public static final Property<String> full_name = new Property<String>(Operator.class, "full_name");

  public static final Property<String> cellphone = new Property<String>(Operator.class, "cellphone");

  public static final Property<String> account = new Property<String>(Operator.class, "account");

  public static final TypeConvertedProperty<String, Integer> entity_id = new TypeConvertedProperty<String, Integer>(Operator.class, "entity_id", true, new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      Operator_Table adapter = (Operator_Table) FlowManager.getInstanceAdapter(modelClass);
      return adapter.global_typeConverterNullableInteger;
    }
  });

  public static final TypeConvertedProperty<String, Integer> warehouse_id = new TypeConvertedProperty<String, Integer>(Operator.class, "warehouse_id", true, new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      Operator_Table adapter = (Operator_Table) FlowManager.getInstanceAdapter(modelClass);
      return adapter.global_typeConverterNullableInteger;
    }
  });

  /**
   * Order matters: it follows the column order of getCompiledStatementQuery and the bind indices
   * used by the insert and update binders.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, owner_entity_id, owner_operator_id, stored_hash, uuid, room_id, operator_id, email, phone, full_name, cellphone, account, entity_id, warehouse_id};

  /**
   * One converter instance serves all six Integer columns. The static properties reach it only
   * through a registered adapter instance.
   */
  private final NullableInteger global_typeConverterNullableInteger;

  public Operator_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // The holder's converter for Integer must be a NullableInteger; if another converter is
    // registered for Integer, this cast throws and the adapter cannot be built.
    global_typeConverterNullableInteger = (NullableInteger) holder.getTypeConverterForClass(Integer.class);
  }

  @Override
  public final Class<Operator> getModelClass() {
    return Operator.class;
  }

  @Override
  public final Operator newInstance() {
    return new Operator();
  }

  @Override
  public final ConflictAction getUpdateOnConflictAction() {
    return ConflictAction.REPLACE;
  }

  @Override
  public final ConflictAction getInsertOnConflictAction() {
    return ConflictAction.REPLACE;
  }

  @Override
  public final Property getProperty(String fieldName) {
    // quoteIfNeeded lets callers pass either email or `email`, so both match the quoted case
    // labels. A name that is not one of the 14 columns falls through to the exception.
    final String name = QueryBuilder.quoteIfNeeded(fieldName);
    switch (name) {
      case "`id`":
        return id;
      case "`owner_entity_id`":
        return owner_entity_id;
      case "`owner_operator_id`":
        return owner_operator_id;
      case "`stored_hash`":
        return stored_hash;
      case "`uuid`":
        return uuid;
      case "`room_id`":
        return room_id;
      case "`operator_id`":
        return operator_id;
      case "`email`":
        return email;
      case "`phone`":
        return phone;
      case "`full_name`":
        return full_name;
      case "`cellphone`":
        return cellphone;
      case "`account`":
        return account;
      case "`entity_id`":
        return entity_id;
      case "`warehouse_id`":
        return warehouse_id;
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  /**
   * Keys are backtick-quoted column names. A null Integer field is put as null instead of being
   * passed to the converter, so the column gets SQL NULL. Otherwise the converter's String is
   * stored, for example ownerEntityId 42 becomes whatever getDBValue returns for 42.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, Operator model) {
    values.put("`id`", model.id);

    values.put("`owner_entity_id`", model.ownerEntityId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerEntityId) : null);

    values.put("`owner_operator_id`", model.ownerOperatorId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerOperatorId) : null);

    values.put("`stored_hash`", model.storedHash != null ? global_typeConverterNullableInteger.getDBValue(model.storedHash) : null);

    values.put("`uuid`", model.uuid);

    values.put("`room_id`", model.roomId);

    values.put("`operator_id`", model.getOperatorId() != null ? global_typeConverterNullableInteger.getDBValue(model.getOperatorId()) : null);

    values.put("`email`", model.getEmail());

    values.put("`phone`", model.getPhone());

    values.put("`full_name`", model.getFullName());

    values.put("`cellphone`", model.getCellphone());

    values.put("`account`", model.getAccount());

    values.put("`entity_id`", model.getEntityId() != null ? global_typeConverterNullableInteger.getDBValue(model.getEntityId()) : null);

    values.put("`warehouse_id`", model.getWarehouseId() != null ? global_typeConverterNullableInteger.getDBValue(model.getWarehouseId()) : null);
  }

  /**
   * start shifts every index so callers can place these values after other parameters. With start
   * 0, id binds to 1 and warehouse_id to 14, matching the 14 placeholders of the compiled INSERT
   * OR REPLACE.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Operator model, int start) {
    statement.bindStringOrNull(1 + start, model.id);

    statement.bindStringOrNull(2 + start, model.ownerEntityId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerEntityId) : null);

    statement.bindStringOrNull(3 + start, model.ownerOperatorId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerOperatorId) : null);

    statement.bindStringOrNull(4 + start, model.storedHash != null ? global_typeConverterNullableInteger.getDBValue(model.storedHash) : null);

    statement.bindStringOrNull(5 + start, model.uuid);

    // roomId is bound as a number, so a null Long becomes SQL NULL rather than text.
    statement.bindNumberOrNull(6 + start, model.roomId);

    statement.bindStringOrNull(7 + start, model.getOperatorId() != null ? global_typeConverterNullableInteger.getDBValue(model.getOperatorId()) : null);

    statement.bindStringOrNull(8 + start, model.getEmail());

    statement.bindStringOrNull(9 + start, model.getPhone());

    statement.bindStringOrNull(10 + start, model.getFullName());

    statement.bindStringOrNull(11 + start, model.getCellphone());

    statement.bindStringOrNull(12 + start, model.getAccount());

    statement.bindStringOrNull(13 + start, model.getEntityId() != null ? global_typeConverterNullableInteger.getDBValue(model.getEntityId()) : null);

    statement.bindStringOrNull(14 + start, model.getWarehouseId() != null ? global_typeConverterNullableInteger.getDBValue(model.getWarehouseId()) : null);
  }

  /**
   * Binds 15 parameters: 14 for the SET list in column order, then the key for the WHERE clause of
   * getUpdateStatementQuery. Indices are fixed because the update statement takes no offset.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Operator model) {
    statement.bindStringOrNull(1, model.id);

    statement.bindStringOrNull(2, model.ownerEntityId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerEntityId) : null);

    statement.bindStringOrNull(3, model.ownerOperatorId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerOperatorId) : null);

    statement.bindStringOrNull(4, model.storedHash != null ? global_typeConverterNullableInteger.getDBValue(model.storedHash) : null);

    statement.bindStringOrNull(5, model.uuid);

    statement.bindNumberOrNull(6, model.roomId);

    statement.bindStringOrNull(7, model.getOperatorId() != null ? global_typeConverterNullableInteger.getDBValue(model.getOperatorId()) : null);

    statement.bindStringOrNull(8, model.getEmail());

    statement.bindStringOrNull(9, model.getPhone());

    statement.bindStringOrNull(10, model.getFullName());

    statement.bindStringOrNull(11, model.getCellphone());

    statement.bindStringOrNull(12, model.getAccount());

    statement.bindStringOrNull(13, model.getEntityId() != null ? global_typeConverterNullableInteger.getDBValue(model.getEntityId()) : null);

    statement.bindStringOrNull(14, model.getWarehouseId() != null ? global_typeConverterNullableInteger.getDBValue(model.getWarehouseId()) : null);

    // The WHERE value is the same model.id bound in SET, so the update matches the row whose id
    // equals the model's current id.
    statement.bindStringOrNull(15, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Operator model) {
    // The sole placeholder of DELETE FROM `operator` WHERE `id`=?.
    statement.bindStringOrNull(1, model.id);
  }

  /**
   * Plain columns are read by name with getStringOrDefault. Converted columns look up their index
   * first. Index -1 means the column is absent from the cursor's projection. If the column is
   * absent or holds SQL NULL, null is passed to the converter, so NullableInteger decides the
   * model value for missing data.
   */
  @Override
  public final void loadFromCursor(FlowCursor cursor, Operator model) {
    // Read by name, which also tolerates a projection that leaves out id.
    model.id = cursor.getStringOrDefault("id");

    final int indexowner_entity_id = cursor.getColumnIndex("owner_entity_id");
    if (indexowner_entity_id != -1 && !cursor.isNull(indexowner_entity_id)) {
      // The stored TEXT is handed to the converter, which turns it back into the Integer model
      // value.
      model.ownerEntityId = global_typeConverterNullableInteger.getModelValue((String) cursor.getString(indexowner_entity_id));
    } else {
      model.ownerEntityId = global_typeConverterNullableInteger.getModelValue((String) null);
    }

    final int indexowner_operator_id = cursor.getColumnIndex("owner_operator_id");
    if (indexowner_operator_id != -1 && !cursor.isNull(indexowner_operator_id)) {
      model.ownerOperatorId = global_typeConverterNullableInteger.getModelValue((String) cursor.getString(indexowner_operator_id));
    } else {
      model.ownerOperatorId = global_typeConverterNullableInteger.getModelValue((String) null);
    }

    final int indexstored_hash = cursor.getColumnIndex("stored_hash");
    if (indexstored_hash != -1 && !cursor.isNull(indexstored_hash)) {
      model.storedHash = global_typeConverterNullableInteger.getModelValue((String) cursor.getString(indexstored_hash));
    } else {
      model.storedHash = global_typeConverterNullableInteger.getModelValue((String) null);
    }

    model.uuid = cursor.getStringOrDefault("uuid");

    // A missing or NULL room_id yields the supplied default null rather than 0.
    model.roomId = cursor.getLongOrDefault("room_id", null);

    final int indexoperator_id = cursor.getColumnIndex("operator_id");
    if (indexoperator_id != -1 && !cursor.isNull(indexoperator_id)) {
      // Fields written through setters here are also read through getters in the binders, so
      // setter and getter must stay symmetric for values to survive a round trip.
      model.setOperatorId(global_typeConverterNullableInteger.getModelValue((String) cursor.getString(indexoperator_id)));
    } else {
      model.setOperatorId(global_typeConverterNullableInteger.getModelValue((String) null));
    }

    model.setEmail(cursor.getStringOrDefault("email"));

    model.setPhone(cursor.getStringOrDefault("phone"));

    model.setFullName(cursor.getStringOrDefault("full_name"));

    model.setCellphone(cursor.getStringOrDefault("cellphone"));

    model.setAccount(cursor.getStringOrDefault("account"));

    final int indexentity_id = cursor.getColumnIndex("entity_id");
    if (indexentity_id != -1 && !cursor.isNull(indexentity_id)) {
      model.setEntityId(global_typeConverterNullableInteger.getModelValue((String) cursor.getString(indexentity_id)));
    } else {
      model.setEntityId(global_typeConverterNullableInteger.getModelValue((String) null));
    }

    final int indexwarehouse_id = cursor.getColumnIndex("warehouse_id");
    if (indexwarehouse_id != -1 && !cursor.isNull(indexwarehouse_id)) {
      model.setWarehouseId(global_typeConverterNullableInteger.getModelValue((String) cursor.getString(indexwarehouse_id)));
    } else {
      model.setWarehouseId(global_typeConverterNullableInteger.getModelValue((String) null));
    }
  }

  /**
   * Counts rows matching the primary clause, so a model counts as present when any row has its id,
   * whatever its other fields hold.
   */
  @Override
  public final boolean exists(Operator model, DatabaseWrapper wrapper) {
    return SQLite.selectCountOf().from(Operator.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Operator model) {
    // The primary-key clause is a single equality on id. A model with a null id produces a
    // condition on a null value.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    // The 14 placeholders are filled by bindToInsertStatement in this exact column order. OR
    // REPLACE means inserting an existing id overwrites that row instead of failing.
    return "INSERT OR REPLACE INTO `operator`(`id`,`owner_entity_id`,`owner_operator_id`,`stored_hash`,`uuid`,`room_id`,`operator_id`,`email`,`phone`,`full_name`,`cellphone`,`account`,`entity_id`,`warehouse_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // id is both UNIQUE and PRIMARY KEY with ON CONFLICT REPLACE, which backs the REPLACE conflict
    // actions above. Converted Integer columns are TEXT, and only room_id is INTEGER.
    return "CREATE TABLE IF NOT EXISTS `operator`(`id` TEXT UNIQUE ON CONFLICT REPLACE, `owner_entity_id` TEXT, `owner_operator_id` TEXT, `stored_hash` TEXT, `uuid` TEXT, `room_id` INTEGER, `operator_id` TEXT, `email` TEXT, `phone` TEXT, `full_name` TEXT, `cellphone` TEXT, `account` TEXT, `entity_id` TEXT, `warehouse_id` TEXT, PRIMARY KEY(`id`) ON CONFLICT REPLACE)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // Rows are deleted by id only; bindToDeleteStatement supplies the value.
    return "DELETE FROM `operator` WHERE `id`=?";
  }

  @Override
  public final String getTableName() {
    // Returned backtick-quoted, as in every SQL string here.
    return "`operator`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // OR REPLACE: if the SET id collides with another row's id, that row is replaced rather than
    // the update failing. Parameter 15 is the WHERE key bound last by bindToUpdateStatement.
    return "UPDATE OR REPLACE `operator` SET `id`=?,`owner_entity_id`=?,`owner_operator_id`=?,`stored_hash`=?,`uuid`=?,`room_id`=?,`operator_id`=?,`email`=?,`phone`=?,`full_name`=?,`cellphone`=?,`account`=?,`entity_id`=?,`warehouse_id`=? WHERE `id`=?";
  }
}
