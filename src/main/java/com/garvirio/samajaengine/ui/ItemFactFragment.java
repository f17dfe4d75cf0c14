/*
 * Displays one Item passed in its arguments: content text rendered as HTML, an optional drawable
 * image loaded with Glide, and a "new" label. Font size and night mode are read from the app's
 * managers when the view is created, and changes are followed while the fragment is resumed
 * through listeners registered in onResume and removed in onPause. When the page becomes visible
 * to the user, BaseActivity.startReading is called for the item, deferred to onAttach if no
 * activity is attached yet. Its callback hides the label with INVISIBLE, which onResume later
 * turns into GONE.
 */
package com.garvirio.samajaengine.ui;

import android.content.Context;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.garvirio.samajaengine.ItemTools;
import com.garvirio.samajaengine.PaddingType;
import com.garvirio.samajaengine.SamajaApplication;
import com.garvirio.samajaengine.dataStructures.Category;
import com.garvirio.samajaengine.dataStructures.Item;
import com.garvirio.samajaengine.nightmodemanager.NightModeManager;
import com.garvirio.samajaengine.nightmodemanager.OnNightModeChangeListener;
import com.garvirio.samajaengine.textsizemanager.OnFontChangeListener;
import com.garvirio.samajaengine.textsizemanager.TextSizeManager;
import com.rj.itemengine.BuildConfig;
import com.rj.itemengine.R;

public final class ItemFactFragment extends Fragment {
    private static final String ITEM = "item";
    /**
     * Item being shown; chosen in onCreateView and written to the saved state in
     * onSaveInstanceState.
     */
    private Item item;

    private OnFontChangeListener fontChangeListener;
    private OnNightModeChangeListener nightModeChangeListener;

    @BindView(R.id.textView) TextView contentTextView;
    @BindView(R.id.newTv) TextView isNewTextView;
    @BindView(R.id.imageView) ImageView imageView;
    @BindView(R.id.factBackground)
    View factBackground;
    private Unbinder unbinder;
    /**
     * Set when the page became visible before it was attached, so that onAttach runs startReading
     * instead.
     */
    private boolean doInOnAttach;
    /**
     * Text sizes in sp picked by getFontSize: 25 for TextSizeManager.BIG_FONT and 20 for any other
     * value.
     */
    public static final int BIG_FONT_SIZE_SP = 25;
    public static final int NORMAL_FONT_SIZE_SP = 20;

    /**
     * Color matrix that maps each color channel c to 255 - c and keeps alpha, e.g. red 200 becomes
     * 55; applied to the image in night mode.
     */
    public static final float[] NEGATIVE = {
            -1.0f, 0, 0, 0, 255, // red
            0, -1.0f, 0, 0, 255, // green
            0, 0, -1.0f, 0, 255, // blue
            0, 0, 0, 1.0f, 0 // alpha
    };

    public static ItemFactFragment newInstance(Item item) {
        ItemFactFragment fragment = new ItemFactFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(ITEM, item);
        fragment.setArguments(bundle);
        // The new fragment starts with no saved state.
        fragment.setInitialSavedState(null);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_fact_horizontal, container, false);
        unbinder = ButterKnife.bind(this, view);
        // A saved item is kept only when it is the very same object as the argument item
        // (reference comparison); otherwise the argument item is used.
        if (savedInstanceState == null) {
            item = getItem();
        } else {
            final Item savedInstanceItem = savedInstanceState.getParcelable(ITEM);
            if (savedInstanceItem != getItem()) {
                item = getItem();
            } else item = savedInstanceItem;
        }
        if (item != null) {
            updateTextSize();
            updateNightMode();
            loadImage();
            loadContentText();
            loadIsNew();
        }
        // Padding with PaddingType.NONE is applied to the factView child whether or not an item
        // was found.
        ItemTools.setFactPadding(getActivity(), PaddingType.NONE, view.findViewById(R.id.factView));
        return view;
    }

    private void loadIsNew() {
        if (item.isNew) {
            isNewTextView.setVisibility(View.VISIBLE);
        } else {
            isNewTextView.setVisibility(View.GONE);
        }
    }

    private void loadContentText() {
        if (item.content != null && contentTextView != null) {
            // Newlines become <br/> before Html.fromHtml, which would otherwise treat them as
            // whitespace; e.g. "a\nb" shows on two lines.
            contentTextView.setText(Html.fromHtml(item.content.replace("\n", "<br/>")));
        }
    }

    private void addFontChangeListener() {
        // The isAdded check skips updates that arrive after the fragment has been removed from its
        // activity.
        fontChangeListener = fontSize -> {
            if (isAdded())
                updateTextSize(fontSize);
        };
        // The listener is kept in a field so that onPause can pass the same instance to
        // removeFontChangeListener.
        getTextSizeManager().setFontChangeListener(fontChangeListener);
    }

    private void addNightModeChangeListener() {
        nightModeChangeListener = isNightMode -> {
            if (isAdded())
                updateNightMode(isNightMode);
        };
        getNightModeManager().setNightModeChangeListener(nightModeChangeListener);
    }

    /**
     * INVISIBLE, set by the startReading callback, still reserves the label's space; on the next
     * resume it becomes GONE and the space is released.
     */
    private void removeIsNewSpace() {
        if (isNewTextView != null && isNewTextView.getVisibility() == View.INVISIBLE)
            isNewTextView.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        removeIsNewSpace();
        addFontChangeListener();
        addNightModeChangeListener();
    }

    @Override
    public void onPause() {
        // Listeners are removed before super.onPause, so manager callbacks stop reaching the
        // fragment once it pauses.
        removeFontChangeListener();
        removeNightModeChangeListener();
        super.onPause();
    }

    private void removeNightModeChangeListener() {
        getNightModeManager().removeNightModeChangeListener(nightModeChangeListener);
    }

    private void removeFontChangeListener() {
        getTextSizeManager().removeFontChangeListener(fontChangeListener);
    }

    private TextSizeManager getTextSizeManager() {
        return SamajaApplication.getInstance(getActivity()).getTextSizeManager();
    }
    private NightModeManager getNightModeManager() {
        return SamajaApplication.getNightModeManager(getActivity());
    }

    /**
     * contentTextView is null once unbinder.unbind has run, so a late font change does nothing.
     */
    private void updateTextSize(int fontSize) {
        if (contentTextView != null)
            contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, getFontSize(fontSize));
    }

    private void updateNightMode() {
        updateNightMode(getNightModeManager().isNightModeEnabled());
    }

    private void updateNightMode(boolean enabled) {
        if (contentTextView != null)
            if (enabled) {
                factBackground.setBackgroundDrawable(getResources().getDrawable(R.drawable.card_bg_dark));
                isNewTextView.setTextColor(getResources().getColor(android.R.color.white));
                contentTextView.setTextColor(getResources().getColor(android.R.color.white));
                // Night mode draws the image through NEGATIVE; day mode removes the filter and
                // gives the image a transparent background.
                imageView.setColorFilter(new ColorMatrixColorFilter(NEGATIVE));
            } else {
                factBackground.setBackgroundDrawable(getResources().getDrawable(R.drawable.card_bg));
                isNewTextView.setTextColor(getResources().getColor(R.color.black));
                contentTextView.setTextColor(getResources().getColor(R.color.black));
                imageView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                imageView.setColorFilter(null);
            }
    }
    private int getFontSize(int fontSize) {
        return fontSize == TextSizeManager.BIG_FONT ? BIG_FONT_SIZE_SP : NORMAL_FONT_SIZE_SP;
    }
    private void updateTextSize() {
        updateTextSize(getTextSizeManager().getCurrentFontSize());
    }

    private void loadImage() {
        // An image name that is null or empty hides the image view entirely.
        if (item.image == null || item.image.equals("")) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            loadImage(item, imageView);
        }
    }

    public void loadImage(Item item, ImageView imageView) {
        imageView.setMaxHeight(ItemTools.maxImageSize);
        imageView.setMaxWidth(ItemTools.maxImageSize);
        // The item's image string is looked up as a drawable resource name in this application's
        // package; getIdentifier returns 0 when no such drawable exists.
        int id = imageView.getResources().getIdentifier(item.image, "drawable", BuildConfig.APPLICATION_ID);
        Glide.with(imageView.getContext()).load(id).into(imageView);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved after super, so that on recreation onCreateView can compare this item with the
        // argument item.
        outState.putParcelable(ITEM, item);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The visibility hint can arrive before the fragment is attached; getActivity is then
        // null, and reading is deferred to onAttach.
        if (isVisibleToUser) {
            if (getActivity() != null) startReading();
            else doInOnAttach = true;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (doInOnAttach) {
            startReading();
            doInOnAttach = false;
        }
    }

    private void startReading() {
        // Reading starts only when the current category is not READ, and it uses the argument item
        // rather than a restored one.
        if (SamajaApplication.getCurrentCategory(getActivity()) != Category.READ)
            BaseActivity.startReading(getItem(), getActivity(), () -> {
                if (isNewTextView != null) isNewTextView.setVisibility(View.INVISIBLE);
            });
    }

    private Item getItem() {
        return getArguments() != null ? getArguments().getParcelable(ITEM) : null;
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }
}
