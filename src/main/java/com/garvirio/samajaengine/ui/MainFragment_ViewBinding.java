/*
 * Connects MainFragment to its inflated view. The constructor looks up tileLayout and the five
 * clickable views, failing if any required id is missing, and attaches debouncing click listeners
 * that forward to the fragment's handlers. It keeps each clicked view so that unbind can detach
 * the listeners and drop every reference. Unbind also nulls target, so a second call fails.
 */
package com.garvirio.samajaengine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rj.itemengine.R;

public class MainFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its null state marks the binding as cleared.
   */
  private MainFragment target;

  private View vkView;
  private View facebookView;
  private View mailView;
  private View twitterView;
  private View aboutView;

  @UiThread
  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    target.tileLayout = Utils.findRequiredViewAsType(source, R.id.tileLayout, "field 'tileLayout'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.vk, "method 'onSocialNetworkClick'");
    vkView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has finished
    // on the main thread, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSocialNetworkClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.facebook, "method 'onSocialNetworkClick'");
    facebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSocialNetworkClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.mail, "method 'onSocialNetworkClick'");
    mailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSocialNetworkClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.twitter, "method 'onSocialNetworkClick'");
    twitterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSocialNetworkClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.about, "method 'onAboutClick'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFragment target = this.target;
    // A second unbind throws instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tileLayout = null;

    // Listeners are removed before the references are dropped, so after unbind the views no longer
    // lead back to the fragment.
    vkView.setOnClickListener(null);
    vkView = null;
    facebookView.setOnClickListener(null);
    facebookView = null;
    mailView.setOnClickListener(null);
    mailView = null;
    twitterView.setOnClickListener(null);
    twitterView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
  }
}
