// Stand-in for DBFlow 4: a column whose model type V is stored as T through a type converter;
// condition values are converted before they are bound. Written from the app's calls.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.converter.TypeConverter;

public class TypeConvertedProperty<T, V> extends Property<V> {
    public interface TypeConverterGetter {
        TypeConverter getTypeConverter(Class<?> modelClass);
    }

    private final boolean convertToDB;
    private final TypeConverterGetter getter;

    public TypeConvertedProperty(Class<?> table, String columnName, boolean convertToDB, TypeConverterGetter getter) {
        this(table, columnName, false, convertToDB, getter);
    }

    private TypeConvertedProperty(Class<?> table, String columnName, boolean withTable, boolean convertToDB,
                                  TypeConverterGetter getter) {
        super(table, columnName, withTable);
        this.convertToDB = convertToDB;
        this.getter = getter;
    }

    @SuppressWarnings("unchecked")
    @Override
    Object toDB(Object value) {
        return convertToDB && value != null ? getter.getTypeConverter(table).getDBValue(value) : value;
    }

    @Override
    public TypeConvertedProperty<T, V> withTable() {
        return new TypeConvertedProperty<>(table, columnName, true, convertToDB, getter);
    }

    /** The same column compared with values already in their stored type. */
    public Property<T> invertProperty() {
        return new Property<>(table, columnName, withTable);
    }
}
