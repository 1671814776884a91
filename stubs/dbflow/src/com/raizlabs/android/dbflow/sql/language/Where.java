// Stand-in for DBFlow 4: a From with its WHERE conditions, ORDER BY terms, LIMIT and OFFSET. The
// calls change this object and return it. Written from the app's calls.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import java.util.ArrayList;
import java.util.List;

public class Where<TModel> extends BaseModelQueriable<TModel> {
    private final From<TModel> from;
    private final OperatorGroup conditions = OperatorGroup.clause();
    private final List<OrderBy> orderBys = new ArrayList<>();
    private Integer limit;
    private Integer offset;

    Where(From<TModel> from, SQLOperator... conditions) {
        super(from.getTable());
        this.from = from;
        for (SQLOperator condition : conditions) this.conditions.and(condition);
    }

    public Where<TModel> and(SQLOperator condition) {
        conditions.and(condition);
        return this;
    }

    public Where<TModel> orderBy(OrderBy orderBy) {
        orderBys.add(orderBy);
        return this;
    }

    public Where<TModel> orderBy(IProperty<?> property, boolean ascending) {
        return orderBy(new OrderBy(property, ascending));
    }

    public Where<TModel> limit(int count) {
        limit = count;
        return this;
    }

    public Where<TModel> offset(int offset) {
        this.offset = offset;
        return this;
    }

    @Override
    public void appendTo(QueryBuilder<?> queryBuilder) {
        from.appendTo(queryBuilder);
        if (!conditions.isEmpty()) {
            queryBuilder.append(" WHERE ");
            conditions.appendConditions(queryBuilder);
        }
        for (int i = 0; i < orderBys.size(); i++) {
            queryBuilder.append(i == 0 ? " ORDER BY " : ",").append(orderBys.get(i).getQuery());
        }
        if (limit != null || offset != null) {
            // SQLite has no OFFSET without LIMIT; -1 is its "no limit".
            queryBuilder.append(" LIMIT ").appendValue(limit != null ? limit : -1);
            if (offset != null) queryBuilder.append(" OFFSET ").appendValue(offset);
        }
    }
}
