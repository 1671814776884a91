/*
 * Maps the Element model to the SQLite table `element` for DBFlow. It declares one query property
 * per column, supplies the create, insert, update and delete SQL, binds model fields into
 * statements or ContentValues, and fills a model back from a cursor row. The 35 columns keep one
 * fixed order shared by ALL_COLUMN_PROPERTIES, the INSERT and UPDATE strings and the positional
 * bind methods, so placeholders line up only while those lists agree. Ten Integer fields are
 * stored as TEXT through one NullableInteger converter taken from the DatabaseHolder when the
 * adapter is built. The static TypeConvertedProperty fields reach that same converter later
 * through FlowManager. Rows are keyed by `id`, and both insert and update resolve conflicts with
 * REPLACE.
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
 * Adapter for Element: the static fields describe columns for query building, and the instance
 * methods do the reading and writing of rows.
 */
public final class Element_Table extends ModelAdapter<Element> {
  /**
   * Text key column; getPrimaryConditionClause, the delete query and the WHERE of the update query
   * all match rows on this column alone.
   */
  public static final Property<String> id = new Property<String>(Element.class, "id");

  /**
   * Integer in the model, String on the database side, stored in a TEXT column; the anonymous
   * getter supplies the converter only when DBFlow asks for it, not when this static field is
   * initialised.
   */
  public static final TypeConvertedProperty<String, Integer> owner_entity_id = new TypeConvertedProperty<String, Integer>(Element.class, "owner_entity_id", true, new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      // Looks up the adapter registered for the model class and casts it, so this works only after
      // FlowManager has been initialised and only while the adapter registered for Element is this
      // class; any other adapter type fails the cast.
      Element_Table adapter = (Element_Table) FlowManager.getInstanceAdapter(modelClass);
      // Hands back the instance field, so the static property and the bind and load methods all
      // use the same converter object.
      return adapter.global_typeConverterNullableInteger;
    }
  });

  /**
   * Same lazy converter lookup as owner_entity_id; the model side is the public field
   * ownerOperatorId rather than a getter.
   */
  public static final TypeConvertedProperty<String, Integer> owner_operator_id = new TypeConvertedProperty<String, Integer>(Element.class, "owner_operator_id", true, new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      Element_Table adapter = (Element_Table) FlowManager.getInstanceAdapter(modelClass);
      return adapter.global_typeConverterNullableInteger;
    }
  });

  /**
   * Converted like the other Integer columns; bound from the public field storedHash and read back
   * through the same null-aware branch in loadFromCursor.
   */
  public static final TypeConvertedProperty<String, Integer> stored_hash = new TypeConvertedProperty<String, Integer>(Element.class, "stored_hash", true, new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      Element_Table adapter = (Element_Table) FlowManager.getInstanceAdapter(modelClass);
      return adapter.global_typeConverterNullableInteger;
    }
  });

  /**
   * Plain text column with no uniqueness constraint in getCreationQuery; only id is unique, so two
   * rows may share a uuid.
   */
  public static final Property<String> uuid = new Property<String>(Element.class, "uuid");

  /**
   * The only numeric property and the only INTEGER column; it is bound with bindNumberOrNull and
   * read with getLongOrDefault, unlike every other column here.
   */
  public static final Property<Long> room_id = new Property<Long>(Element.class, "room_id");

  /**
   * Converted column reached through getElementId and setElementId, whereas the first three
   * converted columns use public fields on Element.
   */
  public static final TypeConvertedProperty<String, Integer> element_id = new TypeConvertedProperty<String, Integer>(Element.class, "element_id", true, new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      Element_Table adapter = (Element_Table) FlowManager.getInstanceAdapter(modelClass);
      return adapter.global_typeConverterNullableInteger;
    }
  });

  /**
   * From here on, plain String columns map one to one onto Element getters and setters and are
   * bound with bindStringOrNull without any conversion.
   */
  public static final Property<String> code = new Property<String>(Element.class, "code");

  public static final Property<String> name = new Property<String>(Element.class, "name");

  public static final Property<String> bar_code = new Property<String>(Element.class, "bar_code");

  public static final Property<String> nfc_code = new Property<String>(Element.class, "nfc_code");

  public static final Property<String> observation = new Property<String>(Element.class, "observation");

  public static final Property<String> element_maintenance_policy_name = new Property<String>(Element.class, "element_maintenance_policy_name");

  public static final Property<String> type = new Property<String>(Element.class, "type");

  public static final Property<String> category_name = new Property<String>(Element.class, "category_name");

  public static final Property<String> category_full_code = new Property<String>(Element.class, "category_full_code");

  /**
   * Converted Integer column, separate from owner_entity_id; both use the shared NullableInteger
   * instance.
   */
  public static final TypeConvertedProperty<String, Integer> entity_id = new TypeConvertedProperty<String, Integer>(Element.class, "entity_id", true, new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      Element_Table adapter = (Element_Table) FlowManager.getInstanceAdapter(modelClass);
      return adapter.global_typeConverterNullableInteger;
    }
  });

  /**
   * local_id and local_element_id are converted columns like element_id, bound through getLocalId
   * and getLocalElementId.
   */
  public static final TypeConvertedProperty<String, Integer> local_id = new TypeConvertedProperty<String, Integer>(Element.class, "local_id", true, new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      Element_Table adapter = (Element_Table) FlowManager.getInstanceAdapter(modelClass);
      return adapter.global_typeConverterNullableInteger;
    }
  });

  public static final TypeConvertedProperty<String, Integer> local_element_id = new TypeConvertedProperty<String, Integer>(Element.class, "local_element_id", true, new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      Element_Table adapter = (Element_Table) FlowManager.getInstanceAdapter(modelClass);
      return adapter.global_typeConverterNullableInteger;
    }
  });

  /**
   * The local_* string columns are independent TEXT values; nothing here links them to the
   * matching non-local columns.
   */
  public static final Property<String> local_name = new Property<String>(Element.class, "local_name");

  public static final Property<String> local_full_name = new Property<String>(Element.class, "local_full_name");

  public static final Property<String> local_full_code = new Property<String>(Element.class, "local_full_code");

  public static final Property<String> local_observation = new Property<String>(Element.class, "local_observation");

  public static final Property<String> local_type_name = new Property<String>(Element.class, "local_type_name");

  /**
   * Coordinates are kept as TEXT on both sides, so the table applies no numeric type or range
   * check and whatever string the model holds is stored as is.
   */
  public static final Property<String> latitude = new Property<String>(Element.class, "latitude");

  public static final Property<String> longitude = new Property<String>(Element.class, "longitude");

  /**
   * Converted Integer column; client_name beside it is a plain string, and nothing here keeps the
   * two in step.
   */
  public static final TypeConvertedProperty<String, Integer> client_id = new TypeConvertedProperty<String, Integer>(Element.class, "client_id", true, new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      Element_Table adapter = (Element_Table) FlowManager.getInstanceAdapter(modelClass);
      return adapter.global_typeConverterNullableInteger;
    }
  });

  public static final Property<String> client_name = new Property<String>(Element.class, "client_name");

  /**
   * Counts are Integer in the model but TEXT in the table, so SQL comparisons on this column see
   * the converter's string form, not a number.
   */
  public static final TypeConvertedProperty<String, Integer> failures_count = new TypeConvertedProperty<String, Integer>(Element.class, "failures_count", true, new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      Element_Table adapter = (Element_Table) FlowManager.getInstanceAdapter(modelClass);
      return adapter.global_typeConverterNullableInteger;
    }
  });

  /**
   * Converted like failures_count; a null getTaskCount() is written as SQL NULL without calling
   * the converter.
   */
  public static final TypeConvertedProperty<String, Integer> task_count = new TypeConvertedProperty<String, Integer>(Element.class, "task_count", true, new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      Element_Table adapter = (Element_Table) FlowManager.getInstanceAdapter(modelClass);
      return adapter.global_typeConverterNullableInteger;
    }
  });

  /**
   * Paths are stored as plain strings; nothing here checks that they point at anything.
   */
  public static final Property<String> profile_picture_path = new Property<String>(Element.class, "profile_picture_path");

  public static final Property<String> profile_picture_path_icon = new Property<String>(Element.class, "profile_picture_path_icon");

  /**
   * The housekeeper_status_* columns are plain strings, even the one named as an id, so no
   * converter is involved.
   */
  public static final Property<String> housekeeper_status_id = new Property<String>(Element.class, "housekeeper_status_id");

  public static final Property<String> housekeeper_status_value = new Property<String>(Element.class, "housekeeper_status_value");

  public static final Property<String> housekeeper_status_observation = new Property<String>(Element.class, "housekeeper_status_observation");

  /**
   * Order must match the column list in getCompiledStatementQuery and the slots in
   * bindToInsertStatement: index 0 is id (slot 1) and index 34 is housekeeper_status_observation
   * (slot 35).
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, owner_entity_id, owner_operator_id, stored_hash, uuid, room_id, element_id, code, name, bar_code, nfc_code, observation, element_maintenance_policy_name, type, category_name, category_full_code, entity_id, local_id, local_element_id, local_name, local_full_name, local_full_code, local_observation, local_type_name, latitude, longitude, client_id, client_name, failures_count, task_count, profile_picture_path, profile_picture_path_icon, housekeeper_status_id, housekeeper_status_value, housekeeper_status_observation};

  /**
   * One converter for every Integer column, set once in the constructor and read by the bind and
   * load methods and, through FlowManager, by the static properties' getters.
   */
  private final NullableInteger global_typeConverterNullableInteger;

  /**
   * Called with the holder that owns the type converter registry; the database definition goes to
   * the base adapter.
   */
  public Element_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // Casts whatever converter the holder has registered for Integer.class; if that is not a
    // NullableInteger, building the adapter throws ClassCastException.
    global_typeConverterNullableInteger = (NullableInteger) holder.getTypeConverterForClass(Integer.class);
  }

  @Override
  public final Class<Element> getModelClass() {
    return Element.class;
  }

  @Override
  public final Element newInstance() {
    return new Element();
  }

  /**
   * With UPDATE OR REPLACE in getUpdateStatementQuery, an update that would clash with another
   * row's unique id deletes that other row instead of failing.
   */
  @Override
  public final ConflictAction getUpdateOnConflictAction() {
    return ConflictAction.REPLACE;
  }

  /**
   * Inserts replace an existing row with the same id rather than raising a constraint error,
   * matching INSERT OR REPLACE in getCompiledStatementQuery.
   */
  @Override
  public final ConflictAction getInsertOnConflictAction() {
    return ConflictAction.REPLACE;
  }

  @Override
  public final Property getProperty(String columnName) {
    // quoteIfNeeded adds backticks to an unquoted name, so both id and `id` reach the same case;
    // the match is a plain string switch and therefore case-sensitive.
    String quotedName = QueryBuilder.quoteIfNeeded(columnName);
    switch (quotedName) {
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

      case "`code`": {
        return code;
      }

      case "`name`": {
        return name;
      }

      case "`bar_code`": {
        return bar_code;
      }

      case "`nfc_code`": {
        return nfc_code;
      }

      case "`observation`": {
        return observation;
      }

      case "`element_maintenance_policy_name`": {
        return element_maintenance_policy_name;
      }

      case "`type`": {
        return type;
      }

      case "`category_name`": {
        return category_name;
      }

      case "`category_full_code`": {
        return category_full_code;
      }

      case "`entity_id`": {
        return entity_id;
      }

      case "`local_id`": {
        return local_id;
      }

      case "`local_element_id`": {
        return local_element_id;
      }

      case "`local_name`": {
        return local_name;
      }

      case "`local_full_name`": {
        return local_full_name;
      }

      case "`local_full_code`": {
        return local_full_code;
      }

      case "`local_observation`": {
        return local_observation;
      }

      case "`local_type_name`": {
        return local_type_name;
      }

      case "`latitude`": {
        return latitude;
      }

      case "`longitude`": {
        return longitude;
      }

      case "`client_id`": {
        return client_id;
      }

      case "`client_name`": {
        return client_name;
      }

      case "`failures_count`": {
        return failures_count;
      }

      case "`task_count`": {
        return task_count;
      }

      case "`profile_picture_path`": {
        return profile_picture_path;
      }

      case "`profile_picture_path_icon`": {
        return profile_picture_path_icon;
      }

      case "`housekeeper_status_id`": {
        return housekeeper_status_id;
      }

      case "`housekeeper_status_value`": {
        return housekeeper_status_value;
      }

      case "`housekeeper_status_observation`": {
        return housekeeper_status_observation;
      }

      // Any name outside these 35 columns, including a column of another table, throws here rather
      // than returning null.
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  /**
   * Returns the shared static array itself, not a copy, so callers must not write into it.
   */
  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  /**
   * Keys are backtick-quoted column names. Each converted value is null-checked first, so a null
   * field becomes SQL NULL without calling the converter; a null taskCount, for example, puts null
   * under `task_count`.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, Element model) {
    values.put("`id`", model.id);
    values.put("`owner_entity_id`",  model.ownerEntityId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerEntityId) : null);
    values.put("`owner_operator_id`",  model.ownerOperatorId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerOperatorId) : null);
    values.put("`stored_hash`",  model.storedHash != null ? global_typeConverterNullableInteger.getDBValue(model.storedHash) : null);
    values.put("`uuid`", model.uuid);
    // roomId is a Long and goes in unconverted, giving the INTEGER column a numeric value.
    values.put("`room_id`", model.roomId);
    values.put("`element_id`",  model.getElementId() != null ? global_typeConverterNullableInteger.getDBValue(model.getElementId()) : null);
    values.put("`code`", model.getCode());
    values.put("`name`", model.getName());
    values.put("`bar_code`", model.getBarCode());
    values.put("`nfc_code`", model.getNfcCode());
    values.put("`observation`", model.getObservation());
    values.put("`element_maintenance_policy_name`", model.getElementMaintenancePolicyName());
    values.put("`type`", model.getType());
    values.put("`category_name`", model.getCategoryName());
    values.put("`category_full_code`", model.getCategoryFullCode());
    values.put("`entity_id`",  model.getEntityId() != null ? global_typeConverterNullableInteger.getDBValue(model.getEntityId()) : null);
    values.put("`local_id`",  model.getLocalId() != null ? global_typeConverterNullableInteger.getDBValue(model.getLocalId()) : null);
    values.put("`local_element_id`",  model.getLocalElementId() != null ? global_typeConverterNullableInteger.getDBValue(model.getLocalElementId()) : null);
    values.put("`local_name`", model.getLocalName());
    values.put("`local_full_name`", model.getLocalFullName());
    values.put("`local_full_code`", model.getLocalFullCode());
    values.put("`local_observation`", model.getLocalObservation());
    values.put("`local_type_name`", model.getLocalTypeName());
    values.put("`latitude`", model.getLatitude());
    values.put("`longitude`", model.getLongitude());
    values.put("`client_id`",  model.getClientId() != null ? global_typeConverterNullableInteger.getDBValue(model.getClientId()) : null);
    values.put("`client_name`", model.getClientName());
    values.put("`failures_count`",  model.getFailuresCount() != null ? global_typeConverterNullableInteger.getDBValue(model.getFailuresCount()) : null);
    values.put("`task_count`",  model.getTaskCount() != null ? global_typeConverterNullableInteger.getDBValue(model.getTaskCount()) : null);
    values.put("`profile_picture_path`", model.getProfilePicturePath());
    values.put("`profile_picture_path_icon`", model.getProfilePicturePathIcon());
    values.put("`housekeeper_status_id`", model.getHousekeeperStatusId());
    values.put("`housekeeper_status_value`", model.getHousekeeperStatusValue());
    values.put("`housekeeper_status_observation`", model.getHousekeeperStatusObservation());
  }

  /**
   * Binds the 35 insert placeholders in column order, shifted by start: with start 0, id goes to
   * slot 1 and housekeeper_status_observation to slot 35; with start 35, the same values go to
   * slots 36 to 70.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Element model, int start) {
    statement.bindStringOrNull(1 + start, model.id);
    statement.bindStringOrNull(2 + start, model.ownerEntityId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerEntityId) : null);
    statement.bindStringOrNull(3 + start, model.ownerOperatorId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerOperatorId) : null);
    statement.bindStringOrNull(4 + start, model.storedHash != null ? global_typeConverterNullableInteger.getDBValue(model.storedHash) : null);
    statement.bindStringOrNull(5 + start, model.uuid);
    // The one numeric bind; a null roomId binds SQL NULL.
    statement.bindNumberOrNull(6 + start, model.roomId);
    statement.bindStringOrNull(7 + start, model.getElementId() != null ? global_typeConverterNullableInteger.getDBValue(model.getElementId()) : null);
    statement.bindStringOrNull(8 + start, model.getCode());
    statement.bindStringOrNull(9 + start, model.getName());
    statement.bindStringOrNull(10 + start, model.getBarCode());
    statement.bindStringOrNull(11 + start, model.getNfcCode());
    statement.bindStringOrNull(12 + start, model.getObservation());
    statement.bindStringOrNull(13 + start, model.getElementMaintenancePolicyName());
    statement.bindStringOrNull(14 + start, model.getType());
    statement.bindStringOrNull(15 + start, model.getCategoryName());
    statement.bindStringOrNull(16 + start, model.getCategoryFullCode());
    statement.bindStringOrNull(17 + start, model.getEntityId() != null ? global_typeConverterNullableInteger.getDBValue(model.getEntityId()) : null);
    statement.bindStringOrNull(18 + start, model.getLocalId() != null ? global_typeConverterNullableInteger.getDBValue(model.getLocalId()) : null);
    statement.bindStringOrNull(19 + start, model.getLocalElementId() != null ? global_typeConverterNullableInteger.getDBValue(model.getLocalElementId()) : null);
    statement.bindStringOrNull(20 + start, model.getLocalName());
    statement.bindStringOrNull(21 + start, model.getLocalFullName());
    statement.bindStringOrNull(22 + start, model.getLocalFullCode());
    statement.bindStringOrNull(23 + start, model.getLocalObservation());
    statement.bindStringOrNull(24 + start, model.getLocalTypeName());
    statement.bindStringOrNull(25 + start, model.getLatitude());
    statement.bindStringOrNull(26 + start, model.getLongitude());
    statement.bindStringOrNull(27 + start, model.getClientId() != null ? global_typeConverterNullableInteger.getDBValue(model.getClientId()) : null);
    statement.bindStringOrNull(28 + start, model.getClientName());
    statement.bindStringOrNull(29 + start, model.getFailuresCount() != null ? global_typeConverterNullableInteger.getDBValue(model.getFailuresCount()) : null);
    statement.bindStringOrNull(30 + start, model.getTaskCount() != null ? global_typeConverterNullableInteger.getDBValue(model.getTaskCount()) : null);
    statement.bindStringOrNull(31 + start, model.getProfilePicturePath());
    statement.bindStringOrNull(32 + start, model.getProfilePicturePathIcon());
    statement.bindStringOrNull(33 + start, model.getHousekeeperStatusId());
    statement.bindStringOrNull(34 + start, model.getHousekeeperStatusValue());
    statement.bindStringOrNull(35 + start, model.getHousekeeperStatusObservation());
  }

  /**
   * Slots 1 to 35 are the SET values in column order and slot 36 is the WHERE id; the numbering
   * must follow getUpdateStatementQuery exactly.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Element model) {
    statement.bindStringOrNull(1, model.id);
    statement.bindStringOrNull(2, model.ownerEntityId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerEntityId) : null);
    statement.bindStringOrNull(3, model.ownerOperatorId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerOperatorId) : null);
    statement.bindStringOrNull(4, model.storedHash != null ? global_typeConverterNullableInteger.getDBValue(model.storedHash) : null);
    statement.bindStringOrNull(5, model.uuid);
    statement.bindNumberOrNull(6, model.roomId);
    statement.bindStringOrNull(7, model.getElementId() != null ? global_typeConverterNullableInteger.getDBValue(model.getElementId()) : null);
    statement.bindStringOrNull(8, model.getCode());
    statement.bindStringOrNull(9, model.getName());
    statement.bindStringOrNull(10, model.getBarCode());
    statement.bindStringOrNull(11, model.getNfcCode());
    statement.bindStringOrNull(12, model.getObservation());
    statement.bindStringOrNull(13, model.getElementMaintenancePolicyName());
    statement.bindStringOrNull(14, model.getType());
    statement.bindStringOrNull(15, model.getCategoryName());
    statement.bindStringOrNull(16, model.getCategoryFullCode());
    statement.bindStringOrNull(17, model.getEntityId() != null ? global_typeConverterNullableInteger.getDBValue(model.getEntityId()) : null);
    statement.bindStringOrNull(18, model.getLocalId() != null ? global_typeConverterNullableInteger.getDBValue(model.getLocalId()) : null);
    statement.bindStringOrNull(19, model.getLocalElementId() != null ? global_typeConverterNullableInteger.getDBValue(model.getLocalElementId()) : null);
    statement.bindStringOrNull(20, model.getLocalName());
    statement.bindStringOrNull(21, model.getLocalFullName());
    statement.bindStringOrNull(22, model.getLocalFullCode());
    statement.bindStringOrNull(23, model.getLocalObservation());
    statement.bindStringOrNull(24, model.getLocalTypeName());
    statement.bindStringOrNull(25, model.getLatitude());
    statement.bindStringOrNull(26, model.getLongitude());
    statement.bindStringOrNull(27, model.getClientId() != null ? global_typeConverterNullableInteger.getDBValue(model.getClientId()) : null);
    statement.bindStringOrNull(28, model.getClientName());
    statement.bindStringOrNull(29, model.getFailuresCount() != null ? global_typeConverterNullableInteger.getDBValue(model.getFailuresCount()) : null);
    statement.bindStringOrNull(30, model.getTaskCount() != null ? global_typeConverterNullableInteger.getDBValue(model.getTaskCount()) : null);
    statement.bindStringOrNull(31, model.getProfilePicturePath());
    statement.bindStringOrNull(32, model.getProfilePicturePathIcon());
    statement.bindStringOrNull(33, model.getHousekeeperStatusId());
    statement.bindStringOrNull(34, model.getHousekeeperStatusValue());
    statement.bindStringOrNull(35, model.getHousekeeperStatusObservation());
    // Binds id again, now for the WHERE clause; both uses read model.id, so an update always
    // targets the row with the model's current id and leaves that id unchanged.
    statement.bindStringOrNull(36, model.id);
  }

  /**
   * Only the key is bound, matching the single placeholder in getDeleteStatementQuery; the other
   * fields play no part in a delete.
   */
  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Element model) {
    statement.bindStringOrNull(1, model.id);
  }

  /**
   * Reads the current cursor row into an existing model in column order. Columns absent from the
   * projection are not skipped: string columns take the cursor's default and converted columns get
   * getModelValue(null), so loading a partial projection into a reused model overwrites fields
   * that were not selected.
   */
  @Override
  public final void loadFromCursor(FlowCursor cursor, Element model) {
    // getStringOrDefault looks the column up by name, so the cursor's column order does not
    // matter.
    model.id = cursor.getStringOrDefault("id");
    // getColumnIndex gives -1 when the column was not selected; that case and a SQL NULL both take
    // the else branch, and the converter alone decides what a missing Integer becomes.
    int index_ownerEntityId = cursor.getColumnIndex("owner_entity_id");
    if (index_ownerEntityId != -1 && !cursor.isNull(index_ownerEntityId)) {
      // Read as a string because the column is TEXT and the converter's database side is String.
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
    // Explicit null default, so an absent or NULL room_id leaves roomId null rather than 0.
    model.roomId = cursor.getLongOrDefault("room_id", null);
    int index_elementId = cursor.getColumnIndex("element_id");
    if (index_elementId != -1 && !cursor.isNull(index_elementId)) {
      // Same pattern as the owner columns, but the value goes through a setter instead of a field.
      model.setElementId(global_typeConverterNullableInteger.getModelValue(cursor.getString(index_elementId)));
    } else {
      model.setElementId(global_typeConverterNullableInteger.getModelValue(null));
    }
    model.setCode(cursor.getStringOrDefault("code"));
    model.setName(cursor.getStringOrDefault("name"));
    model.setBarCode(cursor.getStringOrDefault("bar_code"));
    model.setNfcCode(cursor.getStringOrDefault("nfc_code"));
    model.setObservation(cursor.getStringOrDefault("observation"));
    model.setElementMaintenancePolicyName(cursor.getStringOrDefault("element_maintenance_policy_name"));
    model.setType(cursor.getStringOrDefault("type"));
    model.setCategoryName(cursor.getStringOrDefault("category_name"));
    model.setCategoryFullCode(cursor.getStringOrDefault("category_full_code"));
    int index_entityId = cursor.getColumnIndex("entity_id");
    if (index_entityId != -1 && !cursor.isNull(index_entityId)) {
      model.setEntityId(global_typeConverterNullableInteger.getModelValue(cursor.getString(index_entityId)));
    } else {
      model.setEntityId(global_typeConverterNullableInteger.getModelValue(null));
    }
    int index_localId = cursor.getColumnIndex("local_id");
    if (index_localId != -1 && !cursor.isNull(index_localId)) {
      model.setLocalId(global_typeConverterNullableInteger.getModelValue(cursor.getString(index_localId)));
    } else {
      model.setLocalId(global_typeConverterNullableInteger.getModelValue(null));
    }
    int index_localElementId = cursor.getColumnIndex("local_element_id");
    if (index_localElementId != -1 && !cursor.isNull(index_localElementId)) {
      model.setLocalElementId(global_typeConverterNullableInteger.getModelValue(cursor.getString(index_localElementId)));
    } else {
      model.setLocalElementId(global_typeConverterNullableInteger.getModelValue(null));
    }
    model.setLocalName(cursor.getStringOrDefault("local_name"));
    model.setLocalFullName(cursor.getStringOrDefault("local_full_name"));
    model.setLocalFullCode(cursor.getStringOrDefault("local_full_code"));
    model.setLocalObservation(cursor.getStringOrDefault("local_observation"));
    model.setLocalTypeName(cursor.getStringOrDefault("local_type_name"));
    model.setLatitude(cursor.getStringOrDefault("latitude"));
    model.setLongitude(cursor.getStringOrDefault("longitude"));
    int index_clientId = cursor.getColumnIndex("client_id");
    if (index_clientId != -1 && !cursor.isNull(index_clientId)) {
      model.setClientId(global_typeConverterNullableInteger.getModelValue(cursor.getString(index_clientId)));
    } else {
      model.setClientId(global_typeConverterNullableInteger.getModelValue(null));
    }
    // Plain string, so no index check is needed here, unlike the converted client_id just before
    // it.
    model.setClientName(cursor.getStringOrDefault("client_name"));
    int index_failuresCount = cursor.getColumnIndex("failures_count");
    if (index_failuresCount != -1 && !cursor.isNull(index_failuresCount)) {
      model.setFailuresCount(global_typeConverterNullableInteger.getModelValue(cursor.getString(index_failuresCount)));
    } else {
      model.setFailuresCount(global_typeConverterNullableInteger.getModelValue(null));
    }
    int index_taskCount = cursor.getColumnIndex("task_count");
    if (index_taskCount != -1 && !cursor.isNull(index_taskCount)) {
      model.setTaskCount(global_typeConverterNullableInteger.getModelValue(cursor.getString(index_taskCount)));
    } else {
      model.setTaskCount(global_typeConverterNullableInteger.getModelValue(null));
    }
    model.setProfilePicturePath(cursor.getStringOrDefault("profile_picture_path"));
    model.setProfilePicturePathIcon(cursor.getStringOrDefault("profile_picture_path_icon"));
    model.setHousekeeperStatusId(cursor.getStringOrDefault("housekeeper_status_id"));
    model.setHousekeeperStatusValue(cursor.getStringOrDefault("housekeeper_status_value"));
    // Last column in table order; after this line every one of the 35 model fields has been
    // assigned.
    model.setHousekeeperStatusObservation(cursor.getStringOrDefault("housekeeper_status_observation"));
  }

  /**
   * Counts rows matching getPrimaryConditionClause, that is id equal to model.id, and runs through
   * the supplied wrapper rather than opening its own database handle.
   */
  @Override
  public final boolean exists(Element model, DatabaseWrapper wrapper) {
    return SQLite.selectCountOf()
    .from(Element.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Element model) {
    // Holds only the id equality, since id is the sole primary key; exists builds its WHERE from
    // this.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Column list and 35 placeholders in the same order as ALL_COLUMN_PROPERTIES and
    // bindToInsertStatement; adding or moving a column means changing these together with the
    // update query, bindToUpdateStatement, bindToInsertValues and loadFromCursor.
    return "INSERT OR REPLACE INTO `element`(`id`,`owner_entity_id`,`owner_operator_id`,`stored_hash`,`uuid`,`room_id`,`element_id`,`code`,`name`,`bar_code`,`nfc_code`,`observation`,`element_maintenance_policy_name`,`type`,`category_name`,`category_full_code`,`entity_id`,`local_id`,`local_element_id`,`local_name`,`local_full_name`,`local_full_code`,`local_observation`,`local_type_name`,`latitude`,`longitude`,`client_id`,`client_name`,`failures_count`,`task_count`,`profile_picture_path`,`profile_picture_path_icon`,`housekeeper_status_id`,`housekeeper_status_value`,`housekeeper_status_observation`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // All columns are TEXT except room_id, which is INTEGER. id is declared both UNIQUE and
    // PRIMARY KEY, each ON CONFLICT REPLACE, so a second row with the same id replaces the first.
    // IF NOT EXISTS makes this a no-op when the table exists, so it never changes the columns of
    // an existing table.
    return "CREATE TABLE IF NOT EXISTS `element`(`id` TEXT UNIQUE ON CONFLICT REPLACE, `owner_entity_id` TEXT, `owner_operator_id` TEXT, `stored_hash` TEXT, `uuid` TEXT, `room_id` INTEGER, `element_id` TEXT, `code` TEXT, `name` TEXT, `bar_code` TEXT, `nfc_code` TEXT, `observation` TEXT, `element_maintenance_policy_name` TEXT, `type` TEXT, `category_name` TEXT, `category_full_code` TEXT, `entity_id` TEXT, `local_id` TEXT, `local_element_id` TEXT, `local_name` TEXT, `local_full_name` TEXT, `local_full_code` TEXT, `local_observation` TEXT, `local_type_name` TEXT, `latitude` TEXT, `longitude` TEXT, `client_id` TEXT, `client_name` TEXT, `failures_count` TEXT, `task_count` TEXT, `profile_picture_path` TEXT, `profile_picture_path_icon` TEXT, `housekeeper_status_id` TEXT, `housekeeper_status_value` TEXT, `housekeeper_status_observation` TEXT, PRIMARY KEY(`id`) ON CONFLICT REPLACE)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // One placeholder, filled by bindToDeleteStatement with model.id.
    return "DELETE FROM `element` WHERE `id`=?";
  }

  @Override
  public final String getTableName() {
    // Returned already quoted, matching the backticked table name in every SQL string in this
    // adapter.
    return "`element`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // 35 SET placeholders followed by the WHERE id placeholder, 36 in all, matching
    // bindToUpdateStatement; OR REPLACE settles unique-constraint conflicts by removing the
    // conflicting row.
    return "UPDATE OR REPLACE `element` SET `id`=?,`owner_entity_id`=?,`owner_operator_id`=?,`stored_hash`=?,`uuid`=?,`room_id`=?,`element_id`=?,`code`=?,`name`=?,`bar_code`=?,`nfc_code`=?,`observation`=?,`element_maintenance_policy_name`=?,`type`=?,`category_name`=?,`category_full_code`=?,`entity_id`=?,`local_id`=?,`local_element_id`=?,`local_name`=?,`local_full_name`=?,`local_full_code`=?,`local_observation`=?,`local_type_name`=?,`latitude`=?,`longitude`=?,`client_id`=?,`client_name`=?,`failures_count`=?,`task_count`=?,`profile_picture_path`=?,`profile_picture_path_icon`=?,`housekeeper_status_id`=?,`housekeeper_status_value`=?,`housekeeper_status_observation`=? WHERE `id`=?";
  }
}
