// Stand-in for DBFlow 4: one condition of a WHERE/ON clause; the app writes its own for raw
// sub-selects. Written from the app's calls.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

public interface SQLOperator {
    void appendConditionToQuery(QueryBuilder queryBuilder);

    String columnName();

    String separator();

    SQLOperator separator(String separator);

    boolean hasSeparator();

    String operation();

    Object value();
}
