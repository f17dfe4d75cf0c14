/*
 * Shows the facts of the current category as swipeable pages in a ViewPager, with previous/next
 * buttons, a favorite star, share and rate actions, and search and shuffle in the options menu.
 * onCreateView starts a background thread that runs the category query through the database
 * helper, then posts back to the main thread to build the adapter, restore the saved item,
 * optionally reshuffle, and refresh the empty-state and navigation views. The items holder's
 * current position is kept in step with the pager: buttons and shuffle set it and then call
 * setScrollPosition, while swipes set it in onPageSelected. Static ItemTools flags (backPressed,
 * navigationButtonPushed, isReadyForBack) are shared with other code and gate scrolling and
 * adapter creation. The night mode listener and the interstitial ad timer are attached in onResume
 * and detached in onPause.
 */
package com.garvirio.samajaengine.ui;

import android.annotation.TargetApi;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnPageChange;
import butterknife.Unbinder;

import com.garvirio.samajaengine.Consts;
import com.garvirio.samajaengine.ItemTools;
import com.garvirio.samajaengine.PaddingType;
import com.garvirio.samajaengine.SamajaApplication;
import com.garvirio.samajaengine.SearchAdapter;
import com.garvirio.samajaengine.Utils;
import com.garvirio.samajaengine.dataStructures.Category;
import com.garvirio.samajaengine.dataStructures.Item;
import com.garvirio.samajaengine.nightmodemanager.NightModeManager;
import com.garvirio.samajaengine.nightmodemanager.OnNightModeChangeListener;
import com.garvirio.samajaengine.sql.FactsDataSource;
import com.garvirio.samajaengine.tools.FactAdapterHorizontal;
import com.garvirio.samajaengine.tools.LayoutManager;
import com.garvirio.samajaengine.tools.Logger;
import com.garvirio.samajaengine.views.CustomAutoCompleteTextView;
import com.rj.itemengine.R;

import java.util.Random;

import timber.log.Timber;

public class ContentFragmentHorizontal extends BaseAdContentFragmentHorizontal {

	/**
	 * Static, so it is shared by all instances. It is set in onCreateOptionsMenu, collapsed by
	 * hideAllGui and cleared when the view is destroyed.
	 */
	public static MenuItem searchItem;

	@BindView(R.id.previous)
	ImageButton previousBt;
	@BindView(R.id.favImageView)
	ImageView favoriteImg;
	@BindView(R.id.next)
	ImageButton nextBt;
	@BindView(R.id.menuLayout)
	View navigationLayout;
	@BindView(R.id.backgroundView)
	View backgroundView;
	@BindView(R.id.textView)
	TextView noFactsText;
	@BindView(R.id.imageView)
	ImageView noFactsImage;
	@BindView(R.id.listview)
	ViewPager viewPager;

	/**
	 * Created by initContent once loading finishes and null before that, which is why
	 * onConfigurationChanged and invalidateList check it.
	 */
	private FactAdapterHorizontal adapter;
	private Unbinder unbinder;
	/**
	 * Written by the loading thread and read by contentChanged on the main thread, so that while
	 * loading only the image is shown.
	 */
	private boolean isLoading = false;
	/**
	 * Main-thread handler used by setScrollPosition to clear ItemTools.navigationButtonPushed 100
	 * ms after a programmatic scroll.
	 */
	private Handler backPress;
	/**
	 * Set from the clock on a fresh start and carried through the saved bundle, so a recreated
	 * fragment feeds the same seed to Random in updateShuffle and gets the same order for the same
	 * list.
	 */
	private long seed;
	/**
	 * Null until onCreateOptionsMenu runs, hence the null checks before setting its icon.
	 */
	private MenuItem shuffleItem;
	/**
	 * Kept in a field so onPause can remove the same instance that onResume registered.
	 */
	private OnNightModeChangeListener nightModeChangeListener;

	public static ContentFragmentHorizontal newInstance() {
		return new ContentFragmentHorizontal();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);

		unbinder = ButterKnife.bind(this, view);

		backPress = new Handler();
		ItemTools.isReadyForBack = false;

		noFactsImage.setImageResource(R.mipmap.ic_launcher);
		noFactsText.setText(R.string.no_facts);

		// The seed key is written only by onSaveInstanceState when the position is not -1, so a
		// bundle without it is treated as a fresh start and gets a new seed.
		boolean isRestored = savedInstanceState != null && savedInstanceState.containsKey(Consts.BUNDLE_SEED);

		if (isRestored) {
			getItemsHolder().setCurrentPosition(savedInstanceState.getInt(Consts.BUNDLE_POSITION));
			seed = savedInstanceState.getLong(Consts.BUNDLE_SEED);
		} else {
			seed = System.currentTimeMillis();
		}

		// Created here on the main thread so the loading thread can post its UI work back to the
		// main looper.
		Handler handler = new Handler();
		loadItems(handler, isRestored);
		viewPager.setPageTransformer(true,new DepthPageTransformer());

		updateNightMode();
		setHasOptionsMenu(true);
		return view;
	}

	@OnClick(R.id.recommendImageView)
	void onRecommendClick() {
		if (getActivity() != null) {
			((BaseActivity) getActivity()).showDialog(RateDialog.newInstance(false));
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// instantiateItem with the current index hands back the page fragment the adapter already
		// has, so its fact view can be re-padded for the new layout; the count check avoids asking
		// for a page past the end.
		View view = adapter != null && adapter.getCount() > viewPager.getCurrentItem()
				? ((Fragment) adapter.instantiateItem(viewPager, viewPager.getCurrentItem())).getView() : null;
		PaddingType padding = LayoutManager.isTablet(getActivity()) ? PaddingType.LIST_VIEW_TABLET : PaddingType.LIST_VIEW_PHONE;

		if (getActivity() != null && view != null) {
			ItemTools.setFactPadding(getActivity(), padding, view.findViewById(R.id.factView));
		}


		if (view != null) {
			view.invalidate();
		}

		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}

		super.onConfigurationChanged(newConfig);
	}

	private void updateNightMode() {
		updateNightMode(getNightModeManager().isNightModeEnabled());
	}

	private NightModeManager getNightModeManager() {
		return SamajaApplication.getNightModeManager(getActivity());
	}

	private void updateNightMode(boolean isNightMode) {
		if (backgroundView != null) {
			if (isNightMode) {
				backgroundView.setBackgroundColor(getResources().getColor(R.color.black));
			} else {
				backgroundView.setBackgroundColor(getResources().getColor(R.color.light_grey));
			}
		}
	}

	/**
	 * Runs the category query on a thread named "initFactFragment"; the query results are not used
	 * here, and the posted step reads the list through getItemsHolder().
	 */
	private void loadItems(Handler handler, boolean isRestored) {
		Thread fetchFactsThread = new Thread(() -> {
			isLoading = true;
			((BaseActivity) getActivity()).initRateDialog();
			FactsDataSource dbHelper = SamajaApplication.getDbHelper(getActivity());
			Category category = SamajaApplication.getCurrentCategory(getActivity());

			// LAST_FACT and any category not listed load all facts, the same as ALL.
			switch (category) {
				case FAVORITE:
					dbHelper.getFavoriteFacts();
					break;
				case UNREAD:
					dbHelper.getUnreadFacts();
					break;
				case LAST_FACT:
				case ALL:
					dbHelper.getAllFacts();
					break;
				case READ:
					dbHelper.getReadFacts();
					break;
				default:
					dbHelper.getAllFacts();
					break;
			}

			isLoading = false;

			// The follow-up runs on the main thread; the null activity check covers a fragment
			// detached while the query ran.
			handler.post(() -> {
				BaseActivity activity = (BaseActivity) getActivity();

				if (activity != null) {
					initContent();

					int savedId = activity.getSavedId();

					// NO_ITEM_ID means no saved id. An id that is not found falls back to the first item.
					if (savedId != Consts.NO_ITEM_ID) {
						int position = getItemsHolder().getIndexOf(savedId);

						// For example, a saved id 42 that is not in the loaded list gives -1 here,
						// so the pager starts at position 0.
						if (position == -1) {
							position = 0;
						}

						getItemsHolder().setCurrentPosition(position);
						setScrollPosition(position, false);
						Item item = getItemsHolder().getCurrentItem();

						// The saved item is not in the loaded list, so load it and insert it by id
						if (item != null && item.id != savedId) {
							Item savedItem = dbHelper.getItem(savedId);
							addItemToCorrectPlace(savedItem);
							invalidateList();
						}
					} else {
						setScrollPosition(0, false);
						getItemsHolder().setCurrentPosition(0);
					}

					boolean isShuffled = SamajaApplication.getIsShuffled(getActivity());

					if (isShuffled) {
						// Passing whether an id was saved decides if the current item is kept in
						// front of the shuffled list.
						updateShuffle(savedId != Consts.NO_ITEM_ID, isRestored);
					}

					contentChanged();
				}
			});
		}, "initFactFragment");

		fetchFactsThread.start();
	}

	/**
	 * Inserts the item before the first one with a larger id and makes it current; for ids 3, 7,
	 * 12 and item 9 it lands at index 2. If no item has a larger id, nothing is inserted and the
	 * position stays as it was.
	 */
	private void addItemToCorrectPlace(Item item) {
		int size = getItemsHolder().size();

		for (int i = 0; i < size; i++) {
			if (getItemsHolder().get(i).id > item.id) {
				getItemsHolder().add(i, item);
				getItemsHolder().setCurrentPosition(i);
				setScrollPosition(i, false);
				break;
			}
		}
	}

	@OnClick(R.id.next)
	void onNextButtonClick() {
		nextFact();
	}

	@OnClick(R.id.previous)
	void onPreviousButtonClick() {
		// At position 0 the click does nothing.
		if (getItemsHolder().getCurrentPosition() != 0) {
			getItemsHolder().setCurrentPosition(getItemsHolder().getCurrentPosition() - 1);
			setScrollPosition(getItemsHolder().getCurrentPosition(), true);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// A position of -1 skips both keys, so the next onCreateView treats the state as fresh and
		// picks a new seed.
		if (getItemsHolder().getCurrentPosition() != -1) {
			outState.putInt(Consts.BUNDLE_POSITION, getItemsHolder().getCurrentPosition());
			outState.putLong(Consts.BUNDLE_SEED, seed);
			Logger.log("onSaveInstanceState outState: " + outState);
			BaseActivity.saveId(getActivity());
		}
	}

	@OnPageChange(R.id.listview)
	void onPageSelected(int pos) {
		hideAllGui();
		getItemsHolder().setCurrentPosition(pos);
		if (getItemsHolder().size() > getItemsHolder().getCurrentPosition()) {
			setNavigation();
		}
	}

	void hideAllGui() {
		// Collapsing the search view is delayed by 200 ms rather than done at once.
		if (searchItem != null && MenuItemCompat.isActionViewExpanded(searchItem)) {
			(new Handler()).postDelayed(() -> {
				MenuItemCompat.collapseActionView(searchItem);
			}, 200);
		}

		if (getActivity() != null) {
			BaseActivity activity = (BaseActivity) getActivity();
			activity.hideKeyboard();

			if (activity.isSideMenuVisible()) {
				activity.toggleSideMenu();
			}
		}
	}

	private void nextFact() {
		Timber.e("nextFact " + getItemsHolder().getCurrentPosition());
		Timber.e("nextFact " + viewPager.getCurrentItem());
		Timber.e("nextFact " + getItemsHolder().size());
		// setScrollPosition moves the pager only when the incremented position is below the
		// adapter count.
		if (getItemsHolder().getCurrentPosition() != -1 && getItemsHolder().size() > getItemsHolder().getCurrentPosition() && getItemsHolder().getCurrentPosition() != getItemsHolder().size()) {
			getItemsHolder().setCurrentPosition(getItemsHolder().getCurrentPosition() + 1);
			setScrollPosition(getItemsHolder().getCurrentPosition(), true);
		}
	}

	private void setNavigation() {
		// Hides next on the last item and previous on the first; with 3 items at position 2, next
		// is hidden and previous shown. INVISIBLE keeps the buttons' layout space.
		if (getItemsHolder().getCurrentPosition() != -1 && getItemsHolder().size() > getItemsHolder().getCurrentPosition()) {
			Item item = getItemsHolder().getCurrentItem();
			updateCurrentFavoriteStar(item);

			if (getItemsHolder().size() - 1 == getItemsHolder().getCurrentPosition() || getItemsHolder().size() == 0) {
				nextBt.setVisibility(View.INVISIBLE);
			} else if (nextBt.getVisibility() != View.VISIBLE) {
				nextBt.setVisibility(View.VISIBLE);
			}

			if (getItemsHolder().getCurrentPosition() == 0 || getItemsHolder().size() == 0) {
				previousBt.setVisibility(View.INVISIBLE);
			} else if (previousBt.getVisibility() != View.VISIBLE) {
				previousBt.setVisibility(View.VISIBLE);
			}
		}
	}

	@OnClick(R.id.shareImageView)
	void onShareButtonClick() {
		((BaseActivity) getActivity()).showDialog(ShareConfirmDialog.newInstance());
	}

	@OnClick(R.id.favImageView)
	void onFavoriteButtonClick() {
		// Removing a favorite writes to the database on this thread and, in the FAVORITE category,
		// drops the item from the list and asks the activity to refresh; adding updates the item
		// first and writes on a new thread.
		Item item = getItemsHolder().getCurrentItem();

		if (item.favoriteStars == 1) {
			SamajaApplication.getDbHelper(getContext()).setFavoriteStars(item.id, 0);
			Category category = SamajaApplication.getCurrentCategory(getActivity());

			if (category == Category.FAVORITE) {
				getItemsHolder().remove(item);
				if (getActivity() != null) {
					((BaseActivity) getActivity()).invalidateList();
				}
			} else {
				item.favoriteStars = 0;
			}

			Utils.toast(getActivity(), R.string.fact_removed);
		} else {
			item.favoriteStars = 1;

			Thread thread = new Thread(() -> SamajaApplication.getDbHelper(getContext()).setFavoriteStars(item.id, item.favoriteStars));
			thread.start();
			Utils.toast(getActivity(), R.string.fact_added);
		}

		updateCurrentFavoriteStar(item);
	}

	private void updateCurrentFavoriteStar(Item item) {
		// Any value above zero counts as favorite.
		if (item.favoriteStars > 0) {
			favoriteImg.setImageResource(R.drawable.ic_rate_red);
		} else {
			favoriteImg.setImageResource(R.drawable.ic_rate_on);
		}
	}

	public void invalidateList() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		contentChanged();
	}

	private void contentChanged() {
		// Three states: loading shows only the image, an empty list shows the category's empty
		// message and hides ads and navigation, and a filled list loads the ad and updates
		// navigation. isAdded guards calls from posted runnables after detach.
		if (isAdded()) {
			if (isLoading) {
				noFactsText.setVisibility(View.GONE);
				noFactsImage.setVisibility(View.VISIBLE);
			} else if (getItemsHolder().size() == 0) {
				Category category = SamajaApplication.getCurrentCategory(getActivity());
				switch (category) {
					case FAVORITE:
						noFactsText.setText(getString(R.string.no_favorites));
						break;
					case UNREAD:
						noFactsText.setText(getString(R.string.no_unread_facts));
						break;
					default:
						break;
				}
				noFactsText.setVisibility(View.VISIBLE);
				noFactsImage.setVisibility(View.VISIBLE);
				setAdVisibilityGone();
				navigationLayout.setVisibility(View.GONE);
			} else {
				noFactsText.setVisibility(View.GONE);
				noFactsImage.setVisibility(View.GONE);
				loadAd();
				navigationLayout.setVisibility(View.VISIBLE);
				setNavigation();
			}
		}
	}


	private void initContent() {
		// Skipped while ItemTools.backPressed is set, leaving the pager without an adapter.
		if (ItemTools.backPressed) {
			return;
		}

		adapter = new FactAdapterHorizontal(getFragmentManager(),SamajaApplication.getItemsHolder(getActivity()));

		// An offscreen limit of 1 keeps one page on each side of the current one alive.
		if (viewPager != null && viewPager.getAdapter() == null) {
			viewPager.setAdapter(adapter);
			viewPager.setOffscreenPageLimit(1);
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);

		inflater.inflate(R.menu.facts_fragment, menu);
		searchItem = menu.findItem(R.id.action_search);
		shuffleItem = menu.findItem(R.id.action_shuffle);

		// The icon is chosen from the saved shuffle flag each time the menu is built.
		boolean isShuffled = SamajaApplication.getIsShuffled(getActivity());
		if (isShuffled) {
			shuffleItem.setIcon(R.drawable.ic_shuffle_off);
		} else {
			shuffleItem.setIcon(R.drawable.ic_shuffle_on);
		}

		MenuItemCompat.collapseActionView(searchItem);

		final CustomAutoCompleteTextView searchView = (CustomAutoCompleteTextView) MenuItemCompat.getActionView(searchItem);
		final SearchAdapter searchAdapter = new SearchAdapter(getActivity());
		searchView.setAdapter(searchAdapter);
		searchView.setImeOptions(EditorInfo.IME_ACTION_DONE);
		searchView.setOnItemClickListener((parent, view, position, id) -> {
			searchView.setText();
			((BaseActivity) getActivity()).hideKeyboard();
			Item item = searchAdapter.getItem(position);
			// A result outside the current list reloads all facts and switches the category to ALL
			// before its position is looked up, so findFactPosition searches the full list.
			if (!getItemsHolder().contains(item)) {
				SamajaApplication.getDbHelper(view.getContext()).getAllFacts();
				SamajaApplication.saveCurrentCategory(getActivity(), Category.ALL);
				invalidateList();
			}
			MenuItemCompat.collapseActionView(searchItem);
			int factPosition = ItemTools.findFactPosition(getItemsHolder(), item.id);
			((BaseActivity) getActivity()).openContentFragment(factPosition);
		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;
		switch (item.getItemId()) {
			// The flag is saved before updateShuffle runs, since updateShuffle reads it to pick
			// shuffle or unshuffle; passing true keeps the current item in front.
			case R.id.action_shuffle:
				boolean isShuffled = SamajaApplication.getIsShuffled(getActivity());
				if (isShuffled) {
					Utils.toast(getActivity(), R.string.unshuffle, false);
				} else {
					Utils.toast(getActivity(), R.string.shuffled, false);
				}
				SamajaApplication.saveIsShuffled(getActivity(), !isShuffled);
				updateShuffle(true, false);
				break;
			default:
				handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}


	@Override
	public void onResume() {
		super.onResume();
		ItemTools.backPressed = false;
		contentChanged();
		((BaseActivity) getActivity()).initRateDialog();
		addNightModeChangeListener();
		SamajaApplication.getInterstitialAdsManager(getActivity()).restartTimer();
	}

	private int getContentItemCount() {
		// Counts the pager's own adapter, which may differ from the adapter field.
		return viewPager != null && viewPager.getAdapter() != null ? viewPager.getAdapter().getCount() : 0;
	}

	public int getCurrentPosition() {
		// Reads the pager, not the items holder, so it can differ briefly while a scroll is under
		// way.
		return viewPager != null ? viewPager.getCurrentItem() : 0;
	}

	/**
	 * Does nothing unless the list has more than one item. Unshuffling reloads the category and
	 * finds the current item again; in UNREAD a read item is not in the reloaded list, so it is
	 * inserted by id, and otherwise a missing item falls back to position 0.
	 */
	public void updateShuffle(boolean dontShuffleCurrentItem, boolean savedInstance) {
		hideAllGui();
		BaseActivity activity = (BaseActivity) getActivity();
		if (getItemsHolder().size() > 1) {
			if (activity.isSideMenuVisible()) {
				activity.toggleSideMenu();
			}
			boolean isShuffled = SamajaApplication.getIsShuffled(getActivity());
			if (!isShuffled) {
				setIconNotShuffled();
				Item item = getItemsHolder().getCurrentItem();
				loadItems();
				getItemsHolder().setCurrentPosition(getItemsHolder().getIndexOf(item));
				if (SamajaApplication.getCurrentCategory(getActivity()) == Category.UNREAD && !item.isNew) {
					getItemsHolder().setCurrentPosition(addReadItemInUnreadList(item));
				} else if (getItemsHolder().getCurrentPosition() == -1) {
					getItemsHolder().setCurrentPosition(0);
				}
			} else {
				if (shuffleItem != null) {
					shuffleItem.setIcon(R.drawable.ic_shuffle_off);
				}

				// Shuffling with a fixed seed gives the same order for the same list; the current
				// item is then moved to index 0 and made current.
				if (dontShuffleCurrentItem) {
					Item item = getItemsHolder().get(getItemsHolder().getCurrentPosition());

					if (item == null) {
						item = getItemsHolder().getById(getItemsHolder().getCurrentPosition() + 1);
					}
					if (SamajaApplication.getCurrentCategory(getActivity()) == Category.UNREAD) {
						loadItems();
					}
					getItemsHolder().shuffle(new Random(seed));
					// Keep the current item in front of the shuffled list
					int index = getItemsHolder().getIndexOf(item);
					if (index != -1) {
						getItemsHolder().remove(index);
					}
					getItemsHolder().add(0, item);
					getItemsHolder().setCurrentPosition(0);
					invalidateList();
				} else {
					// Without keeping the current item, the shuffle is unseeded and the position
					// is left as it was.
					getItemsHolder().shuffle();
				}
			}
			invalidateList();
			invalidateDrawer();
			setScrollPosition(getItemsHolder().getCurrentPosition(), false);
		}
	}

	/**
	 * Scans from the end for the last id smaller than the item's and inserts right after it; for
	 * ids 2, 5, 9 and item 6 it stops at 5 and returns 2. With no smaller id it inserts at 0.
	 */
	private int addReadItemInUnreadList(Item item) {
		int size = getItemsHolder().size();
		for (int i = size - 1; i >= 0; i--) {
			int id = getItemsHolder().get(i).id;
			if (id < item.id) {
				getItemsHolder().add(i + 1, item);
				return i + 1;
			}
		}
		getItemsHolder().add(0, item);
		return 0;
	}

	private void invalidateDrawer() {
		if (getActivity() != null) {
			((BaseActivity) getActivity()).invalidateDrawer();
		}
	}

	/**
	 * Same category query as the threaded loader, but run on the calling thread so updateShuffle
	 * can use the list right away.
	 */
	private void loadItems() {
		FactsDataSource dbHelper = SamajaApplication.getDbHelper(getActivity());
		Category category = SamajaApplication.getCurrentCategory(getActivity());
		switch (category) {
			case FAVORITE:
				dbHelper.getFavoriteFacts();
				break;
			case UNREAD:
				dbHelper.getUnreadFacts();
				break;
			case ALL:
				dbHelper.getAllFacts();
				break;
			case READ:
				dbHelper.getReadFacts();
				break;
			case LAST_FACT:
				dbHelper.getAllFacts();
				break;
			default:
				dbHelper.getAllFacts();
		}
	}


	public void setIconNotShuffled() {
		if (shuffleItem != null) {
			shuffleItem.setIcon(R.drawable.ic_shuffle_on);
		}
	}

	/**
	 * Ignored while ItemTools.backPressed is set or when the position is -1 or past the pager's
	 * page count.
	 */
	public void setScrollPosition(int position, boolean smoothSet) {
		if (ItemTools.backPressed) {
			return;
		}

		if (position != -1 && viewPager != null && getContentItemCount() > position) {
			// navigationButtonPushed stays true until 100 ms after the last programmatic scroll,
			// because each call removes the pending reset before posting a new one.
			ItemTools.navigationButtonPushed = true;
			viewPager.setCurrentItem(position, smoothSet);
			// A jump without animation also refreshes the adapter and the empty-state views.
			if (!smoothSet) {
				invalidateList();
			}
			backPress.removeCallbacksAndMessages(null);
			backPress.postDelayed(() -> ItemTools.navigationButtonPushed = false, 100);
		}
	}

	@Override
	public void onPause() {
		// Both back flags are cleared and the activity's pending handler work is dropped so
		// nothing runs against a paused screen.
		ItemTools.backPressed = false;
		ItemTools.isReadyForBack = false;
		((BaseActivity) getActivity()).handler.removeCallbacksAndMessages(null);
		((BaseActivity) getActivity()).rateHandler.removeCallbacksAndMessages(null);
		SamajaApplication.getInterstitialAdsManager(getActivity()).stopTimer();
		removeNightModeChangeListener();
		super.onPause();
	}

	private void addNightModeChangeListener() {
		// The listener checks isAdded because a change can arrive after the fragment is detached.
		nightModeChangeListener = isNightMode -> {
			if (isAdded()) {
				updateNightMode(isNightMode);
			}
		};
		getNightModeManager().setNightModeChangeListener(nightModeChangeListener);
	}

	private void removeNightModeChangeListener() {
		getNightModeManager().removeNightModeChangeListener(nightModeChangeListener);
	}

	@Override
	public void onDestroyView() {
		// Releases the bound views and the menu's search item before the view hierarchy is torn
		// down.
		unbinder.unbind();
		searchItem = null;
		super.onDestroyView();
	}


	/**
	 * The position passed in is the page's offset from the center in page widths. For 0.5, alpha
	 * is 0.5, the translation of minus half a width cancels the slide so the page stays in place,
	 * and the scale is 0.75 + 0.25 × 0.5 = 0.875.
	 */
	private class DepthPageTransformer implements ViewPager.PageTransformer {

		private static final float MIN_SCALE = 0.75f;

		@Override
		@TargetApi(Build.VERSION_CODES.HONEYCOMB)
		public void transformPage(View view, float position) {
			int pageWidth = view.getWidth();

			if (position <= -1) { // [-Infinity,-1]
				// This page is way off-screen to the left.
				view.setTranslationX(-pageWidth);
				view.setAlpha(0f);

			} else if (position <= 0) { // (-1,0]
				// Use the default slide transition when moving to the left page
				view.setAlpha(1);
				view.setTranslationX(0);
				view.setScaleX(1);
				view.setScaleY(1);

			} else if (position < 1) { // (0,1)
				// Fade the page out.
				view.setAlpha(1 - position);
				// Counteract the default slide transition
				view.setTranslationX(pageWidth * -position);

				// Scale the page down (between MIN_SCALE and 1)
				float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
				view.setScaleX(scaleFactor);
				view.setScaleY(scaleFactor);

			} else { // [1,+Infinity]
				// This page is way off-screen to the right.
				view.setTranslationX(pageWidth);
				view.setAlpha(0);
			}
		}
	}
}
