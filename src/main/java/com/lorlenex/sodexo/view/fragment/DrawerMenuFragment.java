/*
 * Shows the navigation drawer's contents and links the host activity's DrawerLayout to its action
 * bar through an ActionBarDrawerToggle. The activity must call setUp before the home button or
 * closeDrawer are used, because both work through fields that setUp fills. The fragment also lets
 * the activity set the action bar title.
 */
package com.lorlenex.sodexo.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.lorlenex.sodexo.R;

/**
 * The drawer menu; MainActivity binds the clicks on its Cards and Places entries.
 */
public class DrawerMenuFragment extends BaseFragment {

  private DrawerLayout mDrawerLayout;
  private ActionBarDrawerToggle mDrawerToggle;

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_drawer_menu, container, false);
  }

  /**
   * Joins the drawer to the action bar, so the home button opens it.
   */
  public void setUp(DrawerLayout drawerLayout) {
    mDrawerLayout = drawerLayout;
    // Both description strings are the app name; the toggle uses them as the accessibility text
    // for opening and closing.
    mDrawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, R.string.app_name,
        R.string.app_name);
    mDrawerLayout.setDrawerListener(mDrawerToggle);
    // syncState makes the indicator match whether the drawer is open at this moment.
    mDrawerToggle.syncState();
    // Asks for option callbacks, so that onOptionsItemSelected below receives the home button.
    setHasOptionsMenu(true);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The toggle consumes the home button and opens or closes the drawer; any other item goes on
    // to the default handling.
    return mDrawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
  }

  public void closeDrawer() {
    mDrawerLayout.closeDrawer(GravityCompat.START);
  }

  /**
   * Needs the host to be an AppCompatActivity with an action bar, or the cast or the call fails.
   */
  public void setActionBarTitle(int title) {
    ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(title);
  }
}
