package com.raizlabs.android.dbflow.config;

import com.jallelio.database.converter.NullableDouble;
import com.jallelio.database.converter.NullableInteger;
import com.jallelio.database.converter.UTCCalendarDate;
import com.raizlabs.android.dbflow.converter.BooleanConverter;

import java.util.Date;

/**
 * The holder DBFlow's processor generates: the global type converters the generated adapters read
 * with getTypeConverterForClass, and the app's one database. FlowManager.init loads it by this name.
 */
public final class GeneratedDatabaseHolder extends DatabaseHolder {
  public GeneratedDatabaseHolder() {
    typeConverters.put(Boolean.class, new BooleanConverter());
    typeConverters.put(Integer.class, new NullableInteger());
    typeConverters.put(Double.class, new NullableDouble());
    typeConverters.put(Date.class, new UTCCalendarDate());
    new ISDatabaseISDatabase_Database(this);
  }
}
