/*
 * Maps the AuditStatistics aggregate query onto a DBFlow view. getCreationQuery hands DBFlow the
 * model's SQL, loadFromCursor fills a model from each result row, and exists with
 * getPrimaryConditionClause looks a model up by matching all six columns. Every column goes
 * through one NullableInteger converter taken from the DatabaseHolder in the constructor, so
 * values are strings on the database side and Integer on the model side. The static properties
 * reach that same converter only when it is needed, by looking up through FlowManager the adapter
 * instance registered for the model class.
 */
package com.jallelio.database.view;

import com.jallelio.database.converter.NullableInteger;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;
import com.raizlabs.android.dbflow.structure.ModelViewAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class AuditStatistics_ViewTable extends ModelViewAdapter<AuditStatistics> {

  public static final String VIEW_NAME = "AuditStatistics";

  /**
   * Each of the six properties declares its column with database type String and model type
   * Integer. Its getter casts the registered instance adapter back to this class to reach the
   * shared converter, so the cast holds only while this adapter is the one registered for
   * AuditStatistics.
   */
  public static final TypeConvertedProperty<String, Integer> max_value = new TypeConvertedProperty<String, Integer>(AuditStatistics.class, "max_value",true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((AuditStatistics_ViewTable)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterNullableInteger;
        }
      });

  public static final TypeConvertedProperty<String, Integer> current_value = new TypeConvertedProperty<String, Integer>(AuditStatistics.class, "current_value",true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((AuditStatistics_ViewTable)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterNullableInteger;
        }
      });

  public static final TypeConvertedProperty<String, Integer> current_max_value = new TypeConvertedProperty<String, Integer>(AuditStatistics.class, "current_max_value",true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((AuditStatistics_ViewTable)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterNullableInteger;
        }
      });

  public static final TypeConvertedProperty<String, Integer> owner_entity_id = new TypeConvertedProperty<String, Integer>(AuditStatistics.class, "owner_entity_id",true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((AuditStatistics_ViewTable)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterNullableInteger;
        }
      });

  public static final TypeConvertedProperty<String, Integer> owner_operator_id = new TypeConvertedProperty<String, Integer>(AuditStatistics.class, "owner_operator_id",true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((AuditStatistics_ViewTable)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterNullableInteger;
        }
      });

  public static final TypeConvertedProperty<String, Integer> schedule_work_id = new TypeConvertedProperty<String, Integer>(AuditStatistics.class, "schedule_work_id",true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((AuditStatistics_ViewTable)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterNullableInteger;
        }
      });

  /**
   * Set once per adapter instance and shared by all six columns; the static properties' getters
   * read this same field.
   */
  private final NullableInteger global_typeConverterNullableInteger;

  public AuditStatistics_ViewTable(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // The cast requires the holder's Integer converter to be a NullableInteger; any other
    // converter type makes construction throw ClassCastException.
    global_typeConverterNullableInteger = (NullableInteger) holder.getTypeConverterForClass(Integer.class);
  }

  @Override
  public final Class<AuditStatistics> getModelClass() {
    return AuditStatistics.class;
  }

  @Override
  public final String getCreationQuery() {
    // The view is built from the model's own string query, so the aliases read in loadFromCursor
    // and matched in getPrimaryConditionClause must stay in step with that SQL.
    return AuditStatistics.QUERY.getQuery();
  }

  @Override
  public final AuditStatistics newInstance() {
    return new AuditStatistics();
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, AuditStatistics model) {
    // getColumnIndex returns -1 when an alias is absent, so a missing column takes the same else
    // path as SQL NULL instead of failing. Present values are read as text and handed to the
    // converter, e.g. a summed weight of 8 arrives as "8".
    int index_max_value = cursor.getColumnIndex("max_value");
    if(index_max_value != -1 && !cursor.isNull(index_max_value)) {
          model.maxValue = global_typeConverterNullableInteger.getModelValue(cursor.getString(index_max_value));
        } else {
          // What an absent or NULL value becomes is decided by the converter's handling of null,
          // not here.
          model.maxValue = global_typeConverterNullableInteger.getModelValue(null);
        }
    // current_value is SQL NULL for a group in which no item is answered, because a sum over only
    // nulls is null, so that group lands in the else branch.
    int index_current_value = cursor.getColumnIndex("current_value");
    if(index_current_value != -1 && !cursor.isNull(index_current_value)) {
          model.currentValue = global_typeConverterNullableInteger.getModelValue(cursor.getString(index_current_value));
        } else {
          model.currentValue = global_typeConverterNullableInteger.getModelValue(null);
        }
    // Unlike current_value, this is 0 rather than NULL for an all-unanswered group, since the
    // query's case expression yields 0 for each unanswered item.
    int index_current_max_value = cursor.getColumnIndex("current_max_value");
    if(index_current_max_value != -1 && !cursor.isNull(index_current_max_value)) {
          model.currentMaxValue = global_typeConverterNullableInteger.getModelValue(cursor.getString(index_current_max_value));
        } else {
          model.currentMaxValue = global_typeConverterNullableInteger.getModelValue(null);
        }
    int index_owner_entity_id = cursor.getColumnIndex("owner_entity_id");
    if(index_owner_entity_id != -1 && !cursor.isNull(index_owner_entity_id)) {
          model.ownerEntityId = global_typeConverterNullableInteger.getModelValue(cursor.getString(index_owner_entity_id));
        } else {
          model.ownerEntityId = global_typeConverterNullableInteger.getModelValue(null);
        }
    int index_owner_operator_id = cursor.getColumnIndex("owner_operator_id");
    if(index_owner_operator_id != -1 && !cursor.isNull(index_owner_operator_id)) {
          model.ownerOperatorId = global_typeConverterNullableInteger.getModelValue(cursor.getString(index_owner_operator_id));
        } else {
          model.ownerOperatorId = global_typeConverterNullableInteger.getModelValue(null);
        }
    int index_schedule_work_id = cursor.getColumnIndex("schedule_work_id");
    if(index_schedule_work_id != -1 && !cursor.isNull(index_schedule_work_id)) {
          model.scheduleWorkId = global_typeConverterNullableInteger.getModelValue(cursor.getString(index_schedule_work_id));
        } else {
          model.scheduleWorkId = global_typeConverterNullableInteger.getModelValue(null);
        }
  }

  @Override
  public final boolean exists(AuditStatistics model, DatabaseWrapper wrapper) {
    // A view row has no key, so a model exists when at least one row has all six columns equal to
    // its values.
    return SQLite.selectCountOf()
    .from(AuditStatistics.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(AuditStatistics model) {
    // Every field is compared, so a lookup matches only a row identical in all six values.
    OperatorGroup clause = OperatorGroup.clause();
    String max_valueDB = null;
    if(model.maxValue != null) {
      // A non-null field is first turned into its string form so it can be compared with the
      // column's database-side value.
      max_valueDB = global_typeConverterNullableInteger.getDBValue(model.maxValue);
    }
    // invertProperty yields the String-typed side of the property, which lets eq take the
    // converted string; a null field is passed to eq as null.
    clause.and(max_value.invertProperty().eq(max_valueDB));
    String current_valueDB = null;
    if(model.currentValue != null) {
      current_valueDB = global_typeConverterNullableInteger.getDBValue(model.currentValue);
    }
    clause.and(current_value.invertProperty().eq(current_valueDB));
    String current_max_valueDB = null;
    if(model.currentMaxValue != null) {
      current_max_valueDB = global_typeConverterNullableInteger.getDBValue(model.currentMaxValue);
    }
    clause.and(current_max_value.invertProperty().eq(current_max_valueDB));
    String owner_entity_idDB = null;
    if(model.ownerEntityId != null) {
      owner_entity_idDB = global_typeConverterNullableInteger.getDBValue(model.ownerEntityId);
    }
    clause.and(owner_entity_id.invertProperty().eq(owner_entity_idDB));
    String owner_operator_idDB = null;
    if(model.ownerOperatorId != null) {
      owner_operator_idDB = global_typeConverterNullableInteger.getDBValue(model.ownerOperatorId);
    }
    clause.and(owner_operator_id.invertProperty().eq(owner_operator_idDB));
    String schedule_work_idDB = null;
    if(model.scheduleWorkId != null) {
      schedule_work_idDB = global_typeConverterNullableInteger.getDBValue(model.scheduleWorkId);
    }
    clause.and(schedule_work_id.invertProperty().eq(schedule_work_idDB));
    return clause;
  }

  @Override
  public final String getViewName() {
    return VIEW_NAME;
  }
}
