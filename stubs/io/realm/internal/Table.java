/*
 * Stand-in for Realm 0.8x (not served): a table of string columns, kept in memory by its
 * ImplicitTransaction and written to the Realm file at each commit.
 */
package io.realm.internal;

import io.realm.RealmFieldType;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one table in memory as parallel lists of column names, types and nullability, plus rows of
 * string values. Realm keeps its tables in its native core and supports types beyond strings.
 */
public class Table {

    private final String name;
    final List<String> columnNames = new ArrayList<>();
    final List<RealmFieldType> columnTypes = new ArrayList<>();
    final List<Boolean> columnNullable = new ArrayList<>();
    final List<Row> rows = new ArrayList<>();
    String primaryKey = "";

    Table(String name) {
        this.name = name;
    }

    public long addColumn(RealmFieldType type, String name, boolean nullable) {
        columnNames.add(name);
        columnTypes.add(type);
        columnNullable.add(nullable);
        return columnNames.size() - 1;
    }

    public void setPrimaryKey(String field) {
        primaryKey = field;
    }

    public long getColumnCount() {
        return columnNames.size();
    }

    public String getColumnName(long index) {
        return columnNames.get((int) index);
    }

    public long getColumnIndex(String name) {
        return columnNames.indexOf(name);
    }

    public RealmFieldType getColumnType(long index) {
        return columnTypes.get((int) index);
    }

    public boolean isColumnNullable(long index) {
        return columnNullable.get((int) index);
    }

    public String getName() {
        return name;
    }

    public List<Row> getRows() {
        return rows;
    }

    Row addRow(String[] values) {
        Row row = new Row(this, values);
        rows.add(row);
        return row;
    }

    public Row addEmptyRow() {
        return addRow(new String[columnNames.size()]);
    }

    public void remove(Row row) {
        rows.remove(row);
    }
}
