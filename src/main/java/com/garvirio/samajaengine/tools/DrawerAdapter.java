/*
 * Builds the menu entries of a side drawer or of another list type, each a ListItem holding a
 * title, click action, separator flag and icon, and binds them to row views. initItems chooses
 * entries by ListType: DRAWER_LIST gets the full set, any other type only share-app, report-bug,
 * recommend and download-other-app. getView makes each row close the side menu if it is open and
 * then run its entry's action. The shuffle and font entries rebuild themselves in place at indexes
 * recorded during initItems, while notifyDataSetInvalidated rebuilds everything; the context must
 * be a BaseActivity whose application is a SamajaApplication.
 */
package com.garvirio.samajaengine.tools;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvirio.samajaengine.ImageTools;
import com.garvirio.samajaengine.SamajaApplication;
import com.garvirio.samajaengine.Share;
import com.garvirio.samajaengine.Utils;
import com.garvirio.samajaengine.billing.IabHelper;
import com.garvirio.samajaengine.dataStructures.Category;
import com.garvirio.samajaengine.dataStructures.Item;
import com.garvirio.samajaengine.dataStructures.ListItem;
import com.garvirio.samajaengine.dataStructures.ListType;
import com.garvirio.samajaengine.debug.DebugActivity;
import com.garvirio.samajaengine.Consts;
import com.garvirio.samajaengine.nightmodemanager.NightModeManager;
import com.garvirio.samajaengine.textsizemanager.TextSizeManager;
import com.garvirio.samajaengine.ui.AboutFragment;
import com.garvirio.samajaengine.ui.BaseActivity;
import com.garvirio.samajaengine.ui.ContentFragmentHorizontal;
import com.garvirio.samajaengine.ui.ErrorDialog;
import com.garvirio.samajaengine.ui.RateDialog;
import com.garvirio.samajaengine.ui.ShareConfirmDialog;
import com.garvirio.samajaengine.ui.WaitingForInternetAdDialog;
import com.rj.itemengine.BuildConfig;
import com.rj.itemengine.R;

import java.util.ArrayList;

import timber.log.Timber;

public class DrawerAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final Context context;
    /**
     * Rebuilt by initItems; its order fixes the indexes stored in shuffleItemPostion and
     * fontItemPostion.
     */
    private ArrayList<ListItem> items;
    private final ListType listType;
    /**
     * Index of the shuffle entry in items, set only for DRAWER_LIST; the shuffle click replaces
     * the entry at this index.
     */
    private int shuffleItemPostion;
    /**
     * Supplies the current item for saving to the gallery and has its position reset to 0 when a
     * category entry reloads the list.
     */
    private final ItemsHolder itemsHolder;
    /**
     * Index of the font entry, recorded like shuffleItemPostion and used by the font click to swap
     * in a rebuilt entry.
     */
    private int fontItemPostion;

    public DrawerAdapter(Context context, ListType listType, ItemsHolder itemsHolder) {
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.listType = listType;
        this.itemsHolder = itemsHolder;
        // Runs last because building entries already reads context, through getString,
        // getBaseActivity and getSamajaApplication.
        initItems();
    }

    private void initItems() {
        items = new ArrayList<>();

        // Every drawer-only entry below is gated on this flag.
        boolean drawerType = listType == ListType.DRAWER_LIST;

        if (drawerType) {
            // Drawer-only entry that opens the share confirmation dialog.
            items.add(new ListItem(context.getString(R.string.share_fact),
                    () -> {
                        if (context != null) {
                            getBaseActivity().showDialog(ShareConfirmDialog.newInstance());
                        }
                    }, false, R.drawable.ic_share));
        }

        // Present in both list types.
        items.add(new ListItem(context.getString(R.string.share_app), () -> {
            if (context != null) {
                Share.shareApp(context, context.getString(R.string.app_share_message));
            }
        }, false, R.drawable.ic_share));

        if (drawerType) {
            // Shows a spinner that cannot be cancelled, then builds the image on a worker thread
            // so the UI thread stays responsive.
            items.add(new ListItem(context.getString(R.string.save_to_gallery), () -> {

                final ProgressDialog progressDialog = new ProgressDialog(context);
                progressDialog.setTitle(context.getString(R.string.loading_title));
                progressDialog.setMessage(context.getString(R.string.loading_message));
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setCancelable(false);
                progressDialog.show();

                final Intent intent = new Intent();

                //create new thread to generate image
                Thread thread = new Thread(() -> {
                    // Reads whatever item sits at the holder's current position when the thread
                    // runs; get returns null if that position is at or past the end.
                    final Item item = itemsHolder.get(itemsHolder.getCurrentPosition());
                    // A null path signals failure and leads to the error dialog below.
                    String path = ImageTools.generateImage(context,
                            item, true,
                            "\u0424\u0430\u043a\u0442\u044b",
                            "\u0441\u0430\u043c\u0430\u044f_\u043d\u0443\u0436\u043d\u0430\u044f_\u043a\u043d\u0438\u0433\u0430_",
                            R.drawable.title);

                    intent.setAction(Intent.ACTION_VIEW);

                    if (path != null) {
                        intent.setDataAndType(Uri.parse("file://" + path), "image/*");
                    }
                    intent.setType("image/*");

                    progressDialog.dismiss();

                    //show the toast that fact is saved to gallery, or the error, on the UI thread
                    if (getBaseActivity().handler != null) {
                        getBaseActivity().handler.post(() -> {
                            if (path != null) {
                                Utils.toast(context, R.string.saved_to_gallery);
                            } else {
                                showErrorDialog();
                            }
                        });
                    }
                });
                thread.start();
            }, true, R.drawable.ic_save_to_gallery));

            items.add(new ListItem(context.getString(R.string.unread), () -> {
                if (context != null) {
                    // Category is saved and the position reset to 0 before the database query and
                    // invalidateList; unlike favorites and all-facts, the saved shuffle flag is
                    // left as it is.
                    SamajaApplication.saveCurrentCategory(context, Category.UNREAD);
                    itemsHolder.setCurrentPosition(0);
                    SamajaApplication.getDbHelper(context).getUnreadFacts();
                    getBaseActivity().invalidateList();
                }
            }, false, R.drawable.ic_unread_fact));

            items.add(new ListItem(context.getString(R.string.favorites), () -> {
                if (context != null) {
                    Category cat = SamajaApplication.getCurrentCategory(context);
                    // Tapping favorites while FAVORITE is already saved does nothing and keeps the
                    // current position; otherwise it loads favorites, saves the category and
                    // clears the shuffle flag.
                    if (cat != Category.FAVORITE) {
                        itemsHolder.setCurrentPosition(0);
                        SamajaApplication.getDbHelper(context).getFavoriteFacts();
                        SamajaApplication.saveCurrentCategory(context, Category.FAVORITE);
                        SamajaApplication.saveIsShuffled(context, false);
                        getBaseActivity().invalidateList();
                    }
                }
            }, false, R.drawable.ic_rate_on));
            items.add(new ListItem(context.getString(R.string.all_facts), () -> {
                if (context != null) {
                    // Unlike favorites, this always reloads, even when ALL is already the saved
                    // category, and it resets the position and the shuffle flag.
                    SamajaApplication.saveCurrentCategory(context, Category.ALL);
                    SamajaApplication.getDbHelper(context).getAllFacts();

                    itemsHolder.setCurrentPosition(0);
                    SamajaApplication.saveIsShuffled(context, false);
                    getBaseActivity().invalidateList();
                }
            }, true, R.drawable.ic_all_facts));

            // Each index is read just before its add, so it equals the entry's place in items; the
            // night mode entry records no index and is not swapped in place.
            shuffleItemPostion = items.size();
            items.add(getShuffleItem());
            fontItemPostion = items.size();
            items.add(getFontItem());
            items.add(getNightModeItem());

            final String contactDeveloper = context.getString(R.string.contact_developer);
            // The mail subject is the entry title and the body appends app name and version, e.g.
            // title Contact, name App and version 1.0 give Contact: App (1.0).
            items.add(new ListItem(contactDeveloper, () -> {
                String version = context.getString(R.string.app_name) + " (" + BuildConfig.VERSION_NAME + ")";
                Share.shareMail(context, contactDeveloper, contactDeveloper + ": " + version);
            }, false, R.drawable.ic_contact_developer));
        }

        final String reportBug = context.getString(R.string.report_bug);
        // Same mail format as contact developer, but offered in both list types.
        items.add(new ListItem(reportBug, () -> {
            String version = context.getString(R.string.app_name) + " (" + BuildConfig.VERSION_NAME + ")";
            Share.shareMail(context, reportBug, reportBug + ": " + version);
        }, false, R.drawable.ic_report));

        // Its separator flag is drawerType, so only the drawer shows a divider after it.
        items.add(new ListItem(context.getString(R.string.recommend_app), () -> {
            if (context != null) {
                getBaseActivity().showDialog(RateDialog.newInstance(false));
            }
        }, drawerType, R.drawable.ic_recommend_app_small));

        if (drawerType) {
            items.add(new ListItem(context.getString(R.string.about), () -> {
                if (context != null) {
                    getBaseActivity().showDialog(AboutFragment.newInstance());
                }
            }, false, R.drawable.ic_about));
        }

        // Shown only in the drawer, while Consts.isAdsEnabled is true and BaseActivity.isFree()
        // holds.
        if (drawerType && Consts.isAdsEnabled && BaseActivity.isFree()) {
            // The purchase is wrapped in a Runnable: with a network it runs at once, otherwise
            // WaitingForInternetAdDialog receives it.
            items.add(new ListItem(context.getString(R.string.remove_ads), () -> {
                Runnable runnable = () -> {
                    // The flags are checked when the runnable runs rather than when the row is
                    // built, since it may be handed to the dialog first.
                    if (!Consts.isAdsEnabled) {
                        Utils.toast(context, R.string.already_bought_no_ads);
                        return;
                    } else if (getBaseActivity().inAppHelper == null || !Consts.inAppSetupFinished) {
                        Utils.toast(context, R.string.error);
                        return;
                    }
                    // On success the in-memory flag and the saved ads preference are both set to
                    // false, then invalidateList runs; a failure is only logged.
                    IabHelper.OnIabPurchaseFinishedListener purchaseFinishedListener = (result, info) -> {
                        if (result.isFailure()) {
                            Timber.d("Error purchasing: %s", result);
                        } else {
                            Consts.isAdsEnabled = false;
                            SharedPreferences sharedPreferences = context.getSharedPreferences("SNK", Context.MODE_PRIVATE);
                            sharedPreferences.edit().putBoolean("ads", false).apply();
                            getBaseActivity().invalidateList();
                        }
                    };
                    try {
                        // Any exception from launching the flow is logged and shown as an error
                        // toast.
                        getBaseActivity().inAppHelper.launchPurchaseFlow(getBaseActivity(),
                                "remove_ads", 10001, purchaseFinishedListener, null);
                    } catch (Exception e) {
                        Timber.e(e, "Purchase error");
                        Utils.toast(context, R.string.error);
                    }
                };

                if (ConnectionManager.isNetworkAvailable(context)) {
                    runnable.run();
                } else {
                    getBaseActivity().showDialog(WaitingForInternetAdDialog.newInstance(runnable));
                }
            }, false, R.drawable.ic_remove_ads));
        }

        items.add(new ListItem(context.getString(R.string.download_other_app), () -> {
            if (context != null) {
                // Passes a fixed package name to Utils.launchPlayStore; present in both list
                // types.
                Utils.launchPlayStore(context, "com.garvirio.samypoleznisoveti.app");
            }
        }, false, R.drawable.ic_download));
    }

    private void openDebugActivity() {
        if (context != null) {
            context.startActivity(new Intent(context, DebugActivity.class));
        }
    }

    /**
     * Called from the handler post above, so it runs on the UI thread.
     */
    private void showErrorDialog() {
        if (context != null) {
            getBaseActivity().showDialog(ErrorDialog.newInstance());
        }
    }

    /**
     * Row subviews cached in the row's tag so recycled rows skip findViewById.
     */
    static class ViewHolder {
        TextView title;
        ImageView imageView;
        View separator;
    }

    /**
     * Title and icon reflect the night mode state when the entry is built: when enabled it shows
     * the day mode title and icon. The click re-reads the state, flips it, and asks the activity
     * to redraw the drawer and its night mode image.
     */
    private ListItem getNightModeItem() {
        final NightModeManager nightModeManager =
                SamajaApplication.getNightModeManager(context);
        final boolean nightModeEnabled = nightModeManager.isNightModeEnabled();
        final String title = context.getString(nightModeEnabled
                ? R.string.day_mode
                : R.string.night_mode);
        return new ListItem(title, () -> {
            final boolean isNightModeEnabled =
                    nightModeManager.isNightModeEnabled();
            nightModeManager.setNightModeEnabled(!isNightModeEnabled);

            getBaseActivity().invalidateDrawer();
            getBaseActivity().updateNightModeImageView();
        }, true, nightModeEnabled ? R.drawable.ic_day_mode_drawer : R.drawable.ic_night_mode_drawer);
    }

    /**
     * Title offers the other size. The click re-reads the stored size; any value except BIG_FONT
     * (1) counts as normal and switches to BIG_FONT, otherwise it switches to NORMAL_FONT (2).
     * E.g. stored 2 shows big_font and a click calls changeFont(1); the entry at fontItemPostion
     * is then replaced so its title flips.
     */
    private ListItem getFontItem() {
        final boolean currentBigFont = isCurrentBigFont();
        final String title = context.getString(currentBigFont
                ? R.string.normal_font
                : R.string.big_font);
        return new ListItem(title, () -> {
            boolean isBigFont = isCurrentBigFont();
            changeFont(isBigFont ? TextSizeManager.NORMAL_FONT : TextSizeManager.BIG_FONT);
            items.set(fontItemPostion, getFontItem());
            getBaseActivity().invalidateDrawer();
        }, false, R.drawable.ic_font);
    }

    private void changeFont(int fontSize) {
        getSamajaApplication().getTextSizeManager().changeFont(fontSize);
    }

    private boolean isCurrentBigFont() {
        return getSamajaApplication().getTextSizeManager().getCurrentFontSize() == TextSizeManager.BIG_FONT;
    }

    /**
     * Reads the saved shuffle flag when built; the click toggles it through itemsShuffle and
     * replaces this entry at shuffleItemPostion so title and icon match the new state.
     */
    private ListItem getShuffleItem() {
        boolean isShuffled =
                SamajaApplication.getIsShuffled(getBaseActivity());
        final String title = context.getString(isShuffled
                ? R.string.unshuffle
                : R.string.shuffle);

        return new ListItem(title, () -> {
            boolean shuffled =
                    SamajaApplication.getIsShuffled(getBaseActivity());
            // Both branches toggle; they differ only in the toast text, which is the unshuffle
            // text when currently shuffled.
            if (shuffled) {
                itemsShuffle(R.string.unshuffle, true);
            } else {
                itemsShuffle(R.string.shuffle, true);
            }
            items.set(shuffleItemPostion, getShuffleItem());
            getBaseActivity().invalidateDrawer();
        }, false, isShuffled ? R.drawable.ic_shuffle_off : R.drawable.ic_shuffle_on);
    }

    @NonNull
    private BaseActivity getBaseActivity() {
        // Throws ClassCastException if the adapter was built with a context that is not a
        // BaseActivity.
        return (BaseActivity) context;
    }

    private SamajaApplication getSamajaApplication() {
        return (SamajaApplication) context.getApplicationContext();
    }

    /**
     * Shows msg as a toast, then, when shuffling is true, flips the saved shuffle flag and calls
     * updateShuffle(true, false) on the fragment in content_frame; the flag is saved before that
     * call.
     */
    private void itemsShuffle(final int msg, boolean shuffling) {
        if (context != null) {
            Utils.toast(context, msg, false);

            if (shuffling) {
                    ContentFragmentHorizontal fragment = (ContentFragmentHorizontal) getBaseActivity().getSupportFragmentManager().findFragmentById(R.id.content_frame);

                    boolean isShuffled = SamajaApplication.getIsShuffled(getBaseActivity());
                    SamajaApplication.saveIsShuffled(getBaseActivity(), !isShuffled);
                    fragment.updateShuffle(true, false);
            }
        }
    }

    @Override
    public int getCount() {
        // Zero while items is null.
        return items != null ? items.size() : 0;
    }

    /**
     * Rebuilds all entries before notifying, so titles, icons and conditional entries such as
     * remove-ads reflect the current state.
     */
    @Override
    public void notifyDataSetInvalidated() {
        items.clear();
        initItems();
        super.notifyDataSetInvalidated();
    }

    @Override
    public Object getItem(int position) {
        return (items != null) ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as id, so ids are not stable across rebuilds.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;

        if (convertView == null) {
            // attachToRoot is false: the parent only provides layout params and the list adds the
            // row itself.
            convertView = inflater.inflate(
                    R.layout.item_drawer, parent, false
            );

            holder = new ViewHolder();
            holder.title = convertView.findViewById(R.id.text);
            holder.imageView = convertView.findViewById(R.id.imageView);
            holder.separator = convertView.findViewById(R.id.seperator);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ListItem item = items.get(position);
        if (item != null) {
            // Set on every bind, since a recycled row would otherwise run the previous entry's
            // action; the side menu is closed before the action runs.
            convertView.setOnClickListener(v -> {
                if (context != null) {
                    if (getBaseActivity().isSideMenuVisible()) {
                        getBaseActivity().toggleSideMenu();
                    }
                }
                item.runnable.run();
            });

            holder.title.setText(item.title);
            holder.imageView.setImageResource(item.imageRes);
            // Both branches set visibility because a recycled row may carry the other state.
            if (item.hasSeperator)
                holder.separator.setVisibility(View.VISIBLE);
            else {
                holder.separator.setVisibility(View.GONE);
            }
        }

        return convertView;
    }
}
