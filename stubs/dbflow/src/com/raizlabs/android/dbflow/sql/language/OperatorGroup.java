// Stand-in for DBFlow 4: conditions joined by AND/OR. Nested in another clause it is written in
// parentheses. The group keeps each condition's separator itself, so conditions written by the app
// are never asked for one. Written from the app's calls.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class OperatorGroup implements SQLOperator {
    private final List<SQLOperator> conditions = new ArrayList<>();
    private final List<String> separators = new ArrayList<>();
    private String separator;

    public static OperatorGroup clause() {
        return new OperatorGroup();
    }

    public OperatorGroup and(SQLOperator condition) {
        return add("AND", condition);
    }

    public OperatorGroup or(SQLOperator condition) {
        return add("OR", condition);
    }

    private OperatorGroup add(String separator, SQLOperator condition) {
        conditions.add(condition);
        separators.add(separator);
        return this;
    }

    boolean isEmpty() {
        return conditions.isEmpty();
    }

    /** Writes the conditions without the surrounding parentheses. */
    void appendConditions(QueryBuilder<?> queryBuilder) {
        for (int i = 0; i < conditions.size(); i++) {
            if (i > 0) queryBuilder.append(" ").append(separators.get(i)).append(" ");
            conditions.get(i).appendConditionToQuery(queryBuilder);
        }
    }

    @Override
    public void appendConditionToQuery(QueryBuilder queryBuilder) {
        queryBuilder.append("(");
        appendConditions(queryBuilder);
        queryBuilder.append(")");
    }

    @Override
    public String columnName() {
        return "";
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
        return "";
    }

    @Override
    public Object value() {
        return conditions;
    }
}
