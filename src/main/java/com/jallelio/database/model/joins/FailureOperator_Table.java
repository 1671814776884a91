/*
 * Maps FailureOperator objects to rows of the SQLite table `failure_operator` for the DBFlow ORM,
 * and reads rows back into objects. Five Integer fields are stored as TEXT columns by passing
 * through one NullableInteger converter, which the constructor takes from the database holder. The
 * static column properties reach that converter by looking this adapter up through FlowManager.
 * The bind methods fill the ? placeholders of the insert, update and delete SQL at the bottom in
 * the same column order as ALL_COLUMN_PROPERTIES, and rows are matched on the text id column
 * alone.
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

public final class FailureOperator_Table extends ModelAdapter<FailureOperator> {
  /**
   * The id column is the primary key; getPrimaryConditionClause, exists and the delete statement
   * all match rows on it and on nothing else.
   */
  public static final Property<String> id = new Property<String>(FailureOperator.class, "id");

  /**
   * The column holds TEXT while the model field is an Integer; when asked for a converter, the
   * getter fetches the adapter registered for the model class and borrows its converter, so the
   * property needs FlowManager to have created this adapter first.
   */
  public static final TypeConvertedProperty<String, Integer> owner_entity_id = new TypeConvertedProperty<String, Integer>(FailureOperator.class, "owner_entity_id", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((FailureOperator_Table)FlowManager.getInstanceAdapter(modelClass)).nullableIntegerConverter;
        }
      });

  /**
   * Same converter lookup as owner_entity_id, repeated unchanged for each Integer column.
   */
  public static final TypeConvertedProperty<String, Integer> owner_operator_id = new TypeConvertedProperty<String, Integer>(FailureOperator.class, "owner_operator_id", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((FailureOperator_Table)FlowManager.getInstanceAdapter(modelClass)).nullableIntegerConverter;
        }
      });

  public static final TypeConvertedProperty<String, Integer> stored_hash = new TypeConvertedProperty<String, Integer>(FailureOperator.class, "stored_hash", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((FailureOperator_Table)FlowManager.getInstanceAdapter(modelClass)).nullableIntegerConverter;
        }
      });

  public static final Property<String> uuid = new Property<String>(FailureOperator.class, "uuid");

  /**
   * room_id is the only numeric column: it is declared INTEGER, bound with bindNumberOrNull and
   * read with getLongOrDefault, with no converter involved.
   */
  public static final Property<Long> room_id = new Property<Long>(FailureOperator.class, "room_id");

  public static final TypeConvertedProperty<String, Integer> failure_id = new TypeConvertedProperty<String, Integer>(FailureOperator.class, "failure_id", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((FailureOperator_Table)FlowManager.getInstanceAdapter(modelClass)).nullableIntegerConverter;
        }
      });

  public static final TypeConvertedProperty<String, Integer> operator_id = new TypeConvertedProperty<String, Integer>(FailureOperator.class, "operator_id", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((FailureOperator_Table)FlowManager.getInstanceAdapter(modelClass)).nullableIntegerConverter;
        }
      });

  /**
   * This order must match the column list in getCompiledStatementQuery and the 1..8 indices in the
   * bind methods; reordering one without the others writes values into the wrong columns.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, owner_entity_id, owner_operator_id, stored_hash, uuid, room_id, failure_id, operator_id};

  /**
   * Shared by every Integer column on both read and write; set once in the constructor.
   */
  private final NullableInteger nullableIntegerConverter;

  public FailureOperator_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // The holder returns whatever converter is registered for Integer, and the cast throws
    // ClassCastException if that is not a NullableInteger, so building the adapter fails at once
    // instead of at the first query.
    nullableIntegerConverter = (NullableInteger)holder.getTypeConverterForClass(Integer.class);
  }

  @Override
  public final Class<FailureOperator> getModelClass() {
    return FailureOperator.class;
  }

  @Override
  public final FailureOperator newInstance() {
    return new FailureOperator();
  }

  @Override
  public final ConflictAction getUpdateOnConflictAction() {
    // Both conflict actions are REPLACE, in line with the OR REPLACE in the insert and update SQL
    // and the ON CONFLICT REPLACE on the id column.
    return ConflictAction.REPLACE;
  }

  @Override
  public final ConflictAction getInsertOnConflictAction() {
    return ConflictAction.REPLACE;
  }

  @Override
  public final Property getProperty(String name) {
    // quoteIfNeeded adds backticks when they are missing, so "id" and "`id`" reach the same case;
    // the switch compares strings exactly, so "ID" falls through to the default.
    final String quoted = QueryBuilder.quoteIfNeeded(name);
    switch (quoted) {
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
      case "`failure_id`":
        return failure_id;
      case "`operator_id`":
        return operator_id;
      default:
        // Any name outside the eight columns ends here instead of returning null.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, FailureOperator model) {
    // For the String and Long fields the null check passes the value through unchanged; for
    // Integer fields the converter only ever sees non-null values, and a null field is stored as
    // SQL NULL.
    values.put("`id`", model.id != null ? model.id : null);
    values.put("`owner_entity_id`", model.ownerEntityId != null ? nullableIntegerConverter.getDBValue(model.ownerEntityId) : null);
    values.put("`owner_operator_id`", model.ownerOperatorId != null ? nullableIntegerConverter.getDBValue(model.ownerOperatorId) : null);
    values.put("`stored_hash`", model.storedHash != null ? nullableIntegerConverter.getDBValue(model.storedHash) : null);
    values.put("`uuid`", model.uuid != null ? model.uuid : null);
    values.put("`room_id`", model.roomId != null ? model.roomId : null);
    // failure_id and operator_id are read through the model's getters, while the other fields are
    // read directly.
    values.put("`failure_id`", model.getFailureId() != null ? nullableIntegerConverter.getDBValue(model.getFailureId()) : null);
    values.put("`operator_id`", model.getOperatorId() != null ? nullableIntegerConverter.getDBValue(model.getOperatorId()) : null);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, FailureOperator model,
      int start) {
    // start shifts every index so these eight values can follow other bound parameters; with start
    // 0, id is parameter 1 and operator_id is parameter 8, matching the VALUES list of
    // getCompiledStatementQuery.
    statement.bindStringOrNull(1 + start, model.id != null ? model.id : null);
    statement.bindStringOrNull(2 + start, model.ownerEntityId != null ? nullableIntegerConverter.getDBValue(model.ownerEntityId) : null);
    statement.bindStringOrNull(3 + start, model.ownerOperatorId != null ? nullableIntegerConverter.getDBValue(model.ownerOperatorId) : null);
    statement.bindStringOrNull(4 + start, model.storedHash != null ? nullableIntegerConverter.getDBValue(model.storedHash) : null);
    statement.bindStringOrNull(5 + start, model.uuid != null ? model.uuid : null);
    statement.bindNumberOrNull(6 + start, model.roomId != null ? model.roomId : null);
    statement.bindStringOrNull(7 + start, model.getFailureId() != null ? nullableIntegerConverter.getDBValue(model.getFailureId()) : null);
    statement.bindStringOrNull(8 + start, model.getOperatorId() != null ? nullableIntegerConverter.getDBValue(model.getOperatorId()) : null);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, FailureOperator model) {
    // Parameters 1 to 8 fill the SET list of getUpdateStatementQuery in column order.
    statement.bindStringOrNull(1, model.id != null ? model.id : null);
    statement.bindStringOrNull(2, model.ownerEntityId != null ? nullableIntegerConverter.getDBValue(model.ownerEntityId) : null);
    statement.bindStringOrNull(3, model.ownerOperatorId != null ? nullableIntegerConverter.getDBValue(model.ownerOperatorId) : null);
    statement.bindStringOrNull(4, model.storedHash != null ? nullableIntegerConverter.getDBValue(model.storedHash) : null);
    statement.bindStringOrNull(5, model.uuid != null ? model.uuid : null);
    statement.bindNumberOrNull(6, model.roomId != null ? model.roomId : null);
    statement.bindStringOrNull(7, model.getFailureId() != null ? nullableIntegerConverter.getDBValue(model.getFailureId()) : null);
    statement.bindStringOrNull(8, model.getOperatorId() != null ? nullableIntegerConverter.getDBValue(model.getOperatorId()) : null);
    // Parameter 9 is the WHERE id=?; it binds the same model.id as the SET clause, so an update
    // targets the row that already has the model's current id and leaves that id unchanged.
    statement.bindStringOrNull(9, model.id != null ? model.id : null);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, FailureOperator model) {
    // Fills the single placeholder of getDeleteStatementQuery, so the delete removes the row whose
    // id equals the model's id.
    statement.bindStringOrNull(1, model.id != null ? model.id : null);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, FailureOperator model) {
    int columnIndex;
    // Columns are looked up by name, so a cursor whose projection leaves out some columns still
    // loads, with the missing fields taking defaults.
    model.id = cursor.getStringOrDefault("id");
    // getColumnIndex gives -1 when the cursor lacks the column; that case and a SQL NULL both pass
    // null to the converter, so the field becomes whatever NullableInteger maps null to.
    columnIndex = cursor.getColumnIndex("owner_entity_id");
    if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
      model.ownerEntityId = nullableIntegerConverter.getModelValue(cursor.getString(columnIndex));
    } else {
      model.ownerEntityId = nullableIntegerConverter.getModelValue((String) null);
    }
    columnIndex = cursor.getColumnIndex("owner_operator_id");
    if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
      model.ownerOperatorId = nullableIntegerConverter.getModelValue(cursor.getString(columnIndex));
    } else {
      model.ownerOperatorId = nullableIntegerConverter.getModelValue((String) null);
    }
    columnIndex = cursor.getColumnIndex("stored_hash");
    if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
      model.storedHash = nullableIntegerConverter.getModelValue(cursor.getString(columnIndex));
    } else {
      model.storedHash = nullableIntegerConverter.getModelValue((String) null);
    }
    model.uuid = cursor.getStringOrDefault("uuid");
    // room_id falls back to the explicit null default when the column is missing or NULL, leaving
    // the Long field null.
    model.roomId = cursor.getLongOrDefault("room_id", null);
    columnIndex = cursor.getColumnIndex("failure_id");
    if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
      // The converter turns the stored TEXT back into an Integer; these two fields use setters,
      // matching the getters used by the bind methods.
      model.setFailureId(nullableIntegerConverter.getModelValue(cursor.getString(columnIndex)));
    } else {
      model.setFailureId(nullableIntegerConverter.getModelValue((String) null));
    }
    columnIndex = cursor.getColumnIndex("operator_id");
    if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
      model.setOperatorId(nullableIntegerConverter.getModelValue(cursor.getString(columnIndex)));
    } else {
      model.setOperatorId(nullableIntegerConverter.getModelValue((String) null));
    }
  }

  @Override
  public final boolean exists(FailureOperator model, DatabaseWrapper wrapper) {
    // Counts rows whose id equals the model's id and reports whether that query returned any data.
    return SQLite.selectCountOf()
    .from(FailureOperator.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(FailureOperator model) {
    final OperatorGroup clause = OperatorGroup.clause();
    // The key clause holds id only, matching PRIMARY KEY(`id`) in getCreationQuery.
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    // INSERT OR REPLACE means saving a model whose id already exists overwrites that row instead
    // of failing.
    return "INSERT OR REPLACE INTO `failure_operator`(`id`,`owner_entity_id`,`owner_operator_id`,`stored_hash`,`uuid`,`room_id`,`failure_id`,`operator_id`) VALUES (?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // The Integer fields are TEXT columns because they pass through the converter; id is both
    // UNIQUE and PRIMARY KEY, each with ON CONFLICT REPLACE, and IF NOT EXISTS lets this run when
    // the table already exists.
    return "CREATE TABLE IF NOT EXISTS `failure_operator`(`id` TEXT UNIQUE ON CONFLICT REPLACE, `owner_entity_id` TEXT, `owner_operator_id` TEXT, `stored_hash` TEXT, `uuid` TEXT, `room_id` INTEGER, `failure_id` TEXT, `operator_id` TEXT, PRIMARY KEY(`id`) ON CONFLICT REPLACE)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `failure_operator` WHERE `id`=?";
  }

  @Override
  public final String getTableName() {
    // The name comes back wrapped in backticks, ready to use inside SQL.
    return "`failure_operator`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Nine placeholders: the eight SET values, then the id for WHERE, in the order
    // bindToUpdateStatement fills them.
    return "UPDATE OR REPLACE `failure_operator` SET `id`=?,`owner_entity_id`=?,`owner_operator_id`=?,`stored_hash`=?,`uuid`=?,`room_id`=?,`failure_id`=?,`operator_id`=? WHERE `id`=?";
  }
}
