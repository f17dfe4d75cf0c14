/*
 * Process-wide application object that builds and owns the app's managers. onCreate sets up crash
 * reporting and Timber. It then builds the storage manager from default shared preferences and
 * derives the text size and night mode managers from it. Static accessors reach the single
 * instance through any Context, and most return stubs or defaults for a null context. The facts
 * data source and its items holder are created lazily on the first getDbHelper call, while the
 * shuffle flag and current category persist through the storage manager.
 */
package com.garvirio.samajaengine;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.garvirio.samajaengine.dataStructures.Category;
import com.garvirio.samajaengine.nightmodemanager.NightModeManager;
import com.garvirio.samajaengine.nightmodemanager.NightModeManagerImpl;
import com.garvirio.samajaengine.nightmodemanager.StubNightModeManager;
import com.garvirio.samajaengine.sql.FactsDataSource;
import com.garvirio.samajaengine.storagemanager.StorageManager;
import com.garvirio.samajaengine.storagemanager.StorageManagerImpl;
import com.garvirio.samajaengine.storagemanager.StubStorageManager;
import com.garvirio.samajaengine.textsizemanager.TextSizeManager;
import com.garvirio.samajaengine.textsizemanager.TextSizeManagerImpl;
import com.garvirio.samajaengine.tools.AdUtils;
import com.garvirio.samajaengine.tools.CrashlyticsTree;
import com.garvirio.samajaengine.tools.ItemsHolder;
import com.garvirio.samajaengine.tools.ItemsHolderImpl;
import com.garvirio.samajaengine.tools.permissionsmanager.PermissionsManager;
import com.rj.itemengine.R;

import io.fabric.sdk.android.Fabric;

import timber.log.Timber;

public class SamajaApplication extends Application {

    private static final String KEY_CURRENT_CATEGORY = "currentCategory";
    private static final String KEY_IS_SHUFFLED = "isShuffled";
    private StorageManager storageManager;
    private FactsDataSource factsSQL;
    private ItemsHolder itemsHolder;
    private TextSizeManager textSizeManager;
    private NightModeManager nightModeManager;
    private InterstitialAdsManager interstitialAdsManager;
    public static final String ID_NEW_APP_CHANNEL = "idNewAppChannel";
    public static final String ID_UNREAD_ITEM_CHANNEL = "idUnreadItems";


    @Override
    public void onCreate() {
        super.onCreate();
        CrashlyticsCore core = new CrashlyticsCore.Builder().disabled(false).build();
        Crashlytics crashlyticsKit = new Crashlytics.Builder().core(core)
                .build();
        Fabric.with(this, crashlyticsKit);
        Timber.plant(new CrashlyticsTree());
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Must come before the next two lines: both read it through getStorageManager(), which
        // would otherwise return null.
        storageManager = new StorageManagerImpl(preferences);
        textSizeManager = new TextSizeManagerImpl(getStorageManager());
        nightModeManager = new NightModeManagerImpl(getStorageManager());
        interstitialAdsManager = new InterstitialAdsManagerImpl(this);
        // Channel creation and AdUtils setup run only when permissions are already held at process
        // start; otherwise this onCreate skips both.
        if (PermissionsManager.hasPermissions(this)) {
            initNotificationChannels();
            AdUtils.init(this);
        }
    }

    private void initNotificationChannels() {
        createChannel(ID_NEW_APP_CHANNEL, R.string.new_app_version_channel_name, R.string.new_app_version_channel_description);
        createChannel(ID_UNREAD_ITEM_CHANNEL, R.string.unread_items_channel_name, R.string.unread_items_channel_description);
    }

    private void createChannel(String id, int name, int description) {
        // Notification channels exist from API 26 on; on older versions this does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel(
                    id,
                    getString(name),
                    NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(getString(description));
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Casts the application context, so the manifest must name this class as the application; a
     * null context throws.
     */
    public static SamajaApplication getInstance(@NonNull Context context) {
        return (SamajaApplication) context.getApplicationContext();
    }

    public static StorageManager getStorageManager(Context context) {
        return context == null ? new StubStorageManager() : getInstance(context).getStorageManager();
    }

    public static NightModeManager getNightModeManager(Context context) {
        return context == null ? new StubNightModeManager() : getInstance(context).getNightModeManager();
    }

    public static Category getCurrentCategory(Context context) {
        return context == null ? Category.ALL : getInstance(context).getCurrentCategory();
    }

    public static void saveCurrentCategory(Context context, Category category) {
        if (context != null)
            getInstance(context).saveCurrentCategory(category);
    }

    public static boolean getIsShuffled(Context context) {
        // A null context yields true, matching the stored default of true in getIsShuffled.
        return context == null || getInstance(context).getIsShuffled();
    }

    public static void saveIsShuffled(Context context, boolean isShuffled) {
        if (context != null)
            getInstance(context).saveIsShuffled(isShuffled);
    }

    /**
     * Lazily creates the data source with the facts table schema and a fresh ItemsHolderImpl wired
     * into it, then reuses that data source. Until this has run once, getItemsHolder returns null.
     */
    public static FactsDataSource getDbHelper(Context context) {
        SamajaApplication application = getInstance(context);
        FactsDataSource datasource = application.getDbHelper();
        if (datasource == null) {
            application.factsSQL = new FactsDataSource(context, Consts.DATABASE_VERSION,
                    "create table facts(id integer primary key autoincrement, content TEXT not null, image TEXT, isNew INTEGER not null, isHidden INTEGER not null, favStars INTEGER not null, version INTEGER not null);"
                    , "facts");
            application.itemsHolder = new ItemsHolderImpl();
            application.factsSQL.setItemsHolder(application.itemsHolder);
            datasource = application.factsSQL;
        }
        return datasource;
    }

    /**
     * Has no null check, unlike the accessors above: a null context throws.
     */
    public static InterstitialAdsManager getInterstitialAdsManager(Context context) {
        return getInstance(context).getInterstitialAdsManager();
    }

    private InterstitialAdsManager getInterstitialAdsManager() {
        return interstitialAdsManager;
    }

    public static ItemsHolder getItemsHolder(Context context) {
        return getInstance(context).getItemsHolder();
    }


    public StorageManager getStorageManager() {
        return storageManager;
    }

    private boolean getIsShuffled() {
        return storageManager.getBoolean(KEY_IS_SHUFFLED, true);
    }

    private void saveIsShuffled(boolean isShuffled) {
        storageManager.saveBoolean(KEY_IS_SHUFFLED, isShuffled);
    }

    private void saveCurrentCategory(Category category) {
        // Stored as the enum constant's name, so getCurrentCategory can restore it with valueOf.
        storageManager.saveString(KEY_CURRENT_CATEGORY, category.name());
    }

    private Category getCurrentCategory() {
        // Defaults to ALL when nothing is stored. A stored string that names no Category makes
        // valueOf throw IllegalArgumentException.
        return Category.valueOf(storageManager.getString(KEY_CURRENT_CATEGORY, Category.ALL.name()));
    }

    private FactsDataSource getDbHelper() {
        return factsSQL;
    }

    public TextSizeManager getTextSizeManager() {
        return textSizeManager;
    }

    private NightModeManager getNightModeManager() {
        return nightModeManager;
    }

    private ItemsHolder getItemsHolder() {
        return itemsHolder;
    }
}
