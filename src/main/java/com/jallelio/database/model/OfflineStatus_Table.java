/*
 * Maps OfflineStatus objects to and from the `offline_status` SQLite table for DBFlow. Static
 * Property objects name each column for query building. The bind methods write model fields into
 * ContentValues or prepared statements in one fixed column order, and loadFromCursor reads rows
 * back. Four Integer fields are stored as TEXT through a NullableInteger converter taken from the
 * DatabaseHolder when the adapter is built, and the static converted properties reach that
 * converter through the adapter instance registered in FlowManager. The `id` key drives delete,
 * the update WHERE clause and existence checks, and a null status is written and read back as
 * "NOT_OFFLINE".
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

public final class OfflineStatus_Table extends ModelAdapter<OfflineStatus> {
  /**
   * Primary Key
   */
  public static final Property<String> id = new Property<String>(OfflineStatus.class, "id");

  /**
   * A static field cannot see the instance converter, so the getter fetches the adapter registered
   * for the model class and returns its converter. The cast holds only while that registered
   * adapter is this class.
   */
  public static final TypeConvertedProperty<String, Integer> owner_entity_id = new TypeConvertedProperty<String, Integer>(OfflineStatus.class, "owner_entity_id", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        OfflineStatus_Table adapter = (OfflineStatus_Table)FlowManager.getInstanceAdapter(modelClass);
        return adapter.global_typeConverterNullableInteger;
      }
    });

  /**
   * Same lazy converter lookup as owner_entity_id; all four converted columns share one converter
   * instance.
   */
  public static final TypeConvertedProperty<String, Integer> owner_operator_id = new TypeConvertedProperty<String, Integer>(OfflineStatus.class, "owner_operator_id", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        OfflineStatus_Table adapter = (OfflineStatus_Table)FlowManager.getInstanceAdapter(modelClass);
        return adapter.global_typeConverterNullableInteger;
      }
    });

  /**
   * Converted like the other Integer columns, so the stored value is TEXT rather than INTEGER.
   */
  public static final TypeConvertedProperty<String, Integer> stored_hash = new TypeConvertedProperty<String, Integer>(OfflineStatus.class, "stored_hash", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        OfflineStatus_Table adapter = (OfflineStatus_Table)FlowManager.getInstanceAdapter(modelClass);
        return adapter.global_typeConverterNullableInteger;
      }
    });

  public static final Property<String> uuid = new Property<String>(OfflineStatus.class, "uuid");

  public static final Property<Long> room_id = new Property<Long>(OfflineStatus.class, "room_id");

  public static final Property<String> status = new Property<String>(OfflineStatus.class, "status");

  public static final Property<String> type = new Property<String>(OfflineStatus.class, "type");

  /**
   * Same lookup again, for the column read and written through getObjectId and setObjectId.
   */
  public static final TypeConvertedProperty<String, Integer> object_id = new TypeConvertedProperty<String, Integer>(OfflineStatus.class, "object_id", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        OfflineStatus_Table adapter = (OfflineStatus_Table)FlowManager.getInstanceAdapter(modelClass);
        return adapter.global_typeConverterNullableInteger;
      }
    });

  /**
   * getDBValue turns an Integer into the String bound with bindStringOrNull, and getModelValue
   * turns a cursor string, or null, back into the model value.
   */
  private final NullableInteger global_typeConverterNullableInteger;

  /**
   * The order here, id first and object_id ninth, matches the column order of the insert query and
   * the 1 to 9 binding positions.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,owner_entity_id,owner_operator_id,stored_hash,uuid,room_id,status,type,object_id};

  public OfflineStatus_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // The cast requires the holder to have a NullableInteger registered for Integer; any other
    // converter type fails here with a ClassCastException.
    global_typeConverterNullableInteger = (NullableInteger) holder.getTypeConverterForClass(Integer.class);
  }

  @Override
  public final Class<OfflineStatus> getModelClass() {
    return OfflineStatus.class;
  }

  @Override
  public final OfflineStatus newInstance() {
    return new OfflineStatus();
  }

  @Override
  public final ConflictAction getUpdateOnConflictAction() {
    // With REPLACE, an update that clashes on a unique column overwrites the existing row instead
    // of failing.
    return ConflictAction.REPLACE;
  }

  @Override
  public final ConflictAction getInsertOnConflictAction() {
    // An insert with an `id` already present replaces that row, which matches the INSERT OR
    // REPLACE query.
    return ConflictAction.REPLACE;
  }

  @Override
  public final Property getProperty(String name) {
    // The case labels are backtick-quoted, so the name is normalised first; any name outside the
    // nine columns throws.
    final String quoted = QueryBuilder.quoteIfNeeded(name);
    switch (quoted) {
      case "`status`": {
        return status;
      }
      case "`room_id`": {
        return room_id;
      }
      case "`stored_hash`": {
        return stored_hash;
      }
      case "`type`": {
        return type;
      }
      case "`uuid`": {
        return uuid;
      }
      case "`id`": {
        return id;
      }
      case "`object_id`": {
        return object_id;
      }
      case "`owner_operator_id`": {
        return owner_operator_id;
      }
      case "`owner_entity_id`": {
        return owner_entity_id;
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
  public final void bindToInsertValues(ContentValues values, OfflineStatus model) {
    // ContentValues keys are the quoted column names. For converted fields a null model value is
    // put as null without calling the converter.
    values.put("`id`", model.id);
    values.put("`owner_entity_id`", model.ownerEntityId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerEntityId) : null);
    values.put("`owner_operator_id`", model.ownerOperatorId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerOperatorId) : null);
    values.put("`stored_hash`", model.storedHash != null ? global_typeConverterNullableInteger.getDBValue(model.storedHash) : null);
    values.put("`uuid`", model.uuid);
    values.put("`room_id`", model.roomId);
    // The NOT_OFFLINE fallback means the status column never receives null through this path.
    values.put("`status`", model.getStatus() != null ? model.getStatus() : "NOT_OFFLINE");
    values.put("`type`", model.getType());
    values.put("`object_id`", model.getObjectId() != null ? global_typeConverterNullableInteger.getDBValue(model.getObjectId()) : null);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, OfflineStatus model, int start) {
    // Positions are 1 to 9 plus start, in ALL_COLUMN_PROPERTIES order; with start 0, id goes to
    // slot 1 and object_id to slot 9, and a larger start shifts every slot by that amount.
    statement.bindStringOrNull(1 + start, model.id);
    statement.bindStringOrNull(2 + start, model.ownerEntityId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerEntityId) : null);
    statement.bindStringOrNull(3 + start, model.ownerOperatorId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerOperatorId) : null);
    statement.bindStringOrNull(4 + start, model.storedHash != null ? global_typeConverterNullableInteger.getDBValue(model.storedHash) : null);
    statement.bindStringOrNull(5 + start, model.uuid);
    statement.bindNumberOrNull(6 + start, model.roomId);
    // The value here is never null, so plain bindString is enough, with the same default as
    // bindToInsertValues.
    if (model.getStatus() != null) {
      statement.bindString(7 + start, model.getStatus());
    } else {
      statement.bindString(7 + start, "NOT_OFFLINE");
    }
    statement.bindStringOrNull(8 + start, model.getType());
    statement.bindStringOrNull(9 + start, model.getObjectId() != null ? global_typeConverterNullableInteger.getDBValue(model.getObjectId()) : null);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, OfflineStatus model) {
    // Slots 1 to 9 fill the SET list of the update query in the same order as the insert binding.
    statement.bindStringOrNull(1, model.id);
    statement.bindStringOrNull(2, model.ownerEntityId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerEntityId) : null);
    statement.bindStringOrNull(3, model.ownerOperatorId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerOperatorId) : null);
    statement.bindStringOrNull(4, model.storedHash != null ? global_typeConverterNullableInteger.getDBValue(model.storedHash) : null);
    statement.bindStringOrNull(5, model.uuid);
    statement.bindNumberOrNull(6, model.roomId);
    if (model.getStatus() != null) {
      statement.bindString(7, model.getStatus());
    } else {
      statement.bindString(7, "NOT_OFFLINE");
    }
    statement.bindStringOrNull(8, model.getType());
    statement.bindStringOrNull(9, model.getObjectId() != null ? global_typeConverterNullableInteger.getDBValue(model.getObjectId()) : null);
    // Slot 10 is the WHERE id value. Both slots take model.id, so an update only rewrites the row
    // whose key already equals the model's id.
    statement.bindStringOrNull(10, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, OfflineStatus model) {
    // The delete query has one placeholder, the primary key.
    statement.bindStringOrNull(1, model.id);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, OfflineStatus model) {
    // The defaulting getters cover a column that is missing from the cursor or holds NULL.
    model.id = cursor.getStringOrDefault("id");
    int index_owner_entity_id = cursor.getColumnIndex("owner_entity_id");
    // getColumnIndex gives -1 when the column is absent. Both that case and a NULL value pass null
    // to the converter, so the converter decides the resulting model value.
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
    // A missing or NULL room_id leaves roomId null rather than 0.
    model.roomId = cursor.getLongOrDefault("room_id", null);
    // This mirrors the write side: a stored NULL or a missing status reads back as "NOT_OFFLINE".
    model.setStatus(cursor.getStringOrDefault("status", "NOT_OFFLINE"));
    model.setType(cursor.getStringOrDefault("type"));
    // object_id follows the same absent-or-NULL rule as the other converted columns but goes
    // through the model's setter.
    int index_object_id = cursor.getColumnIndex("object_id");
    if (index_object_id != -1 && !cursor.isNull(index_object_id)) {
      model.setObjectId(global_typeConverterNullableInteger.getModelValue(cursor.getString(index_object_id)));
    } else {
      model.setObjectId(global_typeConverterNullableInteger.getModelValue(null));
    }
  }

  @Override
  public final boolean exists(OfflineStatus model, DatabaseWrapper wrapper) {
    // Runs a count query limited by the primary-key clause and reports whether a row with the
    // model's id exists.
    return SQLite.selectCountOf()
    .from(OfflineStatus.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(OfflineStatus model) {
    // The key is the single `id` column, so existence depends on no other field.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    // The column list and placeholder order must stay aligned with bindToInsertStatement;
    // reordering either one writes values into the wrong columns.
    return "INSERT OR REPLACE INTO `offline_status`(`id`,`owner_entity_id`,`owner_operator_id`,`stored_hash`,`uuid`,`room_id`,`status`,`type`,`object_id`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // `id` is both UNIQUE and PRIMARY KEY with ON CONFLICT REPLACE, so a duplicate id replaces the
    // old row. room_id is the only INTEGER column, and the converted Integer fields are TEXT.
    return "CREATE TABLE IF NOT EXISTS `offline_status`(`id` TEXT UNIQUE ON CONFLICT REPLACE, `owner_entity_id` TEXT, `owner_operator_id` TEXT, `stored_hash` TEXT, `uuid` TEXT, `room_id` INTEGER, `status` TEXT, `type` TEXT, `object_id` TEXT, PRIMARY KEY(`id`) ON CONFLICT REPLACE)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // Paired with bindToDeleteStatement, which binds model.id to the single placeholder.
    return "DELETE FROM `offline_status` WHERE `id`=?";
  }

  @Override
  public final String getTableName() {
    // The name is returned already quoted, the same form used inside the query strings.
    return "`offline_status`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Ten placeholders: nine SET values and then the WHERE id, matching the ten slots bound in
    // bindToUpdateStatement.
    return "UPDATE OR REPLACE `offline_status` SET `id`=?,`owner_entity_id`=?,`owner_operator_id`=?,`stored_hash`=?,`uuid`=?,`room_id`=?,`status`=?,`type`=?,`object_id`=? WHERE `id`=?";
  }
}
