// Stand-in for DBFlow 4: one ORDER BY term, from raw text or a property, with optional COLLATE and
// direction. Written from the app's calls.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.annotation.Collate;
import com.raizlabs.android.dbflow.sql.Query;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public class OrderBy implements Query {
    private final Object term;
    private Collate collate;
    private Boolean ascending;

    OrderBy(Object term, Boolean ascending) {
        this.term = term;
        this.ascending = ascending;
    }

    public static OrderBy fromString(String orderByString) {
        return new OrderBy(orderByString, null);
    }

    public static OrderBy fromProperty(IProperty<?> property) {
        return new OrderBy(property, null);
    }

    public OrderBy ascending() {
        ascending = true;
        return this;
    }

    public OrderBy collate(Collate collate) {
        this.collate = collate;
        return this;
    }

    @Override
    public String getQuery() {
        return term + (collate == null ? "" : " COLLATE " + collate.name())
                + (ascending == null ? "" : ascending ? " ASC" : " DESC");
    }
}
