/*
 * Connects a ContentFragmentHorizontal to its inflated layout. The constructor finds each required
 * view in source, stores the typed ones in the fragment's fields, and attaches a page-change
 * listener and click listeners that forward to the fragment's handler methods. Views that carry
 * listeners are also kept in this object so that unbind can detach them. unbind clears the
 * fragment's view fields and every listener set here; it works once, and a second call throws
 * IllegalStateException because target is already null.
 */
package com.garvirio.samajaengine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rj.itemengine.R;

public class ContentFragmentHorizontal_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private ContentFragmentHorizontal target;

  private View viewPagerView;

  /**
   * Kept so that removeOnPageChangeListener receives the same instance that was added; a new
   * listener object would not be found and removed.
   */
  private ViewPager.OnPageChangeListener viewPagerPageChangeListener;

  private View favoriteImgView;

  private View nextBtView;

  private View previousBtView;

  /**
   * The recommend and share views have no fragment field, so these references are the only handle
   * unbind has on them.
   */
  private View recommendImageView;

  private View shareImageView;

  @UiThread
  public ContentFragmentHorizontal_ViewBinding(final ContentFragmentHorizontal target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from source; the quoted text names the field
    // and method in that error message.
    view = Utils.findRequiredView(source, R.id.listview, "field 'viewPager' and method 'onPageSelected'");
    // castView throws if the found view is not a ViewPager, so a mismatched layout fails at bind
    // time.
    target.viewPager = Utils.castView(view, R.id.listview, "field 'viewPager'", ViewPager.class);
    viewPagerView = view;
    // Only page selection reaches the fragment; scroll and scroll-state callbacks are ignored.
    viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int position) {
        target.onPageSelected(position);
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }
    };
    ((ViewPager) view).addOnPageChangeListener(viewPagerPageChangeListener);
    view = Utils.findRequiredView(source, R.id.favImageView, "field 'favoriteImg' and method 'onFavoriteButtonClick'");
    target.favoriteImg = Utils.castView(view, R.id.favImageView, "field 'favoriteImg'", ImageView.class);
    favoriteImgView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run a posted
    // task, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFavoriteButtonClick();
      }
    });
    target.navigationLayout = Utils.findRequiredView(source, R.id.menuLayout, "field 'navigationLayout'");
    view = Utils.findRequiredView(source, R.id.next, "field 'nextBt' and method 'onNextButtonClick'");
    target.nextBt = Utils.castView(view, R.id.next, "field 'nextBt'", ImageButton.class);
    nextBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.previous, "field 'previousBt' and method 'onPreviousButtonClick'");
    target.previousBt = Utils.castView(view, R.id.previous, "field 'previousBt'", ImageButton.class);
    previousBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreviousButtonClick();
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one call for views that are bound to
    // fields only.
    target.noFactsImage = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'noFactsImage'", ImageView.class);
    target.noFactsText = Utils.findRequiredViewAsType(source, R.id.textView, "field 'noFactsText'", TextView.class);
    target.backgroundView = Utils.findRequiredView(source, R.id.backgroundView, "field 'backgroundView'");
    view = Utils.findRequiredView(source, R.id.recommendImageView, "method 'onRecommendClick'");
    recommendImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRecommendClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.shareImageView, "method 'onShareButtonClick'");
    shareImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local lets the field be nulled at once, marking the binding cleared,
    // while the copy is used to null the fragment's fields.
    ContentFragmentHorizontal target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.favoriteImg = null;
    target.navigationLayout = null;
    target.nextBt = null;
    target.previousBt = null;
    target.noFactsImage = null;
    target.noFactsText = null;
    target.backgroundView = null;

    ((ViewPager) viewPagerView).removeOnPageChangeListener(viewPagerPageChangeListener);
    // The page listener is removed through viewPagerView before that reference is dropped.
    viewPagerPageChangeListener = null;
    viewPagerView = null;
    favoriteImgView.setOnClickListener(null);
    favoriteImgView = null;
    nextBtView.setOnClickListener(null);
    nextBtView = null;
    previousBtView.setOnClickListener(null);
    previousBtView = null;
    recommendImageView.setOnClickListener(null);
    recommendImageView = null;
    shareImageView.setOnClickListener(null);
    shareImageView = null;
  }
}
