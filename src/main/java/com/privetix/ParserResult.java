/*
 * Immutable holder for the SQL string a parser produces.
 */
package com.privetix;

public class ParserResult {
    private final String sql;

    public ParserResult(String sql) {
        this.sql = sql;
    }

    public String getSql() {
        return sql;
    }
}
