// Stand-in for DBFlow 4: "SELECT ...|DELETE FROM table [joins]". Written from the app's calls.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class From<TModel> extends BaseModelQueriable<TModel> {
    private final Select select;
    private final List<Join<?, TModel>> joins = new ArrayList<>();

    From(Select select, Class<TModel> table) {
        super(table);
        this.select = select;
    }

    public <TJoin> Join<TJoin, TModel> join(Class<TJoin> table, Join.JoinType joinType) {
        Join<TJoin, TModel> join = new Join<>(this, table, joinType);
        joins.add(join);
        return join;
    }

    public Where<TModel> where(SQLOperator... conditions) {
        return new Where<>(this, conditions);
    }

    @Override
    public void appendTo(QueryBuilder<?> queryBuilder) {
        String table = FlowManager.getTableName(getTable());
        if (select == null) queryBuilder.append("DELETE");
        else select.appendTo(queryBuilder, joins.isEmpty() ? null : table);
        queryBuilder.append(" FROM ").append(table);
        for (Join<?, TModel> join : joins) join.appendTo(queryBuilder);
    }
}
