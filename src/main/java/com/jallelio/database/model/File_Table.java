/*
 * Maps the File model to and from the SQLite table `file` for the DBFlow library. It declares one
 * query property per column, binds model values into insert, update and delete statements, and
 * fills a model from a cursor row. Seven Integer fields go through the Integer converter, stored
 * as text, and the expiry date goes through the Date converter, stored as a long. Both converters
 * are fetched once in the constructor. The bind methods use them directly, and the static
 * properties reach them through FlowManager. All bind methods and SQL strings share one fixed
 * column order, so adding or moving a column means changing all of them together.
 */
package com.jallelio.database.model;

import android.content.ContentValues;

import com.jallelio.database.converter.NullableInteger;
import com.jallelio.database.converter.UTCCalendarDate;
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

import java.util.Date;

/**
 * The instance holds the two converters. The static column properties are shared by every query on
 * File and read those converters back through the adapter that FlowManager returns for the model
 * class.
 */
public final class File_Table extends ModelAdapter<File> {
  /**
   * Model Adapters hold a global type converter list {@link TypeConverter} keyed against the database type.
   */
  private final NullableInteger global_typeConverterNullableInteger;

  /**
   * Model Adapters hold a global type converter list {@link TypeConverter} keyed against the database type.
   */
  private final UTCCalendarDate global_typeConverterUTCCalendarDate;

  /**
   * Plain properties carry no converter, and their SQL type follows the Java type, so this String
   * column is declared TEXT in the creation query.
   */
  public static final Property<String> id = new Property<String>(File.class, "id");

  /**
   * Holds Integer on the model side and String on the database side. That is why the creation
   * query declares this column TEXT and the bind methods use bindStringOrNull for it.
   */
  public static final TypeConvertedProperty<String, Integer> owner_entity_id = new TypeConvertedProperty<String, Integer>(File.class, "owner_entity_id", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          // Static fields are built before any adapter instance exists, so the converter is looked
          // up only when asked for. FlowManager returns the adapter for the model class, which is
          // cast to this type to read its instance converter field.
          File_Table adapter = (File_Table)  FlowManager.getInstanceAdapter(modelClass);
          return adapter.global_typeConverterNullableInteger;
        }
      });

  public static final TypeConvertedProperty<String, Integer> owner_operator_id = new TypeConvertedProperty<String, Integer>(File.class, "owner_operator_id", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          File_Table adapter = (File_Table)  FlowManager.getInstanceAdapter(modelClass);
          return adapter.global_typeConverterNullableInteger;
        }
      });

  public static final TypeConvertedProperty<String, Integer> stored_hash = new TypeConvertedProperty<String, Integer>(File.class, "stored_hash", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          File_Table adapter = (File_Table)  FlowManager.getInstanceAdapter(modelClass);
          return adapter.global_typeConverterNullableInteger;
        }
      });

  /**
   * uuid is an ordinary text column, separate from the id key. Nothing in the creation query makes
   * it unique.
   */
  public static final Property<String> uuid = new Property<String>(File.class, "uuid");

  /**
   * The only Long column. It has no converter, is bound with bindNumberOrNull and is declared
   * INTEGER.
   */
  public static final Property<Long> room_id = new Property<Long>(File.class, "room_id");

  public static final TypeConvertedProperty<String, Integer> file_id = new TypeConvertedProperty<String, Integer>(File.class, "file_id", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          File_Table adapter = (File_Table)  FlowManager.getInstanceAdapter(modelClass);
          return adapter.global_typeConverterNullableInteger;
        }
      });

  public static final TypeConvertedProperty<String, Integer> entity_id = new TypeConvertedProperty<String, Integer>(File.class, "entity_id", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          File_Table adapter = (File_Table)  FlowManager.getInstanceAdapter(modelClass);
          return adapter.global_typeConverterNullableInteger;
        }
      });

  public static final Property<String> name = new Property<String>(File.class, "name");

  public static final Property<String> description = new Property<String>(File.class, "description");

  public static final Property<String> type = new Property<String>(File.class, "type");

  public static final TypeConvertedProperty<String, Integer> size = new TypeConvertedProperty<String, Integer>(File.class, "size", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          File_Table adapter = (File_Table)  FlowManager.getInstanceAdapter(modelClass);
          return adapter.global_typeConverterNullableInteger;
        }
      });

  public static final TypeConvertedProperty<String, Integer> file_label_id = new TypeConvertedProperty<String, Integer>(File.class, "file_label_id", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          File_Table adapter = (File_Table)  FlowManager.getInstanceAdapter(modelClass);
          return adapter.global_typeConverterNullableInteger;
        }
      });

  public static final Property<String> related_to = new Property<String>(File.class, "related_to");

  public static final Property<String> related_to_id = new Property<String>(File.class, "related_to_id");

  public static final Property<String> extension = new Property<String>(File.class, "extension");

  /**
   * Uses the Date converter: the model holds a Date and the column holds a Long, declared INTEGER
   * in the creation query.
   */
  public static final TypeConvertedProperty<Long, Date> date_expired = new TypeConvertedProperty<Long, Date>(File.class, "date_expired", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          File_Table adapter = (File_Table)  FlowManager.getInstanceAdapter(modelClass);
          return adapter.global_typeConverterUTCCalendarDate;
        }
      });

  public static final Property<String> thumb = new Property<String>(File.class, "thumb");

  public static final Property<String> file_url = new Property<String>(File.class, "file_url");

  public static final Property<String> related_type = new Property<String>(File.class, "related_type");

  /**
   * The order here is the column order of the insert, update and creation queries. It is the array
   * returned for all-column selections.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = {id,owner_entity_id,owner_operator_id,stored_hash,uuid,room_id,file_id,entity_id,name,description,type,size,file_label_id,related_to,related_to_id,extension,date_expired,thumb,file_url,related_type};

  /**
   * Reads the converters registered for Integer and Date from the holder once, so every bind and
   * load call reuses the same two instances.
   */
  public File_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    TypeConverter

    typeConverterNullableInteger = (TypeConverter<?, ?>) holder.getTypeConverterForClass(Integer.class);
    // The cast requires the Integer converter registered with the holder to be a NullableInteger.
    // Any other converter class makes construction fail with ClassCastException.
    global_typeConverterNullableInteger = (NullableInteger) typeConverterNullableInteger;

    TypeConverter

    typeConverterUTCCalendarDate = (TypeConverter<?, ?>) holder.getTypeConverterForClass(Date.class);
    // Same rule for dates: the converter registered for Date must be a UTCCalendarDate, or the
    // cast throws.
    global_typeConverterUTCCalendarDate = (UTCCalendarDate) typeConverterUTCCalendarDate;

  }

  @Override
  public final Class<File> getModelClass() {
    return File.class;
  }

  @Override
  public final String getTableName() {
    return "`file`";
  }

  @Override
  public final File newInstance() {
    return new File();
  }

  /**
   * With REPLACE, an update that collides with another row's unique id removes that row instead of
   * failing. This matches the OR REPLACE in the update query.
   */
  @Override
  public final ConflictAction getUpdateOnConflictAction() {
    return ConflictAction.REPLACE;
  }

  /**
   * An insert whose id is already in the table replaces the old row, as the INSERT OR REPLACE
   * query also states.
   */
  @Override
  public final ConflictAction getInsertOnConflictAction() {
    return ConflictAction.REPLACE;
  }

  /**
   * Accepts a column name with or without backticks, because both are brought to the quoted form
   * before matching. For example, size becomes `size` and returns the size property.
   */
  @Override
  public final Property getProperty(String columnName) {
    final String quoted = QueryBuilder.quoteIfNeeded(columnName);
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
      case "`file_id`": {
        return file_id;
      }
      case "`entity_id`": {
        return entity_id;
      }
      case "`name`": {
        return name;
      }
      case "`description`": {
        return description;
      }
      case "`type`": {
        return type;
      }
      case "`size`": {
        return size;
      }
      case "`file_label_id`": {
        return file_label_id;
      }
      case "`related_to`": {
        return related_to;
      }
      case "`related_to_id`": {
        return related_to_id;
      }
      case "`extension`": {
        return extension;
      }
      case "`date_expired`": {
        return date_expired;
      }
      case "`thumb`": {
        return thumb;
      }
      case "`file_url`": {
        return file_url;
      }
      case "`related_type`": {
        return related_type;
      }
      // Any name outside these twenty columns ends here, including a valid column of another
      // table.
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
   * Fills ContentValues keyed by quoted column name, in the same column order as the statements.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, File model) {
    values.put("`id`", model.id);
    // The null check means the converter never receives null on write; a null field is stored as
    // SQL NULL. On read, loadFromCursor does pass null to the converter.
    values.put("`owner_entity_id`", model.ownerEntityId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerEntityId
        ) : null);
    values.put("`owner_operator_id`", model.ownerOperatorId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerOperatorId
        ) : null);
    values.put("`stored_hash`", model.storedHash != null ? global_typeConverterNullableInteger.getDBValue(model.storedHash
        ) : null);
    values.put("`uuid`", model.uuid);
    values.put("`room_id`", model.roomId);
    values.put("`file_id`", model.getFileId() != null ? global_typeConverterNullableInteger.getDBValue(model.getFileId()
        ) : null);
    values.put("`entity_id`", model.getEntityId() != null ? global_typeConverterNullableInteger.getDBValue(model.getEntityId()
        ) : null);
    // From here the model is read through getters, while the earlier columns are read directly as
    // fields. Both feed the same column keys.
    values.put("`name`", model.getName());
    values.put("`description`", model.getDescription());
    values.put("`type`", model.getType());
    values.put("`size`", model.getSize() != null ? global_typeConverterNullableInteger.getDBValue(model.getSize()
        ) : null);
    values.put("`file_label_id`", model.getFileLabelId() != null ? global_typeConverterNullableInteger.getDBValue(model.getFileLabelId()
        ) : null);
    values.put("`related_to`", model.getRelatedTo());
    values.put("`related_to_id`", model.getRelatedToId());
    values.put("`extension`", model.getExtension());
    // The Date becomes its Long database value here, and a null date stays null.
    values.put("`date_expired`", model.getDateExpired() != null ? global_typeConverterUTCCalendarDate.getDBValue(model.getDateExpired()
        ) : null);
    values.put("`thumb`", model.getThumb());
    values.put("`file_url`", model.getFileUrl());
    values.put("`related_type`", model.getRelatedType());
  }

  /**
   * Binds the twenty values in column order after the offset start. With start 0, id goes to
   * parameter 1 and related_type to parameter 20 of the compiled insert query.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, File model, int start) {
    statement.bindStringOrNull(1 + start, model.id);
    statement.bindStringOrNull(2 + start, model.ownerEntityId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerEntityId
        ) : null);
    statement.bindStringOrNull(3 + start, model.ownerOperatorId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerOperatorId
        ) : null);
    statement.bindStringOrNull(4 + start, model.storedHash != null ? global_typeConverterNullableInteger.getDBValue(model.storedHash
        ) : null);
    statement.bindStringOrNull(5 + start, model.uuid);
    // Only two slots are numeric: room_id here and the converted date at slot 17. Every other slot
    // is bound as text.
    statement.bindNumberOrNull(6 + start, model.roomId);
    statement.bindStringOrNull(7 + start, model.getFileId() != null ? global_typeConverterNullableInteger.getDBValue(model.getFileId()
        ) : null);
    statement.bindStringOrNull(8 + start, model.getEntityId() != null ? global_typeConverterNullableInteger.getDBValue(model.getEntityId()
        ) : null);
    statement.bindStringOrNull(9 + start, model.getName());
    statement.bindStringOrNull(10 + start, model.getDescription());
    statement.bindStringOrNull(11 + start, model.getType());
    statement.bindStringOrNull(12 + start, model.getSize() != null ? global_typeConverterNullableInteger.getDBValue(model.getSize()
        ) : null);
    statement.bindStringOrNull(13 + start, model.getFileLabelId() != null ? global_typeConverterNullableInteger.getDBValue(model.getFileLabelId()
        ) : null);
    statement.bindStringOrNull(14 + start, model.getRelatedTo());
    statement.bindStringOrNull(15 + start, model.getRelatedToId());
    statement.bindStringOrNull(16 + start, model.getExtension());
    statement.bindNumberOrNull(17 + start, model.getDateExpired() != null ? global_typeConverterUTCCalendarDate.getDBValue(model.getDateExpired()
        ) : null);
    statement.bindStringOrNull(18 + start, model.getThumb());
    statement.bindStringOrNull(19 + start, model.getFileUrl());
    statement.bindStringOrNull(20 + start, model.getRelatedType());
  }

  /**
   * Binds parameters 1 to 20 for the SET list of the update query, with no offset, then binds the
   * WHERE parameter last.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, File model) {
    statement.bindStringOrNull(1, model.id);
    statement.bindStringOrNull(2, model.ownerEntityId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerEntityId
        ) : null);
    statement.bindStringOrNull(3, model.ownerOperatorId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerOperatorId
        ) : null);
    statement.bindStringOrNull(4, model.storedHash != null ? global_typeConverterNullableInteger.getDBValue(model.storedHash
        ) : null);
    statement.bindStringOrNull(5, model.uuid);
    statement.bindNumberOrNull(6, model.roomId);
    statement.bindStringOrNull(7, model.getFileId() != null ? global_typeConverterNullableInteger.getDBValue(model.getFileId()
        ) : null);
    statement.bindStringOrNull(8, model.getEntityId() != null ? global_typeConverterNullableInteger.getDBValue(model.getEntityId()
        ) : null);
    statement.bindStringOrNull(9, model.getName());
    statement.bindStringOrNull(10, model.getDescription());
    statement.bindStringOrNull(11, model.getType());
    statement.bindStringOrNull(12, model.getSize() != null ? global_typeConverterNullableInteger.getDBValue(model.getSize()
        ) : null);
    statement.bindStringOrNull(13, model.getFileLabelId() != null ? global_typeConverterNullableInteger.getDBValue(model.getFileLabelId()
        ) : null);
    statement.bindStringOrNull(14, model.getRelatedTo());
    statement.bindStringOrNull(15, model.getRelatedToId());
    statement.bindStringOrNull(16, model.getExtension());
    statement.bindNumberOrNull(17, model.getDateExpired() != null ? global_typeConverterUTCCalendarDate.getDBValue(model.getDateExpired()
        ) : null);
    statement.bindStringOrNull(18, model.getThumb());
    statement.bindStringOrNull(19, model.getFileUrl());
    statement.bindStringOrNull(20, model.getRelatedType());
    // Parameter 21 fills WHERE `id`=?. It takes the same model.id as parameter 1, so this update
    // targets the row whose id equals the model's current id and never changes a row's id.
    statement.bindStringOrNull(21, model.id);
  }

  /**
   * The delete query has a single parameter, the id.
   */
  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, File model) {
    statement.bindStringOrNull(1, model.id);
  }

  /**
   * Reads columns by name rather than by position, so a cursor may hold the columns in any order.
   * A missing column leaves the matching field null, or whatever the converter returns for null.
   */
  @Override
  public final void loadFromCursor(FlowCursor cursor, File model) {
    // getStringOrDefault gives null when the column is missing from the cursor or holds NULL.
    model.id = cursor.getStringOrDefault("id");
    int index_owner_entity_id = cursor.getColumnIndex("owner_entity_id");
    // A converted column is decoded only when it is present and non-NULL. Otherwise the converter
    // still runs with null, so the converter, not this method, decides the model value for an
    // absent column.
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
    // A null default keeps roomId null for a missing or NULL column instead of turning it into 0.
    model.roomId = cursor.getLongOrDefault("room_id", null);
    int index_file_id = cursor.getColumnIndex("file_id");
    if (index_file_id != -1 && !cursor.isNull(index_file_id)) {
      model.setFileId(global_typeConverterNullableInteger.getModelValue(cursor.getString(index_file_id)));
    } else {
      model.setFileId(global_typeConverterNullableInteger.getModelValue(null));
    }
    int index_entity_id = cursor.getColumnIndex("entity_id");
    if (index_entity_id != -1 && !cursor.isNull(index_entity_id)) {
      model.setEntityId(global_typeConverterNullableInteger.getModelValue(cursor.getString(index_entity_id)));
    } else {
      model.setEntityId(global_typeConverterNullableInteger.getModelValue(null));
    }
    model.setName(cursor.getStringOrDefault("name"));
    model.setDescription(cursor.getStringOrDefault("description"));
    model.setType(cursor.getStringOrDefault("type"));
    int index_size = cursor.getColumnIndex("size");
    if (index_size != -1 && !cursor.isNull(index_size)) {
      model.setSize(global_typeConverterNullableInteger.getModelValue(cursor.getString(index_size)));
    } else {
      model.setSize(global_typeConverterNullableInteger.getModelValue(null));
    }
    int index_file_label_id = cursor.getColumnIndex("file_label_id");
    if (index_file_label_id != -1 && !cursor.isNull(index_file_label_id)) {
      model.setFileLabelId(global_typeConverterNullableInteger.getModelValue(cursor.getString(index_file_label_id)));
    } else {
      model.setFileLabelId(global_typeConverterNullableInteger.getModelValue(null));
    }
    model.setRelatedTo(cursor.getStringOrDefault("related_to"));
    model.setRelatedToId(cursor.getStringOrDefault("related_to_id"));
    model.setExtension(cursor.getStringOrDefault("extension"));
    int index_date_expired = cursor.getColumnIndex("date_expired");
    if (index_date_expired != -1 && !cursor.isNull(index_date_expired)) {
      // The date column is read as a long, matching the Long database type of the date converter.
      // The integer-valued columns, by contrast, are read as strings.
      model.setDateExpired(global_typeConverterUTCCalendarDate.getModelValue(cursor.getLong(index_date_expired)));
    } else {
      model.setDateExpired(global_typeConverterUTCCalendarDate.getModelValue(null));
    }
    model.setThumb(cursor.getStringOrDefault("thumb"));
    model.setFileUrl(cursor.getStringOrDefault("file_url"));
    model.setRelatedType(cursor.getStringOrDefault("related_type"));
  }

  /**
   * Runs a count query filtered by the id clause and reports whether it returns data. Any other
   * column values of the model play no part.
   */
  @Override
  public final boolean exists(File model, DatabaseWrapper wrapper) {
    return SQLite.selectCountOf()
    .from(File.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  /**
   * The primary key is the id column alone, so this clause, exists and the delete query all
   * identify a row by id.
   */
  @Override
  public final OperatorGroup getPrimaryConditionClause(File model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }

  /**
   * The parameter order here is the order bindToInsertStatement uses. The twenty placeholders
   * correspond to slots 1 through 20, shifted by start.
   */
  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT OR REPLACE INTO `file`(`id`,`owner_entity_id`,`owner_operator_id`,`stored_hash`,`uuid`,`room_id`,`file_id`,`entity_id`,`name`,`description`,`type`,`size`,`file_label_id`,`related_to`,`related_to_id`,`extension`,`date_expired`,`thumb`,`file_url`,`related_type`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  /**
   * The converter-backed integer fields are TEXT columns and the date is INTEGER. id is both
   * UNIQUE and the PRIMARY KEY with REPLACE on conflict, so storing a second row with the same id
   * drops the first.
   */
  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `file`(`id` TEXT UNIQUE ON CONFLICT REPLACE, `owner_entity_id` TEXT, `owner_operator_id` TEXT, `stored_hash` TEXT, `uuid` TEXT, `room_id` INTEGER, `file_id` TEXT, `entity_id` TEXT, `name` TEXT, `description` TEXT, `type` TEXT, `size` TEXT, `file_label_id` TEXT, `related_to` TEXT, `related_to_id` TEXT, `extension` TEXT, `date_expired` INTEGER, `thumb` TEXT, `file_url` TEXT, `related_type` TEXT, PRIMARY KEY(`id`) ON CONFLICT REPLACE)";
  }

  /**
   * Removes at most one row, since id is unique.
   */
  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `file` WHERE `id`=?";
  }

  /**
   * The SET list follows the insert query's column order, plus one extra placeholder for the WHERE
   * clause, which bindToUpdateStatement binds last.
   */
  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE OR REPLACE `file` SET `id`=?,`owner_entity_id`=?,`owner_operator_id`=?,`stored_hash`=?,`uuid`=?,`room_id`=?,`file_id`=?,`entity_id`=?,`name`=?,`description`=?,`type`=?,`size`=?,`file_label_id`=?,`related_to`=?,`related_to_id`=?,`extension`=?,`date_expired`=?,`thumb`=?,`file_url`=?,`related_type`=? WHERE `id`=?";
  }
}
