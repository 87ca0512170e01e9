/*
 * Stand-in for Realm 0.8x (not served): the tables of one Realm file. They are read from the
 * file when the store is opened and written back to it whole at each commit.
 */
package io.realm.internal;

import io.realm.RealmFieldType;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps every table of one Realm file in Java memory, where Realm itself keeps tables in its
 * native core. The constructor loads the file if it exists, and getTable creates a missing table
 * on demand. write rewrites the whole file as counts, UTF strings and null flags, in table
 * insertion order, and read expects exactly that layout.
 */
public class ImplicitTransaction {

    private final File file;
    private final Map<String, Table> tables = new LinkedHashMap<>();

    public ImplicitTransaction(File file) {
        this.file = file;
        if (file.exists()) {
            read();
        }
    }

    public boolean hasTable(String name) {
        return tables.containsKey(name);
    }

    /**
     * The named table, made empty if the file has none of that name.
     */
    public Table getTable(String name) {
        Table table = tables.get(name);
        if (table == null) {
            table = new Table(name);
            tables.put(name, table);
        }
        return table;
    }

    public String getPath() {
        return file.getAbsolutePath();
    }

    /**
     * Drops every table and the file, as when a migration is needed and allowed to delete.
     */
    public void deleteAll() {
        tables.clear();
        file.delete();
    }

    private void read() {
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            int tableCount = in.readInt();
            for (int t = 0; t < tableCount; t++) {
                Table table = getTable(in.readUTF());
                table.primaryKey = in.readUTF();
                int columnCount = in.readInt();
                for (int c = 0; c < columnCount; c++) {
                    table.addColumn(RealmFieldType.valueOf(in.readUTF()), in.readUTF(), in.readBoolean());
                }
                int rowCount = in.readInt();
                for (int r = 0; r < rowCount; r++) {
                    String[] values = new String[columnCount];
                    for (int c = 0; c < columnCount; c++) {
                        values[c] = in.readBoolean() ? in.readUTF() : null;
                    }
                    table.addRow(values);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + file, e);
        }
    }

    public void write() {
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeInt(tables.size());
            for (Table table : tables.values()) {
                out.writeUTF(table.getName());
                out.writeUTF(table.primaryKey);
                out.writeInt(table.columnNames.size());
                for (int c = 0; c < table.columnNames.size(); c++) {
                    out.writeUTF(table.columnTypes.get(c).name());
                    out.writeUTF(table.columnNames.get(c));
                    out.writeBoolean(table.columnNullable.get(c));
                }
                out.writeInt(table.rows.size());
                for (Row row : table.rows) {
                    for (String value : row.values) {
                        out.writeBoolean(value != null);
                        if (value != null) {
                            out.writeUTF(value);
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot write " + file, e);
        }
    }
}
