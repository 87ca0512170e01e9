/*
 * Hosts a navigation drawer and one content fragment in container_inflate_layout, switching
 * between the cards screen and the card types screen. The drawer fragment must be set up before
 * the first switch, because cards and places close the drawer and set the title through it.
 * mCurrentFragment tracks the shown fragment, so tapping the entry already shown only closes the
 * drawer.
 */
package com.lorlenex.sodexo.view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorlenex.sodexo.R;
import com.lorlenex.sodexo.view.fragment.BaseFragment;
import com.lorlenex.sodexo.view.fragment.CardTypesFragment;
import com.lorlenex.sodexo.view.fragment.CardsFragment;
import com.lorlenex.sodexo.view.fragment.DrawerMenuFragment;

public class MainActivity extends BaseActivity  {

    @Bind(R.id.drawerLayout)
    DrawerLayout mDrawerLayout;

    private BaseFragment mCurrentFragment;
    private DrawerMenuFragment mDrawerFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        setUpToolBar(R.string.app_name, true);
        // setUpDrawerMenu assigns mDrawerFragment, which cards() and the restore branch both use,
        // so it must run first.
        setUpDrawerMenu();
        // A recreated activity keeps the screen that its fragment manager restored.
        if (savedInstanceState == null) {
            cards();
        } else {
            mCurrentFragment = (BaseFragment)
                    getSupportFragmentManager().findFragmentById(R.id.container_inflate_layout);
            // Any restored fragment other than CardTypesFragment gets the cards title.
            mDrawerFragment.setActionBarTitle(
                    mCurrentFragment instanceof CardTypesFragment ? R.string.places : R.string.cards);
        }
    }





    private void setUpDrawerMenu() {
        mDrawerFragment = (DrawerMenuFragment)
                getSupportFragmentManager().findFragmentById(R.id.drawerFragment);
        mDrawerFragment.setUp(mDrawerLayout);
    }



    @OnClick(R.id.textViewCards)
    void cards()
    {
        mDrawerFragment.closeDrawer();
        // On first launch mCurrentFragment is null, so the instanceof check is false and
        // CardsFragment is shown.
        if(!(mCurrentFragment instanceof CardsFragment))
        {
            mCurrentFragment = CardsFragment.newInstance();
            replaceFragment(mCurrentFragment);
            mDrawerFragment.setActionBarTitle(R.string.cards);
        }


    }
    @OnClick(R.id.textViewPlaces)
    void places()
    {
        mDrawerFragment.closeDrawer();
        if(!(mCurrentFragment instanceof CardTypesFragment))
        {
            mCurrentFragment = CardTypesFragment.newInstance();
            replaceFragment(mCurrentFragment);
            mDrawerFragment.setActionBarTitle(R.string.places);
        }


    }

    /**
     * Fades the new fragment in and the old one out; commit schedules the change rather than
     * applying it at once.
     */
    private void replaceFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        fragmentTransaction.replace(R.id.container_inflate_layout, fragment)
                .commit();
    }




}
