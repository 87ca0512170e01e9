/*
 * Stand-in for Realm 0.8x (not served): one row of a table, its values by column index.
 */
package io.realm.internal;

public class Row {

    private final Table table;
    final String[] values;

    Row(Table table, String[] values) {
        this.table = table;
        this.values = values;
    }

    public String getString(long columnIndex) {
        return values[(int) columnIndex];
    }

    public void setString(long columnIndex, String value) {
        values[(int) columnIndex] = value;
    }

    public void setNull(long columnIndex) {
        values[(int) columnIndex] = null;
    }

    public Table getTable() {
        return table;
    }

    /**
     * The row's place in its table, or -1 once it has been removed.
     */
    public long getIndex() {
        return table.rows.indexOf(this);
    }

    public boolean isAttached() {
        return getIndex() != -1;
    }
}
