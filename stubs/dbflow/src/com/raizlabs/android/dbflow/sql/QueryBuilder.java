// Stand-in for DBFlow 4: collects SQL text and, in bind mode, the values of its '?' placeholders
// in order. In literal mode (getQuery(), for text that is pasted into other SQL) values are written
// as escaped SQL literals instead. Written from the app's calls.
package com.raizlabs.android.dbflow.sql;

import android.database.DatabaseUtils;

import java.util.ArrayList;
import java.util.List;

public class QueryBuilder<QueryClass extends QueryBuilder> {
    private final StringBuilder query = new StringBuilder();
    private final List<Object> args;

    public QueryBuilder(boolean bind) {
        args = bind ? new ArrayList<>() : null;
    }

    public static String quoteIfNeeded(String name) {
        if (name == null || name.equals("*") || name.startsWith("`")) return name;
        return "`" + name + "`";
    }

    @SuppressWarnings("unchecked")
    public QueryClass append(Object text) {
        query.append(text);
        return (QueryClass) this;
    }

    /** Appends "name value", or nothing when value is empty. */
    public QueryClass appendQualifier(String name, String value) {
        if (value == null || value.isEmpty()) return append("");
        return append(name == null ? value : name + " " + value);
    }

    public QueryClass appendValue(Object value) {
        if (args != null) {
            args.add(value);
            return append("?");
        }
        if (value == null) return append("NULL");
        if (value instanceof Boolean) return append((Boolean) value ? 1 : 0);
        if (value instanceof Number) return append(value);
        return append(DatabaseUtils.sqlEscapeString(value.toString()));
    }

    public Object[] getArgs() {
        return args == null ? new Object[0] : args.toArray();
    }

    @Override
    public String toString() {
        return query.toString();
    }
}
