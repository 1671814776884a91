// Stand-in for DBFlow 4: "column OPERATION value" made by a Property. The value is bound as a '?'
// argument; a Property value is written as its column, a Values list as (?,?,...), a query as a
// sub-select. Written from the app's calls.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.annotation.Collate;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import java.util.Collection;

public class Operator<T> implements SQLOperator {
    /** Value of operators that take none, such as IS NULL. */
    public static final Object NONE = new Object();

    /** A list of values for IN / NOT IN. */
    public static final class Values {
        final Collection<?> values;

        public Values(Collection<?> values) {
            this.values = values;
        }
    }

    private final Object column;
    private final String operation;
    private final Object value;
    private Collate collate;
    private String separator;

    public Operator(Object column, String operation, Object value) {
        this.column = column;
        this.operation = operation;
        this.value = value;
    }

    public Operator<T> collate(Collate collate) {
        this.collate = collate;
        return this;
    }

    @Override
    public void appendConditionToQuery(QueryBuilder queryBuilder) {
        queryBuilder.append(column).append(" ").append(operation);
        if (value instanceof IProperty) {
            queryBuilder.append(" ").append(value);
        } else if (value instanceof BaseModelQueriable) {
            queryBuilder.append(" (");
            ((BaseModelQueriable<?>) value).appendTo(queryBuilder);
            queryBuilder.append(")");
        } else if (value instanceof Values) {
            queryBuilder.append(" (");
            String comma = "";
            for (Object item : ((Values) value).values) {
                queryBuilder.append(comma).appendValue(item);
                comma = ",";
            }
            queryBuilder.append(")");
        } else if (value != NONE) {
            queryBuilder.append(" ").appendValue(value);
        }
        if (collate != null) queryBuilder.append(" COLLATE ").append(collate.name());
    }

    @Override
    public String columnName() {
        return column.toString();
    }

    @Override
    public String separator() {
        return separator;
    }

    @Override
    public SQLOperator separator(String separator) {
        this.separator = separator;
        return this;
    }

    @Override
    public boolean hasSeparator() {
        return separator != null;
    }

    @Override
    public String operation() {
        return operation;
    }

    @Override
    public Object value() {
        return value;
    }
}
