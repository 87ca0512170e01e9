/*
 * Sets up process-wide services when the application starts: the default font, the default Realm
 * configuration, a private preferences file and the Dexter library. It keeps itself in a static
 * field so code without a Context can reach it. It also backs two static helpers that write and
 * read one do-not-show flag. Those helpers read static fields that are filled only in onCreate, so
 * they work only after the application has been created.
 */
package com.lorlenex.sodexo.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.multidex.MultiDexApplication;

import com.lorlenex.sodexo.R;
import com.karumi.dexter.Dexter;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class SodexoApp extends MultiDexApplication {

    private static SodexoApp instance;
    private static SharedPreferences mPreferences;
    private static SharedPreferences.Editor mEditor;

    @Override
    public void onCreate() {
        super.onCreate();

        configFont();

        // With deleteRealmIfMigrationNeeded, a schema change wipes the stored data instead of
        // migrating it.
        RealmConfiguration realmConfig = new RealmConfiguration.Builder(this)
                .deleteRealmIfMigrationNeeded()
                .build();
        Realm.setDefaultConfiguration(realmConfig);

        // Must come before the next line, which reaches the preferences through getInstance().
        instance = this;

        mPreferences = getInstance().getSharedPreferences("dialog", Context.MODE_PRIVATE);
        mEditor = mPreferences.edit();
        mEditor.apply();

        Dexter.initialize(this);
    }

    private void configFont(){
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath(getString(R.string.fontRegular))
                .setFontAttrId(R.attr.fontPath)
                .build());
    }

    public static SodexoApp getInstance() {
        return instance;
    }

    public static void dontSeePlacesDialogAgain(Context context) {
        mEditor.putBoolean("dontShow", true);
        mEditor.commit();
    }

    /**
     * Defaults to false until dontSeePlacesDialogAgain has stored true.
     */
    public static boolean notToSeePlacesDialog() {
        return mPreferences.getBoolean("dontShow", false);
    }
}
