/*
 * Builds the main menu screen: a layout of tiles, plus social-share and about buttons bound
 * through ButterKnife. onCreateView binds the views. updateGridLayout then inflates the portrait
 * or landscape tile layout, and loadMenuContent fills in each tile's image, label, height and
 * click action; a configuration change repeats that rebuild. A tile click stores the chosen
 * category and a starting item id, then asks MainActivity to open the content screen. On first
 * launch the about dialog appears once, and a stored flag stops it from repeating. While started,
 * the fragment hides the activity toolbar and locks its drawer, undoing both on stop.
 */
package com.garvirio.samajaengine.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.garvirio.samajaengine.Consts;
import com.garvirio.samajaengine.PaddingType;
import com.garvirio.samajaengine.SamajaApplication;
import com.garvirio.samajaengine.Share;
import com.garvirio.samajaengine.Utils;
import com.garvirio.samajaengine.dataStructures.Category;
import com.garvirio.samajaengine.storagemanager.StorageManager;
import com.garvirio.samajaengine.tools.DeviceType;
import com.garvirio.samajaengine.tools.LayoutManager;
import com.rj.itemengine.R;

public class MainFragment extends Fragment {

    /**
     * Container that updateGridLayout empties and refills with one inflated tile layout; the
     * binder assigns it and unbind sets it back to null.
     */
    @BindView(R.id.tileLayout)
    LinearLayout tileLayout;

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, so the bindings
     * do not outlive the view.
     */
    private Unbinder unbinder;

    public static MainFragment newInstance() {
        return new MainFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Must follow bind, because updateGridLayout reads tileLayout, which stays null until
        // binding fills it.
        updateGridLayout(getResources().getConfiguration());

        StorageManager storageManager = SamajaApplication.getStorageManager(getContext());
        // Defaults to true, so a missing value counts as first launch; saving false right after
        // the dialog is shown makes it appear only once.
        boolean isFirstTime = storageManager.getBoolean(Consts.FIRST_TIME, true);
        if (isFirstTime) {
            getMainActivity().showDialog(AboutFragment.newInstance(true));
            storageManager.saveBoolean(Consts.FIRST_TIME, false);
        }
        return view;
    }

    /**
     * All four social buttons share the same app-share action; none of them opens a specific
     * network.
     */
    @OnClick({R.id.vk, R.id.facebook, R.id.mail, R.id.twitter})
    void onSocialNetworkClick() {
        Share.shareApp(getActivity(), getString(R.string.app_share_message));
    }

    @OnClick(R.id.about)
    void onAboutClick() {
        getMainActivity().showDialog(AboutFragment.newInstance(true));
    }

    /**
     * Picks the tile image height by device class, then wires each tile. It is called from
     * updateGridLayout after the new tile layout has been added, because setButton looks tiles up
     * inside tileLayout.
     */
    private void loadMenuContent() {
        final int tileImageViewHeight;

        DeviceType deviceType = LayoutManager.getDeviceType(getActivity());
        // The pixel height is computed once here and passed to every tile, so all tiles share one
        // image height.
        if (deviceType == DeviceType.TABLET_10) {
            tileImageViewHeight = LayoutManager.dpToPx(getActivity(), 230);
        } else if (deviceType == DeviceType.TABLET_7) {
            tileImageViewHeight = LayoutManager.dpToPx(getActivity(), 150);
        } else {
            tileImageViewHeight = LayoutManager.dpToPx(getActivity(), 100);
        }


        setButton(R.id.all_facts, R.drawable.ic_all_facts, R.string.all_facts, tileImageViewHeight, view -> {
            SamajaApplication.saveCurrentCategory(getActivity(), Category.ALL);
            SamajaApplication.saveIsShuffled(getActivity(), false);
            getMainActivity().saveId(Consts.FIRST_ITEM_ID);
            getMainActivity().openFragment(ContentFragmentHorizontal.newInstance());
        });

        // Starts at the id MainActivity reports as last read, instead of the fixed FIRST_ITEM_ID
        // used by the other list tiles.
        setButton(R.id.last_fact, R.drawable.ic_last_fact, R.string.last_read_fact, tileImageViewHeight, view -> {
            SamajaApplication.saveCurrentCategory(getActivity(), Category.LAST_FACT);
            int lastReadFactId = getMainActivity().getLastReadFactId();
            getMainActivity().saveId(lastReadFactId);
            getMainActivity().openFragment(ContentFragmentHorizontal.newInstance());
        });

        setButton(R.id.read_facts, R.drawable.ic_read_facts, R.string.read, tileImageViewHeight, view -> {
            SamajaApplication.saveCurrentCategory(getActivity(), Category.READ);
            getMainActivity().saveId(Consts.FIRST_ITEM_ID);
            getMainActivity().openFragment(ContentFragmentHorizontal.newInstance());
        });

        setButton(R.id.unread_facts, R.drawable.ic_unread_fact, R.string.unread, tileImageViewHeight, view -> {
            SamajaApplication.saveCurrentCategory(getActivity(), Category.UNREAD);
            // Unread passes NO_ITEM_ID, unlike the FIRST_ITEM_ID used by the other list tiles.
            getMainActivity().saveId(Consts.NO_ITEM_ID);
            getMainActivity().openFragment(ContentFragmentHorizontal.newInstance());
        });

        setButton(R.id.favorite_facts, R.drawable.ic_favourites, R.string.favorites, tileImageViewHeight, view -> {
            SamajaApplication.saveCurrentCategory(getActivity(), Category.FAVORITE);
            getMainActivity().saveId(Consts.FIRST_ITEM_ID);
            getMainActivity().openFragment(ContentFragmentHorizontal.newInstance());
        });

        // The rate tile opens RateDialog with isPopup false, so closing it through not now or back
        // does not set the rate prompt up again.
        setButton(R.id.rate, R.drawable.ic_recommend_app, R.string.rate_app, tileImageViewHeight, view ->
                getMainActivity().showDialog(RateDialog.newInstance(false)));
    }

    /**
     * Looks the tile up by id inside tileLayout and fills its child imageView and textView. A tile
     * layout without either id makes findViewById return null, and the calls that follow then
     * fail.
     */
    private void setButton(int buttonId, int imageResourceId, int textId, int tileImageViewHeight, View.OnClickListener onClickListener) {
        View layout = tileLayout.findViewById(buttonId);
        ImageView imageView = layout.findViewById(R.id.imageView);
        // Edits the height on the existing layout params in place rather than installing new
        // params.
        imageView.getLayoutParams().height = tileImageViewHeight;
        imageView.setImageResource(imageResourceId);
        TextView textView = layout.findViewById(R.id.textView);
        textView.setText(textId);
        layout.setOnClickListener(onClickListener);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Rebuilds the tiles for the new orientation; this callback fires only when the activity
        // is set to handle configuration changes itself rather than being recreated.
        updateGridLayout(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    private void updateGridLayout(Configuration newConfig) {
        // Removing the old views first leaves exactly one tile layout inside tileLayout after each
        // rebuild.
        tileLayout.removeAllViews();
        View view;
        int padding;
        // Landscape padding depends on tablet size, while portrait always uses the phone padding
        // whatever the device.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (isBigTablet()) {
                padding = Consts.DP_10_LANDSCAPE_PADDING;
            } else {
                padding = Consts.DP_7_LANDSCAPE_PADDING;
            }
            // Inflated with a null parent, so the root's layout attributes are not applied;
            // addView later gives it the container's default params.
            view = LayoutInflater.from(getContext()).inflate(R.layout.landscape_menu_tiles, null);
        } else {
            padding = Consts.DP_PHONE_PADDING;
            view = LayoutInflater.from(getContext()).inflate(R.layout.portrait_menu_tiles, null);
        }
        Utils.setViewPadding(getContext(), tileLayout, PaddingType.NONE, padding);
        tileLayout.addView(view);
        // Runs after addView because setButton finds the tiles inside tileLayout.
        loadMenuContent();
    }

    private boolean isBigTablet() {
        return LayoutManager.getDeviceType(getContext()) == DeviceType.TABLET_10;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Skips the activity calls when the fragment is detached, since getMainActivity would then
        // return null.
        if (getActivity() != null) {
            getMainActivity().hideToolbar();
            getMainActivity().lockDrawer(true);
        }
    }

    /**
     * Casts the host activity; every MainActivity call in this class goes through here.
     */
    private MainActivity getMainActivity() {
        return (MainActivity) getActivity();
    }

    @Override
    public void onStop() {
        if (getActivity() != null) {
            getMainActivity().showToolbar();
            getMainActivity().lockDrawer(false);
        }
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Clears the ButterKnife bindings before the view is torn down; the binder throws if
        // unbind runs twice.
        unbinder.unbind();
        super.onDestroyView();
    }
}
