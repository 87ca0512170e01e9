/*
 * Stand-in for Realm 0.8x (not served): where the store's file lies and what to do when a stored
 * table does not fit its model class.
 */
package io.realm;

import android.content.Context;

import java.io.File;

public class RealmConfiguration {

    final File file;
    final boolean deleteRealmIfMigrationNeeded;

    private RealmConfiguration(Builder builder) {
        file = new File(builder.folder, "default.realm");
        deleteRealmIfMigrationNeeded = builder.deleteRealmIfMigrationNeeded;
    }

    public static class Builder {

        private final File folder;
        private boolean deleteRealmIfMigrationNeeded;

        /**
         * The file goes in the app's files folder.
         */
        public Builder(Context context) {
            folder = context.getFilesDir();
        }

        public Builder deleteRealmIfMigrationNeeded() {
            deleteRealmIfMigrationNeeded = true;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
