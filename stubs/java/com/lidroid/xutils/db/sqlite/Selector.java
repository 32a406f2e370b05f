// Stand-in for xUtils (not served): a query on one entity's table, with optional conditions.
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.List;

public class Selector {
    private final Class<?> entityType;
    private final StringBuilder where = new StringBuilder();
    private final List<Object> values = new ArrayList<Object>();

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    /** Adds "columnName op ?" (joined by AND); the value goes in as a parameter. */
    public Selector where(String columnName, String op, Object value) {
        if (!columnName.matches("\\w+") || !op.matches("=|!=|<>|<|>|<=|>=|(?i:like)")) {
            throw new IllegalArgumentException(columnName + " " + op);
        }
        where.append(where.length() == 0 ? "" : " AND ").append('"').append(columnName).append("\" ")
                .append(op).append(" ?");
        values.add(value);
        return this;
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    /** The WHERE clause without the keyword, or "" when there is none. */
    public String getWhere() {
        return where.toString();
    }

    public List<Object> getValues() {
        return values;
    }
}
