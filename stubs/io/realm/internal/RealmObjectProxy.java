/*
 * Stand-in for Realm 0.8x (not served): what the generated proxies implement.
 */
package io.realm.internal;

import io.realm.RealmObject;

public interface RealmObjectProxy {

    /**
     * A detached copy and the shallowest depth it was met at.
     */
    class CacheData<E extends RealmObject> {
        public int minDepth;
        public final E object;

        public CacheData(int minDepth, E object) {
            this.minDepth = minDepth;
            this.object = object;
        }
    }
}
