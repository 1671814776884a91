// Stand-in for DBFlow 4: the SELECT head: the given columns, or all columns of the FROM table,
// optionally DISTINCT or as COUNT(...). Written from the app's calls.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public class Select {
    private final IProperty[] properties;
    private final boolean count;
    private boolean distinct;

    public Select(IProperty... properties) {
        this(false, properties);
    }

    Select(boolean count, IProperty... properties) {
        this.count = count;
        this.properties = properties;
    }

    public Select distinct() {
        distinct = true;
        return this;
    }

    public <TModel> From<TModel> from(Class<TModel> table) {
        return new From<>(this, table);
    }

    /** joinedTable is the FROM table when the query has joins: then "*" means its columns only. */
    void appendTo(QueryBuilder<?> queryBuilder, String joinedTable) {
        StringBuilder columns = new StringBuilder();
        for (IProperty property : properties) {
            columns.append(columns.length() == 0 ? "" : ",").append(property);
        }
        if (properties.length == 0) columns.append(count ? "*" : joinedTable == null ? "*" : joinedTable + ".*");
        queryBuilder.append(distinct ? "SELECT DISTINCT " : "SELECT ")
                .append(count ? "COUNT(" + columns + ")" : columns);
    }
}
