/*
 * Main screen. When permissions are granted, onCreate calls setRuLocale, sets up the toolbar, the
 * navigation drawer and its list, and opens the first fragment on a fresh start. onResume jumps to
 * unread content when the launching intent asks for it, and shows an error dialog when the
 * database is unavailable. Back presses close the drawer first, then the search view, and then
 * return to the "main" back-stack entry; from MainFragment or a shallow back stack they open the
 * exit dialog instead.
 */
package com.garvirio.samajaengine.ui;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.garvirio.samajaengine.Consts;
import com.garvirio.samajaengine.ItemTools;
import com.garvirio.samajaengine.SamajaApplication;
import com.garvirio.samajaengine.Utils;
import com.garvirio.samajaengine.dataStructures.Category;
import com.garvirio.samajaengine.dataStructures.ListType;
import com.garvirio.samajaengine.tools.DrawerAdapter;
import com.garvirio.samajaengine.tools.LayoutManager;
import com.garvirio.samajaengine.tools.permissionsmanager.PermissionsManager;
import com.rj.itemengine.R;

import timber.log.Timber;

public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without permissions, none of the setup below runs and no layout is set here.
        if (PermissionsManager.hasPermissions(this)) {
            setRuLocale();
            // The keyboard manager lookup and the cache trim run on a separate thread, alongside
            // the layout setup.
            new Thread(() -> {
                keyboardManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                Utils.trimCache(this);
            }, "init keyboard").start();
            setContentView(R.layout.activity_main);
            initToolbar(R.mipmap.ic_launcher, () -> showDialog(AboutFragment.newInstance()));
            if (!LayoutManager.isTablet(this)) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            initDrawer();
            initDrawerListContent();
            // On recreation the fragment manager restores the existing fragment, so the first
            // fragment is opened only on a fresh start.
            if (savedInstanceState == null) {
                openFirstFragment();
            }
        }
    }

    private void showDatabaseErrorDialog() {
        showDialog(ErrorDialog.newInstance(R.string.db_error_mail_subject));
    }

    private void initDrawer() {
        drawerLayout = findViewById(R.id.drawer_layout);
        // Both opening and closing the drawer hide the soft keyboard.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, 0, 0) {
            public void onDrawerClosed(View view) {
                hideKeyboard();
            }

            public void onDrawerOpened(View drawerView) {
                hideKeyboard();
            }
        };

        drawerLayout.setDrawerListener(drawerToggle);
        drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        drawerListView = findViewById(R.id.left_drawer);
    }

    @Override
    protected void onResume() {
        super.onResume();
        new Thread(() -> ItemTools.setFactImageSize(MainActivity.this), "Item image size").start();
        if (getIntent().getExtras() != null) {
            int startType = getIntent().getExtras().getInt(Consts.START_TYPE, -1);
            // The extra is removed after it is read, so a later resume with the same intent does
            // not reopen unread content.
            getIntent().removeExtra(Consts.START_TYPE);
            // Only START_FOR_UNREAD is handled; -1 for a missing key and every other value do
            // nothing.
            switch (startType) {
                case Consts.START_FOR_UNREAD:
                    SamajaApplication.saveCurrentCategory(this, Category.UNREAD);
                    openFragment(ContentFragmentHorizontal.newInstance());
                    break;
            }
        }
        if (!SamajaApplication.getDbHelper(MainActivity.this).isDatabaseAvailable()) {
            showDatabaseErrorDialog();
        }
    }

    @Override
    public void openMenuFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.content_frame, MainFragment.newInstance());
        ft.addToBackStack("main");
        ft.commit();
    }

    @Override
    public void onBackPressed() {
        if (isSideMenuVisible()) {
            toggleSideMenu();
        } else if (searchIsExpanded()) {
            closeExpandedSearch();
        } else {
            ItemTools.backPressed = true;
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
            int backStackEntryCount = getSupportFragmentManager().getBackStackEntryCount();
            // Back returns to "main" only when the current fragment is not MainFragment and more
            // than one entry is stacked; e.g. with a single entry the exit dialog opens.
            if (!(fragment instanceof MainFragment) && backStackEntryCount > 1) {
                Timber.e("onBackPressed:" + ItemTools.isReadyForBack + " " + ItemTools.navigationButtonPushed);

                // popBackStack with flag 0 keeps the "main" entry and pops everything above it.
                // When navigation is not ready, a background thread polls every 20 ms before
                // popping.
                if (ItemTools.isReadyForBack && !ItemTools.navigationButtonPushed)
                    getSupportFragmentManager().popBackStack("main", 0);
                else
                    new Thread(() -> {
                        // The loop ends as soon as isReadyForBack becomes true or
                        // navigationButtonPushed becomes false.
                        while (!ItemTools.isReadyForBack && ItemTools.navigationButtonPushed) {
                            try {
                                Thread.sleep(20);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        // The pop is posted to handler because fragment transactions must run on
                        // the main thread.
                        handler.post(() -> getSupportFragmentManager().popBackStack("main", 0));
                    }).start();
            } else showDialog(ExitDialog.newInstance());
        }
    }

    protected void initDrawerListContent() {
        drawerListView.setAdapter(new DrawerAdapter(this, ListType.DRAWER_LIST, getItemsHolder()));
        // A drawer item click only removes the reading callbacks held by ItemTools.
        drawerListView.setOnItemClickListener((parent, view, position, id) -> ItemTools.removeReadingCallbacks());
    }

    @Override
    public boolean onSearchRequested() {
        if (isSideMenuVisible()) {
            toggleSideMenu();
        }

        // The search view expands only when ContentFragmentHorizontal has stored a search item;
        // returning true marks the request as handled either way.
        if (ContentFragmentHorizontal.searchItem != null) MenuItemCompat.expandActionView(ContentFragmentHorizontal.searchItem);
        return true;
    }
}
