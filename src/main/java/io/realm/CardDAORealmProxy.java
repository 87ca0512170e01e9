/*
 * Binds the CardDAO model to a Realm table of three nullable string columns, so each getter and
 * setter reads or writes a database row instead of a Java field. A static step runs first.
 * initTable creates the table, or validateTable checks an existing table against the expected
 * schema. The column indices found by that check are kept in a CardDAOColumnInfo, which every
 * proxy built afterwards receives. Objects enter the table from a JSONObject, from a streaming
 * JsonReader, or by copying another instance, and createDetachedCopy goes the other way, building
 * plain CardDAO values from a row. Identity for equals and hashCode comes from the Realm path, the
 * table name and the row index, not from field values.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.lorlenex.sodexo.model.CardDAO;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CardDAORealmProxy extends CardDAO
    implements RealmObjectProxy {

    /**
     * Holds the position of each of the three columns in the table, looked up by column name, so
     * the accessors do not depend on the order of columns in the file.
     */
    static final class CardDAOColumnInfo extends ColumnInfo {

        public final long cardNumberIndex;
        public final long documentIndex;
        public final long rechargeDayIndex;

        CardDAOColumnInfo(String path, Table table) {
            // Besides the three index fields, the map records each index by field name and is
            // passed to the base class through setIndicesMap; its capacity of 3 matches the three
            // fields.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(3);
            this.cardNumberIndex = getValidColumnIndex(path, table, "CardDAO", "cardNumber");
            indicesMap.put("cardNumber", this.cardNumberIndex);

            this.documentIndex = getValidColumnIndex(path, table, "CardDAO", "document");
            indicesMap.put("document", this.documentIndex);

            this.rechargeDayIndex = getValidColumnIndex(path, table, "CardDAO", "rechargeDay");
            indicesMap.put("rechargeDay", this.rechargeDayIndex);

            setIndicesMap(indicesMap);
        }
    }

    private final CardDAOColumnInfo columnInfo;

    /**
     * Field names in column order, wrapped unmodifiable so callers of getFieldNames share one list
     * they cannot change.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("cardNumber");
        fieldNames.add("document");
        fieldNames.add("rechargeDay");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    CardDAORealmProxy(ColumnInfo columnInfo) {
        // The cast means the caller must pass a CardDAOColumnInfo, such as the one validateTable
        // returns, or construction fails with a ClassCastException.
        this.columnInfo = (CardDAOColumnInfo) columnInfo;
    }

    @Override
    @SuppressWarnings("cast")
    public String getCardNumber() {
        // Every accessor runs the Realm's validity check before touching row, so no read or write
        // reaches the row until that check has run.
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.cardNumberIndex);
    }

    @Override
    public void setCardNumber(String value) {
        realm.checkIfValid();
        // A null value is stored as a real null cell rather than an empty string, which works
        // because validateTable accepts only nullable columns.
        if (value == null) {
                row.setNull(columnInfo.cardNumberIndex);
                return;
        }
        row.setString(columnInfo.cardNumberIndex, (String) value);
    }

    @Override
    @SuppressWarnings("cast")
    public String getDocument() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.documentIndex);
    }

    @Override
    public void setDocument(String value) {
        realm.checkIfValid();
        if (value == null) {
                row.setNull(columnInfo.documentIndex);
                return;
        }
        row.setString(columnInfo.documentIndex, (String) value);
    }

    @Override
    @SuppressWarnings("cast")
    public String getRechargeDay() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.rechargeDayIndex);
    }

    @Override
    public void setRechargeDay(String value) {
        realm.checkIfValid();
        if (value == null) {
                row.setNull(columnInfo.rechargeDayIndex);
                return;
        }
        row.setString(columnInfo.rechargeDayIndex, (String) value);
    }

    public static Table initTable(ImplicitTransaction transaction) {
        // The table is created only on the first call; later calls return the existing table
        // unchanged. A column list edited here therefore does not alter an existing file, and
        // validateTable is what detects such a mismatch.
        if (!transaction.hasTable("class_CardDAO")) {
            Table table = transaction.getTable("class_CardDAO");
            // The third argument marks each column nullable, matching what validateTable demands.
            table.addColumn(RealmFieldType.STRING, "cardNumber", true);
            table.addColumn(RealmFieldType.STRING, "document", true);
            table.addColumn(RealmFieldType.STRING, "rechargeDay", true);
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_CardDAO");
    }

    /**
     * Checks run in a fixed order: the table exists, it has exactly 3 columns, and then, for each
     * field, the column is present, of type STRING and nullable. The first failure throws
     * RealmMigrationNeededException carrying the file path.
     */
    public static CardDAOColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_CardDAO")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The CardDAO class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_CardDAO");
        // Example: a file whose table has 4 columns fails here with "expected 3 but was 4" before
        // any column name is examined.
        if (table.getColumnCount() != 3) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 3 but was " + table.getColumnCount());
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Because the count is known to be exactly 3, indices 0 to 2 cover every column, giving a
        // name-to-type map for the lookups below.
        for (long i = 0; i < 3; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the per-field checks because the nullability checks need its resolved
        // indices.
        final CardDAOColumnInfo columnInfo = new CardDAOColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("cardNumber")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'cardNumber' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("cardNumber") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'cardNumber' in existing Realm file.");
        }
        // A non-nullable column would reject the setNull writes the setters make for null values,
        // so it counts as a schema mismatch.
        if (!table.isColumnNullable(columnInfo.cardNumberIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'cardNumber' is required. Either set @Required to field 'cardNumber' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        if (!columnTypes.containsKey("document")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'document' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("document") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'document' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.documentIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'document' is required. Either set @Required to field 'document' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        if (!columnTypes.containsKey("rechargeDay")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'rechargeDay' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("rechargeDay") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'rechargeDay' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.rechargeDayIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'rechargeDay' is required. Either set @Required to field 'rechargeDay' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        return columnInfo;
    }

    public static String getTableName() {
        return "class_CardDAO";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    public static CardDAO createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Each call creates a new row first and then fills it from the JSON.
        final CardDAO obj = realm.createObject(CardDAO.class);
        // A key absent from the JSON leaves that column at the new row's initial value, while an
        // explicit JSON null stores null. For example, {"document":null} writes only document, as
        // null.
        if (json.has("cardNumber")) {
            if (json.isNull("cardNumber")) {
                obj.setCardNumber(null);
            } else {
                obj.setCardNumber((String) json.getString("cardNumber"));
            }
        }
        if (json.has("document")) {
            if (json.isNull("document")) {
                obj.setDocument(null);
            } else {
                obj.setDocument((String) json.getString("document"));
            }
        }
        if (json.has("rechargeDay")) {
            if (json.isNull("rechargeDay")) {
                obj.setRechargeDay(null);
            } else {
                obj.setRechargeDay((String) json.getString("rechargeDay"));
            }
        }
        return obj;
    }

    public static CardDAO createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        final CardDAO obj = realm.createObject(CardDAO.class);
        // Unknown names are skipped with skipValue so the reader stays aligned on the next name. A
        // null token must also be consumed by skipValue; otherwise the following nextName call
        // would meet the unread null.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("cardNumber")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setCardNumber(null);
                } else {
                    obj.setCardNumber((String) reader.nextString());
                }
            } else if (name.equals("document")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setDocument(null);
                } else {
                    obj.setDocument((String) reader.nextString());
                }
            } else if (name.equals("rechargeDay")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setRechargeDay(null);
                } else {
                    obj.setRechargeDay((String) reader.nextString());
                }
            } else {
                reader.skipValue();
            }
        }
        // Consumes the closing brace, so the reader is left just after this object for the caller,
        // for instance inside an enclosing array.
        reader.endObject();
        return obj;
    }

    public static CardDAO copyOrUpdate(Realm realm, CardDAO object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        // An object already managed by a Realm at the same path is returned as it is. Any other
        // object, including an unmanaged one whose realm is null, is copied into a new row.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    public static CardDAO copy(Realm realm, CardDAO newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        final CardDAO realmObject = realm.createObject(CardDAO.class);
        // The source is mapped to its new row before the fields are copied; the cast holds because
        // createObject hands back a proxy.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setCardNumber(newObject.getCardNumber());
        realmObject.setDocument(newObject.getDocument());
        realmObject.setRechargeDay(newObject.getRechargeDay());
        return realmObject;
    }

    public static CardDAO createDetachedCopy(CardDAO realmObject, int currentDepth, int maxDepth, Map<RealmObject, CacheData<RealmObject>> cache) {
        CardDAO standaloneObject;
        // A null input, or a currentDepth beyond maxDepth, yields null instead of a copy.
        if (currentDepth <= maxDepth && realmObject != null) {
            CacheData<CardDAO> cachedObject = (CacheData) cache.get(realmObject);
            if (cachedObject != null) {
                // Reuse cached object or recreate it because it was encountered at a lower depth.
                if (currentDepth >= cachedObject.minDepth) {
                    return cachedObject.object;
                }
                // An object first reached at a greater depth is refilled and its minDepth lowered,
                // so the cache tracks the shallowest depth seen. For example, an object cached at
                // depth 3 and met again at depth 1 is refilled, and its minDepth becomes 1.
                standaloneObject = cachedObject.object;
                cachedObject.minDepth = currentDepth;
            } else {
                standaloneObject = new CardDAO();
                // Registered before the fields are filled, so a later visit to the same row at the
                // same or a deeper level returns this instance.
                cache.put(realmObject, new CacheData<RealmObject>(currentDepth, standaloneObject));
            }
            standaloneObject.setCardNumber(realmObject.getCardNumber());
            standaloneObject.setDocument(realmObject.getDocument());
            standaloneObject.setRechargeDay(realmObject.getRechargeDay());

        } else {
            standaloneObject = null;
        }

        return standaloneObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // An invalid object yields fixed text instead of reading from its row.
        if (!isValid()) {
            return "Invalid object";
        }
        // Example output: CardDAO = [{cardNumber:123},{document:null},{rechargeDay:5}].
        StringBuilder stringBuilder = new StringBuilder("CardDAO = [");
        stringBuilder.append("{cardNumber:");
        stringBuilder.append(getCardNumber() != null ? getCardNumber() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{document:");
        stringBuilder.append(getDocument() != null ? getDocument() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{rechargeDay:");
        stringBuilder.append(getRechargeDay() != null ? getRechargeDay() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // Built from the same three values that equals compares, so proxies for the same row
        // always hash alike.
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // XOR folds the high 32 bits of the row index into the low ones before the cast; for row
        // index 5 the high half is 0, so 5 is added.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class is compared, so a plain CardDAO holding the same values never equals a
        // proxy.
        if (o == null || getClass() != o.getClass()) return false;

        CardDAORealmProxy aCardDAO = (CardDAORealmProxy)o;

        String path = realm.getPath();
        String otherPath = aCardDAO.realm.getPath();
        // Null-safe comparison: two null paths count as equal, while one null path against a
        // non-null path does not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aCardDAO.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Two distinct proxy instances are equal when they point at the same row index in the same
        // table of the same file.
        if (row.getIndex() != aCardDAO.row.getIndex()) return false;

        return true;
    }

}
