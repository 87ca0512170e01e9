/*
 * Stand-in for Realm 0.8x (not served): a small working store. Each model class has a table that
 * its generated proxy io.realm.<Class>RealmProxy builds (initTable) and checks (validateTable);
 * the objects handed out are those proxies on the table's rows. The tables are read from the
 * configuration's file when the store is opened (first, or again after its last close) and
 * written back at each commit.
 */
package io.realm;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.Row;
import io.realm.internal.Table;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class Realm {

    private static RealmConfiguration defaultConfiguration;
    private static Realm defaultInstance;

    private final RealmConfiguration configuration;
    private final ImplicitTransaction transaction;
    private final Thread thread = Thread.currentThread();
    private final Map<Class<?>, ColumnInfo> columnInfos = new HashMap<>();
    private int references;

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
        transaction = new ImplicitTransaction(configuration.file);
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
        defaultInstance = null;
    }

    public static Realm getDefaultInstance() {
        if (defaultInstance == null) {
            defaultInstance = new Realm(defaultConfiguration);
        }
        defaultInstance.references++;
        return defaultInstance;
    }

    /**
     * Pairs with getDefaultInstance: at the last close the instance is let go, and the next one
     * reads the file again.
     */
    public void close() {
        checkIfValid();
        if (--references == 0 && defaultInstance == this) {
            defaultInstance = null;
        }
    }

    /**
     * Changes are made on the tables in place and written to the file at commitTransaction.
     */
    public void beginTransaction() {
        checkIfValid();
    }

    public void commitTransaction() {
        checkIfValid();
        transaction.write();
    }

    public <E extends RealmObject> E createObject(Class<E> clazz) {
        ColumnInfo columnInfo = columnInfo(clazz);
        return proxy(clazz, columnInfo, transaction.getTable(tableName(clazz)).addEmptyRow());
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    public String getPath() {
        return transaction.getPath();
    }

    /**
     * A Realm is used on the thread that opened it.
     */
    public void checkIfValid() {
        if (Thread.currentThread() != thread) {
            throw new IllegalStateException("Realm access from incorrect thread.");
        }
    }

    <E extends RealmObject> RealmResults<E> findAll(Class<E> clazz, Map<String, String> equalTo) {
        checkIfValid();
        ColumnInfo columnInfo = columnInfo(clazz);
        Table table = transaction.getTable(tableName(clazz));
        Map<Long, String> byColumn = new HashMap<>();
        for (Map.Entry<String, String> condition : equalTo.entrySet()) {
            long column = table.getColumnIndex(condition.getKey());
            if (column == -1) {
                throw new IllegalArgumentException("Field '" + condition.getKey() + "' does not exist.");
            }
            byColumn.put(column, condition.getValue());
        }
        RealmResults<E> results = new RealmResults<>();
        for (Row row : table.getRows()) {
            boolean matches = true;
            for (Map.Entry<Long, String> condition : byColumn.entrySet()) {
                matches &= Objects.equals(row.getString(condition.getKey()), condition.getValue());
            }
            if (matches) {
                results.add(proxy(clazz, columnInfo, row));
            }
        }
        return results;
    }

    private static String tableName(Class<?> clazz) {
        return "class_" + clazz.getSimpleName();
    }

    private static Class<?> proxyClass(Class<?> clazz) {
        try {
            return Class.forName("io.realm." + clazz.getSimpleName() + "RealmProxy");
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(clazz + " is not part of the schema for this Realm", e);
        }
    }

    /**
     * Builds the class's table if the file has none, then checks it; a table that does not fit is
     * dropped with the whole file when the configuration allows it.
     */
    private ColumnInfo columnInfo(Class<?> clazz) {
        ColumnInfo columnInfo = columnInfos.get(clazz);
        if (columnInfo == null) {
            Class<?> proxyClass = proxyClass(clazz);
            try {
                columnInfo = initAndValidate(proxyClass);
            } catch (RealmMigrationNeededException e) {
                if (!configuration.deleteRealmIfMigrationNeeded) {
                    throw e;
                }
                transaction.deleteAll();
                columnInfos.clear();
                columnInfo = initAndValidate(proxyClass);
            }
            columnInfos.put(clazz, columnInfo);
        }
        return columnInfo;
    }

    private ColumnInfo initAndValidate(Class<?> proxyClass) {
        call(proxyClass, "initTable");
        return (ColumnInfo) call(proxyClass, "validateTable");
    }

    private Object call(Class<?> proxyClass, String method) {
        try {
            return proxyClass.getMethod(method, ImplicitTransaction.class).invoke(null, transaction);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            throw new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private <E extends RealmObject> E proxy(Class<E> clazz, ColumnInfo columnInfo, Row row) {
        try {
            E object = clazz.cast(proxyClass(clazz).getDeclaredConstructor(ColumnInfo.class)
                    .newInstance(columnInfo));
            object.realm = this;
            object.row = row;
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
