/*
 * Gives the app's activities shared helpers: a context wrapped for the default font, the action
 * bar title and up arrow, a single progress dialog, and alerts handed on to AppUtils. A subclass
 * shows, relabels and dismisses the progress dialog. The dialog lives in one field, so showing it
 * again replaces the reference to the earlier one. changeProgressBarMessage needs
 * showProgressDialog to have run first.
 */
package com.lorlenex.sodexo.view.activity;

import android.content.Context;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.lorlenex.sodexo.util.AppUtils;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * What every screen shares: the action bar title, one progress dialog and the alerts.
 */
public class BaseActivity extends AppCompatActivity {

    private MaterialDialog mProgressDialog;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Applies the default font that SodexoApp.configFont sets.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    protected void setUpToolBar(int title, boolean back) {
        setUpToolBar(getString(title), back);
    }

    protected void setUpToolBar(String title, boolean back) {
        // getSupportActionBar gives null when the theme has no action bar, so both overloads need
        // an activity with one.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(title);
        actionBar.setDisplayHomeAsUpEnabled(back);
    }

    protected void showProgressDialog(int message) {
        // The dialog is indeterminate and not cancelable, so back or a tap outside does not close
        // it; only dismissProgressDialog does.
        mProgressDialog = new MaterialDialog.Builder(this)
                .content(message)
                .progress(true, 0)
                .theme(Theme.LIGHT)
                .cancelable(false)
                .show();
    }

    protected void changeProgressBarMessage(int message) {
        mProgressDialog.setContent(message);
    }

    protected void dismissProgressDialog() {
        // Does nothing if no dialog was ever shown. The field is not cleared afterwards, so a
        // later call dismisses the same dialog again.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    protected void alertDialog(int message) {
        AppUtils.alertDialog(this, message);
    }

    protected void alertDialog(String message) {
        AppUtils.alertDialog(this, message);
    }
}
