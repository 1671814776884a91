/*
 * Maps AccessToken objects to and from rows of the SQLite table `access_token` for the DBFlow ORM.
 * Static Property fields name each column for building queries. The converter-backed properties
 * look up this adapter through FlowManager to reach the Integer and Boolean converters that the
 * constructor takes from the DatabaseHolder. On write, bindToInsertValues, bindToInsertStatement
 * and bindToUpdateStatement turn model fields into column values in one fixed column order, shared
 * with ALL_COLUMN_PROPERTIES and the SQL strings. loadFromCursor does the reverse on read. Rows
 * are keyed by id, and the schema, inserts and updates all settle id conflicts by replacing the
 * existing row.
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
 * The two converters live in instance fields, but the column properties are static. Each
 * property's getter therefore fetches the adapter registered for AccessToken and reads the
 * converter from it.
 */
public final class AccessToken_Table extends ModelAdapter<AccessToken> {
  /**
   * Primary Key.
   */
  public static final Property<String> id = new Property<String>(AccessToken.class, "id");

  /**
   * The Owner entity_id.
   */
  public static final TypeConvertedProperty<String, Integer> owner_entity_id = new TypeConvertedProperty<String, Integer>(AccessToken.class, "owner_entity_id", true, new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      // Runs when the property first needs its converter. The cast holds only if the adapter
      // FlowManager has registered for AccessToken is this class. The private field is readable
      // here because the anonymous class is nested inside this one.
      AccessToken_Table adapter = (AccessToken_Table) FlowManager.getInstanceAdapter(modelClass);
      return adapter.global_typeConverterNullableInteger;
    }
  });

  /**
   * The Owner operator_id.
   */
  public static final TypeConvertedProperty<String, Integer> owner_operator_id = new TypeConvertedProperty<String, Integer>(AccessToken.class, "owner_operator_id", true, new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      // Same lookup as for owner_entity_id; every Integer-typed column shares the one
      // NullableInteger instance.
      AccessToken_Table adapter = (AccessToken_Table) FlowManager.getInstanceAdapter(modelClass);
      return adapter.global_typeConverterNullableInteger;
    }
  });

  /**
   * The Stored hash.
   */
  public static final TypeConvertedProperty<String, Integer> stored_hash = new TypeConvertedProperty<String, Integer>(AccessToken.class, "stored_hash", true, new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      // Same lookup as above; stored_hash is held as TEXT like the other Integer columns.
      AccessToken_Table adapter = (AccessToken_Table) FlowManager.getInstanceAdapter(modelClass);
      return adapter.global_typeConverterNullableInteger;
    }
  });

  /**
   * The Uuid.
   */
  public static final Property<String> uuid = new Property<String>(AccessToken.class, "uuid");

  /**
   * The Room id.
   */
  public static final Property<Long> room_id = new Property<Long>(AccessToken.class, "room_id");

  /**
   * The Operator full name.
   */
  public static final Property<String> operator_full_name = new Property<String>(AccessToken.class, "operator_full_name");

  /**
   * The Operator account.
   */
  public static final Property<String> operator_account = new Property<String>(AccessToken.class, "operator_account");

  /**
   * The Operator id.
   */
  public static final TypeConvertedProperty<String, Integer> operator_id = new TypeConvertedProperty<String, Integer>(AccessToken.class, "operator_id", true, new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      // Same lookup; operator_id is also reached through the model's getter and setter rather than
      // a field.
      AccessToken_Table adapter = (AccessToken_Table) FlowManager.getInstanceAdapter(modelClass);
      return adapter.global_typeConverterNullableInteger;
    }
  });

  /**
   * The Entity id.
   */
  public static final TypeConvertedProperty<String, Integer> entity_id = new TypeConvertedProperty<String, Integer>(AccessToken.class, "entity_id", true, new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      // Same lookup; entity_id shares the NullableInteger converter.
      AccessToken_Table adapter = (AccessToken_Table) FlowManager.getInstanceAdapter(modelClass);
      return adapter.global_typeConverterNullableInteger;
    }
  });

  /**
   * The Entity license.
   */
  public static final Property<String> entity_license = new Property<String>(AccessToken.class, "entity_license");

  /**
   * The Entity name.
   */
  public static final Property<String> entity_name = new Property<String>(AccessToken.class, "entity_name");

  /**
   * The Session.
   */
  public static final Property<String> session = new Property<String>(AccessToken.class, "session");

  /**
   * The Failure count.
   */
  public static final TypeConvertedProperty<String, Integer> failure_count = new TypeConvertedProperty<String, Integer>(AccessToken.class, "failure_count", true, new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      // Same lookup; failure_count is kept as TEXT through NullableInteger, not as a numeric
      // column.
      AccessToken_Table adapter = (AccessToken_Table) FlowManager.getInstanceAdapter(modelClass);
      return adapter.global_typeConverterNullableInteger;
    }
  });

  /**
   * The Version.
   */
  public static final TypeConvertedProperty<Integer, Boolean> version = new TypeConvertedProperty<Integer, Boolean>(AccessToken.class, "version", true, new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      // Returns the Boolean converter instead, the one shared by version and open_by_nfc.
      AccessToken_Table adapter = (AccessToken_Table) FlowManager.getInstanceAdapter(modelClass);
      return adapter.global_typeConverterBooleanConverter;
    }
  });

  /**
   * The Api key.
   */
  public static final Property<String> api_key = new Property<String>(AccessToken.class, "api_key");

  /**
   * The Api secret.
   */
  public static final Property<String> api_secret = new Property<String>(AccessToken.class, "api_secret");

  /**
   * The Api token.
   */
  public static final Property<String> api_token = new Property<String>(AccessToken.class, "api_token");

  /**
   * The Token type.
   */
  public static final Property<String> token_type = new Property<String>(AccessToken.class, "token_type");

  /**
   * The Nfc id.
   */
  public static final Property<String> nfc_id = new Property<String>(AccessToken.class, "nfc_id");

  /**
   * The Username.
   */
  public static final Property<String> username = new Property<String>(AccessToken.class, "username");

  /**
   * The Password.
   */
  public static final Property<String> password = new Property<String>(AccessToken.class, "password");

  /**
   * The Client management.
   */
  public static final Property<String> client_management = new Property<String>(AccessToken.class, "client_management");

  /**
   * The Open by nfc.
   */
  public static final TypeConvertedProperty<Integer, Boolean> open_by_nfc = new TypeConvertedProperty<Integer, Boolean>(AccessToken.class, "open_by_nfc", true, new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      // Same Boolean lookup as for version.
      AccessToken_Table adapter = (AccessToken_Table) FlowManager.getInstanceAdapter(modelClass);
      return adapter.global_typeConverterBooleanConverter;
    }
  });

  /**
   * The Active extensions.
   */
  public static final Property<String> active_extensions = new Property<String>(AccessToken.class, "active_extensions");

  /**
   * Holds 25 entries. Their order must match the column list in getCompiledStatementQuery and the
   * bind positions 1 to 25 used below, so adding a column means editing every one of these lists
   * in the same place.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, owner_entity_id, owner_operator_id, stored_hash, uuid, room_id, operator_full_name, operator_account, operator_id, entity_id, entity_license, entity_name, session, failure_count, version, api_key, api_secret, api_token, token_type, nfc_id, username, password, client_management, open_by_nfc, active_extensions};

  /**
   * Set once in the constructor and read by every Integer-typed column when binding, loading and
   * building queries.
   */
  private final NullableInteger global_typeConverterNullableInteger;

  /**
   * Set once in the constructor; used only for version and open_by_nfc.
   */
  private final BooleanConverter global_typeConverterBooleanConverter;

  public AccessToken_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // The holder returns whatever converter is registered for Integer or Boolean. If it is not the
    // expected class, the cast throws ClassCastException here, when the adapter is built, not on
    // first use.
    global_typeConverterNullableInteger = (NullableInteger) holder.getTypeConverterForClass(Integer.class);
    global_typeConverterBooleanConverter = (BooleanConverter) holder.getTypeConverterForClass(Boolean.class);
  }

  @Override
  public final Class<AccessToken> getModelClass() {
    return AccessToken.class;
  }

  @Override
  public final AccessToken newInstance() {
    return new AccessToken();
  }

  @Override
  public final Property getProperty(String columnName) {
    // quoteIfNeeded wraps a bare name in backticks, so both "id" and "`id`" reach the case "`id`".
    // That is why every case label is quoted.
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
      case "`operator_full_name`": {
        return operator_full_name;
      }
      case "`operator_account`": {
        return operator_account;
      }
      case "`operator_id`": {
        return operator_id;
      }
      case "`entity_id`": {
        return entity_id;
      }
      case "`entity_license`": {
        return entity_license;
      }
      case "`entity_name`": {
        return entity_name;
      }
      case "`session`": {
        return session;
      }
      case "`failure_count`": {
        return failure_count;
      }
      case "`version`": {
        return version;
      }
      case "`api_key`": {
        return api_key;
      }
      case "`api_secret`": {
        return api_secret;
      }
      case "`api_token`": {
        return api_token;
      }
      case "`token_type`": {
        return token_type;
      }
      case "`nfc_id`": {
        return nfc_id;
      }
      case "`username`": {
        return username;
      }
      case "`password`": {
        return password;
      }
      case "`client_management`": {
        return client_management;
      }
      case "`open_by_nfc`": {
        return open_by_nfc;
      }
      case "`active_extensions`": {
        return active_extensions;
      }
      default: {
        // Any name that is not one of the 25 columns ends here, including a column of another
        // table, rather than yielding null.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final String getTableName() {
    // Returned already backtick-quoted, the same form the SQL strings below use.
    return "`access_token`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, AccessToken model) {
    // Keys are quoted column names, so order does not matter on this path, unlike the positional
    // binders below. A converted value passes through its converter only when it is non-null; a
    // null field is put as null directly. For example, a null ownerEntityId stores NULL, and a
    // non-null one is first turned into its String form.
    values.put("`id`", model.id);
    values.put("`owner_entity_id`", model.ownerEntityId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerEntityId) : null);
    values.put("`owner_operator_id`", model.ownerOperatorId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerOperatorId) : null);
    values.put("`stored_hash`", model.storedHash != null ? global_typeConverterNullableInteger.getDBValue(model.storedHash) : null);
    values.put("`uuid`", model.uuid);
    values.put("`room_id`", model.roomId);
    values.put("`operator_full_name`", model.getOperatorFullName());
    values.put("`operator_account`", model.getOperatorAccount());
    values.put("`operator_id`", model.getOperatorId() != null ? global_typeConverterNullableInteger.getDBValue(model.getOperatorId()) : null);
    values.put("`entity_id`", model.getEntityId() != null ? global_typeConverterNullableInteger.getDBValue(model.getEntityId()) : null);
    values.put("`entity_license`", model.getEntityLicense());
    values.put("`entity_name`", model.getEntityName());
    values.put("`session`", model.getSession());
    values.put("`failure_count`", model.getFailureCount() != null ? global_typeConverterNullableInteger.getDBValue(model.getFailureCount()) : null);
    // version goes through BooleanConverter, so a Boolean is put as its Integer form or as null.
    values.put("`version`", model.isVersion() != null ? global_typeConverterBooleanConverter.getDBValue(model.isVersion()) : null);
    values.put("`api_key`", model.getApiKey());
    values.put("`api_secret`", model.getApiSecret());
    values.put("`api_token`", model.getApiToken());
    values.put("`token_type`", model.getTokenType());
    values.put("`nfc_id`", model.getNfcId());
    values.put("`username`", model.getUsername());
    values.put("`password`", model.getPassword());
    // client_management is the one column that never receives NULL from this adapter. A null value
    // is written as the empty string, which matches the "" default used in loadFromCursor.
    values.put("`client_management`", model.getClientManagement() != null ? model.getClientManagement() : "");
    values.put("`open_by_nfc`", model.isOpenByNCF() != null ? global_typeConverterBooleanConverter.getDBValue(model.isOpenByNCF()) : null);
    values.put("`active_extensions`", model.getActiveExtensions());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, AccessToken model,
      int start) {
    // Positions are shifted by start so this binding can fill placeholders that begin later in a
    // statement. With start 0, id binds to 1 and active_extensions to 25, which matches the 25
    // placeholders of getCompiledStatementQuery.
    statement.bindStringOrNull(1 + start, model.id);
    statement.bindStringOrNull(2 + start, model.ownerEntityId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerEntityId) : null);
    statement.bindStringOrNull(3 + start, model.ownerOperatorId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerOperatorId) : null);
    statement.bindStringOrNull(4 + start, model.storedHash != null ? global_typeConverterNullableInteger.getDBValue(model.storedHash) : null);
    statement.bindStringOrNull(5 + start, model.uuid);
    // room_id goes to the INTEGER column as a number; bindNumberOrNull binds NULL when roomId is
    // null.
    statement.bindNumberOrNull(6 + start, model.roomId);
    statement.bindStringOrNull(7 + start, model.getOperatorFullName());
    statement.bindStringOrNull(8 + start, model.getOperatorAccount());
    statement.bindStringOrNull(9 + start, model.getOperatorId() != null ? global_typeConverterNullableInteger.getDBValue(model.getOperatorId()) : null);
    statement.bindStringOrNull(10 + start, model.getEntityId() != null ? global_typeConverterNullableInteger.getDBValue(model.getEntityId()) : null);
    statement.bindStringOrNull(11 + start, model.getEntityLicense());
    statement.bindStringOrNull(12 + start, model.getEntityName());
    statement.bindStringOrNull(13 + start, model.getSession());
    statement.bindStringOrNull(14 + start, model.getFailureCount() != null ? global_typeConverterNullableInteger.getDBValue(model.getFailureCount()) : null);
    // The Boolean is converted to its Integer form before binding, so it is bound as a number, not
    // a string.
    statement.bindNumberOrNull(15 + start, model.isVersion() != null ? global_typeConverterBooleanConverter.getDBValue(model.isVersion()) : null);
    statement.bindStringOrNull(16 + start, model.getApiKey());
    statement.bindStringOrNull(17 + start, model.getApiSecret());
    statement.bindStringOrNull(18 + start, model.getApiToken());
    statement.bindStringOrNull(19 + start, model.getTokenType());
    statement.bindStringOrNull(20 + start, model.getNfcId());
    statement.bindStringOrNull(21 + start, model.getUsername());
    statement.bindStringOrNull(22 + start, model.getPassword());
    // Same rule as bindToInsertValues: a null client management value is bound as the empty
    // string, never as NULL.
    if (model.getClientManagement() != null) {
      statement.bindString(23 + start, model.getClientManagement());
    } else {
      statement.bindString(23 + start, "");
    }
    // open_by_nfc follows the same Boolean-to-number path as version.
    statement.bindNumberOrNull(24 + start, model.isOpenByNCF() != null ? global_typeConverterBooleanConverter.getDBValue(model.isOpenByNCF()) : null);
    statement.bindStringOrNull(25 + start, model.getActiveExtensions());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, AccessToken model) {
    // Positions 1 to 25 follow the SET list of getUpdateStatementQuery in column order, with no
    // start offset.
    statement.bindStringOrNull(1, model.id);
    statement.bindStringOrNull(2, model.ownerEntityId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerEntityId) : null);
    statement.bindStringOrNull(3, model.ownerOperatorId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerOperatorId) : null);
    statement.bindStringOrNull(4, model.storedHash != null ? global_typeConverterNullableInteger.getDBValue(model.storedHash) : null);
    statement.bindStringOrNull(5, model.uuid);
    statement.bindNumberOrNull(6, model.roomId);
    statement.bindStringOrNull(7, model.getOperatorFullName());
    statement.bindStringOrNull(8, model.getOperatorAccount());
    statement.bindStringOrNull(9, model.getOperatorId() != null ? global_typeConverterNullableInteger.getDBValue(model.getOperatorId()) : null);
    statement.bindStringOrNull(10, model.getEntityId() != null ? global_typeConverterNullableInteger.getDBValue(model.getEntityId()) : null);
    statement.bindStringOrNull(11, model.getEntityLicense());
    statement.bindStringOrNull(12, model.getEntityName());
    statement.bindStringOrNull(13, model.getSession());
    statement.bindStringOrNull(14, model.getFailureCount() != null ? global_typeConverterNullableInteger.getDBValue(model.getFailureCount()) : null);
    statement.bindNumberOrNull(15, model.isVersion() != null ? global_typeConverterBooleanConverter.getDBValue(model.isVersion()) : null);
    statement.bindStringOrNull(16, model.getApiKey());
    statement.bindStringOrNull(17, model.getApiSecret());
    statement.bindStringOrNull(18, model.getApiToken());
    statement.bindStringOrNull(19, model.getTokenType());
    statement.bindStringOrNull(20, model.getNfcId());
    statement.bindStringOrNull(21, model.getUsername());
    statement.bindStringOrNull(22, model.getPassword());
    if (model.getClientManagement() != null) {
      statement.bindString(23, model.getClientManagement());
    } else {
      statement.bindString(23, "");
    }
    statement.bindNumberOrNull(24, model.isOpenByNCF() != null ? global_typeConverterBooleanConverter.getDBValue(model.isOpenByNCF()) : null);
    statement.bindStringOrNull(25, model.getActiveExtensions());
    // The 26th placeholder is the WHERE id. It takes the same model.id as the SET clause, so the
    // update touches the row with the model's current id and never moves a row to a different id.
    statement.bindStringOrNull(26, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, AccessToken model) {
    // Binds the single placeholder of getDeleteStatementQuery, so a delete matches by id alone.
    statement.bindStringOrNull(1, model.id);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, AccessToken model) {
    // getStringOrDefault yields null when the column is missing from the cursor or is NULL. A
    // query that selects only some columns therefore leaves the other fields null instead of
    // failing.
    model.id = cursor.getStringOrDefault("id");
    // Converted columns look up the index themselves. -1 means the query did not select this
    // column. In that case and for SQL NULL, the converter receives null and its result is stored
    // as is.
    int index_owner_entity_id = cursor.getColumnIndex("owner_entity_id");
    if (index_owner_entity_id != -1 && !cursor.isNull(index_owner_entity_id)) {
      // The TEXT value is read as a String and turned into the model's Integer by the converter.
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
    // The explicit null default keeps roomId null, not 0, when the column is missing or NULL.
    model.roomId = cursor.getLongOrDefault("room_id", null);
    model.setOperatorFullName(cursor.getStringOrDefault("operator_full_name"));
    model.setOperatorAccount(cursor.getStringOrDefault("operator_account"));
    int index_operator_id = cursor.getColumnIndex("operator_id");
    if (index_operator_id != -1 && !cursor.isNull(index_operator_id)) {
      model.setOperatorId(global_typeConverterNullableInteger.getModelValue(cursor.getString(index_operator_id)));
    } else {
      model.setOperatorId(global_typeConverterNullableInteger.getModelValue(null));
    }
    int index_entity_id = cursor.getColumnIndex("entity_id");
    if (index_entity_id != -1 && !cursor.isNull(index_entity_id)) {
      model.setEntityId(global_typeConverterNullableInteger.getModelValue(cursor.getString(index_entity_id)));
    } else {
      model.setEntityId(global_typeConverterNullableInteger.getModelValue(null));
    }
    model.setEntityLicense(cursor.getStringOrDefault("entity_license"));
    model.setEntityName(cursor.getStringOrDefault("entity_name"));
    model.setSession(cursor.getStringOrDefault("session"));
    int index_failure_count = cursor.getColumnIndex("failure_count");
    if (index_failure_count != -1 && !cursor.isNull(index_failure_count)) {
      model.setFailureCount(global_typeConverterNullableInteger.getModelValue(cursor.getString(index_failure_count)));
    } else {
      model.setFailureCount(global_typeConverterNullableInteger.getModelValue(null));
    }
    int index_version = cursor.getColumnIndex("version");
    if (index_version != -1 && !cursor.isNull(index_version)) {
      // Read as an int and passed to BooleanConverter, which in DBFlow yields true only for 1 and
      // false for any other number.
      model.setVersion(global_typeConverterBooleanConverter.getModelValue(cursor.getInt(index_version)));
    } else {
      model.setVersion(global_typeConverterBooleanConverter.getModelValue(null));
    }
    model.setApiKey(cursor.getStringOrDefault("api_key"));
    model.setApiSecret(cursor.getStringOrDefault("api_secret"));
    model.setApiToken(cursor.getStringOrDefault("api_token"));
    model.setTokenType(cursor.getStringOrDefault("token_type"));
    model.setNfcId(cursor.getStringOrDefault("nfc_id"));
    model.setUsername(cursor.getStringOrDefault("username"));
    model.setPassword(cursor.getStringOrDefault("password"));
    // The "" default mirrors the write side, so a missing or NULL client_management loads as the
    // empty string, not null.
    model.setClientManagement(cursor.getStringOrDefault("client_management", ""));
    int index_open_by_nfc = cursor.getColumnIndex("open_by_nfc");
    // open_by_nfc is read like version and stored through setOpenByNCF.
    if (index_open_by_nfc != -1 && !cursor.isNull(index_open_by_nfc)) {
      model.setOpenByNCF(global_typeConverterBooleanConverter.getModelValue(cursor.getInt(index_open_by_nfc)));
    } else {
      model.setOpenByNCF(global_typeConverterBooleanConverter.getModelValue(null));
    }
    model.setActiveExtensions(cursor.getStringOrDefault("active_extensions"));
  }

  @Override
  public final boolean exists(AccessToken model, DatabaseWrapper wrapper) {
    // Counts rows whose id equals model.id; hasData reports whether that count is above zero.
    return SQLite.selectCountOf()
    .from(AccessToken.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(AccessToken model) {
    // The clause holds only the id equality. exists, and any DBFlow operation that takes this
    // clause, therefore match by id alone.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // id is both UNIQUE and PRIMARY KEY, each with ON CONFLICT REPLACE, so a row arriving with an
    // existing id replaces the old one. NullableInteger columns are TEXT, and Boolean columns are
    // INTEGER. IF NOT EXISTS makes a rerun on an existing table do nothing, so this query alone
    // adds no new columns to an existing database.
    return "CREATE TABLE IF NOT EXISTS `access_token`(`id` TEXT UNIQUE ON CONFLICT REPLACE, `owner_entity_id` TEXT, `owner_operator_id` TEXT, `stored_hash` TEXT, `uuid` TEXT, `room_id` INTEGER, `operator_full_name` TEXT, `operator_account` TEXT, `operator_id` TEXT, `entity_id` TEXT, `entity_license` TEXT, `entity_name` TEXT, `session` TEXT, `failure_count` TEXT, `version` INTEGER, `api_key` TEXT, `api_secret` TEXT, `api_token` TEXT, `token_type` TEXT, `nfc_id` TEXT, `username` TEXT, `password` TEXT, `client_management` TEXT, `open_by_nfc` INTEGER, `active_extensions` TEXT, PRIMARY KEY(`id`) ON CONFLICT REPLACE)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Takes 26 placeholders: 25 SET values in column order, then the WHERE id, matching
    // bindToUpdateStatement.
    return "UPDATE OR REPLACE `access_token` SET `id`=?,`owner_entity_id`=?,`owner_operator_id`=?,`stored_hash`=?,`uuid`=?,`room_id`=?,`operator_full_name`=?,`operator_account`=?,`operator_id`=?,`entity_id`=?,`entity_license`=?,`entity_name`=?,`session`=?,`failure_count`=?,`version`=?,`api_key`=?,`api_secret`=?,`api_token`=?,`token_type`=?,`nfc_id`=?,`username`=?,`password`=?,`client_management`=?,`open_by_nfc`=?,`active_extensions`=? WHERE `id`=?";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // OR REPLACE lets a save with an existing id overwrite that row, so inserting works as an
    // upsert keyed by id.
    return "INSERT OR REPLACE INTO `access_token`(`id`,`owner_entity_id`,`owner_operator_id`,`stored_hash`,`uuid`,`room_id`,`operator_full_name`,`operator_account`,`operator_id`,`entity_id`,`entity_license`,`entity_name`,`session`,`failure_count`,`version`,`api_key`,`api_secret`,`api_token`,`token_type`,`nfc_id`,`username`,`password`,`client_management`,`open_by_nfc`,`active_extensions`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `access_token` WHERE `id`=?";
  }

  @Override
  public final ConflictAction getUpdateOnConflictAction() {
    // Matches the OR REPLACE in getUpdateStatementQuery, so the reported action agrees with the
    // SQL that runs.
    return ConflictAction.REPLACE;
  }

  @Override
  public final ConflictAction getInsertOnConflictAction() {
    // Matches the INSERT OR REPLACE in getCompiledStatementQuery.
    return ConflictAction.REPLACE;
  }
}
