// Stand-in for DBFlow 4: converts a model field type to the type stored in its column and back.
// Written from the app's calls.
package com.raizlabs.android.dbflow.converter;

public abstract class TypeConverter<DataClass, ModelClass> {
    public abstract DataClass getDBValue(ModelClass model);

    public abstract ModelClass getModelValue(DataClass data);
}
