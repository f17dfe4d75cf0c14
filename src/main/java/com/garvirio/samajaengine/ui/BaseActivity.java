/*
 * Shared base for the app's activities, which subclasses extend by supplying openMenuFragment and
 * the drawer and toolbar wiring. Creation and resume both check permissions: without them only the
 * permissions dialog is shown, and with them the database is checked, billing is set up on a
 * worker thread, the screen is kept on and background jobs are scheduled. Screens are swapped in
 * content_frame with back-stack entries, and dialogs go through showDialog, which keeps at most
 * one per tag. Reading progress, the items holder, storage, night mode and ad flags are shared
 * through SamajaApplication and static Consts fields rather than held here.
 */
package com.garvirio.samajaengine.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListView;

import com.garvirio.samajaengine.ImageTools;
import com.garvirio.samajaengine.ItemTools;
import com.garvirio.samajaengine.SamajaApplication;
import com.garvirio.samajaengine.Share;
import com.garvirio.samajaengine.Utils;
import com.garvirio.samajaengine.billing.IabHelper;
import com.garvirio.samajaengine.dataStructures.Category;
import com.garvirio.samajaengine.dataStructures.Item;
import com.garvirio.samajaengine.Consts;
import com.garvirio.samajaengine.nightmodemanager.NightModeManager;
import com.garvirio.samajaengine.scheduler.NewAppVersionJob;
import com.garvirio.samajaengine.scheduler.UnreadFactsJob;
import com.garvirio.samajaengine.sql.FactsDataSource;
import com.garvirio.samajaengine.tools.DrawerAdapter;
import com.garvirio.samajaengine.tools.ItemsHolder;
import com.garvirio.samajaengine.tools.Logger;
import com.garvirio.samajaengine.tools.permissionsmanager.PermissionsManager;
import com.rj.itemengine.R;

import java.util.Locale;

import timber.log.Timber;

/**
 * Base activity holding the methods and fields shared among the app's activities.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Its adapter must be a DrawerAdapter, because invalidateDrawer casts to that type; it may be
     * null, which invalidateDrawer tolerates.
     */
    protected ListView drawerListView;
    protected Toolbar toolbar;
    /**
     * Not assigned here; onPostCreate and onConfigurationChanged forward to it only when it is
     * non-null.
     */
    protected ActionBarDrawerToggle drawerToggle;
    /**
     * Side menu.
     */
    protected DrawerLayout drawerLayout;
    /**
     * Fetched lazily on the first hideKeyboard call and reused afterwards.
     */
    protected InputMethodManager keyboardManager;
    /**
     * Created in onCreate only when permissions are granted; onPause checks it for null, but
     * initRateDialog uses it directly, so that method needs the granted path to have run.
     */
    public Handler rateHandler;
    /**
     * Assigned on the "init in app" worker thread, so it can still be null when onActivityResult
     * runs, which is why that method checks it.
     */
    public IabHelper inAppHelper;
    public final Handler handler = new Handler();
    /**
     * Set by initToolbar; updateNightModeImageView dereferences it, so initToolbar must run before
     * that method is called.
     */
    private ImageView nightModeImageView;

    /**
     * Pending reading callbacks are cancelled before anything else, so only the latest item can be
     * marked read; a null item or context stops right after that cancellation.
     */
    public static void startReading(final Item item, final Context context, final onStatusChangeListener onStatusChangeListener) {
        ItemTools.removeReadingCallbacks();
        if (item == null || context == null) {
            return;
        }

        // The shared handler is created lazily on the first caller's thread; a no-argument Handler
        // needs a Looper there, so that first call must come from a looper thread such as the main
        // thread.
        if (ItemTools.readingHandler == null) {
            ItemTools.readingHandler = new Handler();
        }

        final Runnable readRunnable = () -> {
            item.isNew = false;
            // NO_ITEM_ID means no id could be read; in that case only the position is saved.
            int factId = Consts.NO_ITEM_ID;
            try {
                factId = item.id;
            } catch (Exception e) {
                Timber.e(e);
            }
            // Only a real id updates the database; on NO_ITEM_ID the runnable still saves the
            // position and notifies the listener.
            if (factId != Consts.NO_ITEM_ID) {
                SamajaApplication.getDbHelper(context).setFactRead(factId);
            }
            // This saves the holder's current item, which may have moved on from this item during
            // the delay.
            saveId(context);
            if (onStatusChangeListener != null) {
                onStatusChangeListener.onStatusChange();
            }
        };

        // The delay comes from ItemTools.getFactReadTime, so an item counts as read only after it
        // stays current that long without another startReading call.
        ItemTools.readingHandler.postDelayed(readRunnable, ItemTools.getFactReadTime(item));
    }

    /**
     * Save current scroll position.
     */
    public static void saveId(final Context context) {
        // The write runs on a new thread; context must be a BaseActivity because of the cast
        // below, and a null context or no current item does nothing.
        new Thread(() -> {
            if (context != null) {
                Item currentItem = SamajaApplication.getItemsHolder(context).getCurrentItem();
                if (currentItem == null) {
                    return;
                }
                ((BaseActivity) context).saveId(currentItem.id);
            }
        }, "save scroll position").start();
    }

    /**
     * Shares only when the current position is inside the holder, so an empty holder does nothing;
     * if no image path comes back, ErrorDialog is shown instead.
     */
    public static void shareItem(BaseActivity activity) {
        if (activity != null) {
            final ItemsHolder itemsHolder = SamajaApplication.getItemsHolder(activity);
            if (itemsHolder.getCurrentPosition() < itemsHolder.size()) {
                Item item = itemsHolder.get(itemsHolder.getCurrentPosition());
                final String imgPath = ImageTools.generateImage(activity, item, false, "Факты", "самая_нужная_книга_", R.drawable.title);

                if ( imgPath == null) {
                    activity.showDialog(ErrorDialog.newInstance());
                } else {
                    Share.shareItem(activity, imgPath,
                            activity.getString(R.string.share_item_subject),
                            activity.getString(R.string.app_share_message)
                    );
                }
            }
        }
    }

    /**
     * Always returns false.
     */
    public static boolean isFree() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without permissions the database check, rateHandler, billing setup and keep-screen-on
        // flag are all skipped, so rateHandler stays null.
        if (!PermissionsManager.hasPermissions(this)) {
            showDialog(PermissionsDialog.newInstance());
        } else {
            SamajaApplication.getDbHelper(this).checkIfAvailable(this);

            rateHandler = new Handler();

            // Billing setup runs off the main thread, and inAppHelper is assigned on that thread.
            new Thread(this::initInAppPurchase, "init in app").start();

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * The menu fragment always opens first; the content fragment is pushed on top only when the
     * menu was launched on an earlier run and unread facts exist. Example: on a first run (flag
     * false) only the menu shows and the flag is set; on a later run with unread facts, menu then
     * content open and the flag is left untouched.
     */
    protected void openFirstFragment() {

        final boolean launchedMenuFragment = getLaunchedMenuFragment();
        final boolean availableUnreadFacts = getFactsDataSource().isUnreadFactsAvailable();

        openMenuFragment();

        if (launchedMenuFragment && availableUnreadFacts) {
            openFragment(ContentFragmentHorizontal.newInstance());
            return;
        }
        /**
         * Remember that menu fragment was launched.
         * So we don't have to show the next time
         */
        setMenuFragmentLaunched();
    }

    protected abstract void openMenuFragment();

    /**
     * The search item lives in a static field, so a null field means no content fragment has set
     * it yet and the result is false.
     */
    protected boolean searchIsExpanded() {
        return ContentFragmentHorizontal.searchItem != null && MenuItemCompat.isActionViewExpanded(ContentFragmentHorizontal.searchItem);
    }

    /**
     * The static search item is passed without a null check; searchIsExpanded is the null-safe
     * probe for it.
     */
    protected void closeExpandedSearch() {
        MenuItemCompat.collapseActionView(ContentFragmentHorizontal.searchItem);
    }

    /**
     * Needs a content view that contains R.id.toolbar with the logo, about and night-mode views.
     * The logo reopens the menu fragment, and about is delegated to the listener.
     */
    protected void initToolbar(@DrawableRes int launcherRes, final OnAboutClickListener onAboutClickListener) {
        toolbar = findViewById(R.id.toolbar);
        final ImageView ivLogo = toolbar.findViewById(R.id.ivLogo);
        ivLogo.setImageResource(launcherRes);
        ivLogo.setOnClickListener(view -> openMenuFragment());
        final ImageView ivAbout = toolbar.findViewById(R.id.ivAbout);
        ivAbout.setOnClickListener(view -> onAboutClickListener.onAboutClick());
        nightModeImageView = toolbar.findViewById(R.id.nightModeImageView);

        final NightModeManager nightModeManager = SamajaApplication.getNightModeManager(this);

        updateNightModeImageView();

        nightModeImageView.setOnClickListener(view -> {
            boolean isNightModeEnabled = nightModeManager.isNightModeEnabled();
            // The toast uses the old value: if night mode was on, it is now off and the toast
            // shows day_mode.
            nightModeManager.setNightModeEnabled(!isNightModeEnabled);
            invalidateDrawer();
            Utils.toast(BaseActivity.this, isNightModeEnabled ? R.string.day_mode : R.string.night_mode);
            updateNightModeImageView();
        });

        setSupportActionBar(toolbar);
        // The title can only be cleared after setSupportActionBar, since getSupportActionBar
        // returns null before a bar is set.
        getSupportActionBar().setTitle("");
    }

    /**
     * The icon shows the mode a tap switches to: the day icon while night mode is on.
     */
    public void updateNightModeImageView() {
        final NightModeManager nightModeManager = SamajaApplication.getNightModeManager(this);
        boolean nightModeEnabled = nightModeManager.isNightModeEnabled();
        if (nightModeEnabled) {
            nightModeImageView.setImageResource(R.drawable.ic_day_mode);
        } else {
            nightModeImageView.setImageResource(R.drawable.ic_night_mode);
        }
    }

    public void hideKeyboard() {
        if (keyboardManager == null) {
            keyboardManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        // Nothing is hidden when no view has focus, because there is no window token to pass.
        if (getCurrentFocus() != null) {
            keyboardManager.hideSoftInputFromWindow(
                    getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Save id of current fact.
     *
     * @param id id of current fact.
     */
    public void saveId(int id) {
        // An id of 0 is stored as FIRST_ITEM_ID under LAST_ID. LAST_READ_FACT_ID is also written
        // only when the items holder exists and the id is not NO_ITEM_ID.
        if (id == 0) {
            id = Consts.FIRST_ITEM_ID;
        }
        SamajaApplication.getStorageManager(this).saveInt(Consts.LAST_ID, id);

        final ItemsHolder itemsHolder = SamajaApplication.getItemsHolder(this);

        if (itemsHolder == null) {
            Logger.log("on saveId items object is null.  isFinishing() " + isFinishing());
        } else {
            if (id != Consts.NO_ITEM_ID) {
                SamajaApplication.getStorageManager(this).saveInt(Consts.LAST_READ_FACT_ID, id);
            }
        }
    }

    public int getSavedId() {
        // Returns NO_ITEM_ID until saveId has stored a value.
        return SamajaApplication.getStorageManager(this).getInt(Consts.LAST_ID, Consts.NO_ITEM_ID);
    }

    protected boolean getLaunchedMenuFragment() {
        // False until setMenuFragmentLaunched has stored true; openFirstFragment reads this before
        // updating it.
        return SamajaApplication.getStorageManager(this).getBoolean(Consts.MENU_FRAGMENT_LAUNCHED, false);
    }

    /**
     * Lock or unlock side menu.
     *
     */
    public void lockDrawer(boolean isLocked) {
        // LOCKED_CLOSED keeps the drawer shut and stops the swipe gesture; drawerLayout must
        // already be set, since there is no null check.
        if (isLocked) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    @Override
    public boolean onKeyUp(final int keyCode, final KeyEvent event) {
        boolean result;
        // The hardware menu key toggles the drawer and is consumed; all other keys go to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            toggleSideMenu();
            result = true;
        } else {
            result = super.onKeyUp(keyCode, event);
        }
        return result;
    }

    protected void setMenuFragmentLaunched() {
        SamajaApplication.getStorageManager(this).saveBoolean(Consts.MENU_FRAGMENT_LAUNCHED, true);
    }

    protected void setRuLocale() {
        // A fresh Configuration replaces the resources' config, so fields other than locale take
        // default values. Both the JVM default and the resources switch to ru_RU, which affects
        // only strings loaded afterwards.
        final Configuration config = new Configuration();
        config.locale = new Locale("ru", "RU");
        Locale.setDefault(config.locale);
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
    }

    public void hideToolbar() {
        toolbar.setVisibility(View.GONE);
    }

    public void showToolbar() {
        toolbar.setVisibility(View.VISIBLE);
    }

    public boolean isSideMenuVisible() {
        // Unlike toggleSideMenu and lockDrawer, this is safe to call before drawerLayout is set,
        // returning false.
        return drawerLayout != null && drawerLayout.isDrawerVisible(Gravity.START);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The drawer is toggled, and the item still goes on to super afterwards.
                toggleSideMenu();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Open side menu if it is closed and unlocked, otherwise close it.
     */
    public void toggleSideMenu() {
        // A locked drawer is never opened here: any lock mode other than unlocked takes the close
        // branch, just like a visible drawer.
        if (drawerLayout.isDrawerVisible(Gravity.START) || drawerLayout.getDrawerLockMode(Gravity.START) != DrawerLayout.LOCK_MODE_UNLOCKED) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            drawerLayout.openDrawer(Gravity.START);
        }
    }

    @Override
    protected void onDestroy() {
        // The application-wide database helper is closed whenever any activity that extends this
        // one is destroyed.
        final FactsDataSource dbHelper = SamajaApplication.getDbHelper(this);

        if (dbHelper != null) {
            dbHelper.close();
        }
        super.onDestroy();
    }

    public void openFragment(final Fragment fragment) {
        final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.content_frame, fragment);
        // The back-stack entry lets Back restore the fragment that was replaced.
        ft.addToBackStack(null);
        ft.commit();
    }

    @Override
    protected void onPostCreate(final Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (drawerToggle != null) {
            drawerToggle.syncState();
        }
    }

    @Override
    protected void onPause() {

        // Cancels a pending or retrying rate prompt so it can't fire while the activity is paused.
        if (rateHandler != null) {
            rateHandler.removeCallbacksAndMessages(null);
        }

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The exit dialog is removed on pause so it doesn't come back on resume; the transaction
        // is committed even when there is nothing to remove.
        Fragment prev = fm.findFragmentByTag("exit_dialog");

        if (prev != null) {
            ft.remove(prev);
        }

        ft.commit();

        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Permissions are checked again on each resume, and jobs are scheduled again on each
        // granted resume.
        if (!PermissionsManager.hasPermissions(this)) {
            showDialog(PermissionsDialog.newInstance());
        } else {
            initScheduledJobs();
        }
    }

    private void initScheduledJobs() {
        UnreadFactsJob.schedule(this);
        NewAppVersionJob.schedule(this);
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (drawerToggle != null) {
            drawerToggle.onConfigurationChanged(newConfig);
        }
    }

    public void showDialog(DialogFragment dialogFragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        // One transaction removes every "dialog"-tagged fragment and any exit dialog before show
        // adds the new one, so after the commit at most one fragment holds each tag.
        for (Fragment f : fm.getFragments()) {
            if ("dialog".equals(f.getTag())) {
                ft.remove(f);
            }
        }

        Fragment prev = fm.findFragmentByTag("exit_dialog");

        if (prev != null) {
            ft.remove(prev);
        }

        dialogFragment.show(ft, getDialogTag(dialogFragment));
    }

    @NonNull
    private String getDialogTag(DialogFragment dialogFragment) {
        // Only ExitDialog gets "exit_dialog", the tag onPause clears; every other dialog shares
        // "dialog".
        return dialogFragment instanceof ExitDialog ? "exit_dialog" : "dialog";
    }

    public void initRateDialog() {
        // Earlier rate prompts are cleared first, so repeated calls never stack timers.
        rateHandler.removeCallbacksAndMessages(null);

        boolean isRated = SamajaApplication.getStorageManager(this).getBoolean(Consts.RATED, false);

        // Nothing is scheduled once RATED is true. Otherwise the prompt first checks after
        // RATE_DELAY, then rechecks every 1000 ms until a BaseContentFragmentHorizontal fills
        // content_frame or the handler is cleared.
        if (!isRated) {
            rateHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
                    if (currentFragment == null || !(currentFragment instanceof BaseContentFragmentHorizontal)) {
                        rateHandler.postDelayed(this, 1000L);
                        return;
                    }
                    showDialog(RateDialog.newInstance(true));
                }
            }, Consts.RATE_DELAY);
        }
    }

    /**
     * Refreshes the drawer and, if a ContentFragmentHorizontal is showing, its list. It realigns
     * that fragment's scroll to the holder's position, then syncs the shuffle state.
     */
    public void invalidateList() {

        invalidateDrawer();

        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (fragment != null && fragment instanceof ContentFragmentHorizontal) {
            ContentFragmentHorizontal contentFragmentHorizontal = (ContentFragmentHorizontal) fragment;
            contentFragmentHorizontal.invalidateList();
            if (getItemsHolder().getCurrentPosition()
                    != contentFragmentHorizontal.getCurrentPosition()) {
                contentFragmentHorizontal.setScrollPosition(getItemsHolder().getCurrentPosition(), false);
            }

            final Category currentCategory = SamajaApplication.getCurrentCategory(this);

            // The ALL category is always shown unshuffled and the stored flag is reset; other
            // categories reapply shuffle only when the stored flag is true.
            if (currentCategory == Category.ALL) {
                contentFragmentHorizontal.setIconNotShuffled();
                SamajaApplication.saveIsShuffled(this, false);
            } else {
                boolean shuffled = SamajaApplication.getIsShuffled(this);
                if (shuffled) {
                    contentFragmentHorizontal.updateShuffle(true, false);
                }
            }
        }
    }

    public void invalidateDrawer() {
        if (drawerListView != null) {
            ((DrawerAdapter) drawerListView.getAdapter()).notifyDataSetInvalidated();
        }
    }

    /**
     * A showing content fragment just scrolls to factPos. Otherwise the category resets to ALL and
     * a new content fragment is pushed, with the holder's current item id saved first unless
     * factPos is -1.
     */
    public void openContentFragment(final int factPos) {
        final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);

        if (fragment != null && fragment instanceof ContentFragmentHorizontal) {
            ((ContentFragmentHorizontal) fragment).setScrollPosition(factPos, false);
        } else {
            SamajaApplication.saveCurrentCategory(this, Category.ALL);

            if (factPos != -1) {
                saveId(getItemsHolder().getCurrentItem().id);
            }
            ft.replace(R.id.content_frame, ContentFragmentHorizontal.newInstance());
            ft.addToBackStack(null);
            ft.commit();
        }
    }

    private void initInAppPurchase() {
        // Runs on the worker thread started in onCreate; the listener set up here clears
        // Consts.isAdsEnabled whether setup or the inventory query succeeds or fails, except when
        // the query itself fails.
        inAppHelper = new IabHelper(this, "YOUR_BASE64_ENCODED_PUBLIC_KEY");

        inAppHelper.startSetup(result -> {

            if (!result.isSuccess()) {
                Timber.e("Problem setting up In-app Billing: " + result);
                // A failed setup leaves inAppSetupFinished false, and the inventory is never
                // queried.
                Consts.inAppSetupFinished = false;
                Consts.isAdsEnabled = false;
            } else {
                Consts.inAppSetupFinished = true;

                IabHelper.QueryInventoryFinishedListener
                        gotInventoryListener =
                        (queryResult, inventory) -> {
                            if (queryResult.isFailure()) {
                                Logger.log("Failed to query inventory: " + queryResult);
                            } else {
                                inventory.getPurchase("remove_ads");
                                boolean hasPurchased = inventory.hasPurchase("remove_ads");
                                if (!hasPurchased) {
                                    boolean adsStored = SamajaApplication.getStorageManager(this).getBoolean("ads", true);
                                    if (adsStored) {
                                    }
                                }
                                Consts.isAdsEnabled = false;

                                // The list and drawer are refreshed 100 ms after a successful
                                // query so that the new ad flag takes effect.
                                new Handler().postDelayed(this::invalidateList, 100);
                            }
                        };


                try {
                    if (inAppHelper != null) {
                        // Clears the helper's in-progress marker before starting the query; any
                        // exception from the query is caught and logged.
                        inAppHelper.flagEndAsync();
                    }

                    inAppHelper.queryInventoryAsync(gotInventoryListener);
                } catch (Exception e) {
                    Timber.e(e);
                }
            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result for request code 1 finishes the activity, but the result is still
        // forwarded to billing and to super.
        if (requestCode == 1) {
            if (resultCode == RESULT_CANCELED) {
                finish();
            }
        }

        if (inAppHelper != null) {
            inAppHelper.handleActivityResult(requestCode, resultCode, data);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first grant result is forwarded; an empty array, as when the request is
        // interrupted, is skipped.
        if (grantResults.length > 0) {
            PermissionsManager.onActivityResult(this, requestCode, grantResults[0]);
        }
    }

    protected FactsDataSource getFactsDataSource() {
        return SamajaApplication.getDbHelper(this);
    }

    public int getLastReadFactId() {
        // Falls back to FIRST_ITEM_ID when nothing has been saved yet.
        return SamajaApplication.getStorageManager(this).getInt(Consts.LAST_READ_FACT_ID, Consts.FIRST_ITEM_ID);
    }

    public ItemsHolder getItemsHolder() {
        return SamajaApplication.getItemsHolder(this);
    }
}
