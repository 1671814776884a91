/*
 * Maps ElementRegistry objects onto the SQLite table `element_registry` for DBFlow. The static
 * properties name each of the 26 columns for query building. The bind methods copy a model's
 * fields into ContentValues or into the ? slots of the fixed INSERT, UPDATE and DELETE statements,
 * and loadFromCursor copies a result row back into a model. Most id-like fields are Integer in the
 * model but TEXT in the table and pass through the NullableInteger converter, while has_meterings
 * passes a Boolean through BooleanConverter into an INTEGER column. Both converters are instance
 * fields set in the constructor, so the static properties reach them only through the adapter
 * instance that FlowManager returns, and every positional bind and SQL string depends on one
 * shared column order with id as the single key.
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
 * The column order is written out in several places that must agree: ALL_COLUMN_PROPERTIES, both
 * statement bind methods, getCompiledStatementQuery, getUpdateStatementQuery and getCreationQuery.
 * Adding or moving a column means changing all of them together. getProperty, bindToInsertValues
 * and loadFromCursor work by column name, so they only need the new case or line.
 */
public final class ElementRegistry_Table extends ModelAdapter<ElementRegistry> {

  /**
   * Primary Key {@link ElementRegistry#id}
   */
  public final static Property<String> id = new Property<>(ElementRegistry.class, "id");

  /**
   * Owner entity {@link ElementRegistry#ownerEntityId}
   */
  public final static TypeConvertedProperty<String, Integer> owner_entity_id = new TypeConvertedProperty<>(
      ElementRegistry.class, "owner_entity_id", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        // The converter is looked up when DBFlow asks for it rather than passed in, because it
        // lives in an instance field of the adapter while this property is a static field that
        // exists before any adapter is built.
        @Override
        public TypeConverter getTypeConverter(
            Class<?> modelClass) {
          // FlowManager.getInstanceAdapter returns the adapter registered for the model class. The
          // cast assumes that adapter is this class; any other registered adapter type makes it
          // throw ClassCastException.
          ElementRegistry_Table adapter = (ElementRegistry_Table)
              FlowManager.getInstanceAdapter(modelClass);
          // Returns the adapter's single shared NullableInteger, which converts the Integer field
          // to the String kept in the TEXT column and back.
          return adapter.global_typeConverterNullableInteger;
        }
      });

  /**
   * Owner operator {@link ElementRegistry#ownerOperatorId}
   */
  public final static TypeConvertedProperty<String, Integer> owner_operator_id = new TypeConvertedProperty<>(
      ElementRegistry.class, "owner_operator_id", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        // Same lazy lookup as owner_entity_id. Every Integer-typed column in this class repeats it
        // and gets the same NullableInteger instance.
        @Override
        public TypeConverter getTypeConverter(
            Class<?> modelClass) {
          ElementRegistry_Table adapter = (ElementRegistry_Table)
              FlowManager.getInstanceAdapter(modelClass);
          return adapter.global_typeConverterNullableInteger;
        }
      });

  /**
   * Stored hash {@link ElementRegistry#storedHash}
   */
  public final static TypeConvertedProperty<String, Integer> stored_hash = new TypeConvertedProperty<>(
      ElementRegistry.class, "stored_hash", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(
            Class<?> modelClass) {
          ElementRegistry_Table adapter = (ElementRegistry_Table)
              FlowManager.getInstanceAdapter(modelClass);
          return adapter.global_typeConverterNullableInteger;
        }
      });

  /**
   * UUID {@link ElementRegistry#uuid}
   */
  public final static Property<String> uuid = new Property<>(ElementRegistry.class, "uuid");

  /**
   * Room Id {@link ElementRegistry#roomId}
   */
  public final static Property<Long> room_id = new Property<>(ElementRegistry.class, "room_id");

  /**
   * Element Registry Id {@link ElementRegistry#getElementRegistryId()}
   */
  public final static TypeConvertedProperty<String, Integer> element_registry_id = new TypeConvertedProperty<>(
      ElementRegistry.class, "element_registry_id", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        // element_registry_id is a column separate from the key id. No WHERE clause or condition
        // in this class uses it, so rows are matched here only by id.
        @Override
        public TypeConverter getTypeConverter(
            Class<?> modelClass) {
          ElementRegistry_Table adapter = (ElementRegistry_Table)
              FlowManager.getInstanceAdapter(modelClass);
          return adapter.global_typeConverterNullableInteger;
        }
      });

  /**
   * Operator Id {@link ElementRegistry#getOperatorId()}
   */
  public final static TypeConvertedProperty<String, Integer> operator_id = new TypeConvertedProperty<>(
      ElementRegistry.class, "operator_id", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(
            Class<?> modelClass) {
          ElementRegistry_Table adapter = (ElementRegistry_Table)
              FlowManager.getInstanceAdapter(modelClass);
          return adapter.global_typeConverterNullableInteger;
        }
      });

  /**
   * Work Id {@link ElementRegistry#getWorkId()}
   */
  public final static TypeConvertedProperty<String, Integer> work_id = new TypeConvertedProperty<>(
      ElementRegistry.class, "work_id", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(
            Class<?> modelClass) {
          ElementRegistry_Table adapter = (ElementRegistry_Table)
              FlowManager.getInstanceAdapter(modelClass);
          return adapter.global_typeConverterNullableInteger;
        }
      });

  /**
   * Scheduled Work Id {@link ElementRegistry#getScheduleWorkId()}
   */
  public final static TypeConvertedProperty<String, Integer> schedule_work_id = new TypeConvertedProperty<>(
      ElementRegistry.class, "schedule_work_id", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(
            Class<?> modelClass) {
          ElementRegistry_Table adapter = (ElementRegistry_Table)
              FlowManager.getInstanceAdapter(modelClass);
          return adapter.global_typeConverterNullableInteger;
        }
      });

  /**
   * Start time {@link ElementRegistry#getStartTime()}
   */
  public final static Property<String> start_time = new Property<>(ElementRegistry.class, "start_time");

  /**
   * End time {@link ElementRegistry#getEndTime()}
   */
  public final static Property<String> end_time = new Property<>(ElementRegistry.class, "end_time");

  /**
   * Observation {@link ElementRegistry#getObservation()}
   */
  public final static Property<String> observation = new Property<>(ElementRegistry.class, "observation");

  /**
   * Visit Type {@link ElementRegistry#getVisitType()}
   */
  public final static Property<String> visit_type = new Property<>(ElementRegistry.class, "visit_type");

  /**
   * Entity Id {@link ElementRegistry#getEntityId()}
   */
  public final static TypeConvertedProperty<String, Integer> entity_id = new TypeConvertedProperty<>(
      ElementRegistry.class, "entity_id", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(
            Class<?> modelClass) {
          ElementRegistry_Table adapter = (ElementRegistry_Table)
              FlowManager.getInstanceAdapter(modelClass);
          return adapter.global_typeConverterNullableInteger;
        }
      });

  /**
   * Action {@link ElementRegistry#getAction()}
   */
  public final static Property<String> action = new Property<>(ElementRegistry.class, "action");

  /**
   * Status {@link ElementRegistry#getStatus()}
   */
  public final static Property<String> status = new Property<>(ElementRegistry.class, "status");

  /**
   * Category Code {@link ElementRegistry#getCategoryCode()}
   */
  public final static Property<String> category_code = new Property<>(ElementRegistry.class, "category_code");

  /**
   * Category Id {@link ElementRegistry#getCategoryId()}
   */
  public final static TypeConvertedProperty<String, Integer> category_id = new TypeConvertedProperty<>(
      ElementRegistry.class, "category_id", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(
            Class<?> modelClass) {
          ElementRegistry_Table adapter = (ElementRegistry_Table)
              FlowManager.getInstanceAdapter(modelClass);
          return adapter.global_typeConverterNullableInteger;
        }
      });

  /**
   * Duration {@link ElementRegistry#getDuration()}
   */
  public final static Property<String> duration = new Property<>(ElementRegistry.class, "duration");

  /**
   * Origin local Id {@link ElementRegistry#getFromLocalId()}
   */
  public final static TypeConvertedProperty<String, Integer> from_local_id = new TypeConvertedProperty<>(
      ElementRegistry.class, "from_local_id", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(
            Class<?> modelClass) {
          ElementRegistry_Table adapter = (ElementRegistry_Table)
              FlowManager.getInstanceAdapter(modelClass);
          return adapter.global_typeConverterNullableInteger;
        }
      });

  /**
   * Destination local Id {@link ElementRegistry#getToLocalId()}
   */
  public final static TypeConvertedProperty<String, Integer> to_local_id = new TypeConvertedProperty<>(
      ElementRegistry.class, "to_local_id", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(
            Class<?> modelClass) {
          ElementRegistry_Table adapter = (ElementRegistry_Table)
              FlowManager.getInstanceAdapter(modelClass);
          return adapter.global_typeConverterNullableInteger;
        }
      });

  /**
   * Maintenance Procedure Id {@link ElementRegistry#getMaintenanceProcedureId()}
   */
  public final static TypeConvertedProperty<String, Integer> maintenance_procedure_id = new TypeConvertedProperty<>(
      ElementRegistry.class, "maintenance_procedure_id", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(
            Class<?> modelClass) {
          ElementRegistry_Table adapter = (ElementRegistry_Table)
              FlowManager.getInstanceAdapter(modelClass);
          return adapter.global_typeConverterNullableInteger;
        }
      });

  /**
   * Intervention Id {@link ElementRegistry#getInterventionId()}
   */
  public final static TypeConvertedProperty<String, Integer> intervention_id = new TypeConvertedProperty<>(
      ElementRegistry.class, "intervention_id", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(
            Class<?> modelClass) {
          ElementRegistry_Table adapter = (ElementRegistry_Table)
              FlowManager.getInstanceAdapter(modelClass);
          return adapter.global_typeConverterNullableInteger;
        }
      });

  /**
   * Element Id {@link ElementRegistry#getElementId()}
   */
  public final static TypeConvertedProperty<String, Integer> element_id = new TypeConvertedProperty<>(
      ElementRegistry.class, "element_id", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(
            Class<?> modelClass) {
          ElementRegistry_Table adapter = (ElementRegistry_Table)
              FlowManager.getInstanceAdapter(modelClass);
          return adapter.global_typeConverterNullableInteger;
        }
      });

  /**
   * Has Meterings {@link ElementRegistry#isHasMeterings()}
   */
  public final static TypeConvertedProperty<Integer, Boolean> has_meterings = new TypeConvertedProperty<>(
      ElementRegistry.class, "has_meterings", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        // has_meterings is the only property typed Integer in the database and Boolean in the
        // model, so its getter returns the BooleanConverter instead of NullableInteger.
        @Override
        public TypeConverter getTypeConverter(
            Class<?> modelClass) {
          ElementRegistry_Table adapter = (ElementRegistry_Table)
              FlowManager.getInstanceAdapter(modelClass);
          // The cast carries the same requirement as for the Integer columns: FlowManager must
          // return an ElementRegistry_Table for this model class.
          return adapter.global_typeConverterBooleanConverter;
        }
      });

  /**
   * Listed in table-column order, which is also the order of the ? slots in the compiled INSERT.
   * Position n here therefore matches bind index n + start in bindToInsertStatement; for example,
   * has_meterings is 26th in both.
   */
  public final static IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, owner_entity_id, owner_operator_id, stored_hash, uuid, room_id, element_registry_id, operator_id, work_id, schedule_work_id, start_time, end_time, observation, visit_type, entity_id, action, status, category_code, category_id, duration, from_local_id, to_local_id, maintenance_procedure_id, intervention_id, element_id, has_meterings};

  /**
   * Converter for every Integer-typed column. It is set once in the constructor and read by the
   * bind and load methods, and by the static properties' getters through FlowManager.
   */
  private final NullableInteger global_typeConverterNullableInteger;

  /**
   * Converter used for has_meterings alone, mapping the Boolean field to the Integer stored in the
   * INTEGER column.
   */
  private final BooleanConverter global_typeConverterBooleanConverter;

  /**
   * Takes the converters that the DatabaseHolder has registered for Integer and Boolean, so both
   * must already be registered in the holder when this adapter is built.
   */
  public ElementRegistry_Table(DatabaseHolder holder,
      DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // The cast requires the holder's Integer converter to be a NullableInteger; any other
    // converter type makes this line throw ClassCastException. If the holder returns null, the
    // cast passes and the field stays null, and the failure only appears when a converter method
    // is first called.
    global_typeConverterNullableInteger = (NullableInteger) holder.getTypeConverterForClass(Integer.class);
    // Same requirement for Boolean: the holder's converter must be DBFlow's BooleanConverter.
    global_typeConverterBooleanConverter = (BooleanConverter) holder.getTypeConverterForClass(Boolean.class);
  }

  /**
   * ElementRegistry.class is also the model class named by every static property above.
   */
  @Override
  public final Class<ElementRegistry> getModelClass() {
    return ElementRegistry.class;
  }

  /**
   * With REPLACE, an update that would break the uniqueness of id makes SQLite delete the clashing
   * row instead of failing. This matches the OR REPLACE in getUpdateStatementQuery.
   */
  @Override
  public final ConflictAction getUpdateOnConflictAction() {
    return ConflictAction.REPLACE;
  }

  /**
   * With REPLACE, inserting a row whose id already exists replaces the old row instead of raising
   * an error. This matches INSERT OR REPLACE in getCompiledStatementQuery and the ON CONFLICT
   * REPLACE clauses in getCreationQuery.
   */
  @Override
  public final ConflictAction getInsertOnConflictAction() {
    return ConflictAction.REPLACE;
  }

  /**
   * Resolves a column name given as a string to its static property. Callers get the same object
   * that ALL_COLUMN_PROPERTIES holds, so the result works in any query built from this table's
   * properties.
   */
  @Override
  public final Property getProperty(String columnName) {
    // quoteIfNeeded wraps an unquoted name in backticks and leaves an already quoted one alone, so
    // both id and `id` reach the backticked case labels below.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    // String switch matching is exact and case-sensitive, so a name such as ID or Id falls through
    // to the default branch.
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
      case "`element_registry_id`": {
        return element_registry_id;
      }
      case "`operator_id`": {
        return operator_id;
      }
      case "`work_id`": {
        return work_id;
      }
      case "`schedule_work_id`": {
        return schedule_work_id;
      }
      case "`start_time`": {
        return start_time;
      }
      case "`end_time`": {
        return end_time;
      }
      case "`observation`": {
        return observation;
      }
      case "`visit_type`": {
        return visit_type;
      }
      case "`entity_id`": {
        return entity_id;
      }
      case "`action`": {
        return action;
      }
      case "`status`": {
        return status;
      }
      case "`category_code`": {
        return category_code;
      }
      case "`category_id`": {
        return category_id;
      }
      case "`duration`": {
        return duration;
      }
      case "`from_local_id`": {
        return from_local_id;
      }
      case "`to_local_id`": {
        return to_local_id;
      }
      case "`maintenance_procedure_id`": {
        return maintenance_procedure_id;
      }
      case "`intervention_id`": {
        return intervention_id;
      }
      case "`element_id`": {
        return element_id;
      }
      case "`has_meterings`": {
        return has_meterings;
      }
      // Any name outside the 26 columns, including a column of another table, ends here.
      default: {
        // Throws rather than returning null, so a wrong name fails at the lookup instead of later
        // inside a query.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final String getTableName() {
    // The backticks are part of the returned name, the same quoting used in every SQL string
    // below.
    return "`element_registry`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    // Returns the same static array on every call, not a new one, so any write into it would be
    // seen by all later callers.
    return ALL_COLUMN_PROPERTIES;
  }

  /**
   * Fills ContentValues by backticked column name for the ContentValues-based write path. Because
   * this works by key, order does not matter here, but every column must still appear once.
   */
  @Override
  public final void bindToInsertValues(ContentValues values,
      ElementRegistry model) {
    // The String id is put as it is; a null id is stored as NULL.
    values.put("`id`", model.id);
    // Each converted column checks for null first, so NullableInteger only sees non-null Integers
    // here and a null field becomes a NULL column. For example, ownerEntityId 42 is put as the
    // converter's String form of 42.
    values.put("`owner_entity_id`", model.ownerEntityId != null ? global_typeConverterNullableInteger.getDBValue( model.ownerEntityId) : null);
    values.put("`owner_operator_id`", model.ownerOperatorId != null ? global_typeConverterNullableInteger.getDBValue( model.ownerOperatorId) : null);
    values.put("`stored_hash`", model.storedHash != null ? global_typeConverterNullableInteger.getDBValue( model.storedHash) : null);
    values.put("`uuid`", model.uuid);
    // roomId is a Long written straight to the INTEGER column with no converter.
    values.put("`room_id`", model.roomId);
    // From here on, fields are read through getters instead of directly, but each converted value
    // is null-checked and converted the same way.
    values.put("`element_registry_id`", model.getElementRegistryId() != null ? global_typeConverterNullableInteger.getDBValue( model.getElementRegistryId()) : null);
    values.put("`operator_id`", model.getOperatorId() != null ? global_typeConverterNullableInteger.getDBValue( model.getOperatorId()) : null);
    values.put("`work_id`", model.getWorkId() != null ? global_typeConverterNullableInteger.getDBValue( model.getWorkId()) : null);
    values.put("`schedule_work_id`", model.getScheduleWorkId() != null ? global_typeConverterNullableInteger.getDBValue( model.getScheduleWorkId()) : null);
    values.put("`start_time`", model.getStartTime());
    values.put("`end_time`", model.getEndTime());
    values.put("`observation`", model.getObservation());
    values.put("`visit_type`", model.getVisitType());
    values.put("`entity_id`", model.getEntityId() != null ? global_typeConverterNullableInteger.getDBValue( model.getEntityId()) : null);
    values.put("`action`", model.getAction());
    values.put("`status`", model.getStatus());
    values.put("`category_code`", model.getCategoryCode());
    values.put("`category_id`", model.getCategoryId() != null ? global_typeConverterNullableInteger.getDBValue( model.getCategoryId()) : null);
    values.put("`duration`", model.getDuration());
    values.put("`from_local_id`", model.getFromLocalId() != null ? global_typeConverterNullableInteger.getDBValue( model.getFromLocalId()) : null);
    values.put("`to_local_id`", model.getToLocalId() != null ? global_typeConverterNullableInteger.getDBValue( model.getToLocalId()) : null);
    values.put("`maintenance_procedure_id`", model.getMaintenanceProcedureId() != null ? global_typeConverterNullableInteger.getDBValue( model.getMaintenanceProcedureId()) : null);
    values.put("`intervention_id`", model.getInterventionId() != null ? global_typeConverterNullableInteger.getDBValue( model.getInterventionId()) : null);
    values.put("`element_id`", model.getElementId() != null ? global_typeConverterNullableInteger.getDBValue( model.getElementId()) : null);
    // A Boolean becomes the Integer that BooleanConverter gives for it, and a null Boolean stays
    // NULL.
    values.put("`has_meterings`", model.isHasMeterings() != null ? global_typeConverterBooleanConverter.getDBValue( model.isHasMeterings()) : null);
  }

  /**
   * Binds one model into the 26 ? slots of getCompiledStatementQuery. start shifts every index:
   * with start 0, id lands at 1 and has_meterings at 26; with start 26, they land at 27 and 52.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement,
      ElementRegistry model, int start) {
    statement.bindStringOrNull(1 + start, model.id);
    // Converted Integer columns bind the converter's String with bindStringOrNull, or NULL when
    // the field is null.
    statement.bindStringOrNull(2 + start, model.ownerEntityId != null ? global_typeConverterNullableInteger.getDBValue( model.ownerEntityId) : null);
    statement.bindStringOrNull(3 + start, model.ownerOperatorId != null ? global_typeConverterNullableInteger.getDBValue( model.ownerOperatorId) : null);
    statement.bindStringOrNull(4 + start, model.storedHash != null ? global_typeConverterNullableInteger.getDBValue( model.storedHash) : null);
    statement.bindStringOrNull(5 + start, model.uuid);
    // room_id and has_meterings are the two slots bound as numbers. All other slots are bound as
    // strings, matching the INTEGER and TEXT column types in getCreationQuery.
    statement.bindNumberOrNull(6 + start, model.roomId);
    statement.bindStringOrNull(7 + start, model.getElementRegistryId() != null ? global_typeConverterNullableInteger.getDBValue( model.getElementRegistryId()) : null);
    statement.bindStringOrNull(8 + start, model.getOperatorId() != null ? global_typeConverterNullableInteger.getDBValue( model.getOperatorId()) : null);
    statement.bindStringOrNull(9 + start, model.getWorkId() != null ? global_typeConverterNullableInteger.getDBValue( model.getWorkId()) : null);
    statement.bindStringOrNull(10 + start, model.getScheduleWorkId() != null ? global_typeConverterNullableInteger.getDBValue( model.getScheduleWorkId()) : null);
    statement.bindStringOrNull(11 + start, model.getStartTime());
    statement.bindStringOrNull(12 + start, model.getEndTime());
    statement.bindStringOrNull(13 + start, model.getObservation());
    statement.bindStringOrNull(14 + start, model.getVisitType());
    statement.bindStringOrNull(15 + start, model.getEntityId() != null ? global_typeConverterNullableInteger.getDBValue( model.getEntityId()) : null);
    statement.bindStringOrNull(16 + start, model.getAction());
    statement.bindStringOrNull(17 + start, model.getStatus());
    statement.bindStringOrNull(18 + start, model.getCategoryCode());
    statement.bindStringOrNull(19 + start, model.getCategoryId() != null ? global_typeConverterNullableInteger.getDBValue( model.getCategoryId()) : null);
    statement.bindStringOrNull(20 + start, model.getDuration());
    statement.bindStringOrNull(21 + start, model.getFromLocalId() != null ? global_typeConverterNullableInteger.getDBValue( model.getFromLocalId()) : null);
    statement.bindStringOrNull(22 + start, model.getToLocalId() != null ? global_typeConverterNullableInteger.getDBValue( model.getToLocalId()) : null);
    statement.bindStringOrNull(23 + start, model.getMaintenanceProcedureId() != null ? global_typeConverterNullableInteger.getDBValue( model.getMaintenanceProcedureId()) : null);
    statement.bindStringOrNull(24 + start, model.getInterventionId() != null ? global_typeConverterNullableInteger.getDBValue( model.getInterventionId()) : null);
    statement.bindStringOrNull(25 + start, model.getElementId() != null ? global_typeConverterNullableInteger.getDBValue( model.getElementId()) : null);
    // The BooleanConverter result is bound as a number, the same form loadFromCursor later reads
    // back with getInt.
    statement.bindNumberOrNull(26 + start, model.isHasMeterings() != null ? global_typeConverterBooleanConverter.getDBValue( model.isHasMeterings()) : null);
  }

  /**
   * Binds the 27 ? slots of getUpdateStatementQuery. Slots 1 to 26 set every column in the same
   * order as the insert, and slot 27 fills the WHERE clause.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement,
      ElementRegistry model) {
    // id is also part of the SET list, so the row is given its own id again. With id "a", the
    // statement sets id to "a" on the row whose id is "a".
    statement.bindStringOrNull(1, model.id);
    statement.bindStringOrNull(2, model.ownerEntityId != null ? global_typeConverterNullableInteger.getDBValue( model.ownerEntityId) : null);
    statement.bindStringOrNull(3, model.ownerOperatorId != null ? global_typeConverterNullableInteger.getDBValue( model.ownerOperatorId) : null);
    statement.bindStringOrNull(4, model.storedHash != null ? global_typeConverterNullableInteger.getDBValue( model.storedHash) : null);
    statement.bindStringOrNull(5, model.uuid);
    statement.bindNumberOrNull(6, model.roomId);
    statement.bindStringOrNull(7, model.getElementRegistryId() != null ? global_typeConverterNullableInteger.getDBValue( model.getElementRegistryId()) : null);
    statement.bindStringOrNull(8, model.getOperatorId() != null ? global_typeConverterNullableInteger.getDBValue( model.getOperatorId()) : null);
    statement.bindStringOrNull(9, model.getWorkId() != null ? global_typeConverterNullableInteger.getDBValue( model.getWorkId()) : null);
    statement.bindStringOrNull(10, model.getScheduleWorkId() != null ? global_typeConverterNullableInteger.getDBValue( model.getScheduleWorkId()) : null);
    statement.bindStringOrNull(11, model.getStartTime());
    statement.bindStringOrNull(12, model.getEndTime());
    statement.bindStringOrNull(13, model.getObservation());
    statement.bindStringOrNull(14, model.getVisitType());
    statement.bindStringOrNull(15, model.getEntityId() != null ? global_typeConverterNullableInteger.getDBValue( model.getEntityId()) : null);
    statement.bindStringOrNull(16, model.getAction());
    statement.bindStringOrNull(17, model.getStatus());
    statement.bindStringOrNull(18, model.getCategoryCode());
    statement.bindStringOrNull(19, model.getCategoryId() != null ? global_typeConverterNullableInteger.getDBValue( model.getCategoryId()) : null);
    statement.bindStringOrNull(20, model.getDuration());
    statement.bindStringOrNull(21, model.getFromLocalId() != null ? global_typeConverterNullableInteger.getDBValue( model.getFromLocalId()) : null);
    statement.bindStringOrNull(22, model.getToLocalId() != null ? global_typeConverterNullableInteger.getDBValue( model.getToLocalId()) : null);
    statement.bindStringOrNull(23, model.getMaintenanceProcedureId() != null ? global_typeConverterNullableInteger.getDBValue( model.getMaintenanceProcedureId()) : null);
    statement.bindStringOrNull(24, model.getInterventionId() != null ? global_typeConverterNullableInteger.getDBValue( model.getInterventionId()) : null);
    statement.bindStringOrNull(25, model.getElementId() != null ? global_typeConverterNullableInteger.getDBValue( model.getElementId()) : null);
    statement.bindNumberOrNull(26, model.isHasMeterings() != null ? global_typeConverterBooleanConverter.getDBValue( model.isHasMeterings()) : null);
    // The WHERE slot also reads model.id, so the update targets the row with the model's current
    // id. A null id binds NULL, and `id`=NULL is never true in SQL, so no row is updated.
    statement.bindStringOrNull(27, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement,
      ElementRegistry model) {
    // Only the key is bound, into the single ? of getDeleteStatementQuery. A null id deletes
    // nothing, because `id`=NULL matches no row.
    statement.bindStringOrNull(1, model.id);
  }

  /**
   * Copies one cursor row into an existing model. Columns are read by name, so the cursor's column
   * order does not matter and a column missing from the cursor is treated like NULL.
   */
  @Override
  public final void loadFromCursor(FlowCursor cursor, ElementRegistry model) {
    // getStringOrDefault looks the column up by name; a missing or NULL id column sets id to null.
    model.id = cursor.getStringOrDefault("id");
    int index_ownerEntityId = cursor.getColumnIndex("owner_entity_id");
    // A converted column is read only when the cursor has it (index not -1) and its value is not
    // NULL. Either failing case goes to the else branch.
    if (index_ownerEntityId != -1 && !cursor.isNull(index_ownerEntityId)) {
      model.ownerEntityId = global_typeConverterNullableInteger.getModelValue( cursor.getString(index_ownerEntityId));
    } else {
      // Missing and NULL columns both pass null to the converter. The field is therefore
      // overwritten with whatever NullableInteger returns for null, never left at its earlier
      // value.
      model.ownerEntityId = global_typeConverterNullableInteger.getModelValue( null);
    }
    int index_ownerOperatorId = cursor.getColumnIndex("owner_operator_id");
    if (index_ownerOperatorId != -1 && !cursor.isNull(index_ownerOperatorId)) {
      model.ownerOperatorId = global_typeConverterNullableInteger.getModelValue( cursor.getString(index_ownerOperatorId));
    } else {
      model.ownerOperatorId = global_typeConverterNullableInteger.getModelValue( null);
    }
    int index_storedHash = cursor.getColumnIndex("stored_hash");
    if (index_storedHash != -1 && !cursor.isNull(index_storedHash)) {
      model.storedHash = global_typeConverterNullableInteger.getModelValue( cursor.getString(index_storedHash));
    } else {
      model.storedHash = global_typeConverterNullableInteger.getModelValue( null);
    }
    model.uuid = cursor.getStringOrDefault("uuid");
    // With a null default, roomId becomes null when the column is missing or NULL, instead of 0.
    model.roomId = cursor.getLongOrDefault("room_id", null);
    int index_elementRegistryId = cursor.getColumnIndex("element_registry_id");
    if (index_elementRegistryId != -1 && !cursor.isNull(index_elementRegistryId)) {
      // From here on, values are written through setters instead of fields, so any logic in those
      // setters runs while a row is loaded.
      model.setElementRegistryId(global_typeConverterNullableInteger.getModelValue( cursor.getString(index_elementRegistryId)));
    } else {
      model.setElementRegistryId(global_typeConverterNullableInteger.getModelValue( null));
    }
    int index_operatorId = cursor.getColumnIndex("operator_id");
    if (index_operatorId != -1 && !cursor.isNull(index_operatorId)) {
      model.setOperatorId(global_typeConverterNullableInteger.getModelValue( cursor.getString(index_operatorId)));
    } else {
      model.setOperatorId(global_typeConverterNullableInteger.getModelValue( null));
    }
    int index_workId = cursor.getColumnIndex("work_id");
    if (index_workId != -1 && !cursor.isNull(index_workId)) {
      model.setWorkId(global_typeConverterNullableInteger.getModelValue( cursor.getString(index_workId)));
    } else {
      model.setWorkId(global_typeConverterNullableInteger.getModelValue( null));
    }
    int index_scheduleWorkId = cursor.getColumnIndex("schedule_work_id");
    if (index_scheduleWorkId != -1 && !cursor.isNull(index_scheduleWorkId)) {
      model.setScheduleWorkId(global_typeConverterNullableInteger.getModelValue( cursor.getString(index_scheduleWorkId)));
    } else {
      model.setScheduleWorkId(global_typeConverterNullableInteger.getModelValue( null));
    }
    // Plain String columns need no converter and become null when the column is missing or NULL.
    model.setStartTime(cursor.getStringOrDefault("start_time"));
    model.setEndTime(cursor.getStringOrDefault("end_time"));
    model.setObservation(cursor.getStringOrDefault("observation"));
    model.setVisitType(cursor.getStringOrDefault("visit_type"));
    int index_entityId = cursor.getColumnIndex("entity_id");
    if (index_entityId != -1 && !cursor.isNull(index_entityId)) {
      model.setEntityId(global_typeConverterNullableInteger.getModelValue( cursor.getString(index_entityId)));
    } else {
      model.setEntityId(global_typeConverterNullableInteger.getModelValue( null));
    }
    model.setAction(cursor.getStringOrDefault("action"));
    model.setStatus(cursor.getStringOrDefault("status"));
    model.setCategoryCode(cursor.getStringOrDefault("category_code"));
    int index_categoryId = cursor.getColumnIndex("category_id");
    if (index_categoryId != -1 && !cursor.isNull(index_categoryId)) {
      model.setCategoryId(global_typeConverterNullableInteger.getModelValue( cursor.getString(index_categoryId)));
    } else {
      model.setCategoryId(global_typeConverterNullableInteger.getModelValue( null));
    }
    model.setDuration(cursor.getStringOrDefault("duration"));
    int index_fromLocalId = cursor.getColumnIndex("from_local_id");
    if (index_fromLocalId != -1 && !cursor.isNull(index_fromLocalId)) {
      model.setFromLocalId(global_typeConverterNullableInteger.getModelValue( cursor.getString(index_fromLocalId)));
    } else {
      model.setFromLocalId(global_typeConverterNullableInteger.getModelValue( null));
    }
    int index_toLocalId = cursor.getColumnIndex("to_local_id");
    if (index_toLocalId != -1 && !cursor.isNull(index_toLocalId)) {
      model.setToLocalId(global_typeConverterNullableInteger.getModelValue( cursor.getString(index_toLocalId)));
    } else {
      model.setToLocalId(global_typeConverterNullableInteger.getModelValue( null));
    }
    int index_maintenanceProcedureId = cursor.getColumnIndex("maintenance_procedure_id");
    if (index_maintenanceProcedureId != -1 && !cursor.isNull(index_maintenanceProcedureId)) {
      model.setMaintenanceProcedureId(global_typeConverterNullableInteger.getModelValue( cursor.getString(index_maintenanceProcedureId)));
    } else {
      model.setMaintenanceProcedureId(global_typeConverterNullableInteger.getModelValue( null));
    }
    int index_interventionId = cursor.getColumnIndex("intervention_id");
    if (index_interventionId != -1 && !cursor.isNull(index_interventionId)) {
      model.setInterventionId(global_typeConverterNullableInteger.getModelValue( cursor.getString(index_interventionId)));
    } else {
      model.setInterventionId(global_typeConverterNullableInteger.getModelValue( null));
    }
    int index_elementId = cursor.getColumnIndex("element_id");
    if (index_elementId != -1 && !cursor.isNull(index_elementId)) {
      model.setElementId(global_typeConverterNullableInteger.getModelValue( cursor.getString(index_elementId)));
    } else {
      model.setElementId(global_typeConverterNullableInteger.getModelValue( null));
    }
    int index_hasMeterings = cursor.getColumnIndex("has_meterings");
    if (index_hasMeterings != -1 && !cursor.isNull(index_hasMeterings)) {
      // has_meterings is read with getInt and handed to BooleanConverter, mirroring the number
      // binding used when it was written.
      model.setHasMeterings(global_typeConverterBooleanConverter.getModelValue( cursor.getInt(index_hasMeterings)));
    } else {
      model.setHasMeterings(global_typeConverterBooleanConverter.getModelValue( null));
    }
  }

  /**
   * Counts rows that match the model's id, using getPrimaryConditionClause, and returns whether
   * that count query has data. The query runs on the wrapper passed in rather than on a connection
   * of its own.
   */
  @Override
  public final boolean exists(ElementRegistry model, DatabaseWrapper wrapper) {
    return SQLite.selectCountOf()
    .from(ElementRegistry.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(ElementRegistry model) {
    OperatorGroup clause = OperatorGroup.clause();
    // id is the only key column, so the condition has just this one term. It is the same column
    // that the UPDATE and DELETE WHERE clauses bind.
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Used with bindToInsertStatement, with 26 columns and 26 placeholders in the same order. OR
    // REPLACE lets a save of an existing id overwrite that row.
    return "INSERT OR REPLACE INTO `element_registry`(`id`,`owner_entity_id`,`owner_operator_id`,`stored_hash`,`uuid`,`room_id`,`element_registry_id`,`operator_id`,`work_id`,`schedule_work_id`,`start_time`,`end_time`,`observation`,`visit_type`,`entity_id`,`action`,`status`,`category_code`,`category_id`,`duration`,`from_local_id`,`to_local_id`,`maintenance_procedure_id`,`intervention_id`,`element_id`,`has_meterings`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // id is declared both UNIQUE and PRIMARY KEY, each ON CONFLICT REPLACE, so a duplicate id
    // replaces the old row even without OR REPLACE in the statement. IF NOT EXISTS leaves an
    // existing table and its columns untouched, so a column added here does not reach an existing
    // database through this query alone.
    return "CREATE TABLE IF NOT EXISTS `element_registry`(`id` TEXT UNIQUE ON CONFLICT REPLACE, `owner_entity_id` TEXT, `owner_operator_id` TEXT, `stored_hash` TEXT, `uuid` TEXT, `room_id` INTEGER, `element_registry_id` TEXT, `operator_id` TEXT, `work_id` TEXT, `schedule_work_id` TEXT, `start_time` TEXT, `end_time` TEXT, `observation` TEXT, `visit_type` TEXT, `entity_id` TEXT, `action` TEXT, `status` TEXT, `category_code` TEXT, `category_id` TEXT, `duration` TEXT, `from_local_id` TEXT, `to_local_id` TEXT, `maintenance_procedure_id` TEXT, `intervention_id` TEXT, `element_id` TEXT, `has_meterings` INTEGER, PRIMARY KEY(`id`) ON CONFLICT REPLACE)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Paired with bindToUpdateStatement: 26 SET slots, then the WHERE slot as number 27. Changing
    // the column list means renumbering every bind after the change.
    return "UPDATE OR REPLACE `element_registry` SET `id`=?,`owner_entity_id`=?,`owner_operator_id`=?,`stored_hash`=?,`uuid`=?,`room_id`=?,`element_registry_id`=?,`operator_id`=?,`work_id`=?,`schedule_work_id`=?,`start_time`=?,`end_time`=?,`observation`=?,`visit_type`=?,`entity_id`=?,`action`=?,`status`=?,`category_code`=?,`category_id`=?,`duration`=?,`from_local_id`=?,`to_local_id`=?,`maintenance_procedure_id`=?,`intervention_id`=?,`element_id`=?,`has_meterings`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `element_registry` WHERE `id`=?";
  }

  @Override
  public final ElementRegistry newInstance() {
    // Returns an empty model for loadFromCursor to fill, which requires ElementRegistry to keep a
    // no-argument constructor.
    return new ElementRegistry();
  }
}
