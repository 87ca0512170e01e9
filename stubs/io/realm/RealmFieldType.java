/*
 * Stand-in for Realm 0.8x (not served): the column types that the generated proxies name.
 */
package io.realm;

public enum RealmFieldType {
    STRING
}
