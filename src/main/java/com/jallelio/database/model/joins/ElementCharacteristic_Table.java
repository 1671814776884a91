/*
 * Maps ElementCharacteristic objects to and from rows of the element_characteristic SQLite table
 * through DBFlow's ModelAdapter contract. For writes, the bind methods fill ContentValues or
 * positional statement arguments in the exact column order used by the insert, update and delete
 * SQL strings. For reads, loadFromCursor copies a row back into a model. Nullable Integer and
 * Double fields pass through the NullableInteger and NullableDouble converters that the
 * constructor takes from the database holder, and the static column properties reach those same
 * instances by looking up the registered adapter. Rows are keyed only by the text id column, and
 * the element field is stored as the related Element's id and reloaded with one extra query per
 * row.
 */
package com.jallelio.database.model.joins;

import android.content.ContentValues;

import com.jallelio.database.converter.NullableDouble;
import com.jallelio.database.converter.NullableInteger;
import com.jallelio.database.model.Element;
import com.jallelio.database.model.Element_Table;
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

public final class ElementCharacteristic_Table extends ModelAdapter<ElementCharacteristic> {
  /**
   * Primary Key
   */
  public static final Property<String> id = new Property<String>(ElementCharacteristic.class, "id");

  /**
   * The true flag marks the property as type converted. The getter asks FlowManager for the
   * adapter registered for the model class and reads its converter field, so the converter is
   * found when a query uses the property rather than when the class loads. The cast means the
   * registered adapter must be this class.
   */
  public static final TypeConvertedProperty<String, Integer> owner_entity_id = new TypeConvertedProperty<String, Integer>(ElementCharacteristic.class, "owner_entity_id", true, new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public final TypeConverter getTypeConverter(Class<?> modelClass) {
      return ((ElementCharacteristic_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterNullableInteger;
    }
  });

  /**
   * Resolves its converter the same way as owner_entity_id, so a query condition on this column is
   * converted with the same NullableInteger instance the bind methods use.
   */
  public static final TypeConvertedProperty<String, Integer> owner_operator_id = new TypeConvertedProperty<String, Integer>(ElementCharacteristic.class, "owner_operator_id", true, new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public final TypeConverter getTypeConverter(Class<?> modelClass) {
      return ((ElementCharacteristic_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterNullableInteger;
    }
  });

  /**
   * Like the other Integer columns, the table stores this value as TEXT, so comparisons in queries
   * go through the converter's database form.
   */
  public static final TypeConvertedProperty<String, Integer> stored_hash = new TypeConvertedProperty<String, Integer>(ElementCharacteristic.class, "stored_hash", true, new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public final TypeConverter getTypeConverter(Class<?> modelClass) {
      return ((ElementCharacteristic_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterNullableInteger;
    }
  });

  public static final Property<String> uuid = new Property<String>(ElementCharacteristic.class, "uuid");

  /**
   * Plain Long property with no converter, matching the INTEGER column; it is the only value bound
   * with bindNumberOrNull.
   */
  public static final Property<Long> room_id = new Property<Long>(ElementCharacteristic.class, "room_id");

  /**
   * Declared as a TEXT column in getCreationQuery, with the Integer model value carried through
   * NullableInteger.
   */
  public static final TypeConvertedProperty<String, Integer> element_characteristic_id = new TypeConvertedProperty<String, Integer>(ElementCharacteristic.class, "element_characteristic_id", true, new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public final TypeConverter getTypeConverter(Class<?> modelClass) {
      return ((ElementCharacteristic_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterNullableInteger;
    }
  });

  public static final TypeConvertedProperty<String, Integer> characteristic_id = new TypeConvertedProperty<String, Integer>(ElementCharacteristic.class, "characteristic_id", true, new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public final TypeConverter getTypeConverter(Class<?> modelClass) {
      return ((ElementCharacteristic_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterNullableInteger;
    }
  });

  public static final TypeConvertedProperty<String, Integer> characteristic_catalog_id = new TypeConvertedProperty<String, Integer>(ElementCharacteristic.class, "characteristic_catalog_id", true, new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public final TypeConverter getTypeConverter(Class<?> modelClass) {
      return ((ElementCharacteristic_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterNullableInteger;
    }
  });

  public static final TypeConvertedProperty<String, Integer> material_id = new TypeConvertedProperty<String, Integer>(ElementCharacteristic.class, "material_id", true, new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public final TypeConverter getTypeConverter(Class<?> modelClass) {
      return ((ElementCharacteristic_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterNullableInteger;
    }
  });

  /**
   * Uses the Double converter instead of the Integer one; the column is still declared TEXT, so
   * the stored form is whatever NullableDouble produces.
   */
  public static final TypeConvertedProperty<String, Double> quantity = new TypeConvertedProperty<String, Double>(ElementCharacteristic.class, "quantity", true, new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public final TypeConverter getTypeConverter(Class<?> modelClass) {
      return ((ElementCharacteristic_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterNullableDouble;
    }
  });

  public static final Property<String> value = new Property<String>(ElementCharacteristic.class, "value");

  /**
   * Holds the id of an Element row; getCreationQuery declares it a foreign key to Element's id
   * column.
   */
  public static final Property<String> element = new Property<String>(ElementCharacteristic.class, "element");

  /**
   * Distinct from the element column above: element carries the referenced Element's text id,
   * while this one carries an Integer through NullableInteger.
   */
  public static final TypeConvertedProperty<String, Integer> element_id = new TypeConvertedProperty<String, Integer>(ElementCharacteristic.class, "element_id", true, new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public final TypeConverter getTypeConverter(Class<?> modelClass) {
      return ((ElementCharacteristic_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterNullableInteger;
    }
  });

  /**
   * Order matches the column list of getCompiledStatementQuery. getAllColumnProperties returns
   * this same array object, so every caller shares it.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,owner_entity_id,owner_operator_id,stored_hash,uuid,room_id,element_characteristic_id,characteristic_id,characteristic_catalog_id,material_id,quantity,value,element,element_id};

  /**
   * Set once per adapter instance and used by every bind and load step for the Integer-typed
   * columns.
   */
  private final NullableInteger global_typeConverterNullableInteger;

  private final NullableDouble global_typeConverterNullableDouble;

  public ElementCharacteristic_Table(DatabaseHolder holder,
      DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // The holder's converter registered for Integer.class is cast to NullableInteger; if another
    // converter type is registered for Integer, construction throws ClassCastException.
    global_typeConverterNullableInteger = (NullableInteger)holder.getTypeConverterForClass(Integer.class);
    global_typeConverterNullableDouble = (NullableDouble)holder.getTypeConverterForClass(Double.class);
  }

  @Override
  public final Class<ElementCharacteristic> getModelClass() {
    return ElementCharacteristic.class;
  }

  @Override
  public final ElementCharacteristic newInstance() {
    return new ElementCharacteristic();
  }

  @Override
  public final ConflictAction getUpdateOnConflictAction() {
    // REPLACE is why the update SQL reads UPDATE OR REPLACE, so an update that clashes with
    // another row's id replaces that row instead of failing.
    return ConflictAction.REPLACE;
  }

  @Override
  public final ConflictAction getInsertOnConflictAction() {
    // Matches the INSERT OR REPLACE in getCompiledStatementQuery: inserting a model whose id
    // already exists replaces the stored row.
    return ConflictAction.REPLACE;
  }

  @SuppressWarnings("unchecked")
  @Override
  public final Property getProperty(String name) {
    // Names are compared in backticked form, so a bare name such as quantity is quoted to
    // `quantity` and then matches its case below.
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
      case "`element_characteristic_id`": {
        return element_characteristic_id;
      }
      case "`characteristic_id`": {
        return characteristic_id;
      }
      case "`characteristic_catalog_id`": {
        return characteristic_catalog_id;
      }
      case "`material_id`": {
        return material_id;
      }
      case "`quantity`": {
        return quantity;
      }
      case "`value`": {
        return value;
      }
      case "`element`": {
        return element;
      }
      case "`element_id`": {
        return element_id;
      }
      default: {
        // Any name outside these fourteen columns ends up here, including names from other tables.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, ElementCharacteristic model) {
    // ContentValues keys carry the same backticks as the SQL strings and the getProperty cases.
    values.put("`id`", model.id);
    // The null check comes before the converter call, so a null field is stored as SQL NULL and
    // the converter is only given non-null values.
    values.put("`owner_entity_id`", model.ownerEntityId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerEntityId) : null);
    values.put("`owner_operator_id`", model.ownerOperatorId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerOperatorId) : null);
    values.put("`stored_hash`", model.storedHash != null ? global_typeConverterNullableInteger.getDBValue(model.storedHash) : null);
    values.put("`uuid`", model.uuid);
    values.put("`room_id`", model.roomId);
    values.put("`element_characteristic_id`", model.getElementCharacteristicId() != null ? global_typeConverterNullableInteger.getDBValue(model.getElementCharacteristicId()) : null);
    values.put("`characteristic_id`", model.getCharacteristicId() != null ? global_typeConverterNullableInteger.getDBValue(model.getCharacteristicId()) : null);
    values.put("`characteristic_catalog_id`", model.getCharacteristicCatalogId() != null ? global_typeConverterNullableInteger.getDBValue(model.getCharacteristicCatalogId()) : null);
    values.put("`material_id`", model.getMaterialId() != null ? global_typeConverterNullableInteger.getDBValue(model.getMaterialId()) : null);
    values.put("`quantity`", model.getQuantity() != null ? global_typeConverterNullableDouble.getDBValue(model.getQuantity()) : null);
    values.put("`value`", model.getValue());
    // Only the related Element's id is written. The Element object itself is not saved here, so
    // its row must exist separately for the foreign key to point at anything.
    if (model.getElement() != null) {
      values.put("`element`", model.getElement().id);
    } else {
      values.putNull("`element`");
    }
    values.put("`element_id`", model.getElementId() != null ? global_typeConverterNullableInteger.getDBValue(model.getElementId()) : null);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement,
      ElementCharacteristic model, int start) {
    // Positions are offset by start. With start 0, id goes to 1, room_id to 6, element to 13 and
    // element_id to 14, which is the column order of getCompiledStatementQuery; reordering either
    // side misplaces values.
    statement.bindStringOrNull(1 + start, model.id);
    statement.bindStringOrNull(2 + start, model.ownerEntityId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerEntityId) : null);
    statement.bindStringOrNull(3 + start, model.ownerOperatorId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerOperatorId) : null);
    statement.bindStringOrNull(4 + start, model.storedHash != null ? global_typeConverterNullableInteger.getDBValue(model.storedHash) : null);
    statement.bindStringOrNull(5 + start, model.uuid);
    // The one numeric bind; every other column, including the converted Integer and Double values,
    // is bound as a string or NULL.
    statement.bindNumberOrNull(6 + start, model.roomId);
    statement.bindStringOrNull(7 + start, model.getElementCharacteristicId() != null ? global_typeConverterNullableInteger.getDBValue(model.getElementCharacteristicId()) : null);
    statement.bindStringOrNull(8 + start, model.getCharacteristicId() != null ? global_typeConverterNullableInteger.getDBValue(model.getCharacteristicId()) : null);
    statement.bindStringOrNull(9 + start, model.getCharacteristicCatalogId() != null ? global_typeConverterNullableInteger.getDBValue(model.getCharacteristicCatalogId()) : null);
    statement.bindStringOrNull(10 + start, model.getMaterialId() != null ? global_typeConverterNullableInteger.getDBValue(model.getMaterialId()) : null);
    statement.bindStringOrNull(11 + start, model.getQuantity() != null ? global_typeConverterNullableDouble.getDBValue(model.getQuantity()) : null);
    statement.bindStringOrNull(12 + start, model.getValue());
    // A null element binds an explicit NULL at position 13 so the placeholder is never left
    // unbound.
    if (model.getElement() != null) {
      statement.bindStringOrNull(13 + start, model.getElement().id);
    } else {
      statement.bindNull(13 + start);
    }
    statement.bindStringOrNull(14 + start, model.getElementId() != null ? global_typeConverterNullableInteger.getDBValue(model.getElementId()) : null);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement,
      ElementCharacteristic model) {
    // Positions 1 to 14 fill the SET list of getUpdateStatementQuery in the same order as the
    // insert binding, but without an offset.
    statement.bindStringOrNull(1, model.id);
    statement.bindStringOrNull(2, model.ownerEntityId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerEntityId) : null);
    statement.bindStringOrNull(3, model.ownerOperatorId != null ? global_typeConverterNullableInteger.getDBValue(model.ownerOperatorId) : null);
    statement.bindStringOrNull(4, model.storedHash != null ? global_typeConverterNullableInteger.getDBValue(model.storedHash) : null);
    statement.bindStringOrNull(5, model.uuid);
    statement.bindNumberOrNull(6, model.roomId);
    statement.bindStringOrNull(7, model.getElementCharacteristicId() != null ? global_typeConverterNullableInteger.getDBValue(model.getElementCharacteristicId()) : null);
    statement.bindStringOrNull(8, model.getCharacteristicId() != null ? global_typeConverterNullableInteger.getDBValue(model.getCharacteristicId()) : null);
    statement.bindStringOrNull(9, model.getCharacteristicCatalogId() != null ? global_typeConverterNullableInteger.getDBValue(model.getCharacteristicCatalogId()) : null);
    statement.bindStringOrNull(10, model.getMaterialId() != null ? global_typeConverterNullableInteger.getDBValue(model.getMaterialId()) : null);
    statement.bindStringOrNull(11, model.getQuantity() != null ? global_typeConverterNullableDouble.getDBValue(model.getQuantity()) : null);
    statement.bindStringOrNull(12, model.getValue());
    if (model.getElement() != null) {
      statement.bindStringOrNull(13, model.getElement().id);
    } else {
      statement.bindNull(13);
    }
    statement.bindStringOrNull(14, model.getElementId() != null ? global_typeConverterNullableInteger.getDBValue(model.getElementId()) : null);
    // Position 15 is the WHERE id placeholder. Positions 1 and 15 both use the current model.id,
    // so the row is found by its id and that id is written back unchanged.
    statement.bindStringOrNull(15, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement,
      ElementCharacteristic model) {
    // Fills the single placeholder of getDeleteStatementQuery, so deletion matches on id alone.
    statement.bindStringOrNull(1, model.id);
  }

  @Override
  public final String getCreationQuery() {
    // The foreign key's target table name comes from FlowManager when this string is built, not
    // from a fixed literal. Both ON UPDATE and ON DELETE are NO ACTION, so removing an Element
    // leaves element values pointing at the missing id. The id column is both UNIQUE and PRIMARY
    // KEY, each with ON CONFLICT REPLACE.
    return "CREATE TABLE IF NOT EXISTS `element_characteristic`(`id` TEXT UNIQUE ON CONFLICT REPLACE, `owner_entity_id` TEXT, `owner_operator_id` TEXT, `stored_hash` TEXT, `uuid` TEXT, `room_id` INTEGER, `element_characteristic_id` TEXT, `characteristic_id` TEXT, `characteristic_catalog_id` TEXT, `material_id` TEXT, `quantity` TEXT, `value` TEXT, `element` TEXT, `element_id` TEXT, PRIMARY KEY(`id`) ON CONFLICT REPLACE, FOREIGN KEY(`element`) REFERENCES " + FlowManager.getTableName(Element.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, ElementCharacteristic model) {
    // Read by column name, so it works for cursors whose column order differs from the table
    // definition.
    model.id = cursor.getStringOrDefault("id");
    // getColumnIndex gives -1 when the cursor's projection lacks the column. A missing column and
    // a NULL value both take the else branch, where the converter's handling of null decides the
    // field's value.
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
    // The explicit null default leaves roomId null when the column is missing or NULL, instead of
    // falling back to zero.
    model.roomId = cursor.getLongOrDefault("room_id", null);
    int index_elementCharacteristicId = cursor.getColumnIndex("element_characteristic_id");
    if (index_elementCharacteristicId != -1 && !cursor.isNull(index_elementCharacteristicId)) {
      model.setElementCharacteristicId(global_typeConverterNullableInteger.getModelValue(cursor.getString(index_elementCharacteristicId)));
    } else {
      model.setElementCharacteristicId(global_typeConverterNullableInteger.getModelValue(null));
    }
    int index_characteristicId = cursor.getColumnIndex("characteristic_id");
    if (index_characteristicId != -1 && !cursor.isNull(index_characteristicId)) {
      model.setCharacteristicId(global_typeConverterNullableInteger.getModelValue(cursor.getString(index_characteristicId)));
    } else {
      model.setCharacteristicId(global_typeConverterNullableInteger.getModelValue(null));
    }
    int index_characteristicCatalogId = cursor.getColumnIndex("characteristic_catalog_id");
    if (index_characteristicCatalogId != -1 && !cursor.isNull(index_characteristicCatalogId)) {
      model.setCharacteristicCatalogId(global_typeConverterNullableInteger.getModelValue(cursor.getString(index_characteristicCatalogId)));
    } else {
      model.setCharacteristicCatalogId(global_typeConverterNullableInteger.getModelValue(null));
    }
    int index_materialId = cursor.getColumnIndex("material_id");
    if (index_materialId != -1 && !cursor.isNull(index_materialId)) {
      model.setMaterialId(global_typeConverterNullableInteger.getModelValue(cursor.getString(index_materialId)));
    } else {
      model.setMaterialId(global_typeConverterNullableInteger.getModelValue(null));
    }
    int index_quantity = cursor.getColumnIndex("quantity");
    if (index_quantity != -1 && !cursor.isNull(index_quantity)) {
      model.setQuantity(global_typeConverterNullableDouble.getModelValue(cursor.getString(index_quantity)));
    } else {
      model.setQuantity(global_typeConverterNullableDouble.getModelValue(null));
    }
    // value uses the setter rather than a field assignment, like the other columns read after
    // uuid.
    model.setValue(cursor.getStringOrDefault("value"));
    int index_element = cursor.getColumnIndex("element");
    // Each loaded row with a non-null element issues its own SELECT for the Element. Loading 50
    // such rows runs 50 extra queries, and querySingle leaves element null when no Element has
    // that id.
    if (index_element != -1 && !cursor.isNull(index_element)) {
      model.setElement(SQLite.select()
    .from(Element.class)
    .where()
    .and(Element_Table.id.eq(cursor.getString(index_element)))
    .querySingle());
    } else {
      // A NULL or absent element column clears any Element already set on a reused model.
      model.setElement(null);
    }
    int index_elementId = cursor.getColumnIndex("element_id");
    if (index_elementId != -1 && !cursor.isNull(index_elementId)) {
      model.setElementId(global_typeConverterNullableInteger.getModelValue(cursor.getString(index_elementId)));
    } else {
      model.setElementId(global_typeConverterNullableInteger.getModelValue(null));
    }
  }

  @Override
  public final boolean exists(ElementCharacteristic model, DatabaseWrapper wrapper) {
    // Counts rows matching the id clause and returns true when at least one row matches, using the
    // wrapper passed in rather than a new connection.
    return SQLite.selectCountOf()
    .from(ElementCharacteristic.class)
    .where(getPrimaryConditionClause(model))
    .hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(ElementCharacteristic model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Only id takes part in the clause, so two models with equal ids count as the same row
    // whatever their other fields hold.
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    // The fourteen placeholders line up with bindToInsertStatement positions 1 to 14 plus its
    // start offset.
    return "INSERT OR REPLACE INTO `element_characteristic`(`id`,`owner_entity_id`,`owner_operator_id`,`stored_hash`,`uuid`,`room_id`,`element_characteristic_id`,`characteristic_id`,`characteristic_catalog_id`,`material_id`,`quantity`,`value`,`element`,`element_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // Its single placeholder is bound by bindToDeleteStatement.
    return "DELETE FROM `element_characteristic` WHERE `id`=?";
  }

  @Override
  public final String getTableName() {
    // Returned with backticks so it can be placed directly into the SQL these methods build.
    return "`element_characteristic`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Fifteen placeholders: fourteen for the SET list and a final one for the WHERE id, all bound
    // by bindToUpdateStatement.
    return "UPDATE OR REPLACE `element_characteristic` SET `id`=?,`owner_entity_id`=?,`owner_operator_id`=?,`stored_hash`=?,`uuid`=?,`room_id`=?,`element_characteristic_id`=?,`characteristic_id`=?,`characteristic_catalog_id`=?,`material_id`=?,`quantity`=?,`value`=?,`element`=?,`element_id`=? WHERE `id`=?";
  }
}
