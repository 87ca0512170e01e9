/*
 * Stand-in for Realm 0.8x (not served): the base of the stored model classes. A managed object is
 * the generated proxy on a row; its accessors read and write that row.
 */
package io.realm;

import io.realm.internal.Row;

public abstract class RealmObject {

    protected Realm realm;
    protected Row row;

    public boolean isValid() {
        return row != null && row.isAttached();
    }

    public void removeFromRealm() {
        realm.checkIfValid();
        row.getTable().remove(row);
    }
}
