/*
 * Maps FailureElement objects to rows of the SQLite table `failure_element` for DBFlow, which
 * calls these overrides to create the table, bind model fields into insert, update and delete
 * statements, read rows back from cursors and build primary-key lookups. Fourteen columns appear
 * in one fixed order shared by the insert query, the update query, ALL_COLUMN_PROPERTIES and the
 * binding methods. Integer fields are stored as TEXT through one NullableInteger converter, which
 * the constructor fetches and the static column properties reach through the registered adapter
 * instance. The element and failure columns hold the id of a linked Element or Failure, and
 * loading a row runs one extra query for each link that is set.
 */
package com.jallelio.database.model.joins;

import android.content.ContentValues;

import com.jallelio.database.converter.NullableInteger;
import com.jallelio.database.model.Element;
import com.jallelio.database.model.Element_Table;
import com.jallelio.database.model.Failure;
import com.jallelio.database.model.Failure_Table;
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
 * The adapter is final and stateless apart from the converter field, so one registered instance
 * serves every FailureElement read and write.
 */
public final class FailureElement_Table extends ModelAdapter<FailureElement> {
  /** The id. */
  public static final Property<String> id = new Property<String>(FailureElement.class, "id");

  /** The owner entity id. */
  public static final TypeConvertedProperty<String, Integer> owner_entity_id = new TypeConvertedProperty<String, Integer>(FailureElement.class, "owner_entity_id", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      // Resolves the converter lazily. The static property asks FlowManager for the adapter
      // registered for modelClass and returns that instance's converter field, so it only works
      // once this adapter has been constructed with a holder. The cast assumes modelClass maps to
      // this adapter.
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        return ((FailureElement_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterNullableInteger;
      }
    });

  /** The owner operator id. */
  public static final TypeConvertedProperty<String, Integer> owner_operator_id = new TypeConvertedProperty<String, Integer>(FailureElement.class, "owner_operator_id", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      // Same lookup as the owner_entity_id getter; every Integer column ends up with the one
      // shared converter instance.
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        return ((FailureElement_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterNullableInteger;
      }
    });

  /** The stored hash. */
  public static final TypeConvertedProperty<String, Integer> stored_hash = new TypeConvertedProperty<String, Integer>(FailureElement.class, "stored_hash", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      // Same adapter lookup as above, for the stored_hash column.
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        return ((FailureElement_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterNullableInteger;
      }
    });

  /** The uuid. */
  public static final Property<String> uuid = new Property<String>(FailureElement.class, "uuid");

  /** The room id. */
  public static final Property<Long> room_id = new Property<Long>(FailureElement.class, "room_id");

  /** The failure element id. */
  public static final TypeConvertedProperty<String, Integer> failure_element_id = new TypeConvertedProperty<String, Integer>(FailureElement.class, "failure_element_id", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      // Same adapter lookup, for failure_element_id.
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        return ((FailureElement_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterNullableInteger;
      }
    });

  /** The element. */
  public static final Property<String> element = new Property<String>(FailureElement.class, "element");

  /** The failure. */
  public static final Property<String> failure = new Property<String>(FailureElement.class, "failure");

  /** The element status. */
  public static final TypeConvertedProperty<String, Integer> element_status = new TypeConvertedProperty<String, Integer>(FailureElement.class, "element_status", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      // Same adapter lookup, for element_status.
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        return ((FailureElement_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterNullableInteger;
      }
    });

  /** The description. */
  public static final Property<String> description = new Property<String>(FailureElement.class, "description");

  /** The element id. */
  public static final TypeConvertedProperty<String, Integer> element_id = new TypeConvertedProperty<String, Integer>(FailureElement.class, "element_id", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      // Same adapter lookup, for element_id.
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        return ((FailureElement_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterNullableInteger;
      }
    });

  /** The failure id. */
  public static final TypeConvertedProperty<String, Integer> failure_id = new TypeConvertedProperty<String, Integer>(FailureElement.class, "failure_id", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      // Same adapter lookup, for failure_id.
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        return ((FailureElement_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterNullableInteger;
      }
    });

  /** The element type. */
  public static final Property<String> element_type = new Property<String>(FailureElement.class, "element_type");

  /** All of the table properties. */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,owner_entity_id,owner_operator_id,stored_hash,uuid,room_id,failure_element_id,element,failure,element_status,description,element_id,failure_id,element_type};

  /**
   * A single converter serves all seven Integer columns. Its getDBValue yields the String written
   * to a TEXT column, and getModelValue turns that String back into an Integer when loading.
   */
  private final NullableInteger global_typeConverterNullableInteger;

  public FailureElement_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // The holder returns whatever converter is registered for Integer. The cast requires it to be
    // a NullableInteger, otherwise construction fails with a ClassCastException.
    global_typeConverterNullableInteger = (NullableInteger) holder.getTypeConverterForClass(Integer.class);
  }

  @Override
  public final Class<FailureElement> getModelClass() {
    return FailureElement.class;
  }

  @Override
  public final FailureElement newInstance() {
    return new FailureElement();
  }

  /**
   * With REPLACE, an update that collides with another row on the unique id deletes the old row
   * and keeps the new values.
   */
  @Override
  public final ConflictAction getUpdateOnConflictAction() {
    return ConflictAction.REPLACE;
  }

  /**
   * The same REPLACE rule applies to inserts, so saving a model whose id is already stored
   * overwrites that row instead of failing.
   */
  @Override
  public final ConflictAction getInsertOnConflictAction() {
    return ConflictAction.REPLACE;
  }

  @Override
  public final Property getProperty(String name) {
    // quoteIfNeeded wraps a bare name in backticks, so both "id" and "`id`" reach the `id` case. A
    // column name from another table, or a misspelled one, falls to the default and throws.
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
      case "`failure_element_id`": {
        return failure_element_id;
      }
      case "`element`": {
        return element;
      }
      case "`failure`": {
        return failure;
      }
      case "`element_status`": {
        return element_status;
      }
      case "`description`": {
        return description;
      }
      case "`element_id`": {
        return element_id;
      }
      case "`failure_id`": {
        return failure_id;
      }
      case "`element_type`": {
        return element_type;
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

  /**
   * Fills ContentValues keyed by quoted column names. Each Integer field goes through the
   * converter only when it is non-null and is stored as null otherwise, so the converter never
   * sees null on this path.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, FailureElement model) {
    values.put("`id`", model.id);
    values.put("`owner_entity_id`", model.ownerEntityId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerEntityId) : null);
    values.put("`owner_operator_id`", model.ownerOperatorId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerOperatorId) : null);
    values.put("`stored_hash`", model.storedHash != null ? global_typeConverterNullableInteger.getDBValue(model.storedHash) : null);
    values.put("`uuid`", model.uuid);
    values.put("`room_id`", model.roomId);
    values.put("`failure_element_id`", model.getFailureElementId() != null ? global_typeConverterNullableInteger.getDBValue(model.getFailureElementId()) : null);
    // A linked Element is stored by its id alone and its own row is not written here. A missing
    // link becomes SQL NULL.
    if (model.getRawElement() != null) {
      values.put("`element`", model.getRawElement().id);
    } else {
      values.putNull("`element`");
    }

    // The Failure link follows the same rule: only its id is stored, and NULL is stored when no
    // Failure is set.
    if (model.getFailure() != null) {
      values.put("`failure`", model.getFailure().id);
    } else {
      values.putNull("`failure`");
    }

    values.put("`element_status`", model.getElementStatus() != null ? global_typeConverterNullableInteger.getDBValue(model.getElementStatus()) : null);
    values.put("`description`", model.getDescription());
    values.put("`element_id`", model.getElementId() != null ? global_typeConverterNullableInteger.getDBValue(model.getElementId()) : null);
    values.put("`failure_id`", model.getFailureId() != null ? global_typeConverterNullableInteger.getDBValue(model.getFailureId()) : null);
    values.put("`element_type`", model.getElementType());
  }

  /**
   * Binds the fourteen values at positions start+1 through start+14, in the column order of
   * getCompiledStatementQuery. With start 0, the id goes to placeholder 1 and element_type to
   * placeholder 14. Reordering these calls without changing that query would write values into the
   * wrong columns.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, FailureElement model, int start) {
    statement.bindStringOrNull(1 + start, model.id);
    statement.bindStringOrNull(2 + start, model.ownerEntityId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerEntityId) : null);
    statement.bindStringOrNull(3 + start, model.ownerOperatorId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerOperatorId) : null);
    statement.bindStringOrNull(4 + start, model.storedHash != null ? global_typeConverterNullableInteger.getDBValue(model.storedHash) : null);
    statement.bindStringOrNull(5 + start, model.uuid);
    // room_id is the only numeric binding, and it is stored in an INTEGER column. Every other
    // value is bound as a string or NULL.
    statement.bindNumberOrNull(6 + start, model.roomId);
    statement.bindStringOrNull(7 + start, model.getFailureElementId() != null ? global_typeConverterNullableInteger.getDBValue(model.getFailureElementId()) : null);
    if (model.getRawElement() != null) {
      statement.bindStringOrNull(8 + start, model.getRawElement().id);
    } else {
      statement.bindNull(8 + start);
    }

    if (model.getFailure() != null) {
      statement.bindStringOrNull(9 + start, model.getFailure().id);
    } else {
      statement.bindNull(9 + start);
    }

    statement.bindStringOrNull(10 + start, model.getElementStatus() != null ? global_typeConverterNullableInteger.getDBValue(model.getElementStatus()) : null);
    statement.bindStringOrNull(11 + start, model.getDescription());
    statement.bindStringOrNull(12 + start, model.getElementId() != null ? global_typeConverterNullableInteger.getDBValue(model.getElementId()) : null);
    statement.bindStringOrNull(13 + start, model.getFailureId() != null ? global_typeConverterNullableInteger.getDBValue(model.getFailureId()) : null);
    statement.bindStringOrNull(14 + start, model.getElementType());
  }

  /**
   * Binds the fourteen SET values in the order of getUpdateStatementQuery, then binds model.id a
   * second time for the WHERE clause.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, FailureElement model) {
    statement.bindStringOrNull(1, model.id);
    statement.bindStringOrNull(2, model.ownerEntityId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerEntityId) : null);
    statement.bindStringOrNull(3, model.ownerOperatorId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerOperatorId) : null);
    statement.bindStringOrNull(4, model.storedHash != null ? global_typeConverterNullableInteger.getDBValue(model.storedHash) : null);
    statement.bindStringOrNull(5, model.uuid);
    statement.bindNumberOrNull(6, model.roomId);
    statement.bindStringOrNull(7, model.getFailureElementId() != null ? global_typeConverterNullableInteger.getDBValue(model.getFailureElementId()) : null);
    if (model.getRawElement() != null) {
      statement.bindStringOrNull(8, model.getRawElement().id);
    } else {
      statement.bindNull(8);
    }

    if (model.getFailure() != null) {
      statement.bindStringOrNull(9, model.getFailure().id);
    } else {
      statement.bindNull(9);
    }

    statement.bindStringOrNull(10, model.getElementStatus() != null ? global_typeConverterNullableInteger.getDBValue(model.getElementStatus()) : null);
    statement.bindStringOrNull(11, model.getDescription());
    statement.bindStringOrNull(12, model.getElementId() != null ? global_typeConverterNullableInteger.getDBValue(model.getElementId()) : null);
    statement.bindStringOrNull(13, model.getFailureId() != null ? global_typeConverterNullableInteger.getDBValue(model.getFailureId()) : null);
    statement.bindStringOrNull(14, model.getElementType());
    // The WHERE id is the model's current id, the same value written to SET id. This path
    // therefore rewrites the row that already carries that id and cannot change a row's id.
    statement.bindStringOrNull(15, model.id);
  }

  /**
   * Pairs with getDeleteStatementQuery, whose single placeholder takes the id.
   */
  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, FailureElement model) {
    statement.bindStringOrNull(1, model.id);
  }

  @Override
  public final String getCreationQuery() {
    // id is declared both UNIQUE and PRIMARY KEY, each with ON CONFLICT REPLACE. The referenced
    // table names come from FlowManager at call time. NO ACTION means changes to an Element or
    // Failure are not cascaded into these rows.
    return "CREATE TABLE IF NOT EXISTS `failure_element`(`id` TEXT UNIQUE ON CONFLICT REPLACE, `owner_entity_id` TEXT, `owner_operator_id` TEXT, `stored_hash` TEXT, `uuid` TEXT, `room_id` INTEGER, `failure_element_id` TEXT, `element` TEXT, `failure` TEXT, `element_status` TEXT, `description` TEXT, `element_id` TEXT, `failure_id` TEXT, `element_type` TEXT, PRIMARY KEY(`id`) ON CONFLICT REPLACE, FOREIGN KEY(`element`) REFERENCES "
      + FlowManager.getTableName(Element.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`failure`) REFERENCES " + FlowManager.getTableName(Failure.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  /**
   * Reads one row into an existing model. For each Integer column it calls getColumnIndex, which
   * yields -1 when the cursor lacks that column. An absent column and an SQL NULL value are both
   * handed to the converter as null, so the field takes whatever the converter maps null to rather
   * than keeping its previous value.
   */
  @Override
  public final void loadFromCursor(FlowCursor cursor, FailureElement model) {
    model.id = cursor.getStringOrDefault("id");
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
    // Passing null as the default leaves roomId null when the column is absent or NULL, instead of
    // defaulting to zero.
    model.roomId = cursor.getLongOrDefault("room_id",null);
    int index_failureElementId = cursor.getColumnIndex("failure_element_id");
    if(index_failureElementId != -1 && !cursor.isNull(index_failureElementId)) {
      model.setFailureElementId(global_typeConverterNullableInteger.getModelValue(cursor.getString(index_failureElementId)));
    } else {
      model.setFailureElementId(global_typeConverterNullableInteger.getModelValue(null));
    }

    // A non-null element id triggers a separate query against the Element table for each row
    // loaded. If no Element has that id, querySingle yields null and the link is cleared, just as
    // for a NULL column.
    int index_element = cursor.getColumnIndex("element");
    if(index_element != -1 && !cursor.isNull(index_element)) {
      model.setRawElement(SQLite.select()
          .from(Element.class)
          .where()
          .and(Element_Table.id.eq((String)cursor.getString(index_element)))
          .querySingle());
    } else {
      model.setRawElement(null);
    }

    int index_failure = cursor.getColumnIndex("failure");
    if(index_failure != -1 && !cursor.isNull(index_failure)) {
      // The Failure link uses the same pattern, costing one extra query per row that has a failure
      // id.
      model.setFailure(SQLite.select()
          .from(Failure.class)
          .where()
          .and(Failure_Table.id.eq((String)cursor.getString(index_failure)))
          .querySingle());
    } else {
      model.setFailure(null);
    }

    int index_elementStatus = cursor.getColumnIndex("element_status");
    if(index_elementStatus != -1 && !cursor.isNull(index_elementStatus)) {
      model.setElementStatus(global_typeConverterNullableInteger.getModelValue(cursor.getString(index_elementStatus)));
    } else {
      model.setElementStatus(global_typeConverterNullableInteger.getModelValue(null));
    }

    model.setDescription(cursor.getStringOrDefault("description"));
    int index_elementId = cursor.getColumnIndex("element_id");
    if(index_elementId != -1 && !cursor.isNull(index_elementId)) {
      model.setElementId(global_typeConverterNullableInteger.getModelValue(cursor.getString(index_elementId)));
    } else {
      model.setElementId(global_typeConverterNullableInteger.getModelValue(null));
    }

    int index_failureId = cursor.getColumnIndex("failure_id");
    if(index_failureId != -1 && !cursor.isNull(index_failureId)) {
      model.setFailureId(global_typeConverterNullableInteger.getModelValue(cursor.getString(index_failureId)));
    } else {
      model.setFailureId(global_typeConverterNullableInteger.getModelValue(null));
    }

    model.setElementType(cursor.getStringOrDefault("element_type"));
  }

  /**
   * Runs a count query restricted by the primary-key clause on the supplied wrapper rather than
   * the default database, and reports whether any row matched.
   */
  @Override
  public final boolean exists(FailureElement model, DatabaseWrapper wrapper) {
    return SQLite.selectCountOf()
    .from(FailureElement.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(FailureElement model) {
    // The clause holds only the id condition, because id is the table's sole primary key. Both
    // exists and DBFlow's key-based lookups depend on this clause.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    // The fourteen placeholders line up one to one with the positions bound in
    // bindToInsertStatement. INSERT OR REPLACE lets this compiled statement serve both new rows
    // and rows whose id already exists.
    return "INSERT OR REPLACE INTO `failure_element`(`id`,`owner_entity_id`,`owner_operator_id`,`stored_hash`,`uuid`,`room_id`,`failure_element_id`,`element`,`failure`,`element_status`,`description`,`element_id`,`failure_id`,`element_type`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // The single placeholder is filled by bindToDeleteStatement with the model's id, so at most
    // one row matches because id is unique.
    return "DELETE FROM `failure_element` WHERE `id`=?";
  }

  @Override
  public final String getTableName() {
    // Returned already quoted, matching the backtick form used in every query string in this
    // adapter.
    return "`failure_element`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Placeholders 1 to 14 follow the insert column order, and placeholder 15 in the WHERE clause
    // takes the second id binding from bindToUpdateStatement.
    return "UPDATE OR REPLACE `failure_element` SET `id`=?,`owner_entity_id`=?,`owner_operator_id`=?,`stored_hash`=?,`uuid`=?,`room_id`=?,`failure_element_id`=?,`element`=?,`failure`=?,`element_status`=?,`description`=?,`element_id`=?,`failure_id`=?,`element_type`=? WHERE `id`=?";
  }
}
