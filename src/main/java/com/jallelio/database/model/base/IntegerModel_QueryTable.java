/*
 * DBFlow query adapter that loads a single stored_hash column from a query result into an
 * IntegerModel. The value is read from the cursor as a string and converted to an Integer by the
 * NullableInteger converter, which the constructor takes from the database holder's registration
 * for Integer.
 */
package com.jallelio.database.model.base;

import com.jallelio.database.converter.NullableInteger;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;
import com.raizlabs.android.dbflow.structure.QueryModelAdapter;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class IntegerModel_QueryTable extends QueryModelAdapter<IntegerModel> {
  /**
   * Column property for queries; it fetches the converter from the adapter instance FlowManager
   * holds for the model class.
   */
  public static final TypeConvertedProperty<String, Integer> stored_hash = new TypeConvertedProperty<String, Integer>(IntegerModel.class, "stored_hash", true,
	        new TypeConvertedProperty.TypeConverterGetter() {
	          @Override
	          public TypeConverter getTypeConverter(Class<?> modelClass) {
	            return ((IntegerModel_QueryTable)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterNullableInteger;
	          }
	        });

  private final NullableInteger global_typeConverterNullableInteger;

  public IntegerModel_QueryTable(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    global_typeConverterNullableInteger = (NullableInteger)holder.getTypeConverterForClass(Integer.class);
  }

  @Override
  public final Class<IntegerModel> getModelClass() {
    return IntegerModel.class;
  }

  @Override
  public final IntegerModel newInstance() {
    return new IntegerModel();
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, IntegerModel model) {
    // A missing column (-1) or an SQL NULL both pass null to the converter instead of reading the
    // cursor.
    int index_stored_hash = cursor.getColumnIndex("stored_hash");
    if(index_stored_hash != -1 && !cursor.isNull(index_stored_hash)) {
      model.setInteger(global_typeConverterNullableInteger.getModelValue(cursor.getString(index_stored_hash)));
    } else {
      model.setInteger(global_typeConverterNullableInteger.getModelValue(null));
    }
  }
}
