// Stand-in for DBFlow 4: one "INNER|LEFT OUTER JOIN table ON conditions" of a From. Written from
// the app's calls.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;

public class Join<TModel, TFromModel> {
    /**
     * This stub has only INNER and LEFT_OUTER, while DBFlow 4's JoinType also has CROSS and
     * NATURAL.
     */
    public enum JoinType { INNER, LEFT_OUTER }

    private final From<TFromModel> from;
    private final Class<TModel> table;
    private final JoinType joinType;
    private final OperatorGroup on = OperatorGroup.clause();

    Join(From<TFromModel> from, Class<TModel> table, JoinType joinType) {
        this.from = from;
        this.table = table;
        this.joinType = joinType;
    }

    public From<TFromModel> on(SQLOperator... conditions) {
        for (SQLOperator condition : conditions) on.and(condition);
        return from;
    }

    void appendTo(QueryBuilder<?> queryBuilder) {
        queryBuilder.append(" ").append(joinType.name().replace('_', ' ')).append(" JOIN ")
                .append(FlowManager.getTableName(table));
        if (!on.isEmpty()) {
            queryBuilder.append(" ON ");
            on.appendConditions(queryBuilder);
        }
    }
}
