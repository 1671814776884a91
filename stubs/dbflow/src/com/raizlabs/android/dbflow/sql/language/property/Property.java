// Stand-in for DBFlow 4: a column of a model's table and the conditions on it. Values are bound
// as arguments. eq is SQL "=", so eq(null) matches no row; is/isNot are SQL "IS"/"IS NOT", so
// is(null) matches NULL. Written from the app's calls.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.sql.language.Operator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class Property<T> implements IProperty<Property<T>> {
    final Class<?> table;
    final String columnName;
    final boolean withTable;

    public Property(Class<?> table, String columnName) {
        this(table, columnName, false);
    }

    Property(Class<?> table, String columnName, boolean withTable) {
        this.table = table;
        this.columnName = columnName;
        this.withTable = withTable;
    }

    /** The value as stored in the column; converting properties override it. */
    Object toDB(Object value) {
        return value;
    }

    @Override
    public Property<T> withTable() {
        return new Property<>(table, columnName, true);
    }

    @Override
    public String toString() {
        String name = QueryBuilder.quoteIfNeeded(columnName);
        return withTable ? FlowManager.getTableName(table) + "." + name : name;
    }

    private Operator<T> op(String operation, Object value) {
        return new Operator<>(this, operation, value);
    }

    private Operator.Values values(Collection<?> values) {
        List<Object> converted = new ArrayList<>();
        for (Object value : values) converted.add(toDB(value));
        return new Operator.Values(converted);
    }

    /**
     * This stub binds condition values as ? arguments, while DBFlow 4 writes them into the SQL
     * text as escaped literals and runs the query without arguments.
     */
    public Operator<T> eq(T value) {
        return op("=", toDB(value));
    }

    public Operator<T> eq(IProperty<?> property) {
        return op("=", property);
    }

    public Operator<T> is(T value) {
        return op("IS", toDB(value));
    }

    public Operator<T> is(IProperty<?> property) {
        return op("IS", property);
    }

    public Operator<T> isNot(T value) {
        return op("IS NOT", toDB(value));
    }

    public Operator<T> like(String pattern) {
        return op("LIKE", pattern);
    }

    public Operator<T> isNull() {
        return op("IS NULL", Operator.NONE);
    }

    public Operator<T> isNotNull() {
        return op("IS NOT NULL", Operator.NONE);
    }

    @SafeVarargs
    public final Operator<T> in(T firstValue, T... values) {
        List<T> all = new ArrayList<>(Arrays.asList(values));
        all.add(0, firstValue);
        return in(all);
    }

    public Operator<T> in(Collection<T> values) {
        return op("IN", values(values));
    }

    public Operator<T> in(BaseModelQueriable<?> query) {
        return op("IN", query);
    }

    @SafeVarargs
    public final Operator<T> notIn(T firstValue, T... values) {
        List<T> all = new ArrayList<>(Arrays.asList(values));
        all.add(0, firstValue);
        return notIn(all);
    }

    public Operator<T> notIn(Collection<T> values) {
        return op("NOT IN", values(values));
    }

    public Operator<T> notIn(BaseModelQueriable<?> query) {
        return op("NOT IN", query);
    }
}
