/*
 * Maps Problem objects to and from a SQLite table named problem for the DBFlow ORM. It declares a
 * typed property for each column and supplies the table's create, insert, update and delete SQL.
 * It also binds model fields to those statements, or to ContentValues, in one fixed column order.
 * Six Integer-valued columns are stored as TEXT through a NullableInteger converter, which the
 * constructor takes once from the database holder and the static properties reach through
 * FlowManager. Reading a row fills a Problem from a cursor and, when parent_problem is set, runs a
 * further query to load the parent Problem by id.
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
 * Every binding method writes columns in the order of ALL_COLUMN_PROPERTIES and of the SQL column
 * lists, so adding, removing or moving a column means changing all of them together.
 */
public final class Problem_Table extends ModelAdapter<Problem> {
  /**
   * Primary Key
   */
  public static final Property<String> id = new Property<>(Problem.class, "id");

  /**
   * The getter finds the converter only when asked: it fetches the adapter instance FlowManager
   * holds for the model class and reads that adapter's converter field. The first type argument,
   * String, is the stored type, and Integer is the model type.
   */
  public static final TypeConvertedProperty<String, Integer> owner_entity_id =
    new TypeConvertedProperty<>(Problem.class, "owner_entity_id",true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        // The cast throws ClassCastException if the adapter FlowManager returns for modelClass is
        // of another type.
        Problem_Table adapter = (Problem_Table)FlowManager.getInstanceAdapter(modelClass);
        return adapter.global_typeConverterNullableInteger;
      }
    });

  /**
   * Same converter lookup as owner_entity_id, and likewise for the other Integer columns below.
   */
  public static final TypeConvertedProperty<String, Integer> owner_operator_id =
    new TypeConvertedProperty<>(Problem.class, "owner_operator_id",true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        Problem_Table adapter = (Problem_Table)FlowManager.getInstanceAdapter(modelClass);
        return adapter.global_typeConverterNullableInteger;
      }
    });

  public static final TypeConvertedProperty<String, Integer> stored_hash =
    new TypeConvertedProperty<>(Problem.class, "stored_hash",true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        Problem_Table adapter = (Problem_Table)FlowManager.getInstanceAdapter(modelClass);
        return adapter.global_typeConverterNullableInteger;
      }
    });

  public static final Property<String> uuid = new Property<>(Problem.class, "uuid");

  /**
   * The only numeric column: bound with bindNumberOrNull and created as INTEGER, while every other
   * column is TEXT.
   */
  public static final Property<Long> room_id = new Property<>(Problem.class, "room_id");

  public static final TypeConvertedProperty<String, Integer> problem_id =
    new TypeConvertedProperty<>(Problem.class, "problem_id",true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        Problem_Table adapter = (Problem_Table)FlowManager.getInstanceAdapter(modelClass);
        return adapter.global_typeConverterNullableInteger;
      }
    });

  public static final TypeConvertedProperty<String, Integer> parent_id =
    new TypeConvertedProperty<>(Problem.class, "parent_id",true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        Problem_Table adapter = (Problem_Table)FlowManager.getInstanceAdapter(modelClass);
        return adapter.global_typeConverterNullableInteger;
      }
    });

  public static final Property<String> name = new Property<>(Problem.class, "name");

  public static final Property<String> description = new Property<>(Problem.class, "description");

  public static final TypeConvertedProperty<String, Integer> entity_id =
    new TypeConvertedProperty<>(Problem.class, "entity_id",true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        Problem_Table adapter = (Problem_Table)FlowManager.getInstanceAdapter(modelClass);
        return adapter.global_typeConverterNullableInteger;
      }
    });

  /**
   * A plain String property although the model holds a Problem: the column keeps only the parent's
   * id, written from getParentProblem().id and turned back into an object by a query in
   * loadFromCursor.
   */
  public static final Property<String> parent_problem = new Property<>(Problem.class, "parent_problem");

  /**
   * Order matches the column lists in getCompiledStatementQuery and getUpdateStatementQuery and
   * the positions 1 to 12 used by the bind methods.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,owner_entity_id,owner_operator_id,stored_hash,uuid,room_id,problem_id,parent_id,name,description,entity_id,parent_problem};

  /**
   * Shared by all six Integer columns; set once in the constructor and read both by the bind and
   * load methods and, via FlowManager, by the static properties.
   */
  private final NullableInteger global_typeConverterNullableInteger;

  public Problem_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // Takes whatever converter the holder has registered for Integer; the cast throws
    // ClassCastException during construction if it is not a NullableInteger.
    global_typeConverterNullableInteger = (NullableInteger)holder.getTypeConverterForClass(Integer.class);
  }

  @Override
  public final Class<Problem> getModelClass() {
    return Problem.class;
  }

  @Override
  public final Problem newInstance() {
    return new Problem();
  }

  @Override
  public final ConflictAction getUpdateOnConflictAction() {
    // REPLACE means a clash on a unique column, here id, removes the old row and writes the new
    // one instead of failing.
    return ConflictAction.REPLACE;
  }

  @Override
  public final ConflictAction getInsertOnConflictAction() {
    return ConflictAction.REPLACE;
  }

  @Override
  public final Property getProperty(String columnName) {
    // quoteIfNeeded wraps a bare name in backticks, so both room_id and `room_id` reach the same
    // case below; any name not in the list throws.
    String quotedName = QueryBuilder.quoteIfNeeded(columnName);
    switch(quotedName) {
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
      case "`problem_id`": {
        return problem_id;
      }
      case "`parent_id`": {
        return parent_id;
      }
      case "`name`": {
        return name;
      }
      case "`description`": {
        return description;
      }
      case "`entity_id`": {
        return entity_id;
      }
      case "`parent_problem`": {
        return parent_problem;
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
  public final void bindToInsertValues(ContentValues contentValues, Problem model) {
    // Keys carry backticks to match the quoted column names used in the SQL strings.
    contentValues.put("`id`", model.id);

    // A null model value is stored as null without reaching the converter, so getDBValue only ever
    // sees non-null Integers here and in the bind methods.
    contentValues.put("`owner_entity_id`", model.ownerEntityId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerEntityId) : null);

    contentValues.put("`owner_operator_id`", model.ownerOperatorId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerOperatorId) : null);

    contentValues.put("`stored_hash`", model.storedHash != null ? global_typeConverterNullableInteger.getDBValue(model.storedHash) : null);

    contentValues.put("`uuid`", model.uuid);

    contentValues.put("`room_id`", model.roomId);

    contentValues.put("`problem_id`", model.getProblemId() != null ? global_typeConverterNullableInteger.getDBValue(model.getProblemId()) : null);

    contentValues.put("`parent_id`", model.getParentId() != null ? global_typeConverterNullableInteger.getDBValue(model.getParentId()) : null);

    contentValues.put("`name`", model.getName());

    contentValues.put("`description`", model.getDescription());

    contentValues.put("`entity_id`", model.getEntityId() != null ? global_typeConverterNullableInteger.getDBValue(model.getEntityId()) : null);

    // Only the parent's id is stored; the parent object itself is not saved by this method.
    if (model.getParentProblem() != null) {
      contentValues.put("`parent_problem`", model.getParentProblem().id);
    }
    else {
      contentValues.putNull("`parent_problem`");
    }
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Problem model, int start) {
    // Placeholders are 1-based, and start shifts them past values already bound; with start 0, id
    // lands at 1 and parent_problem at 12, matching the twelve ? in getCompiledStatementQuery.
    statement.bindStringOrNull(1 + start, model.id);

    statement.bindStringOrNull(2 + start, model.ownerEntityId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerEntityId) : null);

    statement.bindStringOrNull(3 + start, model.ownerOperatorId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerOperatorId) : null);

    statement.bindStringOrNull(4 + start, model.storedHash != null ? global_typeConverterNullableInteger.getDBValue(model.storedHash) : null);

    statement.bindStringOrNull(5 + start, model.uuid);

    // Uses bindNumberOrNull to suit the INTEGER column; a null roomId is bound as NULL.
    statement.bindNumberOrNull(6 + start, model.roomId);

    statement.bindStringOrNull(7 + start, model.getProblemId() != null ? global_typeConverterNullableInteger.getDBValue(model.getProblemId()) : null);

    statement.bindStringOrNull(8 + start, model.getParentId() != null ? global_typeConverterNullableInteger.getDBValue(model.getParentId()) : null);

    statement.bindStringOrNull(9 + start, model.getName());

    statement.bindStringOrNull(10 + start, model.getDescription());

    statement.bindStringOrNull(11 + start, model.getEntityId() != null ? global_typeConverterNullableInteger.getDBValue(model.getEntityId()) : null);

    // With no parent, position 12 is bound explicitly to NULL so that no earlier value stays in
    // that slot.
    if (model.getParentProblem() != null) {
      statement.bindStringOrNull(12 + start, model.getParentProblem().id);
    }
    else {
      statement.bindNull(12 + start);
    }
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Problem model) {
    // Positions 1 to 12 fill the SET list of getUpdateStatementQuery in column order, with no
    // start offset.
    statement.bindStringOrNull(1, model.id);

    statement.bindStringOrNull(2, model.ownerEntityId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerEntityId) : null);

    statement.bindStringOrNull(3, model.ownerOperatorId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerOperatorId) : null);

    statement.bindStringOrNull(4, model.storedHash != null ? global_typeConverterNullableInteger.getDBValue(model.storedHash) : null);

    statement.bindStringOrNull(5, model.uuid);

    statement.bindNumberOrNull(6, model.roomId);

    statement.bindStringOrNull(7, model.getProblemId() != null ? global_typeConverterNullableInteger.getDBValue(model.getProblemId()) : null);

    statement.bindStringOrNull(8, model.getParentId() != null ? global_typeConverterNullableInteger.getDBValue(model.getParentId()) : null);

    statement.bindStringOrNull(9, model.getName());

    statement.bindStringOrNull(10, model.getDescription());

    statement.bindStringOrNull(11, model.getEntityId() != null ? global_typeConverterNullableInteger.getDBValue(model.getEntityId()) : null);

    if (model.getParentProblem() != null) {
      statement.bindStringOrNull(12, model.getParentProblem().id);
    }
    else {
      statement.bindNull(12);
    }
    // Position 13 is the WHERE key. It binds the same model.id as position 1, so the row is found
    // by its current id and that id is written back unchanged.
    statement.bindStringOrNull(13, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Problem model) {
    // Binds the single ? in getDeleteStatementQuery.
    statement.bindStringOrNull(1, model.id);
  }

  @Override
  public final String getCreationQuery() {
    // id is both UNIQUE and PRIMARY KEY, each with ON CONFLICT REPLACE. parent_problem refers back
    // to this table's own id, with the table name looked up through FlowManager on each call, and
    // no cascade is declared on update or delete.
    return "CREATE TABLE IF NOT EXISTS `problem`(`id` TEXT UNIQUE ON CONFLICT REPLACE, `owner_entity_id` TEXT, `owner_operator_id` TEXT, `stored_hash` TEXT, `uuid` TEXT, `room_id` INTEGER, `problem_id` TEXT, `parent_id` TEXT, `name` TEXT, `description` TEXT, `entity_id` TEXT, `parent_problem` TEXT, PRIMARY KEY(`id`) ON CONFLICT REPLACE, FOREIGN KEY(`parent_problem`) REFERENCES " + FlowManager.getTableName(Problem.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Problem model) {
    // getStringOrDefault gives null when the column is missing from the cursor or holds NULL.
    model.id = cursor.getStringOrDefault("id");
    // An index of -1 means the cursor lacks the column, as with a narrower projection. That case
    // and SQL NULL both take the else branch, which passes null to the converter instead of
    // leaving the field as it was.
    int index_ownerEntityId = cursor.getColumnIndex("owner_entity_id");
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
    // A missing or NULL room_id yields a null roomId.
    model.roomId = cursor.getLongOrDefault("room_id", null);
    int index_problemId = cursor.getColumnIndex("problem_id");
    if (index_problemId != -1 && !cursor.isNull(index_problemId)) {
      model.setProblemId(global_typeConverterNullableInteger.getModelValue(cursor.getString(index_problemId)));
    } else {
      model.setProblemId(global_typeConverterNullableInteger.getModelValue(null));
    }
    int index_parentId = cursor.getColumnIndex("parent_id");
    if (index_parentId != -1 && !cursor.isNull(index_parentId)) {
      model.setParentId(global_typeConverterNullableInteger.getModelValue(cursor.getString(index_parentId)));
    } else {
      model.setParentId(global_typeConverterNullableInteger.getModelValue(null));
    }
    model.setName(cursor.getStringOrDefault("name"));
    model.setDescription(cursor.getStringOrDefault("description"));
    int index_entityId = cursor.getColumnIndex("entity_id");
    if (index_entityId != -1 && !cursor.isNull(index_entityId)) {
      model.setEntityId(global_typeConverterNullableInteger.getModelValue(cursor.getString(index_entityId)));
    } else {
      model.setEntityId(global_typeConverterNullableInteger.getModelValue(null));
    }
    int index_parentProblem = cursor.getColumnIndex("parent_problem");
    // Each row with a parent runs its own single-row select on id, and loading that parent repeats
    // the step for its own parent, so a chain of three ancestors costs three extra queries.
    // querySingle gives null when no row has that id.
    if (index_parentProblem != -1 && !cursor.isNull(index_parentProblem)) {
      model.setParentProblem(SQLite.select()
          .from(Problem.class)
          .where()
      .and(id.eq(cursor.getString(index_parentProblem)))
          .querySingle());
    } else {
      model.setParentProblem(null);
    }
  }

  @Override
  public final boolean exists(Problem model, DatabaseWrapper wrapper) {
    // Runs a count query on the given wrapper, filtered by the id clause from
    // getPrimaryConditionClause.
    return SQLite.selectCountOf()
    .from(Problem.class)
    .where(getPrimaryConditionClause(model))
    .hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Problem model) {
    OperatorGroup clause = OperatorGroup.clause();
    // The key is id alone, the same column that getDeleteStatementQuery and the update's WHERE
    // use.
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    // INSERT OR REPLACE matches getInsertOnConflictAction, so saving a Problem whose id already
    // exists overwrites that row.
    return "INSERT OR REPLACE INTO `problem`(`id`,`owner_entity_id`,`owner_operator_id`,`stored_hash`,`uuid`,`room_id`,`problem_id`,`parent_id`,`name`,`description`,`entity_id`,`parent_problem`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // The only placeholder is filled by bindToDeleteStatement.
    return "DELETE FROM `problem` WHERE `id`=?";
  }

  @Override
  public final String getTableName() {
    // Returned quoted with backticks, in the same form the SQL strings use.
    return "`problem`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // OR REPLACE matches getUpdateOnConflictAction: if the new values clash with another row's
    // unique id, that other row is removed.
    return "UPDATE OR REPLACE `problem` SET `id`=?,`owner_entity_id`=?,`owner_operator_id`=?,`stored_hash`=?,`uuid`=?,`room_id`=?,`problem_id`=?,`parent_id`=?,`name`=?,`description`=?,`entity_id`=?,`parent_problem`=? WHERE `id`=?";
  }
}
