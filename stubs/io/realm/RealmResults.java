/*
 * Stand-in for Realm 0.8x (not served): the objects a query found. clear() drops the list only;
 * a row leaves the store through RealmObject.removeFromRealm.
 */
package io.realm;

import java.util.ArrayList;

public class RealmResults<E extends RealmObject> extends ArrayList<E> {
}
